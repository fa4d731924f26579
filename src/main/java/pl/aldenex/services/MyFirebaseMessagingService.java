/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification.
 * onMessageReceived takes the title and body and passes them with the message's data map to
 * sendNotification. That method builds the notification on a channel named after the app. When the
 * data holds a deepLink entry, it attaches an intent that opens Main with that link. Messages
 * without a notification payload produce nothing.
 */
package pl.aldenex.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import pl.aldenex.R;
import pl.aldenex.activities.Main;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Make sure NPE won't happen
        if (message.getNotification() != null) {
            // Retrieve message
            RemoteMessage.Notification notification = message.getNotification();
            String title = notification.getTitle();
            String body = notification.getBody();

            // Show message as Android notification
            sendNotification(title, body, message.getData());
        }
    }

    private void sendNotification(String title, String body, Map<String, String> data) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8 on, a notification shows only in a channel of the app.
        String channelId = getString(R.string.app_name);
        // Runs for every message; the channel id and visible name are both the app_name string,
        // and the call is skipped below Android 8, where channels do not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        // Only a message whose data carries a deepLink key gets a content intent, and its value is
        // parsed as the intent's data URI.
        if (data.containsKey("deepLink")) {
            Intent intent = new Intent(this, Main.class);
            intent.setData(Uri.parse(data.get("deepLink")));
            intent.setAction(Intent.ACTION_VIEW);

            // If Main is already in the task, activities above it are closed rather than a new
            // copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_ONE_SHOT lets the pending intent be used only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            notificationBuilder.setContentIntent(pendingIntent);
        }

        // The notification id is always 0, so each new message replaces the notification this
        // service showed before.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
