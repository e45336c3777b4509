/*
 * Lets a signed-in member pick cards for one of five tarot spreads, checks their daily reading
 * allowance and points with the server, and submits the reading over Retrofit. onCreate chooses
 * the spread from the intent's "tip" extra, fetches the allowance, and starts the in-app billing
 * helper. Each tap on a card goes through kartSec, which enables the continue button once enough
 * cards are picked. The continue click either offers to spend points or asks whether the reading
 * should arrive early; a normal reading goes straight to falGonder. An early reading goes through
 * satinAl, the purchase listener and the consume listener, which reveal the paid send button whose
 * handler calls falGonder with erkenFal set to "1". The string fields acilimNo, kullPuan, erkenFal
 * and ITEM_SKU are shared between these steps and sent as they stand.
 */
package com.bratatro.apps.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.PostInterfaces.HakPuanInterface;
import com.bratatro.apps.android.PostInterfaces.TarotGonderInterface;
import com.bratatro.apps.android.PostModels.HakPuanModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.util.IabBroadcastReceiver;
import com.bratatro.apps.android.util.IabHelper;
import com.bratatro.apps.android.util.IabHelper.IabAsyncInProgressException;
import com.bratatro.apps.android.util.IabResult;
import com.bratatro.apps.android.util.Inventory;
import com.bratatro.apps.android.util.Purchase;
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
import retrofit2.Response;

