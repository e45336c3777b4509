/*
 * Declares a one-field Retrofit form POST to hatirlat.php, with the reply parsed into
 * SifreIsteModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SifreIsteModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SifreIsteInterface {
    /**
     * eposta is sent under the key email.
     */
    @FormUrlEncoded
    @POST("hatirlat.php?androidKey=YOUR_ANDROID_KEY")
    Call<SifreIsteModel> getSifreIste(@Field("email")String eposta);
}
