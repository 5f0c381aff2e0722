/*
 * Checks the search screen that the splash opens: the count label, a first page of ten results
 * plus a loading row, the first row's fields, and that tapping a row opens its listing URL with a
 * plain view intent. launch and count are shared with SearchRulesTest, so every search test
 * reaches the screen the same way.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pe.zentetro.neoautolite.TestHost.text;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pe.zentetro.neoautolite.ui.search.SearchActivity;
import pe.zentetro.neoautolite.ui.splash.SplashActivity;

/** The search screen the splash opens shows the first page of listings, and a tapped row opens its URL. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void splashOpensSearchWithFirstPageAndRowOpensListing() {
        SearchActivity search = launch(new Intent());
        assertEquals("36 anuncios encontrados", count(search));
        RecyclerView rows = search.findViewById(R.id.rvSearchResult);
        // The first row's image loads after the row is bound, so the test waits until a bitmap is
        // set.
        TestHost.idleUntil(() -> rows.getChildCount() > 0
                && ((ImageView) rows.getChildAt(0).findViewById(R.id.ivVehicle)).getDrawable() instanceof BitmapDrawable);
        // The idle gives an early page-2 request time to show; the count that follows shows none
        // was made before the loading row appeared.
        SearchRulesTest.idleFor(300);
        assertEquals(11, rows.getAdapter().getItemCount()); // ten results and the loading row: page 2 waits for it to show
        assertEquals("Andina Vicuña Sedán 1974", text(rows.getChildAt(0), R.id.tvTitle));
        assertEquals("US$ 7,600", text(rows.getChildAt(0), R.id.tvPrice));
        assertEquals("109000 km", text(rows.getChildAt(0), R.id.tvKilometer));
        assertEquals("1974", text(rows.getChildAt(0), R.id.tvYear));

        rows.getChildAt(0).performClick();
        Intent browser = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The listing URL is the backend base with service/ replaced by aviso/1001, so the listing
        // page and the service share one host.
        assertEquals(TestHost.backend().baseUrl().replace("service/", "aviso/1001"), browser.getDataString());
    }

    /** Starts the splash as the launcher does (with a push's extras, if any) and opens the screen it starts. */
    static SearchActivity launch(Intent launcherIntent) {
        TestHost.backend();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent).setup();
        // The splash starts Search only after its own work finishes, so the test waits for the
        // started intent and builds Search from that same intent, keeping any push extras.
        TestHost.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup().get();
        // The count label stays empty until the first page has arrived, so a non-empty label means
        // the first search is done.
        TestHost.idleUntil(() -> count(search).length() > 0);
        return search;
    }

    static String count(SearchActivity search) {
        // The label's wording changes with the count, for example "1 anuncio encontrado" and "36
        // anuncios encontrados", so callers compare either the whole text or only its leading
        // number.
        return ((TextView) search.findViewById(R.id.tvAnnouncementFound)).getText().toString();
    }
}
