/*
 * Tests of messaging and member relationships: the conversation list, the chat screen and its
 * menu, messaging permissions, the friend and block buttons on another member's profile, jests,
 * the waiting-message service and incoming push messages. uyeler creates ayse and ali and stores a
 * session for ayse directly through SessionManager, so every screen acts as ayse without a UI
 * login. Each test calls uyeler first, then seeds messages, requests or settings in sunucu.veri
 * and checks both the screens and the stored records. Relationship state is read back through
 * istedi, arkadas and engelledi.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratatro.apps.android.demo.DemoMain;
import com.bratatro.apps.android.demo.DemoMsj;
import com.bratatro.apps.android.demo.ProfilDetayBaskasi;
import com.bratatro.apps.android.yardimcilar.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import sunucu.Veri;

public class MesajlarTest extends SunucuTesti {
    /**
     * Set by uyeler; they stay null in a test that has not called it.
     */
    private Veri.Uye ayse, ali;

    private void uyeler() {
        ayse = sunucu.veri.uyeEkle("ayse", "x", "", "", "");
        ali = sunucu.veri.uyeEkle("ali", "x", "", "", "");
        // The session uses ayse's real server id, so her requests match the seeded records.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ayse", ayse.id, "cihaz", "reg");
    }


    @Test
    public void conversationListOneRowPerPartnerWithUnreadMarked() {
        uyeler();
        Veri.Uye can = sunucu.veri.uyeEkle("can", "x", "", "", "");
        // ali and can each share messages with ayse, so the list must show one row per partner,
        // not one per message.
        sunucu.veri.mesajEkle(ali.id, ayse.id, "selam");
        sunucu.veri.mesajEkle(ayse.id, ali.id, "merhaba ali");
        // can's message is marked read, so his row's durum is empty.
        sunucu.veri.mesajEkle(can.id, ayse.id, "naber").okundu = true;
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        demoMain.findViewById(R.id.ly_mesajlar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DemoMsj mesajlar = (DemoMsj) demoMain.getSupportFragmentManager().findFragmentById(R.id.fragmentholder);
        ListView liste = mesajlar.getView().findViewById(R.id.lv_mesajlist);
        bekle(() -> liste.getAdapter() != null);
        assertEquals(2, liste.getAdapter().getCount());
        // can's row comes first; his message was added last.
        MsjFragmentItemler canSatiri = (MsjFragmentItemler) liste.getAdapter().getItem(0);
        MsjFragmentItemler aliSatiri = (MsjFragmentItemler) liste.getAdapter().getItem(1);
        assertEquals("can", canSatiri.rumuz);
        assertEquals("", canSatiri.durum);
        // ali's row shows the last message in either direction, here the one ayse sent, and is
        // marked okunmamış because no message with ali has okundu set.
        assertEquals("merhaba ali", aliSatiri.metin);
        assertEquals("okunmamış", aliSatiri.durum);

        // Row 1 is ali's, so the chat opens with ali's id in secilen_uye.
        liste.performItemClick(liste.getAdapter().getView(1, null, liste), 1, 1);
        Intent sohbet = shadowOf(demoMain).getNextStartedActivity();
        assertEquals(Sohbet.class.getName(), sohbet.getComponent().getClassName());
        assertEquals(ali.id, sohbet.getStringExtra("secilen_uye"));

        // The list that arrives after the device turned finds its first screen gone.
        ActivityController<DemoMain> donen = Robolectric.buildActivity(DemoMain.class).setup();
        cevaptanOnceDondur(donen, () -> donen.get().findViewById(R.id.ly_mesajlar).performClick());
    }

    /**
     * Opens a chat with ali and returns once its message list has an adapter.
     */
    private Sohbet sohbetAc() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sohbet.class);
        intent.putExtra("secilen_uye", ali.id);
        intent.putExtra("uye_rumuz", "ali");
        Sohbet sohbet = ekranAc(() -> Robolectric.buildActivity(Sohbet.class, intent).setup().get());
        ListView liste = sohbet.findViewById(R.id.lv_sohbet);
        bekle(() -> liste.getAdapter() != null);
        return sohbet;
    }

    @Test
    public void chatShowsTheConversationSendsRefreshesAndDeletes() {
        uyeler();
        sunucu.veri.mesajEkle(ali.id, ayse.id, "selam ayse");
        sunucu.veri.mesajEkle(ayse.id, ali.id, "selam ali");
        Sohbet sohbet = sohbetAc();
        ListView liste = sohbet.findViewById(R.id.lv_sohbet);
        assertEquals(2, liste.getAdapter().getCount());
        View ilk = liste.getAdapter().getView(0, null, liste), ikinci = liste.getAdapter().getView(1, null, liste);
        assertTrue(((TextView) ilk.findViewById(R.id.tv_yazilmis_msj)).getText().toString().startsWith("selam ayse"));
        // Received messages sit on the left and ayse's own on the right.
        assertEquals(Gravity.LEFT, ((LinearLayout.LayoutParams) ilk.findViewById(R.id.ly_sohbet_kapsa).getLayoutParams()).gravity);
        assertEquals(Gravity.RIGHT, ((LinearLayout.LayoutParams) ikinci.findViewById(R.id.ly_sohbet_kapsa).getLayoutParams()).gravity);
        // Opening the chat marks ali's message to ayse as read.
        assertTrue(sunucu.veri.mesajlar.get(0).okundu);

        ((EditText) sohbet.findViewById(R.id.et_mesaj_yaz)).setText("nasılsın");
        sohbet.findViewById(R.id.btn_msj_gonder).performClick();
        // The input clearing signals the send finished; the message is stored as the third one and
        // the send button is enabled again.
        bekle(() -> ((EditText) sohbet.findViewById(R.id.et_mesaj_yaz)).getText().length() == 0);
        assertEquals("nasılsın", sunucu.veri.mesajlar.get(2).metin);
        assertTrue(sohbet.findViewById(R.id.btn_msj_gonder).isEnabled());

        sohbet.onOptionsItemSelected(new RoboMenuItem(R.id.yenile));
        // yenile reloads the list and picks up the message just sent.
        bekle(() -> liste.getAdapter().getCount() == 3);

        sohbet.onOptionsItemSelected(new RoboMenuItem(R.id.sil));
        dugme(DialogInterface.BUTTON_POSITIVE);
        // Passes as soon as the screen is finishing or the "Sohbet silindi." dialog is up; the
        // positive button after it closes that dialog, leaving the screen finishing.
        bekle(() -> sohbet.isFinishing() || ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Sohbet silindi.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        dugme(DialogInterface.BUTTON_POSITIVE);
        assertTrue(sohbet.isFinishing());
        // Deleting is one-sided: ayse is added to every message's silenler, ali to none.
        for (Veri.Mesaj mesaj : sunucu.veri.mesajlar) {
            assertTrue(mesaj.silenler.contains(ayse.id));
            assertFalse(mesaj.silenler.contains(ali.id));
        }
    }

    @Test
    public void chatInputFollowsPermissionsAndTheMenuBlocks() {
        uyeler();
        // With msjIzni 1, ali takes messages only from friends, so ayse's input is disabled and a
        // warning is shown.
        ali.msjIzni = 1;
        Sohbet sohbet = sohbetAc();
        assertFalse(sohbet.findViewById(R.id.et_mesaj_yaz).isEnabled());
        assertTrue(((TextView) sohbet.findViewById(R.id.tv_uyari)).getText().toString().startsWith("Bu üye sadece arkadaşlarından"));

        sohbet.onOptionsItemSelected(new RoboMenuItem(R.id.ark_ekle_menu_item));
        bekle(() -> sunucu.veri.istedi(ayse.id, ali.id));
        sohbet.onOptionsItemSelected(new RoboMenuItem(R.id.engelle_menu_item));
        bekle(() -> sunucu.veri.engelledi(ayse.id, ali.id));
        // Blocking also drops the friend request sent just before.
        assertFalse(sunucu.veri.istedi(ayse.id, ali.id));
    }

    /**
     * Opens ali's profile and waits until his about text is filled in, which marks the end of its
     * load.
     */
    private ProfilDetayBaskasi profilAc() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilDetayBaskasi.class);
        intent.putExtra("uye_id", ali.id);
        intent.putExtra("rumuz", "ali");
        ProfilDetayBaskasi profil = Robolectric.buildActivity(ProfilDetayBaskasi.class, intent).setup().get();
        bekle(() -> ((TextView) profil.findViewById(R.id.tv_profil_hk)).getText().length() > 0);
        return profil;
    }

    @Test
    public void profileRelationshipButtonsFollowTheStateMachine() {
        uyeler();
        ali.hakkinda = "Merhaba, ben Ali.";
        ali.sehir = "İzmir";
        ProfilDetayBaskasi profil = profilAc();
        assertEquals("Merhaba, ben Ali.", ((TextView) profil.findViewById(R.id.tv_profil_hk)).getText().toString());
        Button ekle = profil.findViewById(R.id.btn_ekle), engelle = profil.findViewById(R.id.btn_engelle);

        ekle.performClick();
        // The wait also requires the button enabled before it is clicked again.
        bekle(() -> sunucu.veri.istedi(ayse.id, ali.id) && ekle.isEnabled());
        ekle.performClick();
        // A second click on a pending request, confirmed, withdraws it.
        dugme(DialogInterface.BUTTON_POSITIVE);
        bekle(() -> !sunucu.veri.istedi(ayse.id, ali.id) && ekle.isEnabled());

        // A new request from ali is added, and a fresh profile is opened so the screen loads it.
        sunucu.veri.istekler.add(ali.id + ">" + ayse.id);
        ProfilDetayBaskasi istekli = profilAc();
        istekli.findViewById(R.id.btn_ekle).performClick();
        dugme(DialogInterface.BUTTON_POSITIVE);
        bekle(() -> sunucu.veri.arkadas(ayse.id, ali.id));

        Button ekle2 = istekli.findViewById(R.id.btn_ekle);
        bekle(ekle2::isEnabled);
        ekle2.performClick();
        // Declining the dialog on a friend keeps the friendship and leaves the button usable.
        dugme(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ekle2.isEnabled());
        assertTrue(sunucu.veri.arkadas(ayse.id, ali.id));

        Button engelle2 = istekli.findViewById(R.id.btn_engelle);
        engelle2.performClick();
        // Blocking ends the friendship; clicking the button again lifts the block.
        bekle(() -> sunucu.veri.engelledi(ayse.id, ali.id) && engelle2.isEnabled());
        assertFalse(sunucu.veri.arkadas(ayse.id, ali.id));
        engelle2.performClick();
        bekle(() -> !sunucu.veri.engelledi(ayse.id, ali.id));
    }

    @Test
    public void closedSettingsDisableTheirButtonsAndRejectSendsNoAcceptance() {
        uyeler();
        // With both requests closed, the add and jest buttons open disabled.
        ali.arkIstekKapali = true;
        ali.jestIstekKapali = true;
        ali.hakkinda = "kapalı";
        ProfilDetayBaskasi profil = profilAc();
        assertFalse(profil.findViewById(R.id.btn_ekle).isEnabled());
        assertFalse(profil.findViewById(R.id.btn_jest).isEnabled());

        ali.arkIstekKapali = false;
        sunucu.veri.istekler.add(ali.id + ">" + ayse.id);
        ProfilDetayBaskasi istekli = profilAc();
        istekli.findViewById(R.id.btn_ekle).performClick();
        // Rejecting ali's request removes it without making the two friends.
        dugme(DialogInterface.BUTTON_NEGATIVE);
        bekle(() -> !sunucu.veri.istedi(ali.id, ayse.id));
        assertFalse(sunucu.veri.arkadas(ayse.id, ali.id));
    }

    @Test
    public void jestIsPickedNotedAndSentUnlessClosed() {
        uyeler();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JestYap.class);
        intent.putExtra("uye_id", ali.id);
        intent.putExtra("rumuz", "ali");
        JestYap jestYap = Robolectric.buildActivity(JestYap.class, intent).setup().get();
        jestYap.findViewById(R.id.iv_jest3).performClick();
        // The picked jest is drawn at full opacity; it is sent with type "3" and the typed note.
        assertEquals(1f, jestYap.findViewById(R.id.iv_jest3).getAlpha(), 0f);
        ((EditText) jestYap.findViewById(R.id.et_jest_not)).setText("sana bir ayıcık");
        jestYap.findViewById(R.id.btn_jest_gonder).performClick();
        bekle(() -> !sunucu.veri.jestler.isEmpty());
        assertEquals("3", sunucu.veri.jestler.get(0).tip);
        assertEquals("sana bir ayıcık", sunucu.veri.jestler.get(0).not);

        ali.jestIstekKapali = true;
        // The same intent is reused, now with ali refusing jests; the send is answered with a
        // dialog and no second jest is stored.
        JestYap kapali = Robolectric.buildActivity(JestYap.class, intent).setup().get();
        kapali.findViewById(R.id.iv_jest1).performClick();
        kapali.findViewById(R.id.btn_jest_gonder).performClick();
        bekle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Bu üye jest kabul etmiyor.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertEquals(1, sunucu.veri.jestler.size());
    }

    @Test
    public void messageServicePostsANotificationWhenMessagesWait() {
        uyeler();
        sunucu.veri.mesajEkle(ali.id, ayse.id, "orada mısın");
        // Creating the service and starting one command is enough for it to check and post a
        // notification for ali's waiting message.
        Robolectric.buildService(MsjNotManager.class).create().startCommand(0, 1);
        NotificationManager bildirimler = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        bekle(() -> !shadowOf(bildirimler).getAllNotifications().isEmpty());
        assertEquals("1 yeni mesajınız var.", shadowOf(shadowOf(bildirimler).getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void pushMessageGoesToOpenScreensWhenOnlineElseToANotification() {
        uyeler();
        RemoteMessage mesaj = new RemoteMessage.Builder("bratatro@gcm").addData("title", "Yeni mesaj")
                .addData("notification_message", "ali size yazdı").build();
        // An array holds the received intent, since the anonymous receiver can only capture
        // effectively final locals.
        Intent[] yayin = new Intent[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                yayin[0] = intent;
            }
        }, new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));
        MyFirebaseMessagingService servis = Robolectric.setupService(MyFirebaseMessagingService.class);
        servis.onMessageReceived(mesaj);
        // LocalBroadcastManager delivers through the main looper, so idling is needed before the
        // receiver has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(yayin[0]);
        assertEquals("ali size yazdı", yayin[0].getStringExtra("notification_message"));

        // Once cevrimici("0") is stored, the same message produces a notification instead, whose
        // content intent opens DemoMain.
        new SessionManager(RuntimeEnvironment.getApplication()).cevrimici("0");
        servis.onMessageReceived(mesaj);
        NotificationManager bildirimler = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Yeni mesaj", shadowOf(shadowOf(bildirimler).getAllNotifications().get(0)).getContentTitle().toString());
        Intent acilan = shadowOf(shadowOf(bildirimler).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(DemoMain.class.getName(), acilan.getComponent().getClassName());
    }
}
