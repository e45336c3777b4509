package com.bratatro.apps.android.fallar;

import android.content.Context;

//Açık ekrana gelen bildirim yayınını gösterir (NotificationReceiver).
class NotificationReceiver2 extends NotificationReceiver {
    NotificationReceiver2(Context context) {
        super(context);
    }
}
