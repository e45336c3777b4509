/*
 * Passes the Play Billing setup response code straight to the form, which decides what any code
 * other than OK means.
 */
package com.bratatro.apps.android.fallar;

import com.android.billingclient.api.BillingClientStateListener;

//Ödeme servisine bağlanma sonucunu forma bildirir.
class OdemeBaglantisi implements BillingClientStateListener {
    private final FalFormu form;

    OdemeBaglantisi(FalFormu form) {
        this.form = form;
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        form.odemeBaglandi(responseCode);
    }

    /**
     * Nothing reaches the form when the service disconnects after setup.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
