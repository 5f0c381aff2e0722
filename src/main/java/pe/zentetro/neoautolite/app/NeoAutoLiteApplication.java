/*
 * Application subclass that, when the process starts, runs AndroidInjection with a new AppModule,
 * then AppInitializer, and hands out the public activityInjector field as the activity injector.
 */
package pe.zentetro.neoautolite.app;

import android.app.Activity;
import android.app.Application;

import app.car.AndroidInjection;
import app.car.AppInitializer;
import app.car.AppModule;
import app.car.DispatchingInjector;
import app.car.HasActivityInjector;
import app.car.Injector;

public class NeoAutoLiteApplication extends Application implements HasActivityInjector{

    public DispatchingInjector< Activity> activityInjector;

    @Override
    public Injector<Activity> getActivityInjector() {
        return activityInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs before AppInitializer.init, so initialization starts only after it has
        // returned.
        AndroidInjection.inject(this,new AppModule());
        AppInitializer.init(this);
    }

}
