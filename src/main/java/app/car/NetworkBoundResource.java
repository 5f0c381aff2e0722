package app.car;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * A generic class that can provide a resource backed by both the sqlite database and the network.
 */
public abstract class NetworkBoundResource<R, T> {

    private final AppExecutors executors;
    private final MediatorLiveData<DataResource<R>> result = new MediatorLiveData<>();

    /**
     * loadFromDb runs inside this constructor, before a subclass's own fields are set. Anonymous
     * subclasses may rely only on captured values there.
     */
    NetworkBoundResource(AppExecutors appExecutors) {
        this.executors = appExecutors;
        result.setValue(DataResource.loading(null));
        LiveData<R> dbSource = loadFromDb();
        result.addSource(dbSource, data -> onDbChanged(dbSource, data));
    }

    /**
     * Only the first database value decides whether to fetch. The source is removed first so that
     * later values do not decide again.
     */
    private void onDbChanged(LiveData<R> dbSource, R data) {
        result.removeSource(dbSource);
        if (shouldFetch(data)) {
            fetchFromNetwork(dbSource);
        } else {
            result.addSource(dbSource, this::setSuccessValue);
        }
    }

    private void fetchFromNetwork(LiveData<R> dbSource) {
        LiveData<Resource<T>> apiResponse = createCall();
        // we re-attach dbSource as a new source, it will dispatch its latest value quickly
        result.addSource(dbSource, this::setLoadingValue);
        // While the request runs, each database value is re-emitted as loading.
        result.addSource(apiResponse, response -> onNetworkResult(apiResponse, dbSource, response));
    }

    /**
     * Both sources are dropped so that only this one response is handled. Success saves the body
     * on the disk thread. Failure re-emits database values as error with the response message. A
     * null response gives an error with no data.
     */
    private void onNetworkResult(final LiveData<Resource<T>> apiResponse, final LiveData<R> dbSource, final Resource<T> response) {
        result.removeSource(apiResponse);
        result.removeSource(dbSource);
        if (response != null) {
            if (response.isSuccessful()) {
                executors.getDiskIO().execute(() -> saveNetworkResult(response));
            } else {
                onFetchFailed();
                result.addSource(dbSource, localData -> setErrorValue(response, localData));
            }
        } else {
            setResult(DataResource.<R>error("Error in service", null));
        }
    }

    private void saveNetworkResult(final Resource<T> response) {
        saveCallResult(extractBody(response));
        // addSource needs the main thread, hence the hop. The saved rows are then loaded again and
        // emitted as success.
        executors.getMainThread().execute(this::loadSavedResult);
    }

    private T extractBody(Resource<T> response) {
        return response.data;
    }

    private void loadSavedResult() {
        result.addSource(loadFromDb(), this::setSuccessValue);
    }

    private void setLoadingValue(R data) {
        setResult(DataResource.loading(data));
    }

    private void setErrorValue(Resource<T> response, R data) {
        setResult(DataResource.error(response.message, data));
    }

    private void setSuccessValue(R data) {
        setResult(DataResource.success(data));
    }

    /**
     * Compares by reference, so only the identical instance is skipped. An equal but new DataResource
     * still dispatches.
     */
    private void setResult(DataResource<R> newValue) {
        if (result.getValue() != newValue) {
            result.setValue(newValue);
        }
    }

    protected abstract void saveCallResult(T item);

    protected void onFetchFailed() {
    }

    protected abstract boolean shouldFetch(R data);

    protected abstract LiveData<R> loadFromDb();

    protected abstract LiveData<Resource<T>> createCall();

    public LiveData<DataResource<R>> getResult() {
        return result;
    }
}
