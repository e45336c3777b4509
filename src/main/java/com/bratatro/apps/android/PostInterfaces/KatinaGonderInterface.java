/*
 * Declares a Retrofit form POST to katina.php with eleven string fields. Its field set is the same
 * as that of the tarot.php endpoint in TarotGonderInterface.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KatinaGonderInterface {

    /**
     * puanKullan is posted as kullanPuan. The returned Call is lazy, and each instance can be
     * executed or enqueued only once.
     */
    @FormUrlEncoded
    @POST("katina.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getKatinaGonderimSonuc(@Field("uye_id") String uyeid,@Field("acilim")String acilim, @Field("kullanPuan") String puanKullan, @Field("erkenFal") String erkenFal, @Field("falTipi")String falTipi,@Field("soru")String soru, @Field("cinsiyet") String cinsiyet, @Field("falci") String falci, @Field("yas") String yas, @Field("iliski") String iliski ,@Field("bagis") String bagis);
}
