package app.car;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Retrofit;

/** Adapts a {@link Call} into the type of {@code T}. */
public interface CallAdapter<R, T> {

     /**
      * The body type this adapter's call produces, as resolved by the factory that built it.
      */
     Type getResponseType();

     T adapt(Call<R> call);

    abstract class CallAdapterFactory {
        /**
         * Returns a call adapter for interface methods that return {@code returnType}, or null if it
         * cannot be handled by this factory.
         */
        // inspect a call adapter factory's supported types to see if factory can handle
        // the desired type and annotations
        public abstract @Nullable
        CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        /**
         * Thin wrappers so subclasses need not reference RetrofitUtils.
         */
        protected static Class<?> getRawType(Type type) {
            return RetrofitUtils.getRawType(type);
        }

        /**
         * index counts type arguments from zero; for Map<String, ? extends Foo>, index 1 gives
         * Foo.
         */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return RetrofitUtils.getParameterUpperBound(index, type);
        }

    }

}
