/*
 * Builds ad requests for the activity it was given. Banners load into an AdView from the layout,
 * and an interstitial is created, loaded and returned for the caller to show later.
 */
package com.bratatro.apps.android.yardimcilar;

import android.app.Activity;

import com.bratatro.apps.android.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

//Yeni ekranların reklamları: alttaki banner ve ekran kapanırken gösterilen geçiş reklamı.
public class AdLoader {
    private final Activity activity;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner(AdView adView) {
        // Each call sends a fresh request, so calling it again reloads the banner.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loading is asynchronous and the returned ad is usually not ready yet, so the caller keeps it
     * and later passes it to showInterstitial.
     */
    public InterstitialAd loadInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        // The ad unit id is read from string resources.
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    //Yüklenmemiş reklam gösterilmez.
    public void showInterstitial(InterstitialAd interstitialAd) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
