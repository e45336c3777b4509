/*
 * Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api), which no registry
 * serves with the 1.x API that the app calls. It connects, then answers unpaid: no purchase is
 * ever made here.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
