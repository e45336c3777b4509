/*
 * Declares a Retrofit GET to mesajList.php with androidKey and uye_id, and converts the response
 * body into DemoMsjModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.DemoMsjModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DemoMsjInterface {
    @GET("mesajList.php")
    Call<DemoMsjModel> getMsjList(
            @Query("androidKey") String androidKey,
            @Query("uye_id") String uye_id
    );
}
