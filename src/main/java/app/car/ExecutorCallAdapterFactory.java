/*
 * Wraps Call results so that every response or failure is delivered through a given Executor, such
 * as one that posts to a particular thread. get accepts only Call return types and takes the
 * response type from its type argument. adapt wraps each call in ExecutorCallbackCall, which
 * forwards enqueue, status checks and copying to the wrapped call while rerouting callbacks. The
 * executor is shared by the factory and every wrapper it makes.
 */
package app.car;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *  Adapts a {@link Call} so that its callbacks run on an {@link Executor}.
 */
final class ExecutorCallAdapterFactory extends CallAdapter.CallAdapterFactory {

    final Executor callbackExecutor;

    ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // inspect a call adapter factory's supported types to see if factory can handle
        // the desired type and annotations
        if (getRawType(returnType) != Call.class) return null;

        // For a return type such as Call<User>, this resolves to User, the type the body converter
        // must produce.
        final Type responseType = RetrofitUtils.getCallResponseType(returnType);

        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type getResponseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return new ExecutorCallAdapterFactory.ExecutorCallbackCall<>(callbackExecutor, call);
            }

        };

    }

    static final class ExecutorCallbackCall<T> implements Call<T> {

        final Executor callbackExecutor;

        final Call<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // A null callback fails here, before anything is sent.
            RetrofitUtils.checkNotNull(callback, "callback == null");

            delegate.enqueue(new Callback<T>() {

                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Cancellation is checked when the runnable runs on the executor, not
                            // when the response arrived. A call canceled while the task waited in
                            // the queue therefore still reports a failure.
                            if (delegate.isCanceled()) {
                                // A canceled call is reported as a failure.
                                callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                            } else {
                                // The wrapper, not the delegate, is passed back so the callback
                                // sees the same object it enqueued on.
                                callback.onResponse(ExecutorCallbackCall.this, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ExecutorCallbackCall.this, t);
                        }
                    });
                }

            });
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> copy() {
            // The copy wraps a fresh copy of the delegate and reuses the same executor, so it can
            // be enqueued independently.
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.copy());
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

    }

}
