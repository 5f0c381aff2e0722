package app.car;

/** A request call that delivers its result to a {@link Callback}. */
public interface Call<T> extends Cloneable {
    // Asynchronously send the request and notify callback of its response or of a failure.
    void enqueue(Callback<T> callback);
    boolean isExecuted();
    /**
     * ExecutorCallbackCall turns a response into a failure when this returns true.
     */
    boolean isCanceled();
    Call<T> copy();
}
