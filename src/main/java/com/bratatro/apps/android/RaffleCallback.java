/*
 * Retrofit callback for joining the Cekilis raffle. Every outcome, whether success, server error
 * or network failure, ends in goster, which shows one message dialog on the Cekilis screen.
 */
package com.bratatro.apps.android;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Çekilişe katılım cevabını gösterir; pencere kapanınca çekiliş ekranı da kapanır.
class RaffleCallback implements Callback<SonucSonucMesajiModel> {
    private final Cekilis cekilis;

    RaffleCallback(Cekilis cekilis) {
        this.cekilis = cekilis;
    }

    @Override
    public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
        // The server's message is shown whenever a body arrives, whatever its result code.
        goster(response.isSuccessful() && response.body() != null ? response.body().getSonucmesaji()
                : "Katılımınız alınamadı.\nLütfen daha sonra tekrar deneyin.");
    }

    @Override
    public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
        goster("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
    }

    private void goster(String mesaj) {
        // A new helper replaces any earlier one in cekilis.dialog, with the Cekilis screen as its
        // listener.
        cekilis.dialog = new AlertDialogHelper(cekilis);
        cekilis.dialog.setListener(cekilis);
        cekilis.dialog.show(mesaj, "tamam", "", "", "", 1);
        // Set after showing, so the Cekilis screen can see that a dialog is up.
        cekilis.dialogShown = true;
    }
}
