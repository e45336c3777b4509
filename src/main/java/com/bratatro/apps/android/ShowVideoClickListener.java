/*
 * Click handler that plays the Cekilis screen's rewarded video.
 */
package com.bratatro.apps.android;

import android.view.View;

//Yüklenen ödüllü videoyu gösterir; ödül kazanılınca Cekilis katılımı gönderir.
class ShowVideoClickListener implements View.OnClickListener {
    private final Cekilis cekilis;

    ShowVideoClickListener(Cekilis cekilis) {
        this.cekilis = cekilis;
    }

    @Override
    public void onClick(View v) {
        // If the ad has not loaded yet, the tap does nothing.
        if (cekilis.rewardedAd.isLoaded()) {
            // Disabled before showing so a second tap cannot start the video again.
            cekilis.showVideoButton.setEnabled(false);
            cekilis.rewardedAd.show();
        }
    }
}
