/*
 * Shows a member's card-reading results fetched from the server, one reading at a time, and lets
 * the member delete the shown reading or jump to other reading screens. onCreate binds the views,
 * hides both the result panel and the empty-state panel, then calls verileriGetir; its Retrofit
 * callback hands the response to sonucYaz, which fills the card rows according to the spread
 * number. The field sayfa is shared by the previous-reading button, the action-bar home item and
 * the back key, and only ever holds 0 or 1. Deleting runs through a confirmation dialog, then
 * falSilRequest, then a restart of the activity; banner and interstitial ads load alongside.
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
import com.bratatro.apps.android.RetroInterfaces.OTarotInterface;
import com.bratatro.apps.android.RetroModels.FalSilModel;
import com.bratatro.apps.android.RetroModels.OTarotModel;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All screen state lives in instance fields, so every new instance, including the one started
 * after a delete, begins again at page 0 with fresh ad and random state.
 */
public class OTarotSonuc extends AppCompatActivity {

    /**
     * Created in onCreate and used only once, to read the member id out of getUserDetails.
     */
    SessionManager session;

    /**
     * Comes from the session map under the key "uye_id" and is sent with every results request; it
     * is also passed on when opening Yildizname.
     */
    String uye_id;
    /**
     * Read from a string resource in onCreate and sent as the first argument of both the results
     * call and the delete call.
     */
    String androidKey;
    /**
     * Overwritten with the text of tv_fal_id just before a delete request, so it always matches
     * the reading on screen at that moment.
     */
    String silinecekFalId = "";
    /**
     * Set to "6" in the delete confirmation before falSilRequest is called; the initial "0" is
     * never sent from this class.
     */
    String silmeTip = "0";

    /**
     * Page index passed to the server as a string. The previous-reading button, the home item and
     * the back key only move it between 0 and 1, so no other value is ever requested.
     */
    int sayfa = 0;

    /**
     * Shared by progresGoster, which creates and shows a new dialog, and progresKapat, which
     * dismisses it and sets this field back to null.
     */
    ProgressDialog progressDialog;
    AdView adView;
    ActionBar actionBar;
    /**
     * Built in onCreate; its listener reloads a fresh ad after each close so one can be ready the
     * next time gecisYukle runs.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Chosen once per instance in 0..9; gecisYukle shows the interstitial only when it equals 5,
     * so about one screen instance in ten can show it when leaving.
     */
    int rasgeleSayi;

    /**
     * Replaced with a one-element list wrapping each delete response body; only element 0 is ever
     * read.
     */
    private List<FalSilModel> falSilModelList = new ArrayList<>();
    /**
     * Replaced with a one-element list wrapping each results response body; sonucYaz reads
     * getSonucGel() from element 0.
     */
    private List<OTarotModel> oTarotSonucModelList = new ArrayList<>();

    TextView tv_yorumlanan;
    TextView tv_tarih;
    TextView tv_kart1_adi;
    TextView tv_kart2_adi;
    TextView tv_kart3_adi;
    TextView tv_kart4_adi;
    TextView tv_kart5_adi;
    TextView tv_kart6_adi;
    TextView tv_kart7_adi;
    TextView tv_kart8_adi;
    TextView tv_kart9_adi;
    TextView tv_kart1_yorum;
    TextView tv_kart2_yorum;
    TextView tv_kart3_yorum;
    TextView tv_kart4_yorum;
    TextView tv_kart5_yorum;
    TextView tv_kart6_yorum;
    TextView tv_kart7_yorum;
    TextView tv_kart8_yorum;
    TextView tv_kart9_yorum;
    TextView tv_falci;
    /**
     * Holds the id of the reading currently shown; sonucYaz writes it and the delete confirmation
     * reads it back as the id to delete.
     */
    TextView tv_fal_id;

    /**
     * Result panel; it becomes visible only when the server reports at least one reading,
     * otherwise ly_sonuc_yok is shown instead.
     */
    ScrollView sv_sonuc;

