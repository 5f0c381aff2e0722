/*
 * Holds fixed Spanish field names for vehicle data, with keys and labels as parallel arrays. For
 * example, keys[1] "kilometraje" pairs with labels[1] "Kilometraje"; both arrays hold twelve
 * entries in the same order.
 */
package app.car;

/**
 * Vehicle Information
 */
public final class VehicleFieldNames {
    private static final String[] keys;
    private static final String[] labels;
    private static final String[] contactKeys;

    public static final String[] getKeys() {
        // The array itself is returned, so a caller that writes into it changes it for everyone.
        return keys;
    }

    public static final String[] getLabels() {
        return labels;
    }

    static {
        keys = new String[]{"anio", "kilometraje", "ubicacion", "estado", "cilindrada", "nrocilindros", "color", "puertas", "combustible", "transmision", "timon", "traccion"};
        labels = new String[]{"Año", "Kilometraje", "Ubicación", "Estado", "Cilindrada", "Nro Cilindros", "Color", "Puertas", "Combustible", "Transmisión", "Timón", "Tracción"};
        contactKeys = new String[]{"vendedor", "telefono1", "telefono2", "telefono3"};
    }

}
