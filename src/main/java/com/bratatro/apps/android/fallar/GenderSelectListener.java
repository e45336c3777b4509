/*
 * ProfilSecimListener for the gender spinner, forwarding only the form.
 */
package com.bratatro.apps.android.fallar;

//Cinsiyet seçimi.
class GenderSelectListener extends ProfilSecimListener {
    GenderSelectListener(FalFormu form) {
        super(form);
    }
}
