/*
 * Shows the signed-in user's latest dream-interpretation result, with a one-step toggle to the
 * previous result, the option to delete the shown result, and shortcuts to other reading screens.
 * Startup reads the user id from SessionManager and calls verileriGetir, which runs an async
 * Retrofit request and hands the parsed body to sonucYaz to fill or hide the views. The sayfa
 * field is shared state: the previous-result button, the up arrow and the back key all read it to
 * decide whether to reload page 0 or leave. Deleting reads the id stored in tv_fal_id by sonucYaz,
 * so a result must have been displayed first.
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
import com.bratatro.apps.android.RetroInterfaces.FalSilInterface;
import com.bratatro.apps.android.RetroInterfaces.RuyaSonucInterface;
import com.bratatro.apps.android.RetroModels.FalSilModel;
import com.bratatro.apps.android.RetroModels.RuyaSonucModel;
import com.bratatro.apps.android.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity hosting the result screen; every network reply lands in a Retrofit callback and then
 * drives the views through sonucYaz or a dialog.
 */
public class OruyaSonuc extends AppCompatActivity {
    ActionBar actionBar;
    ScrollView sv_sonuc;
    LinearLayout ly_sonuc_yok;
    Button btn_k_baktir, btn_dk_baktir, btn_otarot_baktir, btn_onceki_fal, btn_fal_sil;
    TextView tv_tarih, tv_fal_sonuc, tv_falci, tv_yorumlanan, tv_fal_id;
    String androidKey;
    ProgressDialog progressDialog;
    String uye_id;
    SessionManager session;
    InterstitialAd mInterstitialAd;
    /**
     * Drawn once per activity instance in 0..9; gecisYukle shows the interstitial only when it
     * equals 5, so roughly one exit in ten can show an ad.
     */
    int rasgeleSayi;
    /**
     * Set from tv_fal_id only at the moment the user confirms deletion, then passed to
     * falSilRequest.
     */
    String silinecekFalId = "";
    String silmeTip = "0";
    /**
     * Page index sent to the server; the code only ever moves it between 0 (newest result) and 1
     * (the one before it).
     */
    int sayfa = 0;

