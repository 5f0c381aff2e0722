/*
 * Sets up a screen with a toolbar and a floating button whose tap shows a placeholder snackbar
 * through the single shared SnackbarClickListener.
 */
package pe.zentetro.neoautolite.ui.mynotification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import app.car.BaseActivity;
import app.car.ViewCacheOwner;

import pe.zentetro.neoautolite.R;

public final class MyNotificationActivity extends BaseActivity implements ViewCacheOwner {
  private HashMap<Integer, View> viewCache;

  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View view = this.viewCache.get(id);
    // A miss, including a stored null, falls through to findViewById and stores the result, so a
    // view that exists is searched only once.
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_my_notification);
    this.setToolbar((Toolbar) this.findCachedViewById(R.id.toolbar));
    this.findCachedViewById(R.id.fab).setOnClickListener(SnackbarClickListener.instance);
  }
}
