/*
 * Drives the app's messaging service the way the platform would and inspects the notification it
 * posts and the PendingIntent behind a tap on it. serviceFor finds the service class the manifest
 * declares for an action and creates it. receive hands it a RemoteMessage and reads back the
 * notification posted under the message id's hash, and tapIntent unwraps the intent that a tap
 * would start. The tests cover the notification's visual fields, extras copied from the data map,
 * blank values, empty data and data-only messages.
 */
package pe.zentetro.neoautolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pe.zentetro.neoautolite.ui.search.SearchActivity;

/** A push message posts a notification whose tap opens Search with the message's extras. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /** The service the manifest declares for the messaging action, created as the host creates it. */
    static Service serviceFor(String action) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to this app's own manifest, and the class is
        // loaded by the name found there, so the test follows whichever service is declared for
        // the action.
        ResolveInfo info = app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0);
        // create() runs the service's onCreate, as the host does before delivering any message.
        return Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class)).create().get();
    }

    private static Notification receive(String id, Map<String, String> data) throws Exception {
        FirebaseMessagingService service = (FirebaseMessagingService) serviceFor("com.google.firebase.MESSAGING_EVENT");
        service.onMessageReceived(new RemoteMessage(id, "Oferta", "Nuevos autos", data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id.hashCode(), so the service must post each message
        // under that id. For example, m-0 and m-1 hash differently and give two separate
        // notifications instead of one replacing the other.
        return shadowOf(manager).getNotification(id.hashCode());
    }

    private static Intent tapIntent(Notification notification) {
        // The shadow returns the intent that was stored when the PendingIntent was created.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messagePostsNotificationThatOpensSearchWithItsExtras() throws Exception {
        // An earlier message is received first, so the last assertion can show that the second
        // message's extras did not replace the first message's tap intent.
        Notification earlier = receive("m-0", Collections.singletonMap("link", "http://link/0"));
        Map<String, String> data = new HashMap<>();
        data.put("description", "Descuento");
        data.put("image", "http://img/1.jpg");
        data.put("link", "http://link/1");
        Notification notification = receive("m-1", data);

        assertNotNull(notification);
        assertEquals("Oferta", shadowOf(notification).getContentTitle().toString());
        assertEquals("Nuevos autos", shadowOf(notification).getContentText().toString());
        assertEquals(R.drawable.ic_stat_notification, notification.getSmallIcon().getResId());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorAccent), notification.color);
        // FLAG_AUTO_CANCEL makes the notification dismiss itself when it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        Intent tap = tapIntent(notification);
        assertEquals(SearchActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("modal", false));
        assertEquals("Oferta", tap.getStringExtra("title"));
        assertEquals("Descuento", tap.getStringExtra("description"));
        assertEquals("http://img/1.jpg", tap.getStringExtra("image"));
        assertEquals("http://link/1", tap.getStringExtra("link"));
        assertEquals("http://link/0", tapIntent(earlier).getStringExtra("link")); // each message keeps its own tap
    }

    @Test
    public void tapIntentCarriesOnlyNonBlankDataAndNoDataMeansNoTap() throws Exception {
        Map<String, String> data = new HashMap<>();
        // A blank description, an empty link and a key the screen does not use are all expected to
        // stay out of the tap intent, while modal and title are still set.
        data.put("description", " ");
        data.put("link", "");
        data.put("other", "x");
        Intent tap = tapIntent(receive("m-2", data));
        assertTrue(tap.getBooleanExtra("modal", false));
        assertEquals("Oferta", tap.getStringExtra("title"));
        assertFalse(tap.hasExtra("description"));
        assertFalse(tap.hasExtra("image"));
        assertFalse(tap.hasExtra("link"));

        // With an empty data map a notification is still posted, but it has no content intent, so
        // tapping it opens nothing.
        Notification plain = receive("m-3", new HashMap<>());
        assertNotNull(plain);
        assertNull(plain.contentIntent);

        // A data-only message has no notification part: one is still posted, and its tap carries the data.
        FirebaseMessagingService service = (FirebaseMessagingService) serviceFor("com.google.firebase.MESSAGING_EVENT");
        service.onMessageReceived(new RemoteMessage("m-4", null, null, Collections.singletonMap("link", "http://link/4")));
        // This looks the notification up by id hash as receive() does; receive() is not used here
        // because it always passes a title and a body.
        Notification dataOnly = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("m-4".hashCode());
        assertEquals("http://link/4", tapIntent(dataOnly).getStringExtra("link"));
    }
}
