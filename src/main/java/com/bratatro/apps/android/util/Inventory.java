package com.bratatro.apps.android.util;

import java.util.HashMap;
import java.util.Map;

/** The purchases the member owns and has not consumed yet, by SKU. */
public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
