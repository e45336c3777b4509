/*
 * Declares one Retrofit form POST to detaylikahve.php. It sends three images as string form fields
 * alongside the member's profile and credit values, and parses the reply into
 * SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.api;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Detaylı kahve falı gönderimi: DetayliGonderInterface'in alanları, ardından kredi, indirim, kredi kullanımı ve meslek.
public interface FortuneService {
    /**
     * All three images are URL-encoded into one form body, so the request grows with each picture.
     * The fifteen values must be passed in exactly this order.
     */
    @FormUrlEncoded
    @POST("detaylikahve.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> sendDetailedFortune(@Field("image") String image, @Field("image2") String image2, @Field("image3") String image3,
                                                    @Field("uye_id") String uyeId, @Field("iliski") String iliski, @Field("email") String email,
                                                    @Field("soru") String soru, @Field("cinsiyet") String cinsiyet, @Field("falci") String falci,
                                                    @Field("yas") String yas, @Field("mail_mesaj") String mailMesaj, @Field("kredi") String kredi,
                                                    @Field("indirim") String indirim, @Field("krediKullan") String krediKullan, @Field("meslek") String meslek);
}
