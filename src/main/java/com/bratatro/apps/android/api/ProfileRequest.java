package com.bratatro.apps.android.api;

import com.bratatro.apps.android.PostModels.HakPuanModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Üyenin fal hakkı ve puan durumu (HakPuanInterface ile aynı uç; falTip 1 kahve).
public interface ProfileRequest {
    @FormUrlEncoded
    @POST("HakPuanKahve.php?androidKey=YOUR_ANDROID_KEY")
    Call<HakPuanModel> getFortuneStatus(@Field("uyeid") String uyeId, @Field("falTip") String falTip);
}