    private List<FalSilModel> falSilModelList = new ArrayList<>();
    /**
     * Holds the single response body wrapped as a one-element list; sonucYaz reads element 0, so
     * it must be filled before sonucYaz runs.
     */
    private List<RuyaSonucModel> ruyaSonucuModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruya_sonucu);

        Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("OruyaSonuc");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        androidKey = getResources().getString(R.string.androidKey);

        // nextInt(10) returns 0 to 9 inclusive.
        rasgeleSayi = new Random().nextInt(10);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Rüya Yorumu Sonuçları");


        sv_sonuc = (ScrollView) findViewById(R.id.sv_sonuc);
        ly_sonuc_yok = (LinearLayout) findViewById(R.id.ly_sonuc_yok);
        btn_k_baktir = (Button) findViewById(R.id.k_baktir);
        btn_dk_baktir = (Button) findViewById(R.id.dk_baktir);
        btn_otarot_baktir = (Button) findViewById(R.id.otarot_baktir);
        btn_onceki_fal = (Button) findViewById(R.id.btn_onceki_fal);
        btn_fal_sil = (Button) findViewById(R.id.btn_fal_sil);
        tv_tarih = (TextView) findViewById(R.id.tv_tarih);
        tv_fal_sonuc = (TextView) findViewById(R.id.tv_fal_sonuc);
        tv_falci = (TextView) findViewById(R.id.tv_falci);
        tv_yorumlanan = (TextView) findViewById(R.id.tv_yorumlanan);
        tv_fal_id = (TextView) findViewById(R.id.tv_fal_id);

        // All result areas start hidden so nothing stale shows until sonucYaz decides which of
        // them to reveal.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);

        tv_yorumlanan.setVisibility(View.GONE);

        reklamlarYukle();

        session = new SessionManager(getApplicationContext());

        // get user data from session
        uye_id = session.getUserDetails().get("uye_id");

        // Check if device has internet connection
        InternetControl check = new InternetControl();
        // Without a connection no request is made, so the views stay hidden and only the toast
        // appears.
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn) {
            verileriGetir(String.valueOf(sayfa));
        }
        else {
            Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }

        btn_onceki_fal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two pages: from page 0 it loads page 1 and relabels the
                // button as a way back; from page 1 it returns to page 0. The label always
                // describes the action the next tap will perform.
                if(sayfa == 0) {
                    sayfa ++;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("Geri");
                }
                else{
                    sayfa --;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("ÖNCEKİ YORUM");
                }
            }
        });

        btn_k_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each shortcut starts another screen and finishes this one, so pressing back
                // there does not return here.
                Intent yildiz = new Intent(getApplicationContext(), DertDanis.class);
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
                // The target screen receives acilim as the int 1 through the intent extras.
                otarot.putExtra("acilim", 1);
                startActivity(otarot);
                finish();
            }
        });

        btn_fal_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so the user must pick SİL or VAZGEÇ; only SİL
                // reads the id and sends the delete request.
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OruyaSonuc.this);
                dialogBuilder.setTitle("Onaylayor musunuz?");
                dialogBuilder.setMessage("Rüya yorumunuz kalıcı olarak silinecektir.");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("SİL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        silinecekFalId = tv_fal_id.getText().toString();
                        // The delete endpoint receives this value as its tip argument alongside
                        // the result id.
                        silmeTip = "8";
                        falSilRequest(silinecekFalId, silmeTip);
                    }
                }).setNegativeButton("VAZGEÇ", null);
                dialogBuilder.show();
            }
        });

        // InterstitialAd oluştur
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Listener oluştur
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //Reklam kapandı, yenisini iste
                requestNewInterstitial();
            }
        });
        // Loads the first interstitial right away; the listener above loads a fresh one after each
        // close, because a shown interstitial is not shown again.
        requestNewInterstitial();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up-arrow handling mirrors onBackPressed: on page 1 it goes back to page 0 and
                // stays; otherwise it may show the interstitial and finishes the activity. The
                // call to super still runs after the switch.
                if(sayfa == 1){
                    sayfa --;
                    verileriGetir(String.valueOf(sayfa));
                    btn_onceki_fal.setText("ÖNCEKİ YORUM");
                }
                else{
                    gecisYukle();
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back from page 1 reloads page 0 instead of leaving; only on page 0 does it possibly show
        // an ad and then perform the default back action.
        if(sayfa == 1){
            sayfa --;
            verileriGetir(String.valueOf(sayfa));
            btn_onceki_fal.setText("ÖNCEKİ YORUM");
        }
        else {
            gecisYukle();
            super.onBackPressed();
        }
    }

    /**
     * Loads one page of results for the session user. A progress dialog covers the screen until a
     * callback closes it. Success goes to sonucYaz; an HTTP error or an empty body shows one
     * dialog, and a transport failure shows another.
     */
    private void verileriGetir(String sayfa){
        progresGoster();

        RuyaSonucInterface retroInterface = RetroClient.getClient().create(RuyaSonucInterface.class);
        Call<RuyaSonucModel> call = retroInterface.getRuyaSonucu(androidKey, uye_id, sayfa);
        call.enqueue(new Callback<RuyaSonucModel>() {
            @Override
            public void onResponse(Call<RuyaSonucModel> call, Response<RuyaSonucModel> response) {
                // Both checks are needed: a successful status can still carry a null body, which
                // would break the Arrays.asList and get(0) chain below.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    ruyaSonucuModelList = Arrays.asList(response.body());
                    // Passes the entry count so sonucYaz can loop over them; zero entries leaves
                    // its defaults in place, which show the no-result layout.
                    sonucYaz(ruyaSonucuModelList.get(0).getSonucGel().size());
                } else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(OruyaSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM",null);
                    ad.show();
                }

            }

            @Override
            public void onFailure(Call<RuyaSonucModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>"+t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(OruyaSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM",null);
                ad.show();
            }
        });
    }

    /**
     * Fills the screen from the stored response. The loop overwrites its locals on every pass, so
     * only the last entry's values are used; with size 0 the defaults remain. Counts arrive as
     * strings and must parse as integers. Example: fal_sayi "3" and yorumlanan_sayi "1" show the
     * result, the pending note with "1 yorumlanıyor..." and the previous-result button; fal_sayi
     * "0" shows only the no-result layout.
     */
    private void sonucYaz(int size){
        // Each reading starts from hidden panels, so paging shows only the panels of the reading shown.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);
        String falci = "";
        String tarih = "";
        String fal_sonucu = "";
        String fal_sayi = "0";
        String yorumlanan_sayi = "0";
        String falId = "0";

        for (int i = 0; i < size; i++) {
            falci=ruyaSonucuModelList.get(0).getSonucGel().get(i).getFalci();
            tarih=ruyaSonucuModelList.get(0).getSonucGel().get(i).getTarih();
            fal_sonucu=ruyaSonucuModelList.get(0).getSonucGel().get(i).getFalSonucu();
            fal_sayi=ruyaSonucuModelList.get(0).getSonucGel().get(i).getFalSayi();
            yorumlanan_sayi=ruyaSonucuModelList.get(0).getSonucGel().get(i).getYorumlananSayi();
            falId = ruyaSonucuModelList.get(0).getSonucGel().get(i).getFalId();
        }

        // With no finished interpretation the result scroll view stays hidden, but a pending count
        // is still reported.
        if(Integer.parseInt(fal_sayi) < 1){
            ly_sonuc_yok.setVisibility(View.VISIBLE);

            if(Integer.parseInt(yorumlanan_sayi) > 0){
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi+ " yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");
            }
        }
        else{
            sv_sonuc.setVisibility(View.VISIBLE);
            tv_tarih.setText(tarih + "\nTarihli Rüya Yorumunuz");
            tv_fal_sonuc.setText(fal_sonucu);
            tv_falci.setText("Yorumlayan : "+ falci);
            // Stored in a view rather than a field; the delete confirmation reads it back from
            // here.
            tv_fal_id.setText(falId);

            if(Integer.parseInt(yorumlanan_sayi) > 0){
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi+ " yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");
            }

            // The previous-result button appears only when at least two results exist, since page
            // 1 would otherwise be empty.
            if(Integer.parseInt(fal_sayi) > 1){
                btn_onceki_fal.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Sends a delete for one result id with the given tip and shows the server's message. On
     * confirmation of that message the activity finishes and restarts with its own intent, which
     * reloads page 0 from scratch.
     */
    private void falSilRequest(String falId, String tip){
        progresGoster();

        FalSilInterface retroInterface = RetroClient.getClient().create(FalSilInterface.class);
        Call<FalSilModel> call = retroInterface.getFalsil(androidKey, falId, tip);
        call.enqueue(new Callback<FalSilModel>() {
            @Override
            public void onResponse(Call<FalSilModel> call, Response<FalSilModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    falSilModelList = Arrays.asList(response.body());
                    String sonuc = "0";
                    String sonucmesaji = "";
                    // Like sonucYaz, only the last entry's sonuc and message survive the loop.
                    for (int i = 0; i < falSilModelList.get(0).getSonucGel().size(); i++) {
                        sonuc = falSilModelList.get(0).getSonucGel().get(i).getSonuc();
                        sonucmesaji = falSilModelList.get(0).getSonucGel().get(i).getSonucmesaji();
                    }

                    // The message dialog is skipped only when sonuc is empty; with no entries
                    // sonuc keeps its "0" default, so the dialog still appears with an empty
                    // message.
                    if (!sonuc.matches("")) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OruyaSonuc.this);
                        dialogBuilder.setTitle("Bilgi...");
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Restarting with the same intent reruns onCreate, which resets
                                // sayfa to 0 and fetches the list again without the deleted item.
                                finish();
                                startActivity(getIntent());
                            }
                        });
                        dialogBuilder.show();
                    }
                } else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(OruyaSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM",null);
                    ad.show();
                }

            }

            @Override
            public void onFailure(Call<FalSilModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>"+t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(OruyaSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM",null);
                ad.show();
            }
        });
    }




    /**
     * Creates a new non-cancelable spinner on every call, replacing any earlier reference; each
     * request pairs one call here with one progresKapat in its callback.
     */
    private void progresGoster(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Lütfen bekleyin...");
        progressDialog.setProgressStyle(progressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    /**
     * Dismisses the current progress dialog if it is still visible. Exceptions from dismiss are
     * swallowed so a callback arriving while the window is gone does not crash.
     */
    private void progresKapat(){
        try{
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }catch (final IllegalArgumentException e) {
            // ignore
        } catch (final Exception e) {
            // ignore
        } finally{
            // Clearing the reference in finally means a second close call finds null and does
            // nothing.
            progressDialog = null;
        }
    }
    /**
     * Loads the banner only when a connection exists; offline, the banner view is left without a
     * request.
     */
    private void reklamlarYukle() {
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn) {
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
    private void gecisYukle(){
        // The interstitial shows only if one has finished loading and the per-instance random draw
        // was 5; otherwise leaving proceeds with no ad.
        if(mInterstitialAd.isLoaded() && rasgeleSayi == 5) {
            mInterstitialAd.show();
        }
    }
    /**
     * Builds a fresh ad request with the listed test devices and starts loading the interstitial;
     * called once at startup and again after every close.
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
        // Loading is asynchronous, so isLoaded in gecisYukle stays false until this request
        // completes.
        mInterstitialAd.loadAd(adRequest);
    }
}
