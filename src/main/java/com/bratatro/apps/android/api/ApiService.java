/*
 * Declares one Retrofit form POST to dertDanis.php. Every value is sent as a string form field,
 * and the reply is parsed into SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.api;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Dert danış gönderimi: DertDanisInterface'in alanları, ardından kredi, ekstra, kredi kullanımı ve meslek.
public interface ApiService {
    /**
     * The twelve values are passed by position. Swapping two arguments compiles fine but sends
     * each value under the other's field name.
     */
    @FormUrlEncoded
    @POST("dertDanis.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> fortuneSubmit(@Field("uye_id") String uyeId, @Field("iliski") String iliski, @Field("email") String email,
                                              @Field("soru") String soru, @Field("cinsiyet") String cinsiyet, @Field("falci") String falci,
                                              @Field("yas") String yas, @Field("mail_mesaj") String mailMesaj, @Field("kredi") String kredi,
                                              @Field("ekstra") String ekstra, @Field("krediKullan") String krediKullan, @Field("meslek") String meslek);
}
