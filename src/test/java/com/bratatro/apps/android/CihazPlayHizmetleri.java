package com.bratatro.apps.android;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Google Play services app that a device has and Robolectric lacks: with it installed, the
 * availability checks of play-services answer SUCCESS (robolectric.properties registers it).
 */
@Implements(GooglePlayServicesUtilLight.class)
public class CihazPlayHizmetleri {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
