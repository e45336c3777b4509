/*
 * Runs a screen that collects a name, a mother's name, a birth date and a star choice, checks
 * them, and posts them to the server as a fortune request. When the network is up, onCreate loads
 * the user's profile first, and handleFortuneResponse uses the reply to set the daily count and
 * point cost and to refill remembered form values. Every dialog routes its buttons to
 * onDialogButtonClick, which reads the shared flags closeOnDismiss, clearOnDismiss, pointsPending
 * and googleLoginPending to decide what happens next. Billing results arrive through
 * onPurchasesUpdated, and the account picker's result arrives through onActivityResult.
 */
package com.bratatro.apps.android.fallar;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.api.FortuneRequest2;
import com.bratatro.apps.android.api.ProfileRequest;
import com.bratatro.apps.android.model.CardItem;
import com.bratatro.apps.android.model.FortuneItem;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.ApiClient;
import com.bratatro.apps.android.yardimcilar.EmailUpdateTask;
import com.bratatro.apps.android.yardimcilar.FortuneApi;
import com.bratatro.apps.android.yardimcilar.LoadingDialog;
import com.bratatro.apps.android.yardimcilar.NetworkChecker;
import com.bratatro.apps.android.yardimcilar.SessionManager;
import com.bratatro.apps.android.yardimcilar.SocialLinker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.AccountPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own billing listener, dialog listener and click listener, so the purchase,
 * dialog and button callbacks all land on this instance and share its fields.
 */
