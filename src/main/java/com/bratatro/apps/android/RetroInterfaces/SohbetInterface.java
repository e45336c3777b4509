/*
 * Declares a Retrofit GET to sohbet.php with five String query parameters; the quoted keys such as
 * uye_id and secilen_uye are what the request sends, not the Java parameter names.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.SohbetModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SohbetInterface {

    @GET("sohbet.php")
    Call<SohbetModel> getSohbet(
            @Query("androidKey") String androidKey,
            @Query("uye_id") String uye_id,
            @Query("secilen_uye") String secilen_uye,
            @Query("kullanici") String kullanici,
            @Query("sil") String sil);
}
