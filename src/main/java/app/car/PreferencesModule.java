/*
 * Supplies the app's private SharedPreferences, opened by a fixed name from the Application, so
 * every caller that uses this name shares the same stored values.
 */
package app.car;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesModule {

    SharedPreferences providePreferences(Application application) {
        return application.getSharedPreferences("neoautolite_preferences", Context.MODE_PRIVATE);
    }
}
