/*
 * Robolectric tests for the result screens, using fortunes placed directly into sunucu.veri for a
 * signed-in member. Each test opens a result activity and checks which panels show and the reading
 * and reader texts. They also cover paging to earlier readings, deleting, the order buttons that
 * open the ordering screens, and the unseen-reading badge in DemoMain's drawer. A fortune whose
 * yorum is empty stands for one still being interpreted.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bratatro.apps.android.demo.DemoMain;
import com.bratatro.apps.android.falsonuclari.DertSonuc;
import com.bratatro.apps.android.falsonuclari.DetayliKahveSonuc;
import com.bratatro.apps.android.falsonuclari.KahveSonuc;
import com.bratatro.apps.android.falsonuclari.KatinaSonuc;
import com.bratatro.apps.android.falsonuclari.OTarotSonuc;
import com.bratatro.apps.android.falsonuclari.OruyaSonuc;
import com.bratatro.apps.android.falsonuclari.TarotSonuc;
import com.bratatro.apps.android.falsonuclari.YildizSonuc;
import com.bratatro.apps.android.fallar.DetayliKahve;
import com.bratatro.apps.android.fallar.FotoluKahve;
import com.bratatro.apps.android.fallar.OzelTarotFali;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import sunucu.Veri;

public class FalSonucTest extends SunucuTesti {
    /**
     * Member signed in at the start of each test; fal and tarot need it set.
     */
    private Veri.Uye ayse;


    /**
     * Adds a fortune with the given reading and a fixed reader name, which tv_falci shows as
     * "Yorumlayan : falci ayse".
     */
    private Veri.Fal fal(String tur, String yorum) {
        Veri.Fal fal = sunucu.veri.falEkle(tur, ayse.id, new HashMap<>());
        fal.yorum = yorum;
        fal.falci = "falci ayse";
        return fal;
    }

    /**
     * Builds a tarot fortune whose cards are named "Kart <spread>.<i>" with meaning "Anlamı <i>",
     * so screen text tells which fortune is shown; spread 3 with 9 cards ends with "Kart 3.9".
     */
    private Veri.Fal tarot(String acilim, int kartSayisi, String yorum) {
        Veri.Fal fal = fal("tarot", yorum);
        fal.alanlar.put("acilim", acilim);
        fal.acilimAdi = "Açılım " + acilim;
        for (int i = 1; i <= kartSayisi; i++) {
            fal.kartlar.add(new String[]{"", "Kart " + acilim + "." + i, "Anlamı " + i});
        }
        return fal;
    }

    private static String metin(android.app.Activity ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    @Test
    public void coffeeResultShowsNoResultWhileBeingInterpretedThenTheReading() {
        ayse = girisYapmis("ayse");
        // An empty reading counts as still being interpreted, so the screen shows the no-result
        // panel with the pending count and the coffee order button.
        fal("kahve", "");
        KahveSonuc bos = Robolectric.buildActivity(KahveSonuc.class).setup().get();
        bekle(() -> bos.findViewById(R.id.ly_sonuc_yok).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bos.findViewById(R.id.sv_sonuc).getVisibility());
        assertTrue(metin(bos, R.id.tv_yorumlanan).startsWith("1 falınız şu an yorumlanıyor"));
        assertTrue(bos.findViewById(R.id.tv_yorumlanan).isShown() && bos.findViewById(R.id.k_baktir).isShown());

        // The record now has a reading, and a new screen is built to load it.
        sunucu.veri.fallar.get(0).yorum = "Fincanınızda bir yol görünüyor.";
        KahveSonuc sonuc = Robolectric.buildActivity(KahveSonuc.class).setup().get();
        bekle(() -> sonuc.findViewById(R.id.sv_sonuc).getVisibility() == View.VISIBLE);
        assertEquals("Fincanınızda bir yol görünüyor.", metin(sonuc, R.id.tv_fal_sonuc));
        assertEquals("Yorumlayan : falci ayse", metin(sonuc, R.id.tv_falci));
        assertEquals(View.GONE, sonuc.findViewById(R.id.ly_sonuc_yok).getVisibility());
    }

    @Test
    public void everyOtherResultScreenShowsItsOwnLatestReading() {
        ayse = girisYapmis("ayse");
        Object[][] ekranlar = {{DetayliKahveSonuc.class, "dkahve"}, {OTarotSonuc.class, "otarot"}, {YildizSonuc.class, "yildiz"},
                {DertSonuc.class, "dert"}, {OruyaSonuc.class, "ruya"}, {KatinaSonuc.class, "katina"}};
        for (Object[] ekran : ekranlar) {
            // Clearing before each screen makes the fortune added next the only one, and so the
            // latest.
            sunucu.veri.fallar.clear();
            Veri.Fal fal = fal((String) ekran[1], ekran[1] + " yorumu");
            // Every fortune gets spread "1" and one card so card-based screens have something to
            // show; tv_fal_id matching the fortune id marks loading as done.
            fal.alanlar.put("acilim", "1");
            fal.kartlar.add(new String[]{"", "Kart " + ekran[1], "Anlamı"});
            android.app.Activity sonuc = Robolectric.buildActivity((Class<? extends android.app.Activity>) ekran[0]).setup().get();
            bekle(() -> metin(sonuc, R.id.tv_fal_id).equals(fal.id));
            TextView yorum = sonuc.findViewById(R.id.tv_fal_sonuc);
            // Screens that have tv_fal_sonuc are checked on the reading text, the others on the
            // first card name ending with "Kart <type>".
            assertTrue(ekran[1] + "", yorum != null ? yorum.getText().toString().equals(ekran[1] + " yorumu")
                    : metin(sonuc, R.id.tv_kart1_adi).endsWith("Kart " + ekran[1]));
            // What the screen shows is seen: the reading, or Katina's reading panel with its text.
            View okunan = sonuc.findViewById(ekran[0] == KatinaSonuc.class ? R.id.tv_falsonucu : yorum != null ? R.id.tv_fal_sonuc : R.id.tv_kart1_adi);
            assertTrue(ekran[1] + "", okunan.isShown() && sonuc.findViewById(R.id.btn_fal_sil).isShown());
        }
    }

    @Test
    public void previousReadingPagesWithItsOwnCardsAndPanels() {
        ayse = girisYapmis("ayse");
        // The older fortune has spread 3 with 9 cards and the newer has spread 2 with 5 cards; the
        // screen opens on the newer.
        tarot("3", 9, "dilek yorumu");
        tarot("2", 5, "para yorumu");
        TarotSonuc sonuc = Robolectric.buildActivity(TarotSonuc.class).setup().get();
        bekle(() -> sonuc.findViewById(R.id.sv_sonuc).getVisibility() == View.VISIBLE);
        assertEquals("1.KART\nKart 2.1", metin(sonuc, R.id.tv_kart1_adi));
        // Card panels beyond the fortune's card count are GONE, so panel 9 is hidden for the
        // 5-card fortune.
        assertEquals(View.GONE, sonuc.findViewById(R.id.ly_kart9).getVisibility());
        assertEquals(View.VISIBLE, sonuc.findViewById(R.id.btn_onceki_fal).getVisibility());

        sonuc.findViewById(R.id.btn_onceki_fal).performClick();
        bekle(() -> metin(sonuc, R.id.tv_kart1_adi).endsWith("Kart 3.1"));
        assertEquals(View.VISIBLE, sonuc.findViewById(R.id.ly_kart9).getVisibility());
        assertEquals("Anlamı 9", metin(sonuc, R.id.tv_kart9_yorum));
        assertEquals(View.GONE, sonuc.findViewById(R.id.ly_sonuc_yok).getVisibility());

        // A second press returns to the newer fortune, so with two fortunes the paging wraps
        // around.
        sonuc.findViewById(R.id.btn_onceki_fal).performClick();
        bekle(() -> metin(sonuc, R.id.tv_kart1_adi).endsWith("Kart 2.1"));
        assertEquals(View.GONE, sonuc.findViewById(R.id.ly_kart9).getVisibility());
    }

    @Test
    public void deletingAReadingRemovesItAndReloads() {
        ayse = girisYapmis("ayse");
        Veri.Fal silinecek = tarot("1", 6, "aşk yorumu");
        TarotSonuc sonuc = Robolectric.buildActivity(TarotSonuc.class).setup().get();
        bekle(() -> sonuc.findViewById(R.id.sv_sonuc).getVisibility() == View.VISIBLE);
        // The first positive answer confirms the delete, which removes the fortune from the server
        // data; a second alert then follows, and its positive button restarts TarotSonuc and
        // finishes this screen.
        sonuc.findViewById(R.id.btn_fal_sil).performClick();
        dugme(DialogInterface.BUTTON_POSITIVE);
        bekle(() -> sunucu.veri.fallar.isEmpty() && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals(TarotSonuc.class.getName(), shadowOf(sonuc).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sonuc.isFinishing());
    }

    @Test
    public void orderButtonsOpenTheOrderScreensWithTheirExtras() {
        ayse = girisYapmis("ayse");
        // Each click gets its own freshly built screen, so each getNextStartedActivity reads
        // exactly one start.
        KahveSonuc kahve = Robolectric.buildActivity(KahveSonuc.class).setup().get();
        kahve.findViewById(R.id.k_baktir).performClick();
        assertEquals(FotoluKahve.class.getName(), shadowOf(kahve).getNextStartedActivity().getComponent().getClassName());
        KahveSonuc kahve2 = Robolectric.buildActivity(KahveSonuc.class).setup().get();
        kahve2.findViewById(R.id.dk_baktir).performClick();
        assertEquals(DetayliKahve.class.getName(), shadowOf(kahve2).getNextStartedActivity().getComponent().getClassName());

        TarotSonuc tarot = Robolectric.buildActivity(TarotSonuc.class).setup().get();
        tarot.findViewById(R.id.otarot_baktir).performClick();
        Intent ozel = shadowOf(tarot).getNextStartedActivity();
        assertEquals(OzelTarotFali.class.getName(), ozel.getComponent().getClassName());
        // The special tarot button passes spread 1, and the yildizname button passes the member id
        // as uyeid.
        assertEquals(1, ozel.getIntExtra("acilim", 0));
        TarotSonuc tarot2 = Robolectric.buildActivity(TarotSonuc.class).setup().get();
        tarot2.findViewById(R.id.y_baktir).performClick();
        Intent yildiz = shadowOf(tarot2).getNextStartedActivity();
        assertEquals(Yildizname.class.getName(), yildiz.getComponent().getClassName());
        assertEquals(ayse.id, yildiz.getStringExtra("uyeid"));
    }

    @Test
    public void drawerBadgeCountsUnseenReadingsUntilTheResultIsShown() {
        ayse = girisYapmis("ayse");
        fal("ruya", "rüya yorumu");
        fal("ruya", "ikinci rüya yorumu");
        // The two read dream fortunes give a badge of 2, while the dert fortune without a reading
        // leaves its badge GONE.
        fal("dert", "");
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        ((DrawerLayout) demoMain.findViewById(R.id.drawerlayout)).openDrawer(GravityCompat.START, false);
        TextView ruya = demoMain.findViewById(R.id.tv_oruya_bild);
        bekle(() -> ruya.getVisibility() == View.VISIBLE);
        assertEquals("2", ruya.getText().toString());
        assertEquals(View.GONE, demoMain.findViewById(R.id.tv_dert_bild).getVisibility());

        com.bratatro.apps.android.falsonuclari.OruyaSonuc sonuc = Robolectric.buildActivity(com.bratatro.apps.android.falsonuclari.OruyaSonuc.class).setup().get();
        bekle(() -> sonuc.findViewById(R.id.sv_sonuc).getVisibility() == View.VISIBLE);
        // The dream screen opens on the newest reading, and paging shows the other; after both are
        // seen, a new DemoMain hides the dream badge.
        sonuc.findViewById(R.id.btn_onceki_fal).performClick();
        bekle(() -> metin(sonuc, R.id.tv_fal_sonuc).equals("rüya yorumu"));
        DemoMain sonra = Robolectric.buildActivity(DemoMain.class).setup().get();
        ((DrawerLayout) sonra.findViewById(R.id.drawerlayout)).openDrawer(GravityCompat.START, false);
        // The filled points text is taken as the sign that the drawer data has loaded before the
        // hidden badge is checked.
        bekle(() -> ((TextView) sonra.findViewById(R.id.tv_puanKredi_yaz)).getText().length() > 0);
        assertEquals(View.GONE, sonra.findViewById(R.id.tv_oruya_bild).getVisibility());
    }
}
