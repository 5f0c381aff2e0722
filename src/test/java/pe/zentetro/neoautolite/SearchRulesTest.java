/*
 * Exercises the search screen's rules under Robolectric: filters, sort order, paging, recent
 * searches, links and result images. Each test starts the screen through the splash with
 * SearchTest.launch and reads the found-count label and the first visible row. The helpers act
 * like a user: openFilters and apply open and close the end-side drawer and wait out the refresh
 * spinner, pick chooses an autocomplete item through its dropdown, searchFor returns a keyword as
 * the last-searches screen would, and scrollToEnd pages through the results. The host draws no
 * frames and answers arrive later, so every step waits with TestHost.idleUntil instead of
 * asserting at once.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.zentetro.neoautolite.SearchTest.count;
import static pe.zentetro.neoautolite.SearchTest.launch;
import static pe.zentetro.neoautolite.TestHost.text;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.stream.IntStream;

import pe.zentetro.neoautolite.repository.remote.model.response.SearchResultResponse;
import pe.zentetro.neoautolite.ui.search.SearchActivity;

/** The rules the search screen's actions rest on: filters and order as search parameters, paging, recent searches, links. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @Test
    public void filtersBecomeSearchParametersAndAreValidated() {
        SearchActivity search = launch(new Intent());
        DrawerLayout drawer = search.findViewById(R.id.dlGeneral);
        AutoCompleteTextView brand = search.findViewById(R.id.actvBrand);
        AutoCompleteTextView model = search.findViewById(R.id.actvModel);
        RadioGroup states = search.findViewById(R.id.rgState);
        RadioGroup years = search.findViewById(R.id.rgYear);
        openFilters(search);
        // The filter menu item toggles the drawer, so a second click while it is open closes it
        // again.
        shadowOf(search).clickMenuItem(R.id.action_filter);
        drawer(drawer, false);

        // Each year label sends the range the server filters by (count, then the first row's year).
        int[] yearRadios = {R.id.rbYear2010, R.id.rbYear2005, R.id.rbYear2000, R.id.rbYear1980, R.id.rbYear1979, R.id.rbYearAll};
        // For example, the 2010 label gives 13 results with a 2010 row first, and the all-years
        // label brings back the unfiltered 36.
        String[] expected = {"13 2010", "5 2005", "5 2000", "5 1982", "3 1974", "36 1974"};
        for (int i = 0; i < yearRadios.length; i++) {
            openFilters(search);
            years.check(yearRadios[i]);
            apply(search);
            // Only the number before the first space of the count label is compared, so singular
            // and plural wording do not matter here.
            assertEquals(expected[i], count(search).split(" ")[0] + " " + text(firstRow(search), R.id.tvYear));
        }
        openFilters(search);
        // The year group is still on all years from the last loop pass, so this search filters by
        // state alone.
        states.check(R.id.rbUsed);
        apply(search);
        assertEquals("31 anuncios encontrados", count(search));

        // Brand and model are the picked items; picking a brand loads its models.
        openFilters(search);
        states.check(R.id.rbNew);
        // The model field stays disabled until a brand has been picked and its models have loaded.
        assertFalse(model.isEnabled());
        pick(brand, "Vald");
        // The models arrive after the pick returns; the field being enabled is the sign that they
        // have loaded.
        TestHost.idleUntil(model::isEnabled);
        apply(search);
        assertEquals("2 anuncios encontrados", count(search));
        openFilters(search);
        pick(model, "Llu");
        apply(search);
        assertEquals("1 anuncio encontrado", count(search));
        assertEquals("Valdivia Motores Lluvia Camioneta 4x4 2013", text(firstRow(search), R.id.tvTitle));
        openFilters(search);
        // Picking another brand drops the model picked for the first one, so the count is the new
        // brand's own 2 and is not narrowed by the old model.
        pick(brand, "Mira"); // another brand drops the model picked for the last one
        TestHost.idleUntil(model::isEnabled);
        apply(search);
        assertEquals("2 anuncios encontrados", count(search));

        // Typed text that is not the picked item: field error, no search, the drawer stays open.
        openFilters(search);
        // setText only types text and picks nothing, so the typed text no longer matches the
        // picked item. Apply then sets the field error and does not search; the model is checked
        // first, then the brand.
        model.setText("Llu");
        search.findViewById(R.id.btnApply).performClick();
        assertEquals(search.getString(R.string.incorrect_model), model.getError().toString());
        brand.setText("Valdivia");
        search.findViewById(R.id.btnApply).performClick();
        assertEquals(search.getString(R.string.incorrect_brand), brand.getError().toString());
        // No refresh and a drawer that is still open show that apply stopped at validation.
        assertFalse(refreshing(search));
        assertTrue(drawer.isDrawerOpen(Gravity.END));

        // A brand without models: toast, model field disabled.
        pick(brand, "Queb");
        // The toast comes after the model request finishes, so the test waits for it before
        // reading its text.
        TestHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(search.getString(R.string.not_models_for_brands), ShadowToast.getTextOfLatestToast());
        assertFalse(model.isEnabled());

        // Reset clears every filter and searches again; so does a text returned by the last searches.
        search.findViewById(R.id.btnReset).performClick();
        // Reset starts a new unfiltered search, so a count starting with 36 shows that every
        // filter was dropped.
        TestHost.idleUntil(() -> count(search).startsWith("36 "));
        drawer(drawer, false);
        assertEquals("", brand.getText().toString());
        assertNull(brand.getError());
        // Reset empties the field's text, but the brand list still holds the last picked brand
        // under its name.
        ListAdapter brands = brand.getAdapter(); // the picked item keeps its name
        assertTrue(IntStream.range(0, brands.getCount()).anyMatch(i -> brands.getItem(i).toString().equals("Quebrada")));
        // -1 means no radio button in the group is checked.
        assertEquals(-1, states.getCheckedRadioButtonId());
        openFilters(search);
        states.check(R.id.rbNew);
        apply(search);
        assertEquals("5 anuncios encontrados", count(search));
        // The search menu item starts the last-searches screen with the current keyword, which is
        // still empty at this point.
        shadowOf(search).clickMenuItem(R.id.action_search);
        Intent lastSearches = shadowOf(search).getNextStartedActivity();
        assertEquals("", lastSearches.getStringExtra("SEARCHED_TEXT"));
        // The returned keyword starts a new search with only that keyword; the state filter set
        // just before is cleared, as the -1 check after it shows.
        shadowOf(search).receiveResult(lastSearches, Activity.RESULT_OK,
                new Intent().putExtra("last_search_text", "sedan").putExtra("origin_search_source", "keyboard"));
        TestHost.idleUntil(() -> count(search).equals("6 anuncios encontrados"));
        assertEquals(-1, states.getCheckedRadioButtonId());
    }

    @Test
    public void orderChoiceIsSavedRestartsTheSearchAndIsRestoredById() {
        SearchActivity search = launch(new Intent());
        Spinner order = search.findViewById(R.id.spnOrderFilter);
        RecyclerView rows = search.findViewById(R.id.rvSearchResult);
        assertEquals("Relevancia", order.getSelectedItem().toString());
        // Loading every page first means the first row after the order change can only match if
        // the search started again at page 1 instead of adding to the old list.
        scrollToEnd(rows, 36);
        order.setSelection(1); // Precio: lowest first, starting again at page 1
        TestHost.idleUntil(() -> text(firstRow(search), R.id.tvTitle).equals("Costanera Brisa Hatchback 1978"));

        // Relaunching with the same intent shows that the order choice is restored: the spinner
        // reads Precio and the first row again follows price order.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, search.getIntent()).setup().get();
        TestHost.idleUntil(() -> count(again).length() > 0);
        Spinner restored = again.findViewById(R.id.spnOrderFilter);
        assertEquals("Precio", restored.getSelectedItem().toString());
        TestHost.idleUntil(() -> text(firstRow(again), R.id.tvTitle).equals("Costanera Brisa Hatchback 1978"));
    }

    @Test
    public void scrollingLoadsEachNextPageUntilTheLastAndRefreshStartsOver() {
        SearchActivity search = launch(new Intent());
        RecyclerView rows = search.findViewById(R.id.rvSearchResult);
        scrollToEnd(rows, 36);
        rows.scrollToPosition(0);
        // The idle gives any request past the last page time to add a loading row back. Scrolling
        // to the last result and idling again must leave the count at 36 and keep the same view
        // type at the last position.
        idleFor(300); // a request past the last page would bring the loading row back
        rows.scrollToPosition(35);
        idleFor(300);
        assertEquals(36, rows.getAdapter().getItemCount());
        assertEquals(2, rows.getAdapter().getItemViewType(35));

        // Calling onRefresh directly does what a pull on the SwipeRefreshLayout would trigger.
        search.onRefresh(); // the pull's listener
        // The spinner is shown only for a first-page request, so seeing it here shows that refresh
        // started over at page 1.
        assertTrue(refreshing(search)); // shown for a first page only
        TestHost.idleUntil(() -> !refreshing(search));
        assertEquals("Andina Vicuña Sedán 1974", text(firstRow(search), R.id.tvTitle));

        // A search with two pages: its second page loads too.
        openFilters(search);
        ((RadioGroup) search.findViewById(R.id.rgYear)).check(R.id.rbYear2010);
        apply(search);
        assertEquals("13 anuncios encontrados", count(search));
        // Thirteen results fill more than one ten-row page, so reaching 13 shows that the second
        // page was loaded by scrolling.
        scrollToEnd(rows, 13);
    }

    @Test
    public void keywordWithResultsIsSavedOnceAsRecentSearchAndRestoredOnArrival() throws Exception {
        SearchActivity search = launch(new Intent());
        searchFor(search, "bosque pick");
        TestHost.idleUntil(() -> count(search).equals("1 anuncio encontrado"));
        assertEquals("Consultar precio", text(firstRow(search), R.id.tvPrice));
        assertEquals("Nuevo", text(firstRow(search), R.id.tvKilometer));
        // The recent search is written after the results arrive, so the test waits for the row to
        // appear.
        TestHost.idleUntil(() -> savedSearches(search).length() > 0);
        String[] saved = savedSearches(search).split("\t");
        assertEquals("bosque pick", saved[0]);
        // creationDateTime is stored as local time to the second; the window allows a second of
        // slack ahead and under a minute behind, which shows the stored time is the moment of this
        // search.
        long age = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(saved[1]).getTime();
        assertTrue(saved[1], age >= -1000 && age < 60_000);

        // A keyword with no results shows the no-result label; the single saved line counted below
        // shows it was not stored.
        searchFor(search, "zzz");
        TestHost.idleUntil(() -> count(search).equals(search.getString(R.string.any_announcement_found)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvNotResult).getVisibility());
        searchFor(search, "Bosque Pick");
        TestHost.idleUntil(() -> count(search).equals("1 anuncio encontrado"));
        // The idle gives a late second write time to land before the entries are counted, so the
        // count of one shows that the same keyword in other letter case is stored only once.
        idleFor(300);
        assertEquals(1, savedSearches(search).split("\n").length);

        // Relaunching with the same intent runs the latest keyword again and shows it as typed in
        // the action bar title.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, search.getIntent()).setup().get();
        TestHost.idleUntil(() -> count(again).equals("1 anuncio encontrado"));
        assertEquals("Bosque Pick", again.getSupportActionBar().getTitle());
    }

    @Test
    public void linksOpenInCustomTabOrBrowserAndPushLaunchShowsContactDialog() {
        // Removing service/ from the backend's base URL gives the host root that image and listing
        // URLs are built on.
        String root = TestHost.backend().baseUrl().replace("service/", "");
        // These extras are the ones a push tap carries; the splash passes them on, and Search
        // opens the contact dialog with them.
        SearchActivity search = launch(new Intent().putExtra("title", "Feria de autos")
                .putExtra("description", "Este fin de semana").putExtra("image", root + "img/1001-1.png")
                .putExtra("link", "https://www.example.com/feria"));
        DialogFragment dialog = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag("TAG_CONTACT_DIALOG");
        assertTrue(dialog.getDialog().isShowing());
        View content = dialog.requireView();
        assertEquals("Feria de autos", text(content, R.id.tvTitle));
        assertEquals("Este fin de semana", text(content, R.id.tvDescription));
        // The image loads after the dialog is shown, so the test waits until a bitmap is set on
        // it.
        TestHost.idleUntil(() -> ((ImageView) content.findViewById(R.id.ivImage)).getDrawable() instanceof BitmapDrawable);
        content.findViewById(R.id.tvLink).performClick();
        assertEquals("https://www.example.com/feria", shadowOf(search).getNextStartedActivity().getDataString());

        int[] menuLinks = {R.id.action_usage_conditions, R.id.action_privacy_policy, R.id.action_publication_policies, R.id.action_feedback};
        int[] urls = {R.string.usage_conditions_web_link, R.string.privacy_policy_web_link, R.string.publication_policies_web_link, R.string.neoauto_play_store_web_link};
        // Each menu link opens its string resource URL as a plain ACTION_VIEW intent; at this
        // point no app offers the custom tabs service.
        for (int i = 0; i < menuLinks.length; i++) {
            shadowOf(search).clickMenuItem(menuLinks[i]);
            Intent browser = shadowOf(search).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(search.getString(urls[i]), browser.getDataString());
        }

        // A browser that also offers the custom tabs service opens a row's URL in a custom tab.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        shadowOf(search.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), browser);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "org.example.browser";
        shadowOf(search.getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("org.example.browser"), tabs);
        firstRow(search).performClick();
        Intent tab = shadowOf(search).getNextStartedActivity();
        assertEquals(root + "aviso/1001", tab.getDataString());
        // EXTRA_SESSION is added by CustomTabsIntent, so its presence shows the row opened a
        // custom tab and not the plain view intent seen in SearchTest.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void imageUsesTheLargerThumbnailOrThePlaceholder() {
        SearchResultResponse.ResultadosBean result = new SearchResultResponse.ResultadosBean();
        // A new bean with no image set already returns the placeholder URL.
        String placeholder = result.getImagen();
        assertTrue(placeholder, placeholder.startsWith("https://") && placeholder.contains("sin-foto"));
        result.setImagen(null);
        assertEquals(placeholder, result.getImagen());
        result.setImagen("  ");
        assertEquals(placeholder, result.getImagen());
        result.setImagen("https://img.example/86x85/a.jpg");
        // The getter swaps the thumbnail size in the path for 196x164, so 86x85 and 144x108 both
        // map to the larger size.
        assertEquals("https://img.example/196x164/a.jpg", result.getImagen());
        result.setImagen("https://img.example/144x108/b.jpg");
        assertEquals("https://img.example/196x164/b.jpg", result.getImagen());
    }

    /** Picks the first item the typed text offers in the field's dropdown, as a tap on it would. */
    private static void pick(AutoCompleteTextView field, String typed) {
        field.setText(typed);
        // Typing filters the adapter after a delay; waiting for exactly one match makes position 0
        // the item the typed text names.
        TestHost.idleUntil(() -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        // The private popup is reached by reflection so the item click runs through the same
        // listener path as a tap on the dropdown.
        ListPopupWindow dropdown = ReflectionHelpers.getField(field, "mPopup");
        TestHost.idleUntil(() -> dropdown.getListView().getChildCount() > 0);
        dropdown.performItemClick(0);
    }

    private static void openFilters(SearchActivity search) {
        shadowOf(search).clickMenuItem(R.id.action_filter);
        drawer(search.findViewById(R.id.dlGeneral), true);
    }

    /** Applies the drawer's filters: the search they start ends and the drawer closes. */
    private static void apply(SearchActivity search) {
        search.findViewById(R.id.btnApply).performClick();
        // The spinner must already be showing when the click returns, which shows that apply
        // started a search.
        assertTrue(refreshing(search));
        TestHost.idleUntil(() -> !refreshing(search));
        drawer(search.findViewById(R.id.dlGeneral), false);
    }

    private static boolean refreshing(SearchActivity search) {
        return ((SwipeRefreshLayout) search.findViewById(R.id.srlRefresh)).isRefreshing();
    }

    static void idleFor(long millis) {
        // This waits on wall-clock time while idleUntil keeps running pending tasks, so delayed
        // work such as a page request gets its chance to run.
        long end = System.currentTimeMillis() + millis;
        TestHost.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The host draws no frames, so the drawer's slide is advanced as each frame would. */
    private static void drawer(DrawerLayout drawer, boolean open) {
        TestHost.idleUntil(() -> {
            // computeScroll advances the drawer's slide by one step; with no frames drawn, the
            // drawer would otherwise never reach open or closed.
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END) == open;
        });
    }

    private static void searchFor(SearchActivity search, String text) {
        shadowOf(search).clickMenuItem(R.id.action_search);
        // The result comes back to the intent the menu item started, with the keyword and a
        // keyboard source, as the last-searches screen would return it.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("last_search_text", text).putExtra("origin_search_source", "keyboard"));
    }

    private static View firstRow(SearchActivity search) {
        RecyclerView rows = search.findViewById(R.id.rvSearchResult);
        // Rows appear only after the results arrive and a layout pass runs.
        TestHost.idleUntil(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    /** Scrolls to the last row until the expected results are all shown and no loading row follows them. */
    private static void scrollToEnd(RecyclerView rows, int results) {
        TestHost.idleUntil(() -> {
            int items = rows.getAdapter().getItemCount();
            // Scrolling to the last item is what asks for the next page; the loop repeats until
            // the count equals results and the last item is not the loading row, type 1.
            rows.scrollToPosition(items - 1);
            return items == results && rows.getAdapter().getItemViewType(items - 1) != 1;
        });
    }

    /** The saved recent searches, one "text TAB date" line each. */
    private static String savedSearches(Activity activity) {
        // Flag 0 is OPEN_READWRITE; the app's own database file is read directly, without the
        // app's data access layer.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("neoautolite_db").getPath(), null, 0);
        StringBuilder out = new StringBuilder();
        try (Cursor rows = db.rawQuery("SELECT name, creationDateTime FROM LastSearchEntity", null)) {
            while (rows.moveToNext()) {
                // A newline goes before every entry except the first, so split on newlines counts
                // the entries.
                out.append(out.length() > 0 ? "\n" : "").append(rows.getString(0)).append('\t').append(rows.getString(1));
            }
        }
        db.close();
        return out.toString();
    }
}
