/*
 * Turns both Retrofit outcomes into one FalFormu.gonderimSonucu call, so the form handles success,
 * server error and lost connection in a single method.
 */
package com.bratatro.apps.android.fallar;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Fal gönderiminin cevabını forma verir; bağlantı ya da sunucu hatasında null verir.
class GonderimCevabi implements Callback<SonucSonucMesajiModel> {
    private final FalFormu form;

    GonderimCevabi(FalFormu form) {
        this.form = form;
    }

    @Override
    public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
        // isSuccessful means an HTTP code from 200 to 299, so a 500 answer reaches the form as
        // null, the same as a failed connection.
        form.gonderimSonucu(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
        form.gonderimSonucu(null);
    }
}
