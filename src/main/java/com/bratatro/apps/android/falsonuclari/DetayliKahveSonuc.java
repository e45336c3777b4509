/*
 * Shows a signed-in member's detailed coffee-reading result from the server, lets them step back
 * to the previous reading, delete the shown one or start a new reading, and serves banner and
 * interstitial ads. onCreate hides the result views, reads the member id from the session and,
 * when online, calls verileriGetir for page 0. The callback of verileriGetir hands the number of
 * returned rows to sonucYaz, which fills in and reveals the views. The field sayfa is the page
 * state shared by the previous button, the Up button and back, and each of them refetches through
 * verileriGetir. Deletion reads the id that sonucYaz wrote into tv_fal_id, sends it through
 * falSilRequest and restarts the activity, and every request runs between progresGoster and
 * progresKapat.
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
import com.bratatro.apps.android.RetroInterfaces.DetayliKahveInterface;
import com.bratatro.apps.android.RetroInterfaces.FalSilInterface;
import com.bratatro.apps.android.RetroModels.DetayliKahveModel;
import com.bratatro.apps.android.RetroModels.FalSilModel;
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

public class DetayliKahveSonuc extends AppCompatActivity {

    ActionBar actionBar;

    ScrollView sv_sonuc;
    LinearLayout ly_sonuc_yok;
    Button btn_k_baktir;
    Button btn_dk_baktir;
    Button btn_onceki_fal;
    ImageView iv_fincan;
    TextView tv_tarih, tv_fal_sonuc, tv_falci, tv_yorumlanan, tv_fal_id;
    ProgressDialog progressDialog;
    SessionManager session;

    String uye_id;
    Button btn_fal_sil;
    /**
     * Replaced in the delete confirmation with the id text from tv_fal_id, so this initial value
     * is never what falSilRequest receives.
     */
    String silinecekFalId = "";
    /**
     * Set to "3" just before falSilRequest and passed unchanged as its tip argument.
     */
    String silmeTip = "0";
    InterstitialAd mInterstitialAd;
    /**
     * Drawn once per activity instance from 0 to 9; gecisYukle only shows the interstitial when it
     * is 5, so roughly one opening in ten can show it.
     */
    int rasgeleSayi;
    /**
     * Holds only 0 or 1 here: the previous button, Up and back move between them, and it is sent
     * to the server as a string.
     */
    int sayfa = 0;
    String androidKey;

    /**
     * Wraps the single response body in a one-element list; sonucYaz always reads element 0.
     */
    private List<DetayliKahveModel> detayliKahveModelList = new ArrayList<>();
    private List<FalSilModel> falSilModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detaylikahvesonucu);
        Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("DetayliKahveSonuc");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Sent as the first argument of both server calls.
        androidKey = getResources().getString(R.string.androidKey);
        Random random = new Random();
        rasgeleSayi = random.nextInt(10);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Detaylı Kahve Falı Sonuçları");
        sv_sonuc = (ScrollView) findViewById(R.id.sv_sonuc);
        ly_sonuc_yok = (LinearLayout) findViewById(R.id.ly_sonuc_yok);
        btn_k_baktir = (Button) findViewById(R.id.k_baktir);
        btn_dk_baktir = (Button) findViewById(R.id.dk_baktir);
        btn_onceki_fal = (Button) findViewById(R.id.btn_onceki_fal);
        btn_fal_sil = (Button) findViewById(R.id.btn_fal_sil);
        iv_fincan = (ImageView) findViewById(R.id.iv_fincan);
        tv_tarih = (TextView) findViewById(R.id.tv_tarih);
        tv_fal_sonuc = (TextView) findViewById(R.id.tv_fal_sonuc);
        tv_falci = (TextView) findViewById(R.id.tv_falci);
        tv_yorumlanan = (TextView) findViewById(R.id.tv_yorumlanan);
        tv_fal_id = (TextView) findViewById(R.id.tv_fal_id);

        // Both panels and the pending-count line stay hidden until sonucYaz picks which to reveal,
        // so nothing half-filled shows while loading.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);

        reklamlarYukle();

        session = new SessionManager(getApplicationContext());
        // Read once here and reused by every fetch, including page switches.
        uye_id = session.getUserDetails().get("uye_id");
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        // When offline no fetch runs, so the result views stay hidden and only the toast appears.
        if (conn != false) {
            verileriGetir(String.valueOf(sayfa));
        } else {
            Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }

        // Toggles between the latest reading (page 0) and the previous one (page 1)
        btn_onceki_fal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        btn_k_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kahve = new Intent(getApplicationContext(), FotoluKahve.class);
                startActivity(kahve);
                // Closing this screen means back from the upload screen does not return to this
                // result.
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

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DetayliKahveSonuc.this);
                dialogBuilder.setTitle("Onaylayor musunuz?");
                dialogBuilder.setMessage("Fal sonucunuz kalıcı olarak silinecektir.");
                // Not cancelable, so only SİL or VAZGEÇ closes it; VAZGEÇ has a null listener and
                // just dismisses.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("SİL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The text comes from sonucYaz, which writes the shown reading's id into
                        // this view.
                        silinecekFalId = tv_fal_id.getText().toString();
                        silmeTip = "3";
                        falSilRequest(silinecekFalId, silmeTip);
                    }
                }).setNegativeButton("VAZGEÇ", null);

                dialogBuilder.show();
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading a new ad on close keeps one ready for the next gecisYukle call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // On page 1, Up goes back to page 0 and the activity stays open; only page 0
                // leaves the screen.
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
        // Reached for every item, including home after it was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back behaves the same as Up: on page 1 it returns to the latest reading instead of
        // leaving.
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
     * The parameter is the page as a string and shadows the field sayfa.
     */
    private void verileriGetir(String sayfa) {
        progresGoster();

        DetayliKahveInterface retroInterface = RetroClient.getClient().create(DetayliKahveInterface.class);
        Call<DetayliKahveModel> call = retroInterface.getFal(androidKey, uye_id, sayfa);
        call.enqueue(new retrofit2.Callback<DetayliKahveModel>() {
            @Override
            public void onResponse(Call<DetayliKahveModel> call, Response<DetayliKahveModel> response) {
                // Requires both a success code and a body, because the next lines dereference the
                // body through get(0).
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    detayliKahveModelList = Arrays.asList(response.body());
                    // Passing the row count means zero rows make sonucYaz keep its defaults and
                    // show the no-result panel.
                    sonucYaz(detayliKahveModelList.get(0).getSonucGel().size());

                } else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(DetayliKahveSonuc.this);
                    ad.setTitle("HATA!");
                    ad.setMessage("Bir sorun oluştu\nİnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<DetayliKahveModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(DetayliKahveSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    /**
     * Takes the row count of the loaded response, keeps the last row's fields and chooses between
     * the no-result panel and the result view from the finished-reading count. All counts arrive
     * as strings and go through Integer.parseInt.
     */
    private void sonucYaz(int size) {
        // Each reading starts from hidden panels, so paging shows only the panels of the reading shown.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);

        String falci = "";
        String tarih = "";
        String fal_sonucu = "";
        String fincan_url = "";
        String fal_sayi = "0";
        String yorumlanan_sayi = "0";
        String falId = "0";
        // Each pass overwrites the locals, so only the last row survives; with two rows the fields
        // of index 1 are shown.
        for (int i = 0; i < size; i++) {
            falci = detayliKahveModelList.get(0).getSonucGel().get(i).getFalci();
            tarih = detayliKahveModelList.get(0).getSonucGel().get(i).getTarih();
            fal_sonucu = detayliKahveModelList.get(0).getSonucGel().get(i).getFalSonucu();
            fincan_url = detayliKahveModelList.get(0).getSonucGel().get(i).getFincanUrl();
            fal_sayi = detayliKahveModelList.get(0).getSonucGel().get(i).getFalSayi();
            yorumlanan_sayi = detayliKahveModelList.get(0).getSonucGel().get(i).getYorumlananSayi();
            falId = detayliKahveModelList.get(0).getSonucGel().get(i).getFalId();
        }
        // Example: fal_sayi "0" shows the no-result panel, "1" shows the result without the
        // previous button, and "2" shows the result and the previous button.
        if (Integer.parseInt(fal_sayi) < 1) {
            ly_sonuc_yok.setVisibility(View.VISIBLE);

            // Readings still being interpreted are announced even when no finished reading exists
            // yet.
            if (Integer.parseInt(yorumlanan_sayi) > 0) {
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi + " yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");
            }
        } else {
            sv_sonuc.setVisibility(View.VISIBLE);
            tv_tarih.setText(tarih + "\nTarihli Fal Sonucunuz");
            // Ion loads the cup photo asynchronously and shows the coffee icon both while loading
            // and if loading fails.
            Ion.with(iv_fincan)
                    .placeholder(R.drawable.ic_kahve50)
                    .error(R.drawable.ic_kahve50)
                    .load("" + fincan_url);
            tv_fal_sonuc.setText(fal_sonucu);
            tv_falci.setText("Yorumlayan : " + falci);
            // Stores the id in a view so the delete dialog can read it back later.
            tv_fal_id.setText(falId);
            if (Integer.parseInt(yorumlanan_sayi) > 0) {
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi + " yorumlanıyor...\n(Yoğunluğa göre 3 saati bulabilir.)");
            }
            // The previous button only appears when more than one finished reading exists, since
            // page 1 needs a second one.
            if (Integer.parseInt(fal_sayi) > 1) {
                btn_onceki_fal.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sends the reading id and type to the delete endpoint and shows the server's message;
     * confirming that message restarts the screen.
     */
    private void falSilRequest(String falId, String tip) {
        progresGoster();

        FalSilInterface retroInterface = RetroClient.getClient().create(FalSilInterface.class);
        Call<FalSilModel> call = retroInterface.getFalsil(androidKey, falId, tip);
        call.enqueue(new retrofit2.Callback<FalSilModel>() {
            @Override
            public void onResponse(Call<FalSilModel> call, Response<FalSilModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();

                    falSilModelList = Arrays.asList(response.body());
                    String sonuc = "0";
                    String sonucmesaji = "";

                    // As in sonucYaz, the last row's sonuc and message win.
                    for (int i = 0; i < falSilModelList.get(0).getSonucGel().size(); i++) {
                        sonuc = falSilModelList.get(0).getSonucGel().get(i).getSonuc();
                        sonucmesaji = falSilModelList.get(0).getSonucGel().get(i).getSonucmesaji();

                    }
                    // matches("") is true only for an empty string, so the dialog shows for any
                    // non-empty sonuc; because sonuc starts as "0", a response with no rows still
                    // shows it, with an empty message.
                    if (!sonuc.matches("")) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DetayliKahveSonuc.this);
                        dialogBuilder.setTitle("Bilgi...");
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Restart the activity to reload the results
                                finish();
                                // Relaunching with the same intent creates a fresh instance, so
                                // sayfa returns to 0 and rasgeleSayi is drawn again.
                                startActivity(getIntent());
                            }
                        });

                        dialogBuilder.show();
                    }
                } else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(DetayliKahveSonuc.this);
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
                AlertDialog.Builder ad = new AlertDialog.Builder(DetayliKahveSonuc.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    private void progresGoster() {
        // Builds a new dialog on every call and replaces the field reference, which progresKapat
        // later dismisses.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }

    private void progresKapat() {
        // Any exception from dismiss is swallowed, and finally always clears the field, so a
        // second call does nothing.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ie) {
        } catch (Exception e) {

        } finally {
            progressDialog = null;
        }
    }

    /**
     * The banner is requested only when online; offline, the AdView gets no request.
     */
    private void reklamlarYukle() {
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn != false) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // Devices listed as test devices receive test ads instead of live ones; the same list
            // is repeated in requestNewInterstitial.
            AdRequest adRequest = new AdRequest.Builder().
                    addTestDevice("B8C52AB376149A0BD4AB24B9DFE7C0A0").
                    addTestDevice("8526C502F51BACBB44AEAF8E5E771EA2").
                    addTestDevice("BD16E24ACFA7BEB10D8CD42738577494").
                    addTestDevice("5EA62DD10C0A2F555E784CA675F6BD70").
                    addTestDevice("AD95748A0CAD190E2D724B1F420AA8BB").
                    addTestDevice("8F18051115546E3CA4221304336E1E00").
                    addTestDevice("49B9741B22F77FA93FCFBD9B0543A7BE").
                    addTestDevice("81B344AD391528EB8314BF3A4B34EF57").
                    build();
            mAdView.loadAd(adRequest);
        }

    }

    // Shows the interstitial only when loaded and the random number picked in onCreate is 5
    private void gecisYukle() {
        // show is only attempted once an ad has finished loading, so an early back press skips the
        // ad.
        if (mInterstitialAd.isLoaded()) {
            if (rasgeleSayi == 5) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Called once from onCreate and again after each close, so at most one interstitial load
     * follows each display.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice("B9C1A72E142137EDCA0178404AB49D2B").
                addTestDevice("B8C52AB376149A0BD4AB24B9DFE7C0A0").
                addTestDevice("8526C502F51BACBB44AEAF8E5E771EA2").
                addTestDevice("BD16E24ACFA7BEB10D8CD42738577494").
                addTestDevice("5EA62DD10C0A2F555E784CA675F6BD70").
                addTestDevice("AD95748A0CAD190E2D724B1F420AA8BB").
                addTestDevice("8F18051115546E3CA4221304336E1E00").
                addTestDevice("49B9741B22F77FA93FCFBD9B0543A7BE").
                addTestDevice("81B344AD391528EB8314BF3A4B34EF57").
                build();
        mInterstitialAd.loadAd(adRequest);
    }
}
