/*
 * Checks that FalSession keeps its three stored forms, kahve, detayli and yildiz, apart from each
 * other. Each form is created, read back through its key constants and cleared without touching
 * the others. What one instance commits is read, and cleared, through a new instance on the same
 * application.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FalSessionTest {

    @Test
    public void eachFormIsKeptAndClearedOnItsOwn() {
        FalSession falSession = new FalSession(RuntimeEnvironment.getApplication());
        assertFalse(falSession.isKahve());
        assertFalse(falSession.isDetayli());
        assertFalse(falSession.isYildiz());

        falSession.createSessionKahve("2", "5", "1", "3");
        falSession.createSessionDetayli("3", "6", "2");
        falSession.createSessionYildiz("Ayşe", "Ali", "12", "4", "1990");
        assertTrue(falSession.isKahve() && falSession.isDetayli() && falSession.isYildiz());
        // ILISKI_NORMAL maps to the first createSessionKahve argument, "2", and YAS_D to the
        // second createSessionDetayli argument, "6".
        assertEquals("2", falSession.getSessionsKahve().get(FalSession.ILISKI_NORMAL));
        assertEquals("6", falSession.getSessionsDetayli().get(FalSession.YAS_D));
        assertEquals("Ali", falSession.getSessionsYildiz().get(FalSession.ADI));
        assertEquals("1990", falSession.getSessionsYildiz().get(FalSession.YIL));

        falSession.clearKahve();
        assertFalse(falSession.isKahve());
        // After clearKahve its keys read back as null, while CINSIYET_D still holds the third
        // createSessionDetayli argument, "2".
        assertNull(falSession.getSessionsKahve().get(FalSession.CINSIYET));
        assertTrue(falSession.isDetayli());
        assertEquals("2", falSession.getSessionsDetayli().get(FalSession.CINSIYET_D));

        falSession.clearYildiz();
        assertFalse(falSession.isYildiz());
        assertTrue(falSession.isDetayli());

        // A new FalSession reads what the earlier one committed.
        FalSession again = new FalSession(RuntimeEnvironment.getApplication());
        assertTrue(again.isDetayli());
        assertEquals("3", again.getSessionsDetayli().get(FalSession.ILISKI_DETAYLI));
        again.clearDetayli();
        // Clearing through the second instance is seen by the first, so both read the same stored
        // values rather than their own copies.
        assertFalse(falSession.isDetayli());
    }
}
