/*
 * Registers one lifecycle callback on the application so that every activity is passed to the
 * application's activity injector as it is created. Only onActivityCreated acts; the other six
 * callbacks are left empty, so nothing happens when an activity starts, resumes, pauses, stops,
 * saves state or is destroyed.
 */
package app.car;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Injects every activity the application creates through its activity injector.
 */
public final class AppInitializer {
    /**
     * The application must implement HasActivityInjector. Otherwise the cast fails with
     * ClassCastException when the first activity is created, not here at registration.
     */
    public static void init(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ((HasActivityInjector) application).getActivityInjector().inject(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
