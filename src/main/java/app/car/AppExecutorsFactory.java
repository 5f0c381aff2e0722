/*
 * Stateless singleton factory whose get and newInstance both build a fresh AppExecutors, so each
 * call starts its own default threads.
 */
package app.car;

import dagger.internal.Factory;


public final class AppExecutorsFactory implements Factory {

    private static final AppExecutorsFactory INSTANCE = new AppExecutorsFactory();

    public static AppExecutorsFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public AppExecutors newInstance() {
        return new AppExecutors();
    }
}
