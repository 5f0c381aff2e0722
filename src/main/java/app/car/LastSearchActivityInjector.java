package app.car;

import app.car.lq;
import pe.zentetro.neoautolite.ui.lastsearch.LastSearchActivity;

/**
 * Sets only the view model factory field on LastSearchActivity.
 */
public final class LastSearchActivityInjector {
   public static void injectViewModelFactory(LastSearchActivity instance, lq.b viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }
}
