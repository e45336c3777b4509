/*
 * Declares a Retrofit GET to bildirim.php for BildirimlerModel. The query keys must match the
 * server's names exactly, so uye_id keeps its underscore.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.BildirimlerModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BildirimlerInterface
{
    @GET("bildirim.php")
    Call<BildirimlerModel> getBildirimler(
            @Query("androidKey") String androidKey,
            @Query("uye_id") String uye_id,
            @Query("sayfa") String sayfa
    );
}
