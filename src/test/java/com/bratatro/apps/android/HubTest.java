/*
 * Tests of the DemoMain hub: the drawer's points text and badges, the update menu item, a refused
 * session, the options menu, the order-screen buttons and the paged posts tab. Each test logs a
 * member in with girisYapmis, seeds sunucu.veri, builds a fresh DemoMain and checks widgets, menu
 * items or started intents. cekmeceyiAc opens the drawer without animation so its views can be
 * read at once.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bratatro.apps.android.demo.DemoMain;
import com.bratatro.apps.android.demo.DemoTarot;
import com.bratatro.apps.android.demo.KatinaFali;
import com.bratatro.apps.android.demo.PaylasimlarFragment;
import com.bratatro.apps.android.demo.YeniKonu;
import com.bratatro.apps.android.fallar.DertDanis;
import com.bratatro.apps.android.fallar.DetayliKahve;
import com.bratatro.apps.android.fallar.FotoluKahve;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import sunucu.Veri;

public class HubTest extends SunucuTesti {


    /**
     * Passing false opens the drawer immediately instead of through an animation.
     */
    private DemoMain cekmeceyiAc() {
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        ((DrawerLayout) demoMain.findViewById(R.id.drawerlayout)).openDrawer(GravityCompat.START, false);
        return demoMain;
    }

    @Test
    public void drawerShowsPointsBadgesAndTheUpdateItemOnlyForANewerVersion() {
        Veri.Uye ayse = girisYapmis("ayse");
        Veri.Uye ali = sunucu.veri.uyeEkle("ali", "x", "", "", "");
        // One message from ali makes the messages badge read "1".
        sunucu.veri.mesajEkle(ali.id, ayse.id, "merhaba");
        // istekler entries have the form "from>to"; this pending request from ali to ayse shows
        // the profile badge.
        sunucu.veri.istekler.add(ali.id + ">" + ayse.id);
        DemoMain demoMain = cekmeceyiAc();
        TextView puan = demoMain.findViewById(R.id.tv_puanKredi_yaz);
        // The points text filling in marks the end of the hub's load, so the badge and menu checks
        // after it see loaded data.
        bekle(() -> puan.getText().length() > 0);
        assertEquals("100 FD Puanı - 0 FD Kredi", puan.getText().toString());
        assertEquals("1", ((TextView) demoMain.findViewById(R.id.tv_mesajlar_bild)).getText().toString());
        assertEquals(View.VISIBLE, demoMain.findViewById(R.id.tv_profilim_bild).getVisibility());
        assertEquals(View.GONE, demoMain.findViewById(R.id.tv_kahve_bild).getVisibility());
        // At the default appVersion, the update item stays hidden.
        assertFalse(shadowOf(demoMain).getOptionsMenu().findItem(R.id.update_app).isVisible());

        // The version is read when the hub loads, so a new DemoMain is built to pick up appVersion
        // 2.
        sunucu.veri.appVersion = 2;
        DemoMain yeni = cekmeceyiAc();
        bekle(() -> ((TextView) yeni.findViewById(R.id.tv_puanKredi_yaz)).getText().length() > 0);
        assertTrue(shadowOf(yeni).getOptionsMenu().findItem(R.id.update_app).isVisible());
    }

    @Test
    public void aRefusedSessionLogsOut() {
        Veri.Uye ayse = girisYapmis("ayse");
        // Banning the member after the session exists makes the hub's load refused; confirming the
        // dialog logs out and starts Login.
        ayse.banli = true;
        cekmeceyiAc();
        bekle(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        dugme(android.content.DialogInterface.BUTTON_POSITIVE);
        bekle(() -> !new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertEquals(Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuOpensItsTextsAndTheShareSheet() {
        girisYapmis("ayse");
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        // onOptionsItemSelected is called directly with a RoboMenuItem, so no menu click is
        // simulated; each text item shows its string resource in a dialog.
        demoMain.onOptionsItemSelected(new RoboMenuItem(R.id.kul_kos));
        assertEquals(demoMain.getString(R.string.kul_kos),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hakkinda_metin)).getText().toString());
        demoMain.onOptionsItemSelected(new RoboMenuItem(R.id.puan_kredi));
        assertEquals(demoMain.getString(R.string.puan_kredi),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hakkinda_metin)).getText().toString());
        demoMain.onOptionsItemSelected(new RoboMenuItem(R.id.paylas));
        // The share item starts an implicit ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, shadowOf(demoMain).getNextStartedActivity().getAction());
    }

    @Test
    public void demoHomeOpensEachOrderScreen() {
        Veri.Uye ayse = girisYapmis("ayse");
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        // Paired with ekranlar by index: the button at position i must start the screen at
        // position i.
        int[] girisler = {R.id.btn_kahve_fali, R.id.btn_detayli_kahve, R.id.btn_tarot_fali, R.id.btn_katina_fali,
                R.id.btn_yildizname, R.id.btn_ruya_yorumu, R.id.btn_dert_danis};
        Class<?>[] ekranlar = {FotoluKahve.class, DetayliKahve.class, DemoTarot.class, KatinaFali.class,
                Yildizname.class, OzelRuya.class, DertDanis.class};
        for (int i = 0; i < girisler.length; i++) {
            demoMain.findViewById(girisler[i]).performClick();
            Intent acilan = shadowOf(demoMain).getNextStartedActivity();
            assertEquals(ekranlar[i].getName(), acilan.getComponent().getClassName());
            if (ekranlar[i] == Yildizname.class) {
                // Only Yildizname is checked for the member id, passed in the uyeid extra.
                assertEquals(ayse.id, acilan.getStringExtra("uyeid"));
            }
        }
    }

    @Test
    public void postsTabShowsTheFeedPagedAndOpensPostsAndNewPost() {
        Veri.Uye ayse = girisYapmis("ayse");
        // Twelve posts, Konu 1 to Konu 12, with Konu 12 added last.
        for (int i = 1; i <= 12; i++) {
            sunucu.veri.konuEkle(ayse.id, "Aşk", "Konu " + i, "Metin numarası " + i + " :)");
        }
        // The comment goes on Konu 3; the counts below still include it, since this tab, unlike
        // the awaiting-answers tab, lists posts whether they have comments or not.
        sunucu.veri.yorumEkle(sunucu.veri.konular.get(2).id, ayse.id, "ilk yorum");
        DemoMain demoMain = Robolectric.buildActivity(DemoMain.class).setup().get();
        demoMain.findViewById(R.id.btn_paylasimlar).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PaylasimlarFragment tab = (PaylasimlarFragment) demoMain.getSupportFragmentManager().findFragmentById(R.id.fragmentholder);
        ListView liste = tab.getView().findViewById(R.id.lv_paylasimlar);
        bekle(() -> liste.getAdapter() != null);
        // A page holds 10 posts, newest first: Konu 12 down to Konu 3.
        assertEquals(10, liste.getAdapter().getCount());
        assertEquals("Konu 12", ((AnasayfaItemler) liste.getAdapter().getItem(0)).getBaslik());

        tab.getView().findViewById(R.id.sonraki).performClick();
        // The second page holds the remaining two, Konu 2 and Konu 1.
        bekle(() -> liste.getAdapter().getCount() == 2);
        assertEquals("Konu 2", ((AnasayfaItemler) liste.getAdapter().getItem(0)).getBaslik());

        // Position 1 on the second page is Konu 1, the first post added, which is why its id is
        // compared with konular.get(0).
        liste.performItemClick(null, 1, 1);
        Intent oku = shadowOf(demoMain).getNextStartedActivity();
        assertEquals(PaylasimOku.class.getName(), oku.getComponent().getClassName());
        assertEquals(sunucu.veri.konular.get(0).id, oku.getStringExtra("baslikId"));

        tab.getView().findViewById(R.id.btn_yeni_konu).performClick();
        assertEquals(YeniKonu.class.getName(), shadowOf(demoMain).getNextStartedActivity().getComponent().getClassName());
    }
}
