/*
 * Declares a Retrofit GET to falSil.php with androidKey, falId and tip as query parameters, and
 * maps the response body to FalSilModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.FalSilModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FalSilInterface
{
    @GET("falSil.php")
    Call<FalSilModel> getFalsil(
            @Query("androidKey") String androidKey,
            @Query("falId") String falId,
            @Query("tip") String tip
    );
}
