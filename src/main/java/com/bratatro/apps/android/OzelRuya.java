/*
 * A dream-interpretation request screen. The user picks gender, age, relationship status and an
 * interpreter, writes the dream, and pays with either stored credits or a Google Play in-app
 * purchase before sending it over Retrofit. onCreate loads the credit balance through krediGetir
 * and starts billing setup. The interpreter spinner sets ITEM_SKU and falciKredi. The upload
 * button's onClick validates the form, then either asks the server to spend credits or calls
 * satinAl. A successful credit spend (krediIslemleri) or a consumed purchase
 * (mConsumeFinishedListener) locks the inputs and reveals btn_parali_gonder, whose parali_gonder
 * sends the stored selections through falGonder. Every server outcome of falGonder ends the
 * activity.
 */
package com.bratatro.apps.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.PostInterfaces.KrediGetirInterface;
import com.bratatro.apps.android.PostInterfaces.RuyaGonderInterface;
import com.bratatro.apps.android.PostModels.KrediGetirModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.util.IabBroadcastReceiver;
import com.bratatro.apps.android.util.IabHelper;
import com.bratatro.apps.android.util.IabResult;
import com.bratatro.apps.android.util.Inventory;
import com.bratatro.apps.android.util.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Listens for its own button clicks and for billing broadcasts, which arrive through
 * receivedBroadcast once the receiver is registered after billing setup succeeds.
 */
public class OzelRuya extends AppCompatActivity implements View.OnClickListener, IabBroadcastReceiver.IabBroadcastListener{


    /**
     * Set to 1 while the remember checkbox is ticked, and also when saved details are restored in
     * krediIslemleri. On a valid submit, 1 saves the current selections to falSession and 0 clears
     * them.
     */
    int hatirla = 0;
    /**
     * Spinner labels indexed by spinner position. Index 0 is the prompt, and positions 1 to 13
     * match the cases of the interpreter switch in onCreate. MyAdapter reads this array and the
     * four below at the same position, so all five must keep the same length (14) and order.
     */
    String [] falciIsimler = new String[] {"Yorumcu seçiniz",
            "falci ayse - 2 FDKredi hediye",
            "kendi halimde - 1 FDKredi hediye",
            "gonul gozu - 1 FDKredi hediye",
            "bengi su",
            "falci aysel - 1 FDKredi hediye",
            "bengisu - 1 FDKredi hediye",
            "ramona - 1 FDKredi hediye",
            "irina - 2 FDKredi hediye",
            "emine - 2 FDKredi hediye",
            "bilge - 2 FDKredi hediye",
            "erdal - 2 FDKredi hediye",
            "falci hasret - 1 FDKredi hediye",
            "sahra se hara - 5 FDKredi hediye" };
    /**
     * Display text only. The price actually compared and charged is set separately in the
     * interpreter switch, so both places must change together; for example, position 11 shows "30
     * FDKredi" and the switch sets falciKredi to 30.
     */
    String [] falciKrediler = new String[] {"",
            "25 FDKredi",
            "15 FDKredi",
            "17 FDKredi",
            "12 FDKredi",
            "15 FDKredi",
            "15 FDKredi",
            "15 FDKredi",
            "20 FDKredi",
            "25 FDKredi",
            "25 FDKredi",
            "30 FDKredi",
            "18 FDKredi",
            "50 FDKredi" };
    /**
     * Gender and city line shown under each name, parallel to falciIsimler.
     */
    String [] falciCins = new String[] {"",
            "Bayan / Balıkesir",
            "Bayan / Ankara",
            "Bayan / Aydın",
            "Bayan / Ankara",
            "Bayan / İzmir",
            "Bayan / İstanbul",
            "Bayan / Eskişehir",
            "Bayan / İstanbul",
            "Bayan / Ankara",
            "Bayan / Ankara",
            "Bay / İstanbul",
            "Bayan / İstanbul",
            "Bayan / Ankara" };
    /**
     * Age line shown under each name, parallel to falciIsimler.
     */
    String [] falciYaslar = new String[] {"",
            "34 Yaşında",
            "28 Yaşında",
            "42 Yaşında",
            "23 Yaşında",
            "36 Yaşında",
            "23 Yaşında",
            "30 Yaşında",
            "28 Yaşında",
            "39 Yaşında",
            "30 Yaşında",
            "35 Yaşında",
            "40 Yaşında",
            "35 Yaşında" };
    /**
     * Drawable for each position; index 0 gives the prompt row an icon as well.
     */
    int[] falciFotolar = new int[]{R.drawable.ic_falci50,
            R.drawable.falciayse,
            R.drawable.bos,
            R.drawable.gonulgozu,
            R.drawable.bengisu,
            R.drawable.aysel,
            R.drawable.bos,
            R.drawable.bos,
            R.drawable.irina,
            R.drawable.bos,
            R.drawable.bilgee,
            R.drawable.erdal,
            R.drawable.bos,
            R.drawable.bos
    };
    Spinner spinner_cinsiyet, spinner_medeni, spinner_yas;
    CheckBox cbox;
    /**
     * The gender, relationship and interpreter fields hold raw spinner positions, with 0 meaning
     * the prompt row. secilen_yas holds position plus 15, so 15 means no age was chosen, and
     * position 1 (label "16") gives 16.
     */
    int secilen_cinsiyet, secilen_medeni, secilen_yas, secilen_falci;
    /**
     * Trimmed dream text captured on the upload click and reused later by parali_gonder.
     */
    String soru;
    /**
     * Price of the chosen interpreter in credits, 0 until one is picked. It is sent to the credit
     * endpoint and as the last field of the dream request.
     */
    int falciKredi =0;
    /**
     * Sent as the second field of the credit request. It stays 0 for the initial balance load and
     * becomes 1 once the user chooses to pay with credits.
     */
    int krediKullan = 0;
    int krediKullanildi = 0;
    Button btn_yukle, btn_parali_gonder;

