/*
 * Button listener that closes the early-fortune dialog and sends a HazirFotoluKahve fortune at
 * once, without starting a purchase.
 */
package com.bratatro.apps.android.fallar;

import android.view.View;

import android.content.DialogInterface;

//Erken fal istenmedi: pencere kapanır ve fal normal sırayla gönderilir.
class EarlyFortuneDeclineListener implements View.OnClickListener {
    private final HazirFotoluKahve form;
    private final DialogInterface dialog;

    EarlyFortuneDeclineListener(HazirFotoluKahve form, DialogInterface dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Cleared before sending, because the accept path sets it to 1. The form therefore sees no
        // pending early fortune.
        form.fortuneKey = 0;
        form.sendFortune("");
    }
}
