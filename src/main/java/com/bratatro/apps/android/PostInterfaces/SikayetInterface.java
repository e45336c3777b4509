/*
 * Declares a Retrofit form POST to sikayetGir.php with five string fields and a
 * SonucSonucMesajiModel reply.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SikayetInterface {
    /**
     * edilenid goes as edilenId and edenid as edenId. tip, gerekce and veriId keep their own names
     * as keys.
     */
    @FormUrlEncoded
    @POST("sikayetGir.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getSikayetSonuc(@Field("tip") String tip, @Field("edilenId") String edilenid,@Field("edenId") String edenid,@Field("gerekce") String gerekce, @Field("veriId") String veriId);
}