    /**
     * Empty-state panel shown when fal_sayi is below 1, optionally together with the tv_yorumlanan
     * waiting text.
     */
    LinearLayout ly_sonuc_yok;
    LinearLayout ly_kart1;
    LinearLayout ly_kart2;
    LinearLayout ly_kart3;
    LinearLayout ly_kart4;
    LinearLayout ly_kart5;
    LinearLayout ly_kart6;
    LinearLayout ly_kart7;
    LinearLayout ly_kart8;
    /**
     * Rows 6 to 9 are the ones sonucYaz hides when the spread number needs fewer than nine cards;
     * rows 1 to 5 are always filled.
     */
    LinearLayout ly_kart9;

    Button btn_y_baktir;
    Button btn_dk_baktir;
    Button btn_otarot_baktir;
    /**
     * Toggles between page 0 and page 1; sonucYaz makes it visible only when the server reports
     * more than one reading.
     */
    Button btn_onceki_fal;
    Button btn_fal_sil;

    ImageView iv_kart1;
    ImageView iv_kart2;
    ImageView iv_kart3;
    ImageView iv_kart4;
    ImageView iv_kart5;
    ImageView iv_kart6;
    ImageView iv_kart7;
    ImageView iv_kart8;
    ImageView iv_kart9;


    /**
     * Order matters: the layout must be set before any findViewById, and the views are hidden
     * before the first request so neither panel flashes before the response decides which one to
     * show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.otarotfalisonucu);

        // Google Analytics
        Tracker t = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        // Sends one screen-view hit per creation of this activity through the application's shared
        // tracker.
        t.setScreenName("OTarotSonuc");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        androidKey = getResources().getString(R.string.androidKey);
        Random rnd = new Random();
        // nextInt(10) returns 0..9 inclusive; with a value of 5 the interstitial can be shown on
        // leaving, with any other value it never is for this instance.
        rasgeleSayi = rnd.nextInt(10);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        // Enables the up arrow, whose click arrives in onOptionsItemSelected as android.R.id.home
        // and is handled there like the back key.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Özel Tarot Falı Sonuçları");

        //////--------------------//////--------------------------
        //////-- SCROLLVIEW XML id Tanımları //////---------------
        sv_sonuc = (ScrollView) findViewById(R.id.sv_sonuc);


        //////--------------------//////--------------------------
        //////-- LINEARLAYOUT XML id Tanımları //////-------------
        ly_sonuc_yok = (LinearLayout)findViewById(R.id.ly_sonuc_yok);
        ly_kart1 = (LinearLayout)findViewById(R.id.ly_kart1);
        ly_kart2 = (LinearLayout)findViewById(R.id.ly_kart2);
        ly_kart3 = (LinearLayout)findViewById(R.id.ly_kart3);
        ly_kart4 = (LinearLayout)findViewById(R.id.ly_kart4);
        ly_kart5 = (LinearLayout)findViewById(R.id.ly_kart5);
        ly_kart6 = (LinearLayout)findViewById(R.id.ly_kart6);
        ly_kart7 = (LinearLayout)findViewById(R.id.ly_kart7);
        ly_kart8 = (LinearLayout)findViewById(R.id.ly_kart8);
        ly_kart9 = (LinearLayout)findViewById(R.id.ly_kart9);


        //////--------------------//////--------------------------
        //////-- IMAGEVIEW XML id Tanımları //////----------------
        iv_kart1 = (ImageView) findViewById(R.id.iv_kart1);
        iv_kart2 = (ImageView) findViewById(R.id.iv_kart2);
        iv_kart3 = (ImageView) findViewById(R.id.iv_kart3);
        iv_kart4 = (ImageView) findViewById(R.id.iv_kart4);
        iv_kart5 = (ImageView) findViewById(R.id.iv_kart5);
        iv_kart6 = (ImageView) findViewById(R.id.iv_kart6);
        iv_kart7= (ImageView) findViewById(R.id.iv_kart7);
        iv_kart8 = (ImageView) findViewById(R.id.iv_kart8);
        iv_kart9 = (ImageView) findViewById(R.id.iv_kart9);

        
        //////--------------------//////--------------------------
        //////-- TEXTVIEW XML id Tanımları --///////////-----------
        tv_kart1_adi = (TextView) findViewById(R.id.tv_kart1_adi);
        tv_kart2_adi = (TextView) findViewById(R.id.tv_kart2_adi);
        tv_kart3_adi = (TextView) findViewById(R.id.tv_kart3_adi);
        tv_kart4_adi = (TextView) findViewById(R.id.tv_kart4_adi);
        tv_kart5_adi = (TextView) findViewById(R.id.tv_kart5_adi);
        tv_kart6_adi = (TextView) findViewById(R.id.tv_kart6_adi);
        tv_kart7_adi = (TextView) findViewById(R.id.tv_kart7_adi);
        tv_kart8_adi = (TextView) findViewById(R.id.tv_kart8_adi);
        tv_kart9_adi = (TextView) findViewById(R.id.tv_kart9_adi);

        tv_kart1_yorum = (TextView) findViewById(R.id.tv_kart1_yorum);
        tv_kart2_yorum = (TextView) findViewById(R.id.tv_kart2_yorum);
        tv_kart3_yorum = (TextView) findViewById(R.id.tv_kart3_yorum);
        tv_kart4_yorum = (TextView) findViewById(R.id.tv_kart4_yorum);
        tv_kart5_yorum = (TextView) findViewById(R.id.tv_kart5_yorum);
        tv_kart6_yorum = (TextView) findViewById(R.id.tv_kart6_yorum);
        tv_kart7_yorum = (TextView) findViewById(R.id.tv_kart7_yorum);
        tv_kart8_yorum = (TextView) findViewById(R.id.tv_kart8_yorum);
        tv_kart9_yorum = (TextView) findViewById(R.id.tv_kart9_yorum);


        //////--------------------//////--------------------------
        //////-- BUTTON XML id Tanımları --/////////-------------
        btn_y_baktir = (Button) findViewById(R.id.y_baktir);
        btn_dk_baktir = (Button) findViewById(R.id.dk_baktir);
        btn_otarot_baktir = (Button) findViewById(R.id.otarot_baktir);
        btn_onceki_fal = (Button) findViewById(R.id.btn_onceki_fal);
        btn_fal_sil = (Button)findViewById(R.id.btn_fal_sil);

        //////--------------------//////--------------------------
        //////-- TEXTVIEW XML id Tanımları --///////////-----------
        tv_falci = (TextView)findViewById(R.id.tv_falci);

        tv_yorumlanan = (TextView)findViewById(R.id.tv_yorumlanan);
        tv_tarih = (TextView)findViewById(R.id.tv_tarih);

        tv_fal_id = (TextView)findViewById(R.id.tv_fal_id);


        // Every panel that depends on the response starts GONE; if the device is offline and no
        // request is made, the screen stays empty apart from the fixed buttons and ads.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);

        // Reklam
        reklamlarYukle();


        /**
         * Session class instance
         */
        session = new SessionManager(getApplicationContext());

