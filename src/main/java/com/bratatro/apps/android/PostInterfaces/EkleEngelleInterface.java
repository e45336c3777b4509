/*
 * Declares a Retrofit form POST to ekleEngelle.php whose response body is converted to
 * EkleEngelleModel.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.EkleEngelleModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EkleEngelleInterface {
    /**
     * tip, tiklananUye, tiklayanUye and onay are each sent under a form key of the same name. A
     * Call instance can be run only once.
     */
    @FormUrlEncoded
    @POST("ekleEngelle.php?androidKey=YOUR_ANDROID_KEY")
    Call<EkleEngelleModel>getEkleEngelleSonuc(@Field("tip")String tip,@Field("tiklananUye")String tiklananUye,@Field("tiklayanUye")String tiklayanUye,@Field("onay")String onay);
}
