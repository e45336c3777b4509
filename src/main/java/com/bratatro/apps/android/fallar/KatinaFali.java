/*
 * Collects a card-reading request: the user picks a fixed number of cards in a picker dialog,
 * fills profile spinners and a question, chooses a reader, then pays by an in-app purchase or by
 * spending credit balance before the form is posted to the server. onCreate picks the spread,
 * builds the billing client and starts a profile sync, and krediCevabi uses the reply to set the
 * balance and fill the reader list. A send click runs validateInput, then either launches the
 * billing flow (purchase, consume, tuketildi, sendFortune with the token) or offers credits
 * through a dialog answered in onDialogResult. Shared boolean flags decide what closing the
 * current message dialog does, and canGoBack blocks the back key while a purchase or send is under
 * way.
 */
package com.bratatro.apps.android.fallar;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostModels.KrediGetirModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.api.FortuneApi;
import com.bratatro.apps.android.model.CardItem;
import com.bratatro.apps.android.ui.FortuneCallbacks;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper.DialogListener;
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

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

/**
 * Acts as its own billing, dialog, click and async-result listener, so every callback lands back
 * in this instance's fields.
 */
public class KatinaFali extends AppCompatActivity implements PurchasesUpdatedListener, DialogListener,
		View.OnClickListener, FortuneCallbacks.Callback, FalFormu {

	Button fbLikeButton, sendButton;
	/**
	 * 1 when the remember checkbox is ticked or a saved profile was restored; on send it decides
	 * whether the form is saved or cleared.
	 */
	int rememberFlag = 0;
	/**
	 * Credit balance from the last profile reply (getPuan); a reader priced above it must be
	 * bought.
	 */
	int creditThreshold = 0;
	/**
	 * Credits reported as spent; stays 0 on a paid send and takes the reader's price only when a
	 * credit spend is confirmed.
	 */
	int usedCredits = 0;
	/**
	 * Price of the selected reader, taken from readingList; compared with creditThreshold on send
	 * and also posted to the server.
	 */
	int creditCount = 0;
	/**
	 * Spread from the launching intent's acilim extra: 1 is the 12-card spread, any other value
	 * the 10-card one.
	 */
	int readingType = 0;
	int cardCount = 0;
	/**
	 * Cards currently face-up in the picker; also the index of the next card name to prompt for.
	 */
	int selectedCards = 0;

	String question, userId;

	AdView adView;
	Spinner fortunerSpinner, relationSpinner, ageSpinner, genderSpinner, jobSpinner;
	EditText questionField;
	CheckBox rememberCheckBox;
	TextView creditText, cardDescription, cardPickButton;
    ImageButton instaButton;

	SessionManager session;
    FalSession fortuneSender;
	LoadingDialog loadingDialog;
	CardPickerDialog cardDialog;
	AlertDialogHelper messageDialog;

    private BillingClient billingClient;
	/**
	 * SKU of the selected reader, assigned in secimYapildi.
	 */
	String productId = null;
	/**
	 * Reader entries in spinner order; a spinner position indexes it directly for price and SKU.
	 */
	List<CardItem> readingList = new ArrayList<CardItem>();
    HashMap<String, String> userData, fortuneInfo;
	String[] cardNames;

	Boolean statusFlag;
	/**
	 * Read by onDialogResult when a message closes: purchasePending marks the credit-or-pay offer,
	 * closeOnDismiss finishes the activity, clearSessionOnDismiss logs out; canGoBack gates the
	 * back key.
	 */
	Boolean  purchasePending = false,
			closeOnDismiss = false,
			clearSessionOnDismiss = false,
			accountPickPending = false,
			allCardsChosen = false,
			canGoBack = true;

	/**
	 * Spinner positions, except age, which holds position plus 15 (position 0 gives 0).
	 */
	int genderIndex, age, relationIndex, fortunerIndex, jobIndex;

	/**
	 * Registered in onResume and unregistered in onPause, so it only listens while the screen is
	 * in the foreground.
	 */
	private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

	/**
	 * Attached to the reader spinner only after a balance reply with code 1.
	 */
	AdapterView.OnItemSelectedListener spinnerListener = new SpinnerSelectListener(this);

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context before handing it to the superclass, then installs MultiDex on
		// this context.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
		MultiDex.install(this);
	}

	private boolean validateInput() {

		// If every check passes, send and the reader spinner stay disabled so a second tap cannot
		// start another payment; showMessage re-enables them on failure.
		sendButton.setEnabled(false);
		fortunerSpinner.setEnabled(false);
		// Trimmed before the 15-character minimum, so surrounding spaces do not count.
		question = questionField.getText().toString().trim();

		// Checks run in a fixed order and only the first failure is shown: cards, gender, age,
		// relation, job, question, reader.
		if(!allCardsChosen){
			showMessage("Lütfen desteden " + String.valueOf(cardCount) +
					" adet kart seçiniz.\nSeçmek için üstteki butona dokunun.");
		}
		else if(genderIndex < 1) showMessage("Lütfen cinsiyet bilginizi seçiniz!");
		else if(age < 16) showMessage("Lütfen yaş bilginizi seçiniz!");
		else if(relationIndex < 1) showMessage("Lütfen ilişki durumunuzu seçiniz!");
		else if(jobIndex < 1) showMessage("Lütfen mesleğinizi seçiniz!");
		else if (question.length() < 15)
			showMessage("Falınıza daha sağlıklı bakılabilmesi için yorumcuya iletmek istediklerinizi,dileğinizi veya vermek istediğiniz ekstra bilgileri giriniz!\n(En az 15 karakter)");
		else if(fortunerIndex < 1) showMessage("Lütfen tercih ettiğiniz yorumcumuzu seçiniz!");
		else return true;

		return false;
	}

	/**
	 * Keeps rememberFlag in step with the checkbox; clicks from any other view id are ignored.
	 */
	public void hatirla(View view) {
		boolean rememberDetails = ((CheckBox) view).isChecked();
		int viewId = view.getId();
		if (viewId == R.id.hatirla_checkbox) {
			if (rememberDetails)
				rememberFlag = 1;
			else
				rememberFlag = 0;
		}
	}

	/**
	 * One-button notice that re-enables send and reader choice and leaves the dismiss flags as
	 * they are.
	 */
	private void showMessage(String message){

		messageDialog = new AlertDialogHelper(this);
		messageDialog.setListener(this);
		messageDialog.show(message, "tamam", "", "", "", 1);
		sendButton.setEnabled(true);
		fortunerSpinner.setEnabled(true);
	}

	/**
	 * Like showMessage but sets closeOnDismiss, so closing the dialog finishes the activity, and
	 * lifts the back-key block set by purchaseProduct.
	 */
	final void showMessageAndEnable(String message){

		messageDialog = new AlertDialogHelper(this);
		messageDialog.setListener(this);
		messageDialog.show(message, "tamam", "", "", "", 1);
		sendButton.setEnabled(true);
		fortunerSpinner.setEnabled(true);
		closeOnDismiss = true;
		canGoBack = true;
	}

	/**
	 * Back is blocked from here until showMessageAndEnable runs or the send answers, so a purchase
	 * result that never reaches onPurchasesUpdated leaves back disabled. The SKU is productId,
	 * which starts as null and is only usable once something assigns it.
	 */
	private void purchaseProduct(String SKU) {
		canGoBack = false;
		BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
		// An in-app product; onPurchasesUpdated consumes it so the same SKU can be bought again
		// for a later reading.
		params.setSku(SKU).setType("inapp");
		billingClient.launchBillingFlow(this, params.build());
	}

	private void setupBillingClient() {

		// Send stays disabled until odemeBaglandi or a message dialog enables it again.
		sendButton.setEnabled(false);
		BillingClient.Builder billingBuilder = BillingClient.newBuilder(this);
		billingBuilder.setListener(this);
		billingClient = billingBuilder.build();
		billingClient.startConnection(new BillingSetupListener(this));
	}

	private void launchAccountPicker(){

		Toast.makeText(getApplicationContext(),
				"Lütfen bekleyin...", Toast.LENGTH_SHORT).show();
		// Offers only Google accounts; the chosen name returns to onActivityResult under request
		// code 123.
		Intent accountPickIntent = AccountPicker.newChooseAccountIntent(
				null, null, new String[]{"com.google"},
				false, null, null, null,null);

		try {
			startActivityForResult(accountPickIntent, 123);
		}
		catch(ActivityNotFoundException e){
			messageDialog = new AlertDialogHelper(this);
			messageDialog.setListener(this);
			messageDialog.show("Google Play Service veya Google Play uygulamalarınızın" +
					" yüklü ve güncel olduğunu kontrol edip tekrar deneyiniz.", "tamam", "",
					"", "", 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Handles only the account picker's request code; other results are ignored.
		if(requestCode == 123) {
			if (resultCode == RESULT_OK) {
				//Email adresinizi aldık
				Log.e("KATİNA", "ACCOUNT NAME : "+intent.getStringExtra("authAccount"));
				// The account name must match an email pattern before it is passed to
				// ProfilGuncelle.
				if (android.util.Patterns.EMAIL_ADDRESS.matcher(intent.getStringExtra("authAccount")).matches()) {
					Log.e("KATİNA", "MAİL ADRESİ GEÇERLİ");
					String email = intent.getStringExtra("authAccount");
					new ProfilGuncelle(this, "23", userId, "", "", email, "").guncelle();
				}
				else {
					messageDialog = new AlertDialogHelper(this);
					messageDialog.setListener(this);
					messageDialog.show("Bu email adresi geçersiz görünüyor." +
									"\nLütfen geçerli bir adres seçiniz.",
							"tamam", "", "", "", 1);
				}
			}
			else if (resultCode == RESULT_CANCELED) {
				//User cancelled the dialog
				Toast.makeText(getApplicationContext(), "Lütfen mail adresinizi güncelleyiniz.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while canGoBack is false, from starting a purchase until its result or
		// the send reply.
		if(canGoBack) super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){

			case R.id.btn_falgonder:
				if(validateInput()) {
					// With remember on, the form is saved with age turned back into the spinner
					// position (age 23 becomes 8); otherwise any saved form is cleared.
					if(rememberFlag == 1)
						//Form bilgilerini cihaza kaydediyoruz ki bir dahaki fala kullansın
						fortuneSender.createSessionKahve(String.valueOf(relationIndex), String.valueOf(age - 15),
                                String.valueOf(genderIndex), String.valueOf(jobIndex));
                    else
                        fortuneSender.clearKahve();

					// Price above balance forces a purchase, e.g. price 5 with balance 3; price 3
					// with balance 5, or equal values, offers credits instead.
					if (creditCount > creditThreshold) {
						purchaseProduct(productId);
					}
					else {

						messageDialog = new AlertDialogHelper(this);
						messageDialog.setListener(this);
						messageDialog.show("Seçtiğiniz yorumcu için krediniz yeterlidir.\n" +
										"Dilerseniz kredinizi kullanarak ücret ödemeden falınızı gönderebilirsiniz.",
								"istemiyorum", "kredi kullan", "", "", 2);
						// While set, button 1 of this dialog spends credits via syncProfile and
						// button 0 falls back to buying the product.
						purchasePending = true;
					}
				}
				break;
			case R.id.btn_fbpage_like:
                new SocialLinker(getApplicationContext()).open("facebook");
                break;
            case R.id.btn_insta:
                new SocialLinker(getApplicationContext()).open("instagram");
                break;
			case R.id.tv_kartsec_btn:
				// The picker reports each card tap to onCardClick; its prompt always starts at
				// cardNames[0].
				cardDialog = new CardPickerDialog(this, 1);
				cardDialog.show("Desteden " + String.valueOf(cardCount) +
						" adet kart seçiniz.\n\nSeçilecek Kart:\n" + cardNames[0]);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.katina_fali_gonder);

		Bundle bundle = getIntent().getExtras();
		// Expects extras to be present; getInt returns 0 for a missing acilim, which selects the
		// 10-card spread.
		readingType = bundle.getInt("acilim");

		session = new SessionManager(getApplicationContext());
		userData = session.getUserDetails();
		userId = userData.get("uye_id");
		fortuneSender = new FalSession(getApplicationContext());
        // Form saved by an earlier send with remember on, if any.
        fortuneInfo = fortuneSender.getSessionsKahve();

		adView = (AdView)findViewById(R.id.rl_dkahve_reklam);
		new AdLoader(this).loadBanner(adView);

		fortunerSpinner = (Spinner)findViewById(R.id.spinner_falcilar);
		relationSpinner = (Spinner)findViewById(R.id.spinner_iliski);
		ageSpinner = (Spinner)findViewById(R.id.spinner_yas);
		genderSpinner = (Spinner)findViewById(R.id.spinner_cinsiyet);
		jobSpinner = (Spinner)findViewById(R.id.spinner_meslek);
		questionField = (EditText)findViewById(R.id.et_soru);
		rememberCheckBox = (CheckBox)findViewById(R.id.hatirla_checkbox);
		fbLikeButton = (Button)findViewById(R.id.btn_fbpage_like);
		sendButton = (Button)findViewById(R.id.btn_falgonder);
        instaButton = (ImageButton)findViewById(R.id.btn_insta);
        fbLikeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
		creditText = (TextView)findViewById(R.id.tv_kredi_yaz);
		cardDescription = (TextView)findViewById(R.id.tv_foto_aciklama);
		cardPickButton = (TextView)findViewById(R.id.tv_kartsec_btn);
		cardPickButton.setText("Kartlarınızı seçmek için dokunun");
		cardPickButton.setOnClickListener(this);

		if(readingType == 1) {

			//Kart fotolarını göstereceğimiz alanın başlığını ayarlıyoruz
			cardDescription.setText(" Kelt Açılımı");

			//Seçilecek kart sayısını ayarlıyoruz
			cardCount = 12;
			// Sized to cardCount; onCardClick indexes it with selectedCards, which stays below
			// cardCount because the picker closes on the last card.
			cardNames = new String[cardCount];

			cardNames[0] = "Şu Anki İlişki Durumu";
			cardNames[1] = "Erkeğin Kadına Bakışı";
			cardNames[2] = "Kadının Erkeğe Bakışı";
			cardNames[3] = "Erkeğin Geçirdiği Ruh Hali";
			cardNames[4] = "Kadının Geçirdiği Ruh Hali";
			cardNames[5] = "Erkeğin Şu anki Hisleri";
			cardNames[6] = "Kadının Şu anki Hisleri";
			cardNames[7] = "Erkeğin Hedefleri";
			cardNames[8] = "Kadının Hedefleri";
			cardNames[9] = "Erkeğin Hayatında Şu an";
			cardNames[10] = "Kadının Hayatında Şu an";
			cardNames[11] = "Sonuç";
		}
		else {
			//Kart fotolarını göstereceğimiz alanın başlığını ayarlıyoruz
			cardDescription.setText(" İmparatorluk Açılımı");

			//Seçilecek kart sayısını ayarlıyoruz
			cardCount = 10;
			cardNames = new String[cardCount];

			cardNames[0] = "Merkezin (Hayat) Kartı";
			cardNames[1] = "Artı Kart";
			cardNames[2] = "Risk Kartı";
			cardNames[3] = "Geçmiş Kartı";
			cardNames[4] = "Taç Kartı";
			cardNames[5] = "Gelecek Kartı";
			cardNames[6] = "Durum Kartı";
			cardNames[7] = "Evrenin Kartı";
			cardNames[8] = "İsteklerin Kartı";
			cardNames[9] = "Sonuç Kartı";
		}

		// Built before the network check, so send is disabled on both paths.
		setupBillingClient();

		// Offline, no spinner listeners are attached and dismissing the notice finishes the
		// activity.
		if (new InternetControl().checkNow(getApplicationContext())) {

			genderSpinner.setOnItemSelectedListener(new GenderSelectListener(this));
			ageSpinner.setOnItemSelectedListener(new AgeSelectListener(this));
			relationSpinner.setOnItemSelectedListener(new RelationSelectListener(this));
			jobSpinner.setOnItemSelectedListener(new JobSelectListener(this));

			// Initial sync with all flags 0, made before any reader is chosen.
			syncProfile("0", "0", "0");
		} else {
			messageDialog = new AlertDialogHelper(this);
			messageDialog.setListener(this);
			messageDialog.show("İnternete bağlı değilsiniz.\nGerekli ayarları yaptıktan sonra tekrar deneyiniz.", "tamam", "",
					"", "", 1);
			closeOnDismiss = true;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks the user offline while paused; onResume marks them online again.
		session.cevrimici(String.valueOf(0));
		userData = session.getUserDetails();
		Log.e("KATİNA", "ON PAUSE - CEVRİMİÇİ : " + userData.get("cevrimici"));
		LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		LocalBroadcastManager.getInstance(this)
				.registerReceiver(notificationReceiver,
						new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));
		session.cevrimici(String.valueOf(1));
		userData = session.getUserDetails();
		Log.e("KATİNA", "ON RESUME - CEVRİMİÇİ : " + userData.get("cevrimici"));
	}

	/**
	 * Posts the form with the reader's price, the credits spent and the purchase token: the token
	 * is empty for a credit send and usedCredits stays 0 unless credits were spent. gonderimSonucu
	 * closes the loading dialog.
	 */
	void sendFortune(String purchaseToken){

		loadingDialog = new LoadingDialog(this);
		loadingDialog.show(true, "falınız gönderiliyor...");
		RetroClient.getClient().create(FortuneApi.class)
				.sendKatinaFortune(userId,
				String.valueOf(readingType),
				question,
				String.valueOf(genderIndex),
				String.valueOf(fortunerIndex),
				String.valueOf(age),
				String.valueOf(relationIndex),
				String.valueOf(creditCount),
				String.valueOf(usedCredits),
				purchaseToken,
						String.valueOf(jobIndex)).enqueue(new FortuneCallback(this));
	}

	@Override
	public void onCardClick(int selectedCardsIndex, ImageView selectedCardsView) {
		// A visible view means the card was already chosen, so the tap undoes it.
		if(selectedCardsView.getVisibility() == View.VISIBLE) {

			selectedCardsView.setVisibility(View.GONE);
			selectedCards--;
			// Clamped at 0 so repeated un-taps never go negative; the prompt then restarts at the
			// first card.
			if (selectedCards < 1) {
				selectedCards = 0;
				cardDialog.setMessage("Aşağıdaki desteden " +String.valueOf(cardCount)+
						" adet kart seçiniz." + "\n\nSeçilecek Kart:\n" + cardNames[0]);
			} else {
				// With n cards chosen, cardNames[n] is the next one, e.g. 3 chosen prompts for
				// cardNames[3].
				cardDialog.setMessage(String.valueOf(selectedCards) + ". kart seçildi." +
						"\n\nSeçilecek Kart:\n" + cardNames[selectedCards]);
			}
		}
		else {
			selectedCardsView.setVisibility(View.VISIBLE);
			selectedCards++;
			// On the last card (12 or 10) the picker closes and its button is disabled, so the
			// choice cannot be reopened and cardNames is never read at cardCount.
			if (selectedCards == cardCount) {

				cardPickButton.setText("Kartlarınızı seçtiniz." +
						"\n\nDiğer bilgilerinizi doldurup falınızı gönderebilirsiniz.");
				allCardsChosen = true;
				cardDialog.dismiss();
				cardPickButton.setEnabled(false);
			}
			else{
				cardDialog.setMessage(String.valueOf(selectedCards) + ". kart seçildi." +
						"\n\nSeçilecek Kart:\n" + cardNames[selectedCards]);
			}
		}
	}

	/**
	 * Called with 0, 0, 0 from onCreate and with 1, 1 and the reader's price when credits are
	 * spent; flag is passed to the task twice.
	 */
	private void syncProfile(String flag, String isStatusNeeded, String isCreditNeeded){

		new ProfileSyncTask(this, this, flag, userId,
				isStatusNeeded, isCreditNeeded, flag).start();
	}

	@Override
	public void onDialogResult(int buttonId) {

		// Button 0 acts on the first matching flag only: finishing beats logout, which beats the
		// pending purchase; every path then clears the pending flags and re-enables the form.
		switch(buttonId){
			case 0:
				messageDialog.dismiss();
				if(closeOnDismiss) finish();
				else if(clearSessionOnDismiss) session.logoutUser();
				else if(purchasePending) purchaseProduct(productId);
				accountPickPending = false;
				purchasePending = false;
				sendButton.setEnabled(true);
				fortunerSpinner.setEnabled(true);
				break;
			case 1:
				messageDialog.dismiss();
				// Button 1 opens the account picker or, for a credit offer, asks the server to
				// spend creditCount credits; purchasePending is left set here.
				if(accountPickPending) launchAccountPicker();
				else if(purchasePending) syncProfile("1", "1", String.valueOf(creditCount));
				break;
		}
	}

	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchaseList) {

		// OK with a null list falls through to the failure message.
		if (responseCode == BillingResponse.OK && purchaseList != null) {
			Toast.makeText(MyApplication.getContext(),
					"İŞLEM DEVAM EDİYOR\nLÜTFEN BEKLEYİN...", Toast.LENGTH_SHORT).show();
			for (Purchase purchase : purchaseList) {
				// Consumed so the SKU can be bought again; tuketildi sends the fortune only when
				// consumption reports OK.
				billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeListener(this, purchase));
			}
        } else if (responseCode == BillingResponse.USER_CANCELED) {
			// Both cancel and failure finish the activity once the notice is dismissed.
			showMessageAndEnable("Satın alma işlemi iptal edildi.");
        } else {
			showMessageAndEnable("Satın alma işlemi başarısız oldu.\nGoogle Play hesabınızı ve" +
					" ödeme yöntemi ayarlarınızı kontrol ettikten sonra tekrar deneyiniz.");
		}
	}



	@Override
	public void secimYapildi(int spinnerId, int secim) {
		switch (spinnerId) {
			case R.id.spinner_cinsiyet: genderIndex = secim; break;
			// Position 0 gives age 0 and fails the 16 minimum; position 1 gives 16.
			case R.id.spinner_yas: age = secim > 0 ? secim + 15 : 0; break;
			case R.id.spinner_iliski: relationIndex = secim; break;
			case R.id.spinner_meslek: jobIndex = secim; break;
			case R.id.spinner_falcilar:
				fortunerIndex = secim;
				// The position indexes readingList directly, so the list order must match the
				// spinner's items.
				creditCount = readingList.get(secim).kredi;
				productId = readingList.get(secim).sku;
				break;
		}
	}

	// Kredi cevabı: 1 bakiye (yorumcular listelenir, hatırlanan profil geri konur), 2 kredi harcandı (fal gönderilir).
	@Override
	public void krediCevabi(String islem, KrediGetirModel cevap) {
		// A null reply finishes the activity when the notice is dismissed.
		if (cevap == null) {
			showMessageAndEnable("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
			return;
		}
		// Both success codes refresh the balance and its text; getPuan must parse as an int.
		if (cevap.getSonuc().equals("1") || cevap.getSonuc().equals("2")) {
			creditThreshold = Integer.parseInt(cevap.getPuan());
			creditText.setText(cevap.getPuanMesaji());
		}
		if (cevap.getSonuc().equals("1")) {
			// Reader choice becomes live only now; restoring a saved profile turns remember on.
			FalFormu.falcilariDoldur(this, fortunerSpinner, readingList);
			fortunerSpinner.setOnItemSelectedListener(spinnerListener);
			if (FalFormu.profiliGeriYukle(fortuneSender, genderSpinner, ageSpinner, relationSpinner, jobSpinner, rememberCheckBox)) {
				rememberFlag = 1;
			}
		} else if (cevap.getSonuc().equals("2")) {
			// The reader's price is posted as used credits, with an empty purchase token.
			usedCredits = creditCount;
			sendFortune("");
		} else {
			showMessage(cevap.getSonucmesaji());
			// Any other code shows the server's text; a banned user is logged out on dismiss,
			// anyone else just has the screen closed.
			clearSessionOnDismiss = "1".equals(cevap.getBanli());
			closeOnDismiss = !clearSessionOnDismiss;
		}
	}

	@Override
	public void odemeBaglandi(int sonuc) {
		// Re-enables send whatever the setup result code.
		sendButton.setEnabled(true);
	}

	@Override
	public void tuketildi(Purchase satinAlma, int sonuc) {
		// Only a successful consume sends, passing that purchase's token.
		if (sonuc == BillingResponse.OK) {
			sendFortune(satinAlma.getPurchaseToken());
		} else {
			showMessageAndEnable("Satın alma işlemi tamamlanamadı.\nLütfen daha sonra tekrar deneyiniz.");
		}
	}

	// Gönderim cevabı: 1 gönderildi (tamam ekranı kapatır), 2 oturum geçersiz (çıkış), diğerleri mesaj.
	@Override
	public void gonderimSonucu(SonucSonucMesajiModel cevap) {
		// Closes the loading dialog opened by sendFortune and lifts the back block before reading
		// the reply.
		loadingDialog.dismiss();
		canGoBack = true;
		if (cevap == null) {
			// A null reply re-enables the form without setting closeOnDismiss, so the user can try
			// again.
			showMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
		} else if (cevap.getSonuc().equals("1")) {
			showMessageAndEnable(cevap.getSonucmesaji());
		} else {
			showMessage(cevap.getSonucmesaji());
			// Assigned false for other codes, so a logout flag from an earlier reply does not
			// carry over.
			clearSessionOnDismiss = cevap.getSonuc().equals("2");
		}
	}
}
