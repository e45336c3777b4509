/*
 * Button listener for the Cekilis screen that passes the key "instagram" to SocialLinker, built on
 * the application context rather than the activity.
 */
package com.bratatro.apps.android;

import android.view.View;

import com.bratatro.apps.android.yardimcilar.SocialLinker;

//Çekiliş ekranındaki Instagram butonu uygulamanın Instagram sayfasını açar.
class InstagramClickListener implements View.OnClickListener {
    private final Cekilis cekilis;

    InstagramClickListener(Cekilis cekilis) {
        this.cekilis = cekilis;
    }

    @Override
    public void onClick(View v) {
        new SocialLinker(cekilis.getApplicationContext()).open("instagram");
    }
}
