/*
 * Immutable wrapper that pairs a request's status with optional data and an error message.
 * Instances come only from the three static factories, because the constructor is private.
 * Equality and hashing cover all three fields.
 */
package app.car;

/**
 *      Specific request resource information,
 *      with a custom status and a response of data.
 */
public final class DataResource<T> {
    /**
     * Never null from the factories. message is set only by error(), and data may be null in any
     * state.
     */
    public final ResourceStatus status;
    public final T data;
    public final String message;

    private DataResource(ResourceStatus status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> DataResource<T> success(T data) {
        return new DataResource<>(ResourceStatus.SUCCESS, data, null);
    }

    /**
     * The data passed to error is kept, so an error result can still carry data. Both arguments
     * may be null.
     */
    public static <T> DataResource<T> error(String message, T data) {
        return new DataResource<>(ResourceStatus.ERROR, data, message);
    }

    public static <T> DataResource<T> loading(T data) {
        return new DataResource<>(ResourceStatus.LOADING, data, null);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        // getClass is compared instead of instanceof. The class is final, so both tests give the
        // same answer here.
        if (o == null || getClass() != o.getClass()) return false;

        DataResource<?> resource = (DataResource<?>) o;

        // equals and hashCode use the same three fields, so equal resources hash equal.
        if (status != resource.status) return false;

        if (message != null ? !message.equals(resource.message) : resource.message != null)
            return false;

        // The type argument is not compared. For example, loading(null) typed as String and
        // loading(null) typed as Integer are equal, because the status matches and both other
        // fields are null.
        return data != null ? data.equals(resource.data) : resource.data == null;

    }

    @Override
    public int hashCode() {

        // status is dereferenced directly since no factory leaves it null. A null message or data
        // contributes 0.
        int result = status.hashCode();

        // Worked case: with message and data both null, the result is 31 * (31 *
        // status.hashCode()), which is 961 times the status hash.
        result = 31 * result + (message != null ? message.hashCode() : 0);

        result = 31 * result + (data != null ? data.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        // Prints nulls as the word null. For example, a success result shows message='null'.
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
