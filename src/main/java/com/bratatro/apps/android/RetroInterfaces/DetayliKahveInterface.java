/*
 * Declares a Retrofit GET to detayliSonucu.php. The returned Call does nothing until execute or
 * enqueue runs it, and it can run only once.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.DetayliKahveModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DetayliKahveInterface
{
    @GET("detayliSonucu.php")
    Call<DetayliKahveModel> getFal(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId,
            @Query("s") String s
    );
    
}
