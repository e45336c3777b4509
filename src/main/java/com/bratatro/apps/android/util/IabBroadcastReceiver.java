/*
 * Bridges the Play purchase-change broadcast to a single callback that carries no data. The code
 * using it must register this receiver for ACTION.
 */
package com.bratatro.apps.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener when the Play Store announces that the member's purchases changed. */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    /**
     * The action string to put in the IntentFilter when this receiver is registered.
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener turns the broadcast into a no-op instead of throwing.
        if (mListener != null) {
            mListener.receivedBroadcast();
        }
    }
}
