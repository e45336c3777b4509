/*
 * Declares one Retrofit form POST to HakPuanKahve.php that sends uyeid and falTip and returns
 * HakPuanModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.HakPuanModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HakPuanInterface {
    /**
     * The key here is uyeid, without the underscore of the uye_id key used by the send endpoints.
     */
    @FormUrlEncoded
    @POST("HakPuanKahve.php?androidKey=YOUR_ANDROID_KEY")
    Call<HakPuanModel> getHakPuan(@Field("uyeid")String uyeid,@Field("falTip")String falTip);
}
