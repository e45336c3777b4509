/*
 * Declares one Retrofit form POST to kahve.php that sends an image field plus seven other string
 * fields and parses the reply into SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.api;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Kahve falı gönderimi: KahveGonderInterface'in alanları, ardından ödeme kimliği ve meslek.
public interface FortuneSendRequest {
    /**
     * image is a String form field, so the caller must already have turned the picture into text.
     */
    @FormUrlEncoded
    @POST("kahve.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> sendFortune(@Field("image") String image, @Field("uye_id") String uyeId, @Field("kullanPuan") String kullanPuan,
                                            @Field("erkenFal") String erkenFal, @Field("medeni") String medeni, @Field("falTipi") String falTipi,
                                            @Field("odemeId") String odemeId, @Field("meslek") String meslek);
}
