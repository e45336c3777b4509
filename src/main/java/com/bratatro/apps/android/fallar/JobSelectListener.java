/*
 * Behaves exactly as ProfilSecimListener and adds no code of its own.
 */
package com.bratatro.apps.android.fallar;

//Meslek seçimi.
class JobSelectListener extends ProfilSecimListener {
    JobSelectListener(FalFormu form) {
        super(form);
    }
}
