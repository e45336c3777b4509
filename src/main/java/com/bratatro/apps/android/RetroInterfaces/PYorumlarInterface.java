/*
 * Declares a Retrofit GET to yorumList.php that returns PYorumlarModel. Calling getYorumlarim only
 * builds a Call; no request is sent until it runs.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.PYorumlarModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PYorumlarInterface
{
    @GET("yorumList.php")
    Call<PYorumlarModel> getYorumlarim(
            @Query("androidKey") String androidKey,
            @Query("uye_id") String uye_id,
            @Query("sayfa") String sayfa

    );
}
