/*
 * Declares a Retrofit form POST to yildiz.php that sends six string fields and expects
 * SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YildizGonderInterface {
    /**
     * Keys are lower-case here: uyeid goes as uye and puanKullan as puankullan. The other send
     * endpoints use uye_id and kullanPuan instead.
     */
    @FormUrlEncoded
    @POST("yildiz.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getYildizGonderimSonuc(@Field("uye") String uyeid, @Field("puankullan") String puanKullan, @Field("erkenFal") String erkenFal, @Field("dt") String dt, @Field("adi")String adi,@Field("anaAdi")String anaAdi);
}
