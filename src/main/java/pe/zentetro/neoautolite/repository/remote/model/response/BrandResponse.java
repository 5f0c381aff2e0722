/*
 * Read-only holder for a brand list. Each option pairs a numeric brand id with its display name,
 * and nothing here changes the values once parsed.
 */
package pe.zentetro.neoautolite.repository.remote.model.response;

import java.util.List;

/**
 * Stands in for the brand list body of the listings API (combos/get, nombre=marca_busqueda), as
 * read by BrandRepository. Gson fills the fields by name.
 */
public final class BrandResponse {
    /**
     * Nothing here assigns it, so it stays null when the parsed body has no opciones entry.
     */
    private List<OpcionesBean> opciones;

    public final List<OpcionesBean> getOpciones() {
        return this.opciones;
    }

    public static final class OpcionesBean {
        /**
         * Reads 0 when the entry is missing, because nothing sets a default.
         */
        private int idMarca;
        private String nombreMarca;

        public final int getIdMarca() {
            return this.idMarca;
        }

        public final String getNombreMarca() {
            return this.nombreMarca;
        }
    }
}
