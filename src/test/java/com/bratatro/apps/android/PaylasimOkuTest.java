/*
 * Opens PaylasimOku on a single post and checks what a reader can do with it, against data seeded
 * straight into sunucu.veri. Most tests go through ac(), which seeds the members, the post and one
 * comment, logs in ayse and returns the activity once the post has loaded. Each test then taps a
 * control and waits on the server's lists, such as begenenler, bildirimler, mesajlar, sikayetler
 * and istekler, to see the request land. One test cuts the network instead and checks that the
 * header buttons start nothing.
 */
package com.bratatro.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sunucu.Veri;

public class PaylasimOkuTest extends SunucuTesti {
    /**
     * Set by ac(); the offline test sets only ayse, and these fields stay null in any test that
     * skips ac().
     */
    private Veri.Uye ayse, ali, can;
    private Veri.Konu konu;

    /**
     * Seeds ayse, ali and can, logs in ayse, and adds ali's post with a single comment from can.
     * It opens the activity on that post's id and returns only after the author nickname has text,
     * which shows the post has loaded.
     */
    private PaylasimOku ac() {
        ayse = sunucu.veri.uyeEkle("ayse", "x", "", "", "");
        ali = sunucu.veri.uyeEkle("ali", "x", "", "", "");
        can = sunucu.veri.uyeEkle("can", "x", "", "", "");
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ayse", ayse.id, "cihaz", "reg");
        konu = sunucu.veri.konuEkle(ali.id, "Aşk", "Sevgilim", "Bugün çok mutluyum :)");
        sunucu.veri.yorumEkle(konu.id, can.id, "ne güzel");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaylasimOku.class);
        intent.putExtra("baslikId", konu.id);
        PaylasimOku oku = Robolectric.buildActivity(PaylasimOku.class, intent).setup().get();
        bekle(() -> ((TextView) oku.findViewById(R.id.tv_rumuz)).getText().length() > 0);
        return oku;
    }

    private static String metin(PaylasimOku oku, int id) {
        return ((TextView) oku.findViewById(id)).getText().toString();
    }

    @Test
    public void postShowsItsHeaderAndLikesAndFollowsToggle() {
        PaylasimOku oku = ac();
        assertEquals("ali", metin(oku, R.id.tv_rumuz));
        assertEquals("Sevgilim", metin(oku, R.id.tv_paylasim_baslik));
        assertEquals("Bugün çok mutluyum :)", metin(oku, R.id.tv_paylasim_yaz));
        // Nobody has liked the fresh post, so the count starts at 0.
        assertEquals("0 beğeni", metin(oku, R.id.tv_p_bgn_sayi));

        oku.findViewById(R.id.tv_btn_begen).performClick();
        // Checked right after the tap and before any wait, so the count changes on screen before
        // the server has answered.
        assertEquals("1 beğeni", metin(oku, R.id.tv_p_bgn_sayi));
        // On the server ayse joins the likers and one notification is stored with activity 1.
        bekle(() -> konu.begenenler.contains(ayse.id) && sunucu.veri.bildirimler.size() == 1);
        assertEquals(1, sunucu.veri.bildirimler.get(0).aktivite);
        // The second tap waits until the like button is enabled again after the first request.
        bekle(() -> oku.findViewById(R.id.tv_btn_begen).isEnabled());
        oku.findViewById(R.id.tv_btn_begen).performClick();
        bekle(() -> konu.begenenler.isEmpty());
        assertEquals("0 beğeni", metin(oku, R.id.tv_p_bgn_sayi));

        oku.findViewById(R.id.tv_btn_takip).performClick();
        bekle(() -> konu.takipciler.contains(ayse.id));
    }

    @Test
    public void offlineTheHeaderButtonsWaitForThePost() {
        ayse = girisYapmis("ayse");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the post never loads, so the two taps below must start no
        // activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaylasimOku.class);
        // Any id serves here, since nothing is fetched offline.
        intent.putExtra("baslikId", "1");
        PaylasimOku oku = Robolectric.buildActivity(PaylasimOku.class, intent).setup().get();
        oku.findViewById(R.id.profil_foto).performClick();
        oku.findViewById(R.id.tv_btn_mesaj).performClick();
        assertEquals(null, shadowOf(oku).getNextStartedActivity());
    }

    @Test
    public void commentsPageLikeWriteAndReport() {
        PaylasimOku oku = ac();
        oku.findViewById(R.id.tv_yorum_gor).performClick();
        ListView yorumlar = oku.findViewById(R.id.lv_yorumlar);
        // The comments list fills only after the server answers.
        bekle(() -> yorumlar.getAdapter() != null);
        assertEquals(1, yorumlar.getAdapter().getCount());
        View satir = yorumlar.getAdapter().getView(0, null, yorumlar);
        assertEquals("ne güzel", ((TextView) satir.findViewById(R.id.tv_yorum_metin)).getText().toString());
        // Likes can's comment from its row; the row's count text is checked once the server lists
        // ayse as a liker.
        satir.findViewById(R.id.tv_y_begen).performClick();
        Veri.Yorum yorum = sunucu.veri.yorumlar.get(0);
        bekle(() -> yorum.begenenler.contains(ayse.id));
        assertEquals("1 beğeni", ((TextView) satir.findViewById(R.id.tv_y_bgn_sayi)).getText().toString());

        // Calls the menu handler directly with a fake item for the comment action.
        oku.onOptionsItemSelected(new RoboMenuItem(R.id.yorum_yap));
        Dialog kutu = ShadowDialog.getLatestDialog();
        ((EditText) kutu.findViewById(R.id.et_yorum)).setText("çok sevindim");
        kutu.findViewById(R.id.btn_yorum_gonder).performClick();
        // Waits for the second comment and a second notification in all; the last notification
        // goes to ali, the post's author.
        bekle(() -> sunucu.veri.yorumlar.size() == 2 && sunucu.veri.bildirimler.size() == 2);
        assertEquals("çok sevindim", sunucu.veri.yorumlar.get(1).metin);
        assertEquals(ali.id, sunucu.veri.bildirimler.get(sunucu.veri.bildirimler.size() - 1).aliciId);

        oku.findViewById(R.id.tv_btn_sikayet).performClick();
        Dialog sikayet = ShadowDialog.getLatestDialog();
        // With the reason field still empty the send shows a toast and stores nothing.
        sikayet.findViewById(R.id.btn_sikayet_gonder).performClick();
        assertEquals("Şikayet gerekçenizi belirtiniz.", ShadowToast.getTextOfLatestToast());
        ((EditText) sikayet.findViewById(R.id.et_sikayet_gerekce)).setText("hakaret var");
        sikayet.findViewById(R.id.btn_sikayet_gonder).performClick();
        bekle(() -> !sunucu.veri.sikayetler.isEmpty());
        // Each stored report is an array whose slot 3 holds the reason and slot 4 the post id.
        assertEquals("hakaret var", sunucu.veri.sikayetler.get(0)[3]);
        assertEquals(konu.id, sunucu.veri.sikayetler.get(0)[4]);
    }

    @Test
    public void friendBlockAndMessageTheAuthor() {
        PaylasimOku oku = ac();
        TextView arkadas = oku.findViewById(R.id.tv_btn_ark_ekle);
        // Before any request the tag is "8"; after the tap it becomes "14" with no confirmation
        // dialog.
        assertEquals("8", arkadas.getTag());
        arkadas.performClick();
        bekle(() -> "14".equals(arkadas.getTag()));
        assertTrue(sunucu.veri.istedi(ayse.id, ali.id));

        oku.findViewById(R.id.tv_btn_mesaj).performClick();
        Dialog mesajKutusu = ShadowDialog.getLatestDialog();
        ((EditText) mesajKutusu.findViewById(R.id.et_mesaj)).setText("merhaba ali");
        mesajKutusu.findViewById(R.id.btn_msj_yolla).performClick();
        bekle(() -> !sunucu.veri.mesajlar.isEmpty());
        assertEquals("merhaba ali", sunucu.veri.mesajlar.get(0).metin);
        assertEquals(ali.id, sunucu.veri.mesajlar.get(0).alanId);

        TextView engelle = oku.findViewById(R.id.tv_btn_engelle);
        engelle.performClick();
        Dialog soru = ShadowDialog.getLatestDialog();
        // Presses the positive button only if a showing AlertDialog has one, so the test passes
        // whether or not blocking asks first.
        if (soru instanceof AlertDialog && soru.isShowing() && ((AlertDialog) soru).getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            ((AlertDialog) soru).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        bekle(() -> sunucu.veri.engelledi(ayse.id, ali.id));
        // Blocking the author also drops ayse's pending request to ali.
        assertFalse(sunucu.veri.istedi(ayse.id, ali.id));
    }

    @Test
    public void rejectingARequestSendsNoAcceptance() {
        PaylasimOku oku = ac();
        // Requests are stored as "sender>receiver" strings; this one runs from ali to ayse.
        sunucu.veri.istekler.add(ali.id + ">" + ayse.id);
        TextView arkadas = oku.findViewById(R.id.tv_btn_ark_ekle);
        // Setting the tag by hand puts the button in its incoming-request state without reloading
        // the post.
        arkadas.setTag("15");
        arkadas.performClick();
        // The negative button rejects the request, so afterwards neither the request nor a
        // friendship remains.
        dugme(DialogInterface.BUTTON_NEGATIVE);
        bekle(() -> !sunucu.veri.istedi(ali.id, ayse.id));
        assertFalse(sunucu.veri.arkadas(ayse.id, ali.id));
    }
}
