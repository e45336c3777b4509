/*
 * Behaves exactly as ProfilSecimListener and adds no code of its own.
 */
package com.bratatro.apps.android.fallar;

//Meslek seçimi.
class ProfessionSelectListener extends ProfilSecimListener {
    ProfessionSelectListener(FalFormu form) {
        super(form);
    }
}
