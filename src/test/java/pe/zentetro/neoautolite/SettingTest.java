/*
 * Robolectric tests of the settings screen. Each test builds a SettingActivity through its full
 * lifecycle, clicks rows by view id and then checks what the shadow activity recorded: the intents
 * it started, the analytics events logged through FirebaseAnalytics.getInstance, and whether it is
 * finishing. The started-intent queue is consumed in order, so every click that opens a screen
 * must be matched by exactly one read of that queue.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import pe.zentetro.neoautolite.ui.notification.NotificationActivity;
import pe.zentetro.neoautolite.ui.setting.SettingActivity;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * setup() drives create, start, resume and visible, so the views exist and their click
     * listeners are attached before any findViewById or performClick.
     */
    private static SettingActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void showsVersionOpensNotificationSettingsAndGoesBack() {
        SettingActivity activity = launch();
        // The expected string is a literal, so any change to the app's version number or to how
        // the screen formats it must be made here too.
        assertEquals("1.0.9 (build 0)", ((TextView) activity.findViewById(R.id.tvVersionNumber)).getText().toString());

        activity.findViewById(R.id.tvNotificationSettings).performClick();
        // getNextStartedActivity removes the earliest recorded intent. A click that started
        // nothing would give null and fail on getComponent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());

        // The toolbar's navigation icon has no id to look up, so it is found by type. Going back
        // is checked only as the activity finishing itself, not as a new intent.
        navigationButton(activity.findViewById(R.id.toolbar)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachLinkRowLogsItsOptionAndOpensItsPageInTheBrowser() {
        SettingActivity activity = launch();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);

        // The event count is taken right before each click because assertLinkOpened expects
        // exactly one new event at that index. The second count is needed because the first click
        // already added one.
        int before = analytics.getEvents().size();
        activity.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertLinkOpened(activity, analytics, before, "internal_policies", activity.getString(R.string.neoauto_center_help_link));

        before = analytics.getEvents().size();
        activity.findViewById(R.id.tvAboutUs).performClick();
        assertLinkOpened(activity, analytics, before, "about_us", activity.getString(R.string.neoauto_web_link));
    }

    /**
     * For example, with before = 2 the list must hold 3 events, and events[2] must be named
     * "settings" with the given "option" parameter. The intent must be ACTION_VIEW with data
     * equal, as a whole string, to the link from resources.
     */
    private static void assertLinkOpened(Activity activity, FirebaseAnalytics analytics, int before, String option, String link) {
        List<FirebaseAnalytics.Event> events = analytics.getEvents();
        assertEquals(before + 1, events.size());
        FirebaseAnalytics.Event event = events.get(before);
        assertEquals("settings", event.name);
        assertEquals(option, event.params.getString("option"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    /**
     * Returns the first ImageButton child, which relies on the navigation button coming before any
     * other ImageButton in the toolbar. The AssertionError is thrown when no navigation icon was
     * set.
     */
    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) {
                return child;
            }
        }
        throw new AssertionError("toolbar has no navigation button");
    }
}
