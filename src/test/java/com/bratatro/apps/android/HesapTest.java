/*
 * Account-flow tests: accepting the terms, logging in, registering by form, by one tap or from a
 * Facebook profile, the password reminder, password-less entry, and logout. Every flow goes
 * through the real screens, then checks the member records in sunucu.veri and the session
 * SessionManager stores on the application. loginAc has to run first on the Login screen, because
 * it accepts the terms dialog and waits until the registration id is saved before any login click.
 * bekleAcilan drains the screen's started intents until the expected activity appears, and the
 * @After hook clears the Facebook profile that one test sets.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bratatro.apps.android.demo.DemoMain;
import com.facebook.Profile;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sunucu.Veri;

public class HesapTest extends SunucuTesti {

    /**
     * Profile's current profile is process-wide, so clearing it stops the Facebook test's profile
     * from carrying into later tests' UyeOl screens.
     */
    @After
    public void facebookProfiliniBirak() {
        Profile.setCurrentProfile(null);
    }

    /**
     * Opens Login, accepts the terms dialog shown on first launch, and returns only once a
     * registration id is stored under Login.PROPERTY_REG_ID in the "Login" preferences.
     */
    private Login loginAc() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Kullanım koşulları ilk açılışta gösterilir ve kabul edilir.
        Dialog kosullar = ShadowDialog.getLatestDialog();
        // The dialog title is two lines joined by a newline.
        assertEquals("Kullanım Koşulları\nKabul etmek için kaydırın.", ((TextView) kosullar.findViewById(R.id.tv_hk_baslik)).getText().toString());
        kosullar.findViewById(R.id.btn_tamam).performClick();
        assertFalse(kosullar.isShowing());
        // GCM kaydı arka planda biter.
        bekle(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE)
                .getString(Login.PROPERTY_REG_ID, "").isEmpty());
        return login;
    }

    private static void yaz(Activity ekran, int id, String metin) {
        ((EditText) ekran.findViewById(id)).setText(metin);
    }


    /** Waits until the screen starts the target (earlier starts, such as a logout's, are passed over). */
    private static void bekleAcilan(Activity ekran, Class<?> hedef) {
        bekle(() -> {
            // Each getNextStartedActivity call removes one intent, so the loop consumes everything
            // started so far; non-matching starts are discarded and cannot be asserted later.
            for (Intent acilan = shadowOf(ekran).getNextStartedActivity(); acilan != null; acilan = shadowOf(ekran).getNextStartedActivity()) {
                // Intents without a component, such as implicit ones, are skipped rather than
                // compared.
                if (acilan.getComponent() != null && hedef.getName().equals(acilan.getComponent().getClassName())) {
                    return true;
                }
            }
            // Nothing matching has started yet, so the condition stays unmet.
            return false;
        });
    }

    /**
     * Reads the stored session through a new SessionManager on the application; the logout test
     * expects null here once the session is gone.
     */
    private static String oturumdaki(String anahtar) {
        return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get(anahtar);
    }

    /**
     * Logs in through the real screen: terms, credentials, click, then wait for DemoMain.
     */
    private void girisYap(String rumuz, String sifre) {
        Login login = loginAc();
        yaz(login, R.id.login_rumuz, rumuz);
        yaz(login, R.id.login_sifre, sifre);
        login.findViewById(R.id.girisYap).performClick();
        bekleAcilan(login, DemoMain.class);
    }

    @Test
    public void termsThenLoginOpensDemoMainAndWrongPasswordStays() {
        Veri.Uye ayse = sunucu.veri.uyeEkle("ayse", "gizli12", "ayse@ornek.com", "", "");
        Login login = loginAc();
        yaz(login, R.id.login_rumuz, "ayse");
        yaz(login, R.id.login_sifre, "yanlis");
        login.findViewById(R.id.girisYap).performClick();
        // The wrong password is answered with an AlertDialog; the screen stays open and no session
        // is created.
        bekle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Rumuz veya şifre hatalı.", sonMesaj());
        assertFalse(login.isFinishing());
        assertFalse(new SessionManager(login).isLoggedIn());

        // Only the password is retyped; the nickname typed earlier is still in its field.
        yaz(login, R.id.login_sifre, "gizli12");
        login.findViewById(R.id.girisYap).performClick();
        bekleAcilan(login, DemoMain.class);
        assertTrue(login.isFinishing());
        assertEquals(ayse.id, oturumdaki("uye_id"));
        assertEquals("ayse", oturumdaki("kullanici"));
        // A successful login records this device's id on the member.
        assertEquals(Login.getDeviceIdUnique(login), ayse.cihaz);
    }

    private UyeOl uyeOlAc() {
        // The cihaz_id and regid extras are what the registration sends; the Facebook test finds
        // "cihaz-1" stored on the new member.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UyeOl.class);
        intent.putExtra("cihaz_id", "cihaz-1");
        intent.putExtra("regid", "reg-1");
        return Robolectric.buildActivity(UyeOl.class, intent).setup().get();
    }

    private static void formuDoldur(UyeOl uyeOl, String rumuz, String email, String sifre, String sifreT) {
        yaz(uyeOl, R.id.etUyeOlRumuz, rumuz);
        yaz(uyeOl, R.id.etUyeOlEmail, email);
        yaz(uyeOl, R.id.uyeOlSifre, sifre);
        yaz(uyeOl, R.id.uyeOlSifreT, sifreT);
        uyeOl.findViewById(R.id.uyeOl).performClick();
    }

    @Test
    public void registerWithTheFormCreatesTheMemberAndOpensDemoMain() {
        UyeOl uyeOl = uyeOlAc();
        formuDoldur(uyeOl, "mehmet", "mehmet@ornek.com", "sifre1", "sifre1");
        // A valid form ends in an AlertDialog, and only its positive button moves on to DemoMain.
        bekle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        dugme(DialogInterface.BUTTON_POSITIVE);
        bekleAcilan(uyeOl, DemoMain.class);
        Veri.Uye mehmet = sunucu.veri.rumuzla("mehmet");
        assertNotNull(mehmet);
        assertEquals("mehmet@ornek.com", mehmet.email);
        assertEquals(mehmet.id, oturumdaki("uye_id"));

        // Aynı rumuzla ikinci kayıt sunucunun mesajıyla reddedilir.
        UyeOl ikinci = uyeOlAc();
        formuDoldur(ikinci, "mehmet", "baska@ornek.com", "sifre1", "sifre1");
        // The duplicate nickname is refused with the server's message, so the member count stays
        // at 1.
        bekle(() -> sonMesaj().equals("Bu rumuz başka bir üye tarafından kullanılıyor."));
        assertEquals(1, sunucu.veri.uyeler.size());

        // Turned while the request runs: the member is kept, and the gone screen shows no dialog.
        ActivityController<UyeOl> donen = Robolectric.buildActivity(UyeOl.class, ikinci.getIntent()).setup();
        cevaptanOnceDondur(donen, () -> formuDoldur(donen.get(), "zeynep", "zeynep@ornek.com", "sifre1", "sifre1"));
        assertEquals(sunucu.veri.rumuzla("zeynep").id, oturumdaki("uye_id"));
        assertEquals("", sonMesaj());
    }

    @Test
    public void theFormRefusesBadInputBeforeAnyRequest() {
        UyeOl uyeOl = uyeOlAc();
        // Each row holds nickname, e-mail, password, repeated password and the expected message
        // prefix; every row is refused before anything reaches the server.
        String[][] hatalar = {
                {"1ali", "ali@ornek.com", "a", "a", "Rumuzunuz en az 3"},
                {"ali", "ali@ornek", "a", "a", "Geçerli bir e-posta adresi giriniz..."},
                {"ali", "ali@ornek.com", "a", "b", "Şifreler aynı olmalıdır..."},
                {"ali", "ali@ornek.com", "", "", "Bir şifre belirleyiniz..."},
                {"", "ali@ornek.com", "a", "a", "Rumuz alanını boş bıraktınız..."}};
        for (String[] hata : hatalar) {
            formuDoldur(uyeOl, hata[0], hata[1], hata[2], hata[3]);
            // sonMesaj is passed as the assertion message, so a failing row shows the text that
            // actually appeared.
            assertTrue(sonMesaj(), sonMesaj().startsWith(hata[4]));
        }
        assertTrue(sunucu.veri.uyeler.isEmpty());
    }

    @Test
    public void oneTapRegistrationShowsNicknameAndPasswordThatLogIn() {
        UyeOl uyeOl = uyeOlAc();
        uyeOl.findViewById(R.id.tekTik).performClick();
        // The positive button confirms the one-tap registration; the result dialog then lists the
        // generated nickname and password.
        dugme(DialogInterface.BUTTON_POSITIVE);
        bekle(() -> sonMesaj().startsWith("Rumuzunuz : "));
        Veri.Uye uye = sunucu.veri.uyeler.get(0);
        assertTrue(sonMesaj().startsWith("Rumuzunuz : " + uye.rumuz + "\nŞifreniz : " + uye.sifre + "\n"));

        // Logging out first means the uye_id checked below can only come from logging in with the
        // shown credentials.
        new SessionManager(uyeOl).logoutUser();
        girisYap(uye.rumuz, uye.sifre);
        assertEquals(uye.id, oturumdaki("uye_id"));
    }

    @Test
    public void passwordReminderAndEntryWithoutPassword() {
        Login login = loginAc();
        // ayse is bound to this device's id; the password-less entry at the end then logs in as
        // her.
        Veri.Uye ayse = sunucu.veri.uyeEkle("ayse", "gizli12", "ayse@ornek.com", Login.getDeviceIdUnique(login), "");

        login.findViewById(R.id.sifremi_unuttum).performClick();
        // Each tap on sifremi_unuttum opens a new dialog, so its views are looked up again every
        // time.
        Dialog hatirlat = ShadowDialog.getLatestDialog();
        ((EditText) hatirlat.findViewById(R.id.hatirlat_email_et)).setText("yok@ornek.com");
        hatirlat.findViewById(R.id.sifre_hatirlat_btn).performClick();
        bekle(() -> sonMesaj().equals("Bu e-posta adresiyle kayıtlı bir üye bulunamadı."));

        login.findViewById(R.id.sifremi_unuttum).performClick();
        hatirlat = ShadowDialog.getLatestDialog();
        ((EditText) hatirlat.findViewById(R.id.hatirlat_email_et)).setText("ayse@ornek.com");
        hatirlat.findViewById(R.id.sifre_hatirlat_btn).performClick();
        bekle(() -> sonMesaj().equals("Yeni şifreniz e-posta adresinize gönderildi."));
        // Each gidenPostalar entry holds the address first and the body second; the body ends with
        // the password now stored on the member.
        assertEquals("ayse@ornek.com", sunucu.veri.gidenPostalar.get(0)[0]);
        assertTrue(sunucu.veri.gidenPostalar.get(0)[1].endsWith("Yeni şifreniz: " + ayse.sifre));

        login.findViewById(R.id.sifremi_unuttum).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sifresiz_giris).performClick();
        bekleAcilan(login, DemoMain.class);
        assertEquals(ayse.id, oturumdaki("uye_id"));
    }

    @Test
    public void loggedInStartGoesToDemoMainAndLogoutReturnsToLogin() {
        // A session is created directly, with no matching member in sunucu.veri.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ayse", "3", "cihaz", "reg");
        Robolectric.buildActivity(Login.class).setup();
        // With a session present, Login starts DemoMain as soon as it is set up; the start is
        // recorded on the application's shadow.
        assertEquals(DemoMain.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        demoMain.findViewById(R.id.ly_cikis).performClick();
        AlertDialog cikis = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the one that confirms logout here.
        cikis.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        bekle(() -> !new SessionManager(demoMain).isLoggedIn());
        assertEquals(Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(oturumdaki("uye_id"));
        // Logout also clears the Facebook current profile.
        assertNull(Profile.getCurrentProfile());
    }

    @Test
    public void facebookRegistrationCreatesThenReturnsTheDevicesMember() {
        // With a Facebook profile set before the screen opens, UyeOl registers on its own without
        // the form being filled.
        Profile.setCurrentProfile(new Profile("fb1", "Ayşe", null, "Yılmaz", "Ayşe Yılmaz", null));
        UyeOl uyeOl = uyeOlAc();
        bekle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, sunucu.veri.uyeler.size());
        Veri.Uye uye = sunucu.veri.uyeler.get(0);
        assertEquals("cihaz-1", uye.cihaz);
        assertEquals(uye.id, oturumdaki("uye_id"));

        // Opening again with the same profile and device returns the existing member with a
        // welcome-back message instead of creating a second one.
        UyeOl tekrar = uyeOlAc();
        bekle(() -> sonMesaj().startsWith("Tekrar hoşgeldiniz : " + uye.rumuz));
        assertEquals(1, sunucu.veri.uyeler.size());
    }
}
