/*
 * Screen for sending a coffee-cup fortune built from photos. Up to five cup slots are filled in
 * order from a multi-select gallery screen, the system image picker or the camera, and each filled
 * slot unlocks the next. onCreate wires the views, starts billing and, when online, requests the
 * user's status; handleFortuneStatus then stores the quota and point cost and restores a saved
 * profile. The send button checks the photo count and spinner choices, encodes the first cup image
 * into photoData, and opens either a points offer or the early-fortune dialog. Every
 * AlertDialogHelper answer comes back through onDialogButton, which acts on whichever flags were
 * set before that dialog was shown.
 */
package com.bratatro.apps.android.fallar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostModels.HakPuanModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.api.FortuneSendRequest;
import retrofit2.Retrofit;
import com.bratatro.apps.android.api.ProfileRequest;
import com.bratatro.apps.android.model.CardItem;
import com.bratatro.apps.android.model.FortuneItem;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.RetroClient;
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
import com.hendraanggrian.appcompat.widget.SocialTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FotoluKahve extends BaseActivity implements PurchasesUpdatedListener, AlertDialogHelper.DialogListener, View.OnClickListener, FalFormu {

    SocialTextView forumInfoText;
    TextView creditText;
    ImageButton instaButton;
    Button fbButton, sendButton;
    CheckBox rememberCheckBox;
    Spinner relationshipSpinner, ageSpinner, genderSpinner, jobSpinner;
    /**
     * Session details map; userId is read from its "uye_id" entry, and the map is re-read after
     * each online-state change in onPause and onResume.
     */
    HashMap<String, String> userPrefs;
    ImageView cupView1, cupView2, cupView3, cupView4, cupView5;
    FrameLayout photoFrame1, photoFrame2, photoFrame3, photoFrame4, photoFrame5;

    /**
     * Filled in onCreate by AdLoader.loadInterstitial and handed back to AdLoader.showInterstitial
     * just before the activity finishes.
     */
    com.google.android.gms.ads.InterstitialAd adCache;
    com.google.android.gms.ads.AdView adView;
    LoadingDialog loadingDialog;
    SessionManager sessionManager;
    FalSession fortuneApi;
    AlertDialogHelper dialogHelper;

    /**
     * Dialog context flags read by onDialogButton: flagV is set when the photo source dialog is
     * shown, flagU when the points offer is shown, and flagS when unsent fortunes exist. flagT
     * selects the account request on button 1 and is cleared after button 0.
     */
    Boolean profileSaved, flagT, flagU, flagV, flagS;
    /**
     * Set to false while a billing flow is open so that onBackPressed ignores back;
     * showResultMessage sets it to true again.
     */
    Boolean backAllowed;
    String userId;
    String falProductId;
    /**
     * Base64 JPEG of the first cup image, set on send and uploaded by sendFortune.
     */
    String photoData;
    /**
     * Holds "file:" plus the path of the last camera target file, written by createImageFile and
     * read when the camera returns with request code 1.
     */
    private String photoUri = "";
    /**
     * Server values dailyCount and remainingCount are stored by handleFortuneStatus; the send
     * checks require genderIndex, relationshipIndex and jobIndex to be at least 1 and age at least
     * 16.
     */
    int dailyCount, genderIndex, age, relationshipIndex, jobIndex, remainingCount;
    /**
     * paidCount becomes 1 when the user agrees to spend points; it is sent as a string together
     * with pendingFalCount. pointCost is the points price shown in the offer dialog.
     */
    int pendingFalCount, paidCount, pointCost;
    private BillingClient billingClient;
    /**
     * Created in the constructor with this activity, given the "_NOTIFICATION" intent filter in
     * onResume and passed again in onPause.
     */
    private BroadcastReceiver resultReceiver;
    List<FortuneItem> photoItems;
    List<CardItem> productItems;
    /**
     * rememberFlag is 0 or 1 from the checkbox. photoSlot is the 1-based slot being filled.
     * photoCount counts the images added by the multi-gallery path and must reach 3 before a send.
     */
    int rememberFlag, photoSlot, photoCount = 0;
    /**
     * 0 at start, then 1 = multi gallery, 2 = camera, 3 = system picker, set by onDialogButton.
     * Slots 2 to 5 reuse this value instead of asking again, and any value other than 1 or 3 opens
     * the camera.
     */
    int pickMode = 0;
    /**
     * Number of slots left counting the clicked one (slot 1 gives 5, slot 5 gives 1), passed to
     * GaleriActivity as imageLimit.
     */
    int selectedCup;
    /**
     * Index i belongs to slot i + 1, so onActivityResult reads the current slot at photoSlot - 1
     * and the next slot at photoSlot.
     */
    int[] cupIds = new int[]{R.id.iv_fincan1, R.id.iv_fincan2, R.id.iv_fincan3, R.id.iv_fincan4, R.id.iv_fincan5};
    int[] frameIds = new int[]{R.id.fotoframe1, R.id.fotoframe2, R.id.fotoframe3, R.id.fotoframe4, R.id.fotoframe5};


    /**
     * When flagQ is true, picked images are skipped and OK restarts the activity; reloadFlag makes
     * OK show the interstitial and then finish.
     */
    Boolean flagQ = false, reloadFlag = false;

    /**
     * Sets the flag and counter defaults before onCreate runs and builds the receiver bound to
     * this activity.
     */
    public FotoluKahve() {
        flagS = false;
        flagT = false;
        flagU = false;
        flagV = false;
        paidCount = 0;
        backAllowed = true;
        pendingFalCount = 0;
        falProductId = "erken_fal_3k";
        rememberFlag = 0;
        remainingCount = 0;
        photoItems = new ArrayList<>();
        productItems = new ArrayList<>();

        resultReceiver = new NotificationReceiver(FotoluKahve.this);
    }

    /**
     * The type 4 dialog has four buttons that onDialogButton maps as 0 cancel, 1 multi gallery, 2
     * camera and 3 system picker. flagV lets cancel re-enable slot 1, which its click disabled.
     */
    private void showPhotoSourceDialog() {
        flagV = true;
        dialogHelper = new AlertDialogHelper(FotoluKahve.this);
        dialogHelper.setListener(this);
        dialogHelper.show("Fotoğrafınızı nasıl yüklemek istersiniz?", "vazgeç", "galeri (çoklu)", "kamera", "galeri (tek tek)", 4);


    }

    /**
     * The send button is disabled until a later dialog path enables it again. Passing this
     * activity as listener routes purchase results to onPurchasesUpdated. sendButton must already
     * be found, so onCreate calls this after findViewById.
     */
    private void setupBilling() {
        sendButton.setEnabled(false);
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.build();

        billingClient.startConnection(new BillingSetupListener(this));


    }


    /**
     * Creates a uniquely named ".jpg" under DCIM/Camera with prefix "JPEG_yyyyMMdd_HHmmss_",
     * creating the folder when needed, and stores its "file:" path in photoUri. Returns null if
     * the folder cannot be made, and launchCamera then starts nothing.
     */
    private File createImageFile() throws IOException {
        String timestamp = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");

        File image = null;
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e("FotoluKahve", "Dosya yolu bulunamadı ve oluşturulamadı.");
                return null;
            } else {
                image = File.createTempFile(
                        timestamp,  /* prefix */
                        ".jpg",         /* suffix */
                        storageDir      /* directory */
                );
            }
        } else {
            image = File.createTempFile(
                    timestamp,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        }

        photoUri = "file:" + image.getAbsolutePath();
        return image;
    }


    /**
     * Restricted to "com.google" accounts; the choice comes back to onActivityResult as request
     * code 123. If no activity can handle the intent, an advice dialog is shown instead.
     */
    private void requestGoogleAccount() {
        Toast.makeText(getApplicationContext(), "Lütfen bekleyin...", Toast.LENGTH_SHORT).show();
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);

        try {
            startActivityForResult(intent, 123);
        } catch (ActivityNotFoundException ex) {

            dialogHelper = new AlertDialogHelper(FotoluKahve.this);
            dialogHelper.setListener(this);
            dialogHelper.show("Google Play Service veya Google Play uygulamalarınızın yüklü ve güncel olduğunu kontrol edip tekrar deneyiniz.", "tamam", "", "", "", 1);

        }

    }


    /**
     * The dialog cannot be cancelled, so the user must pick one of its two buttons; both listeners
     * receive the dialog so they can dismiss it.
     */
    private void showEarlyFortuneDialog() {
        LayoutInflater li;
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FotoluKahve.this);
        li = getLayoutInflater();
        View view = li.inflate(R.layout.erkenfal_dialog, null);
        alertBuilder.setCancelable(false);
        alertBuilder.setView(view);

        Button btnNo = (Button) view.findViewById(R.id.btn_erken_gelmesin);
        Button btnYes = (Button) view.findViewById(R.id.btn_erken_gelsin);


        final AlertDialog dialog = alertBuilder.create();
        dialog.show();


        btnNo.setOnClickListener(new EarlyFortuneDeclineClick(this, dialog));

        btnYes.setOnClickListener(new EarlyFortuneAcceptClick(this, dialog));

    }

    /**
     * Needs userId, which onCreate reads from the session first; the response is handled by
     * ProfileLoadCallback.
     */
    private void loadUserInfo() {
        loadingDialog = new LoadingDialog(FotoluKahve.this);
        loadingDialog.show(false, "");

        Retrofit client = RetroClient.getClient();
        ProfileRequest request = client.create(ProfileRequest.class);
        request.getFortuneStatus(userId, "1")
                .enqueue(new ProfileLoadCallback(this));
    }


    /**
     * Asks for camera and storage access with request code 100; the grant result arrives in
     * onPermissionResult.
     */
    private void requestCameraPermissions() {
        super.requestAppPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100, 3);

    }

    @Override
    public void onPermissionResult(int requestCode) {
        // Request code 100 opens the photo source dialog; other codes are ignored.
        switch (requestCode) {
            case 100:
                if (requestCode == 100 && requestCode == 100 && requestCode == 100) {
                    showPhotoSourceDialog();
                }
                break;

        }
    }

    /**
     * Used for billing outcomes. It allows back again, and reloadFlag makes the dialog's OK show
     * the interstitial and close the screen.
     */
    final void showResultMessage(String message) {
        backAllowed = true;
        dialogHelper = new AlertDialogHelper(FotoluKahve.this);
        dialogHelper.setListener(this);
        dialogHelper.show(message,
                "tamam", "", "", "", 1);
        reloadFlag = true;
        sendButton.setEnabled(true);
    }


    /**
     * Blocks back navigation while the purchase runs; the outcome arrives in onPurchasesUpdated.
     */
    void purchaseProduct(String productId) {
        backAllowed = false;
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(productId)
                .setType("inapp")
                .build();
        billingClient.launchBillingFlow(FotoluKahve.this, flowParams);
    }

    /**
     * The camera writes into a file owned by this app, so the FileProvider Uri is granted read and
     * write access for every activity that can handle the capture intent before launch. With
     * EXTRA_OUTPUT set the result carries no image data, and the file is found again through
     * photoUri.
     */
    private void launchCamera() {
        Uri photoUr = null;
        File photoFile = null;
        try {
            photoFile = createImageFile();

        } catch (IOException e) {
            e.printStackTrace();

        }

        Intent takePictureIntent = new Intent();
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null file, from a failed folder creation or an IOException, means no camera is
        // started.
        if (photoFile != null) {
            photoUr = FileProvider.getUriForFile(this, "com.bratatro.apps.android.provider", photoFile);

            List<ResolveInfo> resolvedIntentActivities = getApplicationContext().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;
                getApplicationContext().grantUriPermission(packageName, photoUr, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            }

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUr);

            startActivityForResult(takePictureIntent, 1);

        } else {
            findViewById(cupIds[photoSlot - 1]).setEnabled(true);
            Toast.makeText(getApplicationContext(), "Fotoğraf dosyası oluşturulamadı.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        MultiDex.install(this);
    }

    /**
     * Opens the in-app multi-select gallery limited to imageCursor images, returning with request
     * code 0.
     */
    public void openGallery(int imageCursor) {
        Intent intent = new Intent(getApplicationContext(), GaleriActivity.class);
        intent.putExtra("imageLimit", imageCursor);
        startActivityForResult(intent, 0);

    }


    /**
     * Records the checkbox state as 1 or 0; on send, 1 saves the spinner profile and 0 clears it.
     */
    public void hatirla(View view) {
        // Is the view now checked?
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        ImageView iv = null, iv2 = null;
        FrameLayout fl = null;

        // A cancelled camera or gallery pick turns the tapped cup back on.
        if ((requestCode == 0 || requestCode == 1 || requestCode == 2) && resultCode != Activity.RESULT_OK) {
            findViewById(cupIds[photoSlot - 1]).setEnabled(true);
        }

        // Multi-gallery result: each image fills the next slot in turn, and the slot after it is
        // unlocked. Example: photoSlot 2 with three images fills slots 2, 3 and 4, unlocks 3, 4
        // and 5, and leaves photoSlot at 5 and photoCount 3 higher.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Fotoğraflar ekleniyor...", Toast.LENGTH_SHORT).show();


                ArrayList<String> imageList = data.getStringArrayListExtra("imageList");
                Log.e("FotoluKahve", "IMAGE URİ LİST:" + imageList);

                if (imageList != null) {
                    for (int x = 0; x < imageList.size(); x++) {

                        if (!flagQ) {
                            Uri uri = Uri.parse(imageList.get(x));

                            iv = (ImageView) findViewById(cupIds[photoSlot - 1]);

                            // Slot 5 has no next slot, so nothing is unlocked after it.
                            if (photoSlot < 5) {
                                iv2 = (ImageView) findViewById(cupIds[photoSlot]);
                                iv2.setVisibility(View.VISIBLE);
                                iv2.setEnabled(true);
                                fl = (FrameLayout) findViewById(frameIds[photoSlot]);
                                fl.setAlpha((float) 1);
                            }

                            RequestBuilder<Drawable> multiTransform = Glide.with(this).asDrawable().load(uri).placeholder(ContextCompat.getDrawable(getApplicationContext(), R.drawable.yukleniyor)).centerCrop();

                            // The target receives the view of the current slot.
                            GalleryImageTarget target = new GalleryImageTarget(FotoluKahve.this, iv);

                            multiTransform.into(target);

                            // Both counters move forward per image, whether or not the image has
                            // finished loading.
                            photoCount++;
                            photoSlot++;

                        } else {
                            break;
                        }
                    }
                    Log.e("FotoluKahve", "EKLENEN FOTO SAYI : " + photoCount);
                }


            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {

                if (!flagQ) {
                    // Maps the slot to its view, the next view and the next frame; slot 5 leaves
                    // the next view and frame null for the target.
                    switch (photoSlot) {
                        case 1:
                            iv = cupView1;
                            iv2 = cupView2;
                            fl = photoFrame2;
                            break;
                        case 2:
                            iv = cupView2;
                            iv2 = cupView3;
                            fl = photoFrame3;
                            break;
                        case 3:
                            iv = cupView3;
                            iv2 = cupView4;
                            fl = photoFrame4;
                            break;
                        case 4:
                            iv = cupView4;
                            iv2 = cupView5;
                            fl = photoFrame5;
                            break;
                        case 5:
                            iv = cupView5;
                            break;
                    }

                    // A single image Uri returned by the system picker.
                    Uri uri = data.getData();
                    RequestBuilder<Drawable> multiTransform = Glide.with(this).asDrawable().load(uri).placeholder(ContextCompat.getDrawable(getApplicationContext(), R.drawable.yukleniyor)).centerCrop();

                    PickedImageTarget target = new PickedImageTarget(FotoluKahve.this, iv, iv2, fl);

                    multiTransform.into(target);
                }


            }
        } else if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {

                Toast.makeText(getApplicationContext(), "Fotoğraf ekleniyor...", Toast.LENGTH_SHORT).show();


                // Same slot mapping as the picker path, but the image is read from photoUri
                // because the camera returned no data.
                switch (photoSlot) {
                    case 1:
                        iv = cupView1;
                        iv2 = cupView2;
                        fl = photoFrame2;
                        break;
                    case 2:
                        iv = cupView2;
                        iv2 = cupView3;
                        fl = photoFrame3;
                        break;
                    case 3:
                        iv = cupView3;
                        iv2 = cupView4;
                        fl = photoFrame4;
                        break;
                    case 4:
                        iv = cupView4;
                        iv2 = cupView5;
                        fl = photoFrame5;
                        break;
                    case 5:
                        iv = cupView5;
                        break;
                }

                Uri uri = Uri.parse(photoUri.toString());
                Log.e("FotoluKahve", "URI : " + uri);

                RequestBuilder<Drawable> multiTransform = Glide.with(this).asDrawable().load(uri).placeholder(R.drawable.yukleniyor);
                CameraImageTarget target = new CameraImageTarget(FotoluKahve.this, iv, iv2, fl);
                multiTransform.into(target);


            }
        }
        // client gmail adresi alınıyor

        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("FotoluKahve", "ACCOUNT NAME : " + data.getStringExtra("authAccount"));
                // "authAccount" is the value of AccountManager.KEY_ACCOUNT_NAME, so the checked
                // string is the same one passed to ProfilGuncelle.
                if (Patterns.EMAIL_ADDRESS.matcher(data.getStringExtra("authAccount")).matches()) {

                    Log.e("FotoluKahve", "MAİL ADRESİ GEÇERLİ");

                    String clientEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                    ProfilGuncelle task = new ProfilGuncelle(FotoluKahve.this, "3", userId, "", "", clientEmail, "");
                    task.guncelle();


                } else {
                    dialogHelper = new AlertDialogHelper(FotoluKahve.this);
                    dialogHelper.setListener(this);
                    dialogHelper.show("Bu email adresi geçersiz görünüyor.\nLütfen geçerli bir adres seçiniz.",
                            "tamam", "", "", "", 1);


                }

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Lütfen mail adresinizi güncelleyiniz.", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onBackPressed() {

        // Back is ignored while a purchase flow has backAllowed set to false.
        if (backAllowed) {

            super.onBackPressed();

        }
    }

    @Override
    public void onClick(View v) {
        // Each slot disables itself on click to stop double taps, then records photoSlot and the
        // remaining count in selectedCup.
        switch (v.getId()) {
            case R.id.iv_fincan1:
                cupView1.setEnabled(false);
                selectedCup = 5;
                photoSlot = 1;

                // Slot 1 always goes through the source choice; from Android M on, the dialog
                // opens only after the permission result for request 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestCameraPermissions();
                } else {
                    showPhotoSourceDialog();
                }
                break;
            case R.id.iv_fincan2:
                cupView2.setEnabled(false);
                selectedCup = 4;
                photoSlot = 2;

                // Later slots reuse the source chosen for slot 1 without asking again.
                if (pickMode == 1) {
                    openGallery(selectedCup);
                } else if (pickMode == 3) {
                    openGalleryPicker();
                } else {
                    launchCamera();
                }

                break;
            case R.id.iv_fincan3:
                cupView3.setEnabled(false);
                selectedCup = 3;
                photoSlot = 3;

                if (pickMode == 1) {
                    openGallery(selectedCup);
                } else if (pickMode == 3) {
                    openGalleryPicker();
                } else {
                    launchCamera();
                }
                break;
            case R.id.iv_fincan4:
                cupView4.setEnabled(false);
                selectedCup = 2;
                photoSlot = 4;

                if (pickMode == 1) {
                    openGallery(selectedCup);

                } else if (pickMode == 3) {
                    openGalleryPicker();
                } else {
                    launchCamera();
                }
                break;
            case R.id.iv_fincan5:
                cupView5.setEnabled(false);
                selectedCup = 1;
                photoSlot = 5;

                if (pickMode == 1) {
                    openGallery(selectedCup);
                } else if (pickMode == 3) {
                    openGalleryPicker();
                } else {
                    launchCamera();
                }
                break;
            case R.id.btn_insta:
                SocialLinker linker = new SocialLinker(getApplicationContext());
                linker.open("instagram");
                break;
            case R.id.btn_fbpage_like:
                SocialLinker linker2 = new SocialLinker(getApplicationContext());
                linker2.open("facebook");
                break;
            case R.id.btn_falgonder:

                // Disabled at once; each failed check goes through showMessage, which enables it
                // again.
                sendButton.setEnabled(false);
                if (photoCount < 3) {
                    showMessage("Lütfen en az 3 adet fotoğraf seçiniz!");

                } else {

                    if (genderIndex < 1) {
                        showMessage("Lütfen cinsiyet bilginizi seçiniz!");

                    } else if (age < 16) {
                        showMessage("Lütfen yaş bilginizi seçiniz!");

                    } else if (relationshipIndex < 1) {
                        showMessage("Lütfen ilişki durumunuzu seçiniz!");

                    } else if (jobIndex < 1) {
                        showMessage("Lütfen mesleğinizi seçiniz!");

                    } else {
                        if (rememberFlag == 1) {
                            // Age is stored as age - 15, so 16 is saved as "1", and
                            // handleFortuneStatus passes that stored value straight to
                            // ageSpinner.setSelection.
                            fortuneApi.createSessionKahve(String.valueOf(relationshipIndex), String.valueOf(age - 15), String.valueOf(genderIndex), String.valueOf(jobIndex));

                        } else {
                            fortuneApi.clearKahve();
                        }


                        // TODO Burada sadece ilk fotoğraf gönderiliyor
                        photoData = encodeImage(cupView1);

                        // With no daily quota left and nothing paid yet, the user is offered
                        // points. Because flagU is set, button 1 sets paidCount to 1 and sends,
                        // and button 0 shows the interstitial and finishes.
                        if (dailyCount < 1 && paidCount == 0) {
                            dialogHelper = new AlertDialogHelper(this);
                            dialogHelper.setListener(this);
                            dialogHelper.show("Günlük fal baktırma limitiniz dolmuştur.\n"
                                            + "Dilerseniz " + pointCost + " FDPuanı kullanarak falınızı gönderebilirsiniz.",
                                    "istemiyorum",
                                    "puanı kullan",
                                    "", "", 2);
                            flagU = true;

                        } else {
                            showEarlyFortuneDialog();
                        }

                    }
                }

                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is read first so that userId exists before loadUserInfo runs.
        setContentView(R.layout.fotolu_kahve);

        sessionManager = new SessionManager(this.getApplicationContext());
        userPrefs = sessionManager.getUserDetails();
        userId = userPrefs.get("uye_id");

        fortuneApi = new FalSession(getApplicationContext());
        adView = findViewById(R.id.rl_dkahve_reklam);

        AdLoader loader = new AdLoader(this);
        loader.loadBanner(adView);
        // Loaded early so that it is ready by the time any dialog path finishes the screen.
        adCache = new AdLoader(this).loadInterstitial();

        cupView1 = (ImageView) findViewById(R.id.iv_fincan1);
        cupView2 = (ImageView) findViewById(R.id.iv_fincan2);
        cupView3 = (ImageView) findViewById(R.id.iv_fincan3);
        cupView4 = (ImageView) findViewById(R.id.iv_fincan4);
        cupView5 = (ImageView) findViewById(R.id.iv_fincan5);

        photoFrame1 = (FrameLayout) findViewById(R.id.fotoframe1);
        photoFrame2 = (FrameLayout) findViewById(R.id.fotoframe2);
        photoFrame3 = (FrameLayout) findViewById(R.id.fotoframe3);
        photoFrame4 = (FrameLayout) findViewById(R.id.fotoframe4);
        photoFrame5 = (FrameLayout) findViewById(R.id.fotoframe5);

        cupView1.setOnClickListener(this);
        cupView2.setOnClickListener(this);
        cupView3.setOnClickListener(this);
        cupView4.setOnClickListener(this);
        cupView5.setOnClickListener(this);

        // Slots 2 to 5 stay disabled and their frames dimmed to 0.6 until earlier slots are
        // filled, which keeps photos in slot order.
        cupView2.setEnabled(false);
        cupView3.setEnabled(false);
        cupView4.setEnabled(false);
        cupView5.setEnabled(false);

        photoFrame2.setAlpha((float) 0.6);
        photoFrame3.setAlpha((float) 0.6);
        photoFrame4.setAlpha((float) 0.6);
        photoFrame5.setAlpha((float) 0.6);


        relationshipSpinner = (Spinner) findViewById(R.id.spinner_iliski);
        ageSpinner = (Spinner) findViewById(R.id.spinner_yas);
        genderSpinner = (Spinner) findViewById(R.id.spinner_cinsiyet);
        jobSpinner = (Spinner) findViewById(R.id.spinner_meslek);
        rememberCheckBox = (CheckBox) findViewById(R.id.hatirla_checkbox);

        fbButton = (Button) findViewById(R.id.btn_fbpage_like);
        sendButton = (Button) findViewById(R.id.btn_falgonder);
        instaButton = (ImageButton) findViewById(R.id.btn_insta);

        fbButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);

        creditText = (TextView) findViewById(R.id.tv_kredi_yaz);
        forumInfoText = (SocialTextView) findViewById(R.id.tv_fal_forum_bilgi);

        forumInfoText.setOnMentionClickListener(new MentionClickListener(this));
        forumInfoText.setOnHashtagClickListener(new HashtagClickListener(this));

        // Must follow the sendButton lookup above, because setupBilling disables that button.
        setupBilling();


        // Spinner listeners and the status request are set up only when online; offline,
        // reloadFlag makes the dialog's OK close the screen.
        if (new InternetControl().checkNow(this.getApplicationContext())) {

            genderSpinner.setOnItemSelectedListener(new GenderSelectListener(this));
            ageSpinner.setOnItemSelectedListener(new AgeSelectListener(this));
            relationshipSpinner.setOnItemSelectedListener(new RelationshipSelectListener(this));
            jobSpinner.setOnItemSelectedListener(new JobSelectListener(this));

            loadUserInfo();

        } else {

            dialogHelper = new AlertDialogHelper(this);
            dialogHelper.setListener(this);
            dialogHelper.show("İnternete bağlı değilsiniz.\nGerekli ayarları yaptıktan sonra tekrar deneyiniz.", "tamam", "", "", "", 1);

            reloadFlag = true;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();


        // Marks the user offline in the session and re-reads it so the log shows the stored value.
        sessionManager.cevrimici("0");
        userPrefs = sessionManager.getUserDetails();
        Log.e("FotoluKahve", "ON PAUSE - CEVRİMİÇİ : " + userPrefs.get("cevrimici"));

        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(
                resultReceiver, new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));


        // Marks the user online after the receiver is given its filter, mirroring onPause.
        sessionManager.cevrimici("1");
        userPrefs = sessionManager.getUserDetails();
        Log.e("FotoluKahve", "ON RESUME - CEVRİMİÇİ : " + userPrefs.get("cevrimici"));
    }


    /**
     * Opens the system single-image picker on external images, returning with request code 2.
     */
    public void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }


    /**
     * photoData must already be set, which the send click does before any path reaches this. The
     * coupon is empty when paying with points, and FortuneSendCallback handles the reply.
     */
    void sendFortune(String couponId) {

        loadingDialog = new LoadingDialog(FotoluKahve.this);
        loadingDialog.show(true, "falınız gönderiliyor...");

        Retrofit client = RetroClient.getClient();
        FortuneSendRequest request = client.create(FortuneSendRequest.class);
        request.sendFortune(photoData, userId, String.valueOf(paidCount), String.valueOf(pendingFalCount),
                        String.valueOf(relationshipIndex), "1", couponId, String.valueOf(jobIndex))
                .enqueue(new FortuneSendCallback(this));
    }


    /**
     * Shows a one-button validation message without setting any flag and enables send again.
     */
    private void showMessage(String message) {
        dialogHelper = new AlertDialogHelper(FotoluKahve.this);
        dialogHelper.setListener(this);
        dialogHelper.show(message,
                "tamam", "", "", "", 1);

        sendButton.setEnabled(true);
    }

    /**
     * Parameters shadow the fields of the same name, so stored values are written through this.
     * Every count is parsed with Integer.parseInt, so a non-numeric string throws
     * NumberFormatException.
     */
    final void handleFortuneStatus(String msg, String pendingFalCount, String creditPoints, String dailyCount, String creditTotal, String remainingCount, String falpointCosts, String unsentFalCount, String pointCost) {

        // With pendingFalCount at 0 the server message is shown: unsent fortunes set flagS so OK
        // logs out, otherwise OK closes the screen.
        if (Integer.parseInt(pendingFalCount) == 0) {

            if (Integer.parseInt(unsentFalCount) > 0) {

                dialogHelper = new AlertDialogHelper(this);
                dialogHelper.setListener(this);
                dialogHelper.show(msg,
                        "tamam", "", "", "", 1);

                flagS = true;

            } else {
                dialogHelper = new AlertDialogHelper(this);
                dialogHelper.setListener(this);
                dialogHelper.show(msg,
                        "tamam", "", "", "", 1);
                reloadFlag = true;

            }

        } else {
            this.pointCost = Integer.parseInt(pointCost);
            // A positive falpointCosts blocks sending while another fortune is being read.
            if (Integer.parseInt(falpointCosts) > 0) {
                dialogHelper = new AlertDialogHelper(FotoluKahve.this);
                dialogHelper.setListener(this);
                dialogHelper.show("Şu an bakılmakta olan bir falınız var.\nYoğunluğun azaltılması maksadıyla bu fal yorumlanmadan yeni fal gönderemezsiniz.",
                        "tamam", "", "", "", 1);
                reloadFlag = true;

            } else {


                // Blocked only when both the quota and the points fall short. Example: dailyCount
                // 0 with pointCost 10 blocks at remainingCount 5 but continues at 12, and the send
                // click then offers points.
                if (Integer.parseInt(dailyCount) < 1 && Integer.parseInt(remainingCount) < this.pointCost) {
                    dialogHelper = new AlertDialogHelper(FotoluKahve.this);
                    dialogHelper.setListener(this);
                    dialogHelper.show("Günlük fal baktırma limitiniz dolmuştur.\nYeni günde limitiniz yenilenecektir.",
                            "tamam", "", "", "", 1);
                    reloadFlag = true;

                } else {

                    this.dailyCount = Integer.parseInt(dailyCount);
                    this.remainingCount = Integer.parseInt(remainingCount);

                    // Shows credit as "creditPoints / creditTotal".
                    creditText.setText(creditPoints + " / " + creditTotal);

                    profileSaved = fortuneApi.isKahve();
                    if (profileSaved) {
                        HashMap<String, String> profileInfo = fortuneApi.getSessionsKahve();

                        String genderIndex = profileInfo.get("cinsiyet");
                        String age = profileInfo.get("yas");
                        String relationshipIndex = profileInfo.get("iliski_normal");
                        String jobIndex = profileInfo.get("meslek");


                        // The stored strings are the spinner positions written by saveProfile on
                        // send.
                        genderSpinner.setSelection(Integer.parseInt(genderIndex));
                        ageSpinner.setSelection(Integer.parseInt(age));
                        relationshipSpinner.setSelection(Integer.parseInt(relationshipIndex));
                        jobSpinner.setSelection(Integer.parseInt(jobIndex));

                        rememberCheckBox.setChecked(!rememberCheckBox.isChecked());
                        // Setting rememberFlag to 1 makes the next send save the profile again.
                        rememberFlag = 1;
                    }

                }
            }
        }
    }

    private String encodeImage(ImageView iv) {
        // Reads the bitmap behind the view's drawable, compresses it as JPEG at quality 90 and
        // Base64-encodes it with DEFAULT flags, which insert line breaks.
        Bitmap bm = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encImage;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

        // Each purchase is consumed so the same product can be bought again; ConsumeListener
        // receives the purchase for the follow-up.
        if (responseCode == BillingResponse.OK && purchases != null) {

            Toast.makeText(MyApplication.getContext(), "İŞLEM DEVAM EDİYOR\nLÜTFEN BEKLEYİN...", Toast.LENGTH_SHORT).show();

            for (Purchase purchase : purchases) {

                // Satın alınan ürün tüketiliyor
                billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeListener(FotoluKahve.this, purchase));

            }

        } else if (responseCode == BillingResponse.USER_CANCELED) {


            // Cancel and failure both go through showResultMessage, which allows back again and
            // closes the screen on OK.
            showResultMessage("Satın alma işlemi iptal edildi.");

            // Handle an error caused by a user cancelling the purchase flow.
        } else {

            showResultMessage("Satın alma işlemi başarısız oldu.\nGoogle Play hesabınızı ve ödeme yöntemi ayarlarınızı kontrol ettikten sonra tekrar deneyiniz.");

            // Handle any other error codes.
        }
    }


    @Override
    public void onDialogResult(int btn) {

        // btn is the index of the pressed button; its meaning depends on which dialog was shown,
        // so the flags decide.
        switch (btn) {

            case 0:
                dialogHelper.dismiss();
                // The first matching flag wins, in this order: flagQ, reloadFlag, flagS, flagU,
                // flagV.
                if (flagQ) {
                    finish();
                    startActivity(getIntent());
                } else if (reloadFlag) {
                    new AdLoader(FotoluKahve.this).showInterstitial(adCache);
                    finish();
                } else if (flagS) {
                    sessionManager.logoutUser();
                } else if (flagU) {
                    new AdLoader(FotoluKahve.this).showInterstitial(adCache);
                    finish();
                } else if (flagV) {
                    cupView1.setEnabled(true);


                }
                // flagT, flagU and flagV reset after any OK or cancel so the next dialog starts
                // clean, and send becomes usable again.
                flagT = false;
                flagU = false;
                flagV = false;
                sendButton.setEnabled(true);

                break;
            case 1:
                dialogHelper.dismiss();
                // Button 1 asks for the account (flagT), pays with points (flagU), or otherwise
                // acts as multi gallery in the source dialog.
                if (flagT) {
                    requestGoogleAccount();
                } else if (flagU) {
                    paidCount = 1;
                    sendFortune("");
                } else {
                    pickMode = 1;
                    flagV = false;
                    openGallery(selectedCup);
                }
                break;
            case 2:
                dialogHelper.dismiss();
                // Buttons 2 and 3 come from the four-button source dialog, and the chosen pickMode
                // is reused for later slots.
                pickMode = 2;
                flagV = false;
                launchCamera();
                break;
            case 3:
                dialogHelper.dismiss();
                pickMode = 3;
                flagV = false;
                openGalleryPicker();

                break;
        }
    }


    @Override
    public void secimYapildi(int spinnerId, int secim) {
        switch (spinnerId) {
            case R.id.spinner_cinsiyet: genderIndex = secim; break;
            case R.id.spinner_yas: age = secim > 0 ? secim + 15 : 0; break;
            case R.id.spinner_iliski: relationshipIndex = secim; break;
            case R.id.spinner_meslek: jobIndex = secim; break;
        }
    }

    // HakPuanKahve.php cevabı handleFortuneStatus'a gider; bağlantı hatasında tamam ekranı kapatır.
    @Override
    public void falHakkiCevabi(HakPuanModel cevap) {
        loadingDialog.dismiss();
        if (cevap == null) {
            showResultMessage("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
        } else {
            handleFortuneStatus(cevap.getSonucmesaji(), cevap.getSonuc(), cevap.getFalHakkiString(), cevap.getFalHakkiInt(),
                    cevap.getPuanMesaji(), cevap.getPuan(), cevap.getBakilanFal(), cevap.getBanli(), cevap.getPuanBedeli());
        }
    }

    @Override
    public void odemeBaglandi(int sonuc) {
        sendButton.setEnabled(true);
    }

    @Override
    public void tuketildi(Purchase satinAlma, int sonuc) {
        if (sonuc == BillingResponse.OK) {
            sendFortune(satinAlma.getPurchaseToken());
        } else {
            showResultMessage("Satın alma işlemi tamamlanamadı.\nLütfen daha sonra tekrar deneyiniz.");
        }
    }

    // Gönderim cevabı: 1 gönderildi (tamam ekranı kapatır), 2 oturum geçersiz (çıkış), diğerleri mesaj.
    @Override
    public void gonderimSonucu(SonucSonucMesajiModel cevap) {
        loadingDialog.dismiss();
        backAllowed = true;
        if (cevap == null) {
            showMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
        } else if (cevap.getSonuc().equals("1")) {
            showResultMessage(cevap.getSonucmesaji());
        } else {
            showMessage(cevap.getSonucmesaji());
            flagS = cevap.getSonuc().equals("2");
        }
    }

    @Override
    public void fotoEklendi() {
        photoCount++;
    }
}
