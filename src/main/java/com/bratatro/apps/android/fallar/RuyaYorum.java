/*
 * A dream-interpretation request screen: the user fills in profile spinners and a dream text,
 * picks an interpreter, and sends it either by spending credit or by paying through a Google Play
 * in-app purchase. onCreate wires the views, starts the billing connection with the send button
 * disabled, and loads interpreter data only when a network is available. onClick validates the
 * input and then offers a credit dialog or goes straight to purchaseProduct. Play results arrive
 * in onPurchasesUpdated, and dialog answers go through onButtonClick, which branches on the shared
 * flags finishOnClose, reloadOnClose, useCreditOnClose and accountNeeded.
 */
package com.bratatro.apps.android.fallar;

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
import androidx.multidex.MultiDex;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.api.ApiService;
import com.bratatro.apps.android.model.CardItem;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.EmailUpdateTask;
import com.bratatro.apps.android.yardimcilar.FortuneApi;
import com.bratatro.apps.android.yardimcilar.LoadingDialog;
import com.bratatro.apps.android.yardimcilar.NetworkChecker;
import com.bratatro.apps.android.yardimcilar.SessionManager;
import com.bratatro.apps.android.yardimcilar.SocialLinker;
import com.bratatro.apps.android.yardimcilar.SubmitService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.AccountPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RuyaYorum extends AppCompatActivity implements PurchasesUpdatedListener, AlertDialogHelper.DialogListener, View.OnClickListener {
    Spinner fortuneTellerSpinner, relationshipSpinner, ageSpinner, genderSpinner, occupationSpinner;

    EditText questionEditText;
    Button facebookButton, sendButton;

    ImageButton instagramButton;
    CheckBox rememberCheckBox;

    AdView adView;

    /**
     * productId starts null and is passed unchanged to setSku in purchaseProduct, so it must hold
     * a product code before a purchase starts.
     */
    String productId = null, question, memberId;
    /**
     * selectedAge values below 16 count as unselected, and the profile stores it offset by 15, so
     * age 16 is saved as "1"; rememberMe is only ever 0 or 1.
     */
    int relationshipIndex, requiredCredit = 0, extraCredit = 0, credit = 0, selectedGender, selectedAge, selectedFortuneTeller, rememberMe = 0, selectedOccupation;

    /**
     * backAllowed is false from purchaseProduct until showMessageAndReset, which blocks the back
     * button during a Play purchase.
     */
    Boolean pendingFlag, finishOnClose = false, accountNeeded = false, useCreditOnClose = false, reloadOnClose = false, backAllowed = true;

    FortuneApi fortuneSubmitter;
    SessionManager userSession;
    HashMap<String, String> userInfo;
    HashMap<String, String> settings;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while
     * this screen is in the foreground.
     */
    private BroadcastReceiver notificationReceiver = new RuyaYorumNotificationReceiver(this);
    LoadingDialog loadingDialog;
    AlertDialogHelper alertDialog;

    TextView creditTextView;

    List<CardItem> fortuneTellers = new ArrayList<>();

    AdapterView.OnItemSelectedListener itemSelectedListener = new FortuneTellerSelectedListener(this);

    private BillingClient billingClient;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(d.b.a.a.h_2.a(newBase));
        // Runs after super.attachBaseContext because MultiDex needs the base context already
        // attached.
        MultiDex.install(this);
    }

    /**
     * Tracks the remember checkbox as 0 or 1; onClick reads it to decide whether to save or clear
     * the stored profile. Views with any other id are ignored.
     */
    public void hatirla(View view) {
        Boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            case R.id.hatirla_checkbox:
                if (checked) {
                    rememberMe = 1;
                } else {
                    rememberMe = 0;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 123: result of the Google account picker
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen account name under the "authAccount" extra, which
                // is then checked as an e-mail address.
                Log.e("RUYAYORUM", "ACCOUNT NAME : " + data.getStringExtra("authAccount"));

                if (Patterns.EMAIL_ADDRESS.matcher(data.getStringExtra("authAccount")).matches()) {
                    Log.e("RUYAYORUM", "MAİL ADRESİ GEÇERLİ");
                    String email = data.getStringExtra("authAccount");
                    // A name that passes the e-mail pattern is sent to the server for memberId;
                    // one that fails shows a one-button dialog and nothing is sent.
                    EmailUpdateTask emailTask = new EmailUpdateTask(this, "23", memberId, "", "", email, "");
                    emailTask.send();
                } else {
                    alertDialog = new AlertDialogHelper(this);
                    alertDialog.setListener(this);
                    alertDialog.show("Bu email adresi geçersiz görünüyor.\nLütfen geçerli bir adres seçiniz.", "tamam", "", "", "", 1);
                }

            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled picker only shows a toast; no dialog flag changes.
                Toast.makeText(getApplicationContext(), "Lütfen mail adresinizi güncelleyiniz.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // While backAllowed is false the press is ignored entirely rather than queued.
        if (backAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_insta:
                new SocialLinker(getApplicationContext()).open("instagram");
                break;
            case R.id.btn_fbpage_like:
                new SocialLinker(getApplicationContext()).open("facebook");
                break;
            case R.id.btn_falgonder:
                // Both controls are disabled before validation so a second tap cannot start a
                // parallel submit; every failing check re-enables them through showError.
                sendButton.setEnabled(false);
                fortuneTellerSpinner.setEnabled(false);
                question = questionEditText.getText().toString().trim();

                // Checks run in order and only the first failure is shown. The trimmed question
                // needs 141 or more characters to pass.
                if (selectedGender < 1) {
                    showError("Lütfen cinsiyet bilginizi seçiniz!");
                } else if (selectedAge < 16) {
                    showError("Lütfen yaş bilginizi seçiniz!");
                } else if (relationshipIndex < 1) {
                    showError("Lütfen ilişki durumunuzu seçiniz!");
                } else if (selectedOccupation < 1) {
                    showError("Lütfen mesleğinizi seçiniz!");
                } else if (question.length() < 141) {
                    showError("Rüyanızın daha sağlıklı yorumlanabilmesi için rüyanızı ve varsa verebileceğiniz ekstra bilgileri giriniz!\n(En az 140 karakter)");
                } else if (selectedFortuneTeller < 1) {
                    showError("Lütfen tercih ettiğiniz yorumcumuzu seçiniz!");
                } else {
                    if (rememberMe == 1) {
                        // Profile values are saved as strings, with age stored as selectedAge - 15
                        // (for example 30 becomes "15").
                        fortuneSubmitter.saveProfile(String.valueOf(relationshipIndex), String.valueOf(selectedAge - 15), String.valueOf(selectedGender), String.valueOf(selectedOccupation));
                    } else {
                        fortuneSubmitter.clearProfile();
                    }

                    // enough credit: offer to spend it instead of paying
                    if (requiredCredit <= credit) {
                        // Type 2 shows two buttons; setting useCreditOnClose tells onButtonClick
                        // that button 1 spends credit and button 0 starts a purchase.
                        alertDialog = new AlertDialogHelper(this);
                        alertDialog.setListener(this);
                        alertDialog.show("Seçtiğiniz yorumcu için krediniz yeterlidir.\nDilerseniz kredinizi kullanarak ücret ödemeden falınızı gönderebilirsiniz.", "istemiyorum", "kredi kullan", "", "", 2);
                        useCreditOnClose = true;
                    } else {
                        // Without enough credit the Play purchase starts directly, and the inputs
                        // stay disabled until a purchase result or dialog resets them.
                        purchaseProduct(productId);
                    }
                }
                break;
        }
    }

    /**
     * Shows a one-button dialog and undoes the disabling done at the start of onClick; no flags
     * change, so dismissing it only re-enables the inputs again.
     */
    private void showError(String message) {
        alertDialog = new AlertDialogHelper(this);
        alertDialog.setListener(this);
        alertDialog.show(message, "tamam", "", "", "", 1);
        sendButton.setEnabled(true);
        fortuneTellerSpinner.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruya_yorum);
        userSession = new SessionManager(getApplicationContext());
        userInfo = userSession.getUserDetails();
        // memberId is read once here and reused by loadFortuneData, submitFortune and the e-mail
        // update.
        memberId = userInfo.get("uye_id");
        fortuneSubmitter = new FortuneApi(getApplicationContext());
        settings = fortuneSubmitter.getProfile();

        adView = (AdView) findViewById(R.id.rl_dkahve_reklam);
        new AdLoader(this).loadAd(adView);

        fortuneTellerSpinner = (Spinner) findViewById(R.id.spinner_falcilar);
        relationshipSpinner = (Spinner) findViewById(R.id.spinner_iliski);
        ageSpinner = (Spinner) findViewById(R.id.spinner_yas);
        genderSpinner = (Spinner) findViewById(R.id.spinner_cinsiyet);
        occupationSpinner = (Spinner) findViewById(R.id.spinner_meslek);
        questionEditText = (EditText) findViewById(R.id.et_soru);
        rememberCheckBox = (CheckBox) findViewById(R.id.hatirla_checkbox);
        facebookButton = (Button) findViewById(R.id.btn_fbpage_like);
        sendButton = (Button) findViewById(R.id.btn_falgonder);
        instagramButton = (ImageButton) findViewById(R.id.btn_insta);
        facebookButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        creditTextView = (TextView) findViewById(R.id.tv_kredi_yaz);

        // Must run after sendButton is assigned, since setupBilling disables it.
        setupBilling();

        // Spinner listeners and the first data load are attached only when online; offline, the
        // dialog sets finishOnClose so its button closes the screen.
        if (new NetworkChecker().isConnected(getApplicationContext())) {
            genderSpinner.setOnItemSelectedListener(new GenderSelectedListener(this));
            ageSpinner.setOnItemSelectedListener(new AgeSelectedListener(this));
            relationshipSpinner.setOnItemSelectedListener(new RelationshipSelectedListener(this));
            occupationSpinner.setOnItemSelectedListener(new OccupationSelectedListener(this));
            // Initial load with every mode argument "0", before any credit is spent.
            loadFortuneData("0", "0", "0");
        } else {
            alertDialog = new AlertDialogHelper(this);
            alertDialog.setListener(this);
            alertDialog.show("İnternete bağlı değilsiniz.\nGerekli ayarları yaptıktan sonra tekrar deneyiniz.", "tamam", "", "", "", 1);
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
        // The online flag is "0" while paused and "1" while resumed; userInfo is re-read only so
        // the new value can be logged.
        userSession.setOnline("0");
        userInfo = userSession.getUserDetails();
        Log.e("RUYAYORUM", "ON PAUSE - CEVRİMİÇİ : " + userInfo.get("cevrimici"));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action string must match the one used by whoever sends the local broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));
        userSession.setOnline("1");
        userInfo = userSession.getUserDetails();
        Log.e("RUYAYORUM", "ON RESUME - CEVRİMİÇİ : " + userInfo.get("cevrimici"));
    }

    private void setupBilling() {
        // setupBilling itself never re-enables the button; it stays disabled here until some other
        // code enables it.
        sendButton.setEnabled(false);
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new BillingConnectionListener(this));
    }

    private void purchaseProduct(String productCode) {
        // Blocks the back button until the purchase result reaches showMessageAndReset or the flow
        // continues elsewhere.
        backAllowed = false;
        // A one-time INAPP product, later consumed in onPurchasesUpdated so the same product can
        // be bought again.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(productCode)
                .setType(BillingClient.SkuType.INAPP)
                .build();

        billingClient.launchBillingFlow(this, flowParams);
    }

    private void pickGoogleAccount() {
        Toast.makeText(getApplicationContext(), "Lütfen bekleyin...", Toast.LENGTH_SHORT).show();
        // Limits the picker to Google accounts; the choice returns to onActivityResult under
        // request code 123.
        Intent googlePicker = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
        try {
            startActivityForResult(googlePicker, 123);
        } catch (ActivityNotFoundException e) {
            alertDialog = new AlertDialogHelper(this);
            alertDialog.setListener(this);
            alertDialog.show("Google Play Service veya Google Play uygulamalarınızın yüklü ve güncel olduğunu kontrol edip tekrar deneyiniz.", "tamam", "", "", "", 1);
        }
    }

    private void loadFortuneData(String loadType, String processType, String gecerliKredi) {
        // loadType is passed twice, as the third and the last constructor argument.
        new FortuneTellerLoader(this, this, loadType, memberId, processType, gecerliKredi, loadType).load();
    }

    private void submitFortune(String receipt) {
        loadingDialog = new LoadingDialog(RuyaYorum.this);
        loadingDialog.show(Boolean.valueOf(true), "falınız gönderiliyor...");
        // Every numeric field is converted to a string and the request is enqueued asynchronously;
        // DreamSendCallback handles the reply, and loadingDialog is left showing for it.
        SubmitService.getClient().create(ApiService.class).sendDream(memberId, String.valueOf(relationshipIndex), "android@android.com", question, String.valueOf(selectedGender), String.valueOf(selectedFortuneTeller), String.valueOf(selectedAge), "1", String.valueOf(requiredCredit), String.valueOf(extraCredit), receipt, String.valueOf(selectedOccupation)).enqueue(new DreamSendCallback(this));
    }

    @Override
    public void onButtonClick(int buttonNo) {
        // Button 0 checks finishOnClose, then reloadOnClose, then useCreditOnClose, and acts on
        // the first one set. Afterwards it clears accountNeeded and useCreditOnClose but leaves
        // finishOnClose and reloadOnClose unchanged.
        if (buttonNo == 0) {
            alertDialog.dismiss();
            if (finishOnClose) {
                finish();
            } else if (reloadOnClose) {
                userSession.refreshSession();
            } else if (useCreditOnClose) {
                purchaseProduct(productId);
            }
            accountNeeded = false;
            useCreditOnClose = false;
            sendButton.setEnabled(true);
            fortuneTellerSpinner.setEnabled(true);
        } else if (buttonNo == 1) {
            alertDialog.dismiss();
            if (accountNeeded) {
                pickGoogleAccount();
            } else if (useCreditOnClose) {
                loadFortuneData("1", "1", String.valueOf(requiredCredit));
            }
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // On success each purchase token is consumed asynchronously, and PurchaseConsumeListener
        // receives the matching Purchase. A null list with OK falls through to the failure
        // message.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            Toast.makeText(MyApplication.getAppContext(), "İŞLEM DEVAM EDİYOR\nLÜTFEN BEKLEYİN...", Toast.LENGTH_SHORT).show();
            for (Purchase purchase : purchases) {
                billingClient.consumeAsync(purchase.getPurchaseToken(), new PurchaseConsumeListener(this, purchase));
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            showMessageAndReset("Satın alma işlemi iptal edildi.");
        } else {
            showMessageAndReset("Satın alma işlemi başarısız oldu.\nGoogle Play hesabınızı ve ödeme yöntemi ayarlarınızı kontrol ettikten sonra tekrar deneyiniz.");
        }
    }

    /**
     * Shows the message and re-enables the inputs and back button, but sets finishOnClose so
     * closing this dialog ends the activity.
     */
    final void showMessageAndReset(String message) {
        alertDialog = new AlertDialogHelper(RuyaYorum.this);
        alertDialog.setListener(this);
        alertDialog.show(message, "tamam", "", "", "", 1);
        sendButton.setEnabled(true);
        fortuneTellerSpinner.setEnabled(true);
        finishOnClose = true;
        backAllowed = true;
    }
}
