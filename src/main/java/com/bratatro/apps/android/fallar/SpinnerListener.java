/*
 * Behaves exactly as ProfilSecimListener and adds no code of its own.
 */
package com.bratatro.apps.android.fallar;

//Falcı (yorumcu) seçimi.
class SpinnerListener extends ProfilSecimListener {
    SpinnerListener(FalFormu form) {
        super(form);
    }
}
