package app.car;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * A generic class that can provide a resource backed by the network.
 * <p>
 *
 * @param <T> type for the Resource data
 */
public abstract class MappedNetworkResource<T, C> {

    private final MediatorLiveData<DataResource<C>> result = new MediatorLiveData<>();

    MappedNetworkResource() {
        result.setValue(DataResource.loading(null));
        load();
    }

    private void onSourceChanged(final LiveData<Resource<T>> source, final Resource<T> response) {
        // Only the first response is used, because the source is removed at once.
        result.removeSource(source);
        if (response != null) {
            // validate runs only on successful responses, and processResponse only when validate
            // returns null. A rejected body yields validate's message with null data.
            String invalid = response.isSuccessful() ? validate(response.data) : response.message;
            if (response.isSuccessful() && (invalid == null)) {
                setResult(DataResource.success(processResponse(response.data)));
            } else {
                setResult(DataResource.<C>error(invalid, null));
            }
        } else {
            setResult(DataResource.<C>error("Error in service", null));
        }
    }

    private void setResult(DataResource<C> newValue) {
        if (result.getValue() != newValue) {
            result.setValue(newValue);
        }
    }

    private void load() {
        // createCall runs inside the constructor, so a subclass may use only captured values
        // there, not its own fields.
        final LiveData<Resource<T>> source = createCall();
        setResult(DataResource.<C>loading(null));
        result.addSource(source, response -> onSourceChanged(source, response));
    }

    protected abstract LiveData<Resource<T>> createCall();

    protected abstract C processResponse(T response);

    LiveData<DataResource<C>> getResult() {
        return result;
    }

    protected abstract String validate(T body);
}
