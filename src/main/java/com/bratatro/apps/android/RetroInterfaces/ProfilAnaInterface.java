/*
 * Declares a Retrofit GET to ProfilDetayGel.php that sends androidKey and uyeId and converts the
 * body into ProfilAnaModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.ProfilAnaModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProfilAnaInterface
{
    @GET("ProfilDetayGel.php")
    Call<ProfilAnaModel> getProfilDetay(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId
    );
}
