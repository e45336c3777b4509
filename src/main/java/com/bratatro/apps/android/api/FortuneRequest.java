/*
 * Declares one Retrofit form POST to tarot.php that sends fourteen string form fields and parses
 * the reply into SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.api;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Tarot falı gönderimi: TarotGonderInterface'in alanları (bagis ödeme bilgisidir), ardından kredi, bonus ve meslek.
public interface FortuneRequest {
    /**
     * kullanPuan, erkenFal and falTipi come straight after acilim, before soru. Positional callers
     * must follow this exact order, because a mix-up still compiles.
     */
    @FormUrlEncoded
    @POST("tarot.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> sendTarotFortune(@Field("uye_id") String uyeId, @Field("acilim") String acilim, @Field("kullanPuan") String kullanPuan,
                                                 @Field("erkenFal") String erkenFal, @Field("falTipi") String falTipi, @Field("soru") String soru,
                                                 @Field("cinsiyet") String cinsiyet, @Field("falci") String falci, @Field("yas") String yas,
                                                 @Field("iliski") String iliski, @Field("kredi") String kredi, @Field("bonus") String bonus,
                                                 @Field("bagis") String bagis, @Field("meslek") String meslek);
}
