/*
 * Only forwards the form and the purchase, so consume results reach tuketildi unchanged.
 */
package com.bratatro.apps.android.fallar;

import com.android.billingclient.api.Purchase;

//Satın alınan ürünün tüketilmesi (SatinAlmaTuketici).
class PurchaseHandler extends SatinAlmaTuketici {
    PurchaseHandler(FalFormu form, Purchase satinAlma) {
        super(form, satinAlma);
    }
}
