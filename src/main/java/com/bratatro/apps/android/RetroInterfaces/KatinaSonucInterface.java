/*
 * Declares a Retrofit GET to katinaSonuc.php. Retrofit URL-encodes the query values, so the caller
 * passes raw text for androidKey, uyeId and s.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.KatinaSonucModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KatinaSonucInterface
{
    @GET("katinaSonuc.php")
    Call<KatinaSonucModel> getKatinaFali(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId,
            @Query("s") String s
    );
}
