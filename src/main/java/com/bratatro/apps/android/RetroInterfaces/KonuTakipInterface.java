/*
 * Declares a Retrofit GET to konuTakip.php taking androidKey, uye_id and sayfa. sayfa is a String,
 * so the caller must supply the page as text.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.KonuTakipModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KonuTakipInterface
{
    @GET("konuTakip.php")
    Call<KonuTakipModel> getKonuTakip(
           @Query("androidKey") String androidKey,
           @Query("uye_id") String uye_id,
           @Query("sayfa") String sayfa
    );
}
