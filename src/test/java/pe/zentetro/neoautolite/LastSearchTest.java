/*
 * Exercises the last-searches screen that the search screen opens: the saved list, filtering by
 * typed text, returning a chosen text with its origin, deleting through a confirmation dialog,
 * voice input and closing. The open helper saves searches through a SearchViewModel built by the
 * screen's own factory, so they land in the database the screen lists, and then waits for the
 * list. Results are read from the finishing activity's result intent. Its extras carry the text
 * and an origin of last_search, keyboard or voice.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.car.LastSearchEntity;
import app.car.SearchViewModel;
import pe.zentetro.neoautolite.ui.lastsearch.LastSearchActivity;
import pe.zentetro.neoautolite.ui.search.SearchActivity;

/** The last-searches screen, started as the search screen starts it, over searches saved in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class LastSearchTest {

    @Before
    public void freshImageLoader() {
        // Resets the image loader held by TestHost before each test.
        TestHost.resetImageLoader();
    }

    /** Saved searches listed newest first; a tap returns one to the search screen and re-dates it to the top. */
    @Test
    public void tappedSearchIsReturnedAndMovesToTheTop() {
        LastSearchActivity screen = open("", "Kia Rio", "Toyota Yaris", "Nissan Sentra");
        // Newest first: the last text saved carries the latest timestamp.
        assertEquals(Arrays.asList("Nissan Sentra", "Toyota Yaris", "Kia Rio"), shown(screen));

        // Row 2 is the oldest entry, Kia Rio.
        row(screen, 2).performClick();
        assertResult(screen, "Kia Rio", "last_search");
        // The new timestamp is saved asynchronously, so a fresh screen is polled until Kia Rio
        // heads the list.
        assertEquals(Arrays.asList("Kia Rio", "Nissan Sentra", "Toyota Yaris"), shownOnceSaved(open(""), "Kia Rio"));
    }

    /** Typed text filters the list case-insensitively in its order (empty shows all); the keyboard's search returns the text. */
    @Test
    public void typingFiltersAndKeyboardSearchReturnsTypedText() {
        LastSearchActivity screen = open("", "toyota hilux", "Kia Rio", "TOYOTA Yaris");
        EditText field = screen.findViewById(R.id.etSearch);
        field.setText("Toyo");
        // Matching ignores case, and the filtered rows keep their newest-first order.
        assertEquals(Arrays.asList("TOYOTA Yaris", "toyota hilux"), shown(screen));
        field.setText("rio");
        assertEquals(Arrays.asList("Kia Rio"), shown(screen));
        field.setText("");
        assertEquals(Arrays.asList("TOYOTA Yaris", "Kia Rio", "toyota hilux"), shown(screen));

        // Text that matches no saved search is still returned.
        field.setText("Hilux 2019");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertResult(screen, "Hilux 2019", "keyboard");
    }

    /** A long press asks with the search's text; cancel keeps it, accept deletes it from the database; the list follows the field. */
    @Test
    public void longPressDeletesOnlyWhenAccepted() {
        // Opened pre-filtered by rio and then cleared, so rows 0 and 2 refer to the full list:
        // Nissan Sentra and Kia Rio.
        LastSearchActivity screen = open("rio", "Kia Rio", "Toyota Yaris", "Nissan Sentra");
        ((EditText) screen.findViewById(R.id.etSearch)).setText("");
        row(screen, 2).performLongClick();
        // The dialog's title is the search text; cancel leaves the row in place.
        clickInDialog(screen, "Kia Rio", R.id.btnCancel);
        row(screen, 0).performLongClick();
        clickInDialog(screen, "Nissan Sentra", R.id.btnAccept);
        // Deletion runs asynchronously, so the list is polled until the row is gone.
        TestHost.idleUntil(() -> !shown(screen).contains("Nissan Sentra"));
        assertEquals(Arrays.asList("Toyota Yaris", "Kia Rio"), shown(screen));
        // A fresh screen reads the database, which shows the deletion was stored.
        assertEquals(Arrays.asList("Toyota Yaris", "Kia Rio"), shown(open("")));
    }

    /** Voice: without a recogniser app a toast; with one, its first match is searched with origin voice. */
    @Test
    public void voiceSearchUsesRecogniserResultOrToastsWithoutOne() {
        LastSearchActivity screen = open("");
        // With checks on, Robolectric throws when an intent resolves to no activity; with no
        // recogniser registered, the screen shows a toast and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.ibVoice).performClick();
        assertEquals(screen.getString(R.string.require_one_voice_app_at_least), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "speech.app";
        recogniser.activityInfo.name = "speech.app.Recognizer";
        // Registers a recogniser for the speech intent so the next tap can start it.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
        screen.findViewById(R.id.ibVoice).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        ArrayList<String> matches = new ArrayList<>(Arrays.asList("Toyota Corolla", "Toyota Corona"));
        // Feeds the recogniser's result back; only the first match is used.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, matches));
        assertResult(screen, "Toyota Corolla", "voice");
    }

    /** Clear empties the field and brings the voice button back; back and a tap on the background close the screen. */
    @Test
    public void clearEmptiesFieldAndBackOrBackgroundCloses() {
        LastSearchActivity screen = open("kia", "Kia Rio", "Toyota Yaris");
        assertEquals(Arrays.asList("Kia Rio"), shown(screen));
        // The voice button is hidden while the field holds text.
        assertEquals(View.GONE, screen.findViewById(R.id.ibVoice).getVisibility());
        screen.findViewById(R.id.ibClose).performClick();
        assertEquals("", ((EditText) screen.findViewById(R.id.etSearch)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ibVoice).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ibClose).getVisibility());
        assertEquals(Arrays.asList("Toyota Yaris", "Kia Rio"), shown(screen));

        // Back finishes the screen.
        screen.findViewById(R.id.btnBack).performClick();
        TestHost.idleUntil(screen::isFinishing);
        LastSearchActivity other = open("");
        other.findViewById(R.id.flGeneral).performClick();
        TestHost.idleUntil(other::isFinishing);
        // Closing from the background sets no result intent.
        assertNull(shadowOf(other).getResultIntent());
    }

    /**
     * Starts the screen as SearchActivity.openLastSearch does, after saving the texts (oldest first, a day apart) as the
     * search screen saves its searches, and waits until the list has appeared with those matching the (lower-case) searched text.
     */
    private static LastSearchActivity open(String searchedText, String... textsOldestFirst) {
        // Started with only the searched text, as the search screen passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LastSearchActivity.class)
                .putExtra(SearchActivity.TAG_EXTRA_SEARCHED_TEXT, searchedText);
        LastSearchActivity screen = Robolectric.buildActivity(LastSearchActivity.class, intent).setup().get();
        // Built by the screen's own factory, so the saves reach the database the screen observes.
        SearchViewModel searchScreen = screen.viewModelFactory.create(SearchViewModel.class);
        for (int i = 0; i < textsOldestFirst.length; i++) {
            // Each text gets day 10 plus its index at the same hour, so later texts sort newer;
            // appending one digit allows at most ten texts.
            searchScreen.saveSearch(new LastSearchEntity(textsOldestFirst[i], "2024-01-1" + i + " 09:30:00"));
        }
        RecyclerView list = screen.findViewById(R.id.rcvLastSearch);
        TestHost.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        // Counts the texts the screen should list: lower-cased text containing searchedText, which
        // must therefore be given in lower case.
        long matching = Arrays.stream(textsOldestFirst).filter(t -> t.toLowerCase().contains(searchedText)).count();
        // Waits for at least that many rows, since the adapter fills only after the saves arrive.
        TestHost.idleUntil(() -> list.getAdapter().getItemCount() >= matching);
        return screen;
    }

    private static List<String> shown(LastSearchActivity screen) {
        // Idles first so pending list updates are laid out before reading.
        TestHost.idleUntil(() -> true);
        RecyclerView list = screen.findViewById(R.id.rcvLastSearch);
        List<String> texts = new ArrayList<>();
        // Reads only laid-out rows, each of which is itself a TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static List<String> shownOnceSaved(LastSearchActivity screen, String first) {
        // Waits until the list is non-empty and its first row equals first.
        TestHost.idleUntil(() -> !shown(screen).isEmpty() && shown(screen).get(0).equals(first));
        return shown(screen);
    }

    private static View row(LastSearchActivity screen, int position) {
        TestHost.idleUntil(() -> true);
        // Position is a child index among laid-out rows, which matches the list position while
        // nothing is scrolled.
        return ((RecyclerView) screen.findViewById(R.id.rcvLastSearch)).getChildAt(position);
    }

    private static void clickInDialog(LastSearchActivity screen, String expectedTitle, int button) {
        // The confirmation dialog is found by its fragment tag, after idling until it is added.
        TestHost.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("last_search_dialog") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("last_search_dialog");
        assertEquals(expectedTitle, ((TextView) dialog.requireView().findViewById(R.id.tvTitle)).getText().toString());
        dialog.requireView().findViewById(button).performClick();
        // Returns only after the dialog is gone, so the next step works on the updated screen.
        TestHost.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("last_search_dialog") == null);
    }

    private static void assertResult(LastSearchActivity screen, String text, String origin) {
        // A returned search finishes the screen with RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(text, result.getStringExtra(SearchActivity.EXTRA_LAST_SEARCH_TEXT));
        assertEquals(origin, result.getStringExtra(SearchActivity.TAG_TEXT_ORIGIN));
    }
}
