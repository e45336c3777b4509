/*
 * Declares a Retrofit form POST to yorumGonder.php that sends yorumMetni, yazilmaYeri, gonderenId,
 * baslatanId and tip.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YorumGonderInterface {

    /**
     * Each parameter is sent under a key identical to its name. The Call must be executed or
     * enqueued before anything is sent.
     */
    @FormUrlEncoded
    @POST("yorumGonder.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getYorumGonderSonuc(@Field("yorumMetni") String yorumMetni, @Field("yazilmaYeri") String yazilmaYeri, @Field("gonderenId")String gonderenId, @Field("baslatanId")String baslatanId, @Field("tip")String tip);
}
