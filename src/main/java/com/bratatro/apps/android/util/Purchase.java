package com.bratatro.apps.android.util;

/** An in-app purchase: its product (SKU) and the token that consumes it. */
public class Purchase {
    String mSku;
    String mToken;

    Purchase(String sku, String token) {
        mSku = sku;
        mToken = token;
    }

    public String getSku() {
        return mSku;
    }

    @Override
    public String toString() {
        return "Purchase: " + mSku;
    }
}
