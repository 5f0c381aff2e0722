/*
 * Answers whether the device currently has usable connectivity by asking the injected
 * ConnectivityManager for its active network.
 */
package app.car;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * A wrapper for {@link android.net.ConnectivityManager} which allows Network information to be queried.
 */
public final class NetworkChecker {
    private final ConnectivityManager connectivityManager;

    public NetworkChecker(ConnectivityManager connectivityManager) {
        Intrinsics.checkParameterIsNotNull(connectivityManager, "connectivityManager");
        this.connectivityManager = connectivityManager;
    }

    public final boolean isConnected() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false; a network that is still connecting already counts as
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
