/*
 * Collects the user's profile choices, a chosen commentator and a question, then submits the
 * question either by spending credits or through a Play in-app purchase. Dialogs are shared, and
 * what the first button does in onDialogResult depends on the flags finishOnClose,
 * resetSessionOnClose, creditPaymentPending and emailRequested. On the credit path,
 * loadFortuneTellers("1", "1", cost) runs, and a credit answer of "2" then calls sendFortune("1").
 * On the purchase path, purchaseProduct leads to onPurchasesUpdated, which consumes each purchase;
 * tuketildi then calls sendFortune with the purchase token. Both paths end in gonderimSonucu,
 * which sets the flags that decide whether closing the dialog finishes the screen or logs out.
 */
package com.bratatro.apps.android.fallar;

import androidx.multidex.MultiDex;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostModels.KrediGetirModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.api.ApiService;
import com.bratatro.apps.android.model.CardItem;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dert danışma ekranı: kullanıcı cinsiyet, yaş, ilişki durumu, meslek ve yorumcu seçip sorusunu yazar;
 * kredisi yetiyorsa kredisiyle, yetmiyorsa uygulama içi satın alma ile gönderir.
 */
public class DertDanis extends AppCompatActivity implements PurchasesUpdatedListener, AlertDialogHelper.DialogListener, View.OnClickListener, FalFormu {

    EditText editQuestion;
    CheckBox checkRemember;
    Button btnSend;
    TextView tvCredit;

    ImageButton btnInstagram;
    Button btnFacebook;
    SessionManager session;
    HashMap<String, String> userData;

    HashMap<String, String> settings;
    FalSession fortuneApi;
    AdView adView;
    AlertDialogHelper dialogHelper;

    LoadingDialog progressHelper;
    Spinner spinnerFortuneTellers;
    Spinner spinnerRelationship;
    Spinner spinnerAge;
    Spinner spinnerGender;
    Spinner spinnerProfession;

    String userId;
    String question;
    /**
     * Set to 1 by the remember checkbox or by a restored profile in krediCevabi, and to 0
     * otherwise. On send, 1 saves the spinner choices and 0 clears any saved ones.
     */
    int rememberFlag = 0;
    /**
     * These ids hold spinner positions set in secimYapildi. Position 0 means nothing is chosen,
     * which is why onClick rejects values below 1.
     */
    int commentatorId;
    int genderId;

    int relationshipId;
    /**
     * Stored as position + 15, so position 1 gives 16 and position 0 stays 0.
     */
    int age;
    int professionId;
    Boolean unusedFlag;

    /**
     * Holds the sku of the selected commentator, not an address, and is used as the in-app product
     * id in purchaseProduct.
     */
    String accountEmail = null;
    /**
     * The balance parsed from a credit answer of "1" or "2", compared with requiredCredits on
     * send.
     */
    int credits = 0;
    /**
     * Indexed by the fortune teller spinner position. secimYapildi reads kredi and sku at that
     * same index, so the spinner entries must line up with this list.
     */
    List<CardItem> commentators = new ArrayList<CardItem>();
    /**
     * Sent unchanged as the extra count with each submission.
     */
    int extraCount = 0;
    /**
     * The cost of the selected commentator, used both for the credit check and in the submission.
     */
    int requiredCredits = 0;
    /**
     * When true, the first dialog button finishes the activity. onDialogResult checks this before
     * resetSessionOnClose and creditPaymentPending.
     */
    Boolean finishOnClose = false;
    Boolean resetSessionOnClose = false;
    Boolean emailRequested = false;
    /**
     * True while the credits-or-buy dialog is open, so button 0 starts a purchase and button 1
     * spends credits.
     */
    Boolean creditPaymentPending = false;
    /**
     * Cleared while a purchase runs, so back presses are ignored until a purchase result or a
     * submission result restores it.
     */
    Boolean canExit = true;
    private BillingClient billingClient;

    // Bildirim yayınlarını dinleyen alıcı.
    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

