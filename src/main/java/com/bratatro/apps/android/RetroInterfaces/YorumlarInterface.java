/*
 * Declares a Retrofit GET to BaslikGetir.php that passes all five values, including the page value
 * sayfa, as String query parameters and parses the reply into YorumlarModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.YorumlarModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YorumlarInterface {

    @GET("BaslikGetir.php")
    Call<YorumlarModel> getYorumlar(
            @Query("androidKey") String androidKey,
            @Query("bakan") String bakan,
            @Query("baslikId") String baslikId,
            @Query("sayfa") String sayfa,
            @Query("tip") String tip);
}
