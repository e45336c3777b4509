package com.bratatro.apps.android.fallar;

//Fal hakkı ve puan durumu cevabı (FalHakkiCevabi).
class FortuneStatusCallback extends FalHakkiCevabi {
    FortuneStatusCallback(FalFormu form) {
        super(form);
    }
}
