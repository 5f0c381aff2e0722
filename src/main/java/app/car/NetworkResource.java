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

    private final MediatorLiveData<Resource2<RequestType>> result = new MediatorLiveData<>();

    NetworkResource() {
        result.setValue(Resource2.loading(null));
        load();
    }

    private RequestType extractBody(Resource<RequestType> response) {
        return response.data;
    }

    private void onSourceChanged(final LiveData<Resource<RequestType>> source, final Resource<RequestType> response) {
        // The first response ends the resource: success carries the body, failure the response
        // message, and null a generic error. Data is null on both errors.
        result.removeSource(source);
        if (response != null) {
            if (response.isSuccessful()) {
                setResult(Resource2.success(extractBody(response)));
            } else {
                setResult(Resource2.<RequestType>error(response.message, null));
            }
        } else {
            setResult(Resource2.<RequestType>error("Error in service", null));
        }
    }

    private void setResult(Resource2<RequestType> newValue) {
        // Compares by reference, so an equal but distinct Resource2 still dispatches.
        if (result.getValue() != newValue) {
            result.setValue(newValue);
        }
    }

    private void load() {
        // createCall runs inside the constructor, so an anonymous subclass may use only captured
        // values, not its own fields.
        final LiveData<Resource<RequestType>> source = createCall();
        setResult(Resource2.<RequestType>loading(null));
        result.addSource(source, response -> onSourceChanged(source, response));
    }

    protected abstract LiveData<Resource<RequestType>> createCall();

    public LiveData<Resource2<RequestType>> getResult() {
        return result;
    }
}
