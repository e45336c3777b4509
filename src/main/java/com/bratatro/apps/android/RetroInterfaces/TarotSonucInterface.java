/*
 * Declares a Retrofit GET to tarotSonucu.php; the Java parameter sequence is sent as query key s,
 * with androidKey and uyeId, and parsed into TarotSonucModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.TarotSonucModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TarotSonucInterface {

    @GET("tarotSonucu.php")
    Call<TarotSonucModel> getTarotSonucu(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId,
            @Query("s") String sequence);
}
