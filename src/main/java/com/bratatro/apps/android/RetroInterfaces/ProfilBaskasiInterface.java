/*
 * Declares a Retrofit GET to ProfilBaskasi.php that sends androidKey, uyeId and bakanId as query
 * parameters and parses the reply into ProfilBaskasiModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.ProfilBaskasiModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProfilBaskasiInterface {

    @GET("ProfilBaskasi.php")
    Call<ProfilBaskasiModel> getProfilBaskasi(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId,
            @Query("bakanId") String bakanId);
}
