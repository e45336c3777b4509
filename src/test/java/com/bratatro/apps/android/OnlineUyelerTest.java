/*
 * Drives the online-members screen in DemoMain against the server data in sunucu.veri. ayse is
 * logged in through SessionManager before the activity is built, so the screen runs as her. The
 * first test checks the list's count and heading, then each row control in turn: the message gate,
 * the friend request, the compose dialog, blocking, and the row tap that opens another member's
 * profile. The second test fills the list with 21 online members and hands the next-page control
 * to ikiKezDokun.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.bratatro.apps.android.demo.DemoMain;
import com.bratatro.apps.android.demo.OnlineUyeler;
import com.bratatro.apps.android.demo.ProfilDetayBaskasi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sunucu.Veri;

public class OnlineUyelerTest extends SunucuTesti {



    @Test
    public void onlineMembersWithFriendBlockAndMessageGates() {
        Veri.Uye ayse = sunucu.veri.uyeEkle("ayse", "x", "", "", "");
        Veri.Uye ali = sunucu.veri.uyeEkle("ali", "x", "", "", "");
        Veri.Uye can = sunucu.veri.uyeEkle("can", "x", "", "", "");
        sunucu.veri.uyeEkle("uyuyan", "x", "", "", "");
        // Only ali and can get a last-seen time of now, and uyuyan gets none, so the two-row count
        // and the "(2)" heading below both rest on this line.
        ali.sonGorulme = can.sonGorulme = System.currentTimeMillis();
        // With this permission set on ali, the message tap below shows the friends-only notice
        // instead of a compose box.
        ali.msjIzni = 1;
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ayse", ayse.id, "cihaz", "reg");
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        demoMain.findViewById(R.id.btn_online).performClick();
        // Runs pending main-looper work so the fragment shown by the button is attached before
        // findFragmentById reads the holder.
        shadowOf(Looper.getMainLooper()).idle();
        OnlineUyeler online = (OnlineUyeler) demoMain.getSupportFragmentManager().findFragmentById(R.id.fragmentholder);
        ListView liste = online.getView().findViewById(R.id.lv_arklist);
        // The adapter is set only after the server's answer, so reading the count before this wait
        // would hit null.
        bekle(() -> liste.getAdapter() != null);
        assertEquals(2, liste.getAdapter().getCount());
        assertEquals(" Online Üyeler (2)", ((TextView) online.getView().findViewById(R.id.tv_online_sayi_yaz)).getText().toString());

        // Row 0 is ali and row 1 is can; every later step depends on this order.
        View aliSatiri = liste.getAdapter().getView(0, null, liste);
        assertEquals("ali", ((TextView) aliSatiri.findViewById(R.id.tv_rumuz)).getText().toString());
        aliSatiri.findViewById(R.id.tv_btn_mesaj).performClick();
        assertTrue(sonMesaj().startsWith("Bu üye sadece arkadaşlarından mesaj almak istiyor."));
        dugme(DialogInterface.BUTTON_POSITIVE);

        TextView ekle = aliSatiri.findViewById(R.id.tv_btn_ark_ekle);
        ekle.performClick();
        dugme(DialogInterface.BUTTON_POSITIVE);
        // The tag changes to "14" only once the request's answer is applied, and only then is the
        // server checked for ayse's request to ali.
        bekle(() -> "14".equals(ekle.getTag()));
        assertTrue(sunucu.veri.istedi(ayse.id, ali.id));

        View canSatiri = liste.getAdapter().getView(1, null, liste);
        canSatiri.findViewById(R.id.tv_btn_mesaj).performClick();
        // can has no message gate, so this tap opens the compose dialog, which is the latest one
        // shown.
        Dialog kutu = ShadowDialog.getLatestDialog();
        ((EditText) kutu.findViewById(R.id.et_mesaj)).setText("selam can");
        kutu.findViewById(R.id.btn_msj_yolla).performClick();
        bekle(() -> !sunucu.veri.mesajlar.isEmpty());
        assertEquals(can.id, sunucu.veri.mesajlar.get(0).alanId);

        TextView engelle = canSatiri.findViewById(R.id.tv_btn_engelle);
        engelle.performClick();
        dugme(DialogInterface.BUTTON_POSITIVE);
        bekle(() -> "13".equals(engelle.getTag()));
        assertTrue(sunucu.veri.engelledi(ayse.id, can.id));

        // A tap on the row itself, rather than on one of its buttons, starts ProfilDetayBaskasi.
        liste.performItemClick(aliSatiri, 0, 0);
        assertEquals(ProfilDetayBaskasi.class.getName(), shadowOf(demoMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagingTappedTwiceLeavesNoSpinner() {
        Veri.Uye ayse = sunucu.veri.uyeEkle("ayse", "x", "", "", "");
        for (int i = 1; i <= 21; i++) {
            // Gives each of the 21 members a last-seen time of now, so all of them count as online
            // for the paging taps.
            sunucu.veri.uyeEkle("uye" + i, "x", "", "", "").sonGorulme = System.currentTimeMillis();
        }
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ayse", ayse.id, "cihaz", "reg");
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        demoMain.findViewById(R.id.btn_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sayfa = demoMain.getSupportFragmentManager().findFragmentById(R.id.fragmentholder).getView();
        ListView liste = sayfa.findViewById(R.id.lv_arklist);
        bekle(() -> liste.getAdapter() != null);
        ikiKezDokun(sayfa.findViewById(R.id.sonraki));
    }
}
