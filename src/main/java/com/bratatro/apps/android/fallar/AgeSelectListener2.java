package com.bratatro.apps.android.fallar;

//Yaş seçimi.
class AgeSelectListener2 extends ProfilSecimListener {
    AgeSelectListener2(FalFormu form) {
        super(form);
    }
}
