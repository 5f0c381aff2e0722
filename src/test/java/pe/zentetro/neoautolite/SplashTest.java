/*
 * Robolectric tests of the splash screen, run against the local HTTP server that TestHost starts.
 * Each test waits through TestHost.idleUntil for the app's background work, then reads either the
 * intent the splash started or the Snackbar's views. Stored data is checked by opening the app's
 * SQLite file directly. The first test relies on its own order: the first launch fetches and
 * stores, and the second launch in the same test finds that data. The second test points the base
 * URL at a path the server rejects and must restore it, because TestHost sets the property only
 * once per JVM.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;
import pe.zentetro.neoautolite.ui.search.SearchActivity;
import pe.zentetro.neoautolite.ui.splash.SplashActivity;

/** The splash stores brands and sort options once, then opens Search; offline or failing, a Snackbar with Retry. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstStartStoresBrandsAndSortOptionsAndOpensSearchWithPushExtras() {
        // The server must be running and the property set before the activity is built, so that
        // the app's network calls reach it.
        TestHost.backend();
        // The four push extras are expected to reach SearchActivity unchanged, together with modal
        // = true.
        Intent push = launcher().putExtra("title", "Oferta").putExtra("description", "Solo hoy")
                .putExtra("image", "http://127.0.0.1/img/1001-1.png").putExtra("link", "http://127.0.0.1/aviso/1001");
        Intent next = startedBy(Robolectric.buildActivity(SplashActivity.class, push).setup().get());

        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("modal", false));
        assertEquals("Oferta", next.getStringExtra("title"));
        assertEquals("Solo hoy", next.getStringExtra("description"));
        assertEquals("http://127.0.0.1/img/1001-1.png", next.getStringExtra("image"));
        assertEquals("http://127.0.0.1/aviso/1001", next.getStringExtra("link"));
        // The counts come from the seed data the server loads and from the sort options the app
        // writes: six brand rows and four sort-option rows.
        assertEquals(6, rows("BrandEntity"));
        assertEquals(4, rows("OrderFilterEntity"));

        // A later start finds the brands stored: no fetch, so the sort options are not written again.
        Intent plain = startedBy(Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get());
        assertEquals(SearchActivity.class.getName(), plain.getComponent().getClassName());
        // A launch without push extras must carry no "modal" extra at all, not merely a false one.
        assertTrue(!plain.hasExtra("modal"));
        assertEquals(4, rows("OrderFilterEntity"));
    }

    @Test
    public void offlineAndServerErrorShowSnackbarAndRetryTriesAgain() {
        BackendServer backend = TestHost.backend();
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline, so the first attempt is expected to fail with the
        // connectivity message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The stand-in answers a path it does not serve with 404 and the reason as the body.
        System.setProperty("neoautolite.baseUrl", backend.baseUrl().replace("/service/", "/sin-servicio/"));
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
            // snackbarText stays null until a Snackbar is attached, so a non-null view means the
            // message is shown.
            TestHost.idleUntil(() -> snackbarText(splash) != null);
            assertEquals("Verifica tu conexión a internet", snackbarText(splash).getText().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());

            // A connected Wi-Fi network is restored before Retry so that the second attempt gets
            // past the offline check and makes the HTTP request.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    NetworkInfo.State.CONNECTED));
            splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
            // The prefix is checked as well because the offline Snackbar's text view already
            // exists. Waiting for non-null alone would return at once, before the retry has
            // finished.
            TestHost.idleUntil(() -> snackbarText(splash) != null
                    && snackbarText(splash).getText().toString().startsWith("No encontrado"));
            // The server's 404 body is shown verbatim and names the path the splash requested
            // under the changed base URL.
            assertEquals("No encontrado: /sin-servicio/combos/get", snackbarText(splash).getText().toString());
            assertEquals("Reintentar", ((TextView) splash.findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Indefinite: still shown long after any timed Snackbar would have gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals("No encontrado: /sin-servicio/combos/get", snackbarText(splash).getText().toString());
        } finally {
            // Without this, later tests in the same JVM would keep the rejected path, because
            // TestHost.backend only sets the property when it first starts the server.
            System.setProperty("neoautolite.baseUrl", backend.baseUrl());
        }
    }

    /**
     * An explicit MAIN/LAUNCHER intent, the same shape a launcher sends. Push extras are added on
     * top of it.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    /**
     * The wait uses peek so the intent stays queued and the final get can return it. The splash
     * must also have finished itself when it hands over.
     */
    private static Intent startedBy(Activity splash) {
        TestHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static TextView snackbarText(Activity activity) {
        // This gives null while no Snackbar is attached to the activity's window, and the waits
        // above use that as "not shown yet".
        return activity.findViewById(com.google.android.material.R.id.snackbar_text);
    }

    /**
     * The database is opened read-only by its file path and closed even when the count fails, so
     * the test sees what the app committed without holding the file open.
     */
    private static long rows(String table) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("neoautolite_db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }
}