    /**
     * Attached to the fortune teller spinner only after krediCevabi has filled it with
     * commentators.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new SpinnerSelectListener(this);

    // Checkbox İÇİN
    public void hatirla(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();
        // Check which checkbox was clicked
        if (view.getId() == R.id.hatirla_checkbox) if (checked) rememberFlag = 1;
        else rememberFlag = 0;
    }

    // Pick a Google account
    private void requestGoogleAccount() {
        Toast.makeText(getApplicationContext(), "Lütfen bekleyin...", Toast.LENGTH_SHORT).show();
        // Only accounts of Google type.
        String[] accountTypes = new String[]{"com.google"};
        // Offers only Google-type accounts, with no preselected account and alwaysPromptForAccount
        // false.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, accountTypes, false, null, null, null, null);
        try {
            // Request code 123 is matched again in onActivityResult.
            startActivityForResult(intent, 123);
        } catch (ActivityNotFoundException errorCode) {
            // Raised when no activity can handle the picker intent, so a hint dialog is shown
            // instead of crashing.
            dialogHelper = new AlertDialogHelper(this);
            dialogHelper.setListener(this);
            dialogHelper.show("Google Play Service veya Google Play uygulamalarınızın yüklü ve güncel olduğunu kontrol edip tekrar deneyiniz.", "tamam", "", "", "", 1);
        }
    }

    public DertDanis() {
    }

    /**
     * onClick disables send and the commentator spinner before validating, so every failed check
     * passes through here to enable them again.
     */
    private void showDialog(String message) {
        dialogHelper = new AlertDialogHelper(this);
        dialogHelper.setListener(this);
        dialogHelper.show(message, "tamam", "", "", "", 1);

        btnSend.setEnabled(true);
        spinnerFortuneTellers.setEnabled(true);
    }

    /**
     * Used after purchase failures: it enables the controls again, makes the OK button close the
     * screen and allows back navigation again.
     */
    final void showDialogAndEnableSend(String message) {
        dialogHelper = new AlertDialogHelper(this);
        dialogHelper.setListener(this);
        dialogHelper.show(message, "tamam", "", "", "", 1);

        btnSend.setEnabled(true);
        spinnerFortuneTellers.setEnabled(true);
        finishOnClose = true;
        canExit = true;
    }

    /**
     * The argument is the product sku despite its name. canExit stays false until
     * onPurchasesUpdated or a later step reports back.
     */
    private void purchaseProduct(String email) {
        canExit = false;
        BillingFlowParams.Builder flowParamBuilder = BillingFlowParams.newBuilder().setSku(email).setType("inapp");
        BillingFlowParams flowParams = flowParamBuilder.build();
        billingClient.launchBillingFlow(this, flowParams);
    }

