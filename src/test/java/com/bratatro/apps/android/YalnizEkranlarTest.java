/*
 * Drives single screens of the app against the stub server set up by SunucuTesti: the splash
 * device check and its status dialogs, announcements, the raffle page, the image viewer, the
 * ready-photo coffee form and the camera. Each test first arranges server data, through
 * sunucu.veri fields or a member made by girisYapmis, then builds the activity. Because replies
 * arrive on other threads, results are awaited with bekle. Outcomes are read from the alert on
 * screen with sonMesaj, answered with dugme, and checked against what the server recorded.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.bratatro.apps.android.fallar.HazirFotoluKahve;
import com.bratatro.apps.android.yardimcilar.ImageViewer;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import sunucu.Veri;

public class YalnizEkranlarTest extends SunucuTesti {
    /**
     * The server's record of the logged-in member, set by girisYapmis, so assertions can compare
     * its device id, registration id and points.
     */
    private Veri.Uye ayse;

    /**
     * Builds the splash and advances the main looper clock by two seconds, so any work the splash
     * posts with a delay up to that runs before the test goes on.
     */
    private SplashScreen splashAc() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void splashChecksTheDeviceWithItsIdsAndActsOnTheStatus() {
        // First run with no session stored; the test only needs this splash to finish before a
        // member is logged in.
        SplashScreen ziyaretci = splashAc();
        bekle(ziyaretci::isFinishing);

        // The member is checked with this device's id and its GCM registration id, and then still
        // logs in without a password on this device.
        ayse = girisYapmis("ayse");
        SplashScreen olagan = splashAc();
        bekle(olagan::isFinishing);
        // The id from getDeviceIdUnique must be non-empty, equal ayse.cihaz, and make cihazla
        // return this very member object (== compares identity).
        String cihaz = Login.getDeviceIdUnique(olagan);
        assertTrue(!cihaz.isEmpty() && cihaz.equals(ayse.cihaz) && sunucu.veri.cihazla(cihaz) == ayse);
        // The registration id saved in the "Login" preferences must equal the one the server holds
        // for ayse.
        assertEquals(olagan.getSharedPreferences("Login", Context.MODE_PRIVATE).getString(Login.PROPERTY_REG_ID, ""), ayse.regId);
        assertTrue(ayse.regId.startsWith("gcm-"));
        // The session preferences must now hold a server-issued session id beginning with
        // "oturum-".
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("BrataTroSession", Context.MODE_PRIVATE)
                .getString("session_id", "").startsWith("oturum-"));

        // Status 3 with a message; the splash shows that message, and its positive button closes
        // the splash and leaves no one logged in.
        sunucu.veri.cihazDurumu = 3;
        sunucu.veri.cihazMesaji = "Bakım çalışması yapılıyor.";
        sunucu.veri.bitisMesaji = "oturum kapanacak";
        SplashScreen bakim = splashAc();
        bekle(() -> sonMesaj().equals("Bakım çalışması yapılıyor."));
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertTrue(bakim.isFinishing());
        assertTrue(!new SessionManager(bakim).isLoggedIn());
    }

    @Test
    public void splashPlaysTheOpeningSoundThenItsUpdateDialogOpensTheStore() {
        ayse = girisYapmis("ayse");
        // commit writes the flag synchronously, so the splash reads acilis_sesi as "1" when it
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("BrataTroSession", Context.MODE_PRIVATE).edit().putString("acilis_sesi", "1").commit();
        // Every media source is given a 500 ms duration and no preparation delay, so the opening
        // sound can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(500, 0));
        sunucu.veri.cihazDurumu = 4;
        sunucu.veri.cihazMesaji = "Yeni sürüm çıktı.";
        sunucu.veri.guncellemeButonu = "güncelle";
        sunucu.veri.guncellemeAdresi = RetroClient.BASE_URL + "guncel.apk";
        SplashScreen splash = splashAc();
        // The sound notice is already visible after splashAc's two seconds, before the server's
        // status reply is awaited.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_acilis_ses_bilgi).getVisibility());
        // The update dialog text is the server message, a blank line, then the update address,
        // e.g. "Yeni sürüm çıktı.\n\n" + BASE_URL + "guncel.apk".
        bekle(() -> sonMesaj().equals("Yeni sürüm çıktı.\n\n" + RetroClient.BASE_URL + "guncel.apk"));
        dugme(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the store page for the app's package rather than the address
        // shown in the message.
        assertEquals("market://details?id=com.bratatro.apps.android", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAConnectionShowsTheNoConnectionDialog() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the alert is already on screen once setup returns, so no bekle
        // is used.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(sonMesaj().startsWith("İnternete bağlı değilsiniz."));
    }

    @Test
    public void announcementsListAndOpenTheAnnouncedPost() {
        ayse = girisYapmis("ayse");
        Veri.Konu konu = sunucu.veri.konuEkle(ayse.id, "Diğer", "Yeni özellik", "Uygulamaya yeni bir özellik geldi.");
        // The announcement's first field is the topic id, which a tap on the row passes on as
        // baslikId.
        sunucu.veri.duyurular.add(new String[]{konu.id, "Yeni özellik", "Ayrıntılar konuda.", "yönetim"});
        Duyuru duyuru = Robolectric.buildActivity(Duyuru.class).setup().get();
        ListView liste = duyuru.findViewById(R.id.duyuru_listview);
        // The adapter stays null until the announcements reply has been handled on the main
        // looper.
        bekle(() -> liste.getAdapter() != null);
        // getView inflates the first row directly, so no layout pass of the list is needed before
        // checking or clicking it.
        View satir = liste.getAdapter().getView(0, null, liste);
        assertEquals("Yeni özellik", ((TextView) satir.findViewById(R.id.tv_duyuru_baslik)).getText().toString());
        satir.performClick();
        Intent oku = shadowOf(duyuru).getNextStartedActivity();
        assertEquals(PaylasimOku.class.getName(), oku.getComponent().getClassName());
        assertEquals(konu.id, oku.getStringExtra("baslikId"));
    }

    //Çekiliş sayfasını sunucudan alır ve WebView'in sayfa bitti bildirimini onun başlığıyla verir.
    private static void sayfaYuklendi(Cekilis cekilis) throws Exception {
        WebView webView = cekilis.findViewById(R.id.webView);
        // The shadow WebView loads nothing itself, so the page is fetched from the stub server at
        // the address the activity loaded.
        String adres = shadowOf(webView).getLastLoadedUrl();
        String html;
        try (InputStream giris = new URL(adres).openStream()) {
            html = new String(giris.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The title is the text between the tags; 7 is the length of "<title>", so
        // "<title>abc</title>" gives "abc", and a page without both tags makes substring throw.
        String baslik = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        WebViewClient istemci = shadowOf(webView).getWebViewClient();
        // The client is handed a WebView whose getTitle returns the fetched title, as a real view
        // would report after loading.
        istemci.onPageFinished(new WebView(cekilis) {
            @Override
            public String getTitle() {
                return baslik;
            }
        }, adres);
    }

    @Test
    public void raffleJoinsAfterTheVideoAndRefusesOtherwise() throws Exception {
        ayse = girisYapmis("ayse");
        Cekilis yok = Robolectric.buildActivity(Cekilis.class).setup().get();
        // The raffle page address carries the member id as its u parameter.
        assertEquals(RetroClient.BASE_URL + "cekilis.php?u=" + ayse.id, shadowOf((WebView) yok.findViewById(R.id.webView)).getLastLoadedUrl());
        sayfaYuklendi(yok);
        // With no raffle set on the server after the reset, the error alert is checked right after
        // the page-finished call, without waiting.
        assertEquals("Beklenmeyen hata!.\nLütfen daha sonra tekrar deneyin.", sonMesaj());

        sunucu.veri.cekilisId = "7";
        sunucu.veri.cekilisAdi = "Haftanın çekilişi";
        Cekilis cekilis = Robolectric.buildActivity(Cekilis.class).setup().get();
        sayfaYuklendi(cekilis);
        // onRewarded is called directly, standing for the rewarded video's completion with one
        // reward of type "katilim".
        cekilis.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "katilim";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        bekle(() -> sonMesaj().equals("Çekilişe katıldınız. Bol şans!"));
        // The server recorded one participation as member id followed by raffle id.
        assertEquals(ayse.id, sunucu.veri.katilimlar.get(0)[0]);
        assertEquals("7", sunucu.veri.katilimlar.get(0)[1]);

        Cekilis tekrar = Robolectric.buildActivity(Cekilis.class).setup().get();
        sayfaYuklendi(tekrar);
        // Opening the raffle again for the same member right after joining brings the notice that
        // videos must be watched at intervals.
        assertTrue(sonMesaj().startsWith("Videolar belirli aralıklarla izlenmelidir."));
    }

    @Test
    public void imageViewerShowsTheGivenImage() throws Exception {
        java.io.File dosya = java.io.File.createTempFile("resim", ".png");
        try (java.io.FileOutputStream cikis = new java.io.FileOutputStream(dosya)) {
            // A 30 by 30 PNG in a temporary file, passed to the viewer as a file URI string in
            // imageUrl.
            android.graphics.Bitmap.createBitmap(30, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, cikis);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewer.class);
        intent.putExtra("imageUrl", android.net.Uri.fromFile(dosya).toString());
        ImageViewer gosterici = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
        android.widget.ImageView resim = gosterici.findViewById(R.id.iv_viewer);
        // The image is loaded off the main thread, so the test waits until a decoded bitmap is set
        // on the ImageView.
        bekle(() -> resim.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        gosterici.findViewById(R.id.viewer_close).performClick();
        assertTrue(gosterici.isFinishing());

        // A swipe to the left leaves the viewer open; one to the right closes it.
        ImageViewer kaydirilan = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
        // Each row lists the x positions of one swipe: the first runs 600 to 100 (left), the
        // second 100 to 600 (right).
        for (float[] x : new float[][]{{600, 400, 250, 100}, {100, 250, 400, 600}}) {
            // Checked before each swipe, so it proves the left swipe kept the viewer open.
            assertTrue(!kaydirilan.isFinishing());
            long basla = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i < x.length; i++) {
                // The first point is a press, the last a release and those between are moves; e.g.
                // i = 1 of the first row is a move at x 400, y 401, 20 ms after the press.
                int eylem = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == x.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                kaydirilan.dispatchTouchEvent(android.view.MotionEvent.obtain(basla, basla + i * 20, eylem, x[i], 400 + i, 0));
            }
        }
        assertTrue(kaydirilan.isFinishing());
    }

    private static void kahveGonder(HazirFotoluKahve kahve) {
        // Picks positions in the gender, age, relationship and job spinners, then presses send;
        // the relationship position 1 arrives at the server as medeni "1".
        sec(kahve, R.id.spinner_cinsiyet, 2);
        sec(kahve, R.id.spinner_yas, 20);
        sec(kahve, R.id.spinner_iliski, 1);
        sec(kahve, R.id.spinner_meslek, 2);
        kahve.findViewById(R.id.btn_falgonder).performClick();
    }

    @Test
    public void readyPhotoCoffeeIsSentAndTheEarlyResultAnswersUnpaid() {
        ayse = girisYapmis("ayse");
        HazirFotoluKahve kahve = Robolectric.buildActivity(HazirFotoluKahve.class).setup().get();
        // The credit text and an enabled send button show that the screen's first request has been
        // answered.
        bekle(() -> ((TextView) kahve.findViewById(R.id.tv_kredi_yaz)).getText().length() > 0 && kahve.findViewById(R.id.btn_falgonder).isEnabled());
        // Sending with nothing chosen brings the gender prompt, which is dismissed before filling
        // the form.
        kahve.findViewById(R.id.btn_falgonder).performClick();
        assertEquals("Lütfen cinsiyet bilginizi seçiniz!", sonMesaj());
        dugme(DialogInterface.BUTTON_POSITIVE);
        kahveGonder(kahve);
        // The dialog shown after sending offers an early result; choosing it leads to a failed
        // purchase, and no reading reaches the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_erken_gelsin).performClick();
        bekle(() -> sonMesaj().startsWith("Satın alma işlemi başarısız oldu."));
        assertTrue(sunucu.veri.fallar.isEmpty());

        HazirFotoluKahve ikinci = Robolectric.buildActivity(HazirFotoluKahve.class).setup().get();
        bekle(() -> ((TextView) ikinci.findViewById(R.id.tv_kredi_yaz)).getText().length() > 0 && ikinci.findViewById(R.id.btn_falgonder).isEnabled());
        kahveGonder(ikinci);
        // Declining the early result sends the reading as a coffee reading with falTipi "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_erken_gelmesin).performClick();
        bekle(() -> sonMesaj().startsWith("Falınız alındı"));
        Veri.Fal fal = sunucu.veri.fallar.get(0);
        assertEquals("kahve", fal.tur);
        assertEquals("0", fal.alanlar.get("falTipi"));
        assertEquals("1", fal.alanlar.get("medeni"));
    }

    @Test
    public void readyPhotoCoffeeOffersPointsWhenTheDailyQuotaIsUsed() {
        ayse = girisYapmis("ayse");
        // One earlier coffee reading with a comment is already stored for ayse, so sending now
        // brings the daily-limit alert with its points offer.
        sunucu.veri.falEkle("kahve", ayse.id, new java.util.HashMap<>()).yorum = "Yolunuz açık.";
        HazirFotoluKahve kahve = Robolectric.buildActivity(HazirFotoluKahve.class).setup().get();
        bekle(() -> ((TextView) kahve.findViewById(R.id.tv_kredi_yaz)).getText().length() > 0 && kahve.findViewById(R.id.btn_falgonder).isEnabled());
        kahveGonder(kahve);
        assertTrue(sonMesaj().startsWith("Günlük fal baktırma limitiniz dolmuştur.\nDilerseniz 100 FDPuanı"));
        // The negative button sends the reading on points: ayse's points are 0 afterwards and the
        // new reading, second after the one added above, carries kullanPuan "1".
        dugme(DialogInterface.BUTTON_NEGATIVE);
        bekle(() -> sonMesaj().startsWith("Falınız alındı"));
        assertEquals(0, ayse.puan);
        assertEquals("1", sunucu.veri.fallar.get(1).alanlar.get("kullanPuan"));
    }

    @Test
    public void cameraTakesThreePhotosAndReturnsThem() {
        // The camera permission is granted up front so the activity can open the camera without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.android.controller.ActivityController<CameraActivity> kontrol = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity kamera = kontrol.get();
        for (int i = 0; i < 3; i++) {
            kamera.findViewById(R.id.capture_image_button).performClick();
            // Idling after each press lets each capture's posted work run before the next press.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After three captures, one more press ends the screen with RESULT_OK and an extra for
        // each of the three photos.
        kamera.findViewById(R.id.capture_image_button).performClick();
        assertTrue(kamera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(kamera).getResultCode());
        Intent sonuc = shadowOf(kamera).getResultIntent();
        assertTrue(sonuc.hasExtra("camera_data") && sonuc.hasExtra("camera_data2") && sonuc.hasExtra("camera_data3"));
    }
}
