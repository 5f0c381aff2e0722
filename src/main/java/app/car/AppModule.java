/*
 * Logs a throwable at error level under the tag AppModule, with its message and stack trace.
 */
package app.car;

import android.util.Log;

public class AppModule {
    public static void reportError(Throwable error) {
        Log.e("AppModule", error.getMessage(), error);
    }
}
