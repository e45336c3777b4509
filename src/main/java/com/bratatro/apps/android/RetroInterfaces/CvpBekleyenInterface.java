/*
 * Declares a Retrofit GET to cevapBekleyen.php that sends only androidKey and sayfa, with no
 * member id, and converts the body into CvpBekleyenModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.CvpBekleyenModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CvpBekleyenInterface
{
    @GET("cevapBekleyen.php")
    Call<CvpBekleyenModel> getPaylasimlar(
            @Query("androidKey") String androidKey,
            @Query("sayfa") String sayfa
    );
}