    ActionBar actionBar;
    private static final String TAG = "OZEL RUYA#####";
    // The helper object
    IabHelper mHelper;
    // Provides purchase notification while this app is running
    IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Product id of the chosen interpreter, null until a non-prompt row is selected. The purchase
     * flow and the inventory check both use the value it holds at the time they run.
     */
    String ITEM_SKU = null;

    // SharedPreferences
    SessionManager session;

    // Session falci detaylari
    FalSession falSession;
    /**
     * Result of falSession.isDetayli(), refreshed each time a credit response is handled.
     */
    Boolean fSession;

    // KULLANICI BILGILERI
    String uye_id, kullanici;

    //RETROFIT SONUCLARI
    List<SonucSonucMesajiModel> sonucSonucMesajiModels = new ArrayList<>();
    /**
     * Single-element list wrapping the last credit response body.
     */
    List<KrediGetirModel> krediGetirModels = new ArrayList<>();

    /**
     * tv_puan_int holds the bare balance number that onClick parses with Integer.parseInt; tv_puan
     * holds the server's balance message.
     */
    TextView tv_puan, tv_puan_int;

    //Progress
    ProgressDialog progressDialog;

    EditText et_soru;
    Spinner mySpinner;

    /**
     * Order matters here. Views the offline dialog needs are bound first. In the online branch,
     * the credit request is started before the spinners are bound, because its Retrofit callback
     * runs later on the main thread, after onCreate returns.
     */
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozel_ruya);

        // Bu sınıf için Google Analytics'e gönderilecek sayfa adı
        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        // Reports this screen to Google Analytics as a screen view.
        t.setScreenName("OzelRuya");
        t.send(new HitBuilders.ScreenViewBuilder().build());


        // Session Manager Class
        session = new SessionManager(getApplicationContext());
        falSession = new FalSession(getApplicationContext());

        // uye_id bilgisi alınır
        HashMap<String, String> user = session.getUserDetails();
        kullanici = user.get("kullanici");
        // uye_id identifies the user in both the credit request and the dream request.
        uye_id = user.get("uye_id");

        //Internet bağlantısı kontrol edilir
        InternetControl check = new InternetControl();
        // Connectivity is checked once here, and this result picks one of the two branches below.
        Boolean conn = check.checkNow(getApplicationContext());

        actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Özel Rüya Yorumu");

        btn_parali_gonder = (Button) findViewById(R.id.btn_parali_gonder);
        // Stays hidden until a payment or credit spend completes. Back and home also read its
        // visibility as the sign that the user has already paid.
        btn_parali_gonder.setVisibility(View.GONE);

        cbox = (CheckBox) findViewById(R.id.cb_hatirla);

        // Called in both branches; reklamlarYukle repeats its own connectivity check.
        reklamlarYukle();

        // Offline branch. Only a dialog is shown, and closing it finishes the activity, so the
        // spinners, buttons and mHelper are never set up on this path.
        if(!conn) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("İnternete bağlı değilsiniz!");
            dialog.setMessage("Uygulamayı kullanabilmek için internet bağlantınızın açık olması gereklidir.\nLütfen wifi ya da mobil verinizi açınız.");
            dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.show();

        }else {

            krediGetir();

            //TextViewler bağlanır
            et_soru = (EditText) findViewById(R.id.et_soru);

            //Spinnerlar bağlanır
            spinner_cinsiyet =(Spinner) findViewById(R.id.spinner_cinsiyet);
            spinner_yas = (Spinner) findViewById(R.id.spinner_yas);
            spinner_medeni = (Spinner) findViewById(R.id.spinner_medeni);
            mySpinner = (Spinner) findViewById(R.id.spinner_show);

            // The custom adapter renders every interpreter row, including the prompt row, from the
            // parallel arrays.
            mySpinner.setAdapter(new MyAdapter(OzelRuya.this,R.layout.spinner_falcilar,falciIsimler));

            // The list index equals secilen_cinsiyet, so "Kadın" is 1 and "Diğer" is 3; index 0 is
            // the prompt the validation rejects.
            ArrayList<String> cinsiyet = new ArrayList<String>();
            cinsiyet.add("Cinsiyet seçiniz");
            cinsiyet.add("Kadın");
            cinsiyet.add("Erkek");
            cinsiyet.add("Diğer");

            ArrayAdapter<String> adapterCinsiyet = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, cinsiyet);
            adapterCinsiyet.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner_cinsiyet.setAdapter(adapterCinsiyet);

            ArrayList<String> yas = new ArrayList<String>();
            yas.add("Yaşınızı seçiniz");

            // Adds ages 16 through 90 at positions 1 to 75, which the age listener maps back with
            // pos + 15 (position 75 gives 90).
            for (int i=16; i<91; i++){
                String yaslar = Integer.toString(i);
                yas.add(yaslar);
            }

            ArrayAdapter<String> adapterYas = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, yas);
            adapterYas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner_yas.setAdapter(adapterYas);

            // Positions 1 to 6 become secilen_medeni. Position 0 is the prompt the validation
            // rejects.
            ArrayList<String> medeni = new ArrayList<String>();
            medeni.add("İlişki durumunuz");
            medeni.add("Evli");
            medeni.add("Boşanmış");
            medeni.add("Nişanlı");
            medeni.add("Sözlü");
            medeni.add("İlişkisi var");
            medeni.add("İlişkisi yok");

            ArrayAdapter<String> adapterMedeni = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, medeni);
            adapterMedeni.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_medeni.setAdapter(adapterMedeni);

            // Google Play uygulama lisans anahtarı
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

            // Create the helper, passing it our context and the public key to verify signatures with
            mHelper = new IabHelper(this, base64EncodedPublicKey);

            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                // Runs once billing setup completes, possibly after the activity is gone, which is
                // why it checks mHelper for null.
                public void onIabSetupFinished(IabResult result) {
                    Log.d(TAG, "Setup finished.");

                    // On failure the receiver is never registered and no inventory query runs. A
                    // later purchase attempt still goes through satinAl.
                    if (!result.isSuccess()) {
                        Log.e("ERROR->", "Problem setting up in-app billing: " + result);
                        return;
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper == null) return;

                    // Satın alma güncellemeleri için receiver kaydediliyor
                    mBroadcastReceiver = new IabBroadcastReceiver(OzelRuya.this);
                    // The receiver is created and registered only here. onDestroy unregisters it
                    // only when it is non-null, which matches this path.
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    registerReceiver(mBroadcastReceiver, broadcastFilter);

                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    try {
                        // Looks for an unconsumed purchase of the current ITEM_SKU. If one is
                        // found, mGotInventoryListener consumes it, and that leads to the same
                        // unlock as a fresh payment.
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        Log.e("ERROR->", "Error querying inventory. Another async operation in progress.");
                    }
                }
            });

            tv_puan_int = (TextView) findViewById(R.id.tv_puan_int);
            tv_puan = (TextView) findViewById(R.id.tv_puan);

            btn_yukle = (Button) findViewById(R.id.btn_yukle);
            btn_yukle.setOnClickListener(this);

            //SPINNERLARIN ETKİLEŞİM KODLARI
            spinner_cinsiyet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                // Stores the raw position, so 0 (the prompt) fails validation.
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                           long arg3)
                {
                    secilen_cinsiyet=pos;

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0)
                {

                }
            });

            spinner_yas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                           long arg3)
                {
                    // Shifts by 15 so the stored value is the age itself; for example, position 10
                    // shows "25" and stores 25.
                    secilen_yas=pos+15;

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0)
                {

                }
            });

            spinner_medeni.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                           long arg3)
                {
                    // Stores the raw position. It is sent to the server and saved to preferences
                    // unchanged.
                    secilen_medeni=pos;

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0)
                {

                }
            });

            mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // Each non-prompt position sets both the product id and the numeric price.
                    // Position 0 changes neither, so earlier values remain, but onClick rejects
                    // secilen_falci == 0 anyway. For example, position 4 sets falciKredi to 12
                    // along with its own id.
                    secilen_falci = pos;
                    switch (secilen_falci){
                        case 0: break;
                        case 1: ITEM_SKU = "falci_ayse"; falciKredi = 25;break;
                        case 2: ITEM_SKU = "kendi_halimde"; falciKredi = 15;break;
                        case 3: ITEM_SKU = "gonul_gozu"; falciKredi = 17;break;
                        case 4: ITEM_SKU = "bengi_su"; falciKredi = 12;break;
                        case 5: ITEM_SKU = "falci_aysel"; falciKredi = 15;break;
                        case 6: ITEM_SKU = "bengisu"; falciKredi = 15;break;
                        case 7: ITEM_SKU = "ramona"; falciKredi = 15;break;
                        case 8: ITEM_SKU = "irina"; falciKredi = 20;break;
                        case 9: ITEM_SKU = "emine"; falciKredi = 25;break;
                        case 10: ITEM_SKU = "bilge"; falciKredi = 25;break;
                        case 11: ITEM_SKU = "erdal"; falciKredi = 30;break;
                        case 12: ITEM_SKU = "falci_hasret"; falciKredi = 18;break;
                        case 13: ITEM_SKU = "sahra"; falciKredi = 50;break;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

        }


    }// ON CREATE SONU


    /**
     * Runs after the initial billing setup and after every purchase broadcast. Only a purchase
     * matching the ITEM_SKU held at that moment is consumed; purchases of other products are left
     * in the inventory.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.e("ERROR->", "Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            // Seçili ürün için tüketilmemiş bir satın alma varsa tüketilir
            Purchase gasPurchase = inventory.getPurchase(ITEM_SKU);
            // A purchase here was paid for but never consumed. Consuming it routes into
            // mConsumeFinishedListener, which unlocks the send button without a new payment.
            if (gasPurchase != null){
                Log.e(TAG, "We have gas. Consuming it.");
                try {
                    // If another async billing call is running, this one is skipped and only
                    // logged, so the purchase stays unconsumed until the next inventory query.
                    mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU), mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.e("ERROR->", "Error consuming gas. Another async operation in progress.");
                    return;
                }
                return;
            }else {
                Log.d(TAG, "Initial inventory query finished; enabling main UI.");
            }
        }
    };


    /**
     * Called by the helper after the Play purchase screen returns through onActivityResult. A
     * failure, including a user cancel, shows a short toast and leaves the form editable.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener(){
        public void onIabPurchaseFinished(IabResult result, Purchase purchase){
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if(result.isFailure()){
                Log.e("ERROR->", "mPurchaseFinishedListener->Error purchasing: " + result);
                {
                    Toast.makeText(getApplicationContext(), "Satın alma işlemi iptal edildi.", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            Log.d(TAG, "Purchase successful.");

            // Only a purchase of the product currently selected is consumed here. The user could
            // change the spinner before the flow returns, and in that case nothing is consumed.
            if (purchase.getSku().equals(ITEM_SKU)) {
                // Satın alınan ürün tüketiliyor
                Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                try {
                    // Consumption must succeed before the send button appears, so the same product
                    // can be bought again for the next request.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    // Changes only the label. The button stays enabled until consumption succeeds.
                    btn_yukle.setText("Lütfen Bekleyin...");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.e("ERROR->", "Error consuming gas. Another async operation in progress.");
                    return;
                }
            }
        }
    };


    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Shared end point for both fresh purchases and leftover purchases found by the inventory
        // query. Only success unlocks sending.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // On failure only a log entry is written. The form stays as it was and the send button
            // stays hidden.
            if (result.isSuccess()) {
                // Ödeme tamamlandı, gönder butonu açılıyor
                Log.d(TAG, "Consumption successful. Provisioning.");

                    // Disabling the spinners keeps secilen_* and falciKredi fixed at the values
                    // that were paid for. parali_gonder sends those fields as they stand.
                    spinner_cinsiyet.setEnabled(false);
                    spinner_medeni.setEnabled(false);
                    spinner_yas.setEnabled(false);
                    mySpinner.setEnabled(false);
                    btn_yukle.setEnabled(false);
                    btn_yukle.setText("Lütfen bekleyin...");
                    // Swapping the buttons makes btn_parali_gonder visible. Back and home treat
                    // that visibility as the paid state and ask before leaving.
                    btn_yukle.setVisibility(View.GONE);
                    btn_parali_gonder.setVisibility(View.VISIBLE);
                    btn_parali_gonder.animate().rotation(360f).setDuration(750);

                    // Custom Toast yapılıyor
                    LayoutInflater inflater = getLayoutInflater();
                    // Inflates the custom toast layout with toast_ly as its parent.
                    View layout = inflater.inflate(R.layout.toast_custom,(ViewGroup) findViewById(R.id.toast_ly));

                    //set the text of the TextView of the message
                    TextView textView = (TextView) layout.findViewById(R.id.tv_gonder_tikla);
                    textView.setText("Ödemeniz tamamlandı.\nGönder butonuna tıklayınız.");

                    // Gravity, Duration, view
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

            }
            else {
                Log.e("ERROR->","Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    /**
     * Only btn_yukle is registered with this listener, in onCreate.
     */
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_yukle:
                // Stored in the field so parali_gonder can send the same text after payment.
                soru = et_soru.getText().toString().trim();
                // Kredi miktarı yeterli mi kontrol
                int kredi = Integer.parseInt((String) tv_puan_int.getText());

                // Any missing field blocks submission. The chain below reports only the first gap,
                // checked in this order: relationship, gender, age, interpreter, text.
                // soru.matches("") is true only for empty text, and a 14-character text still
                // fails the length check.
                if(secilen_medeni == 0 || secilen_cinsiyet == 0 || secilen_yas == 15 || secilen_falci == 0 || soru.matches("") || soru.length() < 15 ) {
                    String uyariString = "";
                    if (secilen_medeni == 0) uyariString = "İlişki durumunuzu seçmediniz.";
                    else if (secilen_cinsiyet == 0) uyariString = "Cinsiyet seçmediniz.";
                    else if (secilen_yas == 15) uyariString = "Yaşınızı seçmediniz.";
                    else if (secilen_falci == 0) uyariString = "Yorumcu seçmediniz.";
                    else if (soru.matches("") || soru.length() < 15) uyariString = "Rüyanızı ayrıntılı olarak anlatınız.\n(En az 15 karakter)";

                    AlertDialog.Builder uyari = new AlertDialog.Builder(this);
                    uyari.setTitle("UYARI");
                    uyari.setMessage(uyariString);
                    uyari.setCancelable(false);
                    uyari.setPositiveButton("TAMAM", null);
                    uyari.show();
                    // Returns before anything is saved or paid.
                    return;
                }else{
                    // Seçilen değerler SharedPref'e kaydediliyor
                    if(hatirla == 1){
                        // Sharedpreferences'e bilgi kaydediliyor
                        falSession.createSessionDetayli(String.valueOf(secilen_medeni),String.valueOf(secilen_yas-15),String.valueOf(secilen_cinsiyet));
                    }else {
                        // Unticking remember clears any previously saved details on the next valid
                        // submit.
                        falSession.clearDetayli();
                    }
                    // Kredi miktarı yeterli mi kontrol
                    if(kredi >= falciKredi){

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OzelRuya.this);
                        LayoutInflater inflater = getLayoutInflater();
                        // The dialog layout supplies two buttons, each wired below to one payment
                        // path.
                        View layout = inflater.inflate(R.layout.kredi_kullan_dialog, null);
                        dialogBuilder.setView(layout);

                        final Button btn_erken_gelmesin = (Button) layout.findViewById(R.id.btn_erken_gelmesin);
                        final Button btn_erken_gelsin = (Button) layout.findViewById(R.id.btn_erken_gelsin);
                        final AlertDialog erkenDialog = dialogBuilder.create();

                        erkenDialog.show();

                        // This button dismisses the dialog and takes the paid Play purchase even
                        // though the credits would cover the cost.
                        btn_erken_gelmesin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                erkenDialog.dismiss();
                                satinAl();
                            }
                        });

                        // Setting krediKullan to 1 before calling krediGetir tells the server to
                        // spend falciKredi. A response with sonuc 2 then unlocks sending in
                        // krediIslemleri.
                        btn_erken_gelsin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                erkenDialog.dismiss();
                                krediKullan = 1;
                                krediGetir();
                            }
                        });
                    }else{
                        // Kredi miktarı yetersiz ödeme sayfasına gönder
                        satinAl();

                    }


                }
                break;
        }
    }

    /**
     * Starts the Play purchase for ITEM_SKU. The result comes back through onActivityResult, where
     * mHelper hands it to mPurchaseFinishedListener.
     */
    private void satinAl(){
        // Ödeme işlemi yapılmasına izin verilerek ilgili sayfaya yönlendiriliyor
        try{
            mHelper.launchPurchaseFlow(OzelRuya.this, ITEM_SKU, 10001,
                    mPurchaseFinishedListener, "mypurchasetoken");
        } catch (IabHelper.IabAsyncInProgressException e) {

            // The helper allows one async operation at a time, so a running query or consume makes
            // the user retry.
            Toast.makeText(getApplicationContext(), "Bir kaç saniye içinde tekrar deneyin.", Toast.LENGTH_SHORT).show();
            Log.e("ERROR->", "Error launching purchase flow. Another async operation in progress.");

        }
    }

    /**
     * The receiver is unregistered and the helper disposed. Setting mHelper to null makes any late
     * billing callbacks return early.
     */
    public void onDestroy() {
        super.onDestroy();

        // Non-null only if billing setup succeeded, because that is the only place the receiver is
        // created and registered.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }

        Log.d("FOTO YUKLE", "-->>ON DESTROY");

    }

    // We're being notified that our purchases have been updated
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            // Re-running the inventory query lets a purchase made outside this flow be consumed
            // and unlock sending, as long as it matches the current ITEM_SKU.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.e("ERROR->", "receivedBroadcast()->Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Billing results must go through mHelper first; it returns true when it consumed the result
     * and invoked the purchase listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * The home (up) button follows the same rule as back: once sending is unlocked, leaving needs
     * confirmation.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // A visible send button means payment or credits were already used. Leaving
                // without sending would waste them, so a confirm dialog with a cancel option is
                // shown.
                if(btn_parali_gonder.getVisibility() == View.VISIBLE){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(OzelRuya.this);
                    dialog.setTitle("Emin misiniz?");
                    dialog.setMessage("Ödemeyi tamamladınız veya FDKredinizi harcadınız!\n" +
                            "Devam ederseniz ödemeniz ya da krediniz boşa gidecek!\nBunun düzeltilmesi mümkün olmayabilir!");
                    dialog.setNegativeButton("VAZGEÇ", null).setPositiveButton("BİTİR", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            }
                    );
                    dialog.show();
                }else finish();

                // Returns true so the home press counts as handled and the superclass does not
                // process it again.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Same confirmation as the home button, but the unpaid case falls through to the default back
     * behavior.
     */
    @Override
    public void onBackPressed() {

        if(btn_parali_gonder.getVisibility() == View.VISIBLE){
            AlertDialog.Builder dialog = new AlertDialog.Builder(OzelRuya.this);
            dialog.setTitle("Emin misiniz?");
            dialog.setMessage("Ödemeyi tamamladınız veya FDKredinizi harcadınız!\n" +
                    "Devam ederseniz ödemeniz ya da krediniz boşa gidecek!\nBunun düzeltilmesi mümkün olmayabilir!");
            dialog.setNegativeButton("VAZGEÇ", null).setPositiveButton("BİTİR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }
            );
            dialog.show();
        }else super.onBackPressed();
    }

    /**
     * Sends secilen_yas as the age itself rather than the spinner position. Gender, relationship
     * and interpreter go as raw positions, "1" as mail_mesaj, and falciKredi as the bagis field.
     */
    public void parali_gonder(View view) {
        falGonder(uye_id, String.valueOf(secilen_medeni), "android@android.com", soru, String.valueOf(secilen_cinsiyet),
                String.valueOf(secilen_falci), String.valueOf(secilen_yas), "1", String.valueOf(falciKredi));

    }

    /**
     * Keeps hatirla in step with the checkbox. The saved details themselves are written or cleared
     * only on a valid submit in onClick.
     */
    public void hatirla(View view){
        // Checkbox is checked or not?
        boolean checked = ((CheckBox) view).isChecked();

        switch(view.getId()) {

            case R.id.cb_hatirla:
                if (checked){
                    hatirla = 1;
                }else{
                    hatirla = 0;
                }

            break;

        }
    }
    

    /**
     * Posts the dream request asynchronously. Every outcome finishes the activity once its dialog
     * is confirmed: success, server refusal, bad HTTP response, or network failure.
     */
    private void falGonder(String uye_id, String iliski, String email, String soru, String cinsiyet, String falci, String yas, String mail_mesaj, String bagis){

        // The dialog cannot be cancelled, so the user waits until one of the callbacks calls
        // progresKapat.
        progresGoster("gönderiliyor...");

        RuyaGonderInterface retroInterface = RetroClient.getClient().create(RuyaGonderInterface.class);
        Call<SonucSonucMesajiModel> call = retroInterface.getRuyaGonderimSonuc(uye_id,iliski,email,soru,cinsiyet,falci,yas,mail_mesaj, bagis);
        call.enqueue(new retrofit2.Callback<SonucSonucMesajiModel>() {
            @Override
            public void onResponse(Call<SonucSonucMesajiModel> call , Response<SonucSonucMesajiModel> response) {

                if(response.isSuccessful() && response.body()!=null) {

                    // progress dialog kapatılıyor
                    progresKapat();

                    // Wraps the single response body so it can be read as element 0.
                    sonucSonucMesajiModels = Arrays.asList(response.body());

                    String sonuc = sonucSonucMesajiModels.get(0).getSonuc();
                    String sonucmesaji = sonucSonucMesajiModels.get(0).getSonucmesaji();

                    // sonuc must be a numeric string or parseInt throws. Both branches show the
                    // server's message and finish, differing only in the value tested.
                    if(Integer.parseInt(sonuc) == 1){
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OzelRuya.this);
                            dialogBuilder.setMessage(sonucmesaji);
                            dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            dialogBuilder.show();
                    }else{
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OzelRuya.this);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        dialogBuilder.show();
                    }

                }else {
                    // Covers non-2xx responses and empty bodies alike.
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(OzelRuya.this);
                    ad.setTitle("HATA");
                    ad.setMessage("Falınız gönderilirken bir sorun oluştu.\nLütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
                progresKapat();
                // Sunucuya bağlanılamadı
                AlertDialog.Builder ad = new AlertDialog.Builder(OzelRuya.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                ad.show();
            }
        });
    }

    /**
     * Renders both the closed spinner and its dropdown rows with the same layout. Each row is
     * filled from the parallel arrays at the row's position.
     */
    public class MyAdapter extends ArrayAdapter<String>{

        public MyAdapter(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }
        /**
         * Inflates a new row on every call instead of reusing convertView. Each of the five arrays
         * must have an entry at every position up to 13.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinner_falcilar, parent, false);

            TextView isim = (TextView) mySpinner
                    .findViewById(R.id.tv_falci_isim);
            isim.setText(falciIsimler[position]);

            TextView cinsSehir = (TextView) mySpinner
                    .findViewById(R.id.tv_falci_cins);
            cinsSehir.setText(falciCins[position]);

            TextView yas = (TextView) mySpinner
                    .findViewById(R.id.tv_falci_yas);
            yas.setText(falciYaslar[position]);

            TextView kredi = (TextView) mySpinner
                    .findViewById(R.id.tv_falci_kredi);
            kredi.setText(falciKrediler[position]);

            ImageView left_icon = (ImageView) mySpinner
                    .findViewById(R.id.left_pic);
            left_icon.setImageResource(falciFotolar[position]);

            return mySpinner;
        }
    }

    /**
     * Checks connectivity on its own and loads the banner only when online. The listed ids are
     * registered as test devices, so those devices receive test ads.
     */
    private void reklamlarYukle(){

        //Internet bağlantısı kontrol edilir
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn) {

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

    /**
     * Used twice. On the first load, krediKullan is 0 and falciKredi is 0. After the user picks
     * credits, krediKullan is 1 and falciKredi is the chosen price. The response is passed to
     * krediIslemleri.
     */
    private void krediGetir(){

        progresGoster("lütfen bekleyin...");

        KrediGetirInterface retroInterface = RetroClient.getClient().create(KrediGetirInterface.class);
        // Sends the user id, the spend flag and the price as strings.
        Call<KrediGetirModel> call = retroInterface.getKredi(uye_id,String.valueOf(krediKullan),String.valueOf(falciKredi));
        call.enqueue(new retrofit2.Callback<KrediGetirModel>() {
            @Override
            public void onResponse(Call<KrediGetirModel> call , Response<KrediGetirModel> response) {

                if(response.isSuccessful() && response.body()!=null) {

                    // progress dialog kapatılıyor
                    progresKapat();

                    // Wraps the single body so the fields can be read from element 0.
                    krediGetirModels = Arrays.asList(response.body());

                    Log.e("HAK PUAN", "" + krediGetirModels.get(0).getSonucmesaji());

                    // Hands over the result code, both messages, the balance and the banned flag.
                    // krediIslemleri branches on the result code.
                    krediIslemleri(krediGetirModels.get(0).getSonuc(),krediGetirModels.get(0).getSonucmesaji(), krediGetirModels.get(0).getPuanMesaji(),
                            krediGetirModels.get(0).getPuan(), krediGetirModels.get(0).getBanli());

                }else {
                    // A bad HTTP response or empty body ends the screen once the dialog is
                    // confirmed.
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(OzelRuya.this);
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<KrediGetirModel> call, Throwable t) {
                progresKapat();
                // Sunucuya bağlanılamadı
                AlertDialog.Builder ad = new AlertDialog.Builder(OzelRuya.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                ad.show();
            }
        });

    }

    /**
     * sonuc must parse as an integer. A value of 1 means the balance was read and 2 means credits
     * were spent and sending is unlocked. Any other value shows the server's message and finishes
     * the activity.
     */
    private void krediIslemleri(String sonuc, String sonucmesaji, String puanMesaji, String puan, String banli){

        if(Integer.parseInt(sonuc) == 1){
            //Kredi miktarı
            tv_puan_int.setText(puan);
            tv_puan.setText(puanMesaji);

            // Restores the saved selections when falSession reports saved details.
            fSession = falSession.isDetayli();
            if (fSession){
                HashMap<String, String> user = falSession.getSessionsDetayli();
                String sessionCins = user.get("cinsiyet_d");
                String sessionYas = user.get("yas_d");
                String sessionMedeni = user.get("iliski_detayli");

                // The saved values are spinner positions, and setSelection fires the listeners
                // that update secilen_*. For example, yas_d "15" selects position 15, so
                // secilen_yas becomes 30.
                spinner_cinsiyet.setSelection(Integer.parseInt(sessionCins));
                spinner_yas.setSelection(Integer.parseInt(sessionYas));
                spinner_medeni.setSelection(Integer.parseInt(sessionMedeni));
                // Ticking the box and setting hatirla keeps the saved details on the next submit.
                cbox.setChecked(true);
                hatirla = 1;
            }

        }else if(Integer.parseInt(sonuc) == 2){
            // Kredi kullanıldı
            //Kredi miktarı
            tv_puan_int.setText(puan);
            tv_puan.setText(puanMesaji);

            // Records that the credits for this request have been spent.
            krediKullanildi = 1;

            // Same lock-and-reveal sequence as a consumed purchase, so the values sent match what
            // was paid for.
            spinner_cinsiyet.setEnabled(false);
            spinner_medeni.setEnabled(false);
            spinner_yas.setEnabled(false);
            mySpinner.setEnabled(false);
            btn_yukle.setEnabled(false);
            btn_yukle.setText("Lütfen bekleyin...");
            btn_yukle.setVisibility(View.GONE);
            btn_parali_gonder.setVisibility(View.VISIBLE);
            btn_parali_gonder.animate().rotation(360f).setDuration(750);

            // Custom Toast yapılıyor
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_custom,(ViewGroup) findViewById(R.id.toast_ly));

            //set the text of the TextView of the message
            TextView textView = (TextView) layout.findViewById(R.id.tv_gonder_tikla);
            textView.setText("Krediniz kullanıldı.\nGönder butonuna tıklayınız.");

            // Gravity, Duration, view
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            // Restores saved details here too, running after the inputs have been disabled.
            fSession = falSession.isDetayli();
            if (fSession){
                HashMap<String, String> user = falSession.getSessionsDetayli();
                String sessionCins = user.get("cinsiyet_d");
                String sessionYas = user.get("yas_d");
                String sessionMedeni = user.get("iliski_detayli");

                spinner_cinsiyet.setSelection(Integer.parseInt(sessionCins));
                spinner_yas.setSelection(Integer.parseInt(sessionYas));
                spinner_medeni.setSelection(Integer.parseInt(sessionMedeni));
                cbox.setChecked(true);
                hatirla = 1;
            }


        }else {
            // Sunucu hata döndürdü
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OzelRuya.this);
            dialogBuilder.setTitle("HATA!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Replaces the progressDialog reference each time it is called. It cannot be cancelled, so it
     * stays until progresKapat runs from a callback.
     */
    private void progresGoster(String msg){

        progressDialog = new ProgressDialog(OzelRuya.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(progressDialog.STYLE_SPINNER);
        progressDialog.show();;
    }

    /**
     * Every callback calls this first. It dismisses the dialog only when one is showing.
     */
    private void progresKapat(){

        try{
            // The null check covers a second call after the reference was already cleared.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        catch(IllegalArgumentException e){
            //Catches all Illegal Argument exceptions
        }
        catch(Exception e){
            //Catches all other exceptions
        }
        finally{

            // Clearing the reference in finally makes a repeat call a no-op.
            progressDialog = null;
        }
    }

}
