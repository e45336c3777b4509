package com.bratatro.apps.android;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.bratatro.apps.android.fragments.AlbumFragment;
import com.bratatro.apps.android.fragments.BlockedListFragment;
import com.bratatro.apps.android.fragments.CommentListFragment;
import com.bratatro.apps.android.fragments.CreateJestFragment;
import com.bratatro.apps.android.fragments.FriendsFragment;
import com.bratatro.apps.android.fragments.JestsFragment;
import com.bratatro.apps.android.fragments.NotificationsFragment;
import com.bratatro.apps.android.fragments.PostListFragment;
import com.bratatro.apps.android.fragments.ProfileMainFragment;
import com.bratatro.apps.android.fragments.SettingsFragment;
import com.bratatro.apps.android.fragments.TopicFollowFragment;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.BaseActivity;
import com.bratatro.apps.android.yardimcilar.EmailUpdateTask;
import com.bratatro.apps.android.yardimcilar.GaleriActivity;
import com.bratatro.apps.android.yardimcilar.MessageDialog;
import com.bratatro.apps.android.yardimcilar.SessionManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.AccountPicker;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity registers itself as listener on each AlertDialogHelper and ProfileMainFragment it
 * creates, so dialog choices arrive in onChoiceSelected and badge counts arrive in
 * onBadgeCountsChanged.
 */
public class ProfilActivity extends BaseActivity implements AlertDialogHelper.DialogListener, ProfileMainFragment.ProfileMainFragmentListener {


    //region ----- DEĞİŞKENLER -----

    // bu sayfada görüntülenen kişinin id'si
    String viewedUserId;
    // bu sayfada görüntülenen kişinin rumuzu
    String nickname;

    // benim üye id'm
    String userId;

    /**
     * Its id, rl_profil_content, is the container used by every fragment swap in showFragment and
     * openFragment.
     */
    RelativeLayout contentLayout;

    /**
     * Snapshot from preferences.getUserDetails(), read again after each online-status change so
     * the log lines show the freshly stored "cevrimici" value.
     */
    HashMap<String, String> userData;
    /**
     * Created in onCreate; onPause and onResume both use it, so they rely on onCreate having run
     * first.
     */
    SessionManager preferences;

    // Bottom Menu
    LinearLayout bottomMenu;
    ImageView avatarView;

    /**
     * The notifications, jests, friends, blocked and settings tabs are recolored together by
     * updateTabColors; profileTab below is only used as a color source.
     */
    TextView notificationsTab;
    /**
     * Count badge for notifications: hidden in onCreate, shown by updateBadges when the count is
     * above zero, and hidden and set to "0" when the notifications tab is selected.
     */
    TextView notificationCount;
    TextView jestsTab;
    TextView jestCount;
    TextView friendsTab;
    TextView friendBadge;
    TextView blockedTab;
    TextView settingsTab;
    TextView profileTab;

    /**
     * Replaced each time a dialog is shown; onChoiceSelected dismisses whichever instance is held,
     * so it closes the most recently created dialog.
     */
    AlertDialogHelper choiceDialog;

    //----- FRAGMENT TRANSACTION İÇİN -----
    private FragmentManager fragmentManager;
    /**
     * Reassigned for each fragment swap, so it holds only the most recent transaction.
     */
    private FragmentTransaction transaction;

    /**
     * Holds "file:" plus the absolute path of the camera temp file, set by createImageFile and
     * parsed for results 103 and 104; it is saved in onSaveInstanceState and restored in onCreate
     * so the path survives recreation while the camera app is in front.
     */
    private String photoUri = "";
    /**
     * When false, onBackPressed does nothing at all, not even the default back behavior.
     */
    public Boolean backPressEnabled = true;

    /**
     * Set to true in openFragment when an album is opened for an id other than the logged-in one;
     * it is not reset in this class, so from then on each back press to the main profile also
     * posts the refresh.
     */
    boolean isOtherProfile = false;

    //----- AD ----
    com.google.android.gms.ads.h_2 adLoader;
    AdView adView;

    /**
     * Overwritten for each image in the 101 and 102 result loops, so it ends as the path of the
     * last list entry.
     */
    String lastImagePath;



