package com.bratatro.apps.android.fallar;

//Cinsiyet seçimi.
class GenderSelectListener2 extends ProfilSecimListener {
    GenderSelectListener2(FalFormu form) {
        super(form);
    }
}
