/*
 * Stateless click handler kept as one shared instance; each click shows a long snackbar anchored
 * to the clicked view.
 */
package pe.zentetro.neoautolite.ui.mynotification;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

final class SnackbarClickListener implements View.OnClickListener {
   public static final SnackbarClickListener instance = new SnackbarClickListener();

   @Override
   public final void onClick(View it) {
      Snackbar.make(it, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
   }
}
