/*
 * Lets one form handle several spinners through a single method, telling them apart by the
 * spinner's view id.
 */
package com.bratatro.apps.android.fallar;

import android.view.View;
import android.widget.AdapterView;

//Bir spinner'daki seçimi, spinner'ın kimliğiyle forma bildirir.
class ProfilSecimListener implements AdapterView.OnItemSelectedListener {
    private final FalFormu form;

    ProfilSecimListener(FalFormu form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position is the zero-based adapter index; Android also calls this when the spinner is
        // first laid out, so the form receives the initial selection too.
        form.secimYapildi(parent.getId(), position);
    }

    /**
     * A cleared selection is not passed on to the form.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
