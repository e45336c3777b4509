/*
 * An Android screen collects up to five cup photos, the user's profile choices and a question, and
 * sends a detailed coffee reading for either credits or an in-app purchase. Photos come from the
 * camera, a multi-image gallery or the single-image picker, and are loaded with Glide into five
 * cups that unlock one after another. Only the first cup asks for a source; the later cups reuse
 * it. On send, the form is checked and the first three cups are Base64-encoded. The user can then
 * spend credits through ProfileSyncTask, or buy the product through the Play Billing client, whose
 * purchase is consumed before sendFortune posts the reading. Server and billing answers return
 * through the FalFormu callbacks at the end, and several boolean flags decide what the shared
 * alert dialog's buttons do.
 */
package com.bratatro.apps.android.fallar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostModels.KrediGetirModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.api.FortuneService;
import com.bratatro.apps.android.model.CardItem;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.BaseActivity;
import com.bratatro.apps.android.ProfilGuncelle;
import com.bratatro.apps.android.FalSession;
import com.bratatro.apps.android.yardimcilar.GaleriActivity;
import com.bratatro.apps.android.yardimcilar.LoadingDialog;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.yardimcilar.SocialLinker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.AccountPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the billing listener, the dialog listener, the click listener and the FalFormu
 * callbacks, so every asynchronous answer ends up in one of this activity's methods and acts on
 * its shared fields.
 */
