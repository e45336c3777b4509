/*
 * Declares a Retrofit GET to dertSonucu.php. It sends the same androidKey, uyeId and s keys as the
 * KahveSonuc, KatinaSonuc, OTarot and DetayliKahve interfaces.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.DertSonucuModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DertSonucuInterface
{
    @GET("dertSonucu.php")
    Call<DertSonucuModel> getDertsonucu(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId,
            @Query("s") String s
    );
}
