/*
 * Screen for writing a new post, editing a post or editing a comment, with the mode chosen by the
 * integer extra read in onCreate. onCreate binds the views, sets the send button's listener and
 * fills in fields for that mode. The photo button first asks for camera and storage permissions; a
 * grant opens a four-button source dialog, and onDialogAction starts GaleriActivity, the system
 * picker or the camera. Each source returns through onActivityResult under its own request code
 * (0, 1 or 2) and loads a preview. Server calls go through ApiClient services with callback
 * objects built around this activity, and fields such as scopeFlag, editMode, fromGallery and
 * photoData are state shared with those helper classes.
 */
package com.bratatro.apps.android;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratatro.apps.android.izin.PermissionCallback;
import com.bratatro.apps.android.modeller.CardItem;
import com.bratatro.apps.android.modeller.HashtagItem;
import com.bratatro.apps.android.modeller.ImageItem;
import com.bratatro.apps.android.modeller.MentionItem;
import com.bratatro.apps.android.servisler.CreateCommentService;
import com.bratatro.apps.android.servisler.CreatePostService;
import com.bratatro.apps.android.servisler.PostDetailService;
import com.bratatro.apps.android.servisler.UpdatePostService;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.ApiClient;
import com.bratatro.apps.android.yardimcilar.BaseActivity;
import com.bratatro.apps.android.yardimcilar.GaleriActivity;
import com.bratatro.apps.android.yardimcilar.LoadingDialog;
import com.bratatro.apps.android.yardimcilar.SessionManager;
import com.bratatro.apps.android.yardimcilar.SuggestionAdapter;
import com.bratatro.apps.android.yardimcilar.SuggestionItem;
import com.bratatro.apps.android.yardimcilar.TextFormatter;
import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own dialog listener, so every AlertDialogHelper button lands in
 * onDialogAction. It is also the permission callback, so a successful checkPermissions call comes
 * back through onPermissionGranted.
 */
