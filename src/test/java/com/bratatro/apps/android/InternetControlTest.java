/*
 * Checks that InternetControl.checkNow follows the ConnectivityManager's active network: true for
 * the default connected network, false for a disconnected one or none, and true again for a
 * connected mobile network.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InternetControlTest {

    @Test
    public void answerFollowsTheDeviceConnectivity() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        InternetControl internetControl = new InternetControl();
        // With no network configured, Robolectric's default active network counts as connected.
        assertTrue(internetControl.checkNow(context));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(internetControl.checkNow(context));

        // A missing active network reads as no connection rather than failing.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(internetControl.checkNow(context));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(internetControl.checkNow(context));
    }
}
