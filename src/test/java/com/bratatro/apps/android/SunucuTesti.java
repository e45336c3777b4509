package com.bratatro.apps.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import sunucu.StubSunucu;
import sunucu.Veri;

/** Tests that run the app against the stub server, started in-process and emptied before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SunucuTesti {
    protected StubSunucu sunucu;

    @Before
    public void sunucuyuHazirla() throws Exception {
        sunucu = StubSunucu.baslat();
        sunucu.veri.sifirla();
    }

    protected Veri.Uye girisYapmis(String rumuz) {
        Veri.Uye uye = sunucu.veri.uyeEkle(rumuz, "gizli", rumuz + "@ornek.com", "cihaz", "reg");
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(rumuz, uye.id, "cihaz", "reg");
        return uye;
    }

    /** The message of the alert dialog on screen, or "" when none shows. */
    protected static String sonMesaj() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : "";
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the alert dialog on screen. */
    protected static void dugme(int hangi) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(hangi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a screen and lets its first frame draw (the options menu is made then) before the
     * server answers the screen's first request, as a device's first frame comes before any reply.
     */
    protected <T> T ekranAc(Supplier<T> ac) {
        synchronized (sunucu.veri) {
            T ekran = ac.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ekran;
        }
    }

    /**
     * Runs a step that sends a request, turns the device (the screen is made anew) before the
     * answer comes, and waits until the late answer has closed the first screen's spinner.
     */
    protected void cevaptanOnceDondur(ActivityController<?> ekran, Runnable istek) {
        Dialog yukleniyor;
        synchronized (sunucu.veri) {
            shadowOf(Looper.getMainLooper()).idle();
            istek.run();
            shadowOf(Looper.getMainLooper()).idle();
            yukleniyor = ShadowDialog.getLatestDialog();
            ekran.recreate();
        }
        bekle(() -> !yukleniyor.isShowing());
    }

    /** Taps a button twice before the server answers, as a quick double tap does, and waits until no spinner is left. */
    protected void ikiKezDokun(View dugme) {
        synchronized (sunucu.veri) {
            dugme.performClick();
            dugme.performClick();
        }
        bekle(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Picks the item at the given position of a spinner. */
    protected static void sec(Activity ekran, int id, int sira) {
        ((android.widget.Spinner) ekran.findViewById(id)).setSelection(sira);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    protected static void bekle(BooleanSupplier kosul) {
        long son = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.getAsBoolean()) {
                return;
            }
            assertTrue("zaman aşımı", System.currentTimeMillis() < son);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
