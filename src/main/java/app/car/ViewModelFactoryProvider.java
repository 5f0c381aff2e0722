/*
 * Dagger factory that builds a ViewModelFactory from the injected map of ViewModel providers.
 */
package app.car;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Map;

/**
 * Provides a {@link ViewModelFactory} built from the map of ViewModel providers.
 */
public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {

    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

    public static ViewModelFactoryProvider create(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        return new ViewModelFactoryProvider(providers);
    }

    public ViewModelFactoryProvider(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        this.providers = providers;
    }

    @Override
    public ViewModelFactory get() {
        // The map is fetched from its provider on each call and wrapped in a new ViewModelFactory.
        // The ViewModelFactory constructor is package-private, so code outside the package builds
        // it through this class.
        return new ViewModelFactory(providers.get());
    }

}
