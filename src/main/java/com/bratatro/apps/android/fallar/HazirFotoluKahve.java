/*
 * Runs a screen where a signed-in member sends a fortune request from a ready photo after choosing
 * gender, age, relationship and job. On create it loads the session, ads and a billing connection,
 * then asks the server for the member's fortune status; handleFortuneStatus either shows a
 * blocking message or fills the credit text and restores the saved profile. The send button checks
 * the choices, saves or clears the profile, and then opens either the early-fortune dialog or an
 * offer to spend points. Shared Boolean flags such as exitOnClose, clearSessionOnClose and
 * usePointsPending are set before a message dialog opens, and onDialogResult reads them to decide
 * what closing or confirming does.
 */
package com.bratatro.apps.android.fallar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostModels.HakPuanModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.api.FortuneSendRequest;
import com.bratatro.apps.android.api.ProfileRequest;
import com.bratatro.apps.android.model.CardItem;
import com.bratatro.apps.android.model.FortuneItem;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.ProfilGuncelle;
import com.bratatro.apps.android.FalSession;
import com.bratatro.apps.android.yardimcilar.LoadingDialog;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.yardimcilar.SocialLinker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.AccountPicker;
import com.hendraanggrian.appcompat.widget.SocialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HazirFotoluKahve extends AppCompatActivity implements PurchasesUpdatedListener, AlertDialogHelper.DialogListener, View.OnClickListener, FalFormu {
    Spinner genderSpinner;
    int selectedGender;
    Spinner ageSpinner;
    int selectedAge;
    Spinner relationshipSpinner;
    int selectedRelationship;
    Spinner jobSpinner;
    int selectedJob;
    CheckBox rememberCheckBox;
    Button facebookButton;
    Button sendFortuneButton;
    ImageButton instagramButton;
    TextView creditText;
    /**
     * Point price of an early fortune, taken from the earlyCost value in handleFortuneStatus and
     * shown in the points offer.
     */
    int fortunePointCost;
    /**
     * Daily sends left and points still held, both parsed from the status response; onClick uses
     * dailyLimitLeft to decide whether to offer points.
     */
    int dailyLimitLeft;
    int remainingFortunes;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    AdView bannerAd;
    SessionManager sessionStore;
    FalSession profileStore;
    AlertDialogHelper messageDialog;
    LoadingDialog loadingDialog;
    HashMap<String, String> userData;
    String memberId;
    Boolean hasSavedProfile;
    /**
     * Set just before a message dialog opens; onDialogResult checks them in this order when the
     * dialog closes with result 0: exitOnClose, then clearSessionOnClose, then usePointsPending.
     */
    Boolean exitOnClose = false;
    Boolean clearSessionOnClose = false;
    Boolean awaitingGoogleLogin = false;
    Boolean usePointsPending = false;
    /**
     * Becomes 1 only after the member accepts the points offer, and is sent to the server as a
     * string in sendFortune.
     */
    int pointsUsed = 0;
    int fortuneKey = 0;
    String productId = "erken_fal_3k";
    /**
     * 1 when the remember box is on; onClick saves the profile when it is 1 and clears it
     * otherwise.
     */
    int rememberFlag = 0;
    List<FortuneItem> fortuneList = new ArrayList<>();
    private BillingClient billingClient;
    List<CardItem> purchaseList = new ArrayList<>();
    /**
     * Read by onBackPressed; false while a purchase flow is open, and true again once
     * showPurchaseMessage reports the result.
     */
    Boolean backEnabled = true;
    SocialTextView forumInfoText;

    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

    /**
     * Not cancelable, so the member must use one of its two buttons; both listeners get the dialog
     * so they can dismiss it.
     */
    private void showEarlyFortuneDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View rootView = getLayoutInflater().inflate(R.layout.erkenfal_dialog, null);
        builder.setView(rootView);
        Button neverBtn = (Button) rootView.findViewById(R.id.btn_erken_gelmesin);
        Button laterBtn = (Button) rootView.findViewById(R.id.btn_erken_gelsin);
        AlertDialog fallarDialog = builder.create();
        fallarDialog.show();
        neverBtn.setOnClickListener(new EarlyFortuneDeclineListener(this, fallarDialog));
        laterBtn.setOnClickListener(new EarlyFortuneAcceptListener(this, fallarDialog));
    }

    /**
     * The loading dialog opened here stays up until FortuneStatusCallback handles the reply, which
     * is expected to reach handleFortuneStatus.
     */
    private void fetchFortuneStatus() {
        loadingDialog = new LoadingDialog(HazirFotoluKahve.this);
        loadingDialog.show(false, "");
        RetroClient.getClient().create(ProfileRequest.class)
                .getFortuneStatus(memberId, "1")
                .enqueue(new FortuneStatusCallback(this));
    }

    // Durum bilgisi mesajı gösteriliyor ve ekran kapatılacak
    final void showPurchaseMessage(String message) {
        messageDialog = new AlertDialogHelper(this);
        messageDialog.setListener(this);
        // Sets exitOnClose, so pressing "tamam" in this dialog closes the screen through
        // onDialogResult, and back is allowed again.
        messageDialog.show(message, "tamam", "", "", "", 1);
        sendFortuneButton.setEnabled(true);
        exitOnClose = true;
        backEnabled = true;
    }

    // Mağazadan satın alma işlemini başlat
    void launchPurchaseFlow(String prodId) {
        // Back is blocked until the purchase result arrives in onPurchasesUpdated, so the member
        // cannot leave during payment.
        backEnabled = false;
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(prodId)
                .setType("inapp")
                .build();

        billingClient.launchBillingFlow(HazirFotoluKahve.this, flowParams);
    }

    // InApp billing client bağlantısını kur
    private void setupBillingClient() {
        // iap buton devre disi!!!
        sendFortuneButton.setEnabled(false);
        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(this);
        // The activity itself receives purchase results through onPurchasesUpdated.
        billingClientBuilder.setListener(this);
        billingClient = billingClientBuilder.build();
        billingClient.startConnection(new BillingStateListener(this));
    }

    private void startGoogleAccountPicker() {
        Toast.makeText(getApplicationContext(), "Lütfen bekleyin...", Toast.LENGTH_SHORT).show();
        Intent googlePicker = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
        try {
            // Request code 123 must match the check in onActivityResult, which handles the chosen
            // account.
            startActivityForResult(googlePicker, 123);
        } catch (ActivityNotFoundException e) {
            messageDialog = new AlertDialogHelper(HazirFotoluKahve.this);
            messageDialog.setListener(HazirFotoluKahve.this);
            messageDialog.show("Google Play Service veya Google Play uygulamalarınızın yüklü ve güncel olduğunu kontrol edip tekrar deneyiniz.", "tamam", "", "", "", 1);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        MultiDex.install(this);
    }

    public void hatirla(View v) {
        // Any other view id is ignored; only the remember box changes rememberFlag, 1 when checked
        // and 0 when not.
        boolean checked = ((CheckBox) v).isChecked();
        switch (v.getId()) {
            case R.id.hatirla_checkbox:
                if (checked)
                    rememberFlag = 1;
                else
                    rememberFlag = 0;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /* Mail ID secimi sonrasi gelenler */
        if (requestCode == 123) {
            // Google hesap secimi tamam. Girilecek.
            if (resultCode == RESULT_OK) {
                Log.e("HAZIRFOTOLU", "ACCOUNT NAME : " + data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
                // The account name is used as the new email only if it matches Android's email
                // pattern; otherwise an error dialog asks for another choice.
                if (Patterns.EMAIL_ADDRESS.matcher(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)).matches()) {
                    Log.e("HAZIRFOTOLU", "MAİL ADRESİ GEÇERLİ");
                    String mailAddress = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    // mail adresini uye_id'ye gore guncelle
                    new ProfilGuncelle(HazirFotoluKahve.this, "3", memberId, "", "", mailAddress, "").guncelle();
                } else {
                    messageDialog = new AlertDialogHelper(HazirFotoluKahve.this);
                    messageDialog.setListener(HazirFotoluKahve.this);
                    messageDialog.show("Bu email adresi geçersiz görünüyor.\nLütfen geçerli bir adres seçiniz.", "tamam", "", "", "", 1);
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Lütfen mail adresinizi güncelleyiniz.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While backEnabled is false the press is ignored, which keeps the member on the screen
        // during a purchase.
        if (backEnabled)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hazir_fotolu_kahve);

        sessionStore = new SessionManager(getApplicationContext());
        userData = sessionStore.getUserDetails();
        // memberId from the session is used in every server request made here, so it must be
        // present before fetchFortuneStatus or sendFortune runs.
        memberId = userData.get("uye_id");
        profileStore = new FalSession(getApplicationContext());

        // Add banner ad
        bannerAd = (AdView) findViewById(R.id.rl_dkahve_reklam);
        new AdLoader(HazirFotoluKahve.this).loadBanner(bannerAd);

        interstitialAd = new AdLoader(HazirFotoluKahve.this).loadInterstitial();

        relationshipSpinner = (Spinner) findViewById(R.id.spinner_iliski);
        ageSpinner = (Spinner) findViewById(R.id.spinner_yas);
        genderSpinner = (Spinner) findViewById(R.id.spinner_cinsiyet);
        jobSpinner = (Spinner) findViewById(R.id.spinner_meslek);
        rememberCheckBox = (CheckBox) findViewById(R.id.hatirla_checkbox);

        facebookButton = (Button) findViewById(R.id.btn_fbpage_like);
        sendFortuneButton = (Button) findViewById(R.id.btn_falgonder);
        instagramButton = (ImageButton) findViewById(R.id.btn_insta);
        facebookButton.setOnClickListener(HazirFotoluKahve.this);
        sendFortuneButton.setOnClickListener(HazirFotoluKahve.this);
        instagramButton.setOnClickListener(HazirFotoluKahve.this);
        creditText = (TextView) findViewById(R.id.tv_kredi_yaz);
        forumInfoText = (SocialTextView) findViewById(R.id.tv_fal_forum_bilgi);
        forumInfoText.setOnMentionClickListener(new MentionClickListener(this));
        forumInfoText.setOnHashtagClickListener(new HashtagClickListener(this));

        // InApp billing client baglantisi hazirlaniyor
        setupBillingClient();

        // internet baglantisi varsa bilgileri yukle
        if (new InternetControl().checkNow(getApplicationContext())) {
            // The spinner listeners are attached only when online, so without a connection no
            // choice is recorded and the screen closes through the message dialog.
            genderSpinner.setOnItemSelectedListener(new GenderSelectListener(this));
            ageSpinner.setOnItemSelectedListener(new AgeSelectListener(this));
            relationshipSpinner.setOnItemSelectedListener(new RelationshipSelectListener(this));
            jobSpinner.setOnItemSelectedListener(new JobSelectListener(this));
            // Falın durumu çekiliyor
            fetchFortuneStatus();
        } else {
            messageDialog = new AlertDialogHelper(HazirFotoluKahve.this);
            messageDialog.setListener(HazirFotoluKahve.this);
            messageDialog.show("İnternete bağlı değilsiniz.\nGerekli ayarları yaptıktan sonra tekrar deneyiniz.", "tamam", "", "", "", 1);
            exitOnClose = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the member offline in the session and reads it back so the log shows the stored
        // value.
        sessionStore.cevrimici("0");
        userData = sessionStore.getUserDetails();
        Log.e("HAZIRFOTOLU", "ON PAUSE - CEVRİMİÇİ : " + userData.get("cevrimici"));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));
        // Marks the member online again on every resume, mirroring onPause.
        sessionStore.cevrimici("1");
        userData = sessionStore.getUserDetails();
        Log.e("HAZIRFOTOLU", "ON RESUME - CEVRİMİÇİ : " + userData.get("cevrimici"));
    }

    void sendFortune(String pursedId) {
        // This loading dialog is cancelable and shows a sending message; FortuneSendCallback
        // handles the reply.
        loadingDialog = new LoadingDialog(HazirFotoluKahve.this);
        loadingDialog.show(true, "falınız gönderiliyor...");
        RetroClient.getClient().create(FortuneSendRequest.class)
                .sendFortune("", memberId,
                        String.valueOf(pointsUsed),
                        String.valueOf(fortuneKey),
                        String.valueOf(selectedRelationship),
                        "0",
                        pursedId,
                        String.valueOf(selectedJob))
                .enqueue(new FortuneSendCallback(HazirFotoluKahve.this));
    }

    private void showErrorMessage(String message) {
        messageDialog = new AlertDialogHelper(HazirFotoluKahve.this);
        messageDialog.setListener(HazirFotoluKahve.this);
        messageDialog.show(message, "tamam", "", "", "", 1);
        // Re-enables the send button that onClick turned off, so the member can fix the choice and
        // try again.
        sendFortuneButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_falgonder:
                // The button is turned off first so a second tap cannot start another send; each
                // branch below either shows a dialog that re-enables it or opens the next dialog.
                sendFortuneButton.setEnabled(false);
                if (selectedGender < 1) {
                    showErrorMessage("Lütfen cinsiyet bilginizi seçiniz!");
                } else if (selectedAge < 16) {
                    showErrorMessage("Lütfen yaş bilginizi seçiniz!");
                } else if (selectedRelationship < 1) {
                    showErrorMessage("Lütfen ilişki durumunuzu seçiniz!");
                } else if (selectedJob < 1) {
                    showErrorMessage("Lütfen mesleğinizi seçiniz!");
                } else {
                    // Hatırla seçili ise kullanıcı verisini güncelle
                    if (rememberFlag == 1) {
                        profileStore.createSessionKahve(String.valueOf(selectedRelationship),
                                String.valueOf(selectedAge - 15),
                                String.valueOf(selectedGender),
                                String.valueOf(selectedJob));
                    } else {
                        // Kullanıcı verisini sıfırla
                        profileStore.clearKahve();
                    }
                    // Eğer fal bakma limiti bittiyse
                    if (dailyLimitLeft < 1 && pointsUsed == 0) {
                        messageDialog = new AlertDialogHelper(HazirFotoluKahve.this);
                        messageDialog.setListener(HazirFotoluKahve.this);
                        messageDialog.show("Günlük fal baktırma limitiniz dolmuştur.\nDilerseniz " + String.valueOf(fortunePointCost) + " FDPuanı kullanarak falınızı gönderebilirsiniz.", "istemiyorum", "puanı kullan", "", "", 2);
                        usePointsPending = true;
                    } else {
                        showEarlyFortuneDialog();
                    }
                }
                break;
            case R.id.btn_fbpage_like:
                // Both social buttons open an outside page and leave the send flow unchanged.
                new SocialLinker(getApplicationContext()).open("facebook");
                break;
            case R.id.btn_insta:
                new SocialLinker(getApplicationContext()).open("instagram");
                break;
        }
    }

    @Override
    public void onDialogResult(int result) {
        switch (result) {
            // kapat
            case 0:
                // Result 0 is the close button; exitOnClose wins over the other flags, and a
                // declined points offer also shows the interstitial and finishes.
                messageDialog.dismiss();
                if (exitOnClose) {
                    new AdLoader(HazirFotoluKahve.this).showInterstitial(interstitialAd);
                    finish();
                } else if (clearSessionOnClose) {
                    sessionStore.logoutUser();
                } else if (usePointsPending) {
                    new AdLoader(HazirFotoluKahve.this).showInterstitial(interstitialAd);
                    finish();
                }
                // Both pending flags are cleared and the button turned back on whichever branch
                // ran, so a later dialog starts from a clean state.
                awaitingGoogleLogin = false;
                usePointsPending = false;
                sendFortuneButton.setEnabled(true);
                break;
            // Evet
            case 1:
                messageDialog.dismiss();
                // Result 1 is the confirm button; it acts only when a Google login or a points
                // send is pending, and otherwise just closes the dialog.
                if (awaitingGoogleLogin) {
                    startGoogleAccountPicker();
                } else if (usePointsPending) {
                    // Marks the send as paid with points, then sends with no purchase id.
                    pointsUsed = 1;
                    sendFortune("");
                }
                break;
        }
    }

    /* Satın alma işlemi sonucu burada yakalanıyor */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // 0: başarılı, 1: kullanıcı iptal etti
        if (responseCode == 0 && purchases != null) {
            Toast.makeText(MyApplication.getAppContext(), "İŞLEM DEVAM EDİYOR\nLÜTFEN BEKLEYİN...", Toast.LENGTH_SHORT).show();
            for (Purchase purchase : purchases) {
                // Each purchase is consumed one by one; PurchaseCallback gets the purchase so it
                // can continue with it after consumption.
                billingClient.consumeAsync(purchase.getPurchaseToken(), new PurchaseCallback(this, purchase));
            }
        } else if (responseCode == 1) {
            showPurchaseMessage("Satın alma işlemi iptal edildi.");
        } else {
            showPurchaseMessage("Satın alma işlemi başarısız oldu.\nGoogle Play hesabınızı ve ödeme yöntemi ayarlarınızı kontrol ettikten sonra tekrar deneyiniz.");
        }
    }

    final void handleFortuneStatus(String statusMsg, String requestFlag, String points,
                                   String dailyLeft, String dailyLimit, String remaining, String bakiyor,
                                   String earlyFortune, String earlyCost) {
        // All values come from the server as strings; a non-numeric value makes Integer.parseInt
        // throw a NumberFormatException.
        int flag = Integer.parseInt(requestFlag);
        switch (flag) {
            case 0:
                // Flag 0 shows the server's message as is; with earlyFortune above 0 closing the
                // dialog logs the member out, otherwise it closes the screen.
                if (Integer.parseInt(earlyFortune) > 0) {
                    messageDialog = new AlertDialogHelper(HazirFotoluKahve.this);
                    messageDialog.setListener(HazirFotoluKahve.this);
                    messageDialog.show(statusMsg, "tamam", "", "", "", 1);
                    clearSessionOnClose = true;
                } else {
                    messageDialog = new AlertDialogHelper(HazirFotoluKahve.this);
                    messageDialog.setListener(HazirFotoluKahve.this);
                    messageDialog.show(statusMsg, "tamam", "", "", "", 1);
                    exitOnClose = true;
                }
                break;
            default:
                // The price is stored first because the limit check below compares the remaining
                // value against it.
                fortunePointCost = Integer.parseInt(earlyCost);
                // A fortune still being read blocks a new one, and the screen closes when the
                // message is dismissed.
                if (Integer.parseInt(bakiyor) > 0) {
                    messageDialog = new AlertDialogHelper(HazirFotoluKahve.this);
                    messageDialog.setListener(HazirFotoluKahve.this);
                    messageDialog.show("Şu an bakılmakta olan bir falınız var.\nYoğunluğun azaltılması maksadıyla bu fal yorumlanmadan yeni fal gönderemezsiniz.", "tamam", "", "", "", 1);
                    exitOnClose = true;
                } else if (Integer.parseInt(dailyLeft) < 1 && Integer.parseInt(remaining) < fortunePointCost) {
                    messageDialog = new AlertDialogHelper(HazirFotoluKahve.this);
                    messageDialog.setListener(HazirFotoluKahve.this);
                    messageDialog.show("Günlük fal baktırma limitiniz dolmuştur.\nYeni günde limitiniz yenilenecektir.", "tamam", "", "", "", 1);
                    exitOnClose = true;
                } else {
                    dailyLimitLeft = Integer.parseInt(dailyLeft);
                    remainingFortunes = Integer.parseInt(remaining);
                    // Shows points against the daily limit, for example "2 / 5".
                    creditText.setText(points + " / " + dailyLimit);

                    hasSavedProfile = profileStore.isKahve();
                    if (hasSavedProfile) {
                        HashMap<String, String> profileData = profileStore.getSessionsKahve();
                        String cinsiyet = profileData.get("cinsiyet");
                        String yas = profileData.get("yas");
                        String iliski = profileData.get("iliski_normal");
                        String meslek = profileData.get("meslek");
                        // Saved values are used directly as spinner positions; a saved value that
                        // is not numeric makes parseInt throw.
                        genderSpinner.setSelection(Integer.parseInt(cinsiyet));
                        ageSpinner.setSelection(Integer.parseInt(yas));
                        relationshipSpinner.setSelection(Integer.parseInt(iliski));
                        jobSpinner.setSelection(Integer.parseInt(meslek));
                        // hatırla kutusunun durumunu değiştir
                        boolean currentState = rememberCheckBox.isChecked();
                        // The box is flipped from its current state, while rememberFlag is set to
                        // 1 whatever the box now shows.
                        rememberCheckBox.setChecked(!currentState);
                        rememberFlag = 1;
                    }
                }
                break;
        }
    }

    @Override
    public void secimYapildi(int spinnerId, int secim) {
        switch (spinnerId) {
            case R.id.spinner_cinsiyet: selectedGender = secim; break;
            case R.id.spinner_yas: selectedAge = secim > 0 ? secim + 15 : 0; break;
            case R.id.spinner_iliski: selectedRelationship = secim; break;
            case R.id.spinner_meslek: selectedJob = secim; break;
        }
    }

    // HakPuanKahve.php cevabı handleFortuneStatus'a gider; bağlantı hatasında tamam ekranı kapatır.
    @Override
    public void falHakkiCevabi(HakPuanModel cevap) {
        loadingDialog.dismiss();
        if (cevap == null) {
            showPurchaseMessage("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
        } else {
            handleFortuneStatus(cevap.getSonucmesaji(), cevap.getSonuc(), cevap.getFalHakkiString(), cevap.getFalHakkiInt(),
                    cevap.getPuanMesaji(), cevap.getPuan(), cevap.getBakilanFal(), cevap.getBanli(), cevap.getPuanBedeli());
        }
    }

    @Override
    public void odemeBaglandi(int sonuc) {
        sendFortuneButton.setEnabled(true);
    }

    @Override
    public void tuketildi(Purchase satinAlma, int sonuc) {
        if (sonuc == BillingClient.BillingResponse.OK) {
            sendFortune(satinAlma.getPurchaseToken());
        } else {
            showPurchaseMessage("Satın alma işlemi tamamlanamadı.\nLütfen daha sonra tekrar deneyiniz.");
        }
    }

    // Gönderim cevabı: 1 gönderildi (tamam ekranı kapatır), 2 oturum geçersiz (çıkış), diğerleri mesaj.
    @Override
    public void gonderimSonucu(SonucSonucMesajiModel cevap) {
        loadingDialog.dismiss();
        backEnabled = true;
        if (cevap == null) {
            showErrorMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
        } else if (cevap.getSonuc().equals("1")) {
            showPurchaseMessage(cevap.getSonucmesaji());
        } else {
            showErrorMessage(cevap.getSonucmesaji());
            clearSessionOnClose = cevap.getSonuc().equals("2");
        }
    }
}
