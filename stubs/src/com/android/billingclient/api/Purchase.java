/*
 * Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api), which no registry
 * serves with the 1.x API that the app calls. It connects, then answers unpaid: no purchase is
 * ever made here.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }


}
