/*
 * Defines a one-call injector and the factories that make one per instance. A Builder's create,
 * being final, always calls seedInstance before buildInjector, so buildInjector can rely on the
 * seeded instance.
 */
package app.car;

/**
 * Injects the members of one instance. Factory and Builder make a new injector for each instance.
 */
public interface Injector<T> {
    void inject(T instance);

    interface Factory<T> {
        Injector<T> create(T instance);
    }

    /**
     * Seeds the instance first, then builds the injector for it.
     */
    abstract class Builder<T> implements Factory<T> {
        @Override
        public final Injector<T> create(T instance) {
            seedInstance(instance);
            return buildInjector();
        }

        public abstract void seedInstance(T instance);

        public abstract Injector<T> buildInjector();
    }
}
