/*
 * Button listener that closes the early-fortune dialog and sends a FotoluKahve fortune at once,
 * without starting a purchase.
 */
package com.bratatro.apps.android.fallar;

import android.view.View;

import android.content.DialogInterface;

//Erken fal istenmedi: pencere kapanır ve fal normal sırayla gönderilir.
class EarlyFortuneDeclineClick implements View.OnClickListener {
    private final FotoluKahve form;
    private final DialogInterface dialog;

    EarlyFortuneDeclineClick(FotoluKahve form, DialogInterface dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Cleared before sending, because the accept path sets it to 1. The form then does not
        // treat this fortune as a pending early one.
        form.pendingFalCount = 0;
        form.sendFortune("");
    }
}
