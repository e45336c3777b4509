/*
 * Declares a Retrofit form POST to Register.php whose response is converted to RegisterModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.RegisterModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterInterface {
    /**
     * Keys differ from parameter names: rumuz goes as username, sifre as password, eposta as email
     * and regId as reg.
     */
    @FormUrlEncoded
    @POST("Register.php?androidKey=YOUR_ANDROID_KEY")
    Call<RegisterModel> getRegisterData(@Field("username")String rumuz,@Field("password")String sifre,@Field("email")String eposta,@Field("cihaz")String cihaz,@Field("reg")String regId,@Field("tip")String tip);
}
