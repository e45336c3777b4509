/*
 * Declares one Retrofit endpoint that posts nine form fields to dertDanis.php and hands back a
 * Call typed to SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DertDanisInterface {

    @FormUrlEncoded
    @POST("dertDanis.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getDertGonderimSonuc(@Field("uye_id") String uyeid,@Field("iliski")String iliski, @Field("email") String email, @Field("soru") String soru, @Field("cinsiyet") String cinsiyet,@Field("falci")String falci,@Field("yas")String yas,@Field("mail_mesaj")String mailMesaj,@Field("bagis")String bagis);
}
