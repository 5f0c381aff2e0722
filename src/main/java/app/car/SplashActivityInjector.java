package app.car;

import app.car.avj;
import app.car.lq;
import pe.zentetro.neoautolite.ui.splash.SplashActivity;

/**
 * Writes dependencies straight into SplashActivity fields, so those fields must stay public for
 * this class in another package.
 */
public final class SplashActivityInjector {
    /**
     * A provider of the factory is injected, not the factory itself.
     */
    public static void injectViewModelFactoryProvider(SplashActivity instance, avj<lq.b> viewModelFactoryProvider) {
        instance.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectPreferences(SplashActivity instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectConnectivity(SplashActivity instance, NetworkChecker connectivity) {
        instance.connectivity = connectivity;
    }
}
