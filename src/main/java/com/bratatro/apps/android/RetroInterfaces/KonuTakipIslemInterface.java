/*
 * Declares a Retrofit GET to konuTakipIslem.php that sends androidKey and takipId and converts the
 * response into KonuTakipIslemModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.KonuTakipIslemModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KonuTakipIslemInterface
{
    @GET("konuTakipIslem.php")
    Call<KonuTakipIslemModel> getKonuTislem(
            @Query("androidKey") String androidKey,
            @Query("takipId") String takipId
    );
}
