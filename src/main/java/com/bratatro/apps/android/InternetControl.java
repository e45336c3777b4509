/*
 * Answers whether the device currently has a connected network by asking ConnectivityManager for
 * its active network.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetControl {

    //Cihazın şu anda bir ağa bağlı olup olmadığını döndürür.
    public boolean checkNow(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the device counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo aktifAg = cm.getActiveNetworkInfo();
        // Having no active network and having one that is still connecting both give false.
        return aktifAg != null && aktifAg.isConnected();
    }
}
