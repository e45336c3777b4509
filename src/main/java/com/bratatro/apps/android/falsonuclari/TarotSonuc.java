/*
 * Shows a signed-in member's tarot reading results, fetched from the server one page at a time,
 * and lets the member delete a result or jump to other reading screens. onCreate binds the views
 * and hides every result area. It then reads the member id from the session and, if the connection
 * check passes, calls verileriGetir for page 0. The Retrofit callback hands the response to
 * sonucYaz, which fills the card slots the spread number needs and reveals either the result
 * scroll view or the no-result layout. The sayfa field is shared state that only moves between 0
 * and 1: the previous-reading button, the up arrow and the back key each step it and refetch.
 * Deletion goes through a confirm dialog into falSilRequest, whose success dialog restarts the
 * activity; banner and interstitial ads load alongside, and the interstitial is shown, when ready,
 * as the user leaves from page 0.
 */
package com.bratatro.apps.android.falsonuclari;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.fallar.DetayliKahve;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.fallar.OzelTarotFali;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.FalSilInterface;
import com.bratatro.apps.android.RetroInterfaces.TarotSonucInterface;
import com.bratatro.apps.android.RetroModels.FalSilModel;
import com.bratatro.apps.android.RetroModels.TarotSonucModel;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.Yildizname;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network round trip is wrapped by progresGoster before the call and progresKapat in each
 * callback branch, so the non-cancelable spinner blocks input until a response or a failure
 * arrives.
 */
public class TarotSonuc extends AppCompatActivity {

    /**
     * The session is created in onCreate and used only to read the member id once.
     */
    SessionManager session;
    /**
     * uye_id comes from the session map and is sent with every fetch; androidKey comes from a
     * string resource and is the first argument of both the fetch and the delete request.
     */
    String uye_id, androidKey;

    LinearLayout ly_sonuc_yok;
    /**
     * Nine parallel slots per card position (container, image, name, comment); sonucYaz fills
     * slots by position and hides the trailing containers a spread does not use.
     */
    LinearLayout ly_kart1, ly_kart2, ly_kart3, ly_kart4, ly_kart5, ly_kart6, ly_kart7, ly_kart8, ly_kart9;
    ImageView iv_kart1, iv_kart2, iv_kart3, iv_kart4, iv_kart5, iv_kart6, iv_kart7, iv_kart8, iv_kart9;
    TextView tv_kart1_adi, tv_kart2_adi, tv_kart3_adi, tv_kart4_adi, tv_kart5_adi, tv_kart6_adi, tv_kart7_adi, tv_kart8_adi, tv_kart9_adi;
    TextView tv_kart1_yorum, tv_kart2_yorum, tv_kart3_yorum, tv_kart4_yorum, tv_kart5_yorum, tv_kart6_yorum, tv_kart7_yorum, tv_kart8_yorum, tv_kart9_yorum;
    /**
     * Shown only when the server reports readings still waiting for a comment.
     */
    TextView tv_yorumlanan;

    Button btn_y_baktir, btn_dk_baktir, btn_otarot_baktir, btn_onceki_fal;
    Button btn_fal_sil;

    /**
     * Both are set only in the delete confirmation: the id comes from the displayed reading and
     * the type becomes "5", then both are passed to falSilRequest.
     */
    String silinecekFalId = "", silmeTip = "0";

    /**
     * tv_fal_id holds the id of the reading on screen and is the only place the delete button
     * reads the id from.
     */
    TextView tv_falci, tv_tarih, tv_fal_id;

    ScrollView sv_sonuc;

    /**
     * sayfa is the page index sent to the server, kept at 0 for the latest reading and 1 for the
     * one before it.
     */
    int sayfa = 0, rasgeleSayi = 0;

    /**
     * Holds only the most recently shown spinner; progresKapat dismisses that one and clears the
     * field, so each progresGoster must be paired with exactly one progresKapat.
     */
    ProgressDialog progressDialog;
    /**
     * Replaced by a one-element view over the body on each successful delete response.
     */
    private List<FalSilModel> falSilModelList = new ArrayList<>();

