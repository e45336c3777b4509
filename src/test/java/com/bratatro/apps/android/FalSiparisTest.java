/*
 * Robolectric tests for the fortune ordering screens, run against the server data sunucu.veri that
 * SunucuTesti provides. Each test signs a member in, fills one screen (tarot, yildizname, dream,
 * dert, special tarot, Katina, photo coffee or detailed coffee), sends it through its dialogs, and
 * checks the stored Fal record and the member's points or credits. Helpers find the id-less deck
 * buttons, pick cards from the deck dialog and feed gallery results back to the coffee screens.
 * fallar.get(0) is read as the fortune just sent, so each test expects the data to start with no
 * fortunes.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import sunucu.Veri;

public class FalSiparisTest extends SunucuTesti {
    /**
     * Member signed in by each test; bitmisFal and kartliFalAc read and change it, so it must be
     * set before they are called.
     */
    protected Veri.Uye ayse;



    /**
     * Clicks a view inside a dialog, then idles the main looper so that work posted by the click
     * runs before the test goes on.
     */
    protected static void tikla(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds a fortune of the given type that already has a reading and a reader; in the quota test
     * it stands for today's tarot that has already been read.
     */
    protected Veri.Fal bitmisFal(String tur) {
        Veri.Fal fal = sunucu.veri.falEkle(tur, ayse.id, new HashMap<>());
        fal.yorum = "Güzel günler sizi bekliyor.";
        fal.falci = "falci ayse";
        return fal;
    }

    /**
     * Opens TarotBak with the spread type as the tip extra and waits until the quota number is
     * shown or a message appears, which is how refusals such as a pending fortune surface.
     */
    private TarotBak tarotAc(String tip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TarotBak.class);
        intent.putExtra("tip", tip);
        TarotBak tarot = Robolectric.buildActivity(TarotBak.class, intent).setup().get();
        bekle(() -> ((TextView) tarot.findViewById(R.id.tv_fal_hakki_int)).getText().length() > 0 || sonMesaj().length() > 0);
        return tarot;
    }

    /**
     * Collects every ImageButton without an id, depth first in view order, as the deck cards, so
     * any other id-less ImageButton in the window would be taken as a card too.
     */
    private static void desteyiTopla(View view, List<ImageButton> kartlar) {
        if (view instanceof ImageButton && view.getId() == View.NO_ID) {
            kartlar.add((ImageButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                desteyiTopla(((ViewGroup) view).getChildAt(i), kartlar);
            }
        }
    }

    /**
     * Each call starts again from the first card and clicks the first adet of them; a deck smaller
     * than adet throws IndexOutOfBoundsException.
     */
    private static void kartlariSec(Activity ekran, int adet) {
        List<ImageButton> deste = new java.util.ArrayList<>();
        desteyiTopla(ekran.getWindow().getDecorView(), deste);
        for (int i = 0; i < adet; i++) {
            deste.get(i).performClick();
        }
    }

    /**
     * Presses upload, takes the btn_erken_gelmesin choice in the latest dialog and waits for
     * either the accepted message or the daily-limit message.
     */
    private void tarotGonder(TarotBak tarot) {
        tarot.findViewById(R.id.btn_yukle).performClick();
        tikla(ShadowDialog.getLatestDialog(), R.id.btn_erken_gelmesin);
        bekle(() -> sonMesaj().startsWith("Falınız alındı") || sonMesaj().startsWith("Günlük"));
    }

    @Test
    public void tarotSpreadIsPickedAndSentOnTheDailyQuota() {
        ayse = girisYapmis("ayse");
        TarotBak tarot = tarotAc("1");
        // With no earlier fortune, the daily quota reads 1.
        assertEquals("1", ((TextView) tarot.findViewById(R.id.tv_fal_hakki_int)).getText().toString());
        kartlariSec(tarot, 5);
        // Five picks leave upload disabled, and the next call, which clicks the first six cards,
        // enables it.
        assertTrue(!tarot.findViewById(R.id.btn_yukle).isEnabled());
        kartlariSec(tarot, 6);
        assertTrue(tarot.findViewById(R.id.btn_yukle).isEnabled());
        tarotGonder(tarot);
        assertEquals(1, sunucu.veri.fallar.size());
        assertEquals("tarot", sunucu.veri.fallar.get(0).tur);
        assertEquals("1", sunucu.veri.fallar.get(0).alanlar.get("acilim"));
        // Sending on the daily quota costs no points: 100 is the starting balance, the same figure
        // the coffee test reads on screen.
        assertEquals(100, ayse.puan);

        // Okunmayı bekleyen bir fal varken ekran yenisini kabul etmez.
        TarotBak ikinci = tarotAc("2");
        assertTrue(sonMesaj().startsWith("Şu an bakılmakta olan bir falınız var."));
    }

    @Test
    public void withTheQuotaUsedTarotGoesFor100PointsAndNotFor99() {
        ayse = girisYapmis("ayse");
        // A tarot that has already been read uses up today's quota, so upload opens the limit
        // dialog instead of the send flow.
        bitmisFal("tarot");
        TarotBak tarot = tarotAc("5");
        kartlariSec(tarot, 7);
        tarot.findViewById(R.id.btn_yukle).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        // Paying with points costs 100 of the member's 100, which leaves the 0 asserted below.
        tikla(limit, R.id.btn_puan_kullan);
        tarotGonder(tarot);
        assertEquals(0, ayse.puan);
        assertEquals(2, sunucu.veri.fallar.size());

        // Giving the second fortune a reading removes the pending refusal, so the next open is
        // refused only for the quota: 99 points is one short of the 100 price.
        sunucu.veri.fallar.get(1).yorum = "yorumlandı";
        ayse.puan = 99;
        tarotAc("5");
        assertTrue(sonMesaj().startsWith("Günlük fal limitiniz dolmuştur."));
    }

    /**
     * Opens Yildizname with the member id as the uyeid extra and waits until its quota number is
     * filled.
     */
    private Yildizname yildiznameAc() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Yildizname.class);
        intent.putExtra("uyeid", ayse.id);
        Yildizname yildiz = Robolectric.buildActivity(Yildizname.class, intent).setup().get();
        bekle(() -> ((TextView) yildiz.findViewById(R.id.tv_fal_hakki_int)).getText().length() > 0);
        return yildiz;
    }

    @Test
    public void yildiznameIsCheckedSentAndItsFormRemembered() {
        ayse = girisYapmis("ayse");
        Yildizname yildiz = yildiznameAc();
        yildiz.findViewById(R.id.btn_yukle).performClick();
        // The first send, with the name still empty, is refused with the name prompt.
        assertEquals("Lütfen isminizi giriniz.", sonMesaj());
        ((android.widget.EditText) yildiz.findViewById(R.id.et_ad)).setText("Ayşe");
        ((android.widget.EditText) yildiz.findViewById(R.id.et_ana_ad)).setText("Fatma");
        sec(yildiz, R.id.spinner_gun, 12);
        sec(yildiz, R.id.spinner_ay, 4);
        // sec takes spinner positions: day 12, month 4 and year position 10 come back in dt as
        // "12/4/1992", so position 10 of the year list is 1992.
        sec(yildiz, R.id.spinner_yil, 10);
        yildiz.findViewById(R.id.ln_yildiz_sec).performClick();
        // The remembered form checked at the end of the test depends on ticking cb_hatirla here.
        yildiz.findViewById(R.id.cb_hatirla).performClick();
        yildiz.findViewById(R.id.btn_yukle).performClick();
        tikla(ShadowDialog.getLatestDialog(), R.id.btn_erken_gelmesin);
        bekle(() -> sonMesaj().startsWith("Falınız alındı"));
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("yildiz", fal.tur);
        assertEquals("12/4/1992", fal.alanlar.get("dt"));
        assertEquals("Ayşe", fal.alanlar.get("adi"));
        assertEquals("Fatma", fal.alanlar.get("anaAdi"));

        // With a reading set, the screen opens again without the pending-fortune refusal, so the
        // refilled form can be read.
        fal.yorum = "yorumlandı";
        Yildizname tekrar = yildiznameAc();
        assertEquals("Ayşe", ((TextView) tekrar.findViewById(R.id.et_ad)).getText().toString());
        assertEquals(12, ((android.widget.Spinner) tekrar.findViewById(R.id.spinner_gun)).getSelectedItemPosition());
        assertTrue(((android.widget.CheckBox) tekrar.findViewById(R.id.cb_hatirla)).isChecked());
    }

    @Test
    public void dreamIsPaidWithCreditsAndSent() {
        ayse = girisYapmis("ayse");
        ayse.kredi = 40;
        OzelRuya ruya = Robolectric.buildActivity(OzelRuya.class).setup().get();
        bekle(() -> "40".equals(((TextView) ruya.findViewById(R.id.tv_puan_int)).getText().toString()));
        sec(ruya, R.id.spinner_cinsiyet, 1);
        sec(ruya, R.id.spinner_yas, 10);
        sec(ruya, R.id.spinner_medeni, 2);
        sec(ruya, R.id.spinner_show, 1);
        ((android.widget.EditText) ruya.findViewById(R.id.et_soru)).setText("kısa rüya");
        ruya.findViewById(R.id.btn_yukle).performClick();
        // The 9-character "kısa rüya" is refused by the 15-character minimum.
        assertEquals("Rüyanızı ayrıntılı olarak anlatınız.\n(En az 15 karakter)", sonMesaj());
        ((android.widget.EditText) ruya.findViewById(R.id.et_soru)).setText("Rüyamda denizde yüzüyordum.");
        ruya.findViewById(R.id.btn_yukle).performClick();
        // The btn_erken_gelsin choice leads to the paid send button instead of a direct send.
        tikla(ShadowDialog.getLatestDialog(), R.id.btn_erken_gelsin);
        bekle(() -> ruya.findViewById(R.id.btn_parali_gonder).getVisibility() == View.VISIBLE);
        // Credits already read 15 before btn_parali_gonder is pressed: 40 minus the 25 that the
        // stored bagis field later shows.
        assertEquals(15, ayse.kredi);
        ruya.findViewById(R.id.btn_parali_gonder).performClick();
        bekle(() -> !sunucu.veri.fallar.isEmpty());
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("ruya", fal.tur);
        assertEquals("Rüyamda denizde yüzüyordum.", fal.alanlar.get("soru"));
        assertEquals("25", fal.alanlar.get("bagis"));
    }

    /**
     * Sets the gender, age, relationship and job spinners to fixed positions; job position 3 is
     * stored as meslek "3".
     */
    private static void profilSec(Activity ekran) {
        sec(ekran, R.id.spinner_cinsiyet, 1);
        sec(ekran, R.id.spinner_yas, 10);
        sec(ekran, R.id.spinner_iliski, 2);
        sec(ekran, R.id.spinner_meslek, 3);
    }

    /**
     * Answers the latest alert with its negative button, the choice these tests use to pay with
     * credits.
     */
    private static void krediKullan() {
        dugme(android.content.DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void dertDanisChecksTheQuestionAndIsPaidWithCredits() {
        ayse = girisYapmis("ayse");
        ayse.kredi = 20;
        com.bratatro.apps.android.fallar.DertDanis dert = Robolectric.buildActivity(com.bratatro.apps.android.fallar.DertDanis.class).setup().get();
        android.widget.Spinner falcilar = dert.findViewById(R.id.spinner_falcilar);
        bekle(() -> falcilar.getAdapter() != null && dert.findViewById(R.id.btn_falgonder).isEnabled());
        // Once the reader spinner has its adapter and send is enabled, the 20 credits read as "FD
        // Krediniz: 20".
        assertEquals("FD Krediniz: 20", ((TextView) dert.findViewById(R.id.tv_kredi_yaz)).getText().toString());
        profilSec(dert);
        sec(dert, R.id.spinner_falcilar, 4);
        // 139 'a' characters, one below the 140-character minimum; appending one more lets the
        // second send pass.
        String soru = new String(new char[139]).replace('\0', 'a');
        ((android.widget.EditText) dert.findViewById(R.id.et_soru)).setText(soru);
        dert.findViewById(R.id.btn_falgonder).performClick();
        assertTrue(sonMesaj().endsWith("(En az 140 karakter)"));
        dugme(android.content.DialogInterface.BUTTON_POSITIVE);

        ((android.widget.EditText) dert.findViewById(R.id.et_soru)).setText(soru + "a");
        dert.findViewById(R.id.btn_falgonder).performClick();
        krediKullan();
        bekle(() -> sonMesaj().startsWith("Falınız alındı"));
        // 20 credits minus 12 leaves 8, so this dert question costs 12 credits.
        assertEquals(8, ayse.kredi);
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("dert", fal.tur);
        // Reader spinner position 4 is stored as falci "4".
        assertEquals("4", fal.alanlar.get("falci"));
        assertEquals("3", fal.alanlar.get("meslek"));
    }

    //Kart seçme penceresinden ilk adet kartı seçer.
    private static void destedenSec(int adet) {
        Dialog deste = ShadowDialog.getLatestDialog();
        // Goes from content to its first child, then that child's first child, to reach the deck
        // layout, and takes that layout's second child as the card grid; any change to that
        // nesting breaks these casts.
        ViewGroup icerik = (ViewGroup) ((ViewGroup) ((ViewGroup) deste.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ViewGroup izgara = (ViewGroup) icerik.getChildAt(1);
        for (int i = 0; i < adet; i++) {
            izgara.getChildAt(i).performClick();
        }
    }

    /**
     * Sets the member's credits, opens the screen with the spread as the int extra acilim, and
     * waits until the reader spinner has an adapter and send is enabled.
     */
    private <T extends Activity> T kartliFalAc(Class<T> ekran, int acilim, int kredi) {
        ayse.kredi = kredi;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ekran);
        intent.putExtra("acilim", acilim);
        T fal = Robolectric.buildActivity(ekran, intent).setup().get();
        android.widget.Spinner falcilar = fal.findViewById(R.id.spinner_falcilar);
        bekle(() -> falcilar.getAdapter() != null && fal.findViewById(R.id.btn_falgonder).isEnabled());
        return fal;
    }

    /**
     * Complete send on a card screen: open the deck, pick kartSayisi cards, expect the deck dialog
     * to have closed, fill the profile, choose reader 1, write a question and pay with credits.
     * The tests pick 6 cards for special tarot spread 1, 5 for spread 2 and 12 for Katina spread
     * 1.
     */
    private void kartliFalGonder(Activity fal, int kartSayisi) {
        fal.findViewById(R.id.tv_kartsec_btn).performClick();
        destedenSec(kartSayisi);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        profilSec(fal);
        sec(fal, R.id.spinner_falcilar, 1);
        ((android.widget.EditText) fal.findViewById(R.id.et_soru)).setText("Aşk hayatım ne olacak?");
        fal.findViewById(R.id.btn_falgonder).performClick();
        krediKullan();
        bekle(() -> sonMesaj().startsWith("Falınız alındı"));
    }

    @Test
    public void specialTarotPicksItsSpreadAndIsPaidWithCredits() {
        ayse = girisYapmis("ayse");
        com.bratatro.apps.android.fallar.OzelTarotFali tarot = kartliFalAc(com.bratatro.apps.android.fallar.OzelTarotFali.class, 1, 30);
        ((android.widget.EditText) tarot.findViewById(R.id.et_soru)).setText("on dört harf!");
        profilSec(tarot);
        sec(tarot, R.id.spinner_falcilar, 1);
        tarot.findViewById(R.id.btn_falgonder).performClick();
        // Sending before any cards are picked is refused with a request for 6 cards, the size of
        // spread 1.
        assertTrue(sonMesaj().startsWith("Lütfen desteden 6 adet kart"));
        dugme(android.content.DialogInterface.BUTTON_POSITIVE);
        kartliFalGonder(tarot, 6);
        // 30 credits minus 25 leaves 5, the price of this special tarot.
        assertEquals(5, ayse.kredi);
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("otarot", fal.tur);
        assertEquals("1", fal.alanlar.get("acilim"));
        assertEquals("1", fal.alanlar.get("falTipi"));

        // A paid special tarot has no daily quota: a second one the same day is stored too.
        fal.yorum = "Yorumunuz";
        // The second order sets the credits back to 30 and uses spread 2 with 5 cards, again
        // ending at 5; the first fortune now has a reading, so no pending refusal blocks it.
        kartliFalGonder(kartliFalAc(com.bratatro.apps.android.fallar.OzelTarotFali.class, 2, 30), 5);
        assertEquals(2, sunucu.veri.fallar.size());
        assertEquals(5, ayse.kredi);
    }

    @Test
    public void katinaKeltSpreadIsSentWithCredits() {
        ayse = girisYapmis("ayse");
        com.bratatro.apps.android.demo.KatinaFali secim = Robolectric.buildActivity(com.bratatro.apps.android.demo.KatinaFali.class).setup().get();
        secim.findViewById(R.id.btn_kelt).performClick();
        // The kelt button only starts the card screen with acilim 1; that screen is then opened
        // directly with 25 credits.
        Intent kelt = shadowOf(secim).getNextStartedActivity();
        assertEquals(1, kelt.getIntExtra("acilim", 0));
        com.bratatro.apps.android.fallar.KatinaFali katina = kartliFalAc(com.bratatro.apps.android.fallar.KatinaFali.class, kelt.getIntExtra("acilim", 0), 25);
        kartliFalGonder(katina, 12);
        // 25 credits minus 25 leaves 0.
        assertEquals(0, ayse.kredi);
        assertEquals("katina", sunucu.veri.fallar.get(0).tur);
        assertEquals("1", sunucu.veri.fallar.get(0).alanlar.get("acilim"));
    }

    //İlk fincana dokunup çoklu galeriden üç fincan fotoğrafı seçer ve yüklenmelerini bekler.
    private static void fincanlariDoldur(Activity fal) throws Exception {
        // The permissions are granted before the cup is tapped, so the tap reaches the source
        // chooser read next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fal.findViewById(R.id.iv_fincan1).performClick();
        AlertDialog kaynak = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooser item 1 starts GaleriActivity, as asserted below; idling the looper lets that
        // start be recorded.
        shadowOf(kaynak.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent galeri = shadowOf(fal).getNextStartedActivityForResult().intent;
        assertEquals(com.bratatro.apps.android.yardimcilar.GaleriActivity.class.getName(), galeri.getComponent().getClassName());
        // The gallery is asked for at most 5 images.
        assertEquals(5, galeri.getIntExtra("imageLimit", 0));

        java.util.ArrayList<String> resimler = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three real 40x40 PNG files are written so the screen has images to decode; their
            // file URIs go back as the imageList extra.
            java.io.File dosya = java.io.File.createTempFile("fincan", ".png");
            try (java.io.FileOutputStream cikis = new java.io.FileOutputStream(dosya)) {
                android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, cikis);
            }
            resimler.add(android.net.Uri.fromFile(dosya).toString());
        }
        shadowOf(fal).receiveResult(galeri, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", resimler));
        android.widget.ImageView fincan = fal.findViewById(R.id.iv_fincan3);
        // Only the third cup is waited on, taken as the sign that the three picks were placed.
        bekle(() -> fincan.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

    }

    @Test
    public void coffeeCupPhotosFromTheGalleryAreSentOnTheDailyQuota() throws Exception {
        ayse = girisYapmis("ayse");
        com.bratatro.apps.android.fallar.FotoluKahve kahve = Robolectric.buildActivity(com.bratatro.apps.android.fallar.FotoluKahve.class).setup().get();
        bekle(() -> ((TextView) kahve.findViewById(R.id.tv_kredi_yaz)).getText().length() > 0 && kahve.findViewById(R.id.btn_falgonder).isEnabled());
        // A freshly signed-in member reads a daily quota of 1 and 100 points.
        assertEquals("Günlük fal hakkınız: 1 / FD Puanınız: 100", ((TextView) kahve.findViewById(R.id.tv_kredi_yaz)).getText().toString());

        fincanlariDoldur(kahve);
        profilSec(kahve);
        kahve.findViewById(R.id.btn_falgonder).performClick();
        tikla(ShadowDialog.getLatestDialog(), R.id.btn_erken_gelmesin);
        bekle(() -> sonMesaj().startsWith("Falınız alındı"));
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("kahve", fal.tur);
        assertTrue(fal.alanlar.get("image").length() > 10);
        assertEquals("3", fal.alanlar.get("meslek"));
    }

    @Test
    public void detailedCoffeeNeedsThreePhotosAndAQuestionAndIsPaidWithCredits() throws Exception {
        ayse = girisYapmis("ayse");
        // kartliFalAc is reused here with acilim 0 and 20 credits.
        com.bratatro.apps.android.fallar.DetayliKahve kahve = kartliFalAc(com.bratatro.apps.android.fallar.DetayliKahve.class, 0, 20);
        profilSec(kahve);
        sec(kahve, R.id.spinner_falcilar, 3);
        ((android.widget.EditText) kahve.findViewById(R.id.et_soru)).setText("İşimde ilerleyecek miyim?");
        kahve.findViewById(R.id.btn_falgonder).performClick();
        // With no photos chosen, the send is refused with a request for at least 3.
        assertEquals("Lütfen en az 3 adet fotoğraf seçiniz!", sonMesaj());
        dugme(android.content.DialogInterface.BUTTON_POSITIVE);
        // A cancelled gallery pick leaves the first cup to be tapped again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        kahve.findViewById(R.id.iv_fincan1).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(kahve).receiveResult(shadowOf(kahve).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(kahve.findViewById(R.id.iv_fincan1).isEnabled());
        fincanlariDoldur(kahve);
        kahve.findViewById(R.id.btn_falgonder).performClick();
        krediKullan();
        bekle(() -> sonMesaj().startsWith("Falınız alındı"));
        // 20 credits minus 17 leaves 3, the price of this detailed coffee.
        assertEquals(3, ayse.kredi);
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("dkahve", fal.tur);
        // The photos are stored under separate numbered image fields, so image3 is filled.
        assertTrue(fal.alanlar.get("image3").length() > 10);
        assertEquals("İşimde ilerleyecek miyim?", fal.alanlar.get("soru"));
    }
}
