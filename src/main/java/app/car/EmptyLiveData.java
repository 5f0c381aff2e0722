/*
 * A LiveData whose only value is a null, posted once from its constructor.
 */
package app.car;

import androidx.lifecycle.LiveData;

public final class EmptyLiveData extends LiveData {
    private EmptyLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> empty() {
        return new EmptyLiveData();
    }
}
