/*
 * Picks body converters for the call pipeline. A raw ResponseBody result is passed through when
 * the method carries @Streaming and copied into memory otherwise. A Void result discards the body,
 * and a RequestBody parameter goes out unchanged. Each converter is a stateless singleton in an
 * INSTANCE field, so the factory hands out shared objects. Any other type yields null so that a
 * different factory is asked.
 */
package app.car;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

final class BodyConverterFactory extends Converter.ConverterFactory {

    static final class VoidResponseConverter implements Converter<ResponseBody, Void> {

        static final BodyConverterFactory.VoidResponseConverter INSTANCE = new BodyConverterFactory.VoidResponseConverter();

        public Void convert(ResponseBody value) throws IOException {
            // The body is closed before it is discarded so the underlying connection is released;
            // the caller only gets null.
            value.close();
            return null;
        }

    }

    static final class ToStringConverter implements Converter<Object, String> {

        static final BodyConverterFactory.ToStringConverter INSTANCE = new BodyConverterFactory.ToStringConverter();

        public String convert(Object value) throws IOException {
            // Turns any value into text with its own toString; a null value throws
            // NullPointerException.
            return value.toString();
        }

    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        if (type == ResponseBody.class) {
            // RetrofitUtils.isAnnotationPresent looks for @Streaming among the method annotations
            // to choose between the two ResponseBody converters.
            return RetrofitUtils.isAnnotationPresent(annotations, Streaming.class)
                    ? StreamingResponseConverter.INSTANCE
                    : BufferedResponseConverter.INSTANCE;
        }

        if (type == Void.class) return VoidResponseConverter.INSTANCE;


        return null;
    }

    static final class StreamingResponseConverter implements Converter<ResponseBody, ResponseBody> {

        static final StreamingResponseConverter INSTANCE = new StreamingResponseConverter();

        public ResponseBody convert(ResponseBody value) throws IOException {
            // The live body is returned as is, so whoever receives it must read and close it.
            return value;
        }

    }

    static final class BufferedResponseConverter implements Converter<ResponseBody, ResponseBody> {

        static final BufferedResponseConverter INSTANCE = new BufferedResponseConverter();

        public ResponseBody convert(ResponseBody value) throws IOException {
            try {
                return RetrofitUtils.buffer(value);
            } finally {
                // Closing in finally releases the original body whether buffering succeeds or
                // throws; the returned copy no longer depends on it.
                value.close();
            }
        }

    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        // The raw class is compared, so any RequestBody subtype matches, including a parameterized
        // form of one.
        if (RequestBody.class.isAssignableFrom(RetrofitUtils.getRawType(type)))
            return RequestBodyIdentityConverter.INSTANCE;

        return null;
    }

    static final class RequestBodyIdentityConverter implements Converter<RequestBody, RequestBody> {

        static final RequestBodyIdentityConverter INSTANCE = new RequestBodyIdentityConverter();

        public RequestBody convert(RequestBody value) throws IOException {
            return value;
        }

    }

}