public class Yildizname extends AppCompatActivity
        implements PurchasesUpdatedListener,AlertDialogHelper.DialogListener,View.OnClickListener
{

    private BillingClient billingClient;
    private BroadcastReceiver refreshReceiver;
    AdView adView;
    /**
     * Each new dialog replaces this reference, so onDialogButtonClick always dismisses the most
     * recently shown one.
     */
    AlertDialogHelper messageDialog;
    SessionManager session;
    HashMap<String,String> userData;
    LoadingDialog loadingDialog;
    List<FortuneItem> fortuneItems = new ArrayList<>();
    List<CardItem> purchaseRecords = new ArrayList<>();

    com.google.android.gms.ads.h_2 interstitialAd;
    EditText nameEdit, motherNameEdit;
    Spinner daySpinner,monthSpinner,yearSpinner;

    LinearLayout starsLayout, selectedStarsLayout;
    CheckBox rememberCheckBox;
    Button fbLikeButton, sendButton;
    ImageButton instaButton;
    TextView creditText;

    FortuneApi fortuneStorage;

    /**
     * fortuneDate, fortuneName and fortuneMotherName are filled from the form in onClick before
     * any path reaches sendFortune, which sends them unchanged.
     */
    String userId,productId = "erken_fal_3k",fortuneDate,fortuneName,fortuneMotherName;
    Boolean hasSavedData;
    /**
     * When set, dismissing the current dialog shows the interstitial and finishes the activity;
     * onDialogButtonClick checks it before clearOnDismiss and pointsPending.
     */
    Boolean closeOnDismiss = false;
    /**
     * When set, and closeOnDismiss is not, dismissing the dialog logs the user out through the
     * session.
     */
    Boolean clearOnDismiss = false;
    Boolean googleLoginPending = false;
    /**
     * Marks the open dialog as the spend-points offer, so its confirm button sends the fortune
     * paid with points.
     */
    Boolean pointsPending = false;
    Boolean zodiacSelected = false;
    /**
     * While false, onBackPressed ignores the back key; purchaseProduct clears it and
     * showPurchaseMessage sets it again.
     */
    Boolean backAllowed;
    /**
     * useDailyPoint is sent as "0" or "1" and becomes 1 only after the user accepts the points
     * offer; dailyCount holds the remaining daily fortunes from the last profile reply.
     */
    int dailyCount,useDailyPoint;
    int zodiacSign = 0;
    int dayValue = 0;
    int monthValue = 0;
    /**
     * 2002 means no year is chosen yet: the year list starts at 2001, and the send check rejects
     * this value.
     */
    int yearValue = 2002;
    /**
     * 1 when the remember box is ticked; on send it chooses between saving and clearing the stored
     * form values.
     */
    int rememberFlag = 0;
    int pointCost,points;



    /**
     * The receiver is built here but is only registered while the activity is resumed.
     */
    public Yildizname(){
        backAllowed = true;
        refreshReceiver = new YildiznameNotificationReceiver(this);
    }

    /**
     * Reports a purchase outcome, turns the send button back on, allows back again, and makes the
     * next dismissal close the screen.
     */
    final void showPurchaseMessage(String messageString)
    {
        messageDialog = new AlertDialogHelper(this);
        messageDialog.setListener(this);
        messageDialog.showDialog(messageString,"tamam","","","",1);
        sendButton.setEnabled(true);
        closeOnDismiss = true;
        backAllowed = true;
    }

    /////////////////////////////////////////

    private void purchaseProduct(String productId)
    {
        // Back is blocked while the billing flow is open; it is allowed again only when a result
        // reaches showPurchaseMessage.
        backAllowed = false;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSku(productId);
        builder.setType("inapp");
        BillingFlowParams flowParams = builder.build();
        billingClient.launchBillingFlow(this,flowParams);

    }

    /////////////////////////////////////////


    private void setupBillingClient(){

        // Disable the send button while the billing client connects.
        sendButton.setEnabled(false);

        // This activity is set as the purchases listener, so every purchase result comes back to
        // onPurchasesUpdated.
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new YildiznameBillingStateListener(this));

    }

    /////////////////////////////////////////

    private void pickGoogleAccount(){

        // Shows a short wait notice because opening the account chooser can take a moment.
        Toast.makeText(getApplicationContext(),"Lütfen bekleyin...",Toast.LENGTH_SHORT).show();

        // The filter allows only accounts of the "com.google" type to be listed.
        Intent intent = AccountPicker.newChooseAccountIntent(
                null,
                null,
                new String[]{"com.google"},
                false, null, null, null, null);

        try {
            // Request code 123 must match the check in onActivityResult, or the chosen account is
            // ignored.
            startActivityForResult(intent, 123);
        } catch (ActivityNotFoundException e) {
            // Without an app that can handle the chooser intent, the user is told to install or
            // update Google Play services instead.
            messageDialog = new AlertDialogHelper(this);
            messageDialog.setListener(this);
            messageDialog.showDialog("Google Play Service veya Google Play uygulamalarınızın yüklü ve güncel olduğunu kontrol edip tekrar deneyiniz."
                    ,"tamam","","","",1);
        }
    }

    /////////////////////////////////////////

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(d.b.a.a.h_2.a(newBase));
        b.o.a_2.a(this);
    }

    /////////////////////////////////////////

    public void hatirla(View v)
    {
        // The view is cast to CheckBox, so this handler must only be attached to checkbox views.
        boolean checked = ((CheckBox) v).isChecked();

        if (v.getId()==R.id.hatirla_checkbox)
        {
            if (checked)rememberFlag=1;
            else rememberFlag=0;
        }
    }

    /////////////////////////////////////////

    @Override
    protected void onActivityResult(int inRequest, int inResult, Intent data)
    {

        // Only the account-chooser result (request 123) is handled; every other request code is
        // ignored.
        if (inRequest == 123) {
            if (inResult == RESULT_OK){
                Log.e("YILDIZNAME", "ACCOUNT NAME : " + data.getStringExtra("authAccount"));


                // gmail adresi geçerli ise
                if (Patterns.EMAIL_ADDRESS.matcher(data.getStringExtra("authAccount")).matches()) {
                    Log.e("YILDIZNAME", "MAİL ADRESİ GEÇERLİ");

                    String mail = data.getStringExtra("authAccount");

                    // The update runs on its own task object, which is started here and not
                    // awaited.
                    new EmailUpdateTask(Yildizname.this,"3",userId,"","",mail,"").start();

                }else { // gmail adresi geçerli değil ise

                    messageDialog = new AlertDialogHelper(this);
                    messageDialog.setListener(this);
                    messageDialog.showDialog("Bu email adresi geçersiz görünüyor.\nLütfen geçerli bir adres seçiniz."
                            ,"tamam","","","",1);
                }

            } else if (inResult == RESULT_CANCELED) {
                // Cancelling the chooser only shows a reminder toast; no flag is changed.
                Toast.makeText(getApplicationContext(),"Lütfen mail adresinizi güncelleyiniz.",Toast.LENGTH_SHORT).show();

            }
        }
    }

    /////////////////////////////////////////

    @Override
    public void onBackPressed() {

        if (backAllowed){
            super.onBackPressed();
        }
    }

    /////////////////////////////////////////

    @Override
    public void onClick(View v)
    {
        // The send case disables the button at once to block double taps; every early return goes
        // through showMessage, which turns it back on.
        switch (v.getId())
        {
            case R.id.btn_insta:
                new SocialLinker(getApplicationContext()).open("instagram");
                break;
            case R.id.btn_fbpage_like:
                new SocialLinker(getApplicationContext()).open("facebook");
                break;

            case R.id.ly_yildizlar_kapsa:
                starsLayout.setVisibility(View.INVISIBLE);
                selectedStarsLayout.setVisibility(View.VISIBLE);
                // Tapping the star area swaps it for the selected-star view and marks the star
                // step as done for the send check.
                zodiacSelected = true;
                break;

            case R.id.btn_falgonder:

                sendButton.setEnabled(false);
                // Names are trimmed before the length check, so "  Al " counts as 2 characters and
                // is rejected.
                if (nameEdit.getText().toString().trim().length()<3
                        ||motherNameEdit.getText().toString().trim().length()<3){
                    showMessage("Adınızı ve anne adınızı kontrol ediniz!");
                    return;
                }
                // Day and month positions start at 1 because position 0 is the placeholder, so 0
                // means nothing was picked.
                if (dayValue< 1 || monthValue < 1 || yearValue ==2002)
                {
                    showMessage("Doğum tarihinizi kontrol ediniz!");
                    return;
                }
                else if(!zodiacSelected){
                    showMessage("Bir yıldız seçiniz!");
                    return;
                }

                if (rememberFlag==1){
                    // The year is stored as 2002 - yearValue, which is its position in yearSpinner
                    // (position 1 is 2001); for example, 1990 is stored as 12, which
                    // handleFortuneResponse later passes straight to setSelection.
                    fortuneStorage.saveUserInfo(motherNameEdit.getText().toString().trim(),
                            nameEdit.getText().toString().trim(),
                            String.valueOf(dayValue),
                            String.valueOf(monthValue),
                            String.valueOf(2002 - yearValue));
                }else
                    fortuneStorage.clearUserInfo();

                // Builds the date as day/month/year with no zero padding; for example, 5, 3 and
                // 1990 give "5/3/1990".
                fortuneDate = String.valueOf(dayValue)+"/"
                        +String.valueOf(monthValue)+"/"
                        +String.valueOf(yearValue);
                fortuneName = nameEdit.getText().toString().trim();
                fortuneMotherName = motherNameEdit.getText().toString().trim();

                // With no daily fortunes left and no points spent yet, the user is offered the
                // point cost taken from the profile reply, and pointsPending makes the confirm
                // button send with points.
                if (dailyCount<1 && useDailyPoint==0)
                {
                    messageDialog = new AlertDialogHelper(this);
                    messageDialog.setListener(this);
                    messageDialog.showDialog("Günlük fal baktırma limitiniz dolmuştur.\n" +
                            "Dilerseniz "+String.valueOf(pointCost)+" FDPuanı kullanarak falınızı gönderebilirsiniz."
                            ,"istemiyorum","puanı kullan","","",2);
                    pointsPending = true;
                }else {
                    showEarlyFortuneDialog();
                }

                break;

        }
    }

    /////////////////////////////////////////

    private void showEarlyFortuneDialog() {

        // The dialog cannot be cancelled, so it closes only through one of its two buttons, whose
        // listeners receive it so they can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.erkenfal_dialog,null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final Button hayir = (Button) dialogView.findViewById(R.id.btn_erken_gelmesin);
        final Button evet = (Button) dialogView.findViewById(R.id.btn_erken_gelsin);
        final AlertDialog dialog = builder.create();
        dialog.show();

        hayir.setOnClickListener(new YildiznameEarlyDeclineListener(this,dialog));
        evet.setOnClickListener(new YildiznameEarlyAcceptListener(this,dialog));

    }

    /////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Views are looked up before setupBillingClient runs because that method disables
        // sendButton, which would otherwise still be null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yildizname);

        session = new SessionManager(getApplicationContext());
        userData  = session.getUserDetails();
        // userId is read once here and used by the profile, fortune and email requests; later
        // reloads of userData in onPause and onResume do not change it.
        userId = userData.get("uye_id");

        fortuneStorage = new FortuneApi(getApplicationContext());

        adView = (AdView) findViewById(R.id.rl_dkahve_reklam);
        AdLoader loader1 = new AdLoader(Yildizname.this);
        loader1.loadBanner(adView);
        AdLoader loader2 = new AdLoader(Yildizname.this);
        // The interstitial is loaded up front so it can be shown when a dismissal closes the
        // screen.
        interstitialAd = loader2.loadInterstitial();

        nameEdit = (EditText) findViewById(R.id.et_adi);
        motherNameEdit = (EditText) findViewById(R.id.et_ana_adi);
        daySpinner = (Spinner) findViewById(R.id.spinner_gun);
        monthSpinner = (Spinner) findViewById(R.id.spinner_ay);
        yearSpinner = (Spinner) findViewById(R.id.spinner_yil);
        selectedStarsLayout = (LinearLayout) findViewById(R.id.ln_secilen_yildiz);
        starsLayout = (LinearLayout) findViewById(R.id.ly_yildizlar_kapsa);
        rememberCheckBox = (CheckBox) findViewById(R.id.hatirla_checkbox);
        fbLikeButton = (Button) findViewById(R.id.btn_fbpage_like);
        sendButton = (Button) findViewById(R.id.btn_falgonder);
        instaButton = (ImageButton)findViewById(R.id.btn_insta);

        creditText = (TextView) findViewById(R.id.tv_kredi_yaz);

        fbLikeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        starsLayout.setOnClickListener(this);
        instaButton.setOnClickListener(this);


        setupBillingClient();

        NetworkChecker networkChecker = new NetworkChecker();
        Boolean netIsAvailable = networkChecker.isNetworkAvailable(getApplicationContext());
        List<String> days = new ArrayList<String>();
        days.add("Gün");
        // Position i of the day list is day i, because the placeholder sits at position 0, so the
        // selection index needs no conversion.
        for (int i = 1; i < 32; i++) {
            days.add(Integer.toString(i));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, days);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(dataAdapter);

        List<String> months = new ArrayList<String>();
        // Months follow the same layout: position 1 is Ocak and position 12 is Aralık, matching
        // the month number.
        months.add("Ay");
        months.add("Ocak");
        months.add("Şubat");
        months.add("Mart");
        months.add("Nisan");
        months.add("Mayıs");
        months.add("Haziran");
        months.add("Temmuz");
        months.add("Ağustos");
        months.add("Eylül");
        months.add("Ekim");
        months.add("Kasım");
        months.add("Aralık");
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, months);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(dataAdapter2);

        List<String> years = new ArrayList<String>();
        years.add("Yıl");
        // Lists 2001 down to 1924, so position p holds year 2002 - p.
        for (int i = 2001; i > 1923; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, years);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(dataAdapter3);

        // The selection listeners and the profile load are set up only when the network is
        // available; offline, the user gets a notice that closes the screen when dismissed.
        if (netIsAvailable)
        {

            daySpinner.setOnItemSelectedListener(new YildiznameDaySelectedListener(this));
            monthSpinner.setOnItemSelectedListener(new YildiznameMonthSelectedListener(this));
            yearSpinner.setOnItemSelectedListener(new YildiznameYearSelectedListener(this));

            loadUserProfile();
        }else {

            messageDialog = new AlertDialogHelper(this);
            messageDialog.setListener(this);
            messageDialog.showDialog("İnternete bağlı değilsiniz.\nGerekli ayarları yaptıktan sonra tekrar " +
                    "deneyiniz."
                    ,"tamam","","","",1);
            closeOnDismiss = true;
        }

    }

    /////////////////////////////////////////

    @Override
    protected void onDestroy() {

        // Nothing is released here: the broadcast receiver is already unregistered in onPause, and
        // the billing client is not closed.
        super.onDestroy();
    }

    /////////////////////////////////////////

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the user offline in the session, then reloads the details only to log the stored
        // online value.
        session.setOnline("0");
        userData = session.getUserDetails();
        Log.e("YILDIZNAME", "ON PAUSE - CEVRİMİÇİ : " +userData.get("cevrimici"));
        // Unregistering here pairs with the registration in onResume, so notifications are
        // received only while the screen is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    /////////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();

        // Only local broadcasts with this exact action reach the refresh receiver.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(refreshReceiver,
                        new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));
        session.setOnline("1");
        userData = session.getUserDetails();
        Log.e("YILDIZNAME", "ON RESUME - CEVRİMİÇİ : " +userData.get("cevrimici"));
    }

    /////////////////////////////////////////

    private void loadUserProfile()
    {

        loadingDialog = new LoadingDialog(Yildizname.this);
        // The loading dialog opens before the request, and the profile reply is delivered to a
        // YildiznameProfileCallback bound to this activity.
        loadingDialog.show(false,"");
        ProfileRequest getUserInfo = ApiClient.getClient().a(ProfileRequest.class);
        // The second argument "2" is sent with the user id as part of the profile request.
        getUserInfo.getProfile(userId,"2").a(new YildiznameProfileCallback(this));
    }

    /////////////////////////////////////////


    private void sendFortune(String bigUserPointCost)
    {
        loadingDialog = new LoadingDialog(Yildizname.this);
        // The send request uses the form values stored by onClick plus useDailyPoint, so it must
        // run after the send checks have filled those fields.
        loadingDialog.show(true,"falınız gönderiliyor...");
        FortuneRequest2 fortuneRequest = ApiClient.getClient().a(FortuneRequest2.class);
        fortuneRequest.send(userId,String.valueOf(useDailyPoint),String.valueOf(zodiacSign),
                fortuneDate,fortuneName,fortuneMotherName,bigUserPointCost).a(new YildiznameSendCallback(this));
    }

    /**
     * Shared by the send checks: shows a one-button notice and re-enables the send button disabled
     * at the start of the click.
     */
    private void showMessage(String message)
    {
        messageDialog = new AlertDialogHelper(this);
        messageDialog.setListener(this);
        messageDialog.showDialog(message,"tamam","","","",1);
        sendButton.setEnabled(true);
    }

    final void handleFortuneResponse(String message,
                                     String result,
                                     String credit,
                                     String remainingCount,
                                     String needPoint,
                                     String userPoints,
                                     String pendingFortune,
                                     String emailVerificationCount,
                                     String pointOfCost)
    {

        // All numeric arguments are parsed with Integer.parseInt, so a null or non-numeric value
        // throws NumberFormatException and leaves the form unset.
        if (Integer.parseInt(result)==0)
        {
            // When the refused reply has a positive email-verification count, dismissing the
            // message logs the user out; otherwise dismissing it closes the screen.
            if (Integer.parseInt(emailVerificationCount)>0)
            {
                messageDialog = new AlertDialogHelper(Yildizname.this);
                messageDialog.setListener(this);
                messageDialog.showDialog(message, "tamam", "", "", "", 1);
                clearOnDismiss=true;
            }else{
                messageDialog = new AlertDialogHelper(Yildizname.this);
                messageDialog.setListener(this);
                messageDialog.showDialog(message, "tamam", "", "", "", 1);
                closeOnDismiss = true;
            }
        }else {

            // pointCost is stored before the other checks so the limit test below and the later
            // points offer use the same value.
            pointCost = Integer.parseInt(pointOfCost);

            // An unanswered earlier fortune blocks a new one regardless of remaining count or
            // points.
            if (Integer.parseInt(pendingFortune)>0){
                messageDialog = new AlertDialogHelper(Yildizname.this);
                messageDialog.setListener(this);
                messageDialog.showDialog("Şu an bakılmakta olan bir falınız var.\nYoğunluğun azaltılması " +
                        "maksadıyla bu fal yorumlanmadan yeni fal gönderemezsiniz.", "tamam", "", "", "", 1);
                closeOnDismiss = true;
            }else {
                // The screen closes only when both the daily count and the points are short; for
                // example, remaining 0 with points 5 and cost 10 closes, but points 10 lets the
                // form continue.
                if (Integer.parseInt(remainingCount)<1 && Integer.parseInt(userPoints)<pointCost) {

                    messageDialog = new AlertDialogHelper(Yildizname.this);
                    messageDialog.setListener(this);
                    messageDialog.showDialog("Günlük fal baktırma limitiniz dolmuştur.\n" +
                            "Yeni günde limitiniz yenilenecektir.", "tamam", "", "", "", 1);
                    closeOnDismiss = true;

                } else {
                    dailyCount = Integer.parseInt(remainingCount);
                    points = Integer.parseInt(userPoints);
                    // Shows credit and needed points as "credit / need", as returned by the
                    // server.
                    creditText.setText(credit+" / "+needPoint);

                    hasSavedData = fortuneStorage.hasUserInfo();

                    if (hasSavedData){

                        HashMap<String, String> userInfos = fortuneStorage.getUserInfo();
                        String name = userInfos.get("adi");
                        String motherName = userInfos.get("ana_adi");
                        String day = userInfos.get("gun");
                        String month = userInfos.get("ay");
                        String year = userInfos.get("yil");

                        nameEdit.setText(name);
                        motherNameEdit.setText(motherName);
                        // Stored day, month and year are spinner positions, so they are applied
                        // directly as selections.
                        daySpinner.setSelection(Integer.parseInt(day));
                        monthSpinner.setSelection(Integer.parseInt(month));
                        yearSpinner.setSelection(Integer.parseInt(year));
                        rememberCheckBox.setChecked(!rememberCheckBox.isChecked());
                        // rememberFlag is set directly, so a later send saves the values again
                        // whatever the checkbox shows.
                        rememberFlag =1;

                    }
                }
            }
        }
    }

    /**
     * Type 0 dismisses and applies the close, logout or points flag in that order of priority;
     * type 1 carries on the pending Google login or points send.
     */
    @Override
    public void onDialogButtonClick(int type) {



        switch (type){


            case 0:

                messageDialog.dismiss();
                // An interstitial is shown before finishing, so leaving through a dialog shows an
                // ad.
                if (closeOnDismiss){
                    AdLoader loader = new AdLoader(this);
                    loader.showInterstitial(interstitialAd);
                    finish();
                }
                else if (clearOnDismiss){

                    session.logoutUser();
                }
                else if (pointsPending){
                    AdLoader loader = new AdLoader(this);
                    loader.showInterstitial(interstitialAd);
                    finish();
                }

                // Both pending flags are reset after any type-0 dismissal, and sending is enabled
                // again.
                googleLoginPending = false;
                pointsPending = false;
                sendButton.setEnabled(true);


                break;


            case 1:

                messageDialog.dismiss();
                if (googleLoginPending){

                    pickGoogleAccount();

                }
                else if(pointsPending){
                    // Accepting the points offer marks the request as paid with points and sends
                    // it with an empty point-cost argument.
                    useDailyPoint=1;
                    sendFortune("");
                }

                break;
        }
    }

    /////////////////////////////////////////

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases)
    {

        // A success result with a null list falls through to the failure message.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {

            Toast.makeText(MyApplication.getInstance(),"İŞLEM DEVAM EDİYOR\nLÜTFEN BEKLEYİN...",
                    Toast.LENGTH_SHORT).show();

            for (Purchase purchase : purchases) {
                // Each purchase is consumed on its own, each with its own listener holding that
                // purchase.
                billingClient.consumeAsync(purchase.getPurchaseToken(), new YildiznameConsumeListener(this, purchase));
            }

        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {

            // A cancelled purchase shows its message, and dismissing it closes the screen like any
            // other purchase outcome.
            showPurchaseMessage("Satın alma işlemi iptal edildi.");
        } else {

            showPurchaseMessage("Satın alma işlemi başarısız oldu.\nGoogle Play hesabınızı ve ödeme yöntemi ayarlarınızı kontrol ettikten sonra tekrar deneyiniz.");
        }

    }

}
