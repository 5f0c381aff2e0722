/*
 * Looks up a factory provider by class in the map it was given. It builds a fresh injector for
 * each instance and injects that instance with it.
 */
package app.car;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injects an instance through the factory registered for its exact class.
 */
public final class DispatchingInjector<T> implements Injector<T> {
    private final Map<Class<? extends T>, Provider<Injector.Factory<? extends T>>> injectorFactories;

    DispatchingInjector(Map<Class<? extends T>, Provider<Injector.Factory<? extends T>>> injectorFactories) {
        this.injectorFactories = injectorFactories;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void inject(T instance) {
        // The lookup is keyed on the exact runtime class. An instance of a subclass of a
        // registered class finds no entry and throws. A null instance throws NullPointerException
        // here.
        Provider<Injector.Factory<? extends T>> factory = injectorFactories.get(instance.getClass());
        if (factory == null) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass().getCanonicalName());
        }
        ((Injector.Factory<T>) factory.get()).create(instance).inject(instance);
    }
}
