/*
 * Collects a tarot card selection and personal details, then submits a reading request to the
 * server, optionally after an in-app purchase. onCreate reads the spread type from the launching
 * intent, which fixes how many cards must be picked and what each position is called. It then
 * starts billing and, when online, wires the spinners and requests the user's profile, which
 * onProfileResponse uses to check limits and restore saved answers. The send button validates the
 * input, checks the daily limit, and then either sends directly or buys an item whose consumption
 * triggers the send with its order id. One shared dialog helper is reused throughout, and the
 * flags errorShown, dailyLimitShown, pendingAccountPick and pendingAfterAdd must be set when a
 * dialog is shown because onDialogButtonClick reads them to decide what the tapped button does.
 */
package com.bratatro.apps.android.fallar;

import android.accounts.AccountManager;
import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.api.FortuneRequest;
import com.bratatro.apps.android.api.ProfileRequest;
import com.bratatro.apps.android.models.CardItem;
import com.bratatro.apps.android.models.FortuneItem;
import com.bratatro.apps.android.ui.FortuneCallbacks;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.ApiClient;
import com.bratatro.apps.android.yardimcilar.CardPickerDialog;
import com.bratatro.apps.android.yardimcilar.EmailUpdateTask;
import com.bratatro.apps.android.yardimcilar.FortuneApi;
import com.bratatro.apps.android.yardimcilar.LoadingDialog;
import com.bratatro.apps.android.yardimcilar.NetworkChecker;
import com.bratatro.apps.android.yardimcilar.SessionManager;
import com.bratatro.apps.android.yardimcilar.SocialLinker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.h_2;
import com.google.android.gms.common.AccountPicker;
import com.hendraanggrian.appcompat.widget.SocialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own listener for billing updates, dialog button taps, view clicks and card
 * toggles, so all of these flows meet in the fields below.
 */
