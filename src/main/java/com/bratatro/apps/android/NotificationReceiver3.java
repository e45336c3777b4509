package com.bratatro.apps.android;

import android.content.Context;

import com.bratatro.apps.android.fallar.NotificationReceiver;

//Duyuru ekranına gelen bildirim yayınını gösterir.
class NotificationReceiver3 extends NotificationReceiver {
    NotificationReceiver3(Context context) {
        super(context);
    }
}
