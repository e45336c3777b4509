/*
 * Declares a Retrofit form POST to jestIslem.php that sends jestId and yayinDurum and uses
 * JestIslemModel as the response type.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.JestIslemModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JestIslemInterface {
    /**
     * Both values are strings, so the caller must convert any numeric id or status before building
     * the call.
     */
    @FormUrlEncoded
    @POST("jestIslem.php?androidKey=YOUR_ANDROID_KEY")
    Call<JestIslemModel> getIslemSonuc(@Field("jestId") String jestId, @Field("yayinDurum") String yayinDurum);
}
