/*
 * Declares a Retrofit GET to kahveSonucu.php with androidKey, uyeId and s. The registered
 * converter turns the body into KahveSonucModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.KahveSonucModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KahveSonucInterface
{
    @GET("kahveSonucu.php")
    Call<KahveSonucModel> getKahveFali(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId,
            @Query("s") String s
    );
}
