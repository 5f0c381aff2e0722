/*
 * AppInitializer casts the application to this type to reach its activity injector.
 */
package app.car;

import android.app.Activity;

public interface HasActivityInjector {
    Injector<Activity> getActivityInjector();
}