public class TarotFali extends AppCompatActivity implements PurchasesUpdatedListener, AlertDialogHelper.DialogListener,
        View.OnClickListener, FortuneCallbacks.Callback {

    LoadingDialog loadingDialog; AdView adView; h_2 interstitialAd;
    Boolean profileLoaded; String userId;
    Spinner relationshipSpinner, ageSpinner, genderSpinner, jobSpinner;
    CheckBox rememberCheckBox;
    Button fbLikeButton, sendButton; ImageButton instaButton;
    TextView creditText, descriptionText, cardPickText;
    SocialTextView forumInfoText;
    SessionManager session; HashMap<String, String> userData;

    /**
     * These hold spinner positions as chosen by the user, except ageValue, which is the position
     * plus 15; a value below 1 (or an ageValue below 16) means the placeholder entry is still
     * selected.
     */
    int genderIndex, ageValue, relationshipIndex, jobIndex;
    /**
     * fdPointCost and both daily values are filled only by onProfileResponse; dailyLimit receives
     * the points figure from the profile response.
     */
    int spreadType, fdPointCost, dailyRemaining, dailyLimit;

    FortuneApi fortuneService; private BillingClient billingClient;
    AlertDialogHelper messageDialog; CardPickerDialog cardPicker; String[] cardNames;

    /**
     * selectedCards counts the card views currently made visible in the picker; pointsUsed becomes
     * 1 only when the user agrees to spend points, and it is sent with the request.
     */
    int cardCount, selectedCards = 0;    int pointsUsed = 0; int bonusCount = 0;
    int rememberMe = 0;
    /**
     * The flags tell onDialogButtonClick which dialog is open: errorShown closes the activity,
     * dailyLimitShown logs out, and the two pending flags route the second button.
     */
    Boolean errorShown = false, dailyLimitShown = false, pendingAccountPick = false, pendingAfterAdd = false, cardsSelected = false;
    List<FortuneItem> fortuneList = new ArrayList<>();
    List<CardItem> cardList = new ArrayList<>();

    /**
     * The SKU is passed to purchase when the user asks for an early reading in showEarlyDialog.
     */
    String earlyFortuneKey = "erken_fal_3k";

    /**
     * This is cleared while a billing flow is running so that back presses are ignored;
     * showDialogAndEnable sets it again.
     */
    Boolean backAllowed = true;

    /**
     * The receiver is registered in onResume and unregistered in onPause, so it only receives
     * broadcasts while the activity is in the foreground.
     */
    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before it reaches super, and MultiDex is installed here so
        // that secondary dex files are available before any other app code runs.
        super.attachBaseContext(d.b.a.a.h_2.a(newBase));
        MultiDex.install(this);
    }

    /**
     * This click handler turns the checkbox state into rememberMe (1 or 0), which the send path
     * reads to decide between saving and clearing the stored profile.
     */
    public void hatirla(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        if (view.getId() == R.id.hatirla_checkbox) {
            if (checked) rememberMe = 1;
            else rememberMe = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // 123 is the request code used by pickAccount, so only account-chooser results are
         // handled here.
         if (requestCode == 123) {
             // Kullanıcı hesap seçimini onayladı
             if (resultCode == Activity.RESULT_OK) {
                 Log.e("TAROTFALI", "ACCOUNT NAME : " + data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
                 // Dönen cevabın geçerli bir EMAİL adresine sahip
                 // olup olmadığını kontrol et
                 if (Patterns.EMAIL_ADDRESS.matcher(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)).matches()) {
                     Log.e("TAROTFALI", "MAİL ADRESİ GEÇERLİ");

                     // The address is written to the server on a background task, together with
                     // the same "3" value that loadProfile sends and the user id from the session.
                     String gmailAdresi = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                     // Dönen email adresi geçerliyse sunucuya yaz...
                     EmailUpdateTask emailUpdate = new EmailUpdateTask(this, "3",
                             userId, "", "", gmailAdresi, "");
                     emailUpdate.start();
                 } else {
                     messageDialog = new AlertDialogHelper(this);
                     messageDialog.setListener(this);
                     messageDialog.show("Bu email adresi geçersiz görünüyor.\n"+
                             "Lütfen geçerli bir adres seçiniz.", "tamam", "", "", "", 1);

                 }
             }  else if (resultCode == Activity.RESULT_CANCELED) {
                 // Kullanıcı hesap seçimini iptal etti
                 Toast.makeText(getApplicationContext(),
                         "Lütfen mail adresinizi güncelleyiniz.",  Toast.LENGTH_SHORT).show();
             }
         }
     }

    @Override
    public void onBackPressed() {
        // While a purchase is in progress (backAllowed false), the back key does nothing.
        if (backAllowed) super.onBackPressed();
    }

    /**
     * Every argument is parsed with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException. A status of 0 means the server refused: a positive mailFlag marks the
     * dialog so that tapping OK logs the user out, and otherwise OK closes the activity.
     */
    final void onProfileResponse(String message, String status, String credit, String remaining, String total,
                                 String points, String pendingCount, String mailFlag, String pointCost) {
        if (Integer.parseInt(status) == 0) {
            if (Integer.parseInt(mailFlag) > 0) {
                messageDialog = new AlertDialogHelper(this);
                messageDialog.setListener(this);
                messageDialog.show(message, "tamam", "", "", "", 1);
                dailyLimitShown = true;
            }
            else {
                messageDialog = new AlertDialogHelper(this);
                messageDialog.setListener(this);
                messageDialog.show(message, "tamam", "", "", "",1);
                errorShown = true;
            }
        } else {
            // The point cost is parsed only in the success branch, so fdPointCost stays 0 after a
            // refusal.
            fdPointCost = Integer.parseInt(pointCost);

            if (Integer.parseInt(pendingCount) > 0) { // yorumlanmayı bekleyen bir fal var
                messageDialog = new AlertDialogHelper(this);
                messageDialog.setListener(this);
                messageDialog.show("Şu an bakılmakta olan bir falınız var.\n"+
                        "Yoğunluğun azaltılması maksadıyla bu fal yorumlanmadan yeni fal gönderemezsiniz.", "tamam", "", "", "",1);
                errorShown = true;
            }
            else if ( (Integer.parseInt(remaining) < 1) && (Integer.parseInt(points) < fdPointCost)) {
                // günlük limit dolmuş ve puan yetersiz
                messageDialog = new AlertDialogHelper(this);
                messageDialog.setListener(this);
                messageDialog.show("Günlük fal baktırma limitiniz dolmuştur.\n"+
                        "Yeni günde limitiniz yenilenecektir.", "tamam", "", "", "",1);
                errorShown = true;
            } else {
                // These values are kept for the send path, which compares dailyRemaining against 1
                // before it offers to spend points.
                dailyRemaining = Integer.parseInt(remaining);
                dailyLimit = Integer.parseInt(points);
                creditText.setText(credit + " / " + total);
                // hasProfile reports whether a profile was stored by an earlier send with the
                // checkbox ticked, and getProfileDetails returns it as strings.
                profileLoaded = fortuneService.hasProfile();

                if (profileLoaded) { // profil varsa yükle
                    HashMap<String, String> kisiselBilgiler = fortuneService.getProfileDetails();

                    // Stored values are spinner positions. The age was saved as ageValue - 15, so
                    // for example position 10 gives ageValue 25, is stored as "10" and is restored
                    // with setSelection(10), which fires the listeners and refills the index
                    // fields.
                    String gelenCinsiyet = kisiselBilgiler.get("cinsiyet");
                    String gelenYas = kisiselBilgiler.get("yas");
                    String gelenIliski = kisiselBilgiler.get("iliski_normal");
                    String gelenMeslek = kisiselBilgiler.get("meslek");

                    // cinsiyet
                    genderSpinner.setSelection(Integer.parseInt(gelenCinsiyet));
                    // yaş
                    ageSpinner.setSelection(Integer.parseInt(gelenYas));
                    relationshipSpinner.setSelection(Integer.parseInt(gelenIliski));

                    jobSpinner.setSelection(Integer.parseInt(gelenMeslek));


                    // checkbox
                    rememberCheckBox.setChecked(!rememberCheckBox.isChecked());
                    rememberMe = 1;
                }
            }
        }
    }

    // 0: ilk buton, 1: ikinci buton
    @Override
    public void onDialogButtonClick(int button) {
        // The second button appears only in two-button dialogs: it either opens the account
        // chooser or accepts spending points. In the points case, pointsUsed is set and the
        // request is sent straight away, skipping the early-reading dialog.
        if (button != 0) {
            if (button == 1) {
                messageDialog.dismiss();
                if (pendingAccountPick) {
                    pickAccount();
                } else if (pendingAfterAdd) {
                    pointsUsed = 1;
                    sendFortune("");
                }
            }
        } else {
            // The first button ends the flow according to the flag that was set: errorShown shows
            // an interstitial and closes, dailyLimitShown logs out, and a declined point offer
            // also shows an interstitial and closes. The pending flags are then cleared and the
            // send button is re-enabled.
            messageDialog.dismiss();
            if (errorShown) {
                new AdLoader(this).showInterstitial(interstitialAd);
                finish();
            } else if (dailyLimitShown) {
                session.logoutUser();
            } else if (pendingAfterAdd) {
                new AdLoader(this).showInterstitial(interstitialAd);
                finish();
            }
            pendingAccountPick = false;
            pendingAfterAdd = false;
            sendButton.setEnabled(true);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Each purchased item is consumed before the reading is sent, so that the same consumable
        // SKU can be bought again. The order id becomes the request label only when consumption
        // succeeds.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            Toast.makeText(MyApplication.getAppContext(), "İŞLEM DEVAM EDİYOR\nLÜTFEN BEKLEYİN...", Toast.LENGTH_SHORT).show();
            for (Purchase purchase : purchases) {

                String purchaseToken = purchase.getPurchaseToken();
                ConsumeResponseListener listener = (consumeCode, consumedToken) -> {
                    if (consumeCode == BillingClient.BillingResponse.OK) {
                        sendFortune(purchase.getOrderId());
                    }
                };
                billingClient.consumeAsync(purchaseToken, listener);
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) showDialogAndEnable("Satın alma işlemi iptal edildi.");
        else showDialogAndEnable("Satın alma işlemi başarısız oldu.\n"+
                    "Google Play hesabınızı ve ödeme yöntemi ayarlarınızı kontrol ettikten sonra tekrar deneyiniz.");
    }

    /**
     * Back presses are blocked from the start of the flow; only the failure dialogs in
     * onPurchasesUpdated restore them.
     */
    private void purchase(String sku) {
        backAllowed = false;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSku(sku); builder.setType(BillingClient.SkuType.INAPP); BillingFlowParams params = builder.build();
        billingClient.launchBillingFlow(this, params);
    }

    private void setupBilling() {
        // The send button stays disabled until the billing connection reports OK, so a failed
        // setup leaves it disabled; a later disconnect is ignored.
        sendButton.setEnabled(false);
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    @Override
    public void onCardToggled(int index, ImageView cardView) {
        // Card visibility doubles as the selection state. Hiding a card decrements the count, and
        // the value is clamped at 0 so the prompt falls back to the first position name. For
        // example, with 2 selected, hiding one leaves 1 and prompts for cardNames[1].
        if (cardView.getVisibility() == View.VISIBLE) {
            cardView.setVisibility(View.GONE);
            selectedCards--;
            if (selectedCards < 1) {
                selectedCards = 0;
                cardPicker.updateMessage("Aşağıdaki desteden " + String.valueOf(cardCount) + " adet kart seçiniz.\n\n" +
                        "Seçilecek Kart:\n" +
                        cardNames[0]);
            }
            else cardPicker.updateMessage(String.valueOf(selectedCards) + ". kart seçildi.\n\n" +
                    "Seçilecek Kart:\n" +
                    cardNames[selectedCards]);
        } else {
            cardView.setVisibility(View.VISIBLE);
            selectedCards++;
            // The picker closes as soon as the count reaches cardCount, and returning here means
            // cardNames[cardCount] is never indexed. For example, in the money spread, picking the
            // fifth card makes the count 5, which equals cardCount 5. The picker text is then
            // disabled so the picker cannot be reopened.
            if (selectedCards == cardCount) { // tüm kartlar seçildi
                cardPickText.setText("Kartlarınızı seçtiniz.\n\n"+
                        "Diğer bilgilerinizi doldurup falınızı gönderebilirsiniz.");
                cardsSelected = true; cardPicker.close(); cardPickText.setEnabled(false); return;
            }

            cardPicker.updateMessage(String.valueOf(selectedCards) + ". kart seçildi.\n\n" +
                    "Seçilecek Kart:\n" +
                    cardNames[selectedCards]);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tarot_fali);

        Bundle bundle = getIntent().getExtras();
        // Values 1 to 5 select a spread; any other value leaves cardCount at 0 and cardNames null.
        spreadType = bundle.getInt("acilim");


        session = new SessionManager(getApplicationContext());
        userData = session.getUserDetails();

        // This user id is sent with the profile request, the email update and the reading request.
        userId = userData.get("uye_id");

        fortuneService = new FortuneApi(getApplicationContext());

        // REKLAMLAR
        adView = findViewById(R.id.rl_dkahve_reklam); AdLoader adLoader = new AdLoader(this);
        adLoader.loadBanner(adView);
        interstitialAd = new AdLoader(this).loadInterstitial();

        // COMBO-BOX'LAR
        relationshipSpinner = findViewById(R.id.spinner_iliski);
        ageSpinner = findViewById(R.id.spinner_yas);
        genderSpinner = findViewById(R.id.spinner_cinsiyet);
        jobSpinner = findViewById(R.id.spinner_meslek);

        rememberCheckBox = findViewById(R.id.hatirla_checkbox);

        fbLikeButton = findViewById(R.id.btn_fbpage_like);
        sendButton = findViewById(R.id.btn_falgonder);
        instaButton = findViewById(R.id.btn_insta);

        fbLikeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);

        creditText = findViewById(R.id.tv_kredi_yaz);
        descriptionText = findViewById(R.id.tv_foto_aciklama);
        cardPickText = findViewById(R.id.tv_kartsec_btn);
        cardPickText.setText("Kartlarınızı seçmek için dokunun");
        cardPickText.setOnClickListener(this);

        // Each case must fill exactly cardCount names, because onCardToggled reads
        // cardNames[selectedCards] for every count from 0 to cardCount - 1.
        switch (spreadType) {
            case 1: {
                descriptionText.setText(" Aşk Açılımı");
                descriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.ic_katina_pembe), null, null, null);

                cardCount = 6;
                cardNames = new String[cardCount];
                cardNames[0] = "Sizin Duygu ve Beklentileriniz";
                cardNames[1] = "Partnerin Duygu ve Beklentileri";
                cardNames[2] = "Bağlayıcı Karakteristik Özellikler";
                cardNames[3] = "İlişkinizin Güçlü Yönleri";
                cardNames[4] = "İlişkinizin Zayıf Yönleri";
                cardNames[5] = "Gerçek Aşk";


                break;
            }
            case 2: {
                descriptionText.setText(" Para Açılımı");
                descriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.ic_para_acilim), null, null, null);

                cardCount = 5;
                cardNames = new String[cardCount];
                cardNames[0] = "Finansal Durum";
                cardNames[1] = "Duygu ve Düşünceler";
                cardNames[2] = "Geçmişin Etkisi";
                cardNames[3] = "Manevi İlişki";
                cardNames[4] = "Finansal Durum Değişikliği";
                break;
            }
            case 3: {
                descriptionText.setText(" Dilek Açılımı");
                descriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.ic_dilek_acilim), null, null, null);

                cardCount = 9;
                cardNames = new String[cardCount];
                cardNames[0] = "Arzu ve İstekler";
                cardNames[1] = "Geçmişin Etkileri";
                cardNames[2] = "Gelecekten Beklentiler";
                cardNames[3] = "Şimdiki Zaman Etkileri";
                cardNames[4] = "Yardımcı Olacak Kişiler";
                cardNames[5] = "İsteklere Karşı Çıkacak Güçler";
                cardNames[6] = "Davranış Biçimi Tavsiyesi";
                cardNames[7] = "İsteklere Ulaşmak İçin Rehberlik";
                cardNames[8] = "Beklenen Sonuç";
                break;
            }
            case 4: {
                descriptionText.setText(" Psikolojik Açılım");
                descriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.ic_psiko_acilim), null, null, null);

                cardCount = 6;
                cardNames = new String[cardCount];
                cardNames[0] = "Arzu";
                cardNames[1] = "Duygular";
                cardNames[2] = "Endişe";
                cardNames[3] = "Hayal Kırıklığı";
                cardNames[4] = "Rehberlik";
                cardNames[5] = "Sonuç";
                break;
            }
            case 5: {
                descriptionText.setText(" Kariyer Açılımı");
                descriptionText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.ic_kariyer_acilim), null, null, null);

                cardCount = 7;
                cardNames = new String[cardCount];
                cardNames[0] = "Mevcut Durum,Hisler";
                cardNames[1] = "Atılacak Adımlar";
                cardNames[2] = "Değiştirilmesi Zor Noktalar";
                cardNames[3] = "Mevcut Kariyer Statüsü";
                cardNames[4] = "Kişisel Değişiklikler";
                cardNames[5] = "Geçmiş Kariyer Performansı";
                cardNames[6] = "Beklenen Sonuç";
                break;
            }
        }

        forumInfoText = findViewById(R.id.tv_fal_forum_bilgi);
        // Mention and hashtag taps in the info text are handled and ignored.
        forumInfoText.setOnMentionClickListener((view, text) -> {

        });

        forumInfoText.setOnHashtagClickListener((view, text) -> {

        });

        // Billing is set up before the connectivity check, so the connection is attempted even
        // when offline.
        setupBilling();

        NetworkChecker kontrolcu = (new NetworkChecker());
        // The spinner listeners and the profile request are set up only when a connection exists.
        // Offline, the dialog sets errorShown, so tapping OK closes the activity.
        if (kontrolcu.isConnected(getApplicationContext()))
        {
            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    genderIndex = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                   // Position 0 gives 15, which the send check treats as unset; position 1 gives
                   // 16, the first age that is accepted.
                   ageValue = position + 15;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            relationshipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    relationshipIndex = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            jobSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    jobIndex = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            loadProfile();
        } else {
            messageDialog = new AlertDialogHelper(this);
            messageDialog.setListener(this);
            messageDialog.show("İnternete bağlı değilsiniz.\n"+
                    "Gerekli ayarları yaptıktan sonra tekrar deneyiniz.", "tamam", "", "", "",1);
            errorShown = true;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The online status is written on every pause and resume, and the details are re-read only
        // so that the stored value can be logged.
        session.setOnlineStatus("0");
        userData = session.getUserDetails();
        Log.e("TAROTFALI", "ON PAUSE - CEVRİMİÇİ : " + userData.get("cevrimici"));

        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration pairs with the unregister call in onPause; only broadcasts with this action
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver((notificationReceiver),
                new IntentFilter("com.bratatro.apps.android_NOTIFICATION")
        );


        session.setOnlineStatus("1");
        userData = session.getUserDetails();
        Log.e("TAROTFALI", "ON RESUME - CEVRİMİÇİ : " + userData.get("cevrimici"));

    }

    private void loadProfile() {
        // The loading dialog is shown before the request is queued, and ProfileCallback receives
        // this activity so that it can reach the response handler.
        loadingDialog = new LoadingDialog(TarotFali.this);
        loadingDialog.show(false, "");
        ApiClient.getClient().create(ProfileRequest.class).getProfile(userId, "3")
                .enqueue(new ProfileCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_falgonder: {
                // The button is disabled first so that repeated taps cannot send twice. Every
                // early exit below goes through showErrorMessage, which enables it again.
                sendButton.setEnabled(false);
                if (!cardsSelected) {
                    showErrorMessage("Lütfen desteden " + String.valueOf(cardCount) + " adet kart seçiniz.\n"+
                            "Kartlarınızı seçmek için üst kısımdaki butona dokunun.");
                    return;
                }

                // The checks run in order (cards, gender, age, relationship, job), and each stops
                // at the first missing answer.
                if (genderIndex < 1) {
                    showErrorMessage("Lütfen cinsiyet bilginizi seçiniz!"); return;
                }

                    if (ageValue < 16) {
                        showErrorMessage("Lütfen yaş bilginizi seçiniz!"); return;
                    }

                        if (relationshipIndex < 1) {
                            showErrorMessage("Lütfen ilişki durumunuzu seçiniz!"); return;
                        }

                            if (jobIndex < 1) {
                                showErrorMessage("Lütfen mesleğinizi seçiniz!"); return;
                            }

                                // The saved age is converted back to a spinner position, matching
                                // what onProfileResponse restores.
                                if (rememberMe == 1)
                                    fortuneService.saveProfile(String.valueOf(relationshipIndex),
                                            String.valueOf(ageValue - 15), String.valueOf(genderIndex),
                                            String.valueOf(jobIndex));
                                else fortuneService.clearProfile();



                                // With no daily allowance left and no decision yet to spend
                                // points, a two-button dialog is shown. Its second button sends
                                // with pointsUsed 1, and its first button closes the activity;
                                // pendingAfterAdd is what routes both choices.
                                if ((dailyRemaining < 1) && (pointsUsed == 0)) {
                                    messageDialog = new AlertDialogHelper(this);
                                    messageDialog.setListener(this);
                                    messageDialog.show("Günlük fal baktırma limitiniz dolmuştur.\n"+
                                            "Dilerseniz " + String.valueOf(fdPointCost) + " FDPuanı kullanarak falınızı gönderebilirsiniz.",
                                            "istemiyorum", "puanı kullan", "", "", 2);
                                    pendingAfterAdd = true;
                                    return;
                                }

                                // Only sends within the daily allowance (or after points were
                                // accepted earlier) reach the choice between a normal and an early
                                // reading.
                                showEarlyDialog();

                break;
            }

            case R.id.tv_kartsec_btn: {
                // The picker opens prompting for the first position name, and the activity's
                // onCardToggled tracks the selection from there.
                cardPicker = new CardPickerDialog(this, 2);
                cardPicker.show("Desteden " + String.valueOf(cardCount) + " adet kart seçiniz.\n\n" +
                        "Seçilecek Kart:\n" +
                        cardNames[0]);
                break;
            }
            case R.id.btn_fbpage_like: {
                new SocialLinker(getApplicationContext()).openPage("facebook"); break;
            }
            case R.id.btn_insta: {
                new SocialLinker(getApplicationContext()).openPage("instagram"); break;
            }


        }
    }

    /**
     * etiket is empty for unpaid sends and carries the purchase order id after a consumed
     * purchase. The spinner values, spread type, pointsUsed and bonusCount go with it, and
     * SendFortuneCallback handles the reply.
     */
    private void sendFortune(String etiket) {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(true, "falınız gönderiliyor...");
        ApiClient.getClient().create(FortuneRequest.class).send(userId, String.valueOf(spreadType),
                String.valueOf(pointsUsed), String.valueOf(bonusCount), "0",
                "", String.valueOf(genderIndex), "0", String.valueOf(ageValue),
                String.valueOf(relationshipIndex), "0", "0", etiket,
                String.valueOf(jobIndex)).enqueue(new SendFortuneCallback(this));
    }

    /**
     * errorShown is set so that tapping OK closes the activity; back presses are allowed again
     * because a purchase may have blocked them.
     */
    final void showDialogAndEnable(String message) {
        messageDialog = new AlertDialogHelper(this);
        messageDialog.setListener(this);
        messageDialog.show(message, "tamam", "", "", "",1);
        sendButton.setEnabled(true);
        errorShown = true;
        backAllowed = true;
    }

    private void pickAccount() {
        Toast.makeText(getApplicationContext(), "Lütfen bekleyin...",  Toast.LENGTH_SHORT).show();
        // The chooser is limited to Google accounts, and its result comes back to onActivityResult
        // under request code 123.
        Intent i = AccountPicker.newChooseAccountIntent(null, null,
                new String[]{"com.google"}, false, null, null, null, null);
        try {
            startActivityForResult(i, 123);
        } catch (ActivityNotFoundException e) {
            // Hesap seçici açılamadı
            messageDialog = new AlertDialogHelper(this);
            messageDialog.setListener(this);

            messageDialog.show("Google Play Service veya Google Play uygulamalarınızın yüklü ve güncel "+
                    "olduğunu kontrol edip tekrar deneyiniz.", "tamam", "", "", "", 1);
        }
    }

    private void showErrorMessage(String message) {
        // This is used for validation errors: with no flag set, OK just dismisses the dialog, and
        // the button is re-enabled so the user can correct the input and try again.
        messageDialog = new AlertDialogHelper(this);
        messageDialog.setListener(this);
        messageDialog.show(message, "tamam", "", "", "",1);
        sendButton.setEnabled(true);
    }

    private void showEarlyDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.erkenfal_dialog, null);

        builder.setView(view);
        // The dialog cannot be cancelled, so the user must pick one of the two buttons, each of
        // which dismisses it before acting.
        builder.setCancelable(false);

        Button btnGelmesin = view.findViewById(R.id.btn_erken_gelmesin);
        Button btnGelsin = view.findViewById(R.id.btn_erken_gelsin);
        final AlertDialog alert = builder.create();
        alert.show();

        btnGelmesin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Declining the early option sends the reading right away with an empty label.
                sendFortune("");
            }
        });

        btnGelsin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Accepting the early option starts the purchase; the request is then sent from
                // the consume callback in onPurchasesUpdated, carrying the order id.
                purchase(earlyFortuneKey);
            }
        });
    }
}
