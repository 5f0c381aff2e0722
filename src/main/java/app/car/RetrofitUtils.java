/*
 * Static helpers, with no instances. They reduce a reflective Type to its raw Class, read a
 * parameterized type's argument with wildcards replaced by their upper bound, look for an
 * annotation by class, and read a response body fully into memory. The call-type check builds on
 * the argument reader, which in turn uses the same wildcard rule as the raw-type reduction.
 */
package app.car;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Type and body helpers used by the call adapter and converter classes.
 */
final class RetrofitUtils {

    private RetrofitUtils() {
    }

    /**
     * Examples: List<String> gives List.class, and a generic array T[] gives Object[].class
     * because a type variable becomes Object. The wildcard ? extends Number gives Number.class.
     * Any other Type implementation throws IllegalArgumentException.
     */
    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A zero-length array is created only to get the array class for the reduced component
            // type.
            return java.lang.reflect.Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }

    /**
     * Example: for Map<String, ? extends Number>, index 1 gives Number and index 2 throws. A ?
     * super X wildcard gives its upper bound, Object.
     */
    static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /**
     * Call<? extends Foo> and Call<Foo> both give Foo. A raw Call arrives as a plain Class and
     * throws.
     */
    static Type getCallResponseType(Type returnType) {
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        return getParameterUpperBound(0, (ParameterizedType) returnType);
    }

    /**
     * Uses isInstance, so any annotation whose type is cls matches. An empty array gives false.
     */
    static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the whole source into memory, so the returned body stays readable after the original
     * is closed. It keeps the original content type and declared length, and leaves the original
     * consumed but not closed.
     */
    static ResponseBody buffer(ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.source().readAll(buffer);
        return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
    }

    static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
