/*
 * Supplies one shared Retrofit instance with Gson conversion and 15-second connect and read
 * timeouts against BASE_URL. The instance is built on the first getClient call and reused after
 * that.
 */
package com.bratatro.apps.android;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {
    //sunucu adresi "retroclient.baseUrl" sistem özelliğiyle değiştirilebilir.
    public static final String BASE_URL = System.getProperty("retroclient.baseUrl", "http://www.service-host.example/app/");
    private static Retrofit retrofit = null;
    //kendi sunucudan json döndürecek objemiz için bir konfigürasyon oluşturuyoruz.

    public static Retrofit getClient(){
        // A new OkHttpClient is built on every call, but only the one built on the first call is
        // attached to the Retrofit instance.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        if(retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }

        return  retrofit;
    }
}
