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
        NotificationCompat.Builder titleBuilder = notificationBuilder.setContentTitle(notification != null ? notification.getTitle() : null);
        RemoteMessage.Notification notification2 = remoteMessage.getNotification();
        NotificationCompat.Builder contentText = titleBuilder.setContentText(notification2 != null ? notification2.getBody() : null);
        contentText.setPriority(0);
        NotificationCompat.Builder defaults = contentText.setDefaults(-1);
        boolean linkBlank = true;
        NotificationCompat.Builder autoCancel = defaults.setAutoCancel(true);
        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty()) {
            // The optional extras are added only when non-blank, so SearchActivity sees them
            // absent rather than empty. The modal and title extras are always set.
            Intent intent = new Intent(context, SearchActivity.class);
            // New task, clearing any existing one
            intent.setFlags(268468224);
            intent.putExtra("modal", true);
            RemoteMessage.Notification notification3 = remoteMessage.getNotification();
            intent.putExtra("title", notification3 != null ? notification3.getTitle() : null);
            CharSequence charSequence = remoteMessage.getData().get("description");
            if (!(charSequence == null || StringsKt.isBlank(charSequence))) {
                intent.putExtra("description", remoteMessage.getData().get("description"));
            }
            CharSequence charSequence2 = remoteMessage.getData().get("image");
            if (!(charSequence2 == null || StringsKt.isBlank(charSequence2))) {
                intent.putExtra("image", remoteMessage.getData().get("image"));
            }
            CharSequence charSequence3 = remoteMessage.getData().get("link");
            if (charSequence3 != null && !StringsKt.isBlank(charSequence3)) {
                linkBlank = false;
            }
            if (!linkBlank) {
                intent.putExtra("link", remoteMessage.getData().get("link"));
            }
            // The request code is the message ID's hash, so each message keeps its own PendingIntent
            // with its own extras; flag 134217728 updates it in place when a message ID repeats.
            autoCancel.setContentIntent(PendingIntent.getActivity(context, remoteMessage.getMessageId().hashCode(), intent, 134217728));
        }
        String messageId = remoteMessage.getMessageId();
        // The ID is derived from the message ID's hash, so a repeated message ID replaces its
        // earlier notification rather than adding one.
        notificationManager.notify(messageId.hashCode(), autoCancel.build());
    }
}
