package com.bratatro.apps.android.fallar;

import android.view.View;

import android.content.DialogInterface;

//Erken fal istendi: pencere kapanır ve erken fal ürünü satın alınır; fal, satın alma tüketilince gönderilir.
class EarlyFortuneAcceptListener implements View.OnClickListener {
    private final HazirFotoluKahve form;
    private final DialogInterface dialog;

    EarlyFortuneAcceptListener(HazirFotoluKahve form, DialogInterface dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        form.fortuneKey = 1;
        form.launchPurchaseFlow(form.productId);
    }
}
