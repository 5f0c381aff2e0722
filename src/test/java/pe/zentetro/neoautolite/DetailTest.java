/*
 * Opens DetailActivity for a listing id through the intent extras its callers use, then checks
 * what the screen builds from the fetched detail. That covers the toolbar title, price,
 * description, feature and accessory lists, the gallery with its page dots, and the share menu.
 * Further cases cover a listing without price or accessories, an offline start with its retry, and
 * an unknown id. ContactTest also uses controller, because it needs the controller to recreate the
 * activity.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.zentetro.neoautolite.TestHost.text;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pe.briretix.dotpageindicator.DotPageIndicator;
import pe.zentetro.neoautolite.ui.detail.DetailActivity;

/** A listing's detail, fetched by id from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** Starts DetailActivity as its caller would: an Intent carrying the listing's id and title. */
    public static DetailActivity launch(int id, String title) {
        // Only the activity is returned; callers that need recreate use controller instead.
        return controller(id, title).get();
    }

    static ActivityController<DetailActivity> controller(int id, String title) {
        TestHost.backend();
        // The extras use exactly these keys: ANNOUNCEMENT_ID as an int, and ANNOUNCEMENT_TITLE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("ANNOUNCEMENT_ID", id).putExtra("ANNOUNCEMENT_TITLE", title);
        // setup() runs create, start and resume, so the screen has begun loading when this
        // returns.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup();
    }

    @Test
    public void showsListingWithFeaturesGalleryAndShare() {
        DetailActivity activity = launch(1002, "Costanera Brisa");
        // The content block becomes visible only once the detail has arrived, and every check
        // below reads that content.
        TestHost.idleUntil(() -> activity.findViewById(R.id.llContentDetail).getVisibility() == View.VISIBLE);

        // The toolbar title is longer than the title passed in the intent, so it comes from the
        // fetched detail.
        assertEquals("Costanera Brisa Hatchback 1978", ((CollapsingToolbarLayout) activity.findViewById(R.id.ctlDetail)).getTitle());
        // The price carries a currency prefix and a comma as thousands separator.
        assertEquals("US$ 6,600", text(activity.getWindow().getDecorView(), R.id.tvSubTitle));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tvDescriptionCar).startsWith("Costanera Brisa del 1978, negro"));
        RecyclerView features = activity.findViewById(R.id.rvCarFeatures);
        // getChildCount counts laid-out rows, so all 12 features fit on the test screen.
        assertEquals(12, features.getChildCount());
        // Positions 1 and 3 in the feature list are mileage and condition.
        View km = features.getChildAt(1), state = features.getChildAt(3);
        assertEquals("Kilometraje 42000 KM", text(km, R.id.tvTitleFeature) + " " + text(km, R.id.tvDescriptionFeature));
        assertEquals("Estado Usado", text(state, R.id.tvTitleFeature) + " " + text(state, R.id.tvDescriptionFeature));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCarAccesories).getVisibility());
        RecyclerView accessories = activity.findViewById(R.id.rvCarAccesories);
        assertEquals(6, accessories.getChildCount());
        assertEquals("Aire acondicionado", text(accessories.getChildAt(0), R.id.tvAccessory));

        // Two gallery pages, two dots; a drag and fling to the next page moves the selected dot.
        RecyclerView gallery = activity.findViewById(R.id.rvGallery);
        DotPageIndicator dots = activity.findViewById(R.id.dpiGallery);
        assertEquals(2, dots.getChildCount());
        // A 60 pixel drag, then a fling; fling returns true only when the RecyclerView accepted
        // it.
        gallery.scrollBy(60, 0);
        assertTrue(gallery.fling(4000, 0));
        // Dot scales mark the page: 1 for the selected dot and 0.6 for the others.
        TestHost.idleUntil(() -> dots.getChildAt(1).getScaleX() == 1f && dots.getChildAt(0).getScaleX() == 0.6f);

        shadowOf(activity).clickMenuItem(R.id.share_detail);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link is the backend base URL with its service/ segment replaced by aviso/
        // plus the listing id, 1002 here.
        assertEquals("Mira este anuncio: " + TestHost.backend().baseUrl().replace("service/", "aviso/1002"),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noPriceShowsConsultAndNoAccessoriesHidesTheirSection() {
        // Listing 1008 has no price and no accessories, so both fallbacks show.
        DetailActivity activity = launch(1008, "Costanera Marea");
        TestHost.idleUntil(() -> activity.findViewById(R.id.llContentDetail).getVisibility() == View.VISIBLE);

        assertEquals("Consultar precio", text(activity.getWindow().getDecorView(), R.id.tvSubTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.tvCarAccesories).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvCarAccesories).getVisibility());
    }

    @Test
    public void offlineOrUnknownIdShowsSnackbarWithRetry() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept for going back online later; setting null active network info makes the device
        // offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DetailActivity offline = launch(1002, "Costanera Brisa");
        TestHost.idleUntil(() -> offline.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Verifica tu conexión a internet", text(offline.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        // The progress indicator is hidden while the error snackbar shows.
        assertEquals(View.GONE, offline.findViewById(R.id.rlProgress).getVisibility());

        // Back online, Retry reloads: the progress shows until the detail arrives again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        TextView retry = offline.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Reintentar", retry.getText().toString());
        retry.performClick();
        // Checked right after the click and before idling, so the progress must show
        // synchronously.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.rlProgress).getVisibility());
        TestHost.idleUntil(() -> offline.findViewById(R.id.rlProgress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.llContentDetail).getVisibility());

        // Id 9999 is not served by the backend; the snackbar names it and the content stays
        // hidden.
        DetailActivity unknown = launch(9999, "Aviso");
        TestHost.idleUntil(() -> unknown.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        assertEquals("Reintentar", text(unknown.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_action));
        assertEquals("Aviso 9999 no disponible", text(unknown.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        assertEquals(View.GONE, unknown.findViewById(R.id.rlProgress).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.llContentDetail).getVisibility());
    }
}
