/*
 * Declares a Retrofit GET to jestGetir.php that returns a Call of JestBildirimGetirModel.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.JestBildirimGetirModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JestBildirimInterface
{
    /**
     * alinanGiden is passed through as text chosen by the caller; a null argument drops it from
     * the URL.
     */
    @GET("jestGetir.php")
    Call<JestBildirimGetirModel> getJestBildirim(
            @Query("androidKey") String androidKey,
            @Query("uye_id") String uye_id,
            @Query("sayfa") String sayfa,
            @Query("alinanGiden") String alinanGiden
    );
}
