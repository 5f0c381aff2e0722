package app.car;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.car.bkz;
import app.car.blj;

/**
 * Accepts only LiveData<Resource<T>> return types and hands T to the adapter.
 */
public class LiveDataCallAdapterFactory extends bkz.a {

    public LiveDataCallAdapterFactory() {
    }

    @Override
    public bkz<?, ?> a(Type type, Annotation[] annotations, blj retrofit) {
        // Return types whose raw type is not LiveData get null here.
        if (a(type) != LiveData.class) {
            return null;
        }
        Type observableType = a(0, (ParameterizedType) type);
        Class<?> rawObservableType = a(observableType);
        // The LiveData element must be exactly Resource, or this throws IllegalArgumentException.
        if (rawObservableType != Resource.class) {
            throw new IllegalArgumentException("Type must be a resource");
        }
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Resource must be parameterized");
        }
        Type bodyType = a(0, (ParameterizedType) observableType);
        // Example: LiveData<Resource<BrandResponse>> gives BrandResponse as the body type.
        return new LiveDataCallAdapter(bodyType);
    }
}
