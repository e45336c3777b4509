package com.bratatro.apps.android.fallar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Receives the push messages that MyFirebaseMessagingService hands to the open screen as the local
 * broadcast "com.bratatro.apps.android_NOTIFICATION" and shows the message's title and text.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private final Context context;

    public NotificationReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        String baslik = intent.getStringExtra("title");
        String mesaj = intent.getStringExtra("notification_message");
        Toast.makeText(context, (baslik == null ? "" : baslik + "\n") + (mesaj == null ? "" : mesaj), Toast.LENGTH_LONG).show();
    }
}
