/*
 * ProfilSecimListener for the age spinner, forwarding only the form.
 */
package com.bratatro.apps.android.fallar;

//Yaş seçimi.
class AgeSelectListener extends ProfilSecimListener {
    AgeSelectListener(FalFormu form) {
        super(form);
    }
}
