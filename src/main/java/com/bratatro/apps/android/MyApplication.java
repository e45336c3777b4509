package com.bratatro.apps.android;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application {
    //Analytics mülk kimliği
    private static final String PROPERTY_ID = "UA-00000000-1";

    public enum TrackerName {
        APP_TRACKER
    }

    private static MyApplication instance;
    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //Facebook girişi (UyeOl) ve çıkışı (DemoMain) SDK'nın hazır olmasını bekler.
        FacebookSdk.sdkInitialize(getApplicationContext());
        //Sayfaların yenile() yardımcısı (tek işlemde detach ve attach) sayfayı destek kitaplığındaki gibi yeniden kurar.
        FragmentManager.enableNewStateManager(false);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    //Her tracker bir kez oluşturulur ve sonra tekrar kullanılır.
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}