    //----- BROADCAST RECEIVER -----
    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);
    //endregion

    //region ----- FONKSİYONLAR -----

    //  KAMERADAN FOTO ALMA İÇİN GEREKLİ DOSYA PATH'İ OLUŞTURUR
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Prefix is "JPEG_" plus the yyyyMMdd_HHmmss timestamp plus "_"; createTempFile then
        // appends generated digits and ".jpg", so two captures within the same second still get
        // distinct file names.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The target folder is Camera inside the public DCIM directory; it is created on first
        // use.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("PROFİLACVIVITY", "Dosya yolu bulunamadı ve oluşturulamadı.");
                // Returns null instead of throwing when the folder cannot be created; openCamera
                // treats a null file as a reason not to launch the camera.
                return null;
            }
        }
        // A failure here throws IOException, which openCamera catches and reports with a toast.
        File imageFile = File.createTempFile(imageFileName, ".jpg", file);
        // Stores the file: form of the path, not the FileProvider content Uri handed to the
        // camera; the 103 and 104 branches of onActivityResult parse this string.
        photoUri = "file:" + imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Resets all five bottom tabs to the given text color and a gri_9 icon tint; selectTab calls
     * this first and highlightTab afterwards, so the chosen tab's link_rengi color survives the
     * reset.
     */
    private void updateTabColors(int farkliOlanRenk) {

        notificationsTab.setTextColor(farkliOlanRenk);
        jestsTab.setTextColor(farkliOlanRenk);
        friendsTab.setTextColor(farkliOlanRenk);
        blockedTab.setTextColor(farkliOlanRenk);
        settingsTab.setTextColor(farkliOlanRenk);

        // On API 23 and above the compound drawables take a tint list; older versions get color
        // filters through tintDrawables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationsTab.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
            jestsTab.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
            friendsTab.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
            blockedTab.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
            settingsTab.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
        } else {
            tintDrawables(notificationsTab, ContextCompat.getColor(getApplicationContext(), R.color.gri_9));
            tintDrawables(jestsTab, ContextCompat.getColor(getApplicationContext(), R.color.gri_9));
            tintDrawables(friendsTab, ContextCompat.getColor(getApplicationContext(), R.color.gri_9));
            tintDrawables(blockedTab, ContextCompat.getColor(getApplicationContext(), R.color.gri_9));
            tintDrawables(settingsTab, ContextCompat.getColor(getApplicationContext(), R.color.gri_9));
        }
    }

    private void showFragment(int id) {
        // Each tab fragment is looked up by the same tag string used when it was added; a null
        // result means the manager holds no fragment with that tag.
        ProfileMainFragment profilAnaFragment = (ProfileMainFragment) fragmentManager.findFragmentByTag("profilAnaFragment");
        NotificationsFragment bildirimlerFragment = (NotificationsFragment) fragmentManager.findFragmentByTag("bildirimlerFragment");
        JestsFragment jestlerFragment = (JestsFragment) fragmentManager.findFragmentByTag("jestlerFragment");
        FriendsFragment arkadaslarFragment = (FriendsFragment) fragmentManager.findFragmentByTag("arkadaslarFragment");
        BlockedListFragment engellenenFragment = (BlockedListFragment) fragmentManager.findFragmentByTag("engelListFragment");
        SettingsFragment ayarlarFragment = (SettingsFragment) fragmentManager.findFragmentByTag("ayarlarFragment");

        // id is 0 for the main profile (from onCreate and onBackPressed) or a clicked view id from
        // profilBottomMenuClick; any other id matches no case and nothing happens.
        switch (id) {

            // 0: ana profil ekranı
            case 0:

                // ana profil zaten görünüyorsa bir şey yapılmaz
                if (profilAnaFragment == null || !profilAnaFragment.X()) {
                    // The keys "bakilanId" and "rumuz" carry the viewed member's id and nickname
                    // that onCreate read from the intent.
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("bakilanId", viewedUserId);
                    dataBundle.putString("rumuz", nickname);

                    ProfileMainFragment profileMainFragment = new ProfileMainFragment();
                    profileMainFragment.m(dataBundle);
                    // Without this listener, badge counts from the fragment would not reach
                    // updateBadges through onBadgeCountsChanged.
                    profileMainFragment.setListener(ProfilActivity.this); // bottom menu listener için

                    // fragmentManager.a() yields the FragmentTransaction kept in the transaction
                    // field; the tag passed next is what later findFragmentByTag calls rely on.
                    transaction = fragmentManager.a();
                    transaction.a(R.id.rl_profil_content, profileMainFragment, "profilAnaFragment");
                    transaction.a();

                    // Index 0 only resets the five tabs, using profileTab's current text color,
                    // and highlights none of them.
                    selectTab(0, profileTab);
                }
                break;

            case R.id.tv_bildirimler:

                // A press on the notifications tab while its fragment is found and X() returns
                // true scrolls bildirimler_listview to position 0 instead of building a new
                // fragment.
                if (bildirimlerFragment != null && bildirimlerFragment.X()) {
                    ListView listView = findViewById(R.id.bildirimler_listview);
                    listView.setSelection(0);

                } else {

                    NotificationsFragment notificationsFragment = new NotificationsFragment();
                    transaction = fragmentManager.a();
                    transaction.a(R.id.rl_profil_content, notificationsFragment, "bildirimlerFragment");
                    transaction.a();

                    // Selecting index 1 also hides the notification badge and sets it to "0".
                    selectTab(1, notificationsTab);
                }

                break;

            case R.id.tv_jestler:

                // A repeated press on the jests tab shows a "drag down to refresh" message rather
                // than reloading the fragment.
                if (jestlerFragment != null && jestlerFragment.X()) {

                    MessageDialog dialog = new MessageDialog(
                            getApplicationContext(),
                            ProfilActivity.this,
                            "Yenilemek için aşağı sürükleyin.",
                            false,
                            0
                    );
                    dialog.show();

                } else {

                    JestsFragment jestsFragment = new JestsFragment();
                    transaction = fragmentManager.a();
                    transaction.a(R.id.rl_profil_content, jestsFragment, "jestlerFragment");
                    transaction.a();

                    selectTab(2, jestsTab);
                }

                break;

            case R.id.tv_arkadaslar:

                // Same scroll-to-top behavior as the notifications tab, on arklist_listview.
                if (arkadaslarFragment != null && arkadaslarFragment.X()) {

                    ListView listView = findViewById(R.id.arklist_listview);
                    listView.setSelection(0);

                } else {

                    FriendsFragment friendsFragment = new FriendsFragment();
                    transaction = fragmentManager.a();
                    transaction.a(R.id.rl_profil_content, friendsFragment, "arkadaslarFragment");
                    transaction.a();

                    // Index 3 also clears the friend-request badge.
                    selectTab(3, friendsTab);
                }

                break;

            case R.id.tv_engellenen:

                // Same scroll-to-top behavior, on englist_listview.
                if (engellenenFragment != null && engellenenFragment.X()) {

                    ListView blockedListView = findViewById(R.id.englist_listview);
                    blockedListView.setSelection(0);

                } else {

                    BlockedListFragment blockedListFragment = new BlockedListFragment();
                    transaction = fragmentManager.a();
                    transaction.a(R.id.rl_profil_content, blockedListFragment, "engelListFragment");
                    transaction.a();

                    selectTab(4, blockedTab);
                }

                break;

            case R.id.tv_ayarlar:

                // As with the jests tab, a repeated press on settings only shows the "drag down to
                // refresh" message.
                if (ayarlarFragment != null && ayarlarFragment.X()) {

                    MessageDialog dialog = new MessageDialog(
                            getApplicationContext(),
                            ProfilActivity.this,
                            "Yenilemek için aşağı sürükleyin.",
                            false,
                            0
                    );
                    dialog.show();

                } else {

                    SettingsFragment settingsFragment = new SettingsFragment();
                    transaction = fragmentManager.a();
                    transaction.a(R.id.rl_profil_content, settingsFragment, "ayarlarFragment");
                    transaction.a();

                    selectTab(5, settingsTab);
                }

                break;
        }
    }

    public void startAccountPicker(){

        // Builds a chooser limited to the "com.google" account type; onActivityResult receives the
        // pick under request code 123.
        Intent intent = AccountPicker.newChooseAccountIntent(
                null,
                null,
                new String[]{"com.google"},
                false,
                null,
                null,
                null,
                null
        );

        try {
            startActivityForResult(intent, 123);

        } catch (ActivityNotFoundException e) {
            choiceDialog = new AlertDialogHelper(ProfilActivity.this);
            choiceDialog.setDialogListener(ProfilActivity.this);
            choiceDialog.showChoices("Google Play Service veya Google Play uygulamalarınızı yüklü ve güncel olduğunu kontrol edip tekrar deneyiniz.", "tamam", "", "", "", 1);
        }
    }

    // Galeriyi açan fonksiyonları içeren fragment ekranları için...
    public void pickImageFromGallery() {

        // The request code depends on the main profile fragment: 105 if it is found and X()
        // returns true, otherwise 106; onActivityResult sends 105 to ProfileMainFragment and 106
        // to AlbumFragment.
        ProfileMainFragment profilAnaFragment = (ProfileMainFragment) fragmentManager.findFragmentByTag("profilAnaFragment");

        // The system picker returns a single image Uri in the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // gallery from main activity
        if (profilAnaFragment != null && profilAnaFragment.X()) {
            startActivityForResult(intent, 105);
            // gallery from options Dialog
        } else {
            startActivityForResult(intent, 106);
        }

    }

    // Kamera ve depolama izinlerini ister
    public void requestPermissions() {
        // Camera plus read and write storage are requested together; request code 100 is the value
        // onPermissionResult checks before opening the photo options.
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        super.requestAppPermissions(permissions, 100, 2);
    }

    /**
     * The incoming context is wrapped by a library call before super receives it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(d.b.a.a.h_2.a(newBase));
        // MultiDex.install runs after super.attachBaseContext, once the base context has been set.
        MultiDex.install(this);

    }

    /**
     * Each badge is visible with its number only when its count is above zero; zero or a negative
     * count hides it. For example, (2, 0, 5) shows "2" on the friends badge, hides the jest badge
     * and shows "5" on the notifications badge.
     */
    public void updateBadges(int friendsRequests, int newMessages, int newNotifications) {

        // arkadaş ve mesaj sayisi profil Ekranındayken
        if (friendsRequests > 0) {
            friendBadge.setVisibility(View.VISIBLE);
            friendBadge.setText(String.valueOf(friendsRequests));
        } else {
            friendBadge.setVisibility(View.GONE);
        }
        if (newNotifications > 0) {
            notificationCount.setVisibility(View.VISIBLE);
            notificationCount.setText(String.valueOf(newNotifications));
        } else {
            notificationCount.setVisibility(View.GONE);
        }
        // The newMessages count is shown on the jests tab badge.
        if (newMessages > 0) {
            jestCount.setVisibility(View.VISIBLE);
            jestCount.setText(String.valueOf(newMessages));
        } else {
            jestCount.setVisibility(View.GONE);
        }
    }

    /**
     * Only request code 100 leads to the photo options dialog; any other code is ignored.
     */
    @Override
    public void onPermissionResult(int requestCode) {

        // kamera ve/veya galeri izni istenilip onaylandı !

        if (requestCode == 100) {
            if (requestCode == 100) {
                if (requestCode == 100) {
                    showPhotoOptions();
                }
            }
        }
    }

    // --- ANA EKRANDAKİ AVATAR TIKLAMA TİKLAMA GALERİ İSTEĞİNİ YÖNETEN FONK ---
    public void openGallery(int requestCode) {

        // Picks the request code the same way as pickImageFromGallery: 101 when the main profile
        // fragment is found and X() returns true, otherwise 102.
        ProfileMainFragment profilAnaFragment = (ProfileMainFragment) fragmentManager.findFragmentByTag("profilAnaFragment");

        Intent intent = new Intent(getApplicationContext(), GaleriActivity.class);
        // The method's argument is sent as the "imageLimit" extra, not as the request code;
        // onChoiceSelected passes 1.
        intent.putExtra("imageLimit", requestCode);

        // gallery from main activity
        if (profilAnaFragment != null && profilAnaFragment.X()) {
            startActivityForResult(intent, 101);
            // gallery from options Dialog
        } else {
            startActivityForResult(intent, 102);
        }

    }

    /**
     * Routes by request code: 101, 103 and 105 go to ProfileMainFragment, 102, 104 and 106 go to
     * AlbumFragment, and 123 handles the account pick. 101 and 102 read the "imageList" string
     * list from GaleriActivity, 103 and 104 read the photoUri field, and 105 and 106 read
     * data.getData().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("PROFİLACVIVITY", "ONACTIVITYRESULT REQUEST CODE : " + requestCode + " - RESULT OK : " + resultCode);

        // Stays null unless a branch assigns it; a null here is what the fragment receives when
        // the image list is empty.
        Uri imageUri = null;

        // ana ekrandan gelenler ( ProfileMainFragment )
        if(requestCode == 101) {
            Log.d("PROFİLACVIVITY", "GALERIAC_REQUEST_CODE : RESULT OK: -1");
            if(resultCode == RESULT_OK) {

                ArrayList<String> imageUrii = data.getStringArrayListExtra("imageList");

                if (imageUrii != null) {
                    // Only the last entry is delivered: for a list [a, b, c] the loop leaves
                    // imageUri as c, and only c goes to onImageSelected.
                    for (int i = 0; i < imageUrii.size(); i++) {
                        imageUri = Uri.parse(imageUrii.get(i));
                        Log.e("PROFİLACVIVITY","IMAGE URİ LİST:" + imageUri);

                        lastImagePath = imageUri.getPath();
                        Log.e("PROFİLACVIVITY","OnActivityResult : " + lastImagePath);
                    }

                    // The fragment is looked up again by tag, because the one that started the
                    // pick may have been replaced since.
                    ProfileMainFragment profilAnaFragment = (ProfileMainFragment) fragmentManager.findFragmentByTag("profilAnaFragment");
                    profilAnaFragment.onImageSelected(imageUri);
                }

            }
        } else if(requestCode == 103) {
            if(resultCode == RESULT_OK) {

                // The camera writes to the content Uri given as EXTRA_OUTPUT, so the result Intent
                // is not read; the path comes from photoUri, which onCreate restores if the
                // activity was recreated.
                imageUri = Uri.parse(photoUri.toString());

                ProfileMainFragment profilAnaFragment = (ProfileMainFragment) fragmentManager.findFragmentByTag("profilAnaFragment");
                profilAnaFragment.onImageSelected(imageUri);
            }

        } else if (requestCode == 123) {
            if(resultCode == RESULT_OK) {

                // KEY_ACCOUNT_NAME holds the picked account's name; EmailUpdateTask starts only
                // when that name matches Patterns.EMAIL_ADDRESS.
                String emailAddress = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                Log.e("PROFILAYAR","ACCOUNT NAME : " + emailAddress);

                Pattern pattern = Patterns.EMAIL_ADDRESS;
                if (pattern.matcher(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)).matches()) {
                    Log.e("PROFILAYAR","MAİL ADRESİ GEÇERLİ");

                    String eposta = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                    // EmailUpdateTask gets this activity, the fixed "23", the logged-in userId and
                    // the address, with the other arguments empty; start() launches it.
                    EmailUpdateTask emailUpdateTask = new EmailUpdateTask(ProfilActivity.this, "23", userId, "", "", eposta, "");
                    emailUpdateTask.start();

                } else {
                    Log.e("PROFILAYAR","MAİL ADRESİ GEÇERSİZ");
                }

            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled pick only shows a toast asking the user to update the mail address;
                // other result codes do nothing.
                Toast.makeText(getApplicationContext(), "Lütfen mail adresinizi güncelleyiniz.", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 102) {
            if(resultCode == RESULT_OK) {

                ArrayList<String> imageUrii = data.getStringArrayListExtra("imageList");

                if (imageUrii != null) {
                    for (int i = 0; i < imageUrii.size(); i++) {
                        imageUri = Uri.parse(imageUrii.get(i));
                        Log.e("PROFİLACVIVITY","IMAGE URİ LİST:" + imageUri);

                        lastImagePath = imageUri.getPath();
                        Log.e("PROFİLACVIVITY","OnActivityResult : " + lastImagePath);
                    }
                    // Album results use the "albumFragment" tag set in openFragment case 3.
                    AlbumFragment albumFragment = (AlbumFragment) fragmentManager.findFragmentByTag("albumFragment");
                    albumFragment.onImageSelected(imageUri);
                }

            }
        } else if(requestCode == 104) {
            if(resultCode == RESULT_OK) {

                // Same photoUri source as 103, delivered to the album instead.
                imageUri = Uri.parse(photoUri.toString());
                AlbumFragment albumFragment = (AlbumFragment) fragmentManager.findFragmentByTag("albumFragment");
                albumFragment.onImageSelected(imageUri);
            }

        } else if (requestCode == 106) {
            if(resultCode == RESULT_OK) {

                // The system picker gives one Uri directly, so no list handling is needed.
                imageUri = data.getData();
                AlbumFragment albumFragment = (AlbumFragment) fragmentManager.findFragmentByTag("albumFragment");
                albumFragment.onImageSelected(imageUri);
            }
        } else if(requestCode == 105) {
            if (resultCode == RESULT_OK) {

                imageUri = data.getData();
                ProfileMainFragment profilAnaFragment = (ProfileMainFragment) fragmentManager.findFragmentByTag("profilAnaFragment");
                profilAnaFragment.onImageSelected(imageUri);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With backPressEnabled false the key is swallowed completely.
        if (backPressEnabled) {

            ProfileMainFragment profileFragment = (ProfileMainFragment) fragmentManager.findFragmentByTag("profilAnaFragment");
            // Back leaves the screen only when the main profile fragment is found and X() returns
            // true; from any other fragment it goes back to the main profile instead.
            if (profileFragment != null && profileFragment.X()) {
                super.onBackPressed();
            } else {

                showFragment(0);

                if (isOtherProfile) {
                    // başka bir üyenin albümünden dönülüyorsa
                    Handler handler = new Handler();
                    // A Handler created without a Looper uses this thread's, so the refresh runs
                    // in a later main-thread message rather than inside this call.
                    handler.post(new RefreshRunnable(ProfilActivity.this));
                }

            }
        }
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profil);

        // Recovers the camera file path when the activity is recreated, for example while the
        // camera app was in front.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getString("photoUri", "");
        }

        // The launching intent must carry extras with "bakilanId" and "rumuz"; getString on the
        // extras is read straight away.
        Bundle dataBundle = getIntent().getExtras();
        viewedUserId = dataBundle.getString("bakilanId");
        nickname = dataBundle.getString("rumuz");

        preferences = new SessionManager(getApplicationContext());
        userData = preferences.getUserDetails();
        // "uye_id" in the stored user details is the logged-in member's id.
        userId = userData.get("uye_id");


        // Bottom Menu Layout ve ImageView
        bottomMenu = findViewById(R.id.ly_profil_bottom_menu);
        // Both ids are compared as parsed ints, so "007" and "7" count as the same member; a
        // non-numeric id throws NumberFormatException here.
        if (Integer.parseInt(userId) == Integer.parseInt(viewedUserId)) {
            bottomMenu.setVisibility(View.VISIBLE);
        } else {
            bottomMenu.setVisibility(View.GONE);
        }

        avatarView = findViewById(R.id.iv_avatar);
        contentLayout = findViewById(R.id.rl_profil_content);

        adView = findViewById(R.id.rl_profil_reklam);
        // Alt Menü
        notificationsTab = findViewById(R.id.tv_bildirimler);
        notificationCount = findViewById(R.id.tv_bildirim_sayi);
        // Badges start hidden and appear only through updateBadges.
        notificationCount.setVisibility(View.GONE);

        jestsTab = findViewById(R.id.tv_jestler);
        jestCount = findViewById(R.id.tv_jest_sayi);
        jestCount.setVisibility(View.GONE);

        friendsTab = findViewById(R.id.tv_arkadaslar);
        friendBadge = findViewById(R.id.tv_arkadas_bildirim);
        friendBadge.setVisibility(View.GONE);

        blockedTab = findViewById(R.id.tv_engellenen);
        settingsTab = findViewById(R.id.tv_ayarlar);

        // Profil
        profileTab = findViewById(R.id.tv_gizli);

        // Fragment Manager
        fragmentManager = getSupportFragmentManager();

        // AdLoader
        new AdLoader(this).loadBanner(adView);
        // The banner in adView comes from one AdLoader; the value returned by loadAd on a second
        // instance is kept in adLoader.
        adLoader = new AdLoader(this).loadAd();

        // Ana Profil
        showFragment(0);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "photoUri" key.
        outState.putString("photoUri", photoUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Marks the user offline while the screen is not in front; onResume sets it back to "1".
        preferences.setOnlineStatus("0");
        userData = preferences.getUserDetails();

        Log.e("PROFİLACVIVITY", "ON PAUSE - CEVRİMİÇİ : " + userData.get("cevrimici"));

        // Broadcast Receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Broadcast Receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));

        preferences.setOnlineStatus("1");
        userData = preferences.getUserDetails();

        Log.e("PROFİLACVIVITY", "ON RESUME - CEVRİMİÇİ : " + userData.get("cevrimici"));

    }

    public void profilBottomMenuClick(View view) {
        // The clicked view's id chooses the case in showFragment, so only the five tab ids have an
        // effect.
        showFragment(view.getId());
    }

    // Fotoğraf çekmek için gerekli

    public void openCamera() {
        ProfileMainFragment profilAnaFragment = (ProfileMainFragment) fragmentManager.findFragmentByTag("profilAnaFragment");

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        // If the file cannot be created (null or IOException), no intent is launched; only the
        // IOException path shows a toast.
        File imageFile = null;
        Uri uriFile = null;
        try {
            imageFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Fotoğraf dosyası oluşturulamadı.", Toast.LENGTH_SHORT).show();
        }

        if (imageFile != null) {
            // getUriForFile turns the file into a content Uri under the given authority, which is
            // what the camera app receives as EXTRA_OUTPUT.
            uriFile = FileProvider.getUriForFile(ProfilActivity.this, "com.bratatro.apps.android.provider", imageFile);
            // Read and write access to that Uri is granted to every package that can handle
            // ACTION_IMAGE_CAPTURE, so whichever camera app is chosen can write the photo.
            List<ResolveInfo> resInfoList = getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getApplicationContext().grantUriPermission(packageName, uriFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);

            // camera from main activity
            if (profilAnaFragment != null && profilAnaFragment.X()) {
                startActivityForResult(intent, 103);
                // camera from options Dialog
            } else {
                startActivityForResult(intent, 104);
            }
        }


    }

    public void showPhotoOptions() {

        choiceDialog = new AlertDialogHelper(ProfilActivity.this);
        choiceDialog.setDialogListener(ProfilActivity.this);
        // Offers four labels; onChoiceSelected handles types 0 to 3 by dismissing, opening
        // GaleriActivity, opening the camera or opening the system picker.
        choiceDialog.showChoices("Fotoğrafınızı nasıl yüklemek istersiniz?", "vazgeç", "galeri", "kamera", "galeri(alternatif)", 4);

    }

    /**
     * Indexes 1 to 3 also hide the matching count badge and set it to "0"; 4 and 5 only recolor; 0
     * resets without highlighting; any other index does nothing.
     */
    private void selectTab(int index, TextView selectedTab) {

        switch (index) {

            case 0:
                updateTabColors(selectedTab.getCurrentTextColor());
                break;

            case 1:
                if (notificationCount.getVisibility() == View.VISIBLE) {
                    notificationCount.setVisibility(View.GONE);
                    notificationCount.setText("0");
                }

                updateTabColors(selectedTab.getCurrentTextColor());
                highlightTab(notificationsTab);
                break;

            case 2:
                if (jestCount.getVisibility() == View.VISIBLE) {
                    jestCount.setVisibility(View.GONE);
                    jestCount.setText("0");
                }

                updateTabColors(selectedTab.getCurrentTextColor());
                highlightTab(jestsTab);
                break;

            case 3:
                if (friendBadge.getVisibility() == View.VISIBLE) {
                    friendBadge.setVisibility(View.GONE);
                    friendBadge.setText("0");
                }
                updateTabColors(selectedTab.getCurrentTextColor());
                highlightTab(friendsTab);
                break;

            case 4:
                updateTabColors(selectedTab.getCurrentTextColor());
                highlightTab(blockedTab);
                break;

            case 5:
                updateTabColors(selectedTab.getCurrentTextColor());
                highlightTab(settingsTab);
                break;
        }
    }

    /**
     * Paints one tab's text and icons in link_rengi, with the same API 23 split used by
     * updateTabColors.
     */
    private void highlightTab(TextView tab) {
        tab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.link_rengi));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tab.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.link_rengi)));
        } else {
            tintDrawables(tab, ContextCompat.getColor(getApplicationContext(), R.color.link_rengi));
        }
    }

    /**
     * Used below API 23 in place of tint lists; SRC_IN keeps each drawable's shape and alpha and
     * replaces its color, for the left, top, right and bottom drawables alike.
     */
    private void tintDrawables(TextView view, int color) {
        Drawable[] drawables = view.getCompoundDrawables(); // Her bir çizimi al (solda, üstte, sağda, altta)
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // Çizimi mutate yap ve sonraki modifikasyonlardan etkilenmeyecek şekilde ayarla
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Codes 0 to 4 open the post list, comment list, topic follow, album and create-jest
     * fragments; any other code does nothing. Topic follow gets no bundle, and only the post and
     * comment lists receive avatarURL.
     */
    public void openFragment(int requestCode, String userID, String avatarURL) {

        Bundle fragmentBundle;
        Fragment fragment;

        switch (requestCode) {

            case 0:
                fragment = new PostListFragment();
                fragmentBundle = new Bundle();
                fragmentBundle.putString("bakilanId", userID);
                fragmentBundle.putString("avatarUrl", avatarURL);

                transaction = fragmentManager.a();
                fragment.m(fragmentBundle);
                transaction.a(R.id.rl_profil_content, fragment, "paylasimListFragment");
                transaction.a();

                break;

            case 1:
                fragment = new CommentListFragment();
                fragmentBundle = new Bundle();
                fragmentBundle.putString("bakilanId", userID);
                fragmentBundle.putString("avatarUrl", avatarURL);

                transaction = fragmentManager.a();
                fragment.m(fragmentBundle);
                transaction.a(R.id.rl_profil_content, fragment, "yorumListFragment");
                transaction.a();

                break;


            case 2:

                TopicFollowFragment topicFollowFragment = new TopicFollowFragment();
                transaction = fragmentManager.a();
                transaction.a(R.id.rl_profil_content, topicFollowFragment, "konuTakipFragment");
                transaction.a();

                break;

            case 3:
                fragment = new AlbumFragment();
                fragmentBundle = new Bundle();
                fragmentBundle.putString("bakilanId", userID);

                transaction = fragmentManager.a();
                fragment.m(fragmentBundle);
                // The "albumFragment" tag is what onActivityResult looks up for results 102, 104
                // and 106.
                transaction.a(R.id.rl_profil_content, fragment, "albumFragment");
                transaction.a();

                // Compares the album owner's id with the logged-in id as ints; a different owner
                // sets isOtherProfile, which makes onBackPressed post a refresh.
                if (Integer.parseInt(userId) != Integer.parseInt(userID)) {
                    isOtherProfile = true;
                }

                break;

            case 4:

                fragment = new CreateJestFragment();
                fragmentBundle = new Bundle();
                fragmentBundle.putString("bakilanId", userID);

                transaction = fragmentManager.a();
                fragment.m(fragmentBundle);
                transaction.a(R.id.rl_profil_content, fragment, "jestYapFragment");
                transaction.a();

                break;

        }
    }

    @Override
    public void onChoiceSelected(int type) {

        // Each handled type dismisses the held dialog before starting anything; types outside 0 to
        // 3 leave the dialog open.
        switch (type) {

            case 0:
                choiceDialog.dismissDialog();

                break;
            case 1:
                choiceDialog.dismissDialog();

                // Passes 1 as the "imageLimit" extra for GaleriActivity.
                openGallery(1);
                break;
            case 2:
                choiceDialog.dismissDialog();

                openCamera();
                break;
            case 3:
                choiceDialog.dismissDialog();
                pickImageFromGallery();

                break;
        }
    }

    @Override
    public void onBadgeCountsChanged(int i, int i1, int i2) {
        // The arguments keep their order: i is friend requests, i1 is new messages shown on the
        // jests badge, and i2 is notifications.
        updateBadges(i, i1, i2);
    }
}
