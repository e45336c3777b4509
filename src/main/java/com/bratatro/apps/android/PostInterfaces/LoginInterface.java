/*
 * Declares a Retrofit form POST to Login.php that sends rumuz, sifre, cihaz and regId and parses
 * the reply into LoginModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.LoginModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginInterface {
    /**
     * regid is sent under the key regId. Because the body is form-encoded, sifre travels in the
     * request body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("Login.php?androidKey=YOUR_ANDROID_KEY")
    Call<LoginModel> getLoginData(@Field("rumuz") String rumuz, @Field("sifre") String sifre,@Field("cihaz") String cihaz,@Field("regId") String regid);
}
