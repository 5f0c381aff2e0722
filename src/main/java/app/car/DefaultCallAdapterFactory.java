/*
 * Supplies an adapter for methods declared to return Call, exposing the call's type argument as
 * the response type. Each call is returned untouched, so callbacks run wherever the call itself
 * delivers them.
 */
package app.car;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Retrofit;

// Adapts calls by returning them unchanged.
final class DefaultCallAdapterFactory extends CallAdapter.CallAdapterFactory {

    static final CallAdapter.CallAdapterFactory INSTANCE = new DefaultCallAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Any other return type yields null so another factory is consulted.
        if (getRawType(returnType) != Call.class) return null;

        final Type responseType = RetrofitUtils.getCallResponseType(returnType);

        return new CallAdapter<Object, Call<?>>() {
            public Type getResponseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return call;
            }

        };
    }

}
