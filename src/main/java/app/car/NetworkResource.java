/*
 * Turns one network call into LiveData of DataResource. The constructor publishes loading and then
 * calls createCall. The first response becomes success with its body, or error with its message.
 * Subclasses supply only createCall, which runs from this constructor, so it must not depend on
 * instance fields that a subclass constructor sets.
 */
package app.car;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * A generic class that can provide a resource backed by the network.
 * <p>
 *
 * @param <RequestType> type for the API response
 */
public abstract class NetworkResource<RequestType> {

    private final MediatorLiveData<DataResource<RequestType>> result = new MediatorLiveData<>();

    NetworkResource() {
        result.setValue(DataResource.loading(null));
        load();
    }

    private RequestType extractBody(Resource<RequestType> response) {
        return response.data;
    }

    private void onSourceChanged(final LiveData<Resource<RequestType>> source, final Resource<RequestType> response) {
        // The source is detached after its first value, so any later emission from the same call
        // is ignored.
        result.removeSource(source);
        if (response != null) {
            if (response.isSuccessful()) {
                setResult(DataResource.success(extractBody(response)));
            } else {
                setResult(DataResource.<RequestType>error(response.message, null));
            }
        } else {
            // A null response becomes a fixed error text with null data.
            setResult(DataResource.<RequestType>error("Error in service", null));
        }
    }

    private void setResult(DataResource<RequestType> newValue) {
        // Compares by reference, so an equal but distinct DataResource still dispatches.
        if (result.getValue() != newValue) {
            result.setValue(newValue);
        }
    }

    private void load() {
        final LiveData<Resource<RequestType>> source = createCall();
        setResult(DataResource.<RequestType>loading(null));
        // The lambda keeps a reference to the source so that onSourceChanged can remove it.
        result.addSource(source, response -> onSourceChanged(source, response));
    }

    protected abstract LiveData<Resource<RequestType>> createCall();

    public LiveData<DataResource<RequestType>> getResult() {
        return result;
    }
}
