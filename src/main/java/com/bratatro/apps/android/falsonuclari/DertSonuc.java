/*
 * Shows a signed-in member's consultation results one page at a time from a Retrofit service, and
 * lets the member delete the result shown. onCreate binds the views, hides every result area and
 * reads the member id from the session. If the device is online it requests page 0 through
 * verileriGetir, whose callback passes the body to sonucYaz; sonucYaz then shows either the
 * no-result layout or the result scroll view. The field sayfa moves between 0 and 1 through the
 * previous-result button, the back key and the home arrow, and each move fetches again. A
 * confirmed delete goes to falSilRequest, which restarts the screen once the server answers.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.fallar.DertDanis;
import com.bratatro.apps.android.fallar.DetayliKahve;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.fallar.OzelTarotFali;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.DertSonucuInterface;
import com.bratatro.apps.android.RetroInterfaces.FalSilInterface;
import com.bratatro.apps.android.RetroModels.DertSonucuModel;
import com.bratatro.apps.android.RetroModels.FalSilModel;
import com.bratatro.apps.android.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every network callback reads and writes the fields below, so sayfa, the model lists and the
 * TextViews together form the screen's state between requests.
 */
public class DertSonuc extends AppCompatActivity {
    ActionBar actionBar;

    //VERİLERİN TUTULMASI
    private List<DertSonucuModel> dertSonucuModelList = new ArrayList<>();
    /**
     * progresGoster puts a new dialog here on every call and progresKapat sets it back to null, so
     * only the most recently shown spinner is tracked.
     */
    ProgressDialog progressDialog;

    ScrollView sv_sonuc;
    LinearLayout ly_sonuc_yok;

    Button btn_k_baktir, btn_dk_baktir, btn_otarot_baktir, btn_onceki_fal, btn_fal_sil;

    String androidKey;
    SessionManager session;
    String uye_id;

    /**
     * silinecekFalId is filled from tv_fal_id only when the delete is confirmed; silmeTip starts
     * as "0" and is set to "7" just before the request is sent.
     */
    String silinecekFalId = "",silmeTip = "0";
    /**
     * Page index, sent to the service as a string; the code only ever moves it between 0 and 1.
     */
    int sayfa = 0;

    /**
     * Drawn once per activity instance from 0 to 9; gecisYukle shows the interstitial only when
     * this equals 5, so about one instance in ten can show it.
     */
    int rasgeleSayi;

    //FALSIL SERVICE VERİLERİ
    private List<FalSilModel> falSilModelList = new ArrayList<>();

