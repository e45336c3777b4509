/*
 * Handles incoming push messages by reading two saved flags through SessionManager and then either
 * relaying the data payload inside the app or posting a system notification. When "cevrimici" is 1
 * all payload fields go into an Intent with a fixed action; otherwise, if "notification" is 1,
 * showNotification builds a notification that opens DemoMain. Messages with an empty data map
 * are ignored. Settings are read fresh on each message, so changes take effect on the next one.
 */
package com.bratatro.apps.android.yardimcilar;

import com.bratatro.apps.android.SessionManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratatro.apps.android.demo.DemoMain;
import com.bratatro.apps.android.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    SessionManager prefs;
    HashMap<String, String> settings;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("ONMESSAGERECEIVED", "ÇALIŞTI");
        prefs = new SessionManager(getApplicationContext());
        settings = prefs.getUserDetails();
        String cevrimici = settings.get("cevrimici");
        // A missing online flag counts as offline, so the notification path is used.
        if(cevrimici == null){
            cevrimici = "0";
        }
        String notification = settings.get("notification");
        // A missing notification flag is saved as "1", turning notifications on by default from
        // then on.
        if(notification == null){
            prefs.setNotification( "1");
            notification = "1";
        }
        if (remoteMessage.getData().size() > 0) {
            // Absent keys give null, which is passed on as-is to the intent extras or the
            // notification.
            final String title = remoteMessage.getData().get("title");
            final String notifTipi = remoteMessage.getData().get("notifTipi");
            final String notification_message = remoteMessage.getData().get("notification_message");
            final String mesajMetni = remoteMessage.getData().get("mesajMetni");
            final String gonderenId = remoteMessage.getData().get("gonderenId");
            final String msjGonderenRumuz = remoteMessage.getData().get("msjGonderenRumuz");
            final String msjTarih = remoteMessage.getData().get("msjTarih");


            // Integer.parseInt throws NumberFormatException if a stored flag is not numeric,
            // ending this call.
            if(Integer.parseInt(cevrimici) == 1){
                // Online: forward the message data as a local broadcast instead of a notification
                Log.e("ONMESSAGERECEIVED", "BroadcastManager çalıştı");
                Intent intent = new Intent("com.bratatro.apps.android_NOTIFICATION");
                intent.putExtra("title", title);
                intent.putExtra("notifTipi", notifTipi);
                intent.putExtra("notification_message", notification_message);
                intent.putExtra("mesajMetni", mesajMetni);
                intent.putExtra("gonderenId", gonderenId);
                intent.putExtra("msjGonderenRumuz", msjGonderenRumuz);
                intent.putExtra("msjTarih", msjTarih);

                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }else{
                // When offline with notifications set to anything but 1, the message is dropped
                // silently.
                if(Integer.parseInt(notification) == 1) {
                    Log.e("ONMESSAGERECEIVED", "getData - cevrimici else çalıştı");
                    showNotification(notification_message, title);
                }
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        // Only delegates to the superclass.
        super.onNewToken(s);
    }
    private void showNotification(String message, String title) {
        Intent intent = new Intent(this, DemoMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT (immutable, as Android 12 requires): the pending intent can be sent once, and tapping
        // opens DemoMain with CLEAR_TOP removing activities above an existing instance.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        String channel_id = "Bratatro";
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channel_id)
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one that already exists with this id
        // leaves it as is, so repeating this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channel_id,
                    "Bildirimler",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
