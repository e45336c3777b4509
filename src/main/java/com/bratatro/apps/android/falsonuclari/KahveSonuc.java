/*
 * Shows a signed-in user's coffee reading result, fetched from a server by user id and a page
 * index, and lets the user switch to the previous result, start a new reading, or delete the shown
 * one. Each fetch shows a blocking spinner, and its asynchronous callback closes the spinner and
 * passes the response to sonucYaz, which picks which panel to reveal. The ids of the displayed
 * result are kept in two text views, and the delete dialog reads them from there. Leaving the
 * screen by back or up first shows a preloaded interstitial ad when one is ready.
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
import com.bratatro.apps.android.fallar.FotoluKahve;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.FalSilInterface;
import com.bratatro.apps.android.RetroInterfaces.KahveSonucInterface;
import com.bratatro.apps.android.RetroModels.FalSilModel;
import com.bratatro.apps.android.RetroModels.KahveSonucModel;
import com.bratatro.apps.android.SessionManager;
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
import retrofit2.Response;

/**
 * State is shared across callbacks through fields: sayfa says which page is displayed, and the id
 * text views tie the display to the delete request.
 */
public class KahveSonuc extends AppCompatActivity {
    ActionBar actionBar;
    InterstitialAd mInterstitialAd;

    Button btn_k_baktir, btn_dk_baktir, btn_onceki_fal, btn_fal_sil;
    LinearLayout ly_sonuc_yok;
    ScrollView sv_sonuc;

    ImageView iv_fincan;
    TextView tv_tarih,tv_fal_sonuc,tv_falci, tv_yorumlanan, tv_fal_id, tv_onay_id;

    SessionManager session;
    String uye_id, androidKey;
    /**
     * silmeTip is set just before each delete request: "1" when an onay id is present, "2" when it
     * is empty; the initial "0" is always replaced before being sent.
     */
    String silinecekFalId="", silinecekOnayId="", silmeTip = "0";
    /**
     * sayfa is the page index sent to the server; the button, back and up handlers only ever set
     * it to 0 or 1. rasgeleSayi gets a value from 0 to 9 in onCreate.
     */
    int sayfa=0, rasgeleSayi = 0;

    /**
     * A new dialog is assigned by every progresGoster call and set back to null by progresKapat.
     */
    ProgressDialog progressDialog;

