package com.bratatro.apps.android.fallar;

//Fal gönderiminin cevabı (GonderimCevabi).
class FortuneSendCallback extends GonderimCevabi {
    FortuneSendCallback(FalFormu form) {
        super(form);
    }
}
