/*
 * Splash screen that loads data through FilterViewModel and then opens SearchActivity, carrying
 * notification extras when the launch intent has a title. initSplash fixes the order: build the
 * next intent, find the views, create the view model, observe its results, then start a fetch.
 * Each result goes to handleResult, which either opens the next screen and finishes, or shows an
 * indefinite snackbar whose retry action fetches again.
 */
package pe.zentetro.neoautolite.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import dagger.Lazy;

import app.car.AppPreferences;
import app.car.BaseActivity;
import app.car.FilterViewModel;
import app.car.NetworkChecker;
import app.car.DataResource;
import app.car.ResourceStatus;
import app.car.ViewCacheOwner;

import pe.zentetro.neoautolite.R;
import pe.zentetro.neoautolite.ui.search.SearchActivity;

public class SplashActivity extends BaseActivity implements ViewCacheOwner {
  public AppPreferences preferences;
  public NetworkChecker connectivity;
  /**
   * Supplies the factory only when initSplash creates the view model.
   */
  public Lazy<ViewModelProvider.Factory> viewModelFactoryProvider;
  private ProgressBar progressBar;
  private CoordinatorLayout coordinatorLayout;
  private FilterViewModel viewModel;
  private Intent nextIntent;

  private void onRetryClick(View view) {
    fetchSplashData();
  }

  private void showError(String message) {
    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.retry, view -> onRetryClick(view))
        .show();
    progressBar.setVisibility(View.GONE);
  }

  /**
   * Null is treated as an error with a default message, SUCCESS opens the next screen, and ERROR
   * shows its message. Any other status is ignored, which leaves the progress bar visible.
   */
  private void handleResult(DataResource resource) {
    if (resource != null) {
      if (resource.status.equals(ResourceStatus.SUCCESS)) {
        openNextScreen();
        return;
      } else if (!resource.status.equals(ResourceStatus.ERROR)) {
        return;
      }
    }
    String message;
    if (resource != null) {
      message = resource.message;
    } else {
      message = "Error in service";
    }
    showError(message);
  }

  private void initSplash() {
    // The trace covers all of initSplash, including starting the first fetch, but it does not wait
    // for that fetch's result.
    Trace myTrace = FirebasePerformance.startTrace("initSplash");
    prepareNextIntent();
    coordinatorLayout = findViewById(R.id.clSplash);
    progressBar = findViewById(R.id.pbSplash);
    viewModel = ViewModelProviders.of(this, viewModelFactoryProvider.get()).get(FilterViewModel.class);
    observeViewState();
    fetchSplashData();
    myTrace.stop();
  }

  private void prepareNextIntent() {
    Intent intent = getIntent();
    nextIntent = new Intent(this, SearchActivity.class);
    // Extras are copied only when the launch intent carries a title, which also marks the next
    // screen as modal. Blank values are skipped, so a title of two spaces still sets modal but
    // passes no title.
    if (intent != null && intent.getExtras() != null && intent.hasExtra("title")) {
      nextIntent.putExtra("modal", true);
      if (!intent.getStringExtra("title").trim().isEmpty()) {
        nextIntent.putExtra("title", intent.getStringExtra("title"));
      }
      if (intent.hasExtra("description") && !intent.getStringExtra("description").trim().isEmpty()) {
        nextIntent.putExtra("description", intent.getStringExtra("description"));
      }
      if (intent.hasExtra("image") && !intent.getStringExtra("image").trim().isEmpty()) {
        nextIntent.putExtra("image", intent.getStringExtra("image"));
      }
      if (intent.hasExtra("link") && !intent.getStringExtra("link").trim().isEmpty()) {
        nextIntent.putExtra("link", intent.getStringExtra("link"));
      }
    }
  }

  private void observeViewState() {
    viewModel.getResults().observe(this, (DataResource it) -> handleResult(it));
  }

  private void fetchSplashData() {
    // The spinner is shown first, and the offline path hides it again through showError.
    progressBar.setVisibility(View.VISIBLE);
    if (connectivity.isConnected()) {
      viewModel.reload();
    } else {
      showError(getString(R.string.verify_your_internet_conection));
    }
  }

  private void openNextScreen() {
    startActivity(nextIntent);
    // Finishing removes the splash from the back stack, so pressing back from search does not
    // return here.
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    initSplash();
  }
}
