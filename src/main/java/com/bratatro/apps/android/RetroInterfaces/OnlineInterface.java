/*
 * Declares a Retrofit GET to onlineList.php with androidKey, uye_id and sayfa. Retrofit appends
 * them as a URL query string in parameter order.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.OnlineModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnlineInterface {
    @GET("onlineList.php")
    Call<OnlineModel> getOnlineUyeler(
            @Query("androidKey") String androidKey,
            @Query("uye_id") String uye_id,
            @Query("sayfa") String sayfa
    );
}