        /**
         * Üye id bilgisi alma
         */
        HashMap<String, String> user = session.getUserDetails();
        // HashMap.get returns null for a missing key, so a session without this entry sends a null
        // member id to the server.
        uye_id = user.get("uye_id");


        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        // The first request always asks for page 0; when offline only a toast is shown and nothing
        // retries later.
        if (conn) {
            verileriGetir(String.valueOf(sayfa));
        }
        else {
            Toast.makeText(getApplicationContext(),"İnternet bağlantınızı kontrol ediniz...",
                    Toast.LENGTH_LONG).show();
        }


        btn_onceki_fal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: on page 0 a tap sets sayfa to 1, loads that page and relabels the
                // button "Geri"; a second tap sets it back to 0 and restores the original label,
                // so the button acts as a two-state toggle.
                if (sayfa == 0) {

                    sayfa++;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("Geri");

                }
                else {

                    sayfa--;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("ÖNCEKİ FALIM");

                }

            }
        });

        btn_y_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member id is passed along under the extra key "uyeid"; finish() removes this
                // screen so going back from the new one skips it.
                Intent yildiz = new Intent(getApplicationContext(), Yildizname.class);
                yildiz.putExtra("uyeid", uye_id);
                startActivity(yildiz);
                finish();
            }
        });

        btn_dk_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed here; this screen closes after launching the next one.
                Intent dkahve = new Intent(getApplicationContext(), DetayliKahve.class);
                startActivity(dkahve);
                finish();
            }
        });

        btn_otarot_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent otarot = new Intent(getApplicationContext(), OzelTarotFali.class);
                // Passes the int extra "acilim" 1 to OzelTarotFali; this screen then finishes.
                otarot.putExtra("acilim", 1);
                startActivity(otarot);
                finish();
            }
        });

        btn_fal_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-cancelable, so the member must pick one of the two buttons; only the
                // positive button starts a delete, while the negative button just closes the
                // dialog.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OTarotSonuc.this);
                dialogBuilder.setTitle("Onaylayor musunuz?");
                dialogBuilder.setMessage("Fal sonucunuz kalıcı olarak silinecektir.");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("SİL", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // The id comes from the visible TextView rather than from the model, so a
                        // delete always targets whatever reading sonucYaz last displayed.
                        silinecekFalId = tv_fal_id.getText().toString();
                        // The literal "6" is sent as the delete type together with the id; the
                        // server decides what that type means.
                        silmeTip = "6";
                        falSilRequest(silinecekFalId, silmeTip);

                    }
                })
                        .setNegativeButton("VAZGEÇ", null);

                dialogBuilder.show();

            }
        });

        // Kapanış Reklamı
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Requesting again on close means a shown ad is replaced in the background so isLoaded can
        // be true on a later exit.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // Starts loading early so the ad has the whole visit to finish before gecisYukle checks
        // isLoaded.
        requestNewInterstitial();


    }


    /**
     * The home item mirrors onBackPressed: from page 1 it returns to page 0 and stays on this
     * screen; from page 0 it may show the interstitial and closes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Only page 1 counts as "inside" an older reading; page 0 is the entry page, so
                // leaving happens from there.
                if (sayfa == 1) {

                    sayfa--;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("ÖNCEKİ FALIM");
                }
                else {

                    // The ad is shown before finish(); gecisYukle shows nothing unless the ad is
                    // loaded and rasgeleSayi is 5.
                    gecisYukle();
                    finish();
                }

                break;

            default:
                break;
        }

        // The superclass is still called after the home branch, and its result is what this method
        // returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Example: after tapping the previous-reading button (sayfa 1) the first back press
        // reloads page 0 and restores the button label; a second press leaves the screen.
        if (sayfa == 1) {

            sayfa--;
            verileriGetir(String.valueOf(sayfa));
            btn_onceki_fal.setText("ÖNCEKİ FALIM");
        }
        else {
            gecisYukle();
            // Leaving goes through the default back handling, which finishes the activity after
            // the possible interstitial.
            super.onBackPressed();
        }
    }

    /**
     * Retrofit Özel Tarot Fal sonuçları Request
     */
    private void verileriGetir(String sayfa) {

        // A new dialog is shown for every request; both callbacks call progresKapat on every path
        // so it never stays on screen.
        progresGoster();

        // The parameter sayfa here is the string form of the page field and shadows it inside this
        // method.
        OTarotInterface retroInterface = RetroClient.getClient().create(OTarotInterface.class);
        // Member key, member id and page are the three values the results call sends; the response
        // is parsed into a single OTarotModel.
        Call<OTarotModel> call = retroInterface.getOtarotsonucu(androidKey, uye_id, sayfa);
        // enqueue runs the call off the main thread and, on Android, Retrofit delivers these
        // callbacks on the main thread, so views can be updated directly.
        call.enqueue(new Callback<OTarotModel>() {
            @Override
            public void onResponse(Call<OTarotModel> call, Response<OTarotModel> response) {

                // A non-2xx status or an empty body both fall to the error dialog; only a
                // successful body reaches sonucYaz.
                if (response.isSuccessful() && response.body() != null) {

                    progresKapat();
                    // Wraps the single body in a fixed-size list so sonucYaz can read it as
                    // element 0.
                    oTarotSonucModelList = Arrays.asList(response.body());

                    // The number of entries in getSonucGel() decides how many loop passes sonucYaz
                    // makes; zero entries leaves every value at its default.
                    int size = oTarotSonucModelList.get(0).getSonucGel().size();
                    sonucYaz(size);


                } else {

                    // The dialog only informs; no retry is triggered and the screen keeps what it
                    // showed before this request.
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(OTarotSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();

                }
            }

            @Override
            public void onFailure(Call<OTarotModel> call, Throwable t) {

                // Network or parsing failures end up here; the throwable text is logged under the
                // tag "VERİLER" before the message is shown.
                Log.e("VERİLER", "HATA=>" +  t.toString());

                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(OTarotSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();

            }

        });
    }

    /**
     * Sonuçları yazdırma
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

        // Defaults apply when getSonucGel() is empty: the counters stay "0", so the empty-state
        // branch is taken and no card data is used.
        String falci = "";
        String tarih ="";
        String acilim ="";
        // Parsed as an int to pick the spread; values other than 1 to 5 match no case, so no
        // cards, card names or reader name are written for that response.
        String acilimNo = "0";

        String kartAdi_1 = "";
        String kartAdi_2 = "";
        String kartAdi_3 = "";
        String kartAdi_4 = "";
        String kartAdi_5 = "";
        String kartAdi_6 = "";
        String kartAdi_7 = "";
        String kartAdi_8 = "";
        String kartAdi_9 = "";

        String kart1_url = "";
        String kart2_url = "";
        String kart3_url = "";
        String kart4_url = "";
        String kart5_url = "";
        String kart6_url = "";
        String kart7_url = "";
        String kart8_url = "";
        String kart9_url = "";

        String kart1_yorum = "";
        String kart2_yorum = "";
        String kart3_yorum = "";
        String kart4_yorum = "";
        String kart5_yorum = "";
        String kart6_yorum = "";
        String kart7_yorum = "";
        String kart8_yorum = "";
        String kart9_yorum = "";

        // Both counters arrive as strings and are parsed with Integer.parseInt, which throws
        // NumberFormatException for null or non-numeric text.
        String fal_sayi = "0";
        String yorumlanan_sayi = "0";
        String falId = "0";


        // Every pass overwrites the same local variables, so after the loop they hold the values
        // of the last entry; with one entry that entry is shown as is.
        for (int i = 0; i < size; i++) {

            falci = oTarotSonucModelList.get(0).getSonucGel().get(i).getFalci();
            tarih = oTarotSonucModelList.get(0).getSonucGel().get(i).getTarih();
            acilim = oTarotSonucModelList.get(0).getSonucGel().get(i).getAcilim();
            acilimNo= oTarotSonucModelList.get(0).getSonucGel().get(i).getAcilimNo();
            kartAdi_1 = oTarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi1();
            kartAdi_2 = oTarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi2();
            kartAdi_3 = oTarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi3();
            kartAdi_4 = oTarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi4();
            kartAdi_5 = oTarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi5();
            kartAdi_6 = oTarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi6();
            kartAdi_7 = oTarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi7();
            kartAdi_8 = oTarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi8();
            kartAdi_9 = oTarotSonucModelList.get(0).getSonucGel().get(i).getKartAdi9();

            kart1_url = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart1Url();
            kart2_url = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart2Url();
            kart3_url = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart3Url();
            kart4_url = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart4Url();
            kart5_url = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart5Url();
            kart6_url = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart6Url();
            kart7_url = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart7Url();
            kart8_url = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart8Url();
            kart9_url = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart9Url();

            kart1_yorum = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart1Yorum();
            kart2_yorum = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart2Yorum();
            kart3_yorum = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart3Yorum();
            kart4_yorum = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart4Yorum();
            kart5_yorum = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart5Yorum();
            kart6_yorum = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart6Yorum();
            kart7_yorum = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart7Yorum();
            kart8_yorum = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart8Yorum();
            kart9_yorum = oTarotSonucModelList.get(0).getSonucGel().get(i).getKart9Yorum();

            fal_sayi = oTarotSonucModelList.get(0).getSonucGel().get(i).getFalSayi();
            yorumlanan_sayi = oTarotSonucModelList.get(0).getSonucGel().get(i).getYorumlananSayi();

            falId = oTarotSonucModelList.get(0).getSonucGel().get(i).getFalId();

        }

        //Falı sonucu yok ise gösterilecekler
        if (Integer.parseInt(fal_sayi) < 1) {

            // Reached when fal_sayi is 0 (or any value below 1); the result panel stays hidden
            // from onCreate.
            ly_sonuc_yok.setVisibility(View.VISIBLE);

            // Readings still waiting for a reply are announced even when there is no finished
            // reading yet; the text gives the count and a three-hour estimate.
            if (Integer.parseInt(yorumlanan_sayi) > 0) {

                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi + " yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");

            }

        } else {

            // From here on fal_sayi is at least 1, so at least one finished reading is shown.
            sv_sonuc.setVisibility(View.VISIBLE);

            // The date, a fixed caption and the spread name share one TextView, separated by
            // newlines.
            tv_tarih.setText(tarih + "\nTarihli Fal Sonucunuz\nAçılım : " + acilim);
            // Written here so the delete button can read back the exact id of the reading now
            // shown.
            tv_fal_id.setText(falId);

            // The spread number fixes how many card rows are filled: 1 and 4 use six cards, 2 uses
            // five, 3 uses all nine and 5 uses seven; the unused rows are set GONE.
            switch (Integer.parseInt(acilimNo)) {
                case 1:
                    // Ion shows the tarotarka drawable while the image loads and again if loading
                    // fails; appending "" turns a null URL into the text "null" instead of passing
                    // null to load.
                    Ion.with(iv_kart1).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart1_url + "");
                    tv_kart1_adi.setText("1.KART\n" + kartAdi_1 + "");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart2_url + "");
                    tv_kart2_adi.setText("2.KART\n" + kartAdi_2 + "");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart3_url + "");
                    tv_kart3_adi.setText("3.KART\n" + kartAdi_3 + "");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart4_url + "");
                    tv_kart4_adi.setText("4.KART\n" + kartAdi_4 + "");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart5_url + "");
                    tv_kart5_adi.setText("5.KART\n" + kartAdi_5 + "");
                    tv_kart5_yorum.setText(kart5_yorum);

                    Ion.with(iv_kart6).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart6_url + "");
                    tv_kart6_adi.setText("6.KART\n" + kartAdi_6 + "");
                    tv_kart6_yorum.setText(kart6_yorum);

                    // Rows 7 to 9 are hidden because this spread uses only six cards.
                    ly_kart7.setVisibility(View.GONE);
                    ly_kart8.setVisibility(View.GONE);
                    ly_kart9.setVisibility(View.GONE);

                    tv_falci.setText("Yorumlayan : " + falci + "");

                    break;
                // Five-card spread: row 6 is hidden along with rows 7 to 9.
                case 2:
                    Ion.with(iv_kart1).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart1_url + "");
                    tv_kart1_adi.setText("1.KART\n" + kartAdi_1 + "");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart2_url + "");
                    tv_kart2_adi.setText("2.KART\n" + kartAdi_2 + "");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart3_url + "");
                    tv_kart3_adi.setText("3.KART\n" + kartAdi_3 + "");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart4_url + "");
                    tv_kart4_adi.setText("4.KART\n" + kartAdi_4 + "");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart5_url + "");
                    tv_kart5_adi.setText("5.KART\n" + kartAdi_5 + "");
                    tv_kart5_yorum.setText(kart5_yorum);


                    // Four rows are hidden here, more than in any other case, since only cards 1
                    // to 5 are filled.
                    ly_kart6.setVisibility(View.GONE);
                    ly_kart7.setVisibility(View.GONE);
                    ly_kart8.setVisibility(View.GONE);
                    ly_kart9.setVisibility(View.GONE);

                    tv_falci.setText("Yorumlayan : " + falci + "");

                    break;
                // Nine-card spread: every row is filled and none is hidden here.
                case 3:
                    Ion.with(iv_kart1).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart1_url + "");
                    tv_kart1_adi.setText("1.KART\n" + kartAdi_1 + "");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart2_url + "");
                    tv_kart2_adi.setText("2.KART\n" + kartAdi_2 + "");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart3_url + "");
                    tv_kart3_adi.setText("3.KART\n" + kartAdi_3 + "");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart4_url + "");
                    tv_kart4_adi.setText("4.KART\n" + kartAdi_4 + "");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart5_url + "");
                    tv_kart5_adi.setText("5.KART\n" + kartAdi_5 + "");
                    tv_kart5_yorum.setText(kart5_yorum);

                    Ion.with(iv_kart6).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart6_url + "");
                    tv_kart6_adi.setText("6.KART\n" + kartAdi_6 + "");
                    tv_kart6_yorum.setText(kart6_yorum);

                    Ion.with(iv_kart7).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart7_url + "");
                    tv_kart7_adi.setText("7.KART\n" + kartAdi_7 + "");
                    tv_kart7_yorum.setText(kart7_yorum);

                    Ion.with(iv_kart8).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart8_url + "");
                    tv_kart8_adi.setText("8.KART\n" + kartAdi_8 + "");
                    tv_kart8_yorum.setText(kart8_yorum);

                    Ion.with(iv_kart9).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart9_url + "");
                    tv_kart9_adi.setText("9.KART\n" + kartAdi_9 + "");
                    tv_kart9_yorum.setText(kart9_yorum);

                    tv_falci.setText("Yorumlayan : " + falci + "");

                    break;
                // Same six-card layout as case 1, with rows 7 to 9 hidden.
                case 4:
                    Ion.with(iv_kart1).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart1_url + "");
                    tv_kart1_adi.setText("1.KART\n" + kartAdi_1 + "");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart2_url + "");
                    tv_kart2_adi.setText("2.KART\n" + kartAdi_2 + "");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart3_url + "");
                    tv_kart3_adi.setText("3.KART\n" + kartAdi_3 + "");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart4_url + "");
                    tv_kart4_adi.setText("4.KART\n" + kartAdi_4 + "");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart5_url + "");
                    tv_kart5_adi.setText("5.KART\n" + kartAdi_5 + "");
                    tv_kart5_yorum.setText(kart5_yorum);

                    Ion.with(iv_kart6).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart6_url + "");
                    tv_kart6_adi.setText("6.KART\n" + kartAdi_6 + "");
                    tv_kart6_yorum.setText(kart6_yorum);

                    ly_kart7.setVisibility(View.GONE);
                    ly_kart8.setVisibility(View.GONE);
                    ly_kart9.setVisibility(View.GONE);

                    tv_falci.setText("Yorumlayan : " + falci + "");

                    break;
                // Seven-card spread: only rows 8 and 9 are hidden.
                case 5:
                    Ion.with(iv_kart1).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart1_url + "");
                    tv_kart1_adi.setText("1.KART\n" + kartAdi_1 + "");
                    tv_kart1_yorum.setText(kart1_yorum);

                    Ion.with(iv_kart2).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart2_url + "");
                    tv_kart2_adi.setText("2.KART\n" + kartAdi_2 + "");
                    tv_kart2_yorum.setText(kart2_yorum);

                    Ion.with(iv_kart3).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart3_url + "");
                    tv_kart3_adi.setText("3.KART\n" + kartAdi_3 + "");
                    tv_kart3_yorum.setText(kart3_yorum);

                    Ion.with(iv_kart4).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart4_url + "");
                    tv_kart4_adi.setText("4.KART\n" + kartAdi_4 + "");
                    tv_kart4_yorum.setText(kart4_yorum);

                    Ion.with(iv_kart5).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart5_url + "");
                    tv_kart5_adi.setText("5.KART\n" + kartAdi_5 + "");
                    tv_kart5_yorum.setText(kart5_yorum);

                    Ion.with(iv_kart6).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart6_url + "");
                    tv_kart6_adi.setText("6.KART\n" + kartAdi_6 + "");
                    tv_kart6_yorum.setText(kart6_yorum);

                    Ion.with(iv_kart7).placeholder(R.drawable.tarotarka).error(R.drawable.tarotarka).load(kart7_url + "");
                    tv_kart7_adi.setText("7.KART\n" + kartAdi_7 + "");
                    tv_kart7_yorum.setText(kart7_yorum);

                    // Rows 8 and 9 go away; row 7 keeps the image and texts set just above.
                    ly_kart8.setVisibility(View.GONE);
                    ly_kart9.setVisibility(View.GONE);

                    tv_falci.setText("Yorumlayan : " + falci + "");

                    break;

            }

            // Same waiting-count text as in the empty branch, so pending readings are announced
            // whether or not a finished one is shown.
            if (Integer.parseInt(yorumlanan_sayi) > 0) {

                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi + " yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");

            }

            // Example: with fal_sayi "2" the previous-reading button appears; with "1" it keeps
            // its current visibility, which is GONE on first load.
            if (Integer.parseInt(fal_sayi) > 1) {
                btn_onceki_fal.setVisibility(View.VISIBLE);
            }

        }

    }


    /**
     * Retrofit ProgresDialog
     */
    private void progresGoster() {
        // A fresh dialog each time; the previous one is expected to have been dismissed by
        // progresKapat before the next request.
        progressDialog = new ProgressDialog(this);
        // Non-cancelable, so the member cannot dismiss the spinner while a request is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }

    /**
     * Can be called when no dialog exists: the null check skips dismiss, and any exception thrown
     * by dismiss is swallowed.
     */
    private void progresKapat() {
        try {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
        } catch (final Exception e) {
        } finally {
            // Cleared on every path, so a second call after the first is a no-op.
            progressDialog = null;
        }

    }

    /**
     * Retrofit Fal Silme Request
     */
    private void falSilRequest(String falId, String tip) {

        // Shows the same shared spinner used by the results request; every callback path below
        // closes it.
        progresGoster();

        FalSilInterface retroInterface = RetroClient.getClient().create(FalSilInterface.class);
        // Member key, the reading id taken from tv_fal_id and the delete type "6" are sent; the
        // member id is not part of this call.
        Call<FalSilModel> call = retroInterface.getFalsil(androidKey, falId, tip);
        call.enqueue(new Callback<FalSilModel>() {
            @Override
            public void onResponse(Call<FalSilModel> call, Response<FalSilModel> response) {

                // Only a successful status with a body is read; anything else shows the generic
                // error dialog and the shown reading stays.
                if (response.isSuccessful() && response.body() != null) {

                    progresKapat();
                    // Wraps the single body so its getSonucGel() entries can be read from element
                    // 0.
                    falSilModelList = Arrays.asList(response.body());

                    String sonuc = "0";
                    String sonucmesaji = "";
                    // As in sonucYaz, each pass overwrites both values, so the last entry's result
                    // and message are the ones used.
                    for (int i = 0; i < falSilModelList.get(0).getSonucGel().size(); i++) {

                        sonuc = falSilModelList.get(0).getSonucGel().get(i).getSonuc();
                        sonucmesaji = falSilModelList.get(0).getSonucGel().get(i).getSonucmesaji();

                    }

                    // String.matches("") is true only for the empty string, so the message dialog
                    // appears whenever sonuc is non-empty, including the default "0" when the list
                    // is empty.
                    if (!sonuc.matches("")) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OTarotSonuc.this);
                        dialogBuilder.setTitle("Bilgi...");
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // finish() followed by startActivity(getIntent()) rebuilds the
                                // screen with the same intent, so the new instance starts at page
                                // 0 and fetches fresh results.
                                finish();
                                startActivity(getIntent());

                            }
                        });

                        dialogBuilder.show();
                    }



                } else {

                    // The spinner is closed first so the error dialog is not hidden behind it.
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(OTarotSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();

                }
            }

            @Override
            public void onFailure(Call<FalSilModel> call, Throwable t) {

                Log.e("VERİLER", "HATA=>" +  t.toString());

                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(OTarotSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();

            }

        });
    }

    /**
     * Loads the banner only when a connection is present; offline, the AdView is left without a
     * request.
     */
    private void reklamlarYukle() {

        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn) {

            // Look up the AdView as a resource and load a request.
            AdView mAdView = (AdView) findViewById(R.id.adView);

            // Registered test devices receive test ads instead of live ones; the same list is
            // repeated in requestNewInterstitial.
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
            // The load runs asynchronously; nothing in this class listens for the banner's result.
            mAdView.loadAd(adRequest);

        }
    }

    /**
     * Both conditions must hold: the ad must have finished loading and the random number picked in
     * onCreate must be 5, otherwise leaving the screen shows nothing.
     */
    private void gecisYukle() {

        // Show the interstitial ad.
        if (mInterstitialAd.isLoaded() && rasgeleSayi == 5) {
            mInterstitialAd.show();

        }
    }

    /**
     * Called once from onCreate and again after each close; every call builds a new request.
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
        // Loading is asynchronous; isLoaded in gecisYukle stays false until this request
        // completes.
        mInterstitialAd.loadAd(adRequest);
    }


}
