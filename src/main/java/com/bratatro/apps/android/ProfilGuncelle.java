/*
 * Sends one profile update through Retrofit with the six strings passed to the constructor. A
 * spinner that cannot be cancelled is shown while the request runs and is closed first on every
 * outcome. The response's sonuc value decides what happens next: "2" shows the server message and
 * logs the user out when Tamam is pressed, and any other number only shows the message. An HTTP
 * error, an empty body or a network failure shows a fixed retry message. Call guncelle once for
 * each instance, because the spinner is held in one field.
 */
package com.bratatro.apps.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.bratatro.apps.android.PostInterfaces.ProfilUpdateInterface;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilGuncelle {
    /**
     * After a response this holds only the single body wrapped by Arrays.asList, so index 0 is the
     * only result.
     */
    List<SonucSonucMesajiModel> sonucMesajiModels = new ArrayList<>();
    ProgressDialog progressDialog = null;
    Context context;
    String image, hakkinda, gidenVeri, eSifre, tip, uye_id;

    /**
     * The order matches the getPupdate argument order used in guncelle. All six are Strings, so
     * swapping two of them compiles silently.
     */
    public ProfilGuncelle(Context context,  String tip, String uye_id, String image, String hakkinda, String gidenVeri, String eSifre) {
        this.context = context;
        this.tip = tip;
        this.uye_id = uye_id;
        this.image = image;
        this.hakkinda = hakkinda;
        this.gidenVeri = gidenVeri;
        this.eSifre = eSifre;
    }

    public void guncelle() {

        // The spinner is shown before enqueue so that it covers the whole request. Each callback
        // path below dismisses it before opening its own dialog.
        progresGoster();

        ProfilUpdateInterface ret = RetroClient.getClient().create(ProfilUpdateInterface.class);
        Call<SonucSonucMesajiModel> call = ret.getPupdate(tip, uye_id, image, hakkinda, gidenVeri, eSifre);
        // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread, so they can create dialogs directly.
        call.enqueue(new Callback<SonucSonucMesajiModel>() {
            @Override
            public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
                // A successful status with an empty body falls to the generic error branch.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    sonucMesajiModels = Arrays.asList(response.body());

                    String sonuc = sonucMesajiModels.get(0).getSonuc();
                    String sonucmesaji = sonucMesajiModels.get(0).getSonucmesaji();

                    // sonuc must be a decimal integer string. For example "1" shows the message
                    // with a plain Tamam, "2" takes the logout branch, and "0" reaches the final
                    // else, which looks the same as the first case.
                    if (Integer.parseInt(sonuc) == 1) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", null);
                        dialogBuilder.show();
                    } else if (Integer.parseInt(sonuc) == 2) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // session manager
                                SessionManager session = new SessionManager(context);
                                // Clears every stored session preference and starts Login in a new
                                // task, with earlier activities cleared.
                                session.logoutUser();
                            }
                        });
                        dialogBuilder.show();
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", null);
                        dialogBuilder.show();
                    }

                } else {
                    progresKapat();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setMessage("İşleminiz gerçekleşmedi.\nLütfen daha sonra tekrar deneyin.");
                    dialogBuilder.setPositiveButton("Tamam", null);
                    dialogBuilder.show();
                }
            }

            @Override
            public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
                progresKapat();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setMessage("İşleminiz gerçekleşmedi.\nLütfen daha sonra tekrar deneyin.");
                dialogBuilder.setPositiveButton("Tamam", null);
                dialogBuilder.show();
            }
        });
    }

    /**
     * Each call creates a new dialog and overwrites the field, so only the most recent one can be
     * closed by progresKapat.
     */
    public void progresGoster() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void progresKapat() {
        // dismiss throws IllegalArgumentException if the dialog's window is no longer attached.
        // Both catch blocks swallow that and any other exception, so closing never fails the
        // callback.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            // ignore
        } catch (final Exception e) {
            // ignore
        } finally {
            // Reset in finally so that a repeated progresKapat call finds null and does nothing.
            progressDialog = null;
        }
    }
}
