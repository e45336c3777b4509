/*
 * Sends the same two query keys as ProfilAnaInterface, androidKey and uyeId, but as a GET to
 * ProfilAyarGel.php whose body becomes ProfilAyarModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.ProfilAyarModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProfilAyarInterface
{
    @GET("ProfilAyarGel.php")
    Call<ProfilAyarModel> getProfilAyar(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId
    );
}
