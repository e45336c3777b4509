/*
 * Shows a member's Katina reading results. On creation it fetches page 0, the latest reading,
 * through Retrofit. sonucYaz then turns the single response body into either a "no result" panel
 * or a result panel with the interpretation and up to twelve card images loaded by Ion. The field
 * sayfa is state shared by the previous-reading button, the toolbar home button and the device
 * back button; they only move between page 0 and page 1, and going back from page 1 reloads page 0
 * instead of leaving. Deleting sends the id that sonucYaz stored in tv_fal_id and, once the server
 * replies, restarts the activity so page 0 is fetched again.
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
import com.bratatro.apps.android.RetroInterfaces.KatinaSonucInterface;
import com.bratatro.apps.android.RetroModels.FalSilModel;
import com.bratatro.apps.android.RetroModels.KatinaSonucModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class KatinaSonuc extends AppCompatActivity{

    /**
     * Read once in onCreate, only to obtain uye_id for the requests.
     */
    SessionManager session;
    InterstitialAd mInterstitialAd;
    /**
     * Filled by sonucYaz from the response; tv_fal_id is the only place the shown reading's id is
     * kept, and the delete button reads it back from there.
     */
    TextView tv_falsonucu, tv_tarih, tv_yorumlanan, tv_falci, tv_kart1_adi, tv_kart2_adi, tv_kart3_adi,
            tv_kart4_adi, tv_kart5_adi, tv_kart6_adi, tv_kart7_adi, tv_kart8_adi, tv_kart9_adi,
            tv_kart10_adi, tv_kart11_adi, tv_kart12_adi, tv_fal_id;
    /**
     * Rows for each card; ly_kart11 and ly_kart12 are hidden for acilimNo 2, and nothing in this
     * class makes them visible again.
     */
    LinearLayout ly_kart1, ly_kart2, ly_kart3, ly_kart4, ly_kart5, ly_kart6, ly_kart7, ly_kart8, ly_kart9,
            ly_kart10, ly_kart11, ly_kart12, ly_sonuc_yok, ly_falsonucu;
    /**
     * Holds the card section; the show-cards and hide-cards buttons swap it with ly_falsonucu so
     * only one of the two is visible after either is pressed.
     */
    ScrollView sv_sonuc;
    ImageView iv_kart1, iv_kart2, iv_kart3, iv_kart4, iv_kart5, iv_kart6, iv_kart7, iv_kart8,
            iv_kart9, iv_kart10, iv_kart11, iv_kart12;
    /**
     * Both are sent with every request; uye_id comes from the session and androidKey from a string
     * resource.
     */
    String uye_id, androidKey;
    /**
     * Replaced by progresGoster on every request and set back to null by progresKapat.
     */
    ProgressDialog progressDialog; //Progres Diyalog
    /**
     * After a successful fetch this always holds exactly one element, the response body, so index
     * 0 is used throughout.
     */
    private List<KatinaSonucModel> katinaSonucModelList = new ArrayList<>();
    private List<FalSilModel> falSilModelList = new ArrayList<>();
    Button btn_y_baktir, btn_dk_baktir, btn_otarot_baktir, btn_onceki_fal, btn_fal_sil, btn_kartgoster, btn_kartgizle;
    /**
     * Filled inside the delete confirmation just before falSilRequest is called.
     */
    String silinecekFalId = "", silmeTip = "0";
    /**
     * sayfa is the page index sent to the server and only ever 0 or 1 here; rasgeleSayi is chosen
     * once per activity instance and decides whether an interstitial may be shown on exit.
     */
    int sayfa = 0, rasgeleSayi;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.katinasonucu);
        // Sends one screen-view hit each time the activity is created, including the restart after
        // a deletion.
        Tracker t = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("KatinaSonuc");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        androidKey = getResources().getString(R.string.androidKey);
        // nextInt(10) yields 0 to 9, and gecisYukle shows an ad only when the value is 5, so about
        // one activity instance in ten can show one.
        rasgeleSayi = new Random().nextInt(10);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Katina Aşk Falı Sonuçları");
        sv_sonuc = (ScrollView) findViewById(R.id.sv_sonuc);
        ly_sonuc_yok = (LinearLayout) findViewById(R.id.ly_sonuc_yok);
        ly_falsonucu = (LinearLayout) findViewById(R.id.ly_falsonucu);
        ly_kart1 = (LinearLayout) findViewById(R.id.ly_kart1);
        ly_kart2 = (LinearLayout) findViewById(R.id.ly_kart2);
        ly_kart3 = (LinearLayout) findViewById(R.id.ly_kart3);
        ly_kart4 = (LinearLayout) findViewById(R.id.ly_kart4);
        ly_kart5 = (LinearLayout) findViewById(R.id.ly_kart5);
        ly_kart6 = (LinearLayout) findViewById(R.id.ly_kart6);
        ly_kart7 = (LinearLayout) findViewById(R.id.ly_kart7);
        ly_kart8 = (LinearLayout) findViewById(R.id.ly_kart8);
        ly_kart9 = (LinearLayout) findViewById(R.id.ly_kart9);
        ly_kart10 = (LinearLayout) findViewById(R.id.ly_kart10);
        ly_kart11 = (LinearLayout) findViewById(R.id.ly_kart11);
        ly_kart12 = (LinearLayout) findViewById(R.id.ly_kart12);
        iv_kart1 = (ImageView) findViewById(R.id.iv_kart1);
        iv_kart2 = (ImageView) findViewById(R.id.iv_kart2);
        iv_kart3 = (ImageView) findViewById(R.id.iv_kart3);
        iv_kart4 = (ImageView) findViewById(R.id.iv_kart4);
        iv_kart5 = (ImageView) findViewById(R.id.iv_kart5);
        iv_kart6 = (ImageView) findViewById(R.id.iv_kart6);
        iv_kart7 = (ImageView) findViewById(R.id.iv_kart7);
        iv_kart8 = (ImageView) findViewById(R.id.iv_kart8);
        iv_kart9 = (ImageView) findViewById(R.id.iv_kart9);
        iv_kart10 = (ImageView) findViewById(R.id.iv_kart10);
        iv_kart11 = (ImageView) findViewById(R.id.iv_kart11);
        iv_kart12 = (ImageView) findViewById(R.id.iv_kart12);
        tv_falsonucu = (TextView) findViewById(R.id.tv_falsonucu);
        tv_kart1_adi = (TextView) findViewById(R.id.tv_kart1_adi);
        tv_kart2_adi = (TextView) findViewById(R.id.tv_kart2_adi);
        tv_kart3_adi = (TextView) findViewById(R.id.tv_kart3_adi);
        tv_kart4_adi = (TextView) findViewById(R.id.tv_kart4_adi);
        tv_kart5_adi = (TextView) findViewById(R.id.tv_kart5_adi);
        tv_kart6_adi = (TextView) findViewById(R.id.tv_kart6_adi);
        tv_kart7_adi = (TextView) findViewById(R.id.tv_kart7_adi);
        tv_kart8_adi = (TextView) findViewById(R.id.tv_kart8_adi);
        tv_kart9_adi = (TextView) findViewById(R.id.tv_kart9_adi);
        tv_kart10_adi = (TextView) findViewById(R.id.tv_kart10_adi);
        tv_kart11_adi = (TextView) findViewById(R.id.tv_kart11_adi);
        tv_kart12_adi = (TextView) findViewById(R.id.tv_kart12_adi);
        btn_y_baktir = (Button) findViewById(R.id.y_baktir);
        btn_dk_baktir = (Button) findViewById(R.id.dk_baktir);
        btn_otarot_baktir = (Button) findViewById(R.id.otarot_baktir);
        btn_onceki_fal = (Button) findViewById(R.id.btn_onceki_fal);
        btn_fal_sil = (Button) findViewById(R.id.btn_fal_sil);
        btn_kartgoster = (Button) findViewById(R.id.btn_kartgoster);
        btn_kartgizle = (Button) findViewById(R.id.btn_kartgizle);
        tv_falci = (TextView) findViewById(R.id.tv_falci);
        tv_yorumlanan = (TextView) findViewById(R.id.tv_yorumlanan);
        tv_tarih = (TextView) findViewById(R.id.tv_tarih);
        tv_fal_id = (TextView) findViewById(R.id.tv_fal_id);
        // All result panels start hidden; sonucYaz later makes exactly one of ly_sonuc_yok or
        // ly_falsonucu visible, and sv_sonuc appears only through the show-cards button.
        ly_sonuc_yok.setVisibility(View.GONE);
        ly_falsonucu.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);

        // The banner is requested before the data so it can load while the result request runs.
        reklamlarYukle();
        // Session class instance
        session = new SessionManager(getApplicationContext());
        // uye_id is whatever the session map holds under "uye_id"; a missing key gives null, which
        // is then sent as is.
        HashMap<String, String> user = session.getUserDetails();
        // uye id
        uye_id = user.get("uye_id");

        // İnternet bağlantısını kontrol et
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        // Without a connection no request is made, so the screen stays with every panel hidden and
        // only the toast as feedback.
        if (conn) {
            verileriGetir(String.valueOf(sayfa));
        } else {
            Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }
        btn_onceki_fal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two pages: from page 0 it moves to 1 and relabels the button
                // "Geri"; from page 1 it returns to 0 and restores the label. sayfa changes before
                // the request, so a failed request still leaves the new page index in place.
                if (sayfa == 0) {
                    sayfa++;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("Geri");
                } else {
                    sayfa--;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("ÖNCEKİ FALIM");
                }

            }
        });

        btn_y_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three buttons opens another reading screen and finishes this one so
                // back does not return here; only Yildizname receives uye_id, and OzelTarotFali
                // receives acilim 1.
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

        btn_otarot_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent otarot = new Intent(getApplicationContext(), OzelTarotFali.class);
                otarot.putExtra("acilim", 1);
                startActivity(otarot);
                finish();
            }
        });

        btn_fal_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation cannot be cancelled by tapping outside, so nothing is sent
                // unless SİL is pressed; VAZGEÇ has a null listener and only closes the dialog.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KatinaSonuc.this);
                dialogBuilder.setTitle("Onaylayor musunuz?");
                dialogBuilder.setMessage("Fal sonucunuz kalıcı olarak silinecektir.");
                dialogBuilder.setCancelable(false);

                dialogBuilder.setPositiveButton("SİL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The id comes from the text sonucYaz placed in tv_fal_id, so deletion
                        // always targets the reading currently shown; the type sent is always "9".
                        silinecekFalId = tv_fal_id.getText().toString();
                        silmeTip = "9";
                        falSilRequest(silinecekFalId, silmeTip);
                    }
                })
                        .setNegativeButton("VAZGEÇ", null);
                dialogBuilder.show();
            }
        });

        // Swaps the interpretation panel for the card panel; btn_kartgizle below does the reverse.
        btn_kartgoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_falsonucu.setVisibility(View.GONE);
                sv_sonuc.setVisibility(View.VISIBLE);
            }
        });

        btn_kartgizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_falsonucu.setVisibility(View.VISIBLE);
                sv_sonuc.setVisibility(View.GONE);
            }
        });

        // ################### Reklamlar Yükleniyor ############################
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Create ad listener
        mInterstitialAd.setAdListener(new AdListener() {
            // Loads a fresh ad after each close so a later gecisYukle call can find a loaded one.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        // The first interstitial load; gecisYukle checks isLoaded, so leaving before this finishes
        // simply shows nothing.
        requestNewInterstitial();
        // ################### Reklamlar Biter ############################
    }

    // Sol üst köşedeki geri butonuna basıldığı zaman
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button follows the same page rule as onBackPressed. On page 1 it reloads page 0
        // and stays; otherwise it may show the interstitial and closes the activity. super is
        // called in both cases.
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
        }

        return super.onOptionsItemSelected(item);
    }

    // Cihazdaki geri butonuna basıldığı zaman
    @Override
    public void onBackPressed() {
        // On page 1 back returns to page 0 instead of leaving, matching the home button; on page 0
        // it may show the interstitial before the normal back handling.
        if (sayfa == 1) {
            sayfa--;
            verileriGetir(String.valueOf(sayfa));
            btn_onceki_fal.setText("ÖNCEKİ FALIM");
        } else {
            gecisYukle();
            super.onBackPressed();
        }
    }

    //############################## REST JSON ########################################

    private void verileriGetir(String sayfa) {
        // The progress dialog is shown before the call is queued and is dismissed in every
        // callback branch, so the user cannot interact until a reply or failure arrives.
        progresGoster();
        final KatinaSonucInterface retroInterface = RetroClient.getClient().create(KatinaSonucInterface.class);
        // The parameter sayfa shadows the field and is the page index as text, for example "0" for
        // the latest reading and "1" for the one before it.
        Call<KatinaSonucModel> call = retroInterface.getKatinaFali(androidKey, uye_id, sayfa);
        call.enqueue(new retrofit2.Callback<KatinaSonucModel>() {
            @Override
            public void onResponse(Call<KatinaSonucModel> call, Response<KatinaSonucModel> response) {
                // A non-2xx status or an empty body both end in the same error dialog, and the
                // panels stay as they were.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    // Arrays.asList wraps the single body in a one-element list, which is why
                    // sonucYaz always reads index 0.
                    katinaSonucModelList = Arrays.asList(response.body());
                    // Passes the number of result entries; sonucYaz reads the entries themselves
                    // from katinaSonucModelList.
                    sonucYaz(katinaSonucModelList.get(0).getSonucGel().size());
                } else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(KatinaSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            // Reached when no usable response arrives at all, for example a network error or a
            // body that cannot be converted; the cause is only logged.
            @Override
            public void onFailure(Call<KatinaSonucModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(KatinaSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    /**
     * Every value starts as an empty string or "0", so with size 0 fal_sayi stays "0" and the
     * no-result panel is shown.
     */
    private void sonucYaz(int size) {
        // Each reading starts from hidden panels, so paging shows only the panels of the reading shown.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);
        // All card rows come back before the spread of the reading shown hides its unused ones.
        for (LinearLayout kartSatiri : new LinearLayout[]{ly_kart1, ly_kart2, ly_kart3, ly_kart4, ly_kart5, ly_kart6, ly_kart7, ly_kart8, ly_kart9, ly_kart10, ly_kart11, ly_kart12}) {
            kartSatiri.setVisibility(View.VISIBLE);
        }
        String falci = "", tarih = "", acilim = "", acilimNo = "0", yorum = "", kartAdi_1 = "",
                kartAdi_2 = "", kartAdi_3 = "", kartAdi_4 = "", kartAdi_5 = "", kartAdi_6 = "",
                kartAdi_7 = "", kartAdi_8 = "", kartAdi_9 = "", kartAdi_10 = "", kartAdi_11 = "",
                kartAdi_12 = "", kart1_url = "", kart2_url = "", kart3_url = "", kart4_url = "",
                kart5_url = "", kart6_url = "", kart7_url = "", kart8_url = "", kart9_url = "",
                kart10_url = "", kart11_url = "", kart12_url = "", fal_sayi = "0", yorumlanan_sayi = "0",
                falId = "0";
        // Each pass overwrites every local, so only the last entry in the list is displayed; with
        // entries A and B, only B's values reach the views.
        for (int i = 0; i < size; i++) {
            falci = katinaSonucModelList.get(0).getSonucGel().get(i).getFalci();
            tarih = katinaSonucModelList.get(0).getSonucGel().get(i).getTarih();
            acilim = katinaSonucModelList.get(0).getSonucGel().get(i).getAcilim();
            acilimNo = katinaSonucModelList.get(0).getSonucGel().get(i).getAcilimNo();
            yorum = katinaSonucModelList.get(0).getSonucGel().get(i).getYorum();
            kartAdi_1 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi1();
            kartAdi_2 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi2();
            kartAdi_3 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi3();
            kartAdi_4 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi4();
            kartAdi_5 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi5();
            kartAdi_6 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi6();
            kartAdi_7 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi7();
            kartAdi_8 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi8();
            kartAdi_9 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi9();
            kartAdi_10 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi10();
            kartAdi_11 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi11();
            kartAdi_12 = katinaSonucModelList.get(0).getSonucGel().get(i).getKartAdi12();
            kart1_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart1Url();
            kart2_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart2Url();
            kart3_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart3Url();
            kart4_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart4Url();
            kart5_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart5Url();
            kart6_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart6Url();
            kart7_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart7Url();
            kart8_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart8Url();
            kart9_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart9Url();
            kart10_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart10Url();
            kart11_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart11Url();
            kart12_url = katinaSonucModelList.get(0).getSonucGel().get(i).getKart12Url();
            fal_sayi = katinaSonucModelList.get(0).getSonucGel().get(i).getFalSayi();
            yorumlanan_sayi = katinaSonucModelList.get(0).getSonucGel().get(i).getYorumlananSayi();
            falId = katinaSonucModelList.get(0).getSonucGel().get(i).getFalId();
        }
        // fal_sayi is the member's number of readings; below 1 only the no-result panel is shown.
        // Integer.parseInt throws NumberFormatException if the server sends null or non-numeric
        // text here or in the later parses.
        if (Integer.parseInt(fal_sayi) < 1) {
            ly_sonuc_yok.setVisibility(View.VISIBLE);
            // The count of readings still being interpreted is shown in both branches whenever it
            // is above zero.
            if (Integer.parseInt(yorumlanan_sayi) > 0) {
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText("" + yorumlanan_sayi + " yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");
            }
        } else {
            // The result panel opens with the interpretation visible and the cards hidden until
            // the show-cards button is pressed.
            ly_falsonucu.setVisibility(View.VISIBLE);
            tv_tarih.setText("" + tarih + "\nTarihli Fal Sonucunuz\nAçılım : " + acilim + "");
            // Stored here so the delete confirmation can read it later.
            tv_fal_id.setText(falId);
            // acilimNo selects the card layout: 1 fills all twelve cards and 2 fills the first
            // ten. Any other value sets neither the interpretation text nor the cards, while the
            // header and id above are still set.
            switch (Integer.parseInt(acilimNo)) {
                case 1:
                    tv_falsonucu.setText(yorum);
                    // Ion shows the tarotarka drawable while loading and also if loading fails;
                    // concatenating with empty strings turns a null URL into the text "null".
                    Ion.with(iv_kart1)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart1_url + "");
                    tv_kart1_adi.setText("1.KART : " + kartAdi_1 + "");
                    Ion.with(iv_kart2)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart2_url + "");
                    tv_kart2_adi.setText("2.KART : " + kartAdi_2 + "");
                    Ion.with(iv_kart3)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart3_url + "");
                    tv_kart3_adi.setText("3.KART : " + kartAdi_3 + "");
                    Ion.with(iv_kart4)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart4_url + "");
                    tv_kart4_adi.setText("4.KART : " + kartAdi_4 + "");
                    Ion.with(iv_kart5)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart5_url + "");
                    tv_kart5_adi.setText("5.KART : " + kartAdi_5 + "");
                    Ion.with(iv_kart6)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart6_url + "");
                    tv_kart6_adi.setText("6.KART : " + kartAdi_6 + "");
                    Ion.with(iv_kart7)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart7_url + "");
                    tv_kart7_adi.setText("7.KART : " + kartAdi_7 + "");
                    Ion.with(iv_kart8)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart8_url + "");
                    tv_kart8_adi.setText("8.KART : " + kartAdi_8 + "");
                    Ion.with(iv_kart9)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart9_url + "");
                    tv_kart9_adi.setText("9.KART : " + kartAdi_9 + "");
                    Ion.with(iv_kart10)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart10_url + "");
                    tv_kart10_adi.setText("10.KART : " + kartAdi_10 + "");
                    Ion.with(iv_kart11)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart11_url + "");
                    tv_kart11_adi.setText("11.KART : " + kartAdi_11 + "");
                    Ion.with(iv_kart12)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart12_url + "");
                    tv_kart12_adi.setText("12.KART : " + kartAdi_12 + "");
                    // The reader's name is set inside each case, so it stays unset for an
                    // unmatched acilimNo.
                    tv_falci.setText("Yorumlayan : " + falci + "");
                    break;
                // Same as case 1 except that only ten cards are filled.
                case 2:
                    tv_falsonucu.setText(yorum);
                    Ion.with(iv_kart1)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart1_url + "");
                    tv_kart1_adi.setText("1.KART : " + kartAdi_1 + "");
                    Ion.with(iv_kart2)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart2_url + "");
                    tv_kart2_adi.setText("2.KART : " + kartAdi_2 + "");
                    Ion.with(iv_kart3)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart3_url + "");
                    tv_kart3_adi.setText("3.KART : " + kartAdi_3 + "");
                    Ion.with(iv_kart4)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart4_url + "");
                    tv_kart4_adi.setText("4.KART : " + kartAdi_4 + "");
                    Ion.with(iv_kart5)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart5_url + "");
                    tv_kart5_adi.setText("5.KART : " + kartAdi_5 + "");
                    Ion.with(iv_kart6)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart6_url + "");
                    tv_kart6_adi.setText("6.KART : " + kartAdi_6 + "");
                    Ion.with(iv_kart7)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart7_url + "");
                    tv_kart7_adi.setText("7.KART : " + kartAdi_7 + "");
                    Ion.with(iv_kart8)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart8_url + "");
                    tv_kart8_adi.setText("8.KART : " + kartAdi_8 + "");
                    Ion.with(iv_kart9)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart9_url + "");
                    tv_kart9_adi.setText("9.KART : " + kartAdi_9 + "");
                    Ion.with(iv_kart10)
                            .placeholder(R.drawable.tarotarka)
                            .error(R.drawable.tarotarka)
                            .load("" + kart10_url + "");
                    tv_kart10_adi.setText("10.KART : " + kartAdi_10 + "");
                    // Hides the two rows this layout does not use; once hidden they remain hidden
                    // for the rest of this activity instance.
                    ly_kart11.setVisibility(View.GONE);
                    ly_kart12.setVisibility(View.GONE);
                    tv_falci.setText("Yorumlayan : " + falci + "");
                    break;
            }
            // Same pending-count notice as in the no-result branch.
            if (Integer.parseInt(yorumlanan_sayi) > 0) {
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText("" + yorumlanan_sayi + " yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");
            }
            // The previous-reading button appears only when more than one reading exists; fal_sayi
            // "2" shows it, while "1" leaves it hidden.
            if (Integer.parseInt(fal_sayi) > 1) {
                btn_onceki_fal.setVisibility(View.VISIBLE);
            }
        }
    }

    // ############## PROGRESS DIYALOG FONKSİYONLARI #######################
    //Progres Diyalog
    private void progresGoster() {
        // A new non-cancelable spinner is created for each request and kept in progressDialog so
        // progresKapat can dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    //Progres Diyalog
    private void progresKapat() {
        // Any exception from dismiss is swallowed, for example when the window is no longer
        // attached, so a late callback does not crash.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (final IllegalArgumentException e) {
        } catch (final Exception e) {
        } finally {
            // Cleared in every case, so a second progresKapat call does nothing.
            progressDialog = null;
        }
    }
    //############################## PROGRESDIALOG FONKSİYONLARI ###########################################

    private void falSilRequest(String falId, String tip) {
        // Uses the same progress and error handling pattern as verileriGetir.
        progresGoster();
        final FalSilInterface retroInterface = RetroClient.getClient().create(FalSilInterface.class);
        // Sends the key, the reading id and the delete type; the member id is not part of this
        // request.
        Call<FalSilModel> call = retroInterface.getFalsil(androidKey, falId, tip);
        call.enqueue(new retrofit2.Callback<FalSilModel>() {
            @Override
            public void onResponse(Call<FalSilModel> call, Response<FalSilModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    // Wraps the single body in a one-element list, as in verileriGetir.
                    falSilModelList = Arrays.asList(response.body());
                    String sonuc = "0", sonucmesaji = "";
                    // Keeps only the last entry's code and message; with an empty list, sonuc
                    // stays "0" and the message stays empty.
                    for (int i=0; i<falSilModelList.get(0).getSonucGel().size(); i++) {
                        sonuc = falSilModelList.get(0).getSonucGel().get(i).getSonuc();
                        sonucmesaji = falSilModelList.get(0).getSonucGel().get(i).getSonucmesaji();
                    }
                    // matches("") is true only for an empty string, so the dialog appears whenever
                    // a non-empty code arrives, whatever its value; with an empty code nothing is
                    // shown after the spinner closes.
                    if (!sonuc.matches("")) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KatinaSonuc.this);
                        dialogBuilder.setTitle("Bilgi...");
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Finishing and restarting with the same intent creates a new
                                // instance, which resets sayfa to 0 and fetches the list again
                                // without the deleted reading.
                                finish();
                                startActivity(getIntent());
                            }
                        });
                        dialogBuilder.show();
                    }
                } else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(KatinaSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<FalSilModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(KatinaSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    // ########################## REKLAMLAR ##################################
    private void reklamlarYukle() {
        // İnternet bağlantısını kontrol et
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn) {
            // The banner is requested only when a connection exists; otherwise the view is left
            // without an ad.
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

    private void gecisYukle() {
        // Both conditions must hold: an ad has finished loading and this instance drew 5 in
        // onCreate.
        if (mInterstitialAd.isLoaded() && rasgeleSayi == 5) {
            mInterstitialAd.show();
        }
    }

    private void requestNewInterstitial() {
        // Builds the interstitial request with the listed test devices; called once from onCreate
        // and again after every close.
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
    // ########################## REKLAMLAR ##################################

}
