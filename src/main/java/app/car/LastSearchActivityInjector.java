/*
 * Puts the ViewModel factory into a LastSearchActivity's field. It has to run before the activity
 * builds its ViewModel.
 */
package app.car;

import androidx.lifecycle.ViewModelProvider;

import pe.zentetro.neoautolite.ui.lastsearch.LastSearchActivity;

public final class LastSearchActivityInjector {
   public static void injectViewModelFactory(LastSearchActivity instance, ViewModelProvider.Factory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }
}
