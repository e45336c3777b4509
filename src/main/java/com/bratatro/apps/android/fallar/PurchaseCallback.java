/*
 * Only forwards the form and the purchase, so consume results go to tuketildi unchanged.
 */
package com.bratatro.apps.android.fallar;

import com.android.billingclient.api.Purchase;

//Satın alınan ürünün tüketilmesi (SatinAlmaTuketici).
class PurchaseCallback extends SatinAlmaTuketici {
    PurchaseCallback(FalFormu form, Purchase satinAlma) {
        super(form, satinAlma);
    }
}
