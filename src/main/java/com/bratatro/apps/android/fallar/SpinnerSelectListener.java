/*
 * Behaves exactly as ProfilSecimListener and adds no code of its own.
 */
package com.bratatro.apps.android.fallar;

//Falcı (yorumcu) seçimi.
class SpinnerSelectListener extends ProfilSecimListener {
    SpinnerSelectListener(FalFormu form) {
        super(form);
    }
}