    /**
     * Lives for the whole activity and is reloaded after every close, so one can be ready at the
     * next exit.
     */
    InterstitialAd mInterstitialAd;

    ActionBar actionBar;

    /**
     * Replaced by a one-element view over the response body on each successful fetch; sonucYaz
     * reads only element 0.
     */
    private List<TarotSonucModel> tarotSonucModelList = new ArrayList<>();

    /**
     * Order matters here: views must be bound before the visibility calls and before the fetch,
     * whose callback writes into them, and uye_id must be read from the session before
     * verileriGetir because it is part of the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tarotfalisonucu);

        // Sends a screen view hit named TarotSonuc through the application's app tracker.
        Tracker t = ((MyApplication)getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("TarotSonuc");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        androidKey = getResources().getString(R.string.androidKey);

        // Drawn once per screen creation, in the range 0 to 9.
        rasgeleSayi = new Random().nextInt(10);

        // The up arrow enabled here is handled in onOptionsItemSelected under android.R.id.home.
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Tarot Falı Sonuçları");

        // Result container, made visible by sonucYaz only when at least one reading exists.
        sv_sonuc    = (ScrollView)findViewById(R.id.sv_sonuc);

        // Shown instead of the results when the server reports zero readings.
        ly_sonuc_yok = (LinearLayout)findViewById(R.id.ly_sonuc_yok);
        ly_kart1    = (LinearLayout)findViewById(R.id.ly_kart1);
        ly_kart2    = (LinearLayout)findViewById(R.id.ly_kart2);
        ly_kart3    = (LinearLayout)findViewById(R.id.ly_kart3);
        ly_kart4    = (LinearLayout)findViewById(R.id.ly_kart4);
        ly_kart5    = (LinearLayout)findViewById(R.id.ly_kart5);
        ly_kart6    = (LinearLayout)findViewById(R.id.ly_kart6);
        ly_kart7    = (LinearLayout)findViewById(R.id.ly_kart7);
        ly_kart8    = (LinearLayout)findViewById(R.id.ly_kart8);
        ly_kart9    = (LinearLayout)findViewById(R.id.ly_kart9);

        iv_kart1    = (ImageView)findViewById(R.id.iv_kart1);
        iv_kart2    = (ImageView)findViewById(R.id.iv_kart2);
        iv_kart3    = (ImageView)findViewById(R.id.iv_kart3);
        iv_kart4    = (ImageView)findViewById(R.id.iv_kart4);
        iv_kart5    = (ImageView)findViewById(R.id.iv_kart5);
        iv_kart6    = (ImageView)findViewById(R.id.iv_kart6);
        iv_kart7    = (ImageView)findViewById(R.id.iv_kart7);
        iv_kart8    = (ImageView)findViewById(R.id.iv_kart8);
        iv_kart9    = (ImageView)findViewById(R.id.iv_kart9);

        tv_kart1_adi = (TextView)findViewById(R.id.tv_kart1_adi);
        tv_kart2_adi = (TextView)findViewById(R.id.tv_kart2_adi);
        tv_kart3_adi = (TextView)findViewById(R.id.tv_kart3_adi);
        tv_kart4_adi = (TextView)findViewById(R.id.tv_kart4_adi);
        tv_kart5_adi = (TextView)findViewById(R.id.tv_kart5_adi);
        tv_kart6_adi = (TextView)findViewById(R.id.tv_kart6_adi);
        tv_kart7_adi = (TextView)findViewById(R.id.tv_kart7_adi);
        tv_kart8_adi = (TextView)findViewById(R.id.tv_kart8_adi);
        tv_kart9_adi = (TextView)findViewById(R.id.tv_kart9_adi);

        tv_kart1_yorum = (TextView)findViewById(R.id.tv_kart1_yorum);
        tv_kart2_yorum = (TextView)findViewById(R.id.tv_kart2_yorum);
        tv_kart3_yorum = (TextView)findViewById(R.id.tv_kart3_yorum);
        tv_kart4_yorum = (TextView)findViewById(R.id.tv_kart4_yorum);
        tv_kart5_yorum = (TextView)findViewById(R.id.tv_kart5_yorum);
        tv_kart6_yorum = (TextView)findViewById(R.id.tv_kart6_yorum);
        tv_kart7_yorum = (TextView)findViewById(R.id.tv_kart7_yorum);
        tv_kart8_yorum = (TextView)findViewById(R.id.tv_kart8_yorum);
        tv_kart9_yorum = (TextView)findViewById(R.id.tv_kart9_yorum);

        btn_y_baktir    = (Button)findViewById(R.id.y_baktir);
        btn_dk_baktir   = (Button)findViewById(R.id.dk_baktir);
        btn_otarot_baktir = (Button)findViewById(R.id.otarot_baktir);
        btn_onceki_fal  = (Button)findViewById(R.id.btn_onceki_fal);
        btn_fal_sil     = (Button)findViewById(R.id.btn_fal_sil);

        tv_falci        = (TextView)findViewById(R.id.tv_falci);
        tv_yorumlanan   = (TextView)findViewById(R.id.tv_yorumlanan);
        tv_tarih        = (TextView)findViewById(R.id.tv_tarih);
        tv_fal_id       = (TextView)findViewById(R.id.tv_fal_id);

        // Everything starts hidden, so nothing shows until sonucYaz picks between the empty layout
        // and the result scroll view.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);

        // Banner loading runs its own connection check and is skipped when offline.
        reklamlarYukle();

        session = new SessionManager(getApplicationContext());
        // The session map value is cast to String; the id is sent with each fetch and forwarded to
        // Yildizname as the uyeid extra.
        uye_id = session.getUserDetails().get("uye_id");

        // Without a connection only a toast appears and no fetch is made, so the screen stays
        // blank until it is opened again.
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if(conn){
            verileriGetir(String.valueOf(sayfa));
        }else {
            Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }

        // Toggles between page 0 and page 1. From 0 it fetches page 1 and relabels the button
        // "Geri"; from 1 it fetches page 0 and restores the original label. Example: one tap on
        // page 0 sets sayfa to 1 and requests "1", and a second tap requests "0" again.
        btn_onceki_fal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sayfa == 0) {
                    sayfa++;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("Geri");
                }else {
                    sayfa--;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("ÖNCEKİ FALIM");
                }
            }
        });

        // Each of these three buttons opens another reading screen and finishes this one, so
        // pressing back from there does not return here.
        btn_y_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent yildiz = new Intent(getApplicationContext(), Yildizname.class);
                yildiz.putExtra("uyeid", uye_id);
                startActivity(yildiz);
                finish();
            }
        });

        btn_dk_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dkahve = new Intent(getApplicationContext(), DetayliKahve.class);
                startActivity(dkahve);
                finish();
            }
        });

        // Opens OzelTarotFali with the int extra acilim set to 1.
        btn_otarot_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent otarot = new Intent(getApplicationContext(), OzelTarotFali.class);
                otarot.putExtra("acilim", 1);
                startActivity(otarot);
                finish();
            }
        });

        // Delete asks for confirmation first. The dialog is not cancelable, so only SİL or VAZGEÇ
        // close it, and the null listener on VAZGEÇ just dismisses it.
        btn_fal_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TarotSonuc.this);

                dialogBuilder.setTitle("Onaylayor musunuz?");
                dialogBuilder.setMessage("Fal sonucunuz kalıcı olarak silinecektir.");
                dialogBuilder.setCancelable(false);

                dialogBuilder.setPositiveButton("SİL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read from the screen at confirm time, so it is the reading
                        // currently displayed, whether page 0 or page 1.
                        silinecekFalId = tv_fal_id.getText().toString();
                        silmeTip = "5";
                        falSilRequest(silinecekFalId, silmeTip);
                    }
                }).setNegativeButton("VAZGEÇ", null);
                dialogBuilder.show();
            }
        });

        // The close listener requests a fresh ad, so a later gecisYukle call can find one loaded
        // even after one has already been shown.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // The first load starts during onCreate so an ad may be ready by the time the user leaves.
        requestNewInterstitial();
    }

    /**
     * The up arrow mirrors onBackPressed. On page 1 it returns to page 0 instead of leaving;
     * otherwise it shows a loaded interstitial and finishes. The superclass result is still
     * returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (sayfa == 1) {
                    sayfa--;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("ÖNCEKİ FALIM");
                } else {
                    gecisYukle();
                    finish();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back on page 1 refetches page 0 and restores the button label. On page 0 it shows an
     * interstitial if one is ready, then lets the default back handling close the activity.
     */
    @Override
    public void onBackPressed() {
        if (sayfa == 1) {
            sayfa--;
            verileriGetir(String.valueOf(sayfa));
            btn_onceki_fal.setText("ÖNCEKİ FALIM");
        }else {
            gecisYukle();
            super.onBackPressed();
        }
    }