public class YorumPaylasimForm extends BaseActivity
        implements AlertDialogHelper.DialogListener, PermissionCallback {

    /**
     * Creates an empty, uniquely named JPEG in the public DCIM/Camera folder for the camera app to
     * write into. It returns null when the folder is missing and cannot be created, and openCamera
     * then launches nothing.
     */
    private File createImageFile() throws IOException {
        String mTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds its own random part after this prefix and then ".jpg", so two shots
        // in the same second still get different files.
        String mImageFileName = "JPEG_" + mTimeStamp + "_";
        File mStorageDirectory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Camera"
        );

        if (!mStorageDirectory.exists()) {
            if (!mStorageDirectory.mkdirs()) {
                Log.e("YORUMPAYFORM", "Dosya yolu bulunamadı ve oluşturulamadı.");
                return null;
            }
        }

        File image = File.createTempFile(
                mImageFileName,
                ".jpg",
                mStorageDirectory
        );

        // Saved with a "file:" scheme so that Uri.parse in onActivityResult case 1 yields a file
        // URI for the preview load.
        photoFileUri = "file:" + image.getAbsolutePath();

        return image;
    }

    /**
     * Puts the photo part of the form back to its start state so that the next preview-button
     * press validates a typed URL again.
     */
    final void clearPhotoPreview() {
        if (this.urlField.getText().toString().length() > 0) {
            this.urlField.getText().clear();
        }
        // The toast only appears when an image was actually shown, so clearing an empty form stays
        // silent.
        if (this.previewView.getVisibility() == View.VISIBLE) {
            this.previewView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Fotoğraf kaldırıldı", Toast.LENGTH_SHORT).show();
            this.previewView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nopreview));
        }
        this.previewButton.setEnabled(true);
        this.urlField.setEnabled(true);
        this.urlField.setClickable(true);
        this.previewButton.setText("fotoğraf önizleme");
        // Resetting fromGallery matters: while it is true, the preview button sends a comment
        // instead of loading a URL.
        this.previewReady = false;
        this.fromGallery = false;
    }

    /**
     * Does one of two things. If the image came from a gallery, it sends the image. Otherwise it
     * validates the typed address and loads it into previewView.
     */
    final void loadPhotoFromUrl() {

        String photoUrl = this.urlField.getText().toString();
        Log.e("YORUMPAYFORM", "FOTO URL : " + photoUrl+"-GALERİDEN GELDİ : "+fromGallery);


        // If the gallery image isn't visible, the press does nothing at all.
        if (fromGallery){
            Log.e("YORUMPAYFORM","GALERİDENGELDİ TRUE");
            if (previewView.getVisibility() == View.VISIBLE){
                // The shown bitmap is re-encoded as Base64. photoData is passed as the comment
                // text, and "1" becomes the isCommented argument.
                createComment(encodeImageBase64(previewView), "1", photoData);
            }
        }
        else{
            // The address must pass both URLUtil and the WEB_URL pattern; a failure of either
            // shows the generic address dialog below.
            if (URLUtil.isValidUrl(photoUrl)
                    && Patterns.WEB_URL.matcher(photoUrl).matches()) {
                String urlExtension = photoUrl.substring(photoUrl.length() - 3).toLowerCase().trim();
                Log.e("YORUMPAYFORM", urlExtension);
                if (urlExtension.equals("jpg") || urlExtension.equals("png")) {
                    // The view is made visible before the load starts, so the placeholder drawable
                    // shows while the request built next runs. Its result goes to a
                    // YorumPaylasimUrlPreviewTarget holding this activity.
                    previewView.setVisibility(View.VISIBLE);

                    ((c.b.a.k) c.b.a.c_2.a(YorumPaylasimForm.this)
                            .a(photoUrl)
                            .b(R.drawable.yukleniyor))
                            .a(new YorumPaylasimUrlPreviewTarget(YorumPaylasimForm.this));

                } else {
                    // This is a one-button dialog with this activity as listener, so its button is
                    // handled by onDialogAction.
                    dialog = new AlertDialogHelper(YorumPaylasimForm.this);
                    dialog.setDialogListener(YorumPaylasimForm.this);

                    dialog.showDialog("Lütfen geçerli bir Fotoğraf Adresi giriniz.\nAdresin sonu .jpg ya da .png ile bitmelidir.",
                            "tamam", "", "", "", 1);

                }
            } else {
                dialog = new AlertDialogHelper(YorumPaylasimForm.this);
                dialog.setDialogListener(YorumPaylasimForm.this);

                dialog.showDialog("Lütfen geçerli bir Fotoğraf URL' i (adresi) giriniz.",
                        "tamam", "", "", "", 1);

            }
        }


    }

    /**
     * Opens the system image picker under request code 2, whose result URI is read from
     * data.getData() in onActivityResult.
     */
    public void pickFromGallery() {
        Intent iGallery = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(iGallery, 2);
    } // End of pickFromGallery method.

    /**
     * Request code 100 must match the case in onPermissionGranted, or a grant would open nothing.
     */
    public void requestCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        super.checkPermissions(perms, 100, 1);
    }

    //region ***** ANDROID OS METHODS

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(d.b.a.a.h_2.a(newBase));
        b.o.a_2.a(this);
    }

    //endregion


    @Override
    public void onPermissionGranted(int requestCode) {
        // Only code 100 is handled; any other granted request code is ignored here.
        switch (requestCode) {
            case 100:
                showPhotoSourceDialog();
                break;
        }
    }

    /**
     * Opens the app's own gallery screen under request code 0. The chosen images come back as URI
     * strings in the "imageList" extra.
     */
    public void openGalleryPicker(int imageLimit) {
        Intent galleryIntent = new Intent(getApplicationContext(), GaleriActivity.class);
        galleryIntent.putExtra("imageLimit", imageLimit);
        startActivityForResult(galleryIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri imageUri;

        // Request codes: 0 is GaleriActivity, 1 is the camera started by openCamera, and 2 is the
        // system picker. A cancelled result, or any other code, changes nothing.
        switch (requestCode) {
            // images picked in GaleriActivity
            case 0:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> imageList = data.getStringArrayListExtra("imageList");
                    if (imageList != null) {
                        // Each returned entry starts its own preview load into the same
                        // previewView.
                        for (int i = 0; i < imageList.size(); i++) {
                            imageUri = Uri.parse(imageList.get(i));
                            Log.e("YORUMPAYFORM","IMAGE URİ LİST:"+imageUri);
                            showPreviewFromUri(imageUri, imageUri.getPath());
                        }
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(getApplicationContext(),
                            "Önizleme oluşturuluyor...", Toast.LENGTH_SHORT).show();
                    // The photo is read from photoFileUri rather than from the result Intent,
                    // because with EXTRA_OUTPUT the camera writes to that file and the returned
                    // Intent may carry no data.
                    showPreview(Uri.parse(photoFileUri.toString()));


                }

                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Under RESULT_OK the picker is expected to return a non-null Intent with a
                    // URI; getPath() is passed on for the gallery preview target.
                    imageUri = data.getData();
                    showPreviewFromUri(imageUri, imageUri.getPath());
                }


                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yorum_paylasim_form);


        // create my local session instance to read/write user info
        session = new SessionManager(getApplicationContext());
        // The session map supplies "uye_id", which is later sent as userId with post, detail and
        // comment requests.
        userSettings = session.getUserDetails();
        userId = userSettings.get("uye_id");

        Bundle extras = getIntent().getExtras();
        // The launching Intent must carry extras. Value 0 means new post, 1 means edit post and 2
        // means edit comment. Any other value leaves the send button without a click listener.
        this.sourceType = extras.getInt("nerdenGeldi");

        this.previewView = findViewById(R.id.iv_yenipay_onizleme);
        this.titleLabel = findViewById(R.id.tv_logo_yani);
        this.categorySpinner = findViewById(R.id.spinner_kategori);
        this.contentField = findViewById(R.id.et_yenipay_metin);
        // A single suggestion adapter serves both hashtags and mentions. The two text-change
        // listeners below fill it as the user types.
        this.suggestionAdapter = new SuggestionAdapter(this, R.layout.hashtag_mention_adapter_ici, R.id.tv_suggest);

        contentField.setHashtagAdapter(suggestionAdapter);
        contentField.setMentionAdapter(suggestionAdapter);
        contentField.setHashtagColor(ContextCompat.getColor(getApplicationContext(), R.color.mavi));
        contentField.setMentionColor(ContextCompat.getColor(getApplicationContext(), R.color.mavi));

        contentField.setHashtagTextChangedListener(new YorumPaylasimHashtagListener(this));

        contentField.setMentionTextChangedListener(new YorumPaylasimMentionListener(this));


        this.urlField = findViewById(R.id.et_yenipay_fotourl);
        this.titleField = findViewById(R.id.et_yenipay_baslik);
        this.clearUrlButton = findViewById(R.id.imgbtn_yenipayurl_clear);
        this.photoAddButton = findViewById(R.id.imgbtn_yenipay_fotoekle);
        this.previewButton = findViewById(R.id.btn_yenipay_onizle);
        this.sendButton = findViewById(R.id.btn_yenipay_gonder);
        this.publicScopeLayout = findViewById(R.id.ly_herkeseAcik);
        this.publicButton = findViewById(R.id.btn_herkes);
        this.friendsButton = findViewById(R.id.btn_sadeceark);


        switch (this.sourceType) {

            case 0: {
                this.sendButton.setOnClickListener(this.newClickListener);
                this.titleLabel.setText("Yeni Paylaşım");
                this.contentText = extras.getString("icerikMetin");

                // Prefilled text is only applied when it is non-empty. The field then takes focus,
                // the keyboard is shown and the cursor moves to the end.
                if (!"".equals(this.contentText)) {
                    this.contentField.setText(this.contentText);
                    this.contentField.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(this.contentField, InputMethodManager.SHOW_IMPLICIT);
                    contentField.setSelection(this.contentField.getText().length());
                }

                // createPost runs as soon as the screen opens in new-post mode. Its last argument
                // is scopeFlag, which is still "0" (public) at this point.
                this.createPost("0", "0", "", "",
                        userId, "0", "0", "", this.scopeFlag);

                // The public button is highlighted to match the initial scopeFlag of "0".
                this.publicButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.link_rengi));

            }
            break;

            case 1: {

                // Both edit modes share editClickListener, while mode 0 uses newClickListener.
                this.sendButton.setOnClickListener(this.editClickListener);
                this.titleLabel.setText("Paylaşım Düzenle");
                this.itemId = extras.getString("veriId");
                this.titleText = extras.getString("baslikMetin");
                this.contentText = extras.getString("icerikMetin");
                this.shareType = extras.getString("tip");
                this.incomingPhotoUrl = extras.getString("gelenFotoUrl");

                this.titleField.setText(this.titleText);
                // Despite its name, this value is the field's line height. It is handed to
                // TextFormatter as the third argument when rebuilding the stored text.
                int contentLineCount = contentField.getLineHeight();
                this.contentField.setText(new TextFormatter().formatText(getApplicationContext(),this.contentText, contentLineCount));

                // The "gelenFotoUrl" extra must be present, because a null would fail here; an
                // empty string means the item has no photo.
                if (!this.incomingPhotoUrl.equals("")) {
                    this.urlField.setText(this.incomingPhotoUrl);
                }
                // editMode "1" is later sent with createComment so the request is marked as an
                // edit.
                this.editMode = "1";
                this.publicButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.link_rengi));


            }
            break;

            case 2:

                this.sendButton.setOnClickListener(this.editClickListener);
                this.titleLabel.setText("Yorum Düzenle");
                // Comment editing hides the category spinner, title field and scope buttons,
                // leaving only the text and photo controls.
                this.categorySpinner.setVisibility(View.GONE);
                this.titleField.setVisibility(View.GONE);
                this.itemId = extras.getString("veriId");
                this.contentText = extras.getString("icerikMetin");
                this.shareType = extras.getString("tip");
                this.incomingPhotoUrl = extras.getString("gelenFotoUrl");

                contentField.getLineHeight();

                this.contentField.setText(this.contentText);

                if (!this.incomingPhotoUrl.equals("")) {
                    this.urlField.setText(this.incomingPhotoUrl);
                }
                this.contentField.setHint("yorumunuz");
                this.editMode = "1";

                this.publicScopeLayout.setVisibility(View.GONE);

                break;
        }



        // get the values you need
        final Resources resources = getApplicationContext().getResources();
        CategoryAdapter categoryAdapter;
        // The two arrays are used side by side by position in CategoryAdapter, so the descriptions
        // array needs at least as many entries as the names array.
        this.categoryNames = resources.getStringArray(R.array.kategoriler);
        this.categoryDescriptions = resources.getStringArray(R.array.kategori_aciklama);

        categoryAdapter = new CategoryAdapter(getApplicationContext(),
                R.layout.spinner_kategori, this.categoryNames);
        this.categorySpinner.setAdapter(categoryAdapter);

        this.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });





        this.photoAddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The photo button never opens the source dialog directly; the dialog only appears
                // after onPermissionGranted(100).
                requestCameraPermissions();

            }
        });

        this.previewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPhotoFromUrl();

            }
        });

        this.clearUrlButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearPhotoPreview();

            }
        });

        this.friendsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button only switches when scope is currently public ("0"), so tapping the
                // active choice again changes nothing; the public button below mirrors this.
                if (scopeFlag.equals("0")){
                    scopeFlag = "1";
                    friendsButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.link_rengi));
                    publicButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.listContent_background));
                }
            }
        });

        this.publicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (scopeFlag.equals("1")){
                    scopeFlag ="0";
                    publicButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.link_rengi));
                    friendsButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.listContent_background));
                }
            }
        });
    } // End of onCreate method


    @Override
    protected void onPause() {
        super.onPause();
        // The user is marked offline while the screen is paused, and the receiver is removed so it
        // only hears notifications between onResume and onPause.
        session.setOnlineStatus("0");
        userSettings = session.getUserDetails();
        Log.e("YORUMPAYFORM", "ON PAUSE - CEVRİMİÇİ : " + userSettings.get("cevrimici"));

        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifications arrive by local broadcast with this action string; registration is redone
        // on every resume, paired with the removal in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));

        session.setOnlineStatus("1");
        userSettings = session.getUserDetails();
        Log.e("YORUMPAYFORM", "ON RESUME- CEVRİMİÇİ : " + userSettings.get("cevrimici"));


    }

    /**
     * Starts the camera app so it writes straight into a file from createImageFile, exposed
     * through this app's FileProvider authority.
     */
    public void openCamera() {
        Intent newCameraIntent;
        Uri photoURI;
        File photoFile = null;

        newCameraIntent = new Intent();
        newCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);


        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // If the file could not be created, nothing is launched and the user gets no message.
        if (photoFile != null) {
            photoURI = FileProvider.getUriForFile(this,
                    "com.bratatro.apps.android.provider", photoFile);

            //grant permissions
            List<ResolveInfo> resInfoList = getApplicationContext().getPackageManager()
                    .queryIntentActivities(newCameraIntent,PackageManager.MATCH_DEFAULT_ONLY);
            // A content URI is only readable and writable by apps granted access. Permission is
            // therefore given to every activity that can handle the capture intent, whichever one
            // the user picks.
            for (ResolveInfo resolveInfo : resInfoList){
                String packageName = resolveInfo.activityInfo.packageName;
                getApplicationContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);

            }
            newCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // Request code 1 makes onActivityResult load the preview from photoFileUri.
            startActivityForResult(newCameraIntent, 1);
        }
    }

    public void showPhotoSourceDialog() {
        this.dialog = new AlertDialogHelper(YorumPaylasimForm.this);
        this.dialog.setDialogListener(YorumPaylasimForm.this);

        // onDialogAction maps the buttons by identifier: 1 opens GaleriActivity, 2 opens the
        // camera and 3 opens the system picker, while 0 is the cancel path.
        this.dialog.showDialog("Fotoğrafınızı nasıl yüklemek istersiniz?", "vazgeç",
                "galeri", "kamera", "galeri(alternatif)", 4);
    }

    /**
     * Requests a post's details for the current user with the given permission value. The reply is
     * handled by a callback that also receives the post id.
     */
    private void loadPostDetails(String permission, String postId) {
        PostDetailService service = ApiClient.getClient().a(PostDetailService.class);
        service.getPostDetail(postId, userId, permission)
                .a(new YorumPaylasimPostDetailCallback(this, postId));
    }

    final void createPost(String postId, String postTitle, String postContent,
                    String postImageUrl, String isPrivate, String isNull, String category,
                    String polName, String polsList) {


        // A new LoadingDialog replaces the field before each request, so loadingDialog always
        // refers to the dialog for the latest call.
        loadingDialog = new LoadingDialog(YorumPaylasimForm.this);
        loadingDialog.showDialog(false, "");

        CreatePostService service = ApiClient.getClient().a(CreatePostService.class);
        service.createPost(postId, postTitle, postContent,
                postImageUrl, isPrivate, isNull, category, polName, polsList)
                .a(new YorumPaylasimCreatePostCallback(this));
    }

    //region *****UPDATE METHODS

    final void updatePost(String id, String title, String content,
                    String photoUrl, String isShared, String isCommented, String position) {

        loadingDialog = new LoadingDialog(YorumPaylasimForm.this);
        loadingDialog.showDialog(false, "");

        // The update follows the same pattern as createPost: show a loading dialog, then hand the
        // reply to a callback that holds this activity.
        UpdatePostService service = ApiClient.getClient().a(UpdatePostService.class);
        service.updatePost(id, title, content,
                photoUrl, isShared, isCommented, position)
                .a(new YorumPaylasimUpdatePostCallback(this));
    }

    //region *****IMAGE METHODS

    private void showPreviewFromUri(Uri uri, String path) {
        Toast.makeText(getApplicationContext(),
                "Önizleme oluşturuluyor...", Toast.LENGTH_SHORT).show();

        // The URI's path is passed to the gallery target along with the request; for content URIs
        // it is the URI path, not a file-system path.
        c.b.a.k photoRequest = c.b.a.c_2.a(YorumPaylasimForm.this).a();
        photoRequest.a(uri);
        ((c.b.a.k) photoRequest.b(R.drawable.yukleniyor))
                .a(new YorumPaylasimGalleryPreviewTarget(this, path));
    }

    private void showPreview(Uri uri) {
        Toast.makeText(getApplicationContext(),
                "Önizleme oluşturuluyor...", Toast.LENGTH_SHORT).show();

        c.b.a.k photoRequest = c.b.a.c_2.a(YorumPaylasimForm.this).a();
        photoRequest.a(uri);
        ((c.b.a.k) photoRequest.b(R.drawable.yukleniyor))
                .a(new YorumPaylasimCameraPreviewTarget(this));
    }

    /**
     * Sends a comment carrying an optional Base64 image, the current editMode and a fixed "0" as
     * last argument. The callback also gets isCommented.
     */
    private void createComment(String photoEncodedString, String isCommented, String commentText) {



        loadingDialog = new LoadingDialog(YorumPaylasimForm.this);
        loadingDialog.showDialog(false, "");


        //INSERT COMMENT TO SERVER
        CreateCommentService service = ApiClient.getClient().a(CreateCommentService.class);

        service.createComment(isCommented, userId,
                photoEncodedString, commentText, editMode, "0")
                .a(new YorumPaylasimCommentCallback(this, isCommented));

    }


    /**
     * Requires previewView to hold a BitmapDrawable, since the drawable is cast before
     * compressing. The bitmap is re-encoded as JPEG at quality 90, then as Base64 with DEFAULT
     * flags, which insert line breaks.
     */
    private String encodeImageBase64(ImageView imageField) {

        String encodedImageString = "";
        Bitmap bitmap = ((BitmapDrawable) imageField.getDrawable()).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        encodedImageString = Base64.encodeToString(byteArray, Base64.DEFAULT);

        return encodedImageString;
    }
    //endregion

    @Override
    public void onDialogAction(int identifier) {

        // Identifiers 1 to 3 come from the source dialog and 0 from its cancel button. The
        // one-button message dialogs also report through this method.
        switch (identifier) {

            case 3: {//alternative gallery picker
                dialog.dismissDialog();
                pickFromGallery();
                break;
            }

            case 2: {//camera
                dialog.dismissDialog();
                openCamera();
                break;
            }


            case 1: {

                // Identifier 1 serves two purposes. While isEditing is true, it closes the screen
                // without saving; otherwise it opens GaleriActivity limited to one image.
                if (isEditing) {
                    //leave without saving
                    dialog.dismissDialog();
                    YorumPaylasimForm.this.finish();

                } else {//show photo picker
                    dialog.dismissDialog();
                    openGalleryPicker(1);
                }
                break;
            }


            case 0: {
                // Checks run in a fixed order: an expired session logs out, then closeOnCancel
                // closes the screen, and only then does isEditing set visibility to "1".
                if (sessionExpired) {

                    dialog.dismissDialog();
                    session.logoutUser();

                } else if (closeOnCancel) {

                    dialog.dismissDialog();
                    finish();

                } else {

                    if (isEditing) {
                        dialog.dismissDialog();
                        visibility = "1";
                    } else {
                        dialog.dismissDialog();
                    }


                }

                break;
            }


        }
    }


    //region ****** NESTED CLASSES

    public class CategoryAdapter extends ArrayAdapter<String> {

        public CategoryAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        /**
         * Builds one row with a category name and its description for the same position. It
         * inflates a new view on every call and ignores convertView.
         */
        public View buildCategoryView(int position, View convertView, ViewGroup parent) {

            // inflate a new row view each time
            View rowView = getLayoutInflater().inflate(R.layout.spinner_kategori, parent,
                    false);

            // Get the view for a single row
            TextView mainText = (TextView) rowView.findViewById(R.id.tv_kategori_adi);
            mainText.setText(categoryNames[position]);

            TextView detailText = (TextView) rowView.findViewById(R.id.tv_kategori_aciklama);
            detailText.setText(categoryDescriptions[position]);

            return rowView;
        }

        /**
         * The dropdown list and the closed spinner both show the same two-line row.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildCategoryView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildCategoryView(position, convertView, parent);
        }
    }

    //endregion

    //region ****** members' declaration
    HashMap<String, String> userSettings;
    String userId;
    int sourceType;
    /**
     * scopeFlag is "0" for public and "1" for friends only. editMode is "0" for new content and
     * "1" in both edit modes.
     */
    String itemId, titleText, contentText, incomingPhotoUrl, scopeFlag = "0", shareType, visibility = "0", editMode = "0";

    Spinner categorySpinner;
    String[] categoryNames, categoryDescriptions;

    EditText titleField, urlField;
    SocialAutoCompleteTextView contentField;
    LinearLayout publicScopeLayout;
    Button previewButton, sendButton, publicButton, friendsButton;
    ImageButton photoAddButton, clearUrlButton;
    ImageView previewView;
    TextView titleLabel;
    LoadingDialog loadingDialog;
    AlertDialogHelper dialog;

    /**
     * These flags steer loadPhotoFromUrl, clearPhotoPreview and the branches in onDialogAction.
     */
    Boolean fromGallery = false, previewReady = false, sessionExpired = false,
            closeOnCancel = false, isEditing = false, isPrivateShare = false;

    List<CardItem> photos = new ArrayList<>();
    List<ImageItem> items = new ArrayList<>();

    ArrayAdapter<SuggestionItem> suggestionAdapter;
    List<HashtagItem> hashtags = new ArrayList<>();
    List<MentionItem> mentions = new ArrayList<>();



    SessionManager session;


    String encodedFileBase64;
    String photoData = "", pendingText;
    /**
     * Set by createImageFile before the camera starts and read back in onActivityResult case 1.
     */
    private String photoFileUri = "";

    /**
     * These helpers are built when the activity object is created and hold a reference to it. The
     * receiver is only registered between onResume and onPause.
     */
    private BroadcastReceiver notificationReceiver = new YorumPaylasimNotificationReceiver(this);
    private View.OnClickListener editClickListener = new YorumPaylasimEditClickListener(this);
    private View.OnClickListener newClickListener = new YorumPaylasimNewPostClickListener(this);

    //endregion

}
