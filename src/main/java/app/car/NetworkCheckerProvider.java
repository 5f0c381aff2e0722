/*
 * Dagger factory that builds a NetworkChecker from a provided ConnectivityManager; create and the
 * constructor are equivalent.
 */
package app.car;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A provider for {@link NetworkChecker} instances.
 */
public final class NetworkCheckerProvider implements Factory<NetworkChecker> {
    private final Provider<ConnectivityManager> connectivityManagerProvider;

    public static NetworkCheckerProvider create(Provider<ConnectivityManager> connectivityManagerProvider) {
        return new NetworkCheckerProvider(connectivityManagerProvider);
    }

    public NetworkCheckerProvider(Provider<ConnectivityManager> connectivityManagerProvider) {
        this.connectivityManagerProvider = connectivityManagerProvider;
    }

    @Override
    public NetworkChecker get() {
        // No instance is cached: each call asks the provider again and returns a new
        // NetworkChecker, so sharing depends on how the provider is scoped.
        return new NetworkChecker(this.connectivityManagerProvider.get());
    }
}
