package com.bratatro.apps.android.fallar;

import android.content.Context;

//Falcı listesini ve kredileri yükler ya da kredi harcar (KrediGorevi).
class LoadCreditsTask extends KrediGorevi {
    <T extends Context & FalFormu> LoadCreditsTask(T context, T form, String islem, String uyeId, String tip, String miktar, String islem2) {
        super(context, form, islem, uyeId, tip, miktar, islem2);
    }
}
