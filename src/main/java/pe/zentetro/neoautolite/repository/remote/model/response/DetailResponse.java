/*
 * Mutable detail model: title, integer price, image URLs, labelled feature rows, accessories,
 * description, seller contact and a URL. The test shows the expected result of parseDetail, where
 * nulls become "" or 0 and feature values are reworded for display. Setters keep what they are
 * given without copying or checks.
 */
package pe.zentetro.neoautolite.repository.remote.model.response;

import java.util.List;

/**
 * Stands in for one listing's detail as DetailRepository.parseDetail builds it from the API's JSON
 * object and the detail screen reads it.
 */
public final class DetailResponse {
    /**
     * In the test, a null titulo in the body reads back as "".
     */
    private String titulo;
    /**
     * An int, so the test's null precio reads as 0.
     */
    private int precio;
    /**
     * The test's images keyed Imagen3:'c' then Imagen1:'a' come out as [a, c], not in the order of
     * the body.
     */
    private List<String> imagenes;
    /**
     * Rows follow a fixed label order. An empty or null value shows as " - ", kilometraje gets a "
     * KM" suffix, and estado '1' reads as "Nuevo".
     */
    private List<CaracteristicasBean> caracteristicas;
    /**
     * An empty accesorios array in the body gives an empty list, not null.
     */
    private List<String> accesorios;
    private String descripcion;
    /**
     * In the test, a null sender, email and first phone each read as "".
     */
    private ContactoBean contacto;
    private String url;

    public final String getTitulo() {
        return this.titulo;
    }

    public final int getPrecio() {
        return this.precio;
    }

    public final List<String> getImagenes() {
        return this.imagenes;
    }

    public final List<CaracteristicasBean> getCaracteristicas() {
        return this.caracteristicas;
    }

    public final List<String> getAccesorios() {
        return this.accesorios;
    }

    public final String getDescripcion() {
        return this.descripcion;
    }

    public final ContactoBean getContacto() {
        return this.contacto;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public final void setPrecio(int precio) {
        this.precio = precio;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * getImagenes.
     */
    public final void setImagenes(List<String> imagenes) {
        this.imagenes = imagenes;
    }

    public final void setCaracteristicas(List<CaracteristicasBean> caracteristicas) {
        this.caracteristicas = caracteristicas;
    }

    public final void setAccesorios(List<String> accesorios) {
        this.accesorios = accesorios;
    }

    public final void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public final void setContacto(ContactoBean contacto) {
        this.contacto = contacto;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * One labelled feature row, e.g. name "Kilometraje" and value "50000 KM".
     */
    public static final class CaracteristicasBean {
        /**
         * Immutable: both values are fixed by the constructor and have no setters.
         */
        private final String name;
        private final String value;

        public CaracteristicasBean(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public final String getName() {
            return this.name;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Unlike the feature rows, this is filled field by field through setters.
     */
    public static final class ContactoBean {
        private String vendedor;
        private String email;
        private String telefono1;
        private String telefono2;
        private String telefono3;

        public final String getVendedor() {
            return this.vendedor;
        }

        public final String getEmail() {
            return this.email;
        }

        public final String getTelefono1() {
            return this.telefono1;
        }

        public final String getTelefono2() {
            return this.telefono2;
        }

        public final void setVendedor(String vendedor) {
            this.vendedor = vendedor;
        }

        public final void setEmail(String email) {
            this.email = email;
        }

        public final void setTelefono1(String telefono1) {
            this.telefono1 = telefono1;
        }

        public final void setTelefono2(String telefono2) {
            this.telefono2 = telefono2;
        }

        public final void setTelefono3(String telefono3) {
            this.telefono3 = telefono3;
        }
    }
}
