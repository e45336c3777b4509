/*
 * Declares a Retrofit form POST to jestGonder.php with four string fields, answered with
 * SonucSonucMesajiModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JestInterface {
    /**
     * The parameter not is a legal Java name and is posted under the key not. A null value omits
     * that key.
     */
    @FormUrlEncoded
    @POST("jestGonder.php?androidKey=YOUR_ANDROID_KEY")
    Call<SonucSonucMesajiModel> getJestSonuc(@Field("jestTip")String jestTip, @Field("yapanId")String yapanId,@Field("yapilanId")String yapilanId,@Field("not")String not);

}
