/*
 * Declares a Retrofit GET to anaSayfa.php, resolved against the Retrofit instance's base URL,
 * whose response body is converted to AnaSayfaModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.AnaSayfaModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnaSayfaInterface
{
    @GET("anaSayfa.php")
    Call<AnaSayfaModel> getPaylasimlar(
            @Query("androidKey") String androidKey,
            @Query("sayfa") String sayfa,
            @Query("uye_id") String uye_id,
            @Query("siralamaTipi") String siralamaTipi
    );
}
