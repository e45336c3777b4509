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
    protected Veri.Uye ayse;

    protected void girisYapmis() {
        ayse = sunucu.veri.uyeEkle("ayse", "x", "", "", "");
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ayse", ayse.id, "cihaz", "reg");
    }

    protected static String sonMesaj() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : "";
    }

    protected static void tikla(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Veri.Fal bitmisFal(String tur) {
        Veri.Fal fal = sunucu.veri.falEkle(tur, ayse.id, new HashMap<>());
        fal.yorum = "Güzel günler sizi bekliyor.";
        fal.falci = "falci ayse";
        return fal;
    }

    private TarotBak tarotAc(String tip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TarotBak.class);
        intent.putExtra("tip", tip);
        TarotBak tarot = Robolectric.buildActivity(TarotBak.class, intent).setup().get();
        bekle(() -> ((TextView) tarot.findViewById(R.id.tv_fal_hakki_int)).getText().length() > 0 || sonMesaj().length() > 0);
        return tarot;
    }

    private static void desteyiTopla(View view, List<ImageButton> kartlar) {
        if (view instanceof ImageButton && view.getId() == View.NO_ID) {
            kartlar.add((ImageButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                desteyiTopla(((ViewGroup) view).getChildAt(i), kartlar);
            }
        }
    }

    private static void kartlariSec(Activity ekran, int adet) {
        List<ImageButton> deste = new java.util.ArrayList<>();
        desteyiTopla(ekran.getWindow().getDecorView(), deste);
        for (int i = 0; i < adet; i++) {
            deste.get(i).performClick();
        }
    }

    private void tarotGonder(TarotBak tarot) {
        tarot.findViewById(R.id.btn_yukle).performClick();
        tikla(ShadowDialog.getLatestDialog(), R.id.btn_erken_gelmesin);
        bekle(() -> sonMesaj().startsWith("Falınız alındı") || sonMesaj().startsWith("Günlük"));
    }

    @Test
    public void tarotSpreadIsPickedAndSentOnTheDailyQuota() {
        girisYapmis();
        TarotBak tarot = tarotAc("1");
        assertEquals("1", ((TextView) tarot.findViewById(R.id.tv_fal_hakki_int)).getText().toString());
        kartlariSec(tarot, 5);
        assertTrue(!tarot.findViewById(R.id.btn_yukle).isEnabled());
        kartlariSec(tarot, 6);
        assertTrue(tarot.findViewById(R.id.btn_yukle).isEnabled());
        tarotGonder(tarot);
        assertEquals(1, sunucu.veri.fallar.size());
        assertEquals("tarot", sunucu.veri.fallar.get(0).tur);
        assertEquals("1", sunucu.veri.fallar.get(0).alanlar.get("acilim"));
        assertEquals(100, ayse.puan);

        // Okunmayı bekleyen bir fal varken ekran yenisini kabul etmez.
        TarotBak ikinci = tarotAc("2");
        assertTrue(sonMesaj().startsWith("Şu an bakılmakta olan bir falınız var."));
    }

    @Test
    public void withTheQuotaUsedTarotGoesFor100PointsAndNotFor99() {
        girisYapmis();
        bitmisFal("tarot");
        TarotBak tarot = tarotAc("5");
        kartlariSec(tarot, 7);
        tarot.findViewById(R.id.btn_yukle).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        tikla(limit, R.id.btn_puan_kullan);
        tarotGonder(tarot);
        assertEquals(0, ayse.puan);
        assertEquals(2, sunucu.veri.fallar.size());

        sunucu.veri.fallar.get(1).yorum = "yorumlandı";
        ayse.puan = 99;
        tarotAc("5");
        assertTrue(sonMesaj().startsWith("Günlük fal limitiniz dolmuştur."));
    }

    private Yildizname yildiznameAc() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Yildizname.class);
        intent.putExtra("uyeid", ayse.id);
        Yildizname yildiz = Robolectric.buildActivity(Yildizname.class, intent).setup().get();
        bekle(() -> ((TextView) yildiz.findViewById(R.id.tv_fal_hakki_int)).getText().length() > 0);
        return yildiz;
    }

    private static void sec(Activity ekran, int id, int sira) {
        ((android.widget.Spinner) ekran.findViewById(id)).setSelection(sira);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yildiznameIsCheckedSentAndItsFormRemembered() {
        girisYapmis();
        Yildizname yildiz = yildiznameAc();
        yildiz.findViewById(R.id.btn_yukle).performClick();
        assertEquals("Lütfen isminizi giriniz.", sonMesaj());
        ((android.widget.EditText) yildiz.findViewById(R.id.et_ad)).setText("Ayşe");
        ((android.widget.EditText) yildiz.findViewById(R.id.et_ana_ad)).setText("Fatma");
        sec(yildiz, R.id.spinner_gun, 12);
        sec(yildiz, R.id.spinner_ay, 4);
        sec(yildiz, R.id.spinner_yil, 10);
        yildiz.findViewById(R.id.ln_yildiz_sec).performClick();
        yildiz.findViewById(R.id.cb_hatirla).performClick();
        yildiz.findViewById(R.id.btn_yukle).performClick();
        tikla(ShadowDialog.getLatestDialog(), R.id.btn_erken_gelmesin);
        bekle(() -> sonMesaj().startsWith("Falınız alındı"));
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("yildiz", fal.tur);
        assertEquals("12/4/1992", fal.alanlar.get("dt"));
        assertEquals("Ayşe", fal.alanlar.get("adi"));
        assertEquals("Fatma", fal.alanlar.get("anaAdi"));

        fal.yorum = "yorumlandı";
        Yildizname tekrar = yildiznameAc();
        assertEquals("Ayşe", ((TextView) tekrar.findViewById(R.id.et_ad)).getText().toString());
        assertEquals(12, ((android.widget.Spinner) tekrar.findViewById(R.id.spinner_gun)).getSelectedItemPosition());
        assertTrue(((android.widget.CheckBox) tekrar.findViewById(R.id.cb_hatirla)).isChecked());
    }

    @Test
    public void dreamIsPaidWithCreditsAndSent() {
        girisYapmis();
        ayse.kredi = 40;
        OzelRuya ruya = Robolectric.buildActivity(OzelRuya.class).setup().get();
        bekle(() -> "40".equals(((TextView) ruya.findViewById(R.id.tv_puan_int)).getText().toString()));
        sec(ruya, R.id.spinner_cinsiyet, 1);
        sec(ruya, R.id.spinner_yas, 10);
        sec(ruya, R.id.spinner_medeni, 2);
        sec(ruya, R.id.spinner_show, 1);
        ((android.widget.EditText) ruya.findViewById(R.id.et_soru)).setText("kısa rüya");
        ruya.findViewById(R.id.btn_yukle).performClick();
        assertEquals("Rüyanızı ayrıntılı olarak anlatınız.\n(En az 15 karakter)", sonMesaj());
        ((android.widget.EditText) ruya.findViewById(R.id.et_soru)).setText("Rüyamda denizde yüzüyordum.");
        ruya.findViewById(R.id.btn_yukle).performClick();
        tikla(ShadowDialog.getLatestDialog(), R.id.btn_erken_gelsin);
        bekle(() -> ruya.findViewById(R.id.btn_parali_gonder).getVisibility() == View.VISIBLE);
        assertEquals(15, ayse.kredi);
        ruya.findViewById(R.id.btn_parali_gonder).performClick();
        bekle(() -> !sunucu.veri.fallar.isEmpty());
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("ruya", fal.tur);
        assertEquals("Rüyamda denizde yüzüyordum.", fal.alanlar.get("soru"));
        assertEquals("25", fal.alanlar.get("bagis"));
    }

    private static void profilSec(Activity ekran) {
        sec(ekran, R.id.spinner_cinsiyet, 1);
        sec(ekran, R.id.spinner_yas, 10);
        sec(ekran, R.id.spinner_iliski, 2);
        sec(ekran, R.id.spinner_meslek, 3);
    }

    private static void krediKullan() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dertDanisChecksTheQuestionAndIsPaidWithCredits() {
        girisYapmis();
        ayse.kredi = 20;
        com.bratatro.apps.android.fallar.DertDanis dert = Robolectric.buildActivity(com.bratatro.apps.android.fallar.DertDanis.class).setup().get();
        android.widget.Spinner falcilar = dert.findViewById(R.id.spinner_falcilar);
        bekle(() -> falcilar.getAdapter() != null && dert.findViewById(R.id.btn_falgonder).isEnabled());
        assertEquals("FD Krediniz: 20", ((TextView) dert.findViewById(R.id.tv_kredi_yaz)).getText().toString());
        profilSec(dert);
        sec(dert, R.id.spinner_falcilar, 4);
        String soru = new String(new char[139]).replace('\0', 'a');
        ((android.widget.EditText) dert.findViewById(R.id.et_soru)).setText(soru);
        dert.findViewById(R.id.btn_falgonder).performClick();
        assertTrue(sonMesaj().endsWith("(En az 140 karakter)"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((android.widget.EditText) dert.findViewById(R.id.et_soru)).setText(soru + "a");
        dert.findViewById(R.id.btn_falgonder).performClick();
        krediKullan();
        bekle(() -> sonMesaj().startsWith("Falınız alındı"));
        assertEquals(8, ayse.kredi);
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("dert", fal.tur);
        assertEquals("4", fal.alanlar.get("falci"));
        assertEquals("3", fal.alanlar.get("meslek"));
    }
}
