/*
 * Declares a Retrofit GET to ruyaSonucu.php; the Java parameter sequence goes out under the query
 * key s, alongside androidKey and uyeId.
 */
package com.bratatro.apps.android.RetroInterfaces;

import com.bratatro.apps.android.RetroModels.RuyaSonucModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RuyaSonucInterface {
    @GET("ruyaSonucu.php")
    Call<RuyaSonucModel> getRuyaSonucu(
            @Query("androidKey") String androidKey,
            @Query("uyeId") String uyeId,
            @Query("s") String sequence);
}
