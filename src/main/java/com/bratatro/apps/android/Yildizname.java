/*
 * Runs a form screen where a member enters a name, mother's name and birth date, picks a star, and
 * sends a yıldızname reading request to a server through Retrofit. On start it checks connectivity
 * and fetches the member's remaining reading rights and points with hakPuanGetir. hakPuanIslemleri
 * then either closes the screen or fills the counters and restores remembered form values from
 * FalSession. Pressing the load button validates the form, may offer to spend 100 points, then
 * asks whether to buy early delivery. The free path calls falGonder at once, while the paid path
 * runs the in-app billing purchase and consumption and then the paid send button, which calls
 * falGonder. Banner and interstitial ads load alongside.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.PostInterfaces.HakPuanInterface;
import com.bratatro.apps.android.PostInterfaces.YildizGonderInterface;
import com.bratatro.apps.android.PostModels.HakPuanModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.util.IabBroadcastReceiver;
import com.bratatro.apps.android.util.IabHelper;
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class Yildizname extends AppCompatActivity implements View.OnClickListener, IabBroadcastReceiver.IabBroadcastListener
{
    CheckBox cbox;
    EditText et_ad,et_ana_adi;
    Spinner sp_gun,sp_ay,sp_yil;
    LinearLayout ln_yildiz_sec,ln_secilen_yildiz;
    Button btn_yukle,btn_parali;
    ActionBar actionBar;
    ProgressDialog progressDialog;
    InterstitialAd mInterstitialAd;
    TextView tv_fal_hakki_int,tv_fal_hakki,tv_puan_int,tv_puan,tv_fbsayfa_bgn;
    /**
     * These hold spinner positions, not labels. Index 0 of each list is a placeholder, so
     * secilen_gun equals the chosen day and secilen_ay the 1-based month. secilen_yil is already
     * converted to a year, so 2002 means no year was chosen, and 0 in the other two means missing.
     */
    int secilen_gun,secilen_ay,secilen_yil;
    String uye_id;
    /**
     * Set to 1 while the remember checkbox is ticked. When a send is prepared it decides whether
     * FalSession stores the form values or clears them.
     */
    int hatirla=0;
    /**
     * Sent to the server as "1" once the member agrees in the limit dialog to spend 100 points,
     * otherwise "0". Once it is "1", the limit dialog does not appear again on the next press of
     * the load button.
     */
    String kullanPuan="0";
    /**
     * Stays "0" on the free path and becomes "1" only in parali_gonder, after an early-delivery
     * purchase was consumed.
     */
    String erkenFal="0";
    /**
     * dt holds the birth date as day/month/year, built in onClick; for example day 5, Mart, 1990
     * gives "5/3/1990". The two names are the trimmed inputs captured at the same click, and they
     * are what falGonder later sends.
     */
    String dt,girilen_ad,girilen_ana;
    /**
     * Holds the result of falSession.isYildiz(), read only when the rights reply lets the form
     * open.
     */
    Boolean fSession;
    FalSession falSession;
    /**
     * Product id for the billing calls. It stays null until the early-delivery button sets it, and
     * the purchase launch, the inventory lookup and the purchase-finished check all read it.
     */
    String ITEM_SKU=null;
    // request code for the purchase flow
    static final int RC_REQUEST = 10001;
    // The helper object
    IabHelper mHelper;
    IabBroadcastReceiver mBroadcastReceiver;

    /**
     * Filled in onCreate with a random value from 0 through 9.
     */
    int rasgeleSayi=0;
    /**
     * Each list holds only the single response body wrapped by Arrays.asList, so index 0 is the
     * server's answer.
     */
    List<HakPuanModel> hakPuanModelList=new ArrayList<>();
    List<SonucSonucMesajiModel> sonucSonucMesajiModels=new ArrayList<>();

    private static final String TAG = "YILDIZNAME#####";


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_yildizname);
        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        // Records one screen-view hit per creation of the activity on the application's shared
        // tracker.
        Tracker t = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Yildizname");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        Random random=new Random();
        rasgeleSayi=random.nextInt(10);

        Bundle gelen_uye=getIntent().getExtras();
        // The starting intent is expected to carry an "uyeid" extra. It is the member id sent with
        // both server calls.
        uye_id=gelen_uye.getString("uyeid");
        falSession=new FalSession(getApplicationContext());
        actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Yıldızname Baktır");
        et_ad=(EditText)findViewById(R.id.et_ad);
        et_ana_adi=(EditText)findViewById(R.id.et_ana_ad);
        sp_gun=(Spinner)findViewById(R.id.spinner_gun);
        sp_ay=(Spinner)findViewById(R.id.spinner_ay);
        sp_yil=(Spinner)findViewById(R.id.spinner_yil);
        cbox=(CheckBox)findViewById(R.id.cb_hatirla);
        ln_yildiz_sec=(LinearLayout)findViewById(R.id.ln_yildiz_sec);
        ln_secilen_yildiz=(LinearLayout)findViewById(R.id.ln_secilen_yildiz);
        btn_yukle=(Button)findViewById(R.id.btn_yukle);
        btn_parali=(Button)findViewById(R.id.btn_parali_gonder);
        // The paid send button stays hidden until consumption of an early-delivery purchase
        // succeeds. Back and home handling read its visibility as the sign that payment has been
        // made.
        btn_parali.setVisibility(View.GONE);
        // Loads the banner ad only when a connection is present.
        reklamlarYukle();
        btn_yukle.setOnClickListener(this);

        ArrayList<String> yas=new ArrayList<String>();
        // The "Gün" placeholder sits at index 0 and is followed by 1 to 31, so a selected position
        // equals the day number.
        yas.add("Gün");
        for (int i=1;i<32;++i) {
            String yaslar=Integer.toString(i);
            yas.add(yaslar);
        }
        ArrayAdapter<String> adapterYas = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,yas);
        adapterYas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_gun.setAdapter(adapterYas);

        ArrayList<String> medeni=new ArrayList<String>();
        // Index 1 is Ocak, so a position is a 1-based month. The date check subtracts one because
        // Calendar months start at 0.
        medeni.add("Ay");
        medeni.add("Ocak");
        medeni.add("Şubat");
        medeni.add("Mart");
        medeni.add("Nisan");
        medeni.add("Mayıs");
        medeni.add("Haziran");
        medeni.add("Temmuz");
        medeni.add("Ağustos");
        medeni.add("Eylül");
        medeni.add("Ekim");
        medeni.add("Kasım");
        medeni.add("Aralık");
        ArrayAdapter<String>adapterMedeni = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,medeni);
        adapterMedeni.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_ay.setAdapter(adapterMedeni);

        ArrayList<String> yil=new ArrayList<String>();
        yil.add("Yıl");
        // Years run downward from 2001 to 1924, which is 78 entries after the placeholder.
        // Position p stands for year 2002 - p, so position 1 is 2001 and position 78 is 1924.
        for (int i=2001;i>1923;i--) {
            String yillar=Integer.toString(i);
            yil.add(yillar);
        }
        ArrayAdapter<String>adapterYil = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,yil);
        adapterYil.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_yil.setAdapter(adapterYil);
        InternetControl check= new InternetControl();
        Boolean conn=check.checkNow(getApplicationContext());
        // When offline, the screen only shows a non-cancelable dialog whose button finishes the
        // activity. In that case the counters, billing and spinner listeners are never set up.
        if(!conn) {
            AlertDialog.Builder dialog=new AlertDialog.Builder(this);
            dialog.setTitle("İnternete bağlı değilsiniz!");
            dialog.setMessage("Fal baktırabilmek için internet bağlantınızın açık olması gereklidir.\nLütfen wifi ya da mobil verinizi açınız.");
            dialog.setCancelable(false);
            dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.show();
        }else{
            // Starts the async rights request before the counter views below are bound. Retrofit
            // on Android delivers its callback on the main thread, so the callback runs only after
            // onCreate has finished binding them.
            hakPuanGetir();
            tv_fal_hakki_int=(TextView)findViewById(R.id.tv_fal_hakki_int);
            tv_fal_hakki=(TextView)findViewById(R.id.tv_fal_hakki);
            tv_puan_int=(TextView)findViewById(R.id.tv_puan_int);
            tv_puan=(TextView)findViewById(R.id.tv_puan);
            tv_fbsayfa_bgn=(TextView)findViewById(R.id.tv_fbsayfa_bgn);
            tv_fbsayfa_bgn.setOnClickListener(this);
            // Hides the Facebook page link when checkFb reports that the Facebook app is not
            // installed.
            if(!checkFb()){
                tv_fbsayfa_bgn.setVisibility(View.GONE);
            }


            String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAit2o9rK80yDDlPJXDWOpTqnCX6L03h8uySh/NeCtzpdzmIPOLqt5J/o1rYqj/r7WzC1aE1rJdqhyAisembDlAjIXmat28uig1L//MLDdIUnWFRX1L4oeli4uf9HE4ouUImr6ArpC88fVDPi6OruikJzDGVfg+GIeLWDhK1HEfM74QJuSqrQ6MqIzwS7R8W0n/7vuclPlIHeRfA959hne1kfDpj/UA3VUuBDWvZ3gzJO/Tk21KFoA/cqAbYyGFWbgaPs/TP8B/NH1E0OfuRlWj1uOjZuOwfaMHZiC34RhyQdZcsrjvNyTVC6U0JWwiwJC9vvpCPVvrRSbQm3HXYZ+8QIDAQAB";
            // Create the helper, passing it our context and the public key to verify signatures with
            mHelper = new IabHelper(this, base64EncodedPublicKey);
            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

                @Override
                public void onIabSetupFinished(IabResult result) {
                    Log.d(TAG, "Setup finished.");

                    if (!result.isSuccess()) {
                        Log.e("ERROR->","Problem setting up in-app billing: " + result);
                        return;
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper == null) return;

                    // Register for broadcast messages about updated purchases.
                    mBroadcastReceiver = new IabBroadcastReceiver(Yildizname.this);
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // Registers the receiver so that receivedBroadcast queries the inventory again
                    // whenever purchases change. onDestroy unregisters it only when this point was
                    // reached.
                    registerReceiver(mBroadcastReceiver, broadcastFilter);

                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    try {
                        // This first inventory query lets mGotInventoryListener consume a purchase
                        // of ITEM_SKU that is still owned.
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        Log.e("ERROR->","Error querying inventory. Another async operation in progress.");
                    }
                }
            });

            sp_gun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Position 0 is the "Gün" placeholder and leaves the value 0, which both
                    // validations treat as a missing day.
                    secilen_gun=position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

            sp_ay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Position 0 is the "Ay" placeholder and leaves the value 0, which both
                    // validations treat as a missing month.
                    secilen_ay=position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

            sp_yil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // position 0 is the "Yıl" placeholder, which maps to 2002
                    secilen_yil=2002-position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

            ln_yildiz_sec.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    girilen_ana=et_ana_adi.getText().toString().trim();
                    girilen_ad=et_ad.getText().toString().trim();
                    // Opens the star picker only when both names and all three date parts are
                    // filled. This check does not compare the day with the month length; the send
                    // check in onClick does that.
                    if(secilen_gun!=0&&secilen_ay!=0&&secilen_yil!=2002&&!girilen_ad.matches("")&&!girilen_ana.matches("")){
                        // Whether ln_secilen_yildiz is visible is the only record that a star was
                        // chosen, and the send check reads it.
                        ln_yildiz_sec.setVisibility(View.GONE);
                        ln_secilen_yildiz.setVisibility(View.VISIBLE);
                    }else{
                        AlertDialog.Builder alert=new AlertDialog.Builder(Yildizname.this);
                        alert.setTitle("UYARI");
                        alert.setMessage("Lütfen yıldız seçmeden önce yukarıdaki bilgileri eksiksiz doldurunuz.");
                        alert.setPositiveButton("TAMAM",null);
                        alert.show();
                    }
                }
            });
        }
        // The interstitial is created even in the offline branch. Closing it requests a fresh one,
        // so gecisYukle can show a loaded ad next time.
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()
            {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Runs after every inventory query, whether from setup or from receivedBroadcast. It returns
     * early when the helper has been disposed or the query failed. Otherwise it looks up the
     * purchase stored under the current ITEM_SKU and, if one exists, consumes it through
     * mConsumeFinishedListener, which unlocks the paid send path.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.e("ERROR->","Failed to query inventory: " + result);
                return;
            }
            Log.d(TAG, "Query inventory was successful.");

            // If the item is still owned, consume it.
            Purchase gasPurchase = inventory.getPurchase(ITEM_SKU);
            if (gasPurchase != null) {
                Log.e(TAG, "We have gas. Consuming it.");
                try {
                    mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU), mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.e("ERROR->","Error consuming gas. Another async operation in progress.");
                    // A consume call that cannot start because another billing operation is
                    // running leaves the purchase owned. The next inventory query retries it.
                    return;
                }
            }
            else{
                Log.d(TAG, "Initial inventory query finished; enabling main UI.");
            }
        }
    };

    /**
     * Handles the end of the flow started in satinAl. A failure, including a cancel, shows a toast
     * and changes nothing. A purchase whose sku equals ITEM_SKU is handed straight to
     * consumeAsync.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener= new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.e("ERROR->","mPurchaseFinishedListener->Error purchasing: " + result);
                Toast.makeText(getApplicationContext(),"Satın alma işlemi iptal edildi.",Toast.LENGTH_SHORT).show();
                return;
            }

            Log.d(TAG, "Purchase successful.");
            // A purchase with any other sku ends here without further action.
            if (purchase.getSku().equals(ITEM_SKU)) {
                // The purchased item is consumable, so consume it.
                Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                try {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    // The button text changes only when consumeAsync started without throwing.
                    btn_yukle.setText("Lütfen Bekleyin...");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.e("ERROR->","Error consuming gas. Another async operation in progress.");
                    return;
                }
            }
        }
    };

    /**
     * Success is the point where payment is settled. All inputs are disabled so that the values
     * captured at the click that started the purchase stay as shown. The load button is swapped
     * for the paid send button, and a custom toast tells the member to press it. On failure the
     * form stays editable and the paid button stays hidden.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // The consumed sku is not checked.
            if (result.isSuccess()) {
                // Consumed successfully; lock the form and show the paid send button.
                Log.d(TAG, "Consumption successful. Provisioning.");
                sp_gun.setEnabled(false);
                sp_ay.setEnabled(false);
                sp_yil.setEnabled(false);
                et_ad.setEnabled(false);
                et_ana_adi.setEnabled(false);
                btn_yukle.setEnabled(false);
                btn_yukle.setText("Lütfen bekleyin...");
                btn_yukle.setVisibility(View.GONE);
                btn_parali.setVisibility(View.VISIBLE);
                // Spins the newly shown paid send button once over 750 ms.
                btn_parali.animate().rotation(360).setDuration(750);

                LayoutInflater inflater = getLayoutInflater();
                // Inflates the custom toast layout and puts the instruction text into it before
                // showing it centered for the long duration.
                View layout = inflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.toast_ly));
                TextView tv_gonder=(TextView)layout.findViewById(R.id.tv_gonder_tikla);
                tv_gonder.setText("Ödemeniz tamamlandı.\nFalımı Gönder butonuna tıklayınız.");
                Toast toast=new Toast(getApplicationContext());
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
     * Starts the billing flow for ITEM_SKU with request code RC_REQUEST, which onActivityResult
     * hands back to mHelper, and passes the fixed string as the payload. If another async billing
     * operation is running, it asks the member to try again in a few seconds instead of queuing
     * the request.
     */
    private void satinAl(){
        try {
            mHelper.launchPurchaseFlow(this, ITEM_SKU, RC_REQUEST, mPurchaseFinishedListener, "mypurchasetoken");
        } catch (IabHelper.IabAsyncInProgressException e) {
            Toast.makeText(getApplicationContext(),"Bir kaç saniye içinde tekrar deneyin.",Toast.LENGTH_SHORT).show();
            Log.e("ERROR->","Error launching purchase flow. Another async operation in progress.");
        }
    }

    /**
     * Handles the up arrow. Once btn_parali is visible the purchase has been consumed, so leaving
     * first asks for confirmation: VAZGEÇ keeps the screen open and BİTİR finishes it. Other menu
     * items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()){
            case android.R.id.home:
                if(btn_parali.getVisibility()==View.VISIBLE){
                    AlertDialog.Builder dialog=new AlertDialog.Builder(this);
                    dialog.setTitle("Emin misiniz?");
                    dialog.setMessage("Ödemeyi tamamladınız veya FDKredinizi harcadınız!\nDevam ederseniz ödemeniz ya da krediniz boşa gidecek!\nBunun düzeltilmesi mümkün olmayabilir!");
                    dialog.setNegativeButton("VAZGEÇ",null)
                            .setPositiveButton("BİTİR", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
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

    /**
     * Returns true only when the package manager finds the Facebook app's package.
     * getApplicationInfo throws NameNotFoundException for an absent package, which maps to false.
     */
    public boolean checkFb()
    {
        boolean app_installed = false;
        try {
            PackageManager pm = getPackageManager();
            pm.getApplicationInfo("com.facebook.katana", 0);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Handles clicks on the load button and the Facebook page link, the two views that register
     * this activity as their listener.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.btn_yukle:
                girilen_ad=et_ad.getText().toString().trim();
                girilen_ana=et_ana_adi.getText().toString().trim();
                // dt is built before any validation, so it can hold placeholder values such as
                // "0/0/2002". It is only sent after the checks below pass.
                dt=String.valueOf(secilen_gun)+"/"+String.valueOf(secilen_ay)+"/"+String.valueOf(secilen_yil);
                // Reads the rights count from the text that hakPuanIslemleri set, so that text
                // must be numeric.
                int falHakki=Integer.parseInt(tv_fal_hakki_int.getText().toString());
                // The checks run in a fixed order: name, mother's name, date, star, then rights.
                // Only the first failing check shows a warning.
                if(girilen_ad.matches("")){
                    AlertDialog.Builder alert=new AlertDialog.Builder(this);
                    alert.setTitle("UYARI");
                    alert.setMessage("Lütfen isminizi giriniz.");
                    alert.setPositiveButton("TAMAM",null);
                    alert.show();
                }else if(girilen_ana.matches("")){
                    AlertDialog.Builder alert=new AlertDialog.Builder(this);
                    alert.setTitle("UYARI");
                    alert.setMessage("Lütfen anne adınızı giriniz.");
                    alert.setPositiveButton("TAMAM",null);
                    alert.show();
                }else if(secilen_gun==0||secilen_ay==0||secilen_yil==2002
                        ||secilen_gun>new GregorianCalendar(secilen_yil,secilen_ay-1,1).getActualMaximum(Calendar.DAY_OF_MONTH)){
                    AlertDialog.Builder alert=new AlertDialog.Builder(this);
                    alert.setTitle("UYARI");
                    alert.setMessage("Lütfen doğum tarihinizi eksiksiz giriniz.");
                    alert.setPositiveButton("TAMAM",null);
                    alert.show();
                }else if(ln_secilen_yildiz.getVisibility()==View.GONE){
                    AlertDialog.Builder alert=new AlertDialog.Builder(this);
                    alert.setTitle("UYARI");
                    alert.setMessage("Lütfen bir yıldız seçiniz.");
                    alert.setPositiveButton("TAMAM",null);
                    alert.show();
                }else if(falHakki<1&&Integer.parseInt(kullanPuan)==0){
                    AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
                    LayoutInflater inflater=getLayoutInflater();
                    final View layout=inflater.inflate(R.layout.yildiz_dolulimit_dialog,null);
                    dialogBuilder.setView(layout);
                    dialogBuilder.setCancelable(false);
                    Button btn_puan_vazgec=(Button)layout.findViewById(R.id.btn_puan_vazgec);
                    Button btn_puan_kullan=(Button)layout.findViewById(R.id.btn_puan_kullan);
                    Button btn_detayli_git=(Button)layout.findViewById(R.id.btn_detayli_git);
                    final AlertDialog puanDialog=dialogBuilder.create();
                    puanDialog.show();
                    btn_puan_kullan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // After this choice the member has to press the load button again. On
                            // that press kullanPuan is "1", so the flow moves on to the
                            // early-delivery question.
                            kullanPuan="1";
                            tv_puan.append("\n-100 PUAN KULLANILACAK");
                            Toast.makeText(getApplicationContext(),"100 FD Puanı kullanılacak",Toast.LENGTH_SHORT).show();
                            puanDialog.dismiss();
                        }
                    });
                    btn_puan_vazgec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // Choosing to give up closes the whole screen.
                            finish();
                        }
                    });
                    btn_detayli_git.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // Opens the detailed coffee reading screen and closes this one.
                            Intent kampanya=new Intent(getApplicationContext(),com.bratatro.apps.android.fallar.DetayliKahve.class);
                            startActivity(kampanya);
                            finish();
                        }
                    });
                }else{
                    if(hatirla==1){
                        // The year is stored as 2002 - secilen_yil, which is the spinner position.
                        // For example, 1990 is stored as 12, so hakPuanIslemleri can pass the
                        // stored value straight back to setSelection.
                        falSession.createSessionYildiz(girilen_ana, girilen_ad,String.valueOf(secilen_gun),String.valueOf(secilen_ay),String.valueOf(2002-secilen_yil));
                    }else{
                        falSession.clearYildiz();
                    }
                    AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
                    LayoutInflater inflater=getLayoutInflater();
                    // Asks whether the reading should come early. That path requires a purchase.
                    View layout = inflater.inflate(R.layout.kahve_erken_gelsin, null);
                    dialogBuilder.setView(layout);

                    Button btn_erken_gelmesin=(Button)layout.findViewById(R.id.btn_erken_gelmesin);
                    Button btn_erken_gelsin=(Button)layout.findViewById(R.id.btn_erken_gelsin);
                    final AlertDialog erkenDialog=dialogBuilder.create();
                    erkenDialog.show();

                    btn_erken_gelmesin.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v)
                        {
                            erkenDialog.dismiss();
                            // Free path: erkenFal is still "0", and the values captured at this
                            // click are sent.
                            falGonder(uye_id, kullanPuan,erkenFal,dt,girilen_ad,girilen_ana);
                        }
                    });

                    btn_erken_gelsin.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            // Sets the early-delivery sku before the purchase. Sending then
                            // continues through the billing callbacks and parali_gonder.
                            ITEM_SKU="erken_fal_3k";
                            erkenDialog.dismiss();
                            satinAl();
                        }
                    });
                }
                break;

            case R.id.tv_fbsayfa_bgn:
                Intent intent;
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000"));
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/1000000000000000"));
                }
                startActivity(intent);
                break;

        }
    }

    /**
     * Receives the clicked view and casts it to CheckBox. Only cb_hatirla updates the flag; clicks
     * on other ids are ignored.
     */
    public void hatirla(View view)
    {
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.cb_hatirla:
                if (checked)
                {
                    hatirla = 1;
                }
                else
                {
                    hatirla=0;
                }
                break;
        }
    }

    /**
     * Unregisters the receiver only when billing setup got far enough to create it. Setting
     * mHelper to null makes any billing listener that still fires return early, because each one
     * checks for null first.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mBroadcastReceiver != null)
        {
            unregisterReceiver(mBroadcastReceiver);
        }

        Log.d(TAG, "Destroying helper.");
        if (mHelper != null)
        {
            // disposeWhenFinished lets a running async billing operation complete before the
            // helper is released.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
        Log.d("FOTO YUKLE","-->>ON DESTROY");
    }

    /**
     * Called by IabBroadcastReceiver when purchases change. It queries the inventory again so that
     * mGotInventoryListener can consume an owned item. A query that collides with another async
     * operation is only logged.
     */
    @Override
    public void receivedBroadcast()
    {
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.e("ERROR->","receivedBroadcast()->Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Offers every activity result to mHelper first. Only results it does not claim, such as ones
     * without RC_REQUEST, reach the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Sends with erkenFal "1", using dt and the names captured at the click that started the
     * purchase. The inputs have been disabled since consumption, so the screen still shows those
     * values.
     */
    public void parali_gonder(View view)
    {
        erkenFal="1";
        falGonder(uye_id,kullanPuan,erkenFal,dt,girilen_ad,girilen_ana);
    }

    /**
     * Uses the same confirmation as the up arrow. It applies once the paid send button is visible;
     * otherwise back behaves normally.
     */
    @Override
    public void onBackPressed()
    {
        if(btn_parali.getVisibility()==View.VISIBLE){
            AlertDialog.Builder dialog=new AlertDialog.Builder(this);
            dialog.setTitle("Emin misiniz?");
            dialog.setMessage("Ödemeyi tamamladınız veya FDKredinizi harcadınız!\nDevam ederseniz ödemeniz ya da krediniz boşa gidecek!\nBunun düzeltilmesi mümkün olmayabilir!");
            dialog.setNegativeButton("VAZGEÇ",null)
                    .setPositiveButton("BİTİR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    });
            dialog.show();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Shows the progress dialog and enqueues the send. Every outcome closes the progress dialog
     * before showing its own dialog. An HTTP error or an empty body shows HATA, and a transport
     * failure shows BİLGİ. Every dialog's button finishes the activity.
     */
    private void falGonder(String uye,String puankullan,String erkenFal,String dt,String adi,String anaAdi)
    {
        progresGoster("falınız gönderiliyor...");
        YildizGonderInterface retroInterface = RetroClient.getClient().create(YildizGonderInterface.class);
        Call<SonucSonucMesajiModel> call = retroInterface.getYildizGonderimSonuc(uye,puankullan,erkenFal,dt,adi,anaAdi);
        call.enqueue(new retrofit2.Callback<SonucSonucMesajiModel>() {
            @Override
            public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response)
            {
                if (response.isSuccessful() && response.body()!=null) {
                    progresKapat();
                    sonucSonucMesajiModels = Arrays.asList(response.body());
                    String sonuc=sonucSonucMesajiModels.get(0).getSonuc();
                    String sonucmesaji=sonucSonucMesajiModels.get(0).getSonucmesaji();

                    // sonuc must be a numeric string; 1 means success, and any other number shows
                    // the server's message and then closes the screen.
                    if(Integer.parseInt(sonuc)==1){
                        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(Yildizname.this);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An interstitial appears only if one has already loaded. finish
                                // follows either way.
                                gecisYukle();
                                finish();
                            }
                        });
                        dialogBuilder.show();
                    }else{
                        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(Yildizname.this);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                finish();
                            }
                        });
                        dialogBuilder.show();
                    }
                }else{
                    progresKapat();
                    AlertDialog.Builder ad=new AlertDialog.Builder(Yildizname.this);
                    ad.setTitle("HATA");
                    ad.setMessage("Falınız gönderilirken bir sorun oluştu.\nLütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    });
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t)
            {
                progresKapat();
                AlertDialog.Builder ad=new AlertDialog.Builder(Yildizname.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                });
                ad.show();
            }

        });
    }

    /**
     * Requests rights and points with the member id and the fixed "2". A successful reply with a
     * body passes the first model's fields to hakPuanIslemleri. An HTTP error, an empty body or a
     * transport failure shows a non-cancelable dialog whose button finishes the screen.
     */
    private void hakPuanGetir(){
        progresGoster("yükleniyor...");
        HakPuanInterface retroInterface= RetroClient.getClient().create(HakPuanInterface.class);
        Call<HakPuanModel> call=retroInterface.getHakPuan(uye_id,"2");
        call.enqueue(new retrofit2.Callback<HakPuanModel>() {
            @Override
            public void onResponse(Call<HakPuanModel> call, Response<HakPuanModel> response)
            {
                if(response.isSuccessful()&&response.body()!=null){
                    progresKapat();
                    hakPuanModelList=Arrays.asList(response.body());
                    Log.e("HAK PUAN",""+hakPuanModelList.get(0).getSonucmesaji());
                    // Order matters here: getPuanMesaji becomes donenPuan and getPuan becomes
                    // donenPuanInt, matching hakPuanIslemleri's parameters.
                    hakPuanIslemleri(hakPuanModelList.get(0).getSonucmesaji(),hakPuanModelList.get(0).getSonuc(),
                            hakPuanModelList.get(0).getFalHakkiString(),hakPuanModelList.get(0).getFalHakkiInt(),hakPuanModelList.get(0).getPuanMesaji(),
                            hakPuanModelList.get(0).getPuan(),hakPuanModelList.get(0).getBakilanFal());
                }else{
                    progresKapat();
                    AlertDialog.Builder ad=new AlertDialog.Builder(Yildizname.this);
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    });
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<HakPuanModel> call, Throwable t)
            {
                progresKapat();
                AlertDialog.Builder ad=new AlertDialog.Builder(Yildizname.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                });
                ad.show();
            }
        });
    }

    /**
     * Decides in order whether the form may be used. sonuc 0 shows the server message and closes
     * the screen. A bakilanFal above 0 means a reading is still pending, so the screen closes.
     * Fewer than 1 right together with fewer than 100 points offers the detailed coffee reading or
     * exit. Every numeric field must parse as an int.
     */
    private void hakPuanIslemleri(String sonucmesaji, String sonuc, String donenFalHakki, String donenFalHakkiInt,
                                  String donenPuan, String donenPuanInt, String bakilanFal){
        if(Integer.parseInt(sonuc)==0){
            AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            });
            dialogBuilder.show();
        }else if(Integer.parseInt(bakilanFal)>0){
            AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Üzgünüz...");
            dialogBuilder.setMessage("Şu an bakılmakta olan bir falınız var.\nBu fal yorumlanana kadar ikinci bir fal gönderemezsiniz.");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            });
            dialogBuilder.show();
        }else if(Integer.parseInt(donenFalHakkiInt)<1&&Integer.parseInt(donenPuanInt)<100){
            AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Üzgünüz...");
            dialogBuilder.setMessage("Günlük yıldızname falı limitiniz dolmuştur.\nDilerseniz FD Kredisi ile Detaylı Kahve Falı baktırabilirsiniz.");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("DETAYLI KAHVE FALI", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent=new Intent(getApplicationContext(),com.bratatro.apps.android.fallar.DetayliKahve.class);
                    startActivity(intent);
                    finish();
                }
            }).setNegativeButton("ÇIK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            });
            dialogBuilder.show();
        }else{
            // Fills the four counters. onClick later parses tv_fal_hakki_int.
            tv_fal_hakki_int.setText(donenFalHakkiInt);
            tv_fal_hakki.setText(donenFalHakki);
            tv_puan_int.setText(donenPuanInt);
            tv_puan.setText(donenPuan);
            // Restoring remembered values sets each spinner by its stored position, so those
            // stored strings must be numeric. It also ticks the box and sets hatirla directly, so
            // the flag matches the ticked box without a click.
            fSession=falSession.isYildiz();
            if(fSession){
                HashMap<String, String> user = falSession.getSessionsYildiz();
                String sessionAd = user.get("adi");
                String sessionAnaAd = user.get("ana_adi");
                String sessionGun = user.get("gun");
                String sessionAy = user.get("ay");
                String sessionYil = user.get("yil");
                et_ad.setText(sessionAd);
                et_ana_adi.setText(sessionAnaAd);
                sp_gun.setSelection(Integer.parseInt(sessionGun));
                sp_ay.setSelection(Integer.parseInt(sessionAy));
                sp_yil.setSelection(Integer.parseInt(sessionYil));
                cbox.setChecked(true);
                hatirla=1;
            }
        }
    }



    /**
     * Checks connectivity again and loads the banner only when online. The listed ids are marked
     * as test devices on the request.
     */
    private void reklamlarYukle(){
        InternetControl check= new InternetControl();
        Boolean conn=check.checkNow(getApplicationContext());
        if(conn){
            //reklam
            AdView mAdView=(AdView)findViewById(R.id.adView);
            AdRequest adRequest=new AdRequest.Builder()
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
     * Shows the interstitial only when one has finished loading; otherwise it does nothing.
     */
    private void gecisYukle(){
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    /**
     * Called at creation and after each close of the interstitial, so one request is normally
     * pending or loaded. The listed ids are marked as test devices.
     */
    private void requestNewInterstitial(){
        AdRequest adRequest=new AdRequest.Builder()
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

    /**
     * Creates a new non-cancelable spinner dialog on each call and replaces the field's reference.
     * progresKapat closes only the dialog the field currently holds.
     */
    private void progresGoster(String msg){
        progressDialog=new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    /**
     * Dismisses the dialog only if it is showing and ignores any exception from dismissing. The
     * field is always set to null, so a second call does nothing.
     */
    private void progresKapat(){
        try
        {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        catch (final IllegalArgumentException e){
            // Do nothing.
        }
        catch (final Exception e){
            // Do nothing.
        }
        finally{
            progressDialog = null;
        }
    }
}
