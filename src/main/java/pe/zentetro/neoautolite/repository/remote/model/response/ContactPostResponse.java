package pe.zentetro.neoautolite.repository.remote.model.response;

/**
 * Stands in for the body the listings API answers to contactar/post. The app only checks that the
 * call succeeded; mensaje carries the server's confirmation text.
 */
public final class ContactPostResponse {
    private String mensaje;

    public final String getMensaje() {
        return this.mensaje;
    }

    public final void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
