package com.bratatro.apps.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import sunucu.StubSunucu;

/** Tests that run the app against the stub server, started in-process and emptied before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SunucuTesti {
    protected StubSunucu sunucu;

    @Before
    public void sunucuyuHazirla() throws Exception {
        sunucu = StubSunucu.baslat();
        sunucu.veri.sifirla();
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
