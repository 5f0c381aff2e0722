/*
 * Read-only list of model options, each an id-name pair. An option comes either from parsing,
 * through the no-argument constructor, or from the two-argument constructor.
 */
package pe.zentetro.neoautolite.repository.remote.model.response;

import java.util.List;

/**
 * Stands in for the model list body of the listings API (combos/get, nombre=modelo_busqueda), as
 * read by the search screen. Gson fills the fields by name.
 */
public final class ModelResponse {
    private List<OpcionesBean> opciones;

    public final List<OpcionesBean> getOpciones() {
        return this.opciones;
    }

    public static final class OpcionesBean {
        private int idModelo;
        private String nombreModelo;

        /**
         * Leaves idModelo at 0 and nombreModelo null until the fields are filled by name.
         */
        public OpcionesBean() {
        }

        public OpcionesBean(int idModelo, String nombreModelo) {
            this.idModelo = idModelo;
            this.nombreModelo = nombreModelo;
        }

        public final int getIdModelo() {
            return this.idModelo;
        }

        public final String getNombreModelo() {
            return this.nombreModelo;
        }

        /**
         * The model dropdown shows this text, and Apply compares the typed text with it.
         */
        @Override
        public String toString() {
            // Returns null if the name was never set, for example for an option made with the
            // no-argument constructor that was never filled.
            return this.nombreModelo;
        }
    }
}
