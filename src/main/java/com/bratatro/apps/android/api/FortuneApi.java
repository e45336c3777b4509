/*
 * Declares one Retrofit form POST to katina.php with eleven string form fields, parsing the reply
 * into SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.api;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Katina falı gönderimi (KatinaGonderInterface ile aynı uç).
public interface FortuneApi {
    /**
     * Unlike the tarot call, this has no kullanPuan, erkenFal, falTipi or bonus fields. The credit
     * spent is sent separately as kullanilanKredi.
     */
    @FormUrlEncoded
    @POST("katina.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> sendKatinaFortune(@Field("uye_id") String uyeId, @Field("acilim") String acilim, @Field("soru") String soru,
                                                  @Field("cinsiyet") String cinsiyet, @Field("falci") String falci, @Field("yas") String yas,
                                                  @Field("iliski") String iliski, @Field("kredi") String kredi, @Field("kullanilanKredi") String kullanilanKredi,
                                                  @Field("bagis") String bagis, @Field("meslek") String meslek);
}
