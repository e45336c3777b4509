/*
 * Wraps a BillingClient behind the callback interfaces of the older in-app billing helper.
 * launchPurchaseFlow records the SKU and listener; the client's purchase update then arrives in
 * onPurchasesUpdated, which completes the flow and stores the bought items in mInventory.
 * consumeAsync removes an item from mInventory once it is consumed. mAsyncOperation acts as a
 * single-slot guard: flagStartAsync fills it and each completion path clears it.
 */
package com.bratatro.apps.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * In-app billing for the main version's fortune screens, over the Play Billing client: set up,
 * buy one product, list what is owned and consume it. One asynchronous operation runs at a time.
 */
public class IabHelper implements PurchasesUpdatedListener {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    BillingClient mBillingClient;
    /**
     * Becomes true only after an OK setup, and false again on disconnect or dispose.
     */
    boolean mSetupDone = false;
    boolean mDisposed = false;
    /**
     * Name of the running operation, or null when idle; the name also appears in the exception
     * message.
     */
    String mAsyncOperation = null;
    /**
     * queryInventoryAsync returns this as is, so it lists only purchases completed through this
     * instance and not yet consumed.
     */
    Inventory mInventory = new Inventory();
    String mPurchasingSku;
    /**
     * Holds the listener of the pending purchase; a null value here means no purchase is waiting.
     */
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The client is built on the application context, so it does not hold the activity, and
        // this helper receives every purchase update.
        mBillingClient = BillingClient.newBuilder(ctx.getApplicationContext()).setListener(this).build();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Any code other than OK leaves mSetupDone false, while the listener still gets
                // that code as a failed IabResult.
                mSetupDone = responseCode == BillingResponse.OK;
                // After disposeWhenFinished the listener is skipped, but mSetupDone is still
                // updated.
                if (listener != null && !mDisposed) {
                    listener.onIabSetupFinished(new IabResult(responseCode, "Setup finished"));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing is reported to the setup listener when the service disconnects.
                mSetupDone = false;
            }
        });
    }

    /**
     * Completes at once on the caller's thread; the guard is taken and released straight away, so
     * this still throws while another operation runs.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        flagEndAsync();
        // Always reports OK and hands back the live mInventory object, not a copy.
        listener.onQueryInventoryFinished(new IabResult(BillingResponse.OK, "Inventory refresh successful"), mInventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        // The operation stays flagged until onPurchasesUpdated runs for this purchase.
        flagStartAsync("launchPurchaseFlow");
        // Stored before launching, because the result may come through onPurchasesUpdated at any
        // later time.
        mPurchasingSku = sku;
        mPurchaseListener = listener;
        int response = mBillingClient.launchBillingFlow(act,
                BillingFlowParams.newBuilder().setSku(sku).setType("inapp").build());
        // If the purchase screen cannot start, for example with ITEM_ALREADY_OWNED, the code goes
        // through onPurchasesUpdated at once, so the guard is cleared and the listener gets it.
        if (response != BillingResponse.OK) {
            onPurchasesUpdated(response, null);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<com.android.billingclient.api.Purchase> purchases) {
        // With no pending purchase, updates started elsewhere return here without touching
        // mInventory or the guard.
        if (mPurchaseListener == null) {
            return;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the callback, so a repeated update for the same purchase cannot complete
        // it twice.
        mPurchaseListener = null;
        flagEndAsync();
        Purchase bought = null;
        // Every returned purchase is recorded, not only the one asked for; a later entry with the
        // same SKU replaces the earlier one.
        if (responseCode == BillingResponse.OK && purchases != null) {
            for (com.android.billingclient.api.Purchase p : purchases) {
                Purchase purchase = new Purchase(p.getSku(), p.getPurchaseToken());
                mInventory.mPurchaseMap.put(purchase.getSku(), purchase);
                if (purchase.getSku().equals(mPurchasingSku)) {
                    bought = purchase;
                }
            }
        }
        // An OK code with no matching SKU becomes ERROR, so success is only reported with a
        // non-null Purchase; OK carrying only other SKUs gives ERROR and null.
        if (bought == null) {
            listener.onIabPurchaseFinished(new IabResult(responseCode == BillingResponse.OK
                    ? BillingResponse.ERROR : responseCode, "Purchase not completed"), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BillingResponse.OK, "Success"), bought);
        }
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        // Throws if a purchase or another consume is still running.
        flagStartAsync("consume");
        mBillingClient.consumeAsync(purchase.mToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                // Released before the listener runs, so the listener may start the next operation.
                flagEndAsync();
                if (responseCode == BillingResponse.OK) {
                    // Removed only on OK, so after a failed consume the entry stays and can be
                    // consumed again.
                    mInventory.mPurchaseMap.remove(purchase.getSku());
                }
                // After disposeWhenFinished the result is dropped, though mInventory is still
                // updated.
                if (listener != null && !mDisposed) {
                    listener.onConsumeFinished(purchase, new IabResult(responseCode, "Consume " + purchase.getSku()));
                }
            }
        });
    }

    /** The billing client returns no activity result of its own, so none is handled here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Only sets flags; from then on, setup and consume results are no longer passed to their
     * listeners.
     */
    public void disposeWhenFinished() {
        mDisposed = true;
        mSetupDone = false;
    }

    /**
     * Throws rather than queues, so the caller must wait for the running operation's listener; the
     * message names both operations, for example consume blocked by launchPurchaseFlow.
     */
    void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
    }

    /**
     * Safe to call when idle; it only empties the slot.
     */
    void flagEndAsync() {
        mAsyncOperation = null;
    }
}