    private void initBilling() {
        // Send stays disabled until billing connects; odemeBaglandi enables it again.
        btnSend.setEnabled(false);
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientListener(this));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped for ViewPump before MultiDex is installed on this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
        MultiDex.install(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                Log.e("DERTDANIS", "ACCOUNT NAME : " + data.getStringExtra("authAccount"));
                // The picked account name is checked against the email pattern before a profile
                // update is started with it.
                if (Patterns.EMAIL_ADDRESS.matcher(data.getStringExtra("authAccount")).matches()) {
                    Log.e("DERTDANIS", "MAİL ADRESİ GEÇERLİ");
                    // GÜNCELLEME TASKI ÇALIŞACAK - EMAIL ONLY
                    String account = data.getStringExtra("authAccount");
                    new ProfilGuncelle(this, "23", userId, "", "", account, "").guncelle();
                } else {
                    dialogHelper = new AlertDialogHelper(this);
                    dialogHelper.setListener(this);
                    dialogHelper.show("Bu email adresi geçersiz görünüyor.\nLütfen geçerli bir adres seçiniz.", "tamam", "", "", "", 1);
                }

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Lütfen mail adresinizi güncelleyiniz.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a purchase is in progress.
        if (canExit) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // GÖNDERME İŞLEMİNİN GERÇEKLEŞECEĞİ YER
            case R.id.btn_falgonder:
                // Tekrar gönderimi engellemek için
                btnSend.setEnabled(false);
                // Every validation failure below re-enables these through showDialog.
                spinnerFortuneTellers.setEnabled(false);

                question = editQuestion.getText().toString().trim();
                // Eğer spinner'lar boş değer ise hata dialogu çıksın.
                if (genderId < 1) {
                    showDialog("Lütfen cinsiyet bilginizi seçiniz!");
                    break;
                }
                // Because age is position + 15, anything below 16 means no age was picked.
                if (age < 16) {
                    showDialog("Lütfen yaş bilginizi seçiniz!");
                    break;
                }
                if (relationshipId < 1) {
                    showDialog("Lütfen ilişki durumunuzu seçiniz!");
                    break;
                }
                if (professionId < 1) {
                    showDialog("Lütfen mesleğinizi seçiniz!");
                    break;
                }

                // The length is counted after trimming, so surrounding spaces do not count toward
                // the 140 characters.
                if (question.length() < 140) {
                    showDialog("Size yardımcı olunabilmesi için danışmak istediğiniz konuyu ve varsa verebileceğiniz ekstra bilgileri giriniz!\n(En az 140 karakter)");
                    break;
                }

                if (commentatorId < 1) {
                    showDialog("Lütfen tercih ettiğiniz yorumcumuzu seçiniz!");
                    break;
                }
                // Seçimler hatırlanacaksa kaydediliyor, yoksa temizleniyor.
                if (rememberFlag == 1) {
                    // The age is saved back as its spinner position; for example, age 20 is stored
                    // as "5".
                    fortuneApi.createSessionKahve(String.valueOf(relationshipId), String.valueOf(age - 15), String.valueOf(genderId), String.valueOf(professionId));
                } else {
                    fortuneApi.clearKahve();
                }
                // !!! YETERLİ KREDİ VARSA KULLANICIYA KREDİ KULLANIMI SORULACAK.
                if (requiredCredits <= credits) {
                    dialogHelper = new AlertDialogHelper(this);
                    dialogHelper.setListener(this);

                    dialogHelper.show("Seçtiğiniz yorumcu için krediniz yeterlidir.\nDilerseniz kredinizi kullanarak ücret ödemeden falınızı gönderebilirsiniz.",
                            "istemiyorum", "kredi kullan", "", "", 2);

                    // Set after the dialog is shown; onDialogResult reads it when a button is
                    // pressed.
                    creditPaymentPending = true;
                } else {
                    purchaseProduct(accountEmail);
                }
                break;

            case R.id.btn_fbpage_like:
                new SocialLinker(getApplicationContext()).open("facebook");
                break;

            case R.id.btn_insta:
                new SocialLinker(getApplicationContext()).open("instagram");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dert_danis);

        // Session class instance
        session = new SessionManager(getApplicationContext());

        userData = session.getUserDetails();
        // The member id sent with every request comes from the session map key "uye_id".
        userId = userData.get("uye_id");

        fortuneApi = new FalSession(getApplicationContext());
        settings = fortuneApi.getSessionsKahve();

        adView = findViewById(R.id.rl_dkahve_reklam);
        AdLoader adLoader = new AdLoader(this);
        adLoader.loadBanner(adView);

        spinnerFortuneTellers = findViewById(R.id.spinner_falcilar);
        spinnerRelationship = findViewById(R.id.spinner_iliski);
        spinnerAge = findViewById(R.id.spinner_yas);
        spinnerGender = findViewById(R.id.spinner_cinsiyet);
        spinnerProfession = findViewById(R.id.spinner_meslek);

        editQuestion = findViewById(R.id.et_soru);

        checkRemember = findViewById(R.id.hatirla_checkbox);
        btnFacebook = findViewById(R.id.btn_fbpage_like);
        btnSend = findViewById(R.id.btn_falgonder);
        btnFacebook.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        btnInstagram = findViewById(R.id.btn_insta);
        btnInstagram.setOnClickListener(this);

        tvCredit = findViewById(R.id.tv_kredi_yaz);
        // Initialize billing api
        initBilling();

