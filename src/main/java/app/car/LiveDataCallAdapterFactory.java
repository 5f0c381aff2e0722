/*
 * Tells Retrofit how to adapt methods that return LiveData. For a return type
 * LiveData<Resource<T>> it gives a LiveDataCallAdapter for T, and it declines every other return
 * type.
 */
package app.car;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    public LiveDataCallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != LiveData.class) {
            // Returning null lets Retrofit try its other adapter factories.
            return null;
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) type);
        Class<?> rawObservableType = getRawType(observableType);
        if (rawObservableType != Resource.class) {
            // For example, LiveData<String> fails here. A raw LiveData<Resource> passes this check
            // but fails the next one.
            throw new IllegalArgumentException("Type must be a resource");
        }
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Resource must be parameterized");
        }
        // For LiveData<Resource<BrandResponse>> this yields BrandResponse.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter(bodyType);
    }
}
