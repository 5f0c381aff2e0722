package app.car;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.SharedPreferences;


public final class PreferencesFactory implements Factory {
   private final Provider<SharedPreferences> preferencesProvider;

   public PreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
      this.preferencesProvider = preferencesProvider;
   }

   /**
    * Every call builds a new AppPreferences around the SharedPreferences obtained from
    * preferencesProvider. get() returns the same thing.
    */
   public AppPreferences createPreferences() {
      return new AppPreferences(this.preferencesProvider.get());
   }

   @Override
   public Object get() {
      return this.createPreferences();
   }

   public static PreferencesFactory create(Provider<SharedPreferences> preferencesProvider) {
      return new PreferencesFactory(preferencesProvider);
   }
}
