/*
 * Declares one Retrofit form POST to cekilisKatil.php that sends the member id, raffle id and
 * raffle text and returns SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.api;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Üyeyi açık çekilişe katar.
public interface RaffleApi {
    @FormUrlEncoded
    @POST("cekilisKatil.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> joinRaffle(@Field("uye_id") String uyeId, @Field("cekilis_id") String cekilisId, @Field("cekilis_metni") String cekilisMetni);
}
