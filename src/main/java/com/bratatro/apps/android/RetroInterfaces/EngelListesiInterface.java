/*
 * Declares a Retrofit GET to engelList.php with androidKey and uye_id. Unlike the paged list
 * endpoints here, it sends no sayfa parameter.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.EngelListesiModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EngelListesiInterface {
    @GET("engelList.php")
    Call<EngelListesiModel> getEngelListe(
            @Query("androidKey") String androidKey,
            @Query("uye_id") String uye_id
    );
}
