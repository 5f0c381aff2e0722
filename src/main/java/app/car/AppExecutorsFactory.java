package app.car;

import app.car.avt;

/**
 * The factory is a single instance, but every newInstance call creates new executors with new
 * threads.
 */
public final class AppExecutorsFactory implements avt {

    private static final AppExecutorsFactory INSTANCE = new AppExecutorsFactory();

    public static AppExecutorsFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return newInstance();
    }

    public AppExecutors newInstance() {
        return new AppExecutors();
    }
}
