/*
 * Sends a message from one member to another via Retrofit and reports the result in two ways.
 * gonder only toasts the server message. sohbettenGonder updates the chat screen's input, send
 * button and time label. Both pass their callback to mesajGonder, which builds the interface and
 * enqueues the single call.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.PostInterfaces.MesajGonderInterface;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Bir üyeye mesaj gönderir; sonucu Toast ile gösterir (çağıranların bazıları uygulama context'i verir).
public class MesajGonder {
    /**
     * Only used for toasts, so an application context works.
     */
    Context context;
    /**
     * Fixed at construction; each call to gonder or sohbettenGonder sends these same values again.
     */
    String gonderenId, alanId, gidenMesaj;

    public MesajGonder(Context context, String gonderenId, String alanId, String gidenMesaj) {
        this.context = context;
        this.gonderenId = gonderenId;
        this.alanId = alanId;
        this.gidenMesaj = gidenMesaj;
    }

    //Mesajı gönderir ve sunucunun mesajını gösterir.
    public void gonder() {
        mesajGonder(new Callback<SonucSonucMesajiModel>() {
            @Override
            public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
                // A successful status with a body shows whatever message the server returns, even
                // when sonuc reports failure.
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(context, response.body().getSonucmesaji(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Mesajınız gönderilemedi.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
                Toast.makeText(context, "Mesajınız gönderilemedi.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Sohbet ekranından gönderir: başarılıysa yazı alanını boşaltır, önizlemeye saati yazar ve butonu tekrar açar.
    public void sohbettenGonder(final EditText etMesaj, final ImageButton btnGonder, final TextView tvTarih) {
        mesajGonder(new Callback<SonucSonucMesajiModel>() {
            @Override
            public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
                // Turned back on whatever the outcome, so the user can send again.
                btnGonder.setEnabled(true);
                // Unlike gonder, success here also needs sonuc "1".
                if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getSonuc())) {
                    etMesaj.setText("");
                    // The time label shows the phone's current local time, e.g. 14:05, not a time
                    // from the server.
                    tvTarih.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                } else {
                    // With a body the server's message is shown; without one the fixed text
                    // gönderilemedi is used. The message replaces the time label and is also
                    // toasted.
                    String mesaj = response.body() != null ? response.body().getSonucmesaji() : "gönderilemedi";
                    tvTarih.setText(mesaj);
                    Toast.makeText(context, mesaj, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
                btnGonder.setEnabled(true);
                // A network failure marks the label but shows no toast.
                tvTarih.setText("gönderilemedi");
            }
        });
    }

    /**
     * Creates the service interface on each send and enqueues asynchronously, so results always
     * arrive through the given callback.
     */
    private void mesajGonder(Callback<SonucSonucMesajiModel> callback) {
        MesajGonderInterface ret = RetroClient.getClient().create(MesajGonderInterface.class);
        ret.getMsjGonderSonuc(gonderenId, alanId, gidenMesaj).enqueue(callback);
    }
}
