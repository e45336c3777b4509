package com.bratatro.apps.android.fallar;

import android.view.View;

import android.content.DialogInterface;

//Erken fal istendi: pencere kapanır ve erken fal ürünü satın alınır; fal, satın alma tüketilince gönderilir.
class EarlyFortuneAcceptClick implements View.OnClickListener {
    private final FotoluKahve form;
    private final DialogInterface dialog;

    EarlyFortuneAcceptClick(FotoluKahve form, DialogInterface dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        form.pendingFalCount = 1;
        form.purchaseProduct(form.falProductId);
    }
}
