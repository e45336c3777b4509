/*
 * Binds one Purchase to one consume request, so the form learns which purchase a result belongs
 * to.
 */
package com.bratatro.apps.android.fallar;

import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

//Satın alınan ürünün tüketilmesinin sonucunu, satın almayla birlikte forma bildirir.
class SatinAlmaTuketici implements ConsumeResponseListener {
    private final FalFormu form;
    private final Purchase satinAlma;

    SatinAlmaTuketici(FalFormu form, Purchase satinAlma) {
        this.form = form;
        this.satinAlma = satinAlma;
    }

    @Override
    public void onConsumeResponse(int responseCode, String purchaseToken) {
        // The returned token is not forwarded; the form gets the stored purchase and the raw code,
        // where BillingResponse.OK means consumed.
        form.tuketildi(satinAlma, responseCode);
    }
}
