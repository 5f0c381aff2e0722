package pe.zentetro.neoautolite.repository.remote.model.response;

/**
 * Stands in for the body the listings API answers to contactar/post. The app only checks that the
 * call succeeded.
 */
public final class ContactPostResponse {
}
