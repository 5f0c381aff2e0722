/*
 * Lets code outside this package build a DispatchingInjector, whose constructor is
 * package-private.
 */
package app.car;

import java.util.Map;

import javax.inject.Provider;

public final class DispatchingInjectorFactory {
    public static <T> DispatchingInjector<T> newDispatchingInjector(
            Map<Class<? extends T>, Provider<Injector.Factory<? extends T>>> injectorFactories) {
        return new DispatchingInjector<>(injectorFactories);
    }
}
