/*
 * Smoke test of dependency injection at start-up: the running application exposes an activity
 * injector. A SplashActivity and a DetailActivity both come out of create() with their injected
 * fields set.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pe.zentetro.neoautolite.app.NeoAutoLiteApplication;
import pe.zentetro.neoautolite.ui.detail.DetailActivity;
import pe.zentetro.neoautolite.ui.splash.SplashActivity;

/** The manifest's application builds the graph and every created activity gets its fields injected. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationBuildsGraphAndActivitiesAreInjected() {
        // Obtains the test backend before any activity is built, as the other tests here do.
        TestHost.backend();
        NeoAutoLiteApplication app = (NeoAutoLiteApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getActivityInjector());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNotNull(splash.preferences);
        assertNotNull(splash.connectivity);
        // Calling get() checks that the provider can actually build a factory, not just that it
        // was injected.
        assertNotNull(splash.viewModelFactoryProvider.get());

        // DetailActivity is given the id and title extras it is started with elsewhere.
        Intent detail = new Intent(app, DetailActivity.class)
                .putExtra("ANNOUNCEMENT_ID", 1).putExtra("ANNOUNCEMENT_TITLE", "Auto");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, detail).create().get();
        // This getSharedPreferences takes no name, so it is the activity's own injected
        // preferences object.
        assertTrue(activity.getSharedPreferences() != null);
    }
}
