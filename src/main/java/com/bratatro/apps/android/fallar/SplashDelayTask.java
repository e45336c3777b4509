package com.bratatro.apps.android.fallar;

import android.content.Context;

//Açık ekrana gelen bildirim yayınını gösterir (NotificationReceiver).
class SplashDelayTask extends NotificationReceiver {
    SplashDelayTask(Context context) {
        super(context);
    }
}
