/*
 * Declares one Retrofit form POST to kahve.php that uploads a single image string together with
 * uye_id and four option fields.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KahveGonderInterface {
    @FormUrlEncoded
    @POST("kahve.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getKahveGonderimSonuc(@Field("image") String image, @Field("uye_id") String uye, @Field("kullanPuan") String puanKullan, @Field("erkenFal") String erkenFal, @Field("medeni")String medeni, @Field("falTipi")String falTipi);
}
