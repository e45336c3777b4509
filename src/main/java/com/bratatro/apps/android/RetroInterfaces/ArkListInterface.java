/*
 * Declares a Retrofit GET to arkList.php. Each argument becomes a URL-encoded query parameter
 * named by its annotation, and a null argument is left out.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.ArkListModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ArkListInterface
{
    @GET("arkList.php")
    Call<ArkListModel> getArkList(
            @Query("androidKey") String androidKey,
            @Query("uye_id") String uye_id,
            @Query("sayfa") String sayfa
    );
}