public class DetayliKahve extends BaseActivity implements PurchasesUpdatedListener,
        AlertDialogHelper.DialogListener, View.OnClickListener, FalFormu {
    SessionManager session;
    String memberId;
    /**
     * The photo fields hold Base64 JPEG text of cups 1 to 3 and are set only when send is pressed.
     * questionText is the trimmed question read during validation.
     */
    String photo1, photo2, photo3, questionText;
    LoadingDialog progressDialog;
    Spinner fortuneTellerSpinner, relationshipSpinner, ageSpinner, genderSpinner, jobSpinner;
    ImageView cupView1, cupView2, cupView3, cupView4, cupView5;
    EditText questionInput;
    CheckBox rememberCheckBox;
    /**
     * When true, an "ok" (button 0) press re-enables the first cup. It is set when the
     * photo-source dialog opens and cleared once a source is picked.
     */
    Boolean reenableCup = false;
    /**
     * Read by onBackPressed: while false, the back key does nothing.
     */
    Boolean backAllowed = true;
    Button facebookButton, sendButton;
    ImageButton  instaButton;
    /**
     * currentSlot is the 1-based cup being filled, and imageLimit is how many images may still go
     * in (6 - currentSlot). photoCount counts loaded photos, and validateForm needs at least 3.
     */
    int genderIndex, ageValue, relationshipIndex, fortuneTellerIndex, photoCount = 0, imageLimit, currentSlot, jobIndex;
    /**
     * Both arrays are indexed with currentSlot - 1 for the current cup and with currentSlot for
     * the next one, so slot 5 has no next entry.
     */
    int[]  cupIds = new int[]{R.id.iv_fincan1, R.id.iv_fincan2, R.id.iv_fincan3, R.id.iv_fincan4, R.id.iv_fincan5};
    int[] frameIds = new int[]{R.id.fotoframe1, R.id.fotoframe2, R.id.fotoframe3, R.id.fotoframe4, R.id.fotoframe5};
    private BillingClient billingClient;
    /**
     * Written by createImageFile as "file:" plus the absolute path, and read back when the camera
     * result (request code 1) arrives.
     */
    private String cameraUri = "";
    /**
     * Filled by FalFormu.falcilariDoldur and read at the same position as the fortune-teller
     * spinner to get the credit price and product id.
     */
    List<CardItem> cardList = new ArrayList<>();
    HashMap<String, String> userInfo, settingsMap;
    AlertDialogHelper dialog;
    TextView creditText;
    /**
     * onDialogResult checks these for button 0 in this order: restartNeeded, finishOnOk,
     * logoutOnOk, useCredit, reenableCup. The first true one wins.
     */
    Boolean finishOnOk = false, logoutOnOk = false, useCredit = false, restartNeeded = false, needsGoogleAccount = false;
    /**
     * creditCost is the selected teller's price in credits, and creditBalance is the server's
     * figure. If cost <= balance, the credit option is offered. pickerSource is 1 for the multi
     * gallery, 2 for the camera and 3 for the single gallery; 0 means no choice yet, and cups 2 to
     * 5 then fall back to the camera.
     */
    int discount = 0, creditCost = 0, creditBalance = 0, rememberFlag, pickerSource = 0;
    /**
     * Product id of the selected teller, set in secimYapildi and passed to launchPurchase.
     */
    String productId = null;
    FalSession settingsManager;
    AdView adView;
    FrameLayout frame1, frame2, frame3, frame4, frame5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detayli_kahve);
        // The member id read here goes into every server request this screen makes.
        session = new SessionManager(getApplicationContext());
        userInfo = session.getUserDetails();
        memberId = userInfo.get("uye_id");
        settingsManager = new FalSession(getApplicationContext());
        settingsMap = settingsManager.getSessionsKahve();
        adView = findViewById(R.id.rl_dkahve_reklam);
        new AdLoader(this).loadBanner(adView);

        cupView1 = findViewById(R.id.iv_fincan1);
        cupView2 = findViewById(R.id.iv_fincan2);
        cupView3 = findViewById(R.id.iv_fincan3);
        cupView4 = findViewById(R.id.iv_fincan4);
        cupView5 = findViewById(R.id.iv_fincan5);
        frame1 = findViewById(R.id.fotoframe1);
        frame2 = findViewById(R.id.fotoframe2);
        frame3 = findViewById(R.id.fotoframe3);
        frame4 = findViewById(R.id.fotoframe4);
        frame5 = findViewById(R.id.fotoframe5);

        cupView1.setOnClickListener(this);
        cupView2.setOnClickListener(this);
        cupView3.setOnClickListener(this);
        cupView4.setOnClickListener(this);
        cupView5.setOnClickListener(this);
        // Only the first cup starts clickable. Each later cup is enabled once the photo before it
        // is loaded.
        cupView2.setEnabled(false);
        cupView3.setEnabled(false);
        cupView4.setEnabled(false);
        cupView5.setEnabled(false);

        // Locked slots are dimmed. The multi-gallery path raises a slot's frame to full alpha when
        // it unlocks that slot.
        frame2.setAlpha(0.6f); frame3.setAlpha(0.6f); frame4.setAlpha(0.6f); frame5.setAlpha(0.6f);

        fortuneTellerSpinner = findViewById(R.id.spinner_falcilar);
        relationshipSpinner = findViewById(R.id.spinner_iliski);
        ageSpinner = findViewById(R.id.spinner_yas);
        genderSpinner = findViewById(R.id.spinner_cinsiyet);
        jobSpinner = findViewById(R.id.spinner_meslek);
        questionInput = findViewById(R.id.et_soru);
        rememberCheckBox = findViewById(R.id.hatirla_checkbox);
        facebookButton = findViewById(R.id.btn_fbpage_like);
        sendButton = findViewById(R.id.btn_falgonder);
        instaButton = findViewById(R.id.btn_insta);
        facebookButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        creditText = findViewById(R.id.tv_kredi_yaz);
        // setupBilling disables the send button until the billing connection reports back through
        // odemeBaglandi.
        setupBilling();

        // Spinner listeners and the first server call are set up only when online. Offline, a
        // one-button dialog is shown instead, and its "ok" closes the screen through finishOnOk.
        if (new InternetControl().checkNow(getApplicationContext())) {
            genderSpinner.setOnItemSelectedListener(new GenderSelectListener(this));
            ageSpinner.setOnItemSelectedListener(new AgeSelectListener(this));
            relationshipSpinner.setOnItemSelectedListener(new RelationSelectListener(this));
            jobSpinner.setOnItemSelectedListener(new JobSelectListener(this));
            // Action "0" with no credit purchase asks for the balance and the teller list. The
            // answer comes to krediCevabi with result "1".
            loadFortuneTellers("0","0","0");

        } else {
            dialog = new AlertDialogHelper(this);
            dialog.setListener(this);
            dialog.show("İnternete bağlı değilsiniz.\nGerekli ayarları yaptıktan sonra tekrar deneyiniz.", "tamam", "", "", "", 1);
            finishOnOk= true;
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so inflated views pass through its interceptors.
        // MultiDex.install loads the extra dex files on platforms without native multidex.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        MultiDex.install(this);
    }


    @Override
    public void onPermissionResult(int requestCode) {
        // 100 is the code requestCameraPermissions passes, so the source dialog follows the
        // permission request for the first cup.
        switch (requestCode) {
            case 100:
                showPhotoChoice();
                break;
        }
    }


    /**
     * Shows a four-button dialog that onDialogResult maps to 0 cancel, 1 multi gallery, 2 camera
     * and 3 single gallery.
     */
    private void showPhotoChoice() {
        reenableCup = true;
        dialog = new AlertDialogHelper(DetayliKahve.this);
        dialog.setListener(DetayliKahve.this);
        dialog.show("Fotoğrafınızı nasıl yüklemek istersiniz?", "vazgeç", "galeri (çoklu)", "kamera", "galeri (tek tek)", 4);
    }






    /**
     * sendAction is passed to ProfileSyncTask twice. ("1", "1", creditCost) spends credits, and a
     * result of "2" then makes krediCevabi call sendFortune("1").
     */
    private void loadFortuneTellers(String sendAction, String creditPurchase, String creditAmount ){
        new ProfileSyncTask(this, this, sendAction, memberId, creditPurchase, creditAmount, sendAction).start();
    }


    /**
     * Request code 0. The limit caps how many images GaleriActivity may return, and they come back
     * as a string list under "imageList".
     */
    public void launchGallery(int imageLimit) {
        Intent galleryIntent = new Intent(getApplicationContext(), GaleriActivity.class);
        galleryIntent.putExtra("imageLimit", imageLimit);
        startActivityForResult(galleryIntent, 0);
    }





    /**
     * creditUsed is "1" when credits paid for the reading, or the purchase token after a consumed
     * purchase. The reply reaches gonderimSonucu through FortuneCallback, which dismisses this
     * progress dialog.
     */
    void sendFortune(String creditUsed) {
            progressDialog = new LoadingDialog(this);
            progressDialog.show(true, "falınız gönderiliyor...");
            RetroClient.getClient().create(FortuneService.class).sendDetailedFortune(photo1, photo2, photo3, memberId, String.valueOf(relationshipIndex), "android@android.com",
                    questionText, String.valueOf(genderIndex), String.valueOf(fortuneTellerIndex), String.valueOf(ageValue), "1", String.valueOf(creditCost), String.valueOf(discount), creditUsed, String.valueOf(jobIndex)).enqueue(new FortuneCallback(this));
    }


    /**
     * Besides showing the text, it unlocks the send controls and sets both backAllowed and
     * finishOnOk, so "ok" closes the screen.
     */
    final void showMessage(String message) {
        dialog = new AlertDialogHelper(this);
        dialog.setListener(this);
        dialog.show(message, "tamam", "", "", "", 1);
        sendButton.setEnabled(true);
        fortuneTellerSpinner.setEnabled(true);
        backAllowed = finishOnOk = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marks the user offline while the screen is paused. onResume sets it back to "1", and the
        // receiver is registered only between onResume and onPause.
        session.cevrimici("0");
        userInfo = session.getUserDetails();
        Log.e("DETAYLIKAHVE", "ON PAUSE - CEVRİMİÇİ : " + userInfo.get("cevrimici"));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));
        session.cevrimici("1");
        userInfo = session.getUserDetails();
        Log.e("DETAYLIKAHVE", "ON RESUME - CEVRİMİÇİ : " + userInfo.get("cevrimici"));
    }


    /**
     * Built once with the activity. It receives the local broadcast
     * "com.bratatro.apps.android_NOTIFICATION" only while the screen is resumed.
     */
    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

    /**
     * Sending stays off until billing answers: odemeBaglandi re-enables the button whatever result
     * it gets.
     */
    private void setupBilling() {
        sendButton.setEnabled(false);
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // purchase results are delivered to onPurchasesUpdated
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new BillingSetupListener(this));
    }


    /**
     * Click handler of the remember checkbox. rememberFlag 1 makes a send save the profile
     * choices, and 0 clears the saved ones.
     */
    public void hatirla(View view) {

        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            case R.id.hatirla_checkbox:
                if (checked) {
                    rememberFlag = 1;
                } else {
                    rememberFlag = 0;
                }
                break;
        }
    }


    private void launchPurchase(final String productId) {
        // Back is blocked while a purchase is running. showMessage turns it back on when the
        // purchase result arrives, and so does the answer to the send that follows a purchase.
        backAllowed = false;
        // Type "inapp" marks a one-time product. The outcome arrives in onPurchasesUpdated.
        BillingFlowParams.Builder fParams = BillingFlowParams.newBuilder();
        fParams.setSku(productId);
        fParams.setType("inapp");

        BillingFlowParams flowParams = fParams.build();
        billingClient.launchBillingFlow(DetayliKahve.this, flowParams);
    }

    public void pickFromGallery() {
        // Request code 2. The single chosen image comes back as the result intent's data URI.
        Intent pickFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickFromGallery, 2);
    }

    private void launchCamera () {

        // Request code 1. The camera app writes the full image into the file given as EXTRA_OUTPUT
        // instead of returning a thumbnail.
        Intent takePictureIntent = new Intent();
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Nothing is launched when no file could be made, so the cup is turned back on and the
        // user is told.
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(this, "com.bratatro.apps.android.provider", photoFile); // file for the raw photo data

            // grant permission to external apps
            List<ResolveInfo> resInfoList = getApplicationContext().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Every activity that can handle the capture intent gets read and write access to the
            // content URI, so whichever camera app runs can write the photo.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getApplicationContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, 1);
        } else {
            // A missing file means no camera was started, so the cup tapped last is enabled again
            // and can be retried.
            findViewById(cupIds[currentSlot - 1]).setEnabled(true);
            Toast.makeText(getApplicationContext(), "Fotoğraf dosyası oluşturulamadı.", Toast.LENGTH_SHORT).show();
        }
    }


    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds random digits after this prefix, so two shots in the same second
        // still get different files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Returns null when DCIM/Camera neither exists nor can be made. launchCamera treats null
        // as a failure.
        if (storageDir.exists() || storageDir.mkdirs()) {
        } else {
            Log.e("DETAYLIKAHVE", "Dosya yolu bulunamadı ve oluşturulamadı.");
            return null;
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Save the file path for loading the captured photo
        cameraUri = "file:" + image.getAbsolutePath();
        // cameraUri is set before returning, so onActivityResult can find the photo even though
        // the camera app only reports success.
        return image;
    }


    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // 0 = OK, 1 = user canceled
        if (responseCode == 0 && purchases != null) {
            Toast.makeText(MyApplication.getInstance(), "İŞLEM DEVAM EDİYOR\nLÜTFEN BEKLEYİN...", Toast.LENGTH_SHORT).show();
            for (Purchase purchase : purchases) {
                billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeListener(DetayliKahve.this, purchase));
            }
        } else if (responseCode == 1) {
            showMessage("Satın alma işlemi iptal edildi.");
        } else {
            showMessage("Satın alma işlemi başarısız oldu.\nGoogle Play hesabınızı ve ödeme yöntemi ayarlarınızı kontrol ettikten sonra tekrar deneyiniz.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        /*REQUEST CODES
        0 = gallery (multiple)
        1 = camera
        2 = gallery (single)
        123 = google account choice
        */

        // A cancelled camera or gallery pick turns the tapped cup back on.
        if ((requestCode == 0 || requestCode == 1 || requestCode == 2) && resultCode != Activity.RESULT_OK) {
            // Needs currentSlot to still point at the cup that started the request.
            findViewById(cupIds[currentSlot - 1]).setEnabled(true);
        }

        //Eğer çoklu galeriden gelen sonuç ise
        if (requestCode == 0) {
            // A multi-gallery pick is checked only for RESULT_OK; restartNeeded is checked inside
            // the loop.
            if(resultCode == Activity.RESULT_OK){
                Toast.makeText(getApplicationContext(), "Fotoğraflar ekleniyor...", Toast.LENGTH_SHORT).show();
                ArrayList<String> imageList = intent.getStringArrayListExtra("imageList");
                Log.e("DETAYLIKAHVE" , "IMAGE URİ LİST:" + imageList);

                if (imageList != null) { // get image list
                    // The list is expected to hold at most imageLimit entries, which keeps
                    // currentSlot - 1 within the five cups. Example: starting at slot 2 with three
                    // images fills cups 2, 3 and 4, enables cup 5, and leaves currentSlot at 5 and
                    // photoCount up by 3.
                    for (int i = 0; (i < imageList.size()) && !restartNeeded ; i++ ) {
                        Uri selectedImage = Uri.parse(imageList.get(i));
                        ImageView cupView = findViewById(cupIds[currentSlot-1]);
                        // Unlocks the next cup and brightens its frame. Slot 5 has no next cup.
                        if (currentSlot < 5) {
                            ImageView enimageView = findViewById(cupIds[currentSlot]);
                            enimageView.setEnabled(true);
                            enimageView.setVisibility(ImageView.VISIBLE);
                            findViewById(frameIds[currentSlot]).setAlpha(1);
                        }

                        RequestBuilder<Drawable> builder = Glide.with(this)
                                .asDrawable();
                        builder.load(selectedImage);
                        builder.placeholder(ContextCompat.getDrawable(getApplicationContext(),
                                R.drawable.yukleniyor)).centerCrop().into(new GalleryImageTarget(DetayliKahve.this, cupView));
                        // Here photoCount and currentSlot move on as each load is requested, not
                        // when Glide finishes it.
                        photoCount = photoCount + 1;
                        currentSlot = currentSlot + 1;
                    }
                    Log.e("DETAYLIKAHVE" , "EKLENEN FOTO SAYI : " + photoCount);
                }
            }

        } else if (requestCode == 2) {         //Eğer galeriden gelen sonuç ise
            if(resultCode == Activity.RESULT_OK && !restartNeeded){
                ImageView cupView  = null, subCupView = null; // loaded cup and the next cup to enable
                FrameLayout insView = null;
                // Picks the cup to fill, the cup to unlock next and that next cup's frame. For
                // slot 5 only the cup is set, and the other two stay null.
                switch (currentSlot) {
                    case 1:
                        cupView = cupView1;
                        subCupView = cupView2;
                        insView = frame2;
                        break;
                    case 2:
                        cupView = cupView2;
                        subCupView = cupView3;
                        insView = frame3;
                        break;
                    case 3:
                        cupView = cupView3;
                        subCupView = cupView4;
                        insView = frame4;
                        break;
                    case 4:
                        cupView = cupView4;
                        subCupView = cupView5;
                        insView = frame5;
                        break;
                    case 5:
                        cupView = cupView5;
                        break;
                }

                Uri selectedImage = intent.getData();
                RequestBuilder<Drawable> builder = Glide.with(this).asDrawable();
                builder.load(selectedImage);
                // The loaded cup and the possibly null next cup and frame go to PickImageTarget,
                // which receives the result.
                builder.placeholder(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.yukleniyor)).centerCrop().into(new PickImageTarget(this, cupView, subCupView, insView));
            }

        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Fotoğraf ekleniyor...", Toast.LENGTH_SHORT).show();
                ImageView cupView  = null, subCupView = null;
                FrameLayout incelenecekFrame = null;
                // Same slot mapping as the single-gallery branch. Slot 5 passes null for the next
                // cup and frame.
                switch (currentSlot) {
                    case 1:cupView = cupView1; subCupView = cupView2; incelenecekFrame = frame2; break;
                    case 2: cupView = cupView2; subCupView = cupView3; incelenecekFrame = frame3; break;
                    case 3: cupView = cupView3; subCupView = cupView4; incelenecekFrame = frame4; break;
                    case 4: cupView = cupView4; subCupView = cupView5; incelenecekFrame = frame5; break;
                    case 5: cupView = cupView5; break;
                }
                // Loads from the path saved by createImageFile, because the camera result carries
                // no image. Unlike the gallery paths, it has no centerCrop.
                Uri selectedImage = Uri.parse(cameraUri.toString());
                RequestBuilder<Drawable> builder = Glide.with(this).asDrawable();
                builder.load(selectedImage);
                builder.placeholder(R.drawable.yukleniyor).into(new CameraImageTarget(this, cupView, subCupView, incelenecekFrame));
            }
        }

        // Request code 123 is the account picker started by pickGoogleAccount, and it returns the
        // account name under "authAccount".
        if(requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("DETAYLIKAHVE" , "ACCOUNT NAME : " + intent.getStringExtra("authAccount"));

                // The email is sent to the profile update only if the name matches the platform's
                // email pattern. Otherwise a one-button dialog asks for another account.
                if (Patterns.EMAIL_ADDRESS.matcher(intent.getStringExtra("authAccount")).matches()) {
                    Log.e("DETAYLIKAHVE", "MAİL ADRESİ GEÇERLİ");
                    String emailToUpdate = intent.getStringExtra("authAccount");
                    new ProfilGuncelle(DetayliKahve.this, "23", memberId, "", "", emailToUpdate, "").guncelle();
                } else {
                    dialog = new AlertDialogHelper(this);
                    dialog.setListener(this);
                    dialog.show("Bu email adresi geçersiz görünüyor.\nLütfen geçerli bir adres seçiniz.", "tamam", "", "", "", 1);
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Lütfen mail adresinizi güncelleyiniz.", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void onDialogResult(int buttonId) {
        // Button ids follow AlertDialogHelper.show's button order. The meaning of button 1 depends
        // on which flags the dialog that opened set.
        switch (buttonId) {
            case 0:
                dialog.dismiss();
                // finish followed by starting this screen's own intent rebuilds it from scratch.
                if (restartNeeded) {
                    finish();
                    startActivity(getIntent());
                } else if (finishOnOk)      {
                    finish();
                } else if (logoutOnOk) {
                    session.logoutUser();

                } else if (useCredit) {
                    launchPurchase(productId);
                } else if (reenableCup) {
                    cupView1.setEnabled(true);
                }
                // needsGoogleAccount, useCredit and reenableCup are cleared after any "ok", so a
                // later dialog does not reuse a stale choice.
                needsGoogleAccount = false;
                useCredit = false;
                reenableCup = false;
                // Any "ok" unlocks sending and the teller spinner, which validateForm disabled.
                sendButton.setEnabled(true);
                fortuneTellerSpinner.setEnabled(true);
                break;
            case 1:
                dialog.dismiss();
                // In the credit dialog, button 1 is "kredi kullan", so credits for creditCost are
                // spent. In the source dialog, it is the multi gallery.
                if (needsGoogleAccount) {
                    pickGoogleAccount();
                } else if (useCredit) {
                    loadFortuneTellers("1","1", String.valueOf(creditCost));
                } else {
                    // pickerSource is remembered so cups 2 to 5 reuse this source without asking
                    // again. Clearing reenableCup means a later "ok" will not unlock cup 1.
                    pickerSource = 1;
                    reenableCup = false;
                    launchGallery(imageLimit);
                }
                break;
            case 2: //Kameradan
                dialog.dismiss();
                pickerSource = 2;
                reenableCup = false;
                launchCamera();
                break;
            case 3: //Galeriden
                dialog.dismiss();
                pickerSource = 3;
                reenableCup = false;
                pickFromGallery();
        }
    }







    private void pickGoogleAccount() {

        Toast.makeText(getApplicationContext(), "Lütfen bekleyin...", Toast.LENGTH_SHORT).show();
        // Restricts the choice to "com.google" accounts. The result returns to onActivityResult
        // with request code 123.
        Intent accountPickerIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
        try {
            startActivityForResult(accountPickerIntent, 123); //CALLING ACTIVİTY
        } catch (ActivityNotFoundException exception) {
            dialog = new AlertDialogHelper(this);
            dialog.setListener(this);
            dialog.show("Google Play Service veya Google Play uygulamalarınızın yüklü ve güncel olduğunu kontrol edip tekrar deneyiniz.", "tamam", "", "", "", 1);
        }
    }

    private String encodeImage(ImageView iv) {

        // Expects the cup to hold a BitmapDrawable, meaning a photo Glide has loaded. Compresses
        // it as JPEG at quality 90; Base64.DEFAULT wraps the text into lines.
        Bitmap bm = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] b = baos.toByteArray();
        return android.util.Base64.encodeToString(b, Base64.DEFAULT);
    }

    @Override
    public void onBackPressed() {
        // The back key is swallowed while backAllowed is false, from launchPurchase until a
        // purchase or send result.
        if (backAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cup 1 sets imageLimit 5 and asks for a source, after permissions on API 23 and
            // above. Cups 2 to 5 reuse pickerSource, with imageLimit = 6 - slot. Example: cup 4
            // gives limit 2, so a multi-gallery pick can fill cups 4 and 5.
            case (R.id.iv_fincan1):
                cupView1.setEnabled(false);
                imageLimit = 5;
                currentSlot = 1;
                if (Build.VERSION.SDK_INT >= 23) {
                    requestCameraPermissions();
                } else {
                    showPhotoChoice();
                }
                break;
            case (R.id.iv_fincan2):
                cupView2.setEnabled(false);
                imageLimit = 4;
                currentSlot = 2;
                if (pickerSource == 1) {
                    launchGallery(imageLimit);
                } else if(pickerSource == 3) {
                    pickFromGallery();
                } else {
                    launchCamera();
                }
                break;
            case (R.id.iv_fincan3):
                cupView3.setEnabled(false);
                imageLimit = 3;
                currentSlot = 3;
                if (pickerSource == 1) {
                    launchGallery(imageLimit);
                } else if(pickerSource == 3) {
                    pickFromGallery();
                } else {
                    launchCamera();
                }
                break;
            case (R.id.iv_fincan4):
                cupView4.setEnabled(false);
                imageLimit = 2;
                currentSlot = 4;
                if (pickerSource == 1) {
                    launchGallery(imageLimit);
                } else if(pickerSource == 3) {
                    pickFromGallery();
                } else {
                    launchCamera();
                }
                break;
            case (R.id.iv_fincan5):
                cupView5.setEnabled(false);
                imageLimit = 1;
                currentSlot = 5;
                if (pickerSource == 1) {
                    launchGallery(imageLimit);
                } else if(pickerSource == 3) {
                    pickFromGallery();
                } else {
                    launchCamera();
                }
                break;

            case (R.id.btn_fbpage_like):
                SocialLinker socialLinker = new SocialLinker(getApplicationContext());
                socialLinker.open("facebook");
                break;
            case (R.id.btn_insta):
                SocialLinker seocialLinker = new SocialLinker(getApplicationContext());
                seocialLinker.open("instagram");
                break;
            case (R.id.btn_falgonder):
                // validateForm shows its own dialog on failure and returns false, so nothing below
                // runs then.
                if (validateForm()) {
                    if (rememberFlag == 1) {
                        // ageValue - 15 turns the age back into its spinner position. Example:
                        // position 10 gives ageValue 25, which is stored as "10".
                        settingsManager.createSessionKahve(String.valueOf(relationshipIndex), String.valueOf(ageValue-15), String.valueOf(genderIndex), String.valueOf(jobIndex));
                    } else {
                        settingsManager.clearKahve();
                    }
                    // Only cups 1 to 3 are encoded and sent, even if more photos are loaded.
                    photo1 = encodeImage(cupView1);
                    photo2 = encodeImage(cupView2);
                    photo3 = encodeImage(cupView3);

                    // Equal cost and balance still count as enough, for example 5 <= 5.
                    if (creditCost <= creditBalance) {
                        dialog = new AlertDialogHelper(DetayliKahve.this);
                        dialog.setListener(DetayliKahve.this);
                        dialog.show("Seçtiğiniz yorumcu için krediniz yeterlidir.\nDilerseniz kredinizi kullanarak ücret ödemeden falınızı gönderebilirsiniz.", "istemiyorum", "kredi kullan", "", "", 2);
                        // This flag is set after show(), and onDialogResult reads it when a button
                        // is pressed. Button 1 then spends credit, and button 0 falls through to
                        // launchPurchase.
                        useCredit = true;
                    } else{
                        // Without enough credit, the purchase starts directly with the selected
                        // teller's product id.
                        launchPurchase(productId);
                    }
                }
                break;
        }
    }

    private void requestCameraPermissions() {
        final String[] CAMERA_AND_READ_WRITE;
        int cameraCode;
        CAMERA_AND_READ_WRITE = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        cameraCode = 100;
        // Asks for camera and storage access with code 100. onPermissionResult maps that code to
        // the photo-source dialog.
        super.requestAppPermissions(CAMERA_AND_READ_WRITE, cameraCode, 3);   //ask for permission
    }



    private boolean validateForm() {
        boolean validResult;
        validResult = false;
        // Controls stay disabled only on success; each failing branch re-enables them through its
        // dialog helper.
        sendButton.setEnabled(false);
        fortuneTellerSpinner.setEnabled(false);

        questionText = questionInput.getText().toString().trim();
        // Checks run in a fixed order, and only the first failure is shown. ageValue < 16 catches
        // spinner position 0, which secimYapildi maps to 0, and the question needs at least 15
        // characters after trimming.
        if (photoCount < 3) {
            validResult = false;
            dialog = new AlertDialogHelper(this);
            dialog.setListener(this);
            dialog.show("Lütfen en az 3 adet fotoğraf seçiniz!", "tamam", "", "", "", 1);
            sendButton.setEnabled(true);
            fortuneTellerSpinner.setEnabled(true);
        } else if (genderIndex < 1) {
            validResult = false;
            showError("Lütfen cinsiyet bilginizi seçiniz!");
        }  else if (ageValue < 16) {
            validResult = false;
            showError("Lütfen yaş bilginizi seçiniz!");
        }  else if (relationshipIndex < 1) {
            validResult = false;
            showError("Lütfen ilişki durumunuzu seçiniz!");
        } else if (jobIndex < 1) {
            validResult = false;
            showError("Lütfen mesleğinizi seçiniz!");
        } else if (questionText.length() < 15) {
            validResult = false;
            showError("Falınıza daha sağlıklı bakılabilmesi için yorumcuya iletmek istediklerinizi,dileğinizi veya vermek istediğiniz ekstra bilgileri giriniz!\n(En az 15 karakter)");
        } else if (fortuneTellerIndex < 1) {
            validResult = false;
            showError("Lütfen tercih ettiğiniz yorumcumuzu seçiniz!");
        } else {
            validResult = true;
        }
        return validResult;
    }
    private void showError(String message) {
        dialog = new AlertDialogHelper(this);
        dialog.setListener(this);
        dialog.show(message, "tamam", "", "", "", 1);
        sendButton.setEnabled(true);
        fortuneTellerSpinner.setEnabled(true);
    }

    /**
     * Attached to the teller spinner only in krediCevabi, after cardList is filled, so
     * secimYapildi never indexes an empty list.
     */
    private AdapterView.OnItemSelectedListener spinnerListener = new SpinnerListener(DetayliKahve.this);


    @Override
    public void secimYapildi(int spinnerId, int secim) {
        switch (spinnerId) {
            case R.id.spinner_cinsiyet: genderIndex = secim; break;
            // Age is stored as position + 15, so position 3 gives 18 and position 0 gives 0, which
            // validateForm rejects.
            case R.id.spinner_yas: ageValue = secim > 0 ? secim + 15 : 0; break;
            case R.id.spinner_iliski: relationshipIndex = secim; break;
            case R.id.spinner_meslek: jobIndex = secim; break;
            case R.id.spinner_falcilar:
                fortuneTellerIndex = secim;
                // cardList must line up with the spinner entries, since the same position selects
                // the credit price and the product id.
                creditCost = cardList.get(secim).kredi;
                productId = cardList.get(secim).sku;
                break;
        }
    }

    // Kredi cevabı: 1 bakiye (yorumcular listelenir, hatırlanan profil geri konur), 2 kredi harcandı (fal gönderilir).
    @Override
    public void krediCevabi(String islem, KrediGetirModel cevap) {
        // A null answer shows a message whose "ok" closes the screen. For results "1" and "2",
        // getPuan is parsed with Integer.parseInt, so non-numeric text would throw
        // NumberFormatException.
        if (cevap == null) {
            showMessage("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
            return;
        }
        if (cevap.getSonuc().equals("1") || cevap.getSonuc().equals("2")) {
            creditBalance = Integer.parseInt(cevap.getPuan());
            creditText.setText(cevap.getPuanMesaji());
        }
        if (cevap.getSonuc().equals("1")) {
            FalFormu.falcilariDoldur(this, fortuneTellerSpinner, cardList);
            fortuneTellerSpinner.setOnItemSelectedListener(spinnerListener);
            // When this reports true, rememberFlag becomes 1, so the restored profile keeps being
            // saved on send.
            if (FalFormu.profiliGeriYukle(settingsManager, genderSpinner, ageSpinner, relationshipSpinner, jobSpinner, rememberCheckBox)) {
                rememberFlag = 1;
            }
        } else if (cevap.getSonuc().equals("2")) {
            sendFortune("1");
        } else if ("1".equals(cevap.getBanli())) {
            showError(cevap.getSonucmesaji());
            logoutOnOk = true;
        } else {
            showMessage(cevap.getSonucmesaji());
        }
    }

    @Override
    public void odemeBaglandi(int sonuc) {
        // sonuc is not checked: any billing setup result unlocks the send button.
        sendButton.setEnabled(true);
    }

    @Override
    public void tuketildi(Purchase satinAlma, int sonuc) {
        // On success, the purchase token takes the place of the "1" credit marker as sendFortune's
        // creditUsed.
        if (sonuc == BillingClient.BillingResponse.OK) {
            sendFortune(satinAlma.getPurchaseToken());
        } else {
            showMessage("Satın alma işlemi tamamlanamadı.\nLütfen daha sonra tekrar deneyiniz.");
        }
    }

    // Gönderim cevabı: 1 gönderildi (tamam ekranı kapatır), 2 oturum geçersiz (çıkış), diğerleri mesaj.
    @Override
    public void gonderimSonucu(SonucSonucMesajiModel cevap) {
        // Closes the progress dialog opened by sendFortune and allows back again.
        progressDialog.dismiss();
        backAllowed = true;
        if (cevap == null) {
            showError("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
        } else if (cevap.getSonuc().equals("2")) {
            showError(cevap.getSonucmesaji());
            logoutOnOk = true;
        } else if (cevap.getSonuc().equals("1")) {
            showMessage(cevap.getSonucmesaji());
        } else {
            showError(cevap.getSonucmesaji());
        }
    }

    @Override
    public void fotoEklendi() {
        // Adds one to the photo count that validateForm requires to reach at least 3.
        photoCount++;
    }
}
