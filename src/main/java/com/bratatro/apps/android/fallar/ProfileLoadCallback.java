package com.bratatro.apps.android.fallar;

//Fal hakkı ve puan durumu cevabı (FalHakkiCevabi).
class ProfileLoadCallback extends FalHakkiCevabi {
    ProfileLoadCallback(FalFormu form) {
        super(form);
    }
}
