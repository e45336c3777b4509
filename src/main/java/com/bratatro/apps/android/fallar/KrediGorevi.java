/*
 * Runs one asynchronous KrediGetir request through the shared Retrofit client. It passes the
 * answer back to the form tagged with an operation name, so one form method can tell several
 * credit requests apart.
 */
package com.bratatro.apps.android.fallar;

import android.content.Context;

import com.bratatro.apps.android.PostInterfaces.KrediGetirInterface;
import com.bratatro.apps.android.PostModels.KrediGetirModel;
import com.bratatro.apps.android.RetroClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks KrediGetir.php for the member's FD credits (tip "0"), or spends the given amount of them
 * (tip "1"), and hands the answer to the form with the task's action.
 */
class KrediGorevi {
    private final FalFormu form;
    /**
     * islem is never sent to the server; it only labels the answer given to krediCevabi.
     */
    private final String islem, uyeId, tip, miktar;

    KrediGorevi(Context context, FalFormu form, String islem, String uyeId, String tip, String miktar, String islem2) {
        this.form = form;
        this.islem = islem;
        this.uyeId = uyeId;
        this.tip = tip;
        this.miktar = miktar;
    }

    /**
     * Each call enqueues a new request, so calling start twice gives two krediCevabi calls with
     * the same islem.
     */
    void start() {
        RetroClient.getClient().create(KrediGetirInterface.class).getKredi(uyeId, tip, miktar)
                .enqueue(new Callback<KrediGetirModel>() {
                    @Override
                    public void onResponse(Call<KrediGetirModel> call, Response<KrediGetirModel> response) {
                        // A non-2xx answer, or a 2xx answer with no body, reaches the form as
                        // null, just like a network failure.
                        form.krediCevabi(islem, response.isSuccessful() ? response.body() : null);
                    }

                    @Override
                    public void onFailure(Call<KrediGetirModel> call, Throwable t) {
                        form.krediCevabi(islem, null);
                    }
                });
    }
}
