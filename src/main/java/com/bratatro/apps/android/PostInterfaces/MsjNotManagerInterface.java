/*
 * Declares a single-field Retrofit form POST to msjNotService.php whose reply is read as
 * MsjManagerModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.MsjManagerModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MsjNotManagerInterface {
    /**
     * The parameter uyeid is posted under uyeId, with a capital I.
     */
    @FormUrlEncoded
    @POST("msjNotService.php?androidKey=YOUR_ANDROID_KEY")
    Call<MsjManagerModel> getNotif(@Field("uyeId")String uyeid);
}
