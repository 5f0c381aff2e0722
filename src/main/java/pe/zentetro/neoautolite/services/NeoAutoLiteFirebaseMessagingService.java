package pe.zentetro.neoautolite.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kotlin.text.StringsKt;

import pe.zentetro.neoautolite.R;
import pe.zentetro.neoautolite.ui.search.SearchActivity;

public final class NeoAutoLiteFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Builds and posts a notification for every message. A tap intent is attached only when the
     * data payload is non-empty, so notification-only messages open nothing. A data-only message has
     * no notification part, so its notification has no title or text.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context context = this;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "neoauto_default").setSmallIcon(R.drawable.ic_stat_notification).setColor(ContextCompat.getColor(context, R.color.colorAccent));
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        notificationBuilder.setContentTitle(notification != null ? notification.getTitle() : null);
        notificationBuilder.setContentText(notification != null ? notification.getBody() : null);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationBuilder.setAutoCancel(true);
        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty()) {
            // The optional extras are added only when non-blank, so SearchActivity sees them
            // absent rather than empty. The modal and title extras are always set.
            Intent intent = new Intent(context, SearchActivity.class);
            // New task, clearing any existing one
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("modal", true);
            intent.putExtra("title", notification != null ? notification.getTitle() : null);
            String description = data.get("description");
            if (!(description == null || StringsKt.isBlank(description))) {
                intent.putExtra("description", description);
            }
            String image = data.get("image");
            if (!(image == null || StringsKt.isBlank(image))) {
                intent.putExtra("image", image);
            }
            String link = data.get("link");
            if (link != null && !StringsKt.isBlank(link)) {
                intent.putExtra("link", link);
            }
            // The request code is the message ID's hash, so each message keeps its own PendingIntent
            // with its own extras; FLAG_UPDATE_CURRENT updates it in place when a message ID repeats.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context, remoteMessage.getMessageId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        String messageId = remoteMessage.getMessageId();
        // The ID is derived from the message ID's hash, so a repeated message ID replaces its
        // earlier notification rather than adding one.
        notificationManager.notify(messageId.hashCode(), notificationBuilder.build());
    }
}
