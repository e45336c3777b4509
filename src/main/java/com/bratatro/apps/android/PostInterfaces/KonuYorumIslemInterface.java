/*
 * Declares a Retrofit form POST to konuYorumIslem.php that sends veriId, yeniBaslik, yeniMetin,
 * uyeId and tip, answered with SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KonuYorumIslemInterface {
    /**
     * A null argument leaves its key out of the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("konuYorumIslem.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getIslemSonuc(@Field("veriId") String veriId, @Field("yeniBaslik") String yeniBaslik, @Field("yeniMetin") String yeniMetin, @Field("uyeId") String uyeId, @Field("tip") String tip);
}