        // The spinner listeners and the commentator load only happen when online. Offline, the OK
        // button closes the screen through finishOnClose.
        if (new InternetControl().checkNow(getApplicationContext())) {

            // SPINNERLARDAKİ LISTENER BAĞLANIYOR
            spinnerGender.setOnItemSelectedListener(new GenderSelectListener(this));
            spinnerAge.setOnItemSelectedListener(new AgeSelectListener(this));
            spinnerRelationship.setOnItemSelectedListener(new RelationSelectListener(this));
            spinnerProfession.setOnItemSelectedListener(new ProfessionSelectListener(this));

            // Requests the balance. A credit answer of "1" fills the commentator spinner.
            loadFortuneTellers("0", "0", "0");

        } else {        // INTERNET BAĞLI DEĞİL ALERTI

            dialogHelper = new AlertDialogHelper(this);
            dialogHelper.setListener(this);
            dialogHelper.show("İnternete bağlı değilsiniz.\nGerekli ayarları yaptıktan sonra tekrar deneyiniz.", "tamam", "", "", "", 1);
            finishOnClose = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Önce çevrimiçi durumunu güncelle
        session.cevrimici("0");
        // The map is read again so the log line shows the stored online state.
        userData = session.getUserDetails();
        Log.e("DERTDANIS", "ON PAUSE - CEVRİMİÇİ : " + userData.get("cevrimici"));

        // notificationReceiver'ın kaydını kaldır
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Broadcaster registered
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));

        // Çevrimiçi olduğunu bildir.
        session.cevrimici("1");
        userData = session.getUserDetails();
        Log.e("DERTDANIS", "ON RESUME - CEVRİMİÇİ : " + userData.get("cevrimici"));

    }

    // İlk parametre, görevde iki ayrı yerde kullanılıyor.
    private void loadFortuneTellers(String ilk, String paid, String bakiye) {
        // Called with ("0", "0", "0") from onCreate and with ("1", "1", cost) when the user spends
        // credits.
        FortuneSender task = new FortuneSender(this, this, ilk, userId, paid, bakiye, ilk);
        task.start();
    }

    /**
     * paidFlag is "1" for a credit payment or the purchase token for a bought product.
     */
    void sendFortune(String paidFlag) {
        // Progress dialog starts.
        progressHelper = new LoadingDialog(this);
        // The loading dialog is dismissed in gonderimSonucu.
        progressHelper.show(true, "falınız gönderiliyor...");
        // Fal gönderimi
        RetroClient.getClient().create(ApiService.class).fortuneSubmit(userId, String.valueOf(relationshipId), "android@android.com", question, String.valueOf(genderId), String.valueOf(commentatorId), String.valueOf(age), "1", String.valueOf(requiredCredits), String.valueOf(extraCount), paidFlag, String.valueOf(professionId)).enqueue(new FortuneCallback(this));

    }

    /**
     * Handles the button chosen in the dialogs shown by this screen.
     *
     * @param data 0 for the first button, 1 for the second.
     */
    @Override
    public void onDialogResult(int data) {
        switch (data) {
            case 0:
                dialogHelper.dismiss();

                // Only one action runs, in this priority: finish, then logout, then start the
                // purchase the user chose over credits.
                if (finishOnClose) {
                    finish();
                } else if (resetSessionOnClose) {
                    session.logoutUser();
                } else if (creditPaymentPending) {
                    // KREDİLER KULLANILMAYACAK TERCİH EDİLDİ
                    purchaseProduct(accountEmail);
                }
                // These resets run for every first-button press, including right after
                // purchaseProduct, which also enables send again.
                emailRequested = false;
                creditPaymentPending = false;
                btnSend.setEnabled(true);
                spinnerFortuneTellers.setEnabled(true);

                break;
            case 1:
                dialogHelper.dismiss();
                // creditPaymentPending is not cleared here. It is cleared the next time button 0
                // is pressed.
                if (emailRequested) requestGoogleAccount();
                else if (creditPaymentPending) {
                    // KREDİLER KULLANILACAKSA
                    loadFortuneTellers("1", "1", String.valueOf(requiredCredits));
                }
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(int cancelFlag, List<Purchase> purchases) {
        // Each purchase is consumed so the same in-app product can be bought again; the consume
        // result goes to PurchaseHandler.
        if (cancelFlag == BillingClient.BillingResponse.OK && purchases != null) {
            Toast.makeText(MyApplication.getInstance(), "İŞLEM DEVAM EDİYOR\nLÜTFEN BEKLEYİN...", Toast.LENGTH_SHORT).show();
            for (Purchase purchase : purchases) {
                ConsumeResponseListener listener = new PurchaseHandler(this, purchase);
                // Consume purchases token here
                billingClient.consumeAsync(purchase.getPurchaseToken(), listener);

            }
        }
        // HANDLING USER CANCELING
        else if (cancelFlag == BillingClient.BillingResponse.USER_CANCELED) {
            // This also sets finishOnClose, so the OK button closes the screen after a cancelled
            // purchase.
            showDialogAndEnableSend("Satın alma işlemi iptal edildi.");
        }
        // OTHER ERRORS
        else {
            showDialogAndEnableSend("Satın alma işlemi başarısız oldu.\nGoogle Play hesabınızı ve ödeme yöntemi ayarlarınızı kontrol ettikten sonra tekrar deneyiniz.");
        }
    }


    @Override
    public void secimYapildi(int spinnerId, int secim) {
        switch (spinnerId) {
            case R.id.spinner_cinsiyet: genderId = secim; break;
            // For example, position 3 gives age 18, and position 0 gives 0, which counts as
            // unselected.
            case R.id.spinner_yas: age = secim > 0 ? secim + 15 : 0; break;
            case R.id.spinner_iliski: relationshipId = secim; break;
            case R.id.spinner_meslek: professionId = secim; break;
            case R.id.spinner_falcilar:
                commentatorId = secim;
                // The cost and sku come from the commentators entry at the same position that
                // becomes the id.
                requiredCredits = commentators.get(secim).kredi;
                accountEmail = commentators.get(secim).sku;
                break;
        }
    }

    // Kredi cevabı: 1 bakiye (yorumcular listelenir, hatırlanan profil geri konur), 2 kredi harcandı (fal gönderilir).
    @Override
    public void krediCevabi(String islem, KrediGetirModel cevap) {
        // A missing answer shows an error and makes the OK button close the screen.
        if (cevap == null) {
            showDialog("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
            finishOnClose = true;
            return;
        }
        // Both "1" and "2" carry a balance, so the credit label is refreshed before the branch
        // below.
        if (cevap.getSonuc().equals("1") || cevap.getSonuc().equals("2")) {
            credits = Integer.parseInt(cevap.getPuan());
            tvCredit.setText(cevap.getPuanMesaji());
        }
        if (cevap.getSonuc().equals("1")) {
            FalFormu.falcilariDoldur(this, spinnerFortuneTellers, commentators);
            spinnerFortuneTellers.setOnItemSelectedListener(spinnerListener);
            // Saved spinner choices are put back, and they stay remembered on the next send.
            if (FalFormu.profiliGeriYukle(fortuneApi, spinnerGender, spinnerAge, spinnerRelationship, spinnerProfession, checkRemember)) {
                rememberFlag = 1;
            }
        } else if (cevap.getSonuc().equals("2")) {
            sendFortune("1");
        } else {
            showDialog(cevap.getSonucmesaji());
            // A "1" in banli logs the user out on close; any other value only finishes the screen.
            resetSessionOnClose = "1".equals(cevap.getBanli());
            finishOnClose = !resetSessionOnClose;
        }
    }

    @Override
    public void odemeBaglandi(int sonuc) {
        // Enables send whatever the connection result is.
        btnSend.setEnabled(true);
    }

    @Override
    public void tuketildi(Purchase satinAlma, int sonuc) {
        if (sonuc == BillingClient.BillingResponse.OK) {
            // The purchase token is passed as the paid flag of the submission.
            sendFortune(satinAlma.getPurchaseToken());
        } else {
            showDialogAndEnableSend("Satın alma işlemi tamamlanamadı.\nLütfen daha sonra tekrar deneyiniz.");
        }
    }

    // Gönderim cevabı: 1 gönderildi (tamam ekranı kapatır), 2 oturum geçersiz (çıkış), diğerleri mesaj.
    @Override
    public void gonderimSonucu(SonucSonucMesajiModel cevap) {
        // Closes the loading dialog opened in sendFortune and allows back navigation again.
        progressHelper.dismiss();
        canExit = true;
        if (cevap == null) {
            // No close flags are set here, so the user can try sending again.
            showDialog("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
        } else {
            showDialog(cevap.getSonucmesaji());
            resetSessionOnClose = cevap.getSonuc().equals("2");
            finishOnClose = cevap.getSonuc().equals("1");
        }
    }
}
