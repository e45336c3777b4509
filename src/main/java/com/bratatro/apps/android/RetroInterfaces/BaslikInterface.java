/*
 * Declares a Retrofit GET to BaslikGetir.php that returns a Call of BaslikModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.BaslikModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BaslikInterface
{
    /**
     * All five parameters are Strings, so the caller formats page and id values as text.
     */
    @GET("BaslikGetir.php")
    Call<BaslikModel> getBaslik(
            @Query("androidKey") String androidKey,
            @Query("bakan") String bakan,
            @Query("baslikId") String baslikId,
            @Query("sayfa") String sayfa,
            @Query("tip") String tip
    );
    
}