    /**
     * Fetches one page of results asynchronously. The parameter shadows the field; every call site
     * passes the field's current value as a string. Both callback branches close the spinner
     * before showing anything else.
     */
    private void verileriGetir(String sayfa) {

        progresGoster();

        TarotSonucInterface retroInterface = RetroClient.getClient().create(TarotSonucInterface.class);

        // The request carries the key, the member id and the page. The body is a single
        // TarotSonucModel whose getSonucGel list holds the reading entries.
        Call<TarotSonucModel> call = retroInterface.getTarotSonucu(androidKey, uye_id, sayfa);
        call.enqueue(new Callback<TarotSonucModel>() {
            @Override
            public void onResponse(Call<TarotSonucModel> call, Response<TarotSonucModel> response) {
                // A successful status alone is not enough, because the get(0) chain below needs a
                // body, so both conditions are checked.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();

                    // Wraps the single body in a list, so get(0) in sonucYaz returns it; this
                    // assignment must come before sonucYaz, which reads the field rather than a
                    // parameter.
                    tarotSonucModelList = Arrays.asList(response.body());

                    sonucYaz(tarotSonucModelList.get(0).getSonucGel().size());
                } else {

                    // On a non-successful status or a missing body the spinner is closed, a
                    // generic connection error dialog appears, and nothing is rendered.
                    progresKapat();

                    AlertDialog.Builder ad = new AlertDialog.Builder(TarotSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<TarotSonucModel> call, Throwable t) {

                // Network or conversion failure: the error is logged and reported with a dialog,
                // and the views keep whatever they showed before.
                Log.e("VERİLER", "HATA=>" + t.toString());

                progresKapat();

                AlertDialog.Builder ad = new AlertDialog.Builder(TarotSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    /**
     * Renders the fetched page. The loop copies every field of each entry into locals, so only the
     * last entry's values survive; with a size of 0 the defaults stand, and fal_sayi "0" leads to
     * the no-result layout. fal_sayi, yorumlanan_sayi and acilimNo must be numeric strings,
     * because Integer.parseInt throws NumberFormatException otherwise.
     */
    private void sonucYaz(int size) {
        // Each reading starts from hidden panels, so paging shows only the panels of the reading shown.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);
        // All card rows come back before the spread of the reading shown hides its unused ones.
        for (LinearLayout kartSatiri : new LinearLayout[]{ly_kart1, ly_kart2, ly_kart3, ly_kart4, ly_kart5, ly_kart6, ly_kart7, ly_kart8, ly_kart9}) {
            kartSatiri.setVisibility(View.VISIBLE);
        }
        String falci = "", tarih = "", acilim = "", acilimNo = "0";
        String kartAdi_1 = "", kartAdi_2 = "", kartAdi_3 = "", kartAdi_4 = "", kartAdi_5 = "", kartAdi_6 ="", kartAdi_7 = "", kartAdi_8 = "", kartAdi_9 ="";
        String kart1_url = "", kart2_url = "", kart3_url = "", kart4_url = "", kart5_url = "", kart6_url = "", kart7_url = "", kart8_url = "", kart9_url = "";
        String kart1_yorum = "", kart2_yorum = "", kart3_yorum = "", kart4_yorum = "", kart5_yorum = "", kart6_yorum = "", kart7_yorum = "", kart8_yorum = "", kart9_yorum = "";
        String fal_sayi = "0", yorumlanan_sayi = "0";
        String falId = "0";

        for (int i = 0; i < size; i++){
            falci       = tarotSonucModelList.get(0).getSonucGel().get(i).getFalci();
            tarih       = tarotSonucModelList.get(0).getSonucGel().get(i).getTarih();
            acilim      = tarotSonucModelList.get(0).getSonucGel().get(i).getAcilim();
            acilimNo    = tarotSonucModelList.get(0).getSonucGel().get(i).getAcilimNo();
            kartAdi_1   = tarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi1();
            kartAdi_2   = tarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi2();
            kartAdi_3   = tarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi3();
            kartAdi_4   = tarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi4();
            kartAdi_5   = tarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi5();
            kartAdi_6   = tarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi6();
            kartAdi_7   = tarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi7();
            kartAdi_8   = tarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi8();
            kartAdi_9   = tarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi9();
            kart1_url   = tarotSonucModelList.get(0).getSonucGel().get(i).getKart1Url();
            kart2_url   = tarotSonucModelList.get(0).getSonucGel().get(i).getKart2Url();
            kart3_url   = tarotSonucModelList.get(0).getSonucGel().get(i).getKart3Url();
            kart4_url   = tarotSonucModelList.get(0).getSonucGel().get(i).getKart4Url();
            kart5_url   = tarotSonucModelList.get(0).getSonucGel().get(i).getKart5Url();
            kart6_url   = tarotSonucModelList.get(0).getSonucGel().get(i).getKart6Url();
            kart7_url   = tarotSonucModelList.get(0).getSonucGel().get(i).getKart7Url();
            kart8_url   = tarotSonucModelList.get(0).getSonucGel().get(i).getKart8Url();
            kart9_url   = tarotSonucModelList.get(0).getSonucGel().get(i).getKart9Url();
            kart1_yorum = tarotSonucModelList.get(0).getSonucGel().get(i).getKart1Yorum();
            kart2_yorum = tarotSonucModelList.get(0).getSonucGel().get(i).getKart2Yorum();
            kart3_yorum = tarotSonucModelList.get(0).getSonucGel().get(i).getKart3Yorum();
            kart4_yorum = tarotSonucModelList.get(0).getSonucGel().get(i).getKart4Yorum();
            kart5_yorum = tarotSonucModelList.get(0).getSonucGel().get(i).getKart5Yorum();
            kart6_yorum = tarotSonucModelList.get(0).getSonucGel().get(i).getKart6Yorum();
            kart7_yorum = tarotSonucModelList.get(0).getSonucGel().get(i).getKart7Yorum();
            kart8_yorum = tarotSonucModelList.get(0).getSonucGel().get(i).getKart8Yorum();
            kart9_yorum = tarotSonucModelList.get(0).getSonucGel().get(i).getKart9Yorum();
            fal_sayi    = tarotSonucModelList.get(0).getSonucGel().get(i).getFalSayi();
            yorumlanan_sayi = tarotSonucModelList.get(0).getSonucGel().get(i).getYorumlananSayi();
            falId       = tarotSonucModelList.get(0).getSonucGel().get(i).getFalId();
        }

        // With zero readings only the empty layout is shown, plus the pending count when there is
        // one. Example: fal_sayi "0" with yorumlanan_sayi "2" shows the empty layout and "2
        // falınız şu anda yorumlanıyor...".
        if (Integer.parseInt(fal_sayi) < 1){
            ly_sonuc_yok.setVisibility(View.VISIBLE);

            if (Integer.parseInt(yorumlanan_sayi) > 0){
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(""+yorumlanan_sayi+" falınız şu anda yorumlanıyor...\nEn kısa sürede iletilecektir.");
            }
        }else {
            sv_sonuc.setVisibility(View.VISIBLE);

            // The header combines the reading date and the spread name; the id goes into
            // tv_fal_id, where the delete confirmation reads it.
            tv_tarih.setText(""+tarih+"\nTarihli Fal Sonucunuz\nAçılım : "+acilim+"");
            tv_fal_id.setText(falId);

            // acilimNo decides how many card slots are used: 1 and 4 use six, 2 uses five, 3 uses
            // all nine, and 5 uses seven; unused trailing containers are set GONE. Any other
            // number fills no cards and leaves tv_falci unset. Example: acilimNo "2" fills slots 1
            // to 5 and hides 6 to 9.
            switch (Integer.parseInt(acilimNo)){
                case 1 :
                    // Ion loads the card image into the view, showing the tarotarka drawable while
                    // loading and if loading fails. String concatenation turns a null URL into the
                    // text "null".
                    Ion.with(iv_kart1)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart1_url+"");
                    // Each slot label is the position number on one line and the card name on the
                    // next, for example "1.KART" followed by the name.
                    tv_kart1_adi.setText("1.KART\n"+kartAdi_1+"");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart2_url+"");
                    tv_kart2_adi.setText("2.KART\n"+kartAdi_2+"");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart3_url+"");
                    tv_kart3_adi.setText("3.KART\n"+kartAdi_3+"");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart4_url+"");
                    tv_kart4_adi.setText("4.KART\n"+kartAdi_4+"");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart5_url+"");
                    tv_kart5_adi.setText("5.KART\n"+kartAdi_5+"");
                    tv_kart5_yorum.setText(kart5_yorum);

                    Ion.with(iv_kart6)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart6_url+"");
                    tv_kart6_adi.setText("6.KART\n"+kartAdi_6+"");
                    tv_kart6_yorum.setText(kart6_yorum);

                    // Six-card spread: slots 7 to 9 are hidden.
                    ly_kart7.setVisibility(View.GONE);
                    ly_kart8.setVisibility(View.GONE);
                    ly_kart9.setVisibility(View.GONE);

                    tv_falci.setText("Yorumlayan : "+falci+"");
                    break;
                case 2 :
                    Ion.with(iv_kart1)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart1_url+"");
                    tv_kart1_adi.setText("1.KART\n"+kartAdi_1+"");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart2_url+"");
                    tv_kart2_adi.setText("2.KART\n"+kartAdi_2+"");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart3_url+"");
                    tv_kart3_adi.setText("3.KART\n"+kartAdi_3+"");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart4_url+"");
                    tv_kart4_adi.setText("4.KART\n"+kartAdi_4+"");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart5_url+"");
                    tv_kart5_adi.setText("5.KART\n"+kartAdi_5+"");
                    tv_kart5_yorum.setText(kart5_yorum);

                    // Five-card spread: slots 6 to 9 are hidden.
                    ly_kart6.setVisibility(View.GONE);
                    ly_kart7.setVisibility(View.GONE);
                    ly_kart8.setVisibility(View.GONE);
                    ly_kart9.setVisibility(View.GONE);

                    tv_falci.setText("Yorumlayan : "+falci+"");
                    break;
                case 3 :
                    Ion.with(iv_kart1)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart1_url+"");
                    tv_kart1_adi.setText("1.KART\n"+kartAdi_1+"");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart2_url+"");
                    tv_kart2_adi.setText("2.KART\n"+kartAdi_2+"");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart3_url+"");
                    tv_kart3_adi.setText("3.KART\n"+kartAdi_3+"");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart4_url+"");
                    tv_kart4_adi.setText("4.KART\n"+kartAdi_4+"");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart5_url+"");
                    tv_kart5_adi.setText("5.KART\n"+kartAdi_5+"");
                    tv_kart5_yorum.setText(kart5_yorum);

                    Ion.with(iv_kart6)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart6_url+"");
                    tv_kart6_adi.setText("6.KART\n"+kartAdi_6+"");
                    tv_kart6_yorum.setText(kart6_yorum);

                    // Nine-card spread: slots 7 to 9 are filled as well, and no container is
                    // hidden in this case.
                    Ion.with(iv_kart7)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart7_url+"");
                    tv_kart7_adi.setText("7.KART\n"+kartAdi_7+"");
                    tv_kart7_yorum.setText(kart7_yorum);

                    Ion.with(iv_kart8)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart8_url+"");
                    tv_kart8_adi.setText("8.KART\n"+kartAdi_8+"");
                    tv_kart8_yorum.setText(kart8_yorum);

                    Ion.with(iv_kart9)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart9_url+"");
                    tv_kart9_adi.setText("9.KART\n"+kartAdi_9+"");
                    tv_kart9_yorum.setText(kart9_yorum);

                    tv_falci.setText("Yorumlayan : "+falci+"");
                    break;
                case 4 :
                    Ion.with(iv_kart1)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart1_url+"");
                    tv_kart1_adi.setText("1.KART\n"+kartAdi_1+"");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart2_url+"");
                    tv_kart2_adi.setText("2.KART\n"+kartAdi_2+"");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart3_url+"");
                    tv_kart3_adi.setText("3.KART\n"+kartAdi_3+"");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart4_url+"");
                    tv_kart4_adi.setText("4.KART\n"+kartAdi_4+"");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart5_url+"");
                    tv_kart5_adi.setText("5.KART\n"+kartAdi_5+"");
                    tv_kart5_yorum.setText(kart5_yorum);

                    Ion.with(iv_kart6)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart6_url+"");
                    tv_kart6_adi.setText("6.KART\n"+kartAdi_6+"");
                    tv_kart6_yorum.setText(kart6_yorum);

                    // Same six-card layout as spread 1, with slots 7 to 9 hidden.
                    ly_kart7.setVisibility(View.GONE);
                    ly_kart8.setVisibility(View.GONE);
                    ly_kart9.setVisibility(View.GONE);

                    tv_falci.setText("Yorumlayan : "+falci+"");
                    break;
                case 5 :
                    Ion.with(iv_kart1)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart1_url+"");
                    tv_kart1_adi.setText("1.KART\n"+kartAdi_1+"");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart2_url+"");
                    tv_kart2_adi.setText("2.KART\n"+kartAdi_2+"");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart3_url+"");
                    tv_kart3_adi.setText("3.KART\n"+kartAdi_3+"");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart4_url+"");
                    tv_kart4_adi.setText("4.KART\n"+kartAdi_4+"");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart5_url+"");
                    tv_kart5_adi.setText("5.KART\n"+kartAdi_5+"");
                    tv_kart5_yorum.setText(kart5_yorum);

                    Ion.with(iv_kart6)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart6_url+"");
                    tv_kart6_adi.setText("6.KART\n"+kartAdi_6+"");
                    tv_kart6_yorum.setText(kart6_yorum);

                    Ion.with(iv_kart7)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load(""+kart7_url+"");
                    tv_kart7_adi.setText("7.KART\n"+kartAdi_7+"");
                    tv_kart7_yorum.setText(kart7_yorum);

                    // Seven-card spread: only slots 8 and 9 are hidden.
                    ly_kart8.setVisibility(View.GONE);
                    ly_kart9.setVisibility(View.GONE);

                    tv_falci.setText("Yorumlayan : "+falci+"");
                    break;
            }

            // Pending readings are also announced under a shown result.
            if (Integer.parseInt(yorumlanan_sayi) > 0){
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(""+yorumlanan_sayi+"  falınız şu anda yorumlanıyor...\nEn kısa sürede iletilecektir.");
            }

            // More than one reading means an earlier one exists, so the page toggle is offered.
            // Example: fal_sayi "2" makes the button visible, while "1" leaves its visibility as
            // it was.
            if (Integer.parseInt(fal_sayi) > 1){
                btn_onceki_fal.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates a new modal spinner on each call; setCancelable(false) keeps the back key from
     * dismissing it while a request is in flight.
     */
    private void progresGoster() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Dismisses the current spinner if it is still showing. Exceptions from dismiss are swallowed
     * so a late callback cannot crash, and the field is cleared in every case.
     */
    private void progresKapat() {

        try
        {
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
        catch (final IllegalArgumentException e)
        {
            // Do nothing.
        }
        catch (final Exception e)
        {
            // Do nothing.
        }
        finally
        {
            progressDialog = null;
        }
    }

    /**
     * Sends the delete request for falId with type tip. On success, the result of the last entry
     * decides whether a message dialog is shown. Its TAMAM button finishes this activity and
     * starts it again with the same intent, so the results are refetched from page 0.
     */
    private void falSilRequest(String falId, String tip) {

        progresGoster();

        FalSilInterface retroInterface = RetroClient.getClient().create(FalSilInterface.class);

        Call<FalSilModel> call = retroInterface.getFalsil(androidKey, falId, tip);
        call.enqueue(new Callback<FalSilModel>() {
            @Override
            public void onResponse(Call<FalSilModel> call, Response<FalSilModel> response) {
                // The same status and body check as the fetch guards the get(0) chain below.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();

                    // Same single-body wrapping as the fetch; the loop keeps only the last entry's
                    // sonuc and sonucmesaji.
                    falSilModelList = Arrays.asList(response.body());
                    String sonuc = "0", sonucmesaji="";

                    for(int i = 0; i < falSilModelList.get(0).getSonucGel().size(); i++){
                        sonuc             = falSilModelList.get(0).getSonucGel().get(i).getSonuc();
                        sonucmesaji       = falSilModelList.get(0).getSonucGel().get(i).getSonucmesaji();
                    }
                    // matches("") is a whole-string match against an empty pattern, so the message
                    // dialog appears only when sonuc is non-empty.
                    if (!sonuc.matches("")){
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TarotSonuc.this);

                        dialogBuilder.setTitle("Bilgi...");
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);

                        dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Finishing and then starting the same intent replaces this screen
                                // with a fresh instance, so sayfa returns to 0 and the list
                                // reloads.
                                finish();
                                startActivity(getIntent());
                            }
                        });
                        dialogBuilder.show();
                    }
                } else {

                    // Same handling as the fetch error: the spinner is closed, a generic dialog
                    // appears, and the screen is left unchanged.
                    progresKapat();

                    AlertDialog.Builder ad = new AlertDialog.Builder(TarotSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<FalSilModel> call, Throwable t) {

                // The failure is logged with the same tag as the fetch, then reported with a
                // dialog after the spinner is closed.
                Log.e("VERİLER", "HATA=>" + t.toString());

                progresKapat();

                AlertDialog.Builder ad = new AlertDialog.Builder(TarotSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    /**
     * Loads the banner only when the connection check passes. The addTestDevice entries make those
     * devices receive test ads instead of live ones.
     */
    private void reklamlarYukle() {

        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if(conn){
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B8C52AB376149A0BD4AB24B9DFE7C0A0")
                    .addTestDevice("8526C502F51BACBB44AEAF8E5E771EA2")
                    .addTestDevice("BD16E24ACFA7BEB10D8CD42738577494")
                    .addTestDevice("5EA62DD10C0A2F555E784CA675F6BD70")
                    .addTestDevice("AD95748A0CAD190E2D724B1F420AA8BB")
                    .addTestDevice("8F18051115546E3CA4221304336E1E00")
                    .addTestDevice("49B9741B22F77FA93FCFBD9B0543A7BE")
                    .addTestDevice("81B344AD391528EB8314BF3A4B34EF57")
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Shows the interstitial only when it is fully loaded; otherwise nothing happens and the
     * caller goes on to close the screen immediately.
     */
    private void gecisYukle() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Builds a fresh request with the banner's test devices plus one more and starts loading. It
     * is called at startup and again from onAdClosed after every shown ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B9C1A72E142137EDCA0178404AB49D2B")
                .addTestDevice("B8C52AB376149A0BD4AB24B9DFE7C0A0")
                .addTestDevice("8526C502F51BACBB44AEAF8E5E771EA2")
                .addTestDevice("BD16E24ACFA7BEB10D8CD42738577494")
                .addTestDevice("5EA62DD10C0A2F555E784CA675F6BD70")
                .addTestDevice("AD95748A0CAD190E2D724B1F420AA8BB")
                .addTestDevice("8F18051115546E3CA4221304336E1E00")
                .addTestDevice("49B9741B22F77FA93FCFBD9B0543A7BE")
                .addTestDevice("81B344AD391528EB8314BF3A4B34EF57")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