    /**
     * Holds the last response body wrapped as a one-element list, so index 0 is always the current
     * response.
     */
    private List<KahveSonucModel> kahveSonucModelList= new ArrayList<KahveSonucModel>();
    private List<FalSilModel> falSilModelList = new ArrayList<FalSilModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kahvefalisonucu);

        Tracker t = ((MyApplication)getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("KahveSonuc");
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // androidKey is the first argument of both the fetch and the delete request.
        androidKey = getResources().getString(R.string.androidKey);

        Random rand = new Random();
        // nextInt(10) yields an int from 0 to 9 inclusive.
        rasgeleSayi = rand.nextInt(10);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Kahve Falı Sonuçları");

        sv_sonuc = (ScrollView)findViewById(R.id.sv_sonuc);
        ly_sonuc_yok = (LinearLayout)findViewById(R.id.ly_sonuc_yok);
        btn_k_baktir = (Button)findViewById(R.id.k_baktir);
        btn_dk_baktir = (Button)findViewById(R.id.dk_baktir);
        btn_onceki_fal = (Button)findViewById(R.id.btn_onceki_fal);
        btn_fal_sil = (Button)findViewById(R.id.btn_fal_sil);

        iv_fincan = (ImageView)findViewById(R.id.iv_fincan);
        tv_tarih = (TextView)findViewById(R.id.tv_tarih);
        tv_fal_sonuc = (TextView)findViewById(R.id.tv_fal_sonuc);
        tv_falci = (TextView)findViewById(R.id.tv_falci);
        tv_yorumlanan = (TextView)findViewById(R.id.tv_yorumlanan);
        tv_fal_id = (TextView)findViewById(R.id.tv_fal_id);
        tv_onay_id = (TextView)findViewById(R.id.tv_onay_id);

        // Every result panel starts hidden and only sonucYaz reveals one, so if there is no
        // connection the screen stays blank apart from the buttons and any ad.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);


        //REKLAM ÇAĞIRMA
        reklamlarYukle();

        //SESSION yükle
        session = new SessionManager(getApplicationContext());
        // uye_id comes from the stored session and is sent with every fetch; it must be set before
        // verileriGetir runs.
        uye_id = session.getUserDetails().get("uye_id");

        // The first page (sayfa 0) is fetched only when a connection is detected; otherwise only a
        // toast appears and nothing is retried automatically.
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if(conn){
            verileriGetir(String.valueOf(sayfa));
        }else{
            Toast.makeText(getApplicationContext(),"İnternet bağlantınızı kontrol ediniz...",Toast.LENGTH_LONG).show();

        }

        btn_onceki_fal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two pages: at sayfa 0 a tap requests "1" and relabels the
                // button "Geri"; a second tap drops back to "0" and restores the label.
                if(sayfa==0){
                    sayfa=sayfa+1;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("Geri");
                }else{
                    sayfa=sayfa-1;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("ÖNCEKİ FALIM");
                }
            }
        });

        btn_k_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() after starting the new screen removes this one from the back stack, so
                // back from FotoYukle does not return here; the same holds for DetayliKahve below.
                Intent kahve = new Intent(getApplicationContext(), FotoluKahve.class);
                startActivity(kahve);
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

        btn_fal_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so it closes only through SİL or VAZGEÇ; VAZGEÇ
                // passes a null listener and just dismisses it.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KahveSonuc.this);
                dialogBuilder.setTitle("Onaylayor musunuz?");
                dialogBuilder.setMessage("Fal sonucunuz kalıcı olarak silinecektir.");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("SİL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ids come from the hidden text views filled by sonucYaz, so the
                        // request targets whatever result is currently displayed.
                        silinecekFalId = tv_fal_id.getText().toString();
                        silinecekOnayId = tv_onay_id.getText().toString();
                        // matches("") is true only for the empty string. For example, onay id ""
                        // gives tip "2", while onay id "17" gives tip "1".
                        if (silinecekOnayId.matches("")) {
                            silmeTip = "2";
                        } else {
                            silmeTip = "1";
                        }
                        falSilRequest(silinecekFalId, silmeTip);
                    }
                }).setNegativeButton("VAZGEÇ", null);
                dialogBuilder.show();
            }
        });

        // Prepare the Interstitial Ad
        mInterstitialAd=new InterstitialAd(KahveSonuc.this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Reloading after every close keeps a fresh interstitial ready for the next gecisYukle
        // call, since a shown interstitial is not shown again.
        mInterstitialAd.setAdListener(new AdListener()  {
            @Override
            public void onAdClosed(){
                requestNewInterstitial();
            }
        });

        // Request for Interstitial Ad
        requestNewInterstitial();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow mirrors onBackPressed: on page 1 it returns to page 0 instead of
                // leaving; otherwise it shows the interstitial if one is loaded and closes the
                // screen. The super result is returned in both cases.
                if(sayfa==1){
                    sayfa=sayfa-1;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("ÖNCEKİ FALIM");
                }else{
                    gecisYukle();
                    finish();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first undoes the previous-result page; only from page 0 does it leave, after
        // offering the interstitial.
        if(sayfa==1){
            sayfa=sayfa-1;
            verileriGetir(String.valueOf(sayfa));
            btn_onceki_fal.setText("ÖNCEKİ FALIM");
        }else{
            gecisYukle();
            super.onBackPressed();
        }
    }

    /**
     * The banner request is made only when a connection is detected. Devices added with
     * addTestDevice receive test ads instead of live ones.
     */
    private void reklamlarYukle() {
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if(conn){
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B8C52AB376149A0BD4AB24B9DFE7C0A0")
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
     * The call runs asynchronously; Retrofit on Android delivers onResponse and onFailure on the
     * main thread, so the callbacks can touch views and dialogs directly. The page index travels
     * as a string, e.g. sayfa 1 is sent as "1".
     */
    private void verileriGetir(String sayfa){
        progresGoster();
        KahveSonucInterface retroInterface = RetroClient.getClient().create(KahveSonucInterface.class);
        Call<KahveSonucModel> call = retroInterface.getKahveFali(androidKey, uye_id, sayfa);
        call.enqueue(new retrofit2.Callback<KahveSonucModel>() {
            @Override
            public void onResponse(Call<KahveSonucModel> call, Response<KahveSonucModel> response) {
                // Success needs both a 2xx status and a non-null body. Every branch closes the
                // spinner before any dialog or view update.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    kahveSonucModelList = Arrays.asList(response.body());
                    // The entry count from getSonucGel decides how many iterations sonucYaz runs;
                    // getSonucGel must not be null here.
                    int gelenVeriSayisi=kahveSonucModelList.get(0).getSonucGel().size();

                    sonucYaz(gelenVeriSayisi);


                }
                else{
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(KahveSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu" + "\n" + "İnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }
            @Override
            public void onFailure(Call<KahveSonucModel> call, Throwable t) {
                // onFailure covers calls that got no usable response at all, such as a network
                // error, as opposed to the non-2xx case above.
                Log.e("VERİLER","HATA=>"+t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(KahveSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    /**
     * Each loop pass overwrites the locals, so only the last entry's values are used. With size 0
     * the defaults stay, and fal_sayi "0" leads to the no-result panel.
     */
    private void sonucYaz(int size){
        // Each reading starts from hidden panels, so paging shows only the panels of the reading shown.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);
        String falci="", tarih="", fal_sonucu="", fincan_url="", fal_sayi="0", yorumlanan_sayi="0", falId="0", onayId = "";

            for(int i=0; i<size; i++){
                falci=kahveSonucModelList.get(0).getSonucGel().get(i).getFalci();
                tarih=kahveSonucModelList.get(0).getSonucGel().get(i).getTarih();
                fal_sonucu=kahveSonucModelList.get(0).getSonucGel().get(i).getFalSonucu();
                fincan_url=kahveSonucModelList.get(0).getSonucGel().get(i).getFincanUrl();
                fal_sayi=kahveSonucModelList.get(0).getSonucGel().get(i).getFalSayi();
                yorumlanan_sayi=kahveSonucModelList.get(0).getSonucGel().get(i).getYorumlananSayi();
                falId=kahveSonucModelList.get(0).getSonucGel().get(i).getFalId();
                onayId=kahveSonucModelList.get(0).getSonucGel().get(i).getOnayId();

            }
        // Both counts must parse as integers. For example, fal_sayi "0" and yorumlanan_sayi "2"
        // show the no-result panel plus the line "2 falınız şu an yorumlanıyor...".
        if(Integer.parseInt(fal_sayi)<1){
            ly_sonuc_yok.setVisibility(View.VISIBLE);
            if(Integer.parseInt(yorumlanan_sayi)>0){
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi + " falınız şu an yorumlanıyor...\nEn kısa sürede iletilecektir.");
            }
        }else{
            sv_sonuc.setVisibility(View.VISIBLE);

            tv_tarih.setText(tarih+"\nTarihli Fal Sonucunuz");
            // Ion loads the cup image asynchronously, showing ic_kahve50 while it loads and if it
            // fails; the "" + concatenation turns a null URL into the text "null".
            Ion.with(iv_fincan).placeholder(R.drawable.ic_kahve50).error(R.drawable.ic_kahve50).load("" + fincan_url);
            tv_fal_sonuc.setText(fal_sonucu);
            tv_falci.setText("Yorumlayan : " + falci);
            // These hidden fields carry the result's ids to the delete dialog. An empty onayId
            // here makes the delete use tip "2".
            tv_fal_id.setText(falId);
            tv_onay_id.setText(onayId);

            if(Integer.parseInt(yorumlanan_sayi)>0){
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi + " falınız şu an yorumlanıyor...\nEn kısa sürede iletilecektir.");
            }

            // The previous-result button appears only when there is more than one result, e.g.
            // fal_sayi "2", so a single result offers no second page.
            if(Integer.parseInt(fal_sayi)>1){
                btn_onceki_fal.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * A non-cancelable spinner is created on every call, so the user waits until the request's
     * callback calls progresKapat.
     */
    private void progresGoster() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * dismiss can throw if the activity's window is already gone, so exceptions are swallowed. The
     * finally clause nulls the field, so repeated calls do nothing and the next progresGoster
     * starts fresh.
     */
    private void progresKapat() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ie) {

        } catch (Exception e) {

        }finally{
            progressDialog = null;
        }
    }

    /**
     * Sends the key, the fal id and the delete type; the result message comes back in the body's
     * getSonucGel entries.
     */
    private void falSilRequest(String falId, String tip){
        progresGoster();
        FalSilInterface retroInterface = RetroClient.getClient().create(FalSilInterface.class);
        Call<FalSilModel> call = retroInterface.getFalsil(androidKey, falId, tip);
        call.enqueue(new retrofit2.Callback<FalSilModel>() {
            @Override
            public void onResponse(Call<FalSilModel> call, Response<FalSilModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    falSilModelList = Arrays.asList(response.body());
                    String sonuc="0", sonucmesaji="";
                    // As in sonucYaz, only the last entry's sonuc and message survive the loop.
                    // With no entries, sonuc stays "0" and the message stays empty.
                    for(int i=0;i<falSilModelList.get(0).getSonucGel().size();i++){
                        sonuc=falSilModelList.get(0).getSonucGel().get(i).getSonuc();
                        sonucmesaji=falSilModelList.get(0).getSonucGel().get(i).getSonucmesaji();
                    }
                    // The info dialog appears only when sonuc is non-empty. Its OK button finishes
                    // and restarts this screen with the same intent, so sayfa resets to 0 and the
                    // list is fetched again.
                    if(!sonuc.matches("")) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KahveSonuc.this);
                        dialogBuilder.setTitle("Bilgi...");
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                startActivity(getIntent());
                            }
                        });
                        dialogBuilder.show();
                    }
                }
                else{
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(KahveSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu" + "\n" + "İnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }
            @Override
            public void onFailure(Call<FalSilModel> call, Throwable t) {
                Log.e("VERİLER","HATA=>"+t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(KahveSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    /**
     * When no interstitial has loaded yet, nothing is shown and the caller goes on to close the
     * screen anyway.
     */
    private void gecisYukle(){
        // Check the if ad is loaded
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    /**
     * Called once at startup and again after every close. Devices listed with addTestDevice
     * receive test interstitials.
     */
    private void requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B9C1A72E142137EDCA0178404AB49D2B")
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
