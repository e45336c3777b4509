/*
 * Declares a Retrofit GET to enler.php whose only query parameter is androidKey; the body maps to
 * GununEnleriModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.GununEnleriModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GununEnleriInterface
{
    @GET("enler.php")
    Call<GununEnleriModel> getEnler(
            @Query("androidKey") String androidKey
    );
}
