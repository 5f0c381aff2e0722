/*
 * Writes the dispatching activity injector straight into the application's activityInjector field,
 * which this package must be able to reach.
 */
package app.car;

import android.app.Activity;

import pe.zentetro.neoautolite.app.NeoAutoLiteApplication;

public final class ApplicationMembersInjector {
    public static void injectMembers(NeoAutoLiteApplication instance, DispatchingInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;
    }
}
