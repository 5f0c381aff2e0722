/*
 * Models one page of a search response: paging counters (current page, page size, page count,
 * result total) plus the list of ResultadosBean entries, each exposing a listing's fields through
 * plain getters and setters. ResultadosBean implements ViewTypeProvider, so entries can be placed
 * in a list that separates item kinds by view type. Most getters return the stored value as is.
 * getImagen is the one derived value: it rewrites size tokens in the stored image address, or
 * falls back to a fixed placeholder.
 */
package pe.zentetro.neoautolite.repository.remote.model.response;

import java.util.List;

import kotlin.text.StringsKt;
import app.car.ViewTypeProvider;

public final class SearchResultResponse {
    private int pagActual;
    /**
     * Starts null and stays null until setResultados is called, so callers of getResultados must
     * handle a missing list.
     */
    private List<ResultadosBean> resultados;
    private int tamPagina;
    private int totalPaginas;
    private int totalRtados;

    public final int getPagActual() {
        return this.pagActual;
    }

    public final List<ResultadosBean> getResultados() {
        return this.resultados;
    }

    public final int getTamPagina() {
        return this.tamPagina;
    }

    public final int getTotalPaginas() {
        return this.totalPaginas;
    }

    public final int getTotalRtados() {
        return this.totalRtados;
    }

    public final void setPagActual(int pagActual) {
        this.pagActual = pagActual;
    }

    public final void setResultados(List<ResultadosBean> resultados) {
        this.resultados = resultados;
    }

    public final void setTamPagina(int tamPagina) {
        this.tamPagina = tamPagina;
    }

    public final void setTotalPaginas(int totalPaginas) {
        this.totalPaginas = totalPaginas;
    }

    public final void setTotalRtados(int totalRtados) {
        this.totalRtados = totalRtados;
    }

    public static final class ResultadosBean implements ViewTypeProvider {
        private int anio;
        private int idAnuncio;

        /**
         * Defaults to an empty string, but setUrl accepts null and stores it unchanged.
         */
        private String Url = "";
        private int idUsuario;
        /**
         * Starts empty, so a bean whose image is never set reports the placeholder from getImagen.
         */
        private String imagen = "";
        private int kilometraje;
        /**
         * Typed as Object and returned without conversion, so callers must check the runtime type
         * themselves.
         */
        private Object latitud;
        private Object longitud;
        private int ordenBusqueda;
        private int precio;
        private int tipoUsuario;
        private String titulo;

        public final int getAnio() {
            return this.anio;
        }

        public final int getIdAnuncio() {
            return this.idAnuncio;
        }

        public final int getIdUsuario() {
            return this.idUsuario;
        }

        public final String getImagen() {
            // Replacements are case-sensitive and run in sequence, for example ".../86x85/a.jpg"
            // becomes ".../196x164/a.jpg", and "144x108" is rewritten the same way.
            if (this.imagen != null && !StringsKt.isBlank(this.imagen)) {
                // Swap the small thumbnail sizes for the larger one
                return StringsKt.replace(StringsKt.replace(this.imagen, "86x85", "196x164", false), "144x108", "196x164", false);
            }
            // Reached for null, empty or whitespace-only values, because isBlank treats whitespace
            // as blank.
            return "https://static.listings.example/img/all/sin-foto.svg?20171220042513";
        }

        public final int getKilometraje() {
            return this.kilometraje;
        }

        public final Object getLatitud() {
            return this.latitud;
        }

        public final Object getLongitud() {
            return this.longitud;
        }

        public final int getOrdenBusqueda() {
            return this.ordenBusqueda;
        }

        public final int getPrecio() {
            return this.precio;
        }

        public final int getTipoUsuario() {
            return this.tipoUsuario;
        }

        public final String getTitulo() {
            return this.titulo;
        }

        public final String getUrl() {
            return this.Url;
        }

        @Override
        public int getViewType() {
            // Every result reports this same constant, whatever its field values.
            return 2;
        }

        public final void setAnio(int anio) {
            this.anio = anio;
        }

        public final void setIdAnuncio(int idAnuncio) {
            this.idAnuncio = idAnuncio;
        }

        public final void setIdUsuario(int idUsuario) {
            this.idUsuario = idUsuario;
        }

        public final void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public final void setKilometraje(int kilometraje) {
            this.kilometraje = kilometraje;
        }

        public final void setLatitud(Object latitud) {
            this.latitud = latitud;
        }

        public final void setLongitud(Object longitud) {
            this.longitud = longitud;
        }

        public final void setOrdenBusqueda(int ordenBusqueda) {
            this.ordenBusqueda = ordenBusqueda;
        }

        public final void setPrecio(int precio) {
            this.precio = precio;
        }

        public final void setTipoUsuario(int tipoUsuario) {
            this.tipoUsuario = tipoUsuario;
        }

        public final void setTitulo(String titulo) {
            this.titulo = titulo;
        }

        public final void setUrl(String url) {
            this.Url = url;
        }
    }
}
