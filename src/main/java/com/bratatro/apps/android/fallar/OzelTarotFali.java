/*
 * Collects a tarot reading request and sends it to the server once it is paid for. The user picks
 * a spread's cards in a dialog, fills in profile spinners and a question, chooses a reader, and
 * then pays with stored credit or an in-app purchase. onCreate sets up the spread from the intent,
 * starts billing and, when online, asks for the credit balance; the reply fills the reader list
 * and restores a remembered profile. The send button runs validateForm and then either a credit
 * confirmation dialog or launchPurchase; both paths end in sendFortune and gonderimSonucu. Boolean
 * flags record what the next dialog dismissal should do and whether Back is allowed.
 */
package com.bratatro.apps.android.fallar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostModels.KrediGetirModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.ui.FortuneCallbacks;
import com.bratatro.apps.android.api.FortuneRequest;
import com.bratatro.apps.android.model.CardItem;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.yardimcilar.CardPickerDialog;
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

public class OzelTarotFali
extends AppCompatActivity
implements PurchasesUpdatedListener, AlertDialogHelper.DialogListener, View.OnClickListener, FortuneCallbacks.Callback, FalFormu {
    /**
     * Set false by launchPurchase so Back cannot leave during a billing flow; only the constructor
     * and showMessageAndUnlock set it true again.
     */
    Boolean backEnabled;
    Spinner ageSpinner;
    int age;
    HashMap<String, String> prefsMap;
    AlertDialogHelper alertDialog;
    CheckBox rememberCheckBox;
    private BillingClient billingClient;
    String memberId;
    /**
     * Number of cards in the chosen spread, set in onCreate from readingType; card picking is
     * complete when selectedCardCount reaches it.
     */
    int cardCount;
    Button sendButton;
    /**
     * 1 when the remember checkbox is ticked or a saved profile was restored; the send button then
     * stores the profile, otherwise it clears it.
     */
    int rememberFlag;
    int bonusCredit;
    HashMap<String, String> options;
    LoadingDialog progressDialog;
    SessionManager prefs;
    TextView creditText;
    Spinner relationshipSpinner;
    /**
     * Credit price of the selected reader, taken from fortuneList when the reader spinner changes;
     * it is compared with userCredit to choose credit or purchase.
     */
    int requiredCredit;
    AdView adView;
    Boolean finishOnOk;
    Spinner fortunetellerSpinner;
    /**
     * When true, the single-button dismissal in onDialogResult logs the user out instead of
     * closing the screen.
     */
    Boolean resetOnOk;
    ImageButton instagramButton;
    String productId;
    Button facebookButton;
    TextView photoDescriptionText;
    Spinner jobSpinner;
    Spinner genderSpinner;
    int userCredit;
    List<CardItem> fortuneList;
    /**
     * Marks the open dialog as the credit confirmation, so onDialogResult knows whether to spend
     * credit or fall back to a purchase.
     */
    Boolean pendingCreditUse;
    String question;
    Boolean pendingGoogleLogin;
    /**
     * Spread type from the launching intent (1 to 5); it picks the card names here and is sent to
     * the server as a string.
     */
    int readingType;
    CardPickerDialog cardDialog;
    TextView cardSelectText;
    Boolean cardsSelected;
    EditText questionInput;
    FalSession fortuneSender;
    String[] cardNames;
    /**
     * Cards currently marked in the picker; it also indexes cardNames for the next position to
     * pick.
     */
    int selectedCardCount;
    int genderIndex;
    Boolean cancelled;

    /**
     * Starts with no pending actions, nothing selected and Back allowed; the broadcast receiver
     * and reader-spinner listener are created here, and onResume and krediCevabi attach them.
     */
    public OzelTarotFali() {
        Boolean falseValue = false;
        this.finishOnOk = falseValue;
        this.resetOnOk = falseValue;
        this.pendingGoogleLogin = falseValue;
        this.pendingCreditUse = falseValue;
        this.cardsSelected = falseValue;
        this.productId = null;
        this.rememberFlag = 0;
        this.userCredit = 0;
        this.bonusCredit = 0;
        this.requiredCredit = 0;
        this.readingType = 0;
        this.cardCount = 0;
        this.selectedCardCount = 0;
        this.fortuneList = new ArrayList<CardItem>();
        this.backEnabled = true;
        this.notificationReceiver = new SplashDelayTask(this);
        this.itemSelectedListener = new DeviceCheckCallback(this);
    }

    /**
     * Disables sending first so it cannot be pressed twice; each failed check goes through
     * showMessage, which enables it again, and a passing form leaves it disabled for the payment
     * step.
     */
    private boolean validateForm() {
        this.sendButton.setEnabled(false);
        this.fortunetellerSpinner.setEnabled(false);
        this.question = this.questionInput.getText().toString().trim();
        boolean valid = false;
        // Checks run in a fixed order, so only the first missing field is reported.
        if (!this.cardsSelected.booleanValue()) {
            this.showMessage("L\u00fctfen desteden " + String.valueOf(this.cardCount) + " adet kart se\u00e7iniz.\nSe\u00e7mek i\u00e7in \u00fcstteki butona dokunun.");
        } else if (this.genderIndex < 1) {
            this.showMessage("L\u00fctfen cinsiyet bilginizi se\u00e7iniz!");
        } else if (this.age < 16) {
            this.showMessage("L\u00fctfen ya\u015f bilginizi se\u00e7iniz!");
        } else if (this.relationshipIndex < 1) {
            this.showMessage("L\u00fctfen ili\u015fki durumunuzu se\u00e7iniz!");
        } else if (this.jobIndex < 1) {
            this.showMessage("L\u00fctfen mesle\u011finizi se\u00e7iniz!");
        } else if (this.question.length() < 15) {
            this.showMessage("Fal\u0131n\u0131za daha sa\u011fl\u0131kl\u0131 bak\u0131labilmesi i\u00e7in yorumcuya iletmek istediklerinizi,dile\u011finizi veya vermek istedi\u011finiz ekstra bilgileri giriniz!\n(En az 15 karakter)");
        } else if (this.fortunetellerIndex < 1) {
            this.showMessage("L\u00fctfen tercih etti\u011finiz yorumcumuzu se\u00e7iniz!");
        } else {
            valid = true;
        }
        return valid;
    }

    // Lets the separate callback classes reach the private sendFortune.
    static void access$1400(OzelTarotFali fali, String paymentInfo) {
        fali.sendFortune(paymentInfo);
    }

    /**
     * Shows a one-button notice and enables the send controls again; it leaves finishOnOk and
     * resetOnOk unchanged, so the dismissal does whatever those flags already say.
     */
    private void showMessage(String message) {
        this.alertDialog = new AlertDialogHelper(this);
        this.alertDialog.setListener(this);
        this.alertDialog.show(message, "tamam", "", "", "", 1);
        this.sendButton.setEnabled(true);
        this.fortunetellerSpinner.setEnabled(true);
    }

    /**
     * Same as showMessage, but also sets finishOnOk and allows Back, so pressing OK closes the
     * screen; used after a completed send or an ended purchase.
     */
    final void showMessageAndUnlock(String message) {
        this.alertDialog = new AlertDialogHelper(this);
        this.alertDialog.setListener(this);
        this.alertDialog.show(message, "tamam", "", "", "", 1);
        this.sendButton.setEnabled(true);
        this.fortunetellerSpinner.setEnabled(true);
        this.finishOnOk = true;
        this.backEnabled = true;
    }

    /**
     * Back is blocked until the purchase ends; the result arrives in onPurchasesUpdated. The sku
     * is the selected reader's productId, which validateForm guarantees has been chosen.
     */
    private void launchPurchase(String sku) {
        this.backEnabled = false;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSku(sku);
        builder.setType("inapp");
        BillingFlowParams flowParams = builder.build();
        this.billingClient.launchBillingFlow(this, flowParams);
    }

    /**
     * The send button stays disabled until odemeBaglandi reports on the billing connection, so a
     * purchase cannot start before the client has connected.
     */
    private void setupBillingClient() {
        this.sendButton.setEnabled(false);
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        this.billingClient = builder.build();
        this.billingClient.startConnection(new BillingSetupListener(this));
    }

    /**
     * Opens the account chooser limited to Google accounts; request code 123 is the one
     * onActivityResult checks.
     */
    private void requestGoogleAccount() {
        Toast.makeText(this.getApplicationContext(), "L\u00fctfen bekleyin...", Toast.LENGTH_SHORT).show();
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
        try {
            this.startActivityForResult(intent, 123);
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            this.alertDialog = new AlertDialogHelper(this);
            this.alertDialog.setListener(this);
            this.alertDialog.show("Google Play Service veya Google Play uygulamalar\u0131n\u0131z\u0131n y\u00fckl\u00fc ve g\u00fcncel oldu\u011funu kontrol edip tekrar deneyiniz.", "tamam", "", "", "", 1);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the context lets the ViewPump library take part in view inflation for this
        // activity; MultiDex is installed on the same context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
        MultiDex.install(this);
    }

    /**
     * Updates rememberFlag only when the view is the remember checkbox; the profile is actually
     * saved or cleared later, when the form is sent.
     */
    public void hatirla(View view) {
        boolean checked = ((CheckBox)view).isChecked();
        if (view.getId() == R.id.hatirla_checkbox) {
            this.rememberFlag = checked ? 1 : 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the account chooser's result is handled; other request codes are ignored.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                Log.e("\u00d6ZELTAROT", "ACCOUNT NAME : " + intent.getStringExtra("authAccount"));
                // The chosen account name must match the platform email pattern before it is sent
                // as a profile update; otherwise the user is asked to pick another account.
                if (Patterns.EMAIL_ADDRESS.matcher(intent.getStringExtra("authAccount")).matches()) {
                    Log.e("\u00d6ZELTAROT", "MA\u0130L ADRES\u0130 GE\u00c7ERL\u0130");
                    String email = intent.getStringExtra("authAccount");
                    new ProfilGuncelle(this, "23", this.memberId, "", "", email, "").guncelle();
                } else {
                    this.alertDialog = new AlertDialogHelper(this);
                    this.alertDialog.setListener(this);
                    this.alertDialog.show("Bu email adresi ge\u00e7ersiz g\u00f6r\u00fcn\u00fcyor.\nL\u00fctfen ge\u00e7erli bir adres se\u00e7iniz.", "tamam", "", "", "", 1);
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this.getApplicationContext(), "L\u00fctfen mail adresinizi g\u00fcncelleyiniz.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while backEnabled is false, which covers the time from launching a
        // purchase until a purchase result message.
        if (this.backEnabled.booleanValue()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                break;
            }
            // Opens the picker, asking for the first card position by name; picks come back
            // through onCardClick.
            case R.id.tv_kartsec_btn: {
                this.cardDialog = new CardPickerDialog(this, 2);
                this.cardDialog.show("Desteden " + String.valueOf(this.cardCount) + " adet kart se\u00e7iniz.\n\nSe\u00e7ilecek Kart:\n" + this.cardNames[0]);
                break;
            }
            case R.id.btn_insta: {
                SocialLinker socialLinker = new SocialLinker(this.getApplicationContext());
                socialLinker.open("instagram");
                break;
            }
            case R.id.btn_fbpage_like: {
                SocialLinker socialLinker = new SocialLinker(this.getApplicationContext());
                socialLinker.open("facebook");
                break;
            }
            // Sending validates the form, saves or clears the remembered profile, and then chooses
            // a payment path.
            case R.id.btn_falgonder: {
                if (!this.validateForm()) break;
                if (this.rememberFlag == 1) {
                    // The saved age is age minus 15, which is the age spinner position (age 18 is
                    // saved as 3), so it can be restored to the spinner later.
                    this.fortuneSender.createSessionKahve(String.valueOf(this.relationshipIndex), String.valueOf(this.age - 15), String.valueOf(this.genderIndex), String.valueOf(this.jobIndex));
                } else {
                    this.fortuneSender.clearKahve();
                }
                // Example: price 3 with a balance of 5 opens the two-button credit dialog and
                // marks pendingCreditUse; with a balance of 2 the purchase flow starts at once.
                if (this.requiredCredit <= this.userCredit) {
                    this.alertDialog = new AlertDialogHelper(this);
                    this.alertDialog.setListener(this);
                    this.alertDialog.show("Se\u00e7ti\u011finiz yorumcu i\u00e7in krediniz yeterlidir.\nDilerseniz kredinizi kullanarak \u00fccret \u00f6demeden fal\u0131n\u0131z\u0131 g\u00f6nderebilirsiniz.", "istemiyorum", "kredi kullan", "", "", 2);
                    this.pendingCreditUse = true;
                    break;
                }
                this.launchPurchase(this.productId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.ozel_tarot);
        // The launching intent must carry extras with an int "acilim"; a missing key yields 0,
        // which matches no spread below.
        this.readingType = this.getIntent().getExtras().getInt("acilim");
        this.prefs = new SessionManager(this.getApplicationContext());
        this.prefsMap = this.prefs.getUserDetails();
        this.memberId = (String)this.prefsMap.get("uye_id");
        this.fortuneSender = new FalSession(this.getApplicationContext());
        // Holds the remembered profile read back from FalSession.
        this.options = this.fortuneSender.getSessionsKahve();
        this.adView = (AdView)this.findViewById(R.id.rl_dkahve_reklam);
        new AdLoader(this).loadBanner(this.adView);
        this.fortunetellerSpinner = (Spinner)this.findViewById(R.id.spinner_falcilar);
        this.relationshipSpinner = (Spinner)this.findViewById(R.id.spinner_iliski);
        this.ageSpinner = (Spinner)this.findViewById(R.id.spinner_yas);
        this.genderSpinner = (Spinner)this.findViewById(R.id.spinner_cinsiyet);
        this.jobSpinner = (Spinner)this.findViewById(R.id.spinner_meslek);
        this.questionInput = (EditText)this.findViewById(R.id.et_soru);
        this.rememberCheckBox = (CheckBox)this.findViewById(R.id.hatirla_checkbox);
        this.facebookButton = (Button)this.findViewById(R.id.btn_fbpage_like);
        this.sendButton = (Button)this.findViewById(R.id.btn_falgonder);
        this.instagramButton = (ImageButton)this.findViewById(R.id.btn_insta);
        this.facebookButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.instagramButton.setOnClickListener(this);
        this.creditText = (TextView)this.findViewById(R.id.tv_kredi_yaz);
        this.photoDescriptionText = (TextView)this.findViewById(R.id.tv_foto_aciklama);
        this.cardSelectText = (TextView)this.findViewById(R.id.tv_kartsec_btn);
        this.cardSelectText.setText("Kartlar\u0131n\u0131z\u0131 se\u00e7mek i\u00e7in dokunun");
        this.cardSelectText.setOnClickListener(this);
        // Each spread type sets cardCount and one name per card position; other values leave
        // cardCount 0 and cardNames unset.
        int type = this.readingType;
        if (type == 1) {
            this.photoDescriptionText.setText(" A\u015fk A\u00e7\u0131l\u0131m\u0131");
            this.photoDescriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_katina_pembe), null, null, null);
            this.cardCount = 6;
            this.cardNames = new String[this.cardCount];
            this.cardNames[0] = "Sizin Duygu ve Beklentileriniz";
            this.cardNames[1] = "Partnerin Duygu ve Beklentileri";
            this.cardNames[2] = "Ba\u011flay\u0131c\u0131 Karakteristik \u00d6zellikler";
            this.cardNames[3] = "\u0130li\u015fkinizin G\u00fc\u00e7l\u00fc Y\u00f6nleri";
            this.cardNames[4] = "\u0130li\u015fkinizin Zay\u0131f Y\u00f6nleri";
            this.cardNames[5] = "Ger\u00e7ek A\u015fk";
        } else if (type == 2) {
            this.photoDescriptionText.setText(" Para A\u00e7\u0131l\u0131m\u0131");
            this.photoDescriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_para_acilim), null, null, null);
            this.cardCount = 5;
            this.cardNames = new String[this.cardCount];
            this.cardNames[0] = "Finansal Durum";
            this.cardNames[1] = "Duygu ve D\u00fc\u015f\u00fcnceler";
            this.cardNames[2] = "Ge\u00e7mi\u015fin Etkisi";
            this.cardNames[3] = "Manevi \u0130li\u015fki";
            this.cardNames[4] = "Finansal Durum De\u011fi\u015fikli\u011fi";
        } else if (type == 3) {
            this.photoDescriptionText.setText(" Dilek A\u00e7\u0131l\u0131m\u0131");
            this.photoDescriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_dilek_acilim), null, null, null);
            this.cardCount = 9;
            this.cardNames = new String[this.cardCount];
            this.cardNames[0] = "Arzu ve \u0130stekler";
            this.cardNames[1] = "Ge\u00e7mi\u015fin Etkileri";
            this.cardNames[2] = "Gelecekten Beklentiler";
            this.cardNames[3] = "\u015eimdiki Zaman Etkileri";
            this.cardNames[4] = "Yard\u0131mc\u0131 Olacak Ki\u015filer";
            this.cardNames[5] = "\u0130steklere Kar\u015f\u0131 \u00c7\u0131kacak G\u00fc\u00e7ler";
            this.cardNames[6] = "Davran\u0131\u015f Bi\u00e7imi Tavsiyesi";
            this.cardNames[7] = "\u0130steklere Ula\u015fmak \u0130\u00e7in Rehberlik";
            this.cardNames[8] = "Beklenen Sonu\u00e7";
        } else if (type == 4) {
            this.photoDescriptionText.setText(" Psikolojik A\u00e7\u0131l\u0131m");
            this.photoDescriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_psiko_acilim), null, null, null);
            this.cardCount = 6;
            this.cardNames = new String[this.cardCount];
            this.cardNames[0] = "Arzu";
            this.cardNames[1] = "Duygular";
            this.cardNames[2] = "Endi\u015fe";
            this.cardNames[3] = "Hayal K\u0131r\u0131kl\u0131\u011f\u0131";
            this.cardNames[4] = "Rehberlik";
            this.cardNames[5] = "Sonu\u00e7";
        } else if (type == 5) {
            this.photoDescriptionText.setText(" Kariyer A\u00e7\u0131l\u0131m\u0131");
            this.photoDescriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_kariyer_acilim), null, null, null);
            this.cardCount = 7;
            this.cardNames = new String[this.cardCount];
            this.cardNames[0] = "Mevcut Durum,Hisler";
            this.cardNames[1] = "At\u0131lacak Ad\u0131mlar";
            this.cardNames[2] = "De\u011fi\u015ftirilmesi Zor Noktalar";
            this.cardNames[3] = "Mevcut Kariyer Stat\u00fcs\u00fc";
            this.cardNames[4] = "Ki\u015fisel De\u011fi\u015fiklikler";
            this.cardNames[5] = "Ge\u00e7mi\u015f Kariyer Performans\u0131";
            this.cardNames[6] = "Beklenen Sonu\u00e7";
        }
        // Billing setup starts before the connectivity check, so the send button is disabled in
        // both cases.
        this.setupBillingClient();
        // Spinner listeners and the first credit request are set up only when a connection is
        // present; offline, the dialog's OK closes the screen because finishOnOk is set.
        if (new InternetControl().checkNow(this.getApplicationContext())) {
            this.genderSpinner.setOnItemSelectedListener(new GenderSelectListener(this));
            this.ageSpinner.setOnItemSelectedListener(new AgeSelectListener(this));
            this.relationshipSpinner.setOnItemSelectedListener(new RelationSelectListener(this));
            this.jobSpinner.setOnItemSelectedListener(new JobSelectListener(this));
            // The all-"0" request asks for the balance only; krediCevabi then fills the reader
            // list.
            this.loadCredits("0", "0", "0");
        } else {
            this.alertDialog = new AlertDialogHelper(this);
            this.alertDialog.setListener(this);
            this.alertDialog.show("\u0130nternete ba\u011fl\u0131 de\u011filsiniz.\nGerekli ayarlar\u0131 yapt\u0131ktan sonra tekrar deneyiniz.", "tamam", "", "", "", 1);
            this.finishOnOk = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the user offline while the screen is paused; onResume sets it back to "1".
        this.prefs.cevrimici("0");
        this.prefsMap = this.prefs.getUserDetails();
        Log.e("\u00d6ZELTAROT", "ON PAUSE - CEVR\u0130M\u0130\u00c7\u0130 : " + this.prefsMap.get("cevrimici"));
        // Unregisters the receiver that onResume registered, keeping each register matched with an
        // unregister.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Local broadcasts with this action reach notificationReceiver only while the screen is in
        // the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.notificationReceiver, new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));
        this.prefs.cevrimici("1");
        this.prefsMap = this.prefs.getUserDetails();
        Log.e("\u00d6ZELTAROT", "ON RESUME - CEVR\u0130M\u0130\u00c7\u0130 : " + this.prefsMap.get("cevrimici"));
    }

    /**
     * Called after credit was spent, with "kredi", or after a consumed purchase, with its token;
     * the reply goes to gonderimSonucu through FortuneSendCallback.
     */
    void sendFortune(String paymentInfo) {
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.show((Boolean)true, "fal\u0131n\u0131z g\u00f6nderiliyor...");
        // Age is sent as the real age (for example 18), not the spinner position that the saved
        // profile keeps.
        RetroClient.getClient().create(FortuneRequest.class).sendTarotFortune(this.memberId, String.valueOf(this.readingType), "0", "0", "1", this.question, String.valueOf(this.genderIndex), String.valueOf(this.fortunetellerIndex), String.valueOf(this.age), String.valueOf(this.relationshipIndex), String.valueOf(this.requiredCredit), String.valueOf(this.bonusCredit), paymentInfo, String.valueOf(this.jobIndex)).enqueue(new FortuneSendCallback(this));
    }

    @Override
    public void onCardClick(int position, ImageView imageView) {
        // A visible mark means the card is already picked, so the tap removes it; the count never
        // drops below 0.
        if (imageView.getVisibility() == View.VISIBLE) {
            imageView.setVisibility(View.GONE);
            --this.selectedCardCount;
            if (this.selectedCardCount < 1) {
                this.selectedCardCount = 0;
                this.cardDialog.setMessage("A\u015fa\u011f\u0131daki desteden " + String.valueOf(this.cardCount) + " adet kart se\u00e7iniz.\n\nSe\u00e7ilecek Kart:\n" + this.cardNames[0]);
            } else {
                // After a removal, the count points back to the position now open again; for
                // example, going from 3 to 2 asks for cardNames[2].
                this.cardDialog.setMessage(String.valueOf(this.selectedCardCount) + ". kart se\u00e7ildi.\n\nSe\u00e7ilecek Kart:\n" + this.cardNames[this.selectedCardCount]);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            ++this.selectedCardCount;
            // Reaching cardCount closes the picker and disables its opener, so the selection
            // cannot be changed afterwards; cardsSelected lets validateForm pass.
            if (this.selectedCardCount == this.cardCount) {
                this.cardSelectText.setText("Kartlar\u0131n\u0131z\u0131 se\u00e7tiniz.\n\nDi\u011fer bilgilerinizi doldurup fal\u0131n\u0131z\u0131 g\u00f6nderebilirsiniz.");
                this.cardsSelected = true;
                this.cardDialog.dismiss();
                this.cardSelectText.setEnabled(false);
            } else {
                // Example for a 5-card spread: after the second pick the message says 2 cards are
                // picked and names cardNames[2] as the next one.
                this.cardDialog.setMessage(String.valueOf(this.selectedCardCount) + ". kart se\u00e7ildi.\n\nSe\u00e7ilecek Kart:\n" + this.cardNames[this.selectedCardCount]);
            }
        }
    }

    /**
     * Starts a LoadCreditsTask for this member whose reply arrives in krediCevabi; "0","0","0"
     * only reads the balance, and "1","1",price spends that much credit.
     */
    private void loadCredits(String action, String flag, String amount) {
        LoadCreditsTask loadCreditsTask = new LoadCreditsTask(this, this, action, this.memberId, flag, amount, action);
        loadCreditsTask.start();
    }

    @Override
    public void onDialogResult(int button) {
        // Button 1 in a credit dialog spends credit; it leaves the send controls disabled while
        // that request runs.
        if (button != 0) {
            if (button == 1) {
                this.alertDialog.dismiss();
                if (this.pendingGoogleLogin.booleanValue()) {
                    this.requestGoogleAccount();
                } else if (this.pendingCreditUse.booleanValue()) {
                    this.loadCredits("1", "1", String.valueOf(this.requiredCredit));
                }
            }
        } else {
            // Button 0 handles every single-button dialog and the decline choice in the credit
            // dialog, checked in order: close the screen, log out, or start a purchase instead of
            // using credit.
            this.alertDialog.dismiss();
            if (this.finishOnOk.booleanValue()) {
                this.finish();
            } else if (this.resetOnOk.booleanValue()) {
                this.prefs.logoutUser();
            } else if (this.pendingCreditUse.booleanValue()) {
                this.launchPurchase(this.productId);
            }
            // Pending flags are cleared and sending is enabled again, so the next dialog starts
            // from a neutral state.
            this.pendingGoogleLogin = false;
            this.pendingCreditUse = false;
            this.sendButton.setEnabled(true);
            this.fortunetellerSpinner.setEnabled(true);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Response 0 with purchases consumes each one; every consumption result comes back
        // separately through tuketildi.
        if (responseCode == 0 && purchases != null) {
            Toast.makeText(MyApplication.getAppContext(), "\u0130\u015eLEM DEVAM ED\u0130YOR\nL\u00dcTFEN BEKLEY\u0130N...", Toast.LENGTH_SHORT).show();
            for (Purchase purchase : purchases) {
                this.billingClient.consumeAsync(purchase.getPurchaseToken(), new PurchaseConsumeCallback(this, purchase));
            }
        } else if (responseCode == 1) {
            this.showMessageAndUnlock("Sat\u0131n alma i\u015flemi iptal edildi.");
        } else {
            this.showMessageAndUnlock("Sat\u0131n alma i\u015flemi ba\u015far\u0131s\u0131z oldu.\nGoogle Play hesab\u0131n\u0131z\u0131 ve \u00f6deme y\u00f6ntemi ayarlar\u0131n\u0131z\u0131 kontrol ettikten sonra tekrar deneyiniz.");
        }
    }

    /**
     * Reader-spinner listener created in the constructor and attached only after the reader list
     * has been filled in krediCevabi.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * Selected spinner positions; 0 counts as no choice in validateForm.
     */
    int relationshipIndex;
    int fortunetellerIndex;
    int jobIndex;
    private BroadcastReceiver notificationReceiver;


    @Override
    public void secimYapildi(int spinnerId, int secim) {
        switch (spinnerId) {
            case R.id.spinner_cinsiyet: this.genderIndex = secim; break;
            // Position 0 gives age 0, which fails validation; position 3 gives 18.
            case R.id.spinner_yas: this.age = secim > 0 ? secim + 15 : 0; break;
            case R.id.spinner_iliski: this.relationshipIndex = secim; break;
            case R.id.spinner_meslek: this.jobIndex = secim; break;
            case R.id.spinner_falcilar:
                this.fortunetellerIndex = secim;
                // The price and product id come from the reader at the same position in
                // fortuneList, so the list must follow the spinner's order, as filled by
                // falcilariDoldur.
                this.requiredCredit = this.fortuneList.get(secim).kredi;
                this.productId = this.fortuneList.get(secim).sku;
                break;
        }
    }

    // Kredi cevabı: 1 bakiye (yorumcular listelenir, hatırlanan profil geri konur), 2 kredi harcandı (fal gönderilir).
    @Override
    public void krediCevabi(String islem, KrediGetirModel cevap) {
        // A null reply means the request failed; the user is told and the screen closes on OK.
        if (cevap == null) {
            this.showMessageAndUnlock("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
            return;
        }
        // Replies 1 and 2 both carry the current balance, which is parsed as an integer and shown.
        if (cevap.getSonuc().equals("1") || cevap.getSonuc().equals("2")) {
            this.userCredit = Integer.parseInt(cevap.getPuan());
            this.creditText.setText(cevap.getPuanMesaji());
        }
        if (cevap.getSonuc().equals("1")) {
            FalFormu.falcilariDoldur(this, this.fortunetellerSpinner, this.fortuneList);
            this.fortunetellerSpinner.setOnItemSelectedListener(this.itemSelectedListener);
            if (FalFormu.profiliGeriYukle(this.fortuneSender, this.genderSpinner, this.ageSpinner, this.relationshipSpinner, this.jobSpinner, this.rememberCheckBox)) {
                this.rememberFlag = 1;
            }
        } else if (cevap.getSonuc().equals("2")) {
            // Reply 2 means the credit was deducted, so the reading is sent with "kredi" as
            // payment info.
            this.sendFortune("kredi");
        } else {
            // Any other reply shows the server message; a banned account logs out on OK, otherwise
            // OK closes the screen.
            this.showMessage(cevap.getSonucmesaji());
            this.resetOnOk = "1".equals(cevap.getBanli());
            this.finishOnOk = !this.resetOnOk;
        }
    }

    @Override
    public void odemeBaglandi(int sonuc) {
        // Enables sending once billing setup reports, whatever the result code.
        this.sendButton.setEnabled(true);
    }

    @Override
    public void tuketildi(Purchase satinAlma, int sonuc) {
        // Only a successful consumption sends the reading, using the purchase token as payment
        // info; otherwise the screen closes on OK.
        if (sonuc == BillingClient.BillingResponse.OK) {
            this.sendFortune(satinAlma.getPurchaseToken());
        } else {
            this.showMessageAndUnlock("Satın alma işlemi tamamlanamadı.\nLütfen daha sonra tekrar deneyiniz.");
        }
    }

    // Gönderim cevabı: 1 gönderildi (tamam ekranı kapatır), 2 oturum geçersiz (çıkış), diğerleri mesaj.
    @Override
    public void gonderimSonucu(SonucSonucMesajiModel cevap) {
        // Closes the progress dialog opened by sendFortune before any message is shown.
        this.progressDialog.dismiss();
        if (cevap == null) {
            // A null reply keeps the screen open so the user can try again; the send button is
            // enabled again.
            this.showMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
        } else if (cevap.getSonuc().equals("1")) {
            this.showMessageAndUnlock(cevap.getSonucmesaji());
        } else {
            this.showMessage(cevap.getSonucmesaji());
            this.resetOnOk = cevap.getSonuc().equals("2");
        }
    }
}
