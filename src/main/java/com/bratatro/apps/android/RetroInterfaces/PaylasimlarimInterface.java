/*
 * Declares a Retrofit GET to paylasimlar.php with androidKey, uye_id and sayfa. Retrofit generates
 * the implementation when the interface is passed to Retrofit.create.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.PaylasimlarimModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PaylasimlarimInterface
{
    @GET("paylasimlar.php")
    Call<PaylasimlarimModel> getPaylasimlarim(
            @Query("androidKey") String androidKey,
            @Query("uye_id") String uye_id,
            @Query("sayfa") String sayfa
    );
}
