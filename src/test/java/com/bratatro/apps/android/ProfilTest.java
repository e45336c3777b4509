/*
 * Exercises ayse's own profile in ProfilDetay, whose pages are fragments swapped into
 * R.id.fragmentprofil as rows are tapped. For that reason sayfa() looks the current fragment up on
 * every call rather than keeping a view. profilAc seeds three members, logs in ayse and opens her
 * profile; tests then add data to sunucu.veri, open a page with sayfaAc, press row and dialog
 * buttons, and wait on the server's state. Some tests hold the monitor of sunucu.veri so taps land
 * before an answer, and some rebuild the activity from its intent to reload. The settings tests go
 * through ayarlarAc and bas.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bratatro.apps.android.demo.ProfilDetay;
import com.bratatro.apps.android.demo.ProfilDetayBaskasi;
import com.bratatro.apps.android.profilfragment.ProfilAna;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import sunucu.Veri;

public class ProfilTest extends SunucuTesti {
    private Veri.Uye ayse, ali, can;
    /**
     * The current profile activity; tests that rebuild the activity replace it, and ayarlarAc
     * reads it to choose between opening and reopening.
     */
    private ProfilDetay profil;

    /**
     * Seeds ayse, ali and can, logs in ayse, and opens ProfilDetay with her own id and nickname,
     * so every page shown belongs to the logged-in member.
     */
    private ProfilDetay profilAc() {
        ayse = sunucu.veri.uyeEkle("ayse", "x", "", "", "");
        ali = sunucu.veri.uyeEkle("ali", "x", "", "", "");
        can = sunucu.veri.uyeEkle("can", "x", "", "", "");
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ayse", ayse.id, "cihaz", "reg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilDetay.class);
        intent.putExtra("uye_id", ayse.id);
        intent.putExtra("rumuz", "ayse");
        profil = Robolectric.buildActivity(ProfilDetay.class, intent).setup().get();
        return profil;
    }

    private View sayfa() {
        // Looked up on each call because tapping a row replaces the fragment, and a view held from
        // before would belong to the old page.
        return profil.getSupportFragmentManager().findFragmentById(R.id.fragmentprofil).getView();
    }

    /**
     * Idles before the tap so any earlier fragment change is committed, and after it so the new
     * page's views exist; the list is then returned once its adapter arrives.
     */
    private ListView sayfaAc(int satir, int liste) {
        shadowOf(Looper.getMainLooper()).idle();
        sayfa().findViewById(satir).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = sayfa().findViewById(liste);
        bekle(() -> lv.getAdapter() != null);
        return lv;
    }


    @Test
    public void profileHomeShowsCountsAndChangesAboutAndAvatar() throws Exception {
        profilAc();
        // These changes come after the first profile has loaded, so the activity is rebuilt from
        // the same intent to show them.
        ayse.hakkinda = "eski yazı";
        sunucu.veri.istekler.add(ali.id + ">" + ayse.id);
        sunucu.veri.bildir(ayse.id, ali.id, "0", 1);
        profil = Robolectric.buildActivity(ProfilDetay.class, profil.getIntent()).setup().get();
        TextView hakkinda = sayfa().findViewById(R.id.tv_hakkinda);
        bekle(() -> hakkinda.getText().length() > 0);
        assertEquals("eski yazı", hakkinda.getText().toString());
        assertEquals("100 FD Puanı - 0 FD Kredi", ((TextView) sayfa().findViewById(R.id.tv_puan_kredisi)).getText().toString());
        // With one incoming request from ali and no friendship seeded, this count reads 1.
        assertEquals("1", ((TextView) sayfa().findViewById(R.id.tv_ark_sayi)).getText().toString());

        sayfa().findViewById(R.id.tv_hk_guncelle).performClick();
        Dialog kutu = ShadowDialog.getLatestDialog();
        ((EditText) kutu.findViewById(R.id.et_yorum)).setText("yeni yazım");
        kutu.findViewById(R.id.btn_yorum_gonder).performClick();
        // The server's stored about text changes only once the dialog's send has gone through.
        bekle(() -> "yeni yazım".equals(ayse.hakkinda));

        // Galeri izni ProfilDetay'a gelir ve ProfilAna'ya iletilir; verilince galeri açılır.
        Fragment ana = profil.getSupportFragmentManager().findFragmentById(R.id.fragmentprofil);
        sayfa().findViewById(R.id.btn_av_dgs).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profil.onRequestPermissionsResult(2 /* ProfilAna GALERI_CLASS_CODE */, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent galeri = shadowOf(profil).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, galeri.getAction());

        Uri resim = Uri.parse("content://media/external/images/media/5");
        // A real 100 by 100 PNG is registered for the picked URI, so the fragment reads decodable
        // image bytes from the content resolver.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(resim, new ByteArrayInputStream(png.toByteArray()));
        // The pick result is delivered straight to the fragment, and the dialog that follows is
        // confirmed with its positive button.
        ana.onActivityResult(1 /* ProfilAna RESULT_LOAD_IMAGE */, Activity.RESULT_OK, new Intent().setData(resim));
        dugme(DialogInterface.BUTTON_POSITIVE);
        bekle(() -> !ayse.avatar.isEmpty());
        assertTrue(sunucu.veri.avatarlar.containsKey(ayse.id));
    }

    @Test
    public void notificationsListTheActivityAndOpenThePostOrMember() {
        profilAc();
        Veri.Konu konu = sunucu.veri.konuEkle(ayse.id, "Aşk", "Konum", "konu metni burada");
        sunucu.veri.bildir(ayse.id, ali.id, konu.id, 1);
        // can's notification is added after ali's, with activity 3.
        sunucu.veri.bildir(ayse.id, can.id, konu.id, 3);
        ListView liste = sayfaAc(R.id.ly_bildirimler, R.id.lv_bildlist);
        assertEquals(2, liste.getAdapter().getCount());
        View satir = liste.getAdapter().getView(0, null, liste);
        // Row 0 is can's, the later notification, so the list shows the newest first.
        assertEquals("can", ((TextView) satir.findViewById(R.id.tv_rumuz)).getText().toString());
        // Opening the list marks the stored notification as read.
        assertTrue(sunucu.veri.bildirimler.get(0).okundu);
        satir.findViewById(R.id.btn_konu_git).performClick();
        assertEquals(konu.id, shadowOf(profil).getNextStartedActivity().getStringExtra("baslikId"));
        satir.findViewById(R.id.btn_profil_git).performClick();
        Intent uye = shadowOf(profil).getNextStartedActivity();
        assertEquals(ProfilDetayBaskasi.class.getName(), uye.getComponent().getClassName());
        // The member button opens ProfilDetayBaskasi with the member's id under uye_id.
        assertEquals(can.id, uye.getStringExtra("uye_id"));
    }

    @Test
    public void notificationPagesMoveWhenAPageArrivesAndGoBackOnePage() {
        profilAc();
        Veri.Konu konu = sunucu.veri.konuEkle(ayse.id, "Aşk", "Konum", "konu metni burada");
        // Each notification comes from a new member, uye1 to uye25, so a row's nickname shows
        // which page is on screen.
        for (int i = 1; i <= 25; i++) {
            sunucu.veri.bildir(ayse.id, sunucu.veri.uyeEkle("uye" + i, "x", "", "", "").id, konu.id, 1);
        }
        // While the test holds the monitor of sunucu.veri, server code that locks it cannot
        // answer, so the page open and the early next tap both happen before the first page
        // arrives.
        synchronized (sunucu.veri) {
            shadowOf(Looper.getMainLooper()).idle();
            sayfa().findViewById(R.id.ly_bildirimler).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Next before the first page has arrived has no page to go to.
            sayfa().findViewById(R.id.sonraki).performClick();
        }
        ListView liste = sayfa().findViewById(R.id.lv_bildlist);
        // Pages of ten, newest first: uye25 to uye16, then uye15 to uye6, then uye5 to uye1.
        bekle(() -> liste.getAdapter() != null && ilkRumuz(liste).equals("uye25"));
        sayfa().findViewById(R.id.sonraki).performClick();
        bekle(() -> ilkRumuz(liste).equals("uye15"));
        sayfa().findViewById(R.id.sonraki).performClick();
        bekle(() -> ilkRumuz(liste).equals("uye5"));
        sayfa().findViewById(R.id.onceki).performClick();
        // Waiting for a count of 10 tells the second page apart from the five-row last page, which
        // starts with uye5.
        bekle(() -> liste.getAdapter().getCount() == 10);
        assertEquals("uye15", ilkRumuz(liste));
    }

    private static String ilkRumuz(ListView liste) {
        // Builds row 0 afresh from the adapter and reads its nickname.
        return ((TextView) liste.getAdapter().getView(0, null, liste).findViewById(R.id.tv_rumuz)).getText().toString();
    }

    @Test
    public void jestsReceivedAndSentWithHomePageToggle() {
        profilAc();
        // A received jest is built by hand from ali to ayse and added straight to the server's
        // list.
        Veri.Jest alinan = new Veri.Jest();
        alinan.id = sunucu.veri.yeniId();
        alinan.tip = "1";
        alinan.yapanId = ali.id;
        alinan.yapilanId = ayse.id;
        // An empty note makes the row show the quoted placeholder text.
        alinan.not = "";
        alinan.tarih = Veri.simdi();
        sunucu.veri.jestler.add(alinan);
        ListView liste = sayfaAc(R.id.ly_jestler, R.id.lv_jestlist);
        assertEquals(1, liste.getAdapter().getCount());
        View satir = liste.getAdapter().getView(0, null, liste);
        assertEquals("'Not yazılmamış.'", ((TextView) satir.findViewById(R.id.tv_jest_not)).getText().toString());
        Button izin = satir.findViewById(R.id.btn_anasayfa_izin);
        izin.performClick();
        // The home-page button sets anaSayfada on the server, and the jest is then also marked as
        // seen.
        bekle(() -> alinan.anaSayfada);
        assertTrue(alinan.goruldu);

        // Two quick taps on a tab load twice, and no spinner stays over the page.
        ikiKezDokun(sayfa().findViewById(R.id.ly_gonderilen_jestler));
    }

    @Test
    public void pagingTappedTwiceLeavesNoSpinner() {
        profilAc();
        // Each round seeds one new member, one post by ayse that she follows and comments on, a
        // notification about it and a friendship, giving 21 rows to each of the five lists below.
        for (int i = 1; i <= 21; i++) {
            Veri.Uye uye = sunucu.veri.uyeEkle("uye" + i, "x", "", "", "");
            Veri.Konu konu = sunucu.veri.konuEkle(ayse.id, "Aşk", "Konu " + i, "konu metni burada");
            sunucu.veri.bildir(ayse.id, uye.id, konu.id, 1);
            sunucu.veri.yorumEkle(konu.id, ayse.id, "yorum metni");
            konu.takipciler.add(ayse.id);
            sunucu.veri.arkadasliklar.add(Veri.cift(ayse.id, uye.id));
        }
        // Pairs each profile row with the list it opens: notifications, own posts, comments,
        // followed posts and friends.
        int[][] sayfalar = {{R.id.ly_bildirimler, R.id.lv_bildlist}, {R.id.ly_paylasimlar, R.id.lv_konulist},
                {R.id.ly_yorumlar, R.id.lv_yorumlist}, {R.id.ly_konutakip, R.id.lv_konutakip}, {R.id.ly_arkadaslar, R.id.lv_arklist}};
        for (int[] sayfa : sayfalar) {
            sayfaAc(sayfa[0], sayfa[1]);
            ikiKezDokun(sayfa().findViewById(R.id.sonraki));
            // Returns to the profile home so the next row can be tapped.
            profil.onBackPressed();
        }
    }

    @Test
    public void pagesTurnedBeforeTheirAnswerDropIt() {
        profilAc();
        Veri.Konu konu = sunucu.veri.konuEkle(ali.id, "Aşk", "Konum", "konu metni burada");
        konu.takipciler.add(ayse.id);
        // A fresh ProfilDetay is built for each row and passed with its controller to
        // cevaptanOnceDondur together with the tap that opens the page.
        for (int satir : new int[] {R.id.ly_engellenen, R.id.ly_bildirimler, R.id.ly_paylasimlar, R.id.ly_yorumlar}) {
            ActivityController<ProfilDetay> donen = Robolectric.buildActivity(ProfilDetay.class, profil.getIntent()).setup();
            profil = donen.get();
            cevaptanOnceDondur(donen, () -> sayfa().findViewById(satir).performClick());
        }
        ActivityController<ProfilDetay> donen = Robolectric.buildActivity(ProfilDetay.class, profil.getIntent()).setup();
        profil = donen.get();
        ListView liste = sayfaAc(R.id.ly_konutakip, R.id.lv_konutakip);
        // The unfollow tap goes through the same helper, and the server still records it, leaving
        // no followers on the post.
        cevaptanOnceDondur(donen, () -> liste.getAdapter().getView(0, null, liste).findViewById(R.id.btn_takibibirak).performClick());
        assertTrue(konu.takipciler.isEmpty());
    }

    @Test
    public void friendsAndRequestsLeaveTheListAsTheServerSays() {
        profilAc();
        sunucu.veri.arkadasliklar.add(Veri.cift(ayse.id, ali.id));
        sunucu.veri.istekler.add(can.id + ">" + ayse.id);
        Veri.Uye selin = sunucu.veri.uyeEkle("selin", "x", "", "", "");
        // Requests are stored as "sender>receiver", so can and selin both have pending requests to
        // ayse.
        sunucu.veri.istekler.add(selin.id + ">" + ayse.id);
        ListView liste = sayfaAc(R.id.ly_arkadaslar, R.id.lv_arklist);
        // Three rows in this order: ali as a friend, then can's and selin's requests.
        assertEquals(3, liste.getAdapter().getCount());
        View canSatiri = liste.getAdapter().getView(1, null, liste);
        // Before the answer, can's row carries the incoming-request tag "15".
        assertEquals("15", canSatiri.findViewById(R.id.tv_btn_ark_ekle).getTag());
        canSatiri.findViewById(R.id.tv_btn_ark_ekle).performClick();
        dugme(DialogInterface.BUTTON_POSITIVE);
        bekle(() -> sunucu.veri.arkadas(ayse.id, can.id));
        liste.getAdapter().getView(2, null, liste).findViewById(R.id.tv_btn_ark_ekle).performClick();
        // The negative button rejects selin's request, and the list then drops her row, going from
        // 3 rows to 2.
        dugme(DialogInterface.BUTTON_NEGATIVE);
        bekle(() -> liste.getAdapter().getCount() == 2);
        // The accepted request's row is drawn again as a friend's.
        assertEquals("12", liste.getAdapter().getView(1, null, liste).findViewById(R.id.tv_btn_ark_ekle).getTag());

        View aliSatiri = liste.getAdapter().getView(0, null, liste);
        aliSatiri.findViewById(R.id.tv_btn_ark_ekle).performClick();
        // On a friend's row the positive button ends the friendship, and the row leaves the list.
        dugme(DialogInterface.BUTTON_POSITIVE);
        bekle(() -> !sunucu.veri.arkadas(ayse.id, ali.id) && liste.getAdapter().getCount() == 1);
    }

    @Test
    public void blockedMembersUnblockRemovesTheRow() {
        profilAc();
        // Blocks are stored as "blocker>blocked", so ayse has blocked ali.
        sunucu.veri.engeller.add(ayse.id + ">" + ali.id);
        ListView liste = sayfaAc(R.id.ly_engellenen, R.id.lv_englist);
        assertEquals(1, liste.getAdapter().getCount());
        liste.getAdapter().getView(0, null, liste).findViewById(R.id.tv_btn_engelle).performClick();
        // Confirms only if a dialog is showing, so the test passes whether or not unblocking asks
        // first.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            dugme(DialogInterface.BUTTON_POSITIVE);
        }
        bekle(() -> !sunucu.veri.engelledi(ayse.id, ali.id) && liste.getAdapter().getCount() == 0);
    }

    @Test
    public void ownPostsAndCommentsAreEditedAndDeleted() {
        profilAc();
        Veri.Konu konu = sunucu.veri.konuEkle(ayse.id, "Aşk", "Eski başlık", "eski konu metni burada");
        Veri.Konu baska = sunucu.veri.konuEkle(ali.id, "Aşk", "Ali'nin", "ali'nin konusu burada");
        // ali's post stays out of ayse's post list, so row 0 is her own; her comment on ali's post
        // is what the comments page lists.
        Veri.Yorum yorum = sunucu.veri.yorumEkle(baska.id, ayse.id, "eski yorum");
        ListView liste = sayfaAc(R.id.ly_paylasimlar, R.id.lv_konulist);
        View satir = liste.getAdapter().getView(0, null, liste);
        satir.findViewById(R.id.btn_duzenle).performClick();
        Dialog kutu = ShadowDialog.getLatestDialog();
        ((EditText) kutu.findViewById(R.id.et_paylasim_baslik)).setText("Yeni başlık");
        ((EditText) kutu.findViewById(R.id.et_paylasim_metni)).setText("yeni konu metni burada");
        kutu.findViewById(R.id.btn_konu_gonder).performClick();
        bekle(() -> "Yeni başlık".equals(konu.baslik));
        assertEquals("yeni konu metni burada", konu.metin);
        satir.findViewById(R.id.btn_paylasim_sil).performClick();
        // Here the negative button is the one that confirms deletion, and the post is gone once
        // the server answers.
        dugme(DialogInterface.BUTTON_NEGATIVE);
        bekle(() -> sunucu.veri.konu(konu.id) == null);

        // Goes back to the profile home before opening the comments page.
        profil.onBackPressed();
        ListView yorumlar = sayfaAc(R.id.ly_yorumlar, R.id.lv_yorumlist);
        View yorumSatiri = yorumlar.getAdapter().getView(0, null, yorumlar);
        yorumSatiri.findViewById(R.id.btn_paylasim_sily).performClick();
        dugme(DialogInterface.BUTTON_NEGATIVE);
        bekle(() -> sunucu.veri.yorum(yorum.id) == null);
    }

    @Test
    public void followedPostsOpenAndStopFollowing() {
        profilAc();
        // Two followed posts; row 0 turns out to be ali's, the one added later.
        sunucu.veri.konuEkle(can.id, "Aşk", "Diğeri", "takip edilen öbür konu").takipciler.add(ayse.id);
        Veri.Konu konu = sunucu.veri.konuEkle(ali.id, "Aşk", "Takipteki", "takip edilen konu metni");
        konu.takipciler.add(ayse.id);
        ListView liste = sayfaAc(R.id.ly_konutakip, R.id.lv_konutakip);
        View satir = liste.getAdapter().getView(0, null, liste);
        satir.findViewById(R.id.btn_konuyagit).performClick();
        assertEquals(konu.id, shadowOf(profil).getNextStartedActivity().getStringExtra("baslikId"));
        satir.findViewById(R.id.btn_takibibirak).performClick();
        // The page rebuilds itself and lists only the post still followed.
        bekle(() -> konu.takipciler.isEmpty() && sayfa().findViewById(R.id.lv_konutakip) != liste);
        ListView yeni = sayfa().findViewById(R.id.lv_konutakip);
        bekle(() -> yeni.getAdapter() != null && yeni.getAdapter().getCount() == 1);
    }

    /** Opens the settings page from the profile, first opening the profile or opening it again. */
    private View ayarlarAc() {
        // The first call opens the profile; later calls rebuild it from its intent, so the page
        // reads the current session and data.
        if (profil == null) {
            profilAc();
        } else {
            profil = Robolectric.buildActivity(ProfilDetay.class, profil.getIntent()).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        sayfa().findViewById(R.id.ly_ayarlar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message-permission text fills only once the settings have loaded, so this wait marks
        // the page as ready.
        bekle(() -> ((TextView) sayfa().findViewById(R.id.tv_gecerli_m_izin)).getText().length() > 0);
        return sayfa();
    }

    /** Presses a settings button and waits for the server's answer. */
    private String bas(View ayarlar, int dugme) {
        // Waits for the server's message, then closes the latest dialog before handing the text
        // back.
        ayarlar.findViewById(dugme).performClick();
        bekle(() -> !sonMesaj().isEmpty());
        String mesaj = sonMesaj();
        ShadowDialog.getLatestDialog().dismiss();
        return mesaj;
    }

    @Test
    public void settingsLoadAndStoreEachChange() {
        View ayarlar = ayarlarAc();
        // With nothing changed, the message permission reads "Herkes".
        assertEquals("Herkes", ((TextView) ayarlar.findViewById(R.id.tv_gecerli_m_izin)).getText().toString());

        // Spinner positions and stored values differ: position 2 stores "Bayan" below.
        sec(profil, R.id.sp_cinsiyet, 2);
        bas(ayarlar, R.id.btn_cins_update);
        sec(profil, R.id.spinner_gun, 5);
        sec(profil, R.id.spinner_ay, 3);
        sec(profil, R.id.spinner_yil, 12);
        // Day position 5, month 3 and year 12 are saved as "05.03.1990".
        bas(ayarlar, R.id.btn_dt_update);
        ((EditText) ayarlar.findViewById(R.id.et_sehir)).setText("İzmir");
        bas(ayarlar, R.id.btn_sehir_update);
        sec(profil, R.id.sp_msj_izin, 2);
        bas(ayarlar, R.id.btn_msjizin_update);
        sec(profil, R.id.sp_profil, 3);
        bas(ayarlar, R.id.btn_profil_update);
        assertEquals("Bayan", ayse.cinsiyet);
        assertEquals("05.03.1990", ayse.dt);
        assertEquals("İzmir", ayse.sehir);
        // Position 2 of the message spinner makes ayse friends-only, so ali, who is not her
        // friend, gets the refusal text.
        assertEquals("Bu üye yalnızca arkadaşlarından mesaj kabul ediyor.", sunucu.veri.mesajEngeli(ali.id, ayse.id));
        // Position 3 of the profile spinner is stored as 2.
        assertEquals(2, ayse.profilIzni);

        ((EditText) ayarlar.findViewById(R.id.et_sifre)).setText("yanlis");
        ((EditText) ayarlar.findViewById(R.id.et_y_sifre)).setText("yeni");
        ((EditText) ayarlar.findViewById(R.id.et_y_sifret)).setText("yeni");
        // A wrong current password is refused and the password stays as it was.
        assertEquals("Mevcut şifrenizi yanlış girdiniz.", bas(ayarlar, R.id.btn_sifre_update));
        ((EditText) ayarlar.findViewById(R.id.et_sifre)).setText("x");
        bas(ayarlar, R.id.btn_sifre_update);
        assertEquals("yeni", ayse.sifre);

        // Each of the three presses turns its option on, and the online-request status then reads
        // "Kapalı".
        bas(ayarlar, R.id.switch_arkistek_gelmesin);
        bas(ayarlar, R.id.switch_jestistek_gelmesin);
        bas(ayarlar, R.id.btn_online_istek);
        assertEquals("Kapalı", ((TextView) ayarlar.findViewById(R.id.tv_onlineistek_durum)).getText().toString());
        assertTrue(ayse.arkIstekKapali && ayse.jestIstekKapali && ayse.onlineKapali);
    }

    @Test
    public void settingsIgnoreTogglesBeforeTheyLoadAndCheckDatesAndAddresses() {
        profilAc();
        // Holding the monitor keeps the settings from loading, so the switch is tapped on a page
        // whose values have not arrived.
        synchronized (sunucu.veri) {
            shadowOf(Looper.getMainLooper()).idle();
            sayfa().findViewById(R.id.ly_ayarlar).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            sayfa().findViewById(R.id.switch_arkistek_gelmesin).performClick();
        }
        View ayarlar = sayfa();
        bekle(() -> ((TextView) ayarlar.findViewById(R.id.tv_gecerli_m_izin)).getText().length() > 0);
        // The early tap changed nothing on the server.
        assertTrue(!ayse.arkIstekKapali);

        String dt = ayse.dt;
        // Day 31 of month 4 is not a real date, so the update is refused and the stored date is
        // left as before.
        sec(profil, R.id.spinner_gun, 31);
        sec(profil, R.id.spinner_ay, 4);
        sec(profil, R.id.spinner_yil, 12);
        assertEquals("Lütfen geçerli bir tarih giriniz.", bas(ayarlar, R.id.btn_dt_update));
        assertEquals(dt, ayse.dt);

        ((EditText) ayarlar.findViewById(R.id.et_email)).setText("ayse@ornek.online");
        bas(ayarlar, R.id.btn_email_update);
        assertEquals("ayse@ornek.online", ayse.email);
    }

    @Test
    public void nicknameChangeAndAccountDeletionLogOut() {
        View ayarlar = ayarlarAc();
        ((EditText) ayarlar.findViewById(R.id.et_y_rumuz)).setText("ali");
        // "ali" belongs to another member, so the new nickname is refused.
        assertEquals("Bu rumuz kullanılamaz.", bas(ayarlar, R.id.btn_yrumuz_update));
        ((EditText) ayarlar.findViewById(R.id.et_y_rumuz)).setText("Aysegul");
        ayarlar.findViewById(R.id.btn_yrumuz_update).performClick();
        bekle(() -> !sonMesaj().isEmpty());
        // Confirming after a successful rename logs ayse out to the Login screen.
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Login.class.getName(), shadowOf(profil).getNextStartedActivity().getComponent().getClassName());
        // The lookup with lowercase "aysegul" finds ayse.
        assertEquals(ayse, sunucu.veri.rumuzla("aysegul"));

        sunucu.veri.konuEkle(ayse.id, "Aşk", "Konum", "konu metni burada");
        sunucu.veri.arkadasliklar.add(Veri.cift(ayse.id, ali.id));
        // A new session under the new nickname is needed because the rename logged her out.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("aysegul", ayse.id, "cihaz", "reg");
        ayarlar = ayarlarAc();
        // After one rename the nickname field shows that it has already been changed.
        assertEquals("Daha önce rumuz değiştirmişsiniz.", ((EditText) ayarlar.findViewById(R.id.et_y_rumuz)).getText().toString());
        ayarlar.findViewById(R.id.btn_uye_iptal).performClick();
        // The negative button confirms the deletion; the positive button then closes the server's
        // answer and leads to Login.
        dugme(DialogInterface.BUTTON_NEGATIVE);
        bekle(() -> !sonMesaj().isEmpty());
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Login.class.getName(), shadowOf(profil).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, sunucu.veri.uye(ayse.id));
        // Deleting the account also removed her post and her friendship with ali.
        assertTrue(sunucu.veri.konular.isEmpty() && sunucu.veri.arkadasliklar.isEmpty());
    }
}
