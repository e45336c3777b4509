/*
 * Fills the Duyuru screen with announcements fetched through Retrofit. onResponse hands the whole
 * response body to duyuru.announcements and asks the screen to show them. Any unusable response is
 * routed to onFailure, so both error paths end the same way: the loader is closed and a toast
 * appears.
 */
package com.bratatro.apps.android;

import android.widget.Toast;

import com.bratatro.apps.android.response.AnnouncementResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Gelen duyuruları Duyuru ekranına koyar ve listeler.
class AnnouncementCallback implements Callback<AnnouncementResponse> {
    private final Duyuru duyuru;

    AnnouncementCallback(Duyuru duyuru) {
        this.duyuru = duyuru;
    }

    @Override
    public void onResponse(Call<AnnouncementResponse> call, Response<AnnouncementResponse> response) {
        duyuru.loader.dismiss();
        // Needs a successful status, a body and a non-null announcement list; an empty list still
        // passes and shows zero items.
        if (response.isSuccessful() && response.body() != null && response.body().getAnnouncements() != null) {
            // Clearing first keeps the list holding exactly one response, the latest.
            duyuru.announcements.clear();
            duyuru.announcements.add(response.body());
            duyuru.showAnnouncements(response.body().getAnnouncements().size());
        } else {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<AnnouncementResponse> call, Throwable t) {
        duyuru.loader.dismiss();
        Toast.makeText(duyuru, "Duyurular alınamadı.\nLütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
    }
}
