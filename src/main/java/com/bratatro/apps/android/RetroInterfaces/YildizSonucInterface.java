/*
 * Declares a Retrofit GET to yildizSonucu.php through getYildizname; the parameter sequence is
 * sent as query key s and the reply is parsed into YildizSonucuModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.YildizSonucuModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YildizSonucInterface {
    @GET("yildizSonucu.php")
    Call<YildizSonucuModel> getYildizname(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId,
            @Query("s") String sequence);
}
