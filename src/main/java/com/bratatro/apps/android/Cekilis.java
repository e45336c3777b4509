package com.bratatro.apps.android;

import androidx.multidex.MultiDex;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bratatro.apps.android.api.RaffleApi;
import com.bratatro.apps.android.model.RaffleItem;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.LoadingDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Çekiliş ekranını temsil eden aktivitedir.
 */


public class Cekilis extends AppCompatActivity implements
        RewardedVideoAdListener,
        AlertDialogHelper.DialogListener {
    // Oturumdaki üye id'si / Member id from the session.
    String memberId = "";
    // [ADS] - RewardedVideoAd'ı tutacak obje.
    RewardedVideoAd rewardedAd;
    // Videoyu gösteren buton / Play video button.
    Button showVideoButton;
    // Instagram butonu / Instagram button.
    ImageButton instaButton;
    // WebView oluşturuldu / Web view.
    WebView webView;
    // SessionManager objesi / For shared preferences.
    SessionManager prefs;
    // SessionManager public metodundan map olarak elde edilen verileri tutmak için / Holds user data from SessionManager.
    HashMap<String, String> userData;
    // Custom AlertDialog Helper.
    AlertDialogHelper dialog;
    // Reklam yükleme deneme sayısı / Ad load attempts.
    Integer adLoadAttempts = 0;
    // Gösterilen diyalog kapatılınca aktivitenin de kapanması için / Whether closing the dialog should finish the activity.
    Boolean dialogShown = false;

    // Ödül kazanıldığında true olur / Set once the reward is earned.
    Boolean videoCompleted = false;
    // Alttaki üç veri web sayfasının başlığından parse edilir / Data from web page.
    String activeRaffle = "null",
            raffleId = "null",
            canJoin = "null";

    // Çekiliş kayıtları için liste / For the entries.
    List<RaffleItem> entries = new ArrayList<>();

    // Log etiketi / Log tag.
    private static String logTag = "CEKİLİS";

    // Reklam yükleyici
    private void loadRewardedAd() {
        adLoadAttempts++;
    // Sadece ilk denemede reklam yüklenir / Limit ad loading attempt.
        if (adLoadAttempts < 2) {
        // Video yüklenirken buton devre dışı bırakılır ve gri yapılır / Disable and grey out button.
            showVideoButton.setEnabled(false);
            showVideoButton.setText("video yükleniyor...");
            showVideoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_9));
            // Ad unit id :
            rewardedAd.loadAd("YOUR_AD_UNIT_ID",
            // Yükleyici / Ad request builder.
                    new AdRequest.Builder().build());
        } else {
            //  Yükleme başarısız olursa edilecekler / Do these when the video fails to load.
            dialog = new AlertDialogHelper(Cekilis.this);
            dialog.setListener(Cekilis.this);
            dialog.show("Şu anda size uygun bir video bulamadık.\nLütfen birkaç dakika sonra tekrar deneyin.",
                    "tamam", "tekrar dene", "", "", 2);
            dialogShown = true;
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e(logTag, "onRewardedVideoAdLeftApplication");
    }

    // Video ödül kazanılmadan kapatılırsa uyarı gösterilir / Warn when the video is closed before the reward.
    @Override
    public void onRewardedVideoAdClosed() {
        if (!videoCompleted) {
            adLoadAttempts = 0;
            dialog = new AlertDialogHelper(Cekilis.this);
            dialog.setListener(Cekilis.this);
            dialog.show("Video tamamlanmadı.\nÇekilişe katılma hakkı kazanabilmeniz için videonun tamamını izlemeniz gereklidir.",
                    "çıkış", "yeni video", "", "", 2);
            dialogShown = true;
        }
        Log.e(logTag, "onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e(logTag, "onRewardedVideoAdOpened");
    }

    // Video yüklendiğinde buton aktif edilir / Enable button when the video is loaded.
    @Override
    public void onRewardedVideoAdLoaded() {
        showVideoButton.setEnabled(true);
        showVideoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.yesil));
        showVideoButton.setText("videoyu izle");
        Log.e(logTag, "onRewardedVideoAdLoaded");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        MultiDex.install(this);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        loadRewardedAd();
        Log.e(logTag, "onRewardedVideoAdFailedToLoad : " + errorCode);
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e(logTag, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e(logTag, "onRewardedVideoCompleted");
    }

    // Reklam nesnesi aktiviteden ayrılır / Release the rewarded ad from this activity.
    @Override
    protected void onDestroy() {
        if (rewardedAd != null) {
            rewardedAd.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cekilis);

        // Oturum verileri alınır / Read session data.
        prefs = new SessionManager(getApplicationContext());
        userData = prefs.getUserDetails();
        memberId = userData.get("uye_id");

        // Bağlantıyı kontrol ettik / Check connectivity.
        Boolean isConnected = (new InternetControl()).checkNow(getApplicationContext());

        instaButton = (ImageButton) findViewById(R.id.btn_insta);
        instaButton.setOnClickListener(new InstagramClickListener(this));

        if (isConnected) {
            //  RewardedVideoAd objesini oluşturduk / Create RewardedVideoAd.
            rewardedAd = MobileAds.getRewardedVideoAdInstance(Cekilis.this);
        // [ADS] - Reward Listener entegre edildi / Set rewarded ad listener.
            rewardedAd.setRewardedVideoAdListener(this);

            // Çekilişin arayüzü web sayfasından gelmektedir / The layout comes from a web page.
            webView = (WebView) findViewById(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setAppCacheEnabled(false);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            webView.setWebViewClient(new Cekilis.RaffleWebViewClient(this));
            // WebView, web sayfasını istenen linkten yükler / Set URL to load in WebView.
            webView.loadUrl(RetroClient.BASE_URL + "cekilis.php?u=" + memberId );

            showVideoButton = (Button) findViewById(R.id.btnShowVideo);
        // Video yüklenene kadar buton kapalı kalır / Disabled until a video is loaded.
            showVideoButton.setEnabled(false);
            showVideoButton.setOnClickListener(new ShowVideoClickListener(this));
        } else {
            // İnternet yoksa uyarı diyaloğu gösterilir / If device not connected to internet it displays the AlertDialog.
            dialog = new AlertDialogHelper(Cekilis.this);
            dialog.setListener(Cekilis.this);
            dialog.show("İnternete bağlı değilsiniz.\nLütfen gerekli ayarları yaptıktan sonra tekrar deneyin.",
                    "tamam", "", "", "", 1);
            dialogShown = true;
        }
    }

    // WebViewClient sınıfı / Class for WebViewClient.
    public class RaffleWebViewClient extends WebViewClient {
        // Progress dialoğu yöneten sınıf / Loading dialog.
        private LoadingDialog loader = null;

        // Bu sınıfa constructor tanımladık / Constructor for WebViewClient.
        public RaffleWebViewClient(Context context) {
            loader = new LoadingDialog(Cekilis.this);
        }

        // Kendi sitemiz dışındaki linkler harici uygulamada açılır / Links outside our site are opened by another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String domain = Uri.parse(url).getHost();
            if(Uri.parse(RetroClient.BASE_URL).getHost().equals(domain)) {
                return false;
            }

        // Eğer link http ile başlamıyor ise başına ekliyoruz / If url doesn't start with http.
            String uri = url;
            if(!uri.toLowerCase().startsWith("http")) {
                uri = (("http://"+uri));
            }

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            startActivity(intent);

            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        }

        // LoadingDialog tekrar başlatılıyor / Show LoadingDialog.
        @Override
        public void onPageStarted(WebView viewPoint, String url, Bitmap favicon) {
        // Adresi konsolda gözlemliyoruz / Log URL.
            Log.d(logTag, "URL = " + url);
            super.onPageStarted(viewPoint, url, favicon);
            loader.show(false, "");
        }

        // Sayfa yüklendiğinde LoadingDialog kapatılır ve başlıktaki JSON okunur / Hide LoadingDialog and read the JSON in the page title.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            loader.dismiss();
            String webTitle = view.getTitle().toString();
            if (!"HATA".equals(webTitle)) {
                try {
                    JSONObject jsonObject = new JSONObject(view.getTitle().toString());
                    activeRaffle = jsonObject.getString("aktifCekilis");
                    raffleId = jsonObject.getString("cekilisID");
                    canJoin = jsonObject.getString("katilabilir");


                    if("null".equals(activeRaffle) && "null".equals(raffleId) && "null".equals(canJoin)) {
                        dialog = new AlertDialogHelper(Cekilis.this);
                        dialog.setListener(Cekilis.this);
                        dialog.show("Beklenmeyen hata!.\nLütfen daha sonra tekrar deneyin.",
                                "tamam", "", "", "", 1);
                        dialogShown = true;
                    } else if(Integer.parseInt(activeRaffle) > 0 && Integer.parseInt(canJoin) < 1) {
            // Aktif çekiliş var ama şu an katılamıyor / Active raffle, canJoin = 0.
                        dialog = new AlertDialogHelper(Cekilis.this);
                        dialog.setListener(Cekilis.this);
                        dialog.show("Videolar belirli aralıklarla izlenmelidir.\nLütfen birkaç dakika sonra tekrar deneyin.",
                                "tamam", "", "", "", 1);
                        dialogShown = true;
                    } else {
            // Normal akış / Normal flow.
                        loadRewardedAd();
                    }
                } catch (JSONException | NumberFormatException err) {
                    dialog = new AlertDialogHelper(Cekilis.this);
                    dialog.setListener(Cekilis.this);
                    dialog.show("Beklenmeyen hata!.\nLütfen daha sonra tekrar deneyin.",
                            "tamam", "", "", "", 1);
                    dialogShown = true;
                };
            } else {
                dialog = new AlertDialogHelper(Cekilis.this);
                dialog.setListener(Cekilis.this);
                dialog.show("Beklenmeyen hata!.\nLütfen daha sonra tekrar deneyin.",
                        "tamam", "", "", "", 1);
                dialogShown = true;
            }


        }
    }

    // Çekilişe katılım isteği gönderilir / Send the raffle entry.
    private void submitEntry(String userId, String rafflesId, String raffleText) {
        Toast toast = Toast.makeText(getApplicationContext(),"İşleminiz yapılıyor.\nUygulamayı kapatmayın!", Toast.LENGTH_LONG);
        View toastView = toast.getView();
        // Text toasts have no view from Android 11 on; the colours apply only where there is one.
        if (toastView != null) {
        toastView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.kirmizi));
        TextView toastMessage = (TextView) toastView.findViewById(android.R.id.message);
        toastMessage.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.beyaz));
        if( android.os.Build.VERSION.SDK_INT >= 17 ) {
            toastMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        }
        toast.show();
        RetroClient
        .getClient()
        // Raffle API.
        .create(RaffleApi.class)
        .joinRaffle(userId, rafflesId, raffleText)
                .enqueue(new RaffleCallback(this));

    }

    // Video izlenip ödül kazanıldığında katılım gönderilir / Send the entry once the reward is earned.
    @Override
    public void onRewarded(RewardItem rewardItem) {
        videoCompleted = true;
        submitEntry(memberId, raffleId, activeRaffle);
    }

    // Diyalog butonlarına tıklandığında ne olacağını belirtiyoruz / Select which dialog button to do.
    @Override
    public void onDialogResult(int actionId) {
        switch (actionId) {
            case 0:
        // Diyalog kapatılır ve aktiviteden çıkılır / Close dialog and finish.
                if (dialogShown) {
                    dialog.dismiss();
                    finish();
                }
                break;
            case 1:
                dialog.dismiss();
                dialogShown = false;
                adLoadAttempts = 0;
        // Reklam yeniden yüklenir / Reload ad.
                loadRewardedAd();
                break;
        }
    }
}
