/*
 * Static setters that put the preferences, the network checker and the ViewModel factory into a
 * DetailActivity's fields. Each must run before the activity uses the field it fills.
 */
package app.car;

import androidx.lifecycle.ViewModelProvider;

import pe.zentetro.neoautolite.ui.detail.DetailActivity;

public final class DetailActivityInjector {
   public static void injectPreferences(DetailActivity instance, AppPreferences sharedPreferences) {
      instance.sharedPreferences = sharedPreferences;
   }

   public static void injectNetworkInfo(DetailActivity instance, NetworkChecker networkInfo) {
      instance.networkInfo = networkInfo;
   }

   public static void injectViewModelFactory(DetailActivity instance, ViewModelProvider.Factory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }
}
