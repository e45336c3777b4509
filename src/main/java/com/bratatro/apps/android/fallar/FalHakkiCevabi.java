package com.bratatro.apps.android.fallar;

import com.bratatro.apps.android.PostModels.HakPuanModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//HakPuanKahve.php cevabını (fal hakkı, puan ve puan bedeli) forma verir; bağlantı hatasında null verir.
class FalHakkiCevabi implements Callback<HakPuanModel> {
    private final FalFormu form;

    FalHakkiCevabi(FalFormu form) {
        this.form = form;
    }

    @Override
    public void onResponse(Call<HakPuanModel> call, Response<HakPuanModel> response) {
        form.falHakkiCevabi(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<HakPuanModel> call, Throwable t) {
        form.falHakkiCevabi(null);
    }
}
