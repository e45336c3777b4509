/*
 * Sends an edit or delete request for a member's topic or comment and reports the outcome in a
 * dialog. The constructor keeps the request fields and builds a ProfilGuncelle only for its
 * progress window. konuYorumIslem shows that window, enqueues the call and closes the window in
 * either callback. It then hands the result code and message to sonucGoster.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bratatro.apps.android.PostInterfaces.KonuYorumIslemInterface;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Üyenin kendi konusunu veya yorumunu düzenler ya da siler.
//tip: 1 konu sil, 2 yorum sil, 3 konu düzenle, 4 yorum düzenle.
public class KonuYorumEditDelete {
    /**
     * Must be able to show dialogs, such as an Activity, since both the progress window and the
     * result dialog use it.
     */
    Context context;
    String veriId, yeniBaslik, yeniMetin, uyeId, tip;
    ProfilGuncelle progres;

    public KonuYorumEditDelete(Context context, String veriId, String yeniBaslik, String yeniMetin, String uyeId, String tip) {
        this.context = context;
        this.veriId = veriId;
        this.yeniBaslik = yeniBaslik;
        this.yeniMetin = yeniMetin;
        this.uyeId = uyeId;
        this.tip = tip;
        //ilerleme penceresi ProfilGuncelle'ninkiyle aynıdır.
        this.progres = new ProfilGuncelle(context, tip, uyeId, "", "", "", "");
    }

    public void konuYorumIslem() {
        progres.progresGoster();
        KonuYorumIslemInterface ret = RetroClient.getClient().create(KonuYorumIslemInterface.class);
        // The same tip value that configured the progress window is sent to the server to pick the
        // operation.
        Call<SonucSonucMesajiModel> call = ret.getIslemSonuc(veriId, yeniBaslik, yeniMetin, uyeId, tip);
        call.enqueue(new Callback<SonucSonucMesajiModel>() {
            @Override
            public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
                progres.progresKapat();
                if (response.isSuccessful() && response.body() != null) {
                    sonucGoster(response.body().getSonuc(), response.body().getSonucmesaji());
                } else {
                    // A failed status or an empty body is shown as code "0" with a generic
                    // message, the same as a network failure.
                    sonucGoster("0", "İşleminiz gerçekleşmedi.\nLütfen daha sonra tekrar deneyin.");
                }
            }

            @Override
            public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
                progres.progresKapat();
                sonucGoster("0", "İşleminiz gerçekleşmedi.\nLütfen daha sonra tekrar deneyin.");
            }
        });
    }

    //sonuc 2: oturum geçersiz, tamam denince çıkış yapılır.
    void sonucGoster(String sonuc, String sonucmesaji) {
        // Only sonuc "2" gets a listener; for any other code Tamam just closes the dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(sonucmesaji);
        dialogBuilder.setPositiveButton("Tamam", "2".equals(sonuc) ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Pressing Tamam on an invalid-session result logs the member out through
                // SessionManager.
                new SessionManager(context).logoutUser();
            }
        } : null);
        dialogBuilder.show();
    }
}
