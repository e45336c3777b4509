/*
 * Declares a Retrofit form POST to oylama.php that sends five string fields and receives
 * SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OylamaInterface {
    @FormUrlEncoded
    @POST("oylama.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getOySonuc(@Field("oylananIcerik") String oylananIcerik, @Field("oyTip") String oyTip, @Field("oylananIcerikId") String oylananIcerikId
            , @Field("oylayanId") String oylayanId, @Field("oylananId") String oylananId);

}
