/*
 * Declares one Retrofit form POST to cihazKontrol.php that sends member, device, registration,
 * phone-type and version values and parses the reply into DeviceCheck.
 */
package com.bratatro.apps.android.api;

import com.bratatro.apps.android.model.DeviceCheck;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Açılışta cihaz kontrolü: telTipi 1 giriş yapmamış, 2 giriş yapmış üye.
public interface DeviceService {
    /**
     * All five values, numbers included, are sent as strings. The key goes in the URL query, not
     * in the form body.
     */
    @FormUrlEncoded
    @POST("cihazKontrol.php?androidKey=YOUR_ANDROID_KEY")
    Call<DeviceCheck> check(@Field("uye_id") String uyeId, @Field("cihaz_id") String cihazId, @Field("reg_id") String regId,
                            @Field("telTipi") String telTipi, @Field("surum") String surum);
}