public class TarotBak extends AppCompatActivity implements OnClickListener,
		IabBroadcastReceiver.IabBroadcastListener {

	/**
	 * Tag for the debug logs; error logs use the separate "ERROR->" tag.
	 */
	private static final String TAG = "TAROT BAK#####";
	
	/**
	 * Stays null until the early-delivery button in onClick assigns it. satinAl, the inventory
	 * listener and the purchase listener all read it.
	 */
	String ITEM_SKU = null;
	/**
	 * Set to null in onDestroy, and every billing callback checks for null first, so a callback
	 * that arrives after destruction returns without touching the views.
	 */
	IabHelper mHelper;
	/**
	 * Created only after billing setup succeeds, which is why onDestroy unregisters it only when
	 * it is non-null.
	 */
	IabBroadcastReceiver mBroadcastReceiver;

	/**
	 * btn_yukle starts disabled until the cards are chosen. btn_parali_gonder stays hidden until a
	 * purchase is consumed, and its visibility is the "already paid" flag that the back and home
	 * handlers read.
	 */
	Button btn_yukle, btn_parali_gonder;
	TextView tv_fbsayfa_bgn;

	/**
	 * Holds at most one spinner at a time; progresKapat dismisses it and clears the field.
	 */
	ProgressDialog progressDialog;
	SessionManager session;

	/**
	 * Sent to the server as strings. acilimNo comes from the "tip" extra. kullPuan becomes "1"
	 * only after the user agrees to spend points. erkenFal becomes "1" only in parali_gonder.
	 */
	String acilim, acilimNo = "0",kullPuan="0",erkenFal="0";
	String uye_id, kullanici;

	ActionBar actionBar;

	TextView tv_kartseciniz, acilimIsmi;
	Bundle acilimTipAl;
	String[] kart;
	/**
	 * kartSayi is the number of positions in the chosen spread and secilenSayi counts card taps so
	 * far; kartSec compares the two.
	 */
	int kartSayi = 0, secilenSayi = 0,rasgeleSayi=0;
	TextView tv_fal_hakki_int,tv_fal_hakki,tv_puan_int,tv_puan;
	int icon;
	/**
	 * Each list only ever wraps a single response body through Arrays.asList, so index 0 is the
	 * whole reply.
	 */
	List<HakPuanModel> hakPuanModelList = new ArrayList<>();
	List<SonucSonucMesajiModel> sonucSonucMesajiModels = new ArrayList<>();

	/**
	 * Reloaded after every close, so gecisYukle usually finds an ad ready.
	 */
	InterstitialAd mInterstitialAd;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tarot_normal);
		
		Tracker t = ((MyApplication) TarotBak.this.getApplication())
				.getTracker(MyApplication.TrackerName.APP_TRACKER);
    	t.setScreenName("TarotBak");
    	t.send(new HitBuilders.ScreenViewBuilder().build());
		
		Random rs = new Random();
		rasgeleSayi = rs.nextInt(10);
		acilimTipAl = getIntent().getExtras();
		// Requires the launching intent to carry a numeric "tip" extra; a missing bundle or a
		// non-numeric string throws here, before any view is set up.
		acilimNo = acilimTipAl.getString("tip");
		switch (Integer.parseInt(acilimNo)) {
		// Each case sets the title, icon, card count and per-position labels. For example, "1"
		// gives 6 positions, and kart[0] is the first label shown to the user.
		case 1:
			acilim = "  Aşk Açılımı";
			kartSayi = 6;
			icon = R.drawable.ic_kalp40;
			kart = new String[kartSayi];
			kart[0] = "Sizin Duygu ve Beklentileriniz";
			kart[1] = "Partnerin Duygu ve Beklentileri";
			kart[2] = "Bağlayıcı Karakteristik Özellikler";
			kart[3] = "İlişkinizin Güçlü Yönleri";
			kart[4] = "İlişkinizin Zayıf Yönleri";
			kart[5] = "Gerçek Aşk";
			break;
		case 2:
			acilim = "  Para Açılımı";
			kartSayi = 5;
			icon = R.drawable.ic_para40;
			kart = new String[kartSayi];
			kart[0] = "Finansal Durum";
			kart[1] = "Duygu ve Düşünceler";
			kart[2] = "Geçmişin Etkisi";
			kart[3] = "Manevi İlişki";
			kart[4] = "Finansal Durum Değişikliği";
			break;
		case 3:
			acilim = "  Dilek Açılımı";
			kartSayi = 9;
			icon = R.drawable.ic_yorum40;
			kart = new String[kartSayi];
			kart[0] = "Arzu ve İstekler";
			kart[1] = "Geçmişin Etkileri";
			kart[2] = "Gelecekten Beklentiler";
			kart[3] = "Şimdiki Zaman Etkileri";
			kart[4] = "Yardımcı Olacak Kişiler";
			kart[5] = "İsteklere Karşı Çıkacak Güçler";
			kart[6] = "Davranış Biçimi Tavsiyesi";
			kart[7] = "İsteklere Ulaşmak İçin Rehberlik";
			kart[8] = "Beklenen Sonuç";
			break;
		case 4:
			acilim = "  Psikolojik Açılım";
			kartSayi = 6;
			icon = R.drawable.ic_psiko40;
			kart = new String[kartSayi];
			kart[0] = "Arzu";
			kart[1] = "Duygular";
			kart[2] = "Endişe";
			kart[3] = "Hayal Kırıklığı";
			kart[4] = "Rehberlik";
			kart[5] = "Sonuç";
			break;
		case 5:
			acilim = "  Kariyer Açılımı";
			kartSayi = 7;
			icon = R.drawable.ic_kariyer40;
			kart = new String[kartSayi];
			kart[0] = "Mevcut Durum,Hisler";
			kart[1] = "Atılacak Adımlar";
			kart[2] = "Değiştirilmesi Zor Noktalar";
			kart[3] = "Mevcut Kariyer Statüsü";
			kart[4] = "Kişisel Değişiklikler";
			kart[5] = "Geçmiş Kariyer Performansı";
			kart[6] = "Beklenen Sonuç";
			break;
		}

		// uye_id read from the stored session is the member id sent in both server calls.
		session = new SessionManager(getApplicationContext());
		HashMap<String, String> user = session.getUserDetails();
		kullanici = user.get("kullanici");
		uye_id = user.get("uye_id");

		
		actionBar = getSupportActionBar();
		actionBar.setIcon(R.mipmap.ic_launcher);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Ücretsiz Tarot Falı Baktır");
		
		btn_parali_gonder = (Button)findViewById(R.id.btn_parali_gonder);
		// Hidden from the start; only a successful consume in mConsumeFinishedListener makes it
		// visible.
		btn_parali_gonder.setVisibility(View.GONE);
		
		//SEÇİLEN AÇILIM İŞLEMLERİ
		acilimIsmi = (TextView) findViewById(R.id.acilimIsmi);
		tv_kartseciniz = (TextView) findViewById(R.id.tv_kartSeciniz);
		
		// Loads the banner only if its own connectivity check passes, independently of the check
		// below.
		reklamlarYukle();
		
		// İNTERNET TESTİ-->
		InternetControl check = new InternetControl();
		Boolean conn = check.checkNow(getApplicationContext());
		// When offline, the dialog finishes the activity. Everything in the else branch only runs
		// when online: the allowance fetch, the view lookups and the billing setup.
		if (conn == false) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("İnternete bağlı değilsiniz!");
			dialog.setMessage("Fal baktırabilmek için internet bağlantınızın açık olması gereklidir.\nLütfen wifi ya da mobil verinizi açınız.");
			dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			dialog.show();	
		}else{
			//Hak-puan Getir
			hakPuanGetir();
		tv_fal_hakki_int = (TextView)findViewById(R.id.tv_fal_hakki_int);
		tv_fal_hakki = (TextView)findViewById(R.id.tv_fal_hakki);
		tv_puan_int = (TextView)findViewById(R.id.tv_puan_int);
		tv_puan = (TextView)findViewById(R.id.tv_puan);
		// With spread "2", for example, this reads "Aşağıdaki desteden 5 adet kart seçiniz."
		// followed by the first label "Finansal Durum".
		tv_kartseciniz.setText("Aşağıdaki desteden " + String.valueOf(kartSayi)
				+ " adet kart seçiniz.\n\nSeçilecek kart :\n" + kart[0]);
		acilimIsmi.setText(acilim);
		acilimIsmi.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

		tv_fbsayfa_bgn = (TextView) findViewById(R.id.tv_fbsayfa_bgn);
		tv_fbsayfa_bgn.setOnClickListener(this);
		// The link is hidden when the package that checkFb probes is not installed.
		if(checkFb()==false){
			tv_fbsayfa_bgn.setVisibility(View.GONE);
		}
		
		btn_yukle = (Button) findViewById(R.id.btn_yukle);
		// Enabled again either by kartSec after the last card is picked or by the use-points
		// button in the limit dialog.
		btn_yukle.setEnabled(false);
		btn_yukle.setOnClickListener(this);
		

		// The app's public key, used by the helper to verify purchase signatures
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAit2o9rK80yDDlPJXDWOpTqnCX6L03h8uySh/NeCtzpdzmIPOLqt5J/o1rYqj/r7WzC1aE1rJdqhyAisembDlAjIXmat28uig1L//MLDdIUnWFRX1L4oeli4uf9HE4ouUImr6ArpC88fVDPi6OruikJzDGVfg+GIeLWDhK1HEfM74QJuSqrQ6MqIzwS7R8W0n/7vuclPlIHeRfA959hne1kfDpj/UA3VUuBDWvZ3gzJO/Tk21KFoA/cqAbYyGFWbgaPs/TP8B/NH1E0OfuRlWj1uOjZuOwfaMHZiC34RhyQdZcsrjvNyTVC6U0JWwiwJC9vvpCPVvrRSbQm3HXYZ+8QIDAQAB";
		
		// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		
		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");
				if (!result.isSuccess()) {
					Log.e("ERROR->","Problem setting up in-app billing: " + result);
					return;
				}
				
				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) 
					return;
				
				// Register for broadcasts about updated purchases once IabHelper is set up.
				mBroadcastReceiver = new IabBroadcastReceiver(TarotBak.this);
				// Listens for the billing action so that receivedBroadcast can re-query the
				// inventory when purchases change outside this screen.
				IntentFilter broadcastFilter = new IntentFilter(IabBroadcastReceiver.ACTION);
				registerReceiver(mBroadcastReceiver, broadcastFilter);
				
				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				try {
					// The result arrives in mGotInventoryListener, which consumes any leftover
					// purchase of the current SKU.
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (IabAsyncInProgressException e) {
					Log.e("ERROR->","Error querying inventory. Another async operation in progress.");
				}
			}
		});
		
	  }
		// INDELENMEK İÇİN
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		mInterstitialAd.setAdListener(new AdListener() {
          	@Override
          	public void onAdClosed() {
          		// Requests the next ad as soon as one closes, so a later show call can find one
          		// loaded.
          		requestNewInterstitial();
          	}
      	});
      	requestNewInterstitial();
	}// END ONCREATE
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) 
				return;

			// Is it a failure?
			if (result.isFailure()) {
				Log.e("ERROR->","Failed to query inventory: " + result);
				return;
			}
			Log.d(TAG, "Query inventory was successful.");

			// An unconsumed purchase of the current item is consumed right away
			Purchase gasPurchase = inventory.getPurchase(ITEM_SKU);
			if (gasPurchase != null) {
				Log.e(TAG,"We have gas. Consuming it.");
				try {
					mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU),mConsumeFinishedListener);
				} catch (IabAsyncInProgressException e) {
					Log.e("ERROR->","Error consuming gas. Another async operation in progress.");
				}
				// Returns so the "enabling main UI" log is reached only when nothing had to be
				// consumed.
				return;
			}

			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};
	
	/**
	 * Request code 10001 is the code the helper recognises when onActivityResult forwards the
	 * result to it. If another billing operation is still running, the user is told to retry in a
	 * few seconds.
	 */
	private void satinAl() {
		String payload = "mypurchasetoken";
		try {
			mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001,mPurchaseFinishedListener,payload);
		} catch (IabAsyncInProgressException e) {

			Toast.makeText(getApplicationContext(),"Bir kaç saniye içinde tekrar deneyin.",Toast.LENGTH_SHORT).show();
			Log.e("ERROR->","Error launching purchase flow. Another async operation in progress.");
		}

	}
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// A failure, including a cancellation by the user, only shows a toast. A success for
		// ITEM_SKU queues consumption, and any other SKU is left alone.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) 
				return;

			if (result.isFailure()) {
				Log.e("ERROR->","mPurchaseFinishedListener->Error purchasing: " + result);

				Toast.makeText(getApplicationContext(),"Satın alma işlemi iptal edildi.",Toast.LENGTH_SHORT).show();

				return;
			}
			Log.d(TAG, "Purchase successful.");

			if (purchase.getSku().equals(ITEM_SKU)) {
				// consume the purchased item
				Log.d(TAG, "Purchase is gas. Starting gas consumption.");
				try {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					// The label changes only after consumption is queued without throwing. Its
					// final state is decided in mConsumeFinishedListener.
					btn_yukle.setText("Lütfen Bekleyin...");
				} catch (IabAsyncInProgressException e) {
					Log.e("ERROR->","Error consuming gas. Another async operation in progress.");
					return;
				}
			}
		}
	};
	
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// On success, btn_yukle is disabled and hidden, the paid send button is shown with a full
		// 360-degree spin over 750 ms, and a centred custom toast tells the user to press it. On
		// failure, the buttons are left as they were.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) 
				return;

			if (result.isSuccess()) {
				// payment done: swap the continue button for the paid send button
				Log.d(TAG, "Consumption successful. Provisioning.");
				
				btn_yukle.setEnabled(false);
				btn_yukle.setText("Lütfen bekleyin...");
				btn_yukle.setVisibility(View.GONE);
				btn_parali_gonder.setVisibility(View.VISIBLE);
				btn_parali_gonder.animate().rotation(360).setDuration(750);
				LayoutInflater inflater = getLayoutInflater();
				// custom toast layout
				View toastRoot = inflater.inflate(R.layout.toast_custom,(ViewGroup) findViewById(R.id.toast_ly));
				TextView toastMesaj = (TextView) toastRoot.findViewById(R.id.tv_gonder_tikla);
				toastMesaj.setText("Ödemeniz tamamlandı.\nFalımı Gönder butonuna tıklayınız.");
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(toastRoot);
				toast.show();
			}
			else {
				Log.e("ERROR->","Error while consuming: " + result);
			}
			Log.d(TAG, "End consumption flow.");
		}
	};
	
	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	public void onDestroy() {
		// Unregisters the receiver and disposes of the helper, then nulls mHelper so that any
		// billing callback still pending sees null and returns.
		super.onDestroy();

		// very important:
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}

		// very important:
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.disposeWhenFinished();
			mHelper = null;
		}
		Log.d("FOTO YUKLE","-->>ON DESTROY");
	}

	@Override
	public void receivedBroadcast() {
		// Received a broadcast notification that the inventory of items has changed
		Log.d(TAG, "Received broadcast notification. Querying inventory.");
		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (IabAsyncInProgressException e) {
			Log.e("ERROR->","receivedBroadcast()->Error querying inventory. Another async operation in progress.");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    // Pass on the activity result to the helper for handling
	    if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
	        // not handled by the helper
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	    else {
	        Log.d(TAG, "onActivityResult handled by IABUtil.");
	    }
	}

	/**
	 * Probes for an installed package by name; NameNotFoundException means it is absent, and the
	 * method returns false.
	 */
	public boolean checkFb() {
		try {
			getPackageManager().getApplicationInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
 	/**
 	 * Handles the page link and the continue button; no other view registers this activity as its
 	 * click listener.
 	 */
 	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fbsayfa_bgn:
			Intent intent = null;
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/0000000000000000"));
			} catch (Exception e) {
				intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/0000000000000000"));
			}				
			startActivity(intent);
			break;
		case R.id.btn_yukle:
			// The allowance is read back from the TextView that hakPuanIslemleri filled, so it
			// must hold a numeric string.
			String hakGel = tv_fal_hakki_int.getText().toString();
			int falHakki = Integer.parseInt(hakGel);
			// hakPuanIslemleri only gets this far when the allowance is at least 1 or the points
			// are at least 100. So this dialog appears for, say, an allowance of 0 with 150 points
			// while kullPuan is still "0". After the user opts in, kullPuan is "1" and the next
			// click takes the else branch.
			if(falHakki<1&&Integer.parseInt((kullPuan)) == 0){
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.kahve_dolulimit_dialog, null);
			dialogBuilder.setView(layout);
			dialogBuilder.setCancelable(false);
			Button btn_puan_vazgec = (Button)layout.findViewById(R.id.btn_puan_vazgec);
			Button btn_puan_kullan = (Button)layout.findViewById(R.id.btn_puan_kullan);
			Button btn_detayli_git = (Button)layout.findViewById(R.id.btn_detayli_git);
			btn_detayli_git.setText("Özel Tarot");
			TextView tv_aciklama = (TextView) layout.findViewById(R.id.tv_aciklama);
			TextView tv_baslik = (TextView) layout.findViewById(R.id.tv_baslik_yazisi);
			tv_aciklama.setText("FDPuanınızı kullanarak buradan devam edebilir ya da Özel Tarot Falı sayfasından yorumcunuzu seçerek ve soru sorarak daha detaylı fal baktırabilrsiniz.");
			tv_baslik.setText("Günlük Tarot Falı Baktırma Limitiniz dolmuştur.");
			final AlertDialog puanDialog = dialogBuilder.create();
			puanDialog.show();
			btn_puan_kullan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This "1" goes to the server as the use-points flag. The button is re-enabled
					// so that the next click reaches the send dialog.
					kullPuan = "1";
					tv_puan.append("\n-100 PUAN KULLANILACAK");
					Toast.makeText(getApplicationContext(), "100 FD Puanı kullanılacak", Toast.LENGTH_SHORT).show();
					btn_yukle.setEnabled(true);
					puanDialog.dismiss();
				}
			});
			btn_puan_vazgec.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					// Declining to spend points leaves the screen entirely.
					finish();
				}
			});
			btn_detayli_git.setOnClickListener(new OnClickListener() {
				 
					@Override
					public void onClick(View v) {
						Intent detayliGit = new Intent(getApplicationContext(),com.bratatro.apps.android.fallar.OzelTarotFali.class);
						// Hands the spread number to the other screen as an int extra named
						// "acilim".
						detayliGit.putExtra("acilim", Integer.parseInt(acilimNo));
						startActivity(detayliGit);
						finish();
					}
				});
			}else{
			// Reached when the allowance is at least 1 or points have been opted into; asks
			// whether the reading should arrive early.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.kahve_erken_gelsin, null);
			dialogBuilder.setView(layout);
			Button btn_erken_gelmesin = (Button)layout.findViewById(R.id.btn_erken_gelmesin);
			Button btn_erken_gelsin = (Button)layout.findViewById(R.id.btn_erken_gelsin);
			final AlertDialog erkenDialog = dialogBuilder.create();
			erkenDialog.show();
			btn_erken_gelmesin.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					erkenDialog.dismiss();
					//FALI GÖNDER
					falGonder(uye_id,acilimNo,kullPuan,erkenFal,"0","","","","","","");
				}
			});
			btn_erken_gelsin.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Must be set before satinAl, because launchPurchaseFlow and both billing
					// listeners read ITEM_SKU.
					ITEM_SKU = "erken_fal_3k";
					erkenDialog.dismiss();
					satinAl();
				}
			});
			}
			break;
		}
	}
 	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	// The same confirmation as onBackPressed, so that leaving after paying needs an
	    	// explicit "BİTİR".
	    	if(btn_parali_gonder.getVisibility()==View.VISIBLE){
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("Emin misiniz?");
				dialog.setMessage("Ödemeyi tamamladınız veya FDKredinizi harcadınız!\nDevam ederseniz ödemeniz ya da krediniz boşa gidecek!\nBunun düzeltilmesi mümkün olmayabilir!");
				dialog.setNegativeButton("VAZGEÇ",null).setPositiveButton("BİTİR",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				dialog.show();  
	    	}else{
	    	finish();
	    	}
	        return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	public void onBackPressed() {
		// A visible paid send button means payment is done but the reading has not been sent.
		// VAZGEÇ has a null listener, so it only closes the dialog.
		if(btn_parali_gonder.getVisibility()==View.VISIBLE){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Emin misiniz?");
			dialog.setMessage("Ödemeyi tamamladınız veya FDKredinizi harcadınız!\nDevam ederseniz ödemeniz ya da krediniz boşa gidecek!\nBunun düzeltilmesi mümkün olmayabilir!");
			dialog.setNegativeButton("VAZGEÇ",null).setPositiveButton("BİTİR",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			dialog.show();    
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * Takes a View so it matches a click-handler signature. It sets erkenFal to "1" before
	 * sending, which marks the reading as early.
	 */
	public void parali_gonder(View view){
		erkenFal = "1";
		falGonder(uye_id,acilimNo,kullPuan,erkenFal,"0","","","","","","");
	}

	// KART AÇMA
	public void kartSec(View view) {
		final ImageButton tiklanan = (ImageButton) view;
		secilenSayi++;
		if (secilenSayi < kartSayi) {
			tiklanan.setVisibility(ImageButton.INVISIBLE);
			tv_kartseciniz.setText(String.valueOf(secilenSayi) + ". kart seçildi.\n\nSonraki kart :\n" + kart[secilenSayi]);
		} else if (secilenSayi == kartSayi) {
			tiklanan.setVisibility(ImageButton.INVISIBLE);
			tv_kartseciniz.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_check50, 0, 0);
			tv_kartseciniz.setText("Kartlarınız seçildi.\nFalınızı göndermek için devam et butonuna tıklayınız.");
			btn_yukle.setEnabled(true);
			//Buton gönderme özelliğine kavuşsun!
		} else {
			Toast.makeText(getApplicationContext(),"Kartlarınız seçildi, 'devam et' butonuna tıklayınız.",Toast.LENGTH_SHORT).show();
		}
	}
	
	//FALI GÖNDER
	private void falGonder(final String uye_id,final String acilim,final String kullanPuan,final String erkenFal,final String falTipi,final String soru,final String cinsiyet,final String falci,final String yas,final String iliski,final String bagis) {
		// Every outcome ends in a dialog whose button finishes the activity: success, a
		// non-success result, an HTTP error or empty body, and a network failure.
		progresGoster("falınız gönderiliyor...");
		TarotGonderInterface retroInterface = RetroClient.getClient().create(TarotGonderInterface.class);
		Call<SonucSonucMesajiModel> call = retroInterface.getTarotGonderimSonuc(uye_id,acilim,kullanPuan,erkenFal,falTipi,soru,cinsiyet,falci,yas,iliski,bagis);
		call.enqueue(new retrofit2.Callback<SonucSonucMesajiModel>() {
			@Override
			public void onResponse(Call<SonucSonucMesajiModel> call,Response<SonucSonucMesajiModel> response) {
				if (response.isSuccessful() && response.body() != null) {
					progresKapat();
					sonucSonucMesajiModels = Arrays.asList(response.body());
					final String sonuc = sonucSonucMesajiModels.get(0).getSonuc();
					final String sonucmesaji = sonucSonucMesajiModels.get(0).getSonucmesaji();
					// sonuc must be a numeric string. Only "1" shows the interstitial before
					// closing; any other value just shows the server's message.
					if(Integer.parseInt(sonuc)==1){
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TarotBak.this);
						dialogBuilder.setMessage(sonucmesaji);
						dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Shows the interstitial only if one has finished loading, then
								// closes the screen.
								gecisYukle();
								finish();
							}
						});
						dialogBuilder.show();
					}else{
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TarotBak.this);
						dialogBuilder.setMessage(sonucmesaji);
						dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						});
						dialogBuilder.show();
					}
				} else {
					progresKapat();
					AlertDialog.Builder ad = new AlertDialog.Builder(
							TarotBak.this);
					ad.setTitle("HATA");
					ad.setMessage("Falınız gönderilirken bir sorun oluştu.\nLütfen daha sonra tekrar deneyin.");
					ad.setCancelable(false);
					ad.setPositiveButton("TAMAM",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
					});
					ad.show();
				}
			}

			@Override
			public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
				progresKapat();
				AlertDialog.Builder ad = new AlertDialog.Builder(TarotBak.this);
				ad.setTitle("BİLGİ");
				ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
				ad.setCancelable(false);
				ad.setPositiveButton("TAMAM",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						finish();
					}
				});
				ad.show();
			}
		});
	}
	
	/**
	 * Sends the member id with a fixed "3" and passes the reply's fields to hakPuanIslemleri in
	 * positional order. A failure or an empty reply closes the screen after a dialog.
	 */
	private void hakPuanGetir() {
		progresGoster("yükleniyor...");
		HakPuanInterface retroInterface = RetroClient.getClient().create(HakPuanInterface.class);
		Call<HakPuanModel> call = retroInterface.getHakPuan(uye_id,"3");
		call.enqueue(new retrofit2.Callback<HakPuanModel>() {
			@Override
			public void onResponse(Call<HakPuanModel> call,Response<HakPuanModel> response) {
				if (response.isSuccessful() && response.body() != null) {
					progresKapat();
					hakPuanModelList = Arrays.asList(response.body());
					Log.e("HAK PUAN", "" + hakPuanModelList.get(0).getSonucmesaji());
					hakPuanIslemleri(hakPuanModelList.get(0).getSonucmesaji(),
							hakPuanModelList.get(0).getSonuc(),
							hakPuanModelList.get(0).getFalHakkiString(),
							hakPuanModelList.get(0).getFalHakkiInt(),
							hakPuanModelList.get(0).getPuanMesaji(),
							hakPuanModelList.get(0).getPuan(),
							hakPuanModelList.get(0).getBakilanFal()
					);
				} else {
					progresKapat();
					AlertDialog.Builder ad = new AlertDialog.Builder(TarotBak.this);
					ad.setTitle("BİLGİ");
					ad.setMessage("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
					ad.setCancelable(false);
					ad.setPositiveButton("TAMAM",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							int whichButton) {
							finish();
						}
					});
					ad.show();
				}
			}
			@Override
			public void onFailure(Call<HakPuanModel> call, Throwable t) {
				progresKapat();
				AlertDialog.Builder ad = new AlertDialog.Builder(TarotBak.this);
				ad.setTitle("BİLGİ");
				ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
				ad.setCancelable(false);
				ad.setPositiveButton("TAMAM",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				});
				ad.show();
			}
		});
	}
		
	/**
	 * The checks run in order, and each of the first three ends the activity. Sonuc "0" shows the
	 * server message, a pending reading blocks a second one, and an allowance below 1 together
	 * with points below 100 hits the limit. For example, an allowance of "0" with points of "150"
	 * passes all three, and the values are displayed.
	 */
	private void hakPuanIslemleri(String sonucmesaji,String sonuc,String donenFalHakki,String donenFalHakkiInt,String donenPuan,String donenPuanInt,String bakilanFal) {
		if(Integer.parseInt(sonuc)==0){
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage(sonucmesaji);
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
			dialogBuilder.show();
		}else if(Integer.parseInt(bakilanFal)>0){ 
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("Üzgünüz...");
			dialogBuilder.setMessage("Şu an bakılmakta olan bir falınız var.\nBu fal yorumlanana kadar ikinci bir fal gönderemezsiniz.");
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("TAMAM",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					finish();
				}
			});
			dialogBuilder.show();
		}else if(Integer.parseInt(donenFalHakkiInt)<1 && Integer.parseInt(donenPuanInt)<100){
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("Üzgünüz...");
			dialogBuilder.setMessage("Günlük fal limitiniz dolmuştur.\nDilerseniz FD Kredisi ile özel tarot falı baktırabilirsiniz.");
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("TAMAM",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {
					finish();
				}
			});
			dialogBuilder.show();
		}else{
		// onClick later parses tv_fal_hakki_int, so the server's allowance value has to be
		// numeric.
		tv_fal_hakki_int.setText(donenFalHakkiInt);
		tv_fal_hakki.setText(donenFalHakki);
		tv_puan_int.setText(donenPuanInt);
		tv_puan.setText(donenPuan);
		}
	}
	
	/**
	 * The banner loads only when connected; the listed devices receive test ads instead of live
	 * ones.
	 */
	private void reklamlarYukle(){
		//REKLAMLAR İÇİN
				InternetControl check2 = new InternetControl();
				Boolean conn2 = check2.checkNow(getApplicationContext());
				if (conn2 == true) {
			// Look up the AdView as a resource and load a request.
		   	AdView mAdView = (AdView) findViewById(R.id.adView);
		   	AdRequest adRequest = new AdRequest.Builder() 
		   	.addTestDevice("B8066A09CB346906D18DC9F3EF923C44")
		   	.addTestDevice("85F7DC9687BD1C3340FECA10FAC4A4DD")
		   	.addTestDevice("BD446F9849FD8591D5C69E2A541FC493")
			.addTestDevice("5E8C701F17E4E7E6E7D309F4A4844F68")
			.addTestDevice("AD95E53FF99CD47A60951817918E88F3")
			.addTestDevice("8F3D29FFAFA858408E005BF3A26AD551")
			.addTestDevice("49C11838C6E17DAB96D82FBAC8DAFD60")
			.addTestDevice("8135D632EFDED505DCA0F9106206A450")
			.build();
		   	mAdView.loadAd(adRequest);
				}
	}
	
	private void gecisYukle() {
		// Does nothing if no ad has loaded yet, so the caller's finish is never delayed.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
        }
	}
	
	private void requestNewInterstitial() {
      	// Uses the same test-device list as the banner, with one extra device.
      	AdRequest adRequest = new AdRequest.Builder()
      	.addTestDevice("B95308ABC286974A652B1A8FD9E0041E")
      	.addTestDevice("B8066A09CB346906D18DC9F3EF923C44")
      	.addTestDevice("85F7DC9687BD1C3340FECA10FAC4A4DD")
      	.addTestDevice("BD446F9849FD8591D5C69E2A541FC493")
      	.addTestDevice("5E8C701F17E4E7E6E7D309F4A4844F68")
      	.addTestDevice("AD95E53FF99CD47A60951817918E88F3")
      	.addTestDevice("8F3D29FFAFA858408E005BF3A26AD551")
      	.addTestDevice("49C11838C6E17DAB96D82FBAC8DAFD60")
      	.addTestDevice("8135D632EFDED505DCA0F9106206A450")
        .build();
        mInterstitialAd.loadAd(adRequest);
	}
	
	private void progresGoster(String msg){
		// Replaces any earlier reference and cannot be cancelled by the user, so only progresKapat
		// removes it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(msg);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show(); 
	}
	
	private void progresKapat(){
		// Dismisses only a dialog that is showing and ignores exceptions from a window that is
		// already gone. The finally block clears the field even then, so a second call does
		// nothing.
		try 
	    {
	        if (progressDialog != null && progressDialog.isShowing()) 
	        {
	            progressDialog.dismiss();
	        }
	    } 
	   catch (final IllegalArgumentException e) 
	    {
	       // ignored: the dialog's window may already be gone
	       return;
	    } 
	   catch (final Exception e) 
	    {
	        return;
	    } 
	   finally
	    {
	    	progressDialog = null;
	    }
	}
}
