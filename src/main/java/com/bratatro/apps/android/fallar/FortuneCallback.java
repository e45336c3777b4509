package com.bratatro.apps.android.fallar;

//Fal gönderiminin cevabı (GonderimCevabi).
class FortuneCallback extends GonderimCevabi {
    FortuneCallback(FalFormu form) {
        super(form);
    }
}
