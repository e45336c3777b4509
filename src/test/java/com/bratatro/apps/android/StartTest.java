/*
 * Checks under Robolectric that Login builds with its nickname field, password field and login
 * button, and that DemoMain, opened with a login session already stored, shows DemoHome in its
 * fragment holder and is not finishing.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.bratatro.apps.android.demo.DemoHome;
import com.bratatro.apps.android.demo.DemoMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loginStartsWithItsForm() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertNotNull((EditText) login.findViewById(R.id.login_rumuz));
        assertNotNull((EditText) login.findViewById(R.id.login_sifre));
        assertNotNull((Button) login.findViewById(R.id.girisYap));
    }

    @Test
    public void demoMainOpensForLoggedInMemberWithDemoHome() {
        // The session is stored through SessionManager before the activity is built, so it is
        // already in place when DemoMain runs its setup.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ayse", "7", "cihaz", "reg");
        ActivityController<DemoMain> controller = Robolectric.buildActivity(DemoMain.class).setup();
        DemoMain demoMain = controller.get();
        assertTrue(demoMain.getSupportFragmentManager().findFragmentById(R.id.fragmentholder) instanceof DemoHome);
        assertEquals(false, demoMain.isFinishing());
    }
}
