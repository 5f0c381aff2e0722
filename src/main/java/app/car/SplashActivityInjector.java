/*
 * Static helpers that set a SplashActivity's preferences, connectivity checker and view model
 * factory. The factory arrives as a dagger Lazy, so it is created only when the activity first
 * calls get on it.
 */
package app.car;

import androidx.lifecycle.ViewModelProvider;
import dagger.Lazy;

import pe.zentetro.neoautolite.ui.splash.SplashActivity;

public final class SplashActivityInjector {
    public static void injectViewModelFactoryProvider(SplashActivity instance, Lazy<ViewModelProvider.Factory> viewModelFactoryProvider) {
        instance.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectPreferences(SplashActivity instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectConnectivity(SplashActivity instance, NetworkChecker connectivity) {
        instance.connectivity = connectivity;
    }
}
