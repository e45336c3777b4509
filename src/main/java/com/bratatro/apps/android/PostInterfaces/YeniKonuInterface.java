/*
 * Declares a Retrofit form POST to yeniKonu2.php with seven string fields, answered with
 * YeniKonuModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.YeniKonuModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YeniKonuInterface {
    /**
     * The key here is puanKullan, while KahveGonderInterface and others use kullanPuan. Each
     * endpoint must get its own spelling.
     */
    @FormUrlEncoded
    @POST("yeniKonu2.php?androidKey=YOUR_ANDROID_KEY")
    Call<YeniKonuModel> getYeniKonuSonuc(@Field("tip") String tip,@Field("kategoriId") String kategoriId,@Field("baslik") String baslik, @Field("metin") String metin, @Field("uyeId")String uyeId, @Field("yer")String yer, @Field("puanKullan")String puanKullan);
}
