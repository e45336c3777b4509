/*
 * Declares a Retrofit form POST to KrediGetir.php that returns KrediGetirModel for uyeid, tip and
 * falciKredi.
 */
package com.bratatro.apps.android.PostInterfaces;

import com.bratatro.apps.android.PostModels.KrediGetirModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KrediGetirInterface {
    /**
     * All three values go as form fields named exactly like their parameters. The path is resolved
     * against the Retrofit base URL.
     */
    @FormUrlEncoded
    @POST("KrediGetir.php?androidKey=YOUR_ANDROID_KEY")
    Call<KrediGetirModel> getKredi(@Field("uyeid")String uyeid, @Field("tip")String tip,@Field("falciKredi")String falciKredi);

}
