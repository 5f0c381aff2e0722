/*
 * Sets the AppPreferences field of a NotificationActivity. It must run before the activity reads
 * its settings.
 */
package app.car;

import pe.zentetro.neoautolite.ui.notification.NotificationActivity;

public final class NotificationActivityInjector {
   public static void injectPreferences(NotificationActivity instance, AppPreferences sharedPreferences) {
      instance.sharedPreferences = sharedPreferences;
   }
}
