/*
 * Declares a Retrofit form POST to profilUpdate.php that sends tip, uye_id, image, hakkinda,
 * gidenVeri and eSifre.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfilUpdateInterface {
    /**
     * abouts is posted as hakkinda and eski as eSifre. Null arguments are skipped, so fields that
     * are not needed can be passed as null.
     */
    @FormUrlEncoded
    @POST("profilUpdate.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getPupdate(@Field("tip") String tip,@Field("uye_id") String uyeid,@Field("image") String image,@Field("hakkinda") String abouts, @Field("gidenVeri") String gidenVeri,@Field("eSifre") String eski);
}