    /**
     * tv_fal_id holds the id of the result on screen, and the delete button reads it back, so it
     * carries whatever sonucYaz last wrote, or the layout's own text if no result was shown.
     */
    TextView tv_tarih, tv_fal_sonuc, tv_falci, tv_yorumlanan, tv_fal_id;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.dertsonucu);


        //GOOGLE ANALYTICS
        Tracker t = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("DertSonuc");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        //SERVICE ANAHTARI
        androidKey = getResources().getString(R.string.androidKey);

        //reklamlarda 1 /10 ihtimalde interstitial reklam basabilmek icin
        rasgeleSayi = new Random().nextInt(10);

        //ACTION BAR
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Dert Danışma Sonuçları");

        //VERİ YOK LAYOUT
        ly_sonuc_yok = (LinearLayout) findViewById(R.id.ly_sonuc_yok);
        //VERİ VAR ISE GÖSTERİLECEK OLAN YER
        sv_sonuc = (ScrollView) findViewById(R.id.sv_sonuc);

        //BUTONLAR
        btn_k_baktir = (Button) findViewById(R.id.k_baktir);
        btn_dk_baktir = (Button) findViewById(R.id.dk_baktir);
        btn_otarot_baktir = (Button) findViewById(R.id.otarot_baktir);
        btn_onceki_fal = (Button) findViewById(R.id.btn_onceki_fal);
        btn_fal_sil = (Button) findViewById(R.id.btn_fal_sil);

        //SONUCLARIN YAZILACAĞI TEXTLER
        tv_tarih = (TextView) findViewById(R.id.tv_tarih);
        tv_fal_sonuc = (TextView) findViewById(R.id.tv_fal_sonuc);
        tv_falci = (TextView) findViewById(R.id.tv_falci);
        tv_yorumlanan = (TextView) findViewById(R.id.tv_yorumlanan);
        tv_fal_id = (TextView) findViewById(R.id.tv_fal_id);

        // All result areas start hidden; sonucYaz only makes them visible and never hides them
        // again, so a view shown for one page stays visible after paging.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);

        reklamlarYukle();

        //SESSION CLASS
        session = new SessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();
        // Whatever the session map holds under uye_id is sent unchanged with every fetch.
        uye_id = user.get("uye_id");

            //INTERNET CONTROL CLASS
            InternetControl check = new InternetControl();
            Boolean conn = check.checkNow(getApplicationContext());
            // When offline only a toast appears; nothing is fetched, every area stays hidden, and
            // nothing retries later.
            if (conn) {
                verileriGetir(String.valueOf(sayfa));

            } else {
                Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG)
                        .show();
            }





        ////////////////ÖNCEKİ SAYFA TUSUBASILINCA//////////////////////////
        btn_onceki_fal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: from page 0 it fetches page 1 and relabels the button "Geri"; from page
                // 1 it goes back to page 0 and restores the label. The label changes at once,
                // before the response arrives.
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

        //DERT DANIŞ
        btn_k_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three navigation buttons finishes this activity after starting the
                // next one, so going back from there does not return here.
                Intent yildiz = new Intent(getApplicationContext(),
                        DertDanis.class);
                startActivity(yildiz);
                finish();
            }
        });
        //DETAYLI KAHVE
        btn_dk_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dkahve = new Intent(getApplicationContext(),
                        DetayliKahve.class);
                startActivity(dkahve);
                finish();
            }
        });
        //ÖZEL TAROT
        btn_otarot_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent otarot = new Intent(getApplicationContext(),
                        OzelTarotFali.class);
                // Passes the int extra "acilim" 1 to OzelTarotFali; the value is interpreted there.
                otarot.putExtra("acilim", 1);
                startActivity(otarot);
                finish();
            }
        });

        btn_fal_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DertSonuc.this);
                dialogBuilder.setTitle("Onaylıyor musunuz?");
                dialogBuilder.setMessage("Danışma sonucunuz kalıcı olarak silinecektir.");
                // The dialog cannot be cancelled, so only SİL or VAZGEÇ closes it; VAZGEÇ has a
                // null listener and just dismisses.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("SİL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        silinecekFalId = tv_fal_id.getText().toString();
                        silmeTip = "7";
                        falSilRequest(silinecekFalId, silmeTip);
                    }
                }).setNegativeButton("VAZGEÇ", null);
                dialogBuilder.show();
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loads a new ad whenever one closes, so a later gecisYukle call can find one already
        // loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // First load, so an ad may be ready by the time the user leaves.
        requestNewInterstitial();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // The home arrow mirrors onBackPressed: on page 1 it returns to page 0 instead of
                // leaving the screen.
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
        // Reached for every item, the handled home case included; the superclass result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // On page 1 the back key returns to page 0 and the activity stays open; otherwise a
        // possible interstitial is tried before the normal back handling.
        if (sayfa == 1) {
            sayfa--;
            verileriGetir(String.valueOf(sayfa));
            btn_onceki_fal.setText("ÖNCEKİ FALIM");
        } else {
            gecisYukle();
            super.onBackPressed();
        }
    }

    /**
     * Shows the spinner and sends the service key, result id and delete type; both callbacks close
     * the spinner before showing any dialog.
     */
    private void falSilRequest(String fal_id, String tip) {
        progresGoster();
        FalSilInterface retroInterface = RetroClient.getClient().create(FalSilInterface.class);
        // prepare call in Retrofit 2.0
        Call<FalSilModel> call = retroInterface.getFalsil(androidKey,fal_id,tip);



        //asynchronous call
        call.enqueue(new retrofit2.Callback<FalSilModel>() {
            @Override
            public void onResponse(Call<FalSilModel> call, Response<FalSilModel> response) {


                if (response.isSuccessful()&& response.body()!=null) {

                    progresKapat();
                    // Arrays.asList wraps the single body, so the list always has size 1 and
                    // get(0) is the body itself.
                    falSilModelList = Arrays.asList(response.body());
                    String sonuc = "0";
                    String sonucmesaji = "";
                    // Only the last entry's sonuc and message survive the loop; with an empty list
                    // sonuc keeps its starting "0".
                    for (int i = 0; i < falSilModelList.get(0).getSonucGel().size(); i++) {

                        sonuc = falSilModelList.get(0).getSonucGel().get(i).getSonuc();
                        sonucmesaji = falSilModelList.get(0).getSonucGel().get(i).getSonucmesaji();

                    }

                    // matches("") is true only for an empty string, so the dialog opens for any
                    // non-empty sonuc, the default "0" included.
                    if(!sonuc.matches("")){

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DertSonuc.this);
                            dialogBuilder.setTitle("Bilgi...");
                            dialogBuilder.setMessage(sonucmesaji);
                            dialogBuilder.setCancelable(false);
                            dialogBuilder
                                    .setPositiveButton("TAMAM",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Finishing and then starting the same intent rebuilds
                                            // the screen, so sayfa goes back to 0 and the list is
                                            // fetched again without the deleted result.
                                            finish();
                                            startActivity(getIntent());

                                        }
                                    });
                            dialogBuilder.show();





                    }

                } else {
                    // Reached for a non-2xx reply or a 2xx reply with no body.
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(DertSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();

                }
            }

            @Override
            public void onFailure(Call<FalSilModel> call, Throwable t) {

                // The throwable is logged under the VERİLER tag before the user sees the dialog.
                Log.e("VERİLER","HATA=>"+t.toString());

                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(DertSonuc.this);
                ad.setTitle("BİLGİ");
                // Unlike the fetch failure dialog, this one adds the throwable's message in
                // parentheses.
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.\n(" + t.getMessage() + ")");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }


    /**
     * The parameter hides the field sayfa, so the request uses exactly the string the caller
     * passed.
     */
    private void verileriGetir(String sayfa){
        progresGoster();
        DertSonucuInterface retroInterface = RetroClient.getClient().create(DertSonucuInterface.class);
        // prepare call in Retrofit 2.0
        Call<DertSonucuModel> call = retroInterface.getDertsonucu(androidKey, uye_id, sayfa);



        //asynchronous call
        call.enqueue(new retrofit2.Callback<DertSonucuModel>() {
            @Override
            public void onResponse(Call<DertSonucuModel> call, Response<DertSonucuModel> response) {


                if (response.isSuccessful()&& response.body()!=null) {

                    progresKapat();
                    // The single body is wrapped in a one-element list, which sonucYaz reads
                    // through get(0).
                    dertSonucuModelList = Arrays.asList(response.body());

                    // Only the entry count is passed; sonucYaz reads the entries from
                    // dertSonucuModelList.
                    sonucYaz(dertSonucuModelList.get(0).getSonucGel().size());

                } else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(DertSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();

                }
            }

            @Override
            public void onFailure(Call<DertSonucuModel> call, Throwable t) {

                // The throwable is logged under the VERİLER tag; the user sees only a generic
                // message.
                Log.e("VERİLER","HATA=>"+t.toString());

                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(DertSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }
    /**
     * Copies the fields of the last entry; with an empty list the defaults ("0" counts) lead to
     * the no-result layout. For example, fal_sayi "3" and yorumlanan_sayi "1" show the scroll
     * view, the text "1 yorumlanıyor..." and the previous button, because 3 > 1.
     */
    private void sonucYaz(int size) {
        // Each reading starts from hidden panels, so paging shows only the panels of the reading shown.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);

        String falci = "", tarih = "", fal_sonucu = "", fal_sayi = "0",yorumlanan_sayi = "0",falId = "0";

        for (int i = 0; i < size; i++) {
            falci = dertSonucuModelList.get(0).getSonucGel().get(i).getFalci();
            tarih = dertSonucuModelList.get(0).getSonucGel().get(i).getTarih();
            fal_sonucu = dertSonucuModelList.get(0).getSonucGel().get(i).getFalSonucu();
            fal_sayi = dertSonucuModelList.get(0).getSonucGel().get(i).getFalSayi();
            yorumlanan_sayi = dertSonucuModelList.get(0).getSonucGel().get(i).getYorumlananSayi();
            falId = dertSonucuModelList.get(0).getSonucGel().get(i).getFalId();

        }




        //VERİ TEMELİNDE AKSİYON YAPILIYOR

        //EĞER TOPLAM FAL SAYISINDA VERİ YOKSA "VERİ YOK" LAYOUTU PATLATILIYOR
        if(Integer.parseInt(fal_sayi)<1){
            ly_sonuc_yok.setVisibility(View.VISIBLE);

            // A pending count is shown even when there is no finished result yet.
            if(Integer.parseInt(yorumlanan_sayi)>0){
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi+" yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");

            }

        } else {
            // VERİ VAR ISE
            sv_sonuc.setVisibility(View.VISIBLE);

            tv_tarih.setText(tarih + "\nTarihli " + "Danışma Sonucunuz");
            tv_fal_sonuc.setText(fal_sonucu);
            tv_falci.setText("Yorumlayan : " + falci);
            // Storing the id in a view is what later lets the delete button know which result to
            // remove.
            tv_fal_id.setText(falId);

            if(Integer.parseInt(yorumlanan_sayi)>0){
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi+" yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");
            }
            // The previous button appears only when the member has more than one result.
            if (Integer.parseInt(fal_sayi)>1){
                btn_onceki_fal.setVisibility(View.VISIBLE);

            }



        }
    }



    /**
     * The dialog cannot be cancelled, so the user waits until a callback calls progresKapat.
     */
    private void progresGoster(){
        progressDialog = new ProgressDialog(DertSonuc.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    /**
     * Exceptions from dismiss are swallowed, IllegalArgumentException first and then any other,
     * and the field is always cleared in finally, so a second call does nothing.
     */
    private void progresKapat(){
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // Do nothing.
        } catch (Exception e) {
            // Do nothing.
        } finally {
            progressDialog = null;
        }
    }
    /**
     * The banner loads only if the device was online when the screen was created; it is not
     * retried later.
     */
    private void reklamlarYukle(){
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn) {
            // Look up the AdView as a resource and load a request.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // addTestDevice marks the listed device ids so those devices get test ads instead of
            // live ones.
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

        // Shows an ad only if one has loaded and the random number equals 5; otherwise nothing
        // happens, and the caller leaves the screen either way.
        if (mInterstitialAd.isLoaded()&& rasgeleSayi == 5) {
            mInterstitialAd.show();
        }

    }

    /**
     * Loads into the shared interstitial; called once from onCreate and again after each ad is
     * closed.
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
