/*
 * Declares a Retrofit GET to BildirimGetirDemo.php with androidKey and uyeId. This key is
 * camel-cased, whereas several sibling endpoints send uye_id.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.BildirimGetirModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BildirimGetirInterface
{
    @GET("BildirimGetirDemo.php")
    Call<BildirimGetirModel> getBildirimler(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId
    );
}
