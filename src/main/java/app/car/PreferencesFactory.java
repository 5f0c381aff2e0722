package app.car;

import android.content.SharedPreferences;

import app.car.avt;
import app.car.azy;

public final class PreferencesFactory implements avt {
   private final azy<SharedPreferences> preferencesProvider;

   public PreferencesFactory(azy<SharedPreferences> preferencesProvider) {
      this.preferencesProvider = preferencesProvider;
   }

   /**
    * Every call builds a new AppPreferences around the SharedPreferences obtained from
    * preferencesProvider. a() returns the same thing.
    */
   public AppPreferences createPreferences() {
      return new AppPreferences(this.preferencesProvider.a());
   }

   @Override
   public Object a() {
      return this.createPreferences();
   }

   public static PreferencesFactory create(azy<SharedPreferences> preferencesProvider) {
      return new PreferencesFactory(preferencesProvider);
   }
}
