/*
 * Declares a Retrofit form POST to mesajGonder.php with the gonderen_id, alan_id and gidenmesaj
 * fields, returning SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MesajGonderInterface {
    /**
     * Parameter names drop the underscores: gonderenid goes as gonderen_id and alanid as alan_id.
     */
    @FormUrlEncoded
    @POST("mesajGonder.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getMsjGonderSonuc(@Field("gonderen_id") String gonderenid, @Field("alan_id") String alanid,@Field("gidenmesaj")String gidenmesaj);
}
