/*
 * Robolectric tests of the forum screens, run against the server data in sunucu.veri that
 * SunucuTesti exposes. Each test seeds members, posts, comments or day actions straight into
 * sunucu.veri, drives a screen by setting its widgets and clicking, then checks both what the
 * screen shows and what the server stored. The private helpers open the new-post screen and wait
 * out its start-up progress dialog, fill and submit its form, and open the members-of-the-day tab
 * on a fresh DemoMain.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.bratatro.apps.android.demo.CvpBekFragment;
import com.bratatro.apps.android.demo.DemoMain;
import com.bratatro.apps.android.demo.GununEnleri;
import com.bratatro.apps.android.demo.ProfilDetayBaskasi;
import com.bratatro.apps.android.demo.YeniKonu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sunucu.Veri;

public class ForumTest extends SunucuTesti {




    /**
     * Builds YeniKonu through its whole lifecycle, then waits for the start-up progress dialog to
     * go away, so callers can assert on the toast or dialog the screen raises afterwards.
     */
    private YeniKonu yeniKonuAc() {
        YeniKonu yeniKonu = Robolectric.buildActivity(YeniKonu.class).setup().get();
        // The condition also holds when no dialog was ever shown, because null is not an instance
        // of ProgressDialog.
        bekle(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        return yeniKonu;
    }

    /**
     * Submits the form with a fixed title, so each test only varies the spinner position and the
     * body text.
     */
    private static void yaz(YeniKonu ekran, int kategori, String metin) {
        ((Spinner) ekran.findViewById(R.id.sp_kat_sec)).setSelection(kategori);
        // Spinner selection callbacks are posted to the main looper, so idling here lets the
        // screen see the new category before the click reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ekran.findViewById(R.id.et_baslik)).setText("Başlık");
        ((EditText) ekran.findViewById(R.id.et_paylasim)).setText(metin);
        ekran.findViewById(R.id.btn_konu_gonder).performClick();
    }

    @Test
    public void newPostIsCheckedThenAddedToTheFeed() {
        Veri.Uye ayse = girisYapmis("ayse");
        YeniKonu yeniKonu = yeniKonuAc();
        assertEquals("Konu açabilirsiniz.", ShadowToast.getTextOfLatestToast());

        // Position 0 is refused with the category warning even though the text is long enough.
        yaz(yeniKonu, 0, "Bu metin yeterince uzun bir metin.");
        assertTrue(sonMesaj().startsWith("Lütfen paylaşımınızda anlattığınız konuya uygun bir kategori seçin."));
        dugme(DialogInterface.BUTTON_POSITIVE);
        // "kısa" has 4 characters, under the 15-character minimum in the message, so the length
        // check refuses it although the category is now valid.
        yaz(yeniKonu, 2, "kısa");
        assertEquals("Paylaşımınız boş ya da 15 karakterden az olamaz.", sonMesaj());
        dugme(DialogInterface.BUTTON_POSITIVE);
        // Neither refused attempt reached the server.
        assertTrue(sunucu.veri.konular.isEmpty());

        // Spinner position 31 is stored as the category "Rüyalarınız", as the assertions below
        // show.
        yaz(yeniKonu, 31, "Bu metin yeterince uzun bir metin :)");
        bekle(() -> sonMesaj().equals("Konunuz paylaşıldı."));
        assertEquals(1, sunucu.veri.konular.size());
        assertEquals("Rüyalarınız", sunucu.veri.konular.get(0).kategori);
        assertEquals(ayse.id, sunucu.veri.konular.get(0).yazanId);
    }

    @Test
    public void pointsOfferResendsWithPoints() {
        Veri.Uye ayse = girisYapmis("ayse");
        // Three posts already on record use up the day's free posts, so the screen opens with the
        // paid offer instead of the "Konu açabilirsiniz." toast.
        for (int i = 0; i < 3; i++) {
            sunucu.veri.konuEkle(ayse.id, "Aşk", "Eski " + i, "Eski metin numarası " + i);
        }
        YeniKonu yeniKonu = yeniKonuAc();
        assertTrue(sonMesaj().startsWith("Bugünkü ücretsiz konu hakkınız doldu."));
        dugme(DialogInterface.BUTTON_POSITIVE);
        // Accepting the offer ticks cb_puan, so the next submit spends points.
        assertTrue(((CheckBox) yeniKonu.findViewById(R.id.cb_puan)).isChecked());
        yaz(yeniKonu, 3, "Puanla açılan yeni bir konu metni");
        bekle(() -> sonMesaj().equals("Konunuz paylaşıldı."));
        assertEquals(4, sunucu.veri.konular.size());
        // Ten points are taken from the 100 that HubTest's drawer shows for a fresh girisYapmis
        // member.
        assertEquals(90, ayse.puan);
    }

    @Test
    public void awaitingAnswersTabListsPostsWithoutComments() {
        Veri.Uye ayse = girisYapmis("ayse");
        Veri.Uye ali = sunucu.veri.uyeEkle("ali", "x", "", "", "");
        Veri.Konu cevapli = sunucu.veri.konuEkle(ali.id, "Aşk", "Cevaplı", "cevaplanmış bir konu");
        Veri.Konu bekleyen = sunucu.veri.konuEkle(ali.id, "Aşk", "Bekleyen", "cevap bekleyen konu");
        // Only cevapli gets a comment, so bekleyen is the single post the tab should list.
        sunucu.veri.yorumEkle(cevapli.id, ayse.id, "yorum");
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        demoMain.findViewById(R.id.btn_cvpbekleyen).performClick();
        // Idling commits the fragment transaction started by the click; without it
        // findFragmentById would not return the tab.
        shadowOf(Looper.getMainLooper()).idle();
        CvpBekFragment tab = (CvpBekFragment) demoMain.getSupportFragmentManager().findFragmentById(R.id.fragmentholder);
        ListView liste = tab.getView().findViewById(R.id.lv_paylasimlar);
        bekle(() -> liste.getAdapter() != null);
        assertEquals(1, liste.getAdapter().getCount());
        View satir = liste.getAdapter().getView(0, null, liste);
        assertEquals("Bekleyen", ((TextView) satir.findViewById(R.id.tv_baslik_cvp)).getText().toString());

        liste.performItemClick(satir, 0, 0);
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // profile start.
        assertEquals(bekleyen.id, shadowOf(demoMain).getNextStartedActivity().getStringExtra("baslikId"));
        satir.findViewById(R.id.profil_foto_cvp).performClick();
        Intent profil = shadowOf(demoMain).getNextStartedActivity();
        assertEquals(ProfilDetayBaskasi.class.getName(), profil.getComponent().getClassName());
        assertEquals(ali.id, profil.getStringExtra("uye_id"));
    }

    /**
     * Builds a new DemoMain on each call, so the tab loads whatever sunucu.veri holds at that
     * moment.
     */
    private GununEnleri enleriAc() {
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        demoMain.findViewById(R.id.btn_gunun_enleri).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (GununEnleri) demoMain.getSupportFragmentManager().findFragmentById(R.id.fragmentholder);
    }

    @Test
    public void membersOfTheDayComeFromTheDaysVotesAndAnEmptyDayShowsNoData() {
        Veri.Uye ayse = girisYapmis("ayse");
        GununEnleri bos = enleriAc();
        // With no votes recorded for the day, the tab shows its no-data layout.
        bekle(() -> bos.getView().findViewById(R.id.ly_veri_yok).getVisibility() == View.VISIBLE);

        Veri.Uye ali = sunucu.veri.uyeEkle("ali", "x", "", "", "");
        Veri.Uye can = sunucu.veri.uyeEkle("can", "x", "", "", "");
        // Two bgn actions for ali against one for can rank ali first and can second in the bgn
        // list; the single oy action puts ayse first in the gnl list.
        sunucu.veri.hareket("bgn", ali.id);
        sunucu.veri.hareket("bgn", ali.id);
        sunucu.veri.hareket("bgn", can.id);
        sunucu.veri.hareket("oy", ayse.id);
        GununEnleri enler = enleriAc();
        TextView birinci = enler.getView().findViewById(R.id.tv_bgn1_rumuz);
        bekle(() -> birinci.getText().length() > 0);
        assertEquals("ali", birinci.getText().toString());
        assertEquals("can", ((TextView) enler.getView().findViewById(R.id.tv_bgn2_rumuz)).getText().toString());
        assertEquals("ayse", ((TextView) enler.getView().findViewById(R.id.tv_gnl1_rumuz)).getText().toString());
    }
}
