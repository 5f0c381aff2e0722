/*
 * Checks that the notification settings screen lists three switches, each bound to one boolean in
 * the app's preferences file and to one messaging topic. prefs() opens the preferences file the
 * screen reads, launch() starts the screen and waits until all three rows are bound, and row()
 * reaches a row's switch. Each test seeds the preferences and the topic state before launch,
 * because the screen reads them when it binds its rows.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pe.zentetro.neoautolite.ui.notification.NotificationActivity;

/** Notification settings, saved to the app's preferences and mirrored to topic subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("neoautolite_preferences", Context.MODE_PRIVATE);
    }

    private static RecyclerView launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcvNotificationSetting);
        // RecyclerView binds rows during layout, after setup returns; waiting for exactly three
        // children means every position has a view holder, which row() needs because
        // findViewHolderForAdapterPosition returns null for an unbound position.
        TestHost.idleUntil(() -> list.getChildCount() == 3);
        return list;
    }

    private static SwitchCompat row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.swiEnable);
    }

    @Test
    public void switchesShowSavedChoicesAndATogglePersistsAndSubscribes() {
        prefs().edit().putBoolean("keyNotificationEvent", true).putBoolean("keyNotificationPromotion", false)
                .putBoolean("keyNotificationMessage", true).commit();
        // The topic starts unsubscribed, so the contains check after the click proves the click
        // subscribed it rather than state left by another test.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("promotions");
        RecyclerView list = launch();
        assertEquals("Promociones", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(row(list, 0).isChecked());
        assertFalse(row(list, 1).isChecked());
        assertTrue(row(list, 2).isChecked());

        // Promotions goes from off to on, so both its preference and its topic subscription must
        // now read as on.
        row(list, 1).performClick();

        assertTrue(prefs().getBoolean("keyNotificationPromotion", false));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("promotions"));
    }

    @Test
    public void eachSwitchOwnsItsPreferenceAndTopicBothWays() {
        String[] keys = {"keyNotificationEvent", "keyNotificationPromotion", "keyNotificationMessage"};
        String[] topics = {"events", "promotions", "neoauto_messages"};
        // Clearing the file makes every key fall back to its default, and with every topic
        // unsubscribed each switch starts off.
        prefs().edit().clear().commit();
        for (String topic : topics) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
        RecyclerView list = launch();
        // The first pass turns the switches on in order; after click i, keys and topics at j <= i
        // are on and the rest still off. For example, after i = 1 events and promotions are on and
        // neoauto_messages is still off, which shows that each switch touches only its own pair.
        for (int i = 0; i < 3; i++) {
            row(list, i).performClick();
            for (int j = 0; j < 3; j++) {
                assertEquals(keys[j], j <= i, prefs().getBoolean(keys[j], false));
                assertEquals(topics[j], j <= i, FirebaseMessaging.getInstance().getSubscribedTopics().contains(topics[j]));
            }
        }
        for (int i = 0; i < 3; i++) {
            row(list, i).performClick();
            for (int j = 0; j < 3; j++) {
                // The second pass turns the switches off in the same order. The default here is
                // true, so a key that is missing instead of written as false fails the check.
                assertEquals(keys[j], j > i, prefs().getBoolean(keys[j], true));
                assertEquals(topics[j], j > i, FirebaseMessaging.getInstance().getSubscribedTopics().contains(topics[j]));
            }
        }
    }
}
