/*
 * Declares a Retrofit GET to ozelTSonucu.php with androidKey, uyeId and s, the same three query
 * keys that KahveSonucInterface sends.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.OTarotModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OTarotInterface
{
    @GET("ozelTSonucu.php")
    Call<OTarotModel> getOtarotsonucu(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId,
            @Query("s") String s
    );
}
