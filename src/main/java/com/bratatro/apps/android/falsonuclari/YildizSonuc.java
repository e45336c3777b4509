/*
 * Shows the signed-in user's star-reading (Yıldızname) results fetched from the server, with a way
 * to step back to the previous result, delete the shown one, or jump to other reading screens.
 * onCreate wires the views and ads, reads the member id from SessionManager and loads page 0
 * through verileriGetir. That Retrofit call hands its single response to sonucYaz, which fills the
 * views. The field sayfa is shared by the previous-result button, the action bar home item and the
 * back key, so all three switch between page 0 (latest) and page 1 (previous). Every server call
 * shows a blocking spinner through progresGoster, and its callback always closes it through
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
import com.bratatro.apps.android.RetroInterfaces.YildizSonucInterface;
import com.bratatro.apps.android.RetroModels.FalSilModel;
import com.bratatro.apps.android.RetroModels.YildizSonucuModel;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.Yildizname;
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
import retrofit2.Callback;
import retrofit2.Response;

public class YildizSonuc extends AppCompatActivity {

    /**
     * Replaced on every request by progresGoster and set back to null by progresKapat, so it
     * refers only to the spinner of the request in flight.
     */
    ProgressDialog progressDialog;
    ActionBar actionBar;
    TextView tv_tarih, tv_fal_sonuc, tv_falci, tv_yorumlanan, tv_fal_id;
    ScrollView sv_sonuc;
    LinearLayout ly_sonuc_yok;
    Button btn_k_baktir, btn_onceki_fal, btn_dk_baktir, btn_otarot_baktir, btn_fal_sil;
    SessionManager session;
    /**
     * silinecekFalId is copied from tv_fal_id just before a delete, and androidKey is sent as the
     * first argument of every API call.
     */
    String uye_id, silinecekFalId = "", silmeTip = "0", androidKey;
    /**
     * sayfa only ever holds 0 or 1, because every handler that changes it checks its current value
     * first; it is passed to the server as a string page number.
     */
    int sayfa = 0, rasgeleSayi = 0;
    InterstitialAd mInterstitialAd;

    /**
     * Holds the whole response body wrapped in a one-element list, so the readers always use index
     * 0.
     */
    private List<YildizSonucuModel> yildizSonucuModelList = new ArrayList<>();
    private List<FalSilModel> falSilModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yildizsonucu);
        // Reports a screen view to Google Analytics each time the activity is created.
        Tracker t = ((MyApplication) YildizSonuc.this.getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("YildizSonuc");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // api key yükle
        androidKey = getResources().getString(R.string.androidKey);
        // rastgele sayı üret
        rasgeleSayi = new Random().nextInt(10);

        // action bar
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Yıldızname Sonuçları");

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

        // All result views start hidden and are made visible only by sonucYaz once data arrives,
        // so a failed or skipped load leaves the screen empty.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);

        // reklamları yükle
        reklamlarYukle();

        // session yükle
        session = new SessionManager(getApplicationContext());
        // The member id must be read before verileriGetir runs, because the request sends uye_id.
        HashMap<String, String> user = session.getUserDetails();
        uye_id = user.get("uye_id");

        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        // With no connection only a toast is shown and no request is made, so the screen stays
        // blank until it is reopened.
        if (conn) {
            verileriGetir(String.valueOf(sayfa));
        } else {
            Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }


        btn_onceki_fal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles pages: on page 0 it loads page 1 and becomes "Geri"; on page
                // 1 it returns to page 0 and restores its label.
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
            public void onClick(View view) {
                // Each of these buttons opens another reading screen and finishes this one, so
                // pressing back there does not return here; only this one passes the member id,
                // under the key "uyeid".
                Intent yildiz = new Intent(getApplicationContext(), Yildizname.class);
                yildiz.putExtra("uyeid", uye_id);
                startActivity(yildiz);
                YildizSonuc.this.finish();
            }
        });

        btn_dk_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dkahve = new Intent(getApplicationContext(), DetayliKahve.class);
                startActivity(dkahve);
                YildizSonuc.this.finish();
            }
        });

        btn_otarot_baktir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent otarot = new Intent(getApplicationContext(), OzelTarotFali.class);
                otarot.putExtra("acilim", 1);
                startActivity(otarot);
                YildizSonuc.this.finish();
            }
        });

        btn_fal_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be dismissed by tapping outside, so the user must pick SİL or
                // VAZGEÇ; the null negative listener just closes it.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(YildizSonuc.this);
                dialogBuilder.setTitle("Onaylayor musunuz?");
                dialogBuilder.setMessage("Fal sonucunuz kalıcı olarak silinecektir.");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("SİL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id comes from tv_fal_id, which sonucYaz set for the result currently
                        // on screen, so the delete targets the shown page.
                        silinecekFalId = tv_fal_id.getText().toString();
                        silmeTip = "4";
                        falSilRequest(silinecekFalId, silmeTip);
                    }
                }).setNegativeButton("VAZGEÇ", null);
                dialogBuilder.show();
            }
        });

        // geçiş reklamı
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loads a new interstitial every time one is closed, so one is usually ready for the next
        // gecisYukle call.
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
                // On the previous page, home goes back to the latest result instead of leaving;
                // otherwise an interstitial is shown if loaded and the activity finishes. The
                // superclass result is returned in both cases.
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

    @Override
    public void onBackPressed() {
        // Same rule as the home item: back first returns from page 1 to page 0 and leaves only
        // from page 0.
        if (sayfa == 1) {
            sayfa--;
            verileriGetir(String.valueOf(sayfa));
            btn_onceki_fal.setText("ÖNCEKİ FALIM");
        } else {
            gecisYukle();
            super.onBackPressed();
        }
    }

    // fal sil request
    private void falSilRequest(String falId, String tip) {
        // loading göster
        progresGoster();
        // Sends the key, the result id and the delete type to the server; the callback closes the
        // spinner before showing any dialog.
        FalSilInterface retroInterface = RetroClient.getClient().create(FalSilInterface.class);
        Call<FalSilModel> call = retroInterface.getFalsil(androidKey, falId, tip);
        call.enqueue(new Callback<FalSilModel>() {
            @Override
            public void onResponse(Call<FalSilModel> call, Response<FalSilModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // loading kapat
                    progresKapat();
                    falSilModelList = Arrays.asList(response.body());
                    String sonuc = "0", sonucmesaji = "";
                    // Only the last entry of the result list is kept. If the list is empty, sonuc
                    // stays "0" and the message stays empty, so a dialog with no text is still
                    // shown.
                    for (int i = 0; i<falSilModelList.get(0).getSonucGel().size(); i++) {
                        sonuc = falSilModelList.get(0).getSonucGel().get(i).getSonuc();
                        sonucmesaji = falSilModelList.get(0).getSonucGel().get(i).getSonucmesaji();
                    }
                    // normal server sonucu
                    if (!sonuc.matches("")) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(YildizSonuc.this);
                        dialogBuilder.setTitle("Bilgi...");
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Finishing and then starting the same intent recreates the
                                // screen, which resets sayfa to 0 and reloads the list after the
                                // delete.
                                YildizSonuc.this.finish();
                                startActivity(YildizSonuc.this.getIntent());
                            }
                        });
                        dialogBuilder.show();
                    }
                } else {// if response fails (http errors 401, 404, 500)
                    // loading kapat
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(YildizSonuc.this);
                    ad.setTitle("HATA!");
                    String message = "Bir sorun oluştu\n"
                            +"İnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.";
                    ad.setMessage(message);
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<FalSilModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(YildizSonuc.this);
                ad.setTitle("BİLGİ");
                String message = "Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.";
                ad.setMessage(message);
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    // yıldız sonuç
    private void verileriGetir(String sayfa) {
        // loading göster
        progresGoster();
        YildizSonucInterface retroInterface = RetroClient.getClient().create(YildizSonucInterface.class);
        // Asks the server for this member's results on the given page; the parameter hides the
        // field of the same name, so the value passed in is what gets sent.
        Call<YildizSonucuModel> call = retroInterface.getYildizname(androidKey, uye_id, sayfa);
        call.enqueue(new Callback<YildizSonucuModel>() {
            @Override
            public void onResponse(Call<YildizSonucuModel> call, Response<YildizSonucuModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // loading kapat
                    progresKapat();
                    // Arrays.asList wraps the single body so that get(0) below is always valid
                    // once the body is non-null.
                    yildizSonucuModelList = Arrays.asList(response.body());
                    // sonuç yazdır
                    sonucYaz(yildizSonucuModelList.get(0).getSonucGel().size());
                } else {// if response fails (http errors 401, 404, 500)
                    // loading kapat
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(YildizSonuc.this);
                    ad.setTitle("HATA!");
                    String message = "Bir sorun oluştu\n"
                            +"İnternet bağlantınızı kontrol ettikten sonra tekrar deneyin.";
                    ad.setMessage(message);
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<YildizSonucuModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(YildizSonuc.this);
                ad.setTitle("BİLGİ");
                String message = "Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.";
                ad.setMessage(message);
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    // sonuç yazdır
    private void sonucYaz(int size) {
        // Each reading starts from hidden panels, so paging shows only the panels of the reading shown.
        ly_sonuc_yok.setVisibility(View.GONE);
        sv_sonuc.setVisibility(View.GONE);
        btn_onceki_fal.setVisibility(View.GONE);
        tv_yorumlanan.setVisibility(View.GONE);
        // Defaults matter: fal_sayi and yorumlanan_sayi start as "0", so a size of 0 leads to the
        // no-result layout with no pending note.
        String falci = "", tarih = "", fal_sonucu = "", fal_sayi="0", yorumlanan_sayi="0", falId = "0";
        String ad = "", ana_adi = "", dt = "";
        // Every entry overwrites the same locals, so only the last entry's values are displayed.
        for (int i = 0; i < size; i++) {
            falci = yildizSonucuModelList.get(0).getSonucGel().get(i).getFalci();
            tarih = yildizSonucuModelList.get(0).getSonucGel().get(i).getTarih();
            fal_sonucu = yildizSonucuModelList.get(0).getSonucGel().get(i).getFalSonucu();
            fal_sayi = yildizSonucuModelList.get(0).getSonucGel().get(i).getFalSayi();
            yorumlanan_sayi = yildizSonucuModelList.get(0).getSonucGel().get(i).getYorumlananSayi();
            ad = yildizSonucuModelList.get(0).getSonucGel().get(i).getAd();
            ana_adi = yildizSonucuModelList.get(0).getSonucGel().get(i).getAnaAdi();
            dt = yildizSonucuModelList.get(0).getSonucGel().get(i).getDt();
            falId = yildizSonucuModelList.get(0).getSonucGel().get(i).getFalId();
        }
        // Both counts must be decimal strings; Integer.parseInt throws NumberFormatException
        // otherwise. With fal_sayi "0" and yorumlanan_sayi "2", the empty layout appears with the
        // text "2 falınız şu anda yorumlanıyor...".
        if (Integer.parseInt(fal_sayi) < 1) {
            ly_sonuc_yok.setVisibility(View.VISIBLE);
            if (Integer.parseInt(yorumlanan_sayi) > 0) {
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi + " falınız şu anda yorumlanıyor...\nEn kısa sürede iletilecektir.");
            }
        } else {
            // Views are only turned visible here and never hidden again. For example, fal_sayi "3"
            // and yorumlanan_sayi "0" show the result and the previous-result button but no
            // pending note.
            sv_sonuc.setVisibility(View.VISIBLE);
            tv_tarih.setText(tarih + "\nTarihli Fal Sonucunuz\nİsim : " + ad + "\nAnne Adı : " + ana_adi + "\nDoğum Tarihi : " + dt);
            tv_fal_sonuc.setText(fal_sonucu);
            tv_falci.setText("Yorumlayan : " + falci);
            tv_fal_id.setText(falId);
            if (Integer.parseInt(yorumlanan_sayi) > 0) {
                tv_yorumlanan.setVisibility(View.VISIBLE);
                tv_yorumlanan.setText(yorumlanan_sayi + " falınız şu anda yorumlanıyor...\nEn kısa sürede iletilecektir.");
            }
            // The previous-result button appears only when more than one result exists, since page
            // 1 would otherwise be empty.
            if (Integer.parseInt(fal_sayi) > 1) {
                btn_onceki_fal.setVisibility(View.VISIBLE);
            }
        }
    }

    // loading göster
    private void progresGoster() {
        // A new dialog is created on every call instead of reusing the old one, and it cannot be
        // cancelled, so the user waits until progresKapat runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    // loading kapat
    private void progresKapat() {
        // dismiss can throw if the activity window is already gone when a late callback arrives;
        // such errors are ignored, and finally always clears the field so the next call starts
        // fresh.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            // yoksay
        } catch (final Exception e) {
            // yoksay
        } finally {
            progressDialog = null;
        }
    }

    // banner reklam
    private void reklamlarYukle() {
        InternetControl internetKontrol = new InternetControl();
        Boolean internetVarmi = internetKontrol.checkNow(getApplicationContext());
        // The banner is requested only when the connection check passes; otherwise the AdView is
        // left without a request.
        if (internetVarmi) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // The listed device ids receive test ads instead of live ones.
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

    // geçiş reklamı
    private void gecisYukle() {
        // Shows the interstitial only if one has finished loading; otherwise nothing happens and
        // the caller goes on leaving the screen.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void requestNewInterstitial() {
        // Same test-device list as the banner request plus one more id; it is called from onCreate
        // and again after each interstitial closes.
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
