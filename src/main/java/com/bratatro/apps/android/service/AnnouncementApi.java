/*
 * Retrofit interface for fetching the announcement list.
 */
package com.bratatro.apps.android.service;

import com.bratatro.apps.android.response.AnnouncementResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

//Uygulama duyuruları.
public interface AnnouncementApi {
    /**
     * androidKey travels as a query parameter; Retrofit leaves it out when it is null.
     */
    @GET("duyurular.php")
    Call<AnnouncementResponse> getAnnouncements(@Query("androidKey") String androidKey);
}
