/*
 * Declares a Retrofit form POST to sifresizGir.php that sends only cihaz and regId and reuses
 * LoginModel for the reply.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.LoginModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SifresizGirInterface {
    /**
     * Unlike LoginInterface, this call sends no rumuz or sifre field.
     */
    @FormUrlEncoded
    @POST("sifresizGir.php?androidKey=YOUR_ANDROID_KEY")
    Call<LoginModel> getSifresiz(@Field("cihaz") String cihaz,@Field("regId") String regid);
}
