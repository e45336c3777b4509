/*
 * Runs the app's main screen: a bottom tab bar swaps fragments into one content frame, while the
 * profile, forum and announcement screens open as separate activities. Session data from
 * SessionManager supplies the member id and the email-confirmation gate on chat and forum, and the
 * online flag is set to "1" in onResume and "0" in onPause. One shared AlertDialogHelper field and
 * three boolean flags carry state from showing a dialog to onDialogButton, which then picks a
 * Google account, opens the store page or closes the app. An eight-slot fortuneNumbers array is
 * reset on resume, updated through the results-fragment listener and handed to that fragment in a
 * Bundle.
 */
package com.bratatro.apps.android;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratatro.apps.android.fragments.FortuneResultsFragment;
import com.bratatro.apps.android.fragments.HomeFragment;
import com.bratatro.apps.android.fragments.MessagesFragment;
import com.bratatro.apps.android.results.DKahveSonucFragment;
import com.bratatro.apps.android.results.DertSonucFragment;
import com.bratatro.apps.android.results.KahveSonucFragment;
import com.bratatro.apps.android.results.KatinaSonucFragment;
import com.bratatro.apps.android.results.OTarotSonucFragment;
import com.bratatro.apps.android.results.RuyaSonucFragment;
import com.bratatro.apps.android.results.TarotSonucFragment;
import com.bratatro.apps.android.results.YildizSonucFragment;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.EmailUpdateTask;
import com.bratatro.apps.android.yardimcilar.MessageDialog;
import com.bratatro.apps.android.yardimcilar.NotificationHelper;
import com.bratatro.apps.android.yardimcilar.SessionManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.AccountPicker;

import java.util.HashMap;

/**
 * Acts as the listener for three sources: dialog button presses, clicks on the update and
 * announcement image buttons, and fortune-number pushes from FortuneResultsFragment.
 */
public class MainActivity extends AppCompatActivity
        implements AlertDialogHelper.DialogListener, View.OnClickListener , FortuneResultsFragment.Listener {

    /**
     * Bottom-bar labels. Only homeTab, fortuneTab and messagesTab are recoloured by highlightTab
     * and resetTabColors; logoTextView only supplies the neutral text colour.
     */
    TextView logoTextView, homeTab, fortuneTab, messagesTab, forumTab,
            benTab;
    /**
     * Badge counters. selectTab hides a badge and resets its text to "0" when its tab is opened.
     */
    TextView profileBadge, messagesBadge, fortuneBadge;

    // secenekler menüsü
    ImageButton moreButton;
    // adView
    AdView bannerAd;
    // reklam
    com.google.android.gms.ads.h_2 interstitialAd;

    private FragmentManager fragmentManager;
    /**
     * Reused for every fragment swap in selectTab; each branch begins a new transaction and
     * overwrites this field.
     */
    private FragmentTransaction fragmentTransaction;

    ImageButton appUpdateButton, announcementButton;

    // üyenin verileri
    HashMap<String, String> userData;

    // classes
    SessionManager session;
    /**
     * Holds the most recently shown dialog. onDialogButton dismisses through this field, so
     * showing a second dialog before the first is answered leaves the first unreachable from here.
     */
    AlertDialogHelper dialog;

    // member id
    String memberId, theme;


    /**
     * pendingAccountPick, pendingStoreOpen and exitPrompted record which dialog is open so
     * onDialogButton knows what its second button means. fortuneResultShown marks that a single
     * result fragment, not the results list, is on screen.
     */
    Boolean pendingAccountPick = false, pendingStoreOpen = false, fortuneResultShown = false, exitPrompted = false;
    /**
     * Eight slots, all "0" at start. The array is replaced on every onResume and by
     * setFortuneNumbers.
     */
    public String[] fortuneNumbers = new String[] {"0", "0", "0", "0", "0", "0", "0", "0"};




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logged at error level so it shows up under the default logcat filter.
        Log.e("MAINACTIVITY", "ON CREATE");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        session = new SessionManager(getApplicationContext());
        userData = session.getUserData();
        // Member id read once here; it is reused for the profile intent and the email update task.
        memberId = userData.get("uye_id");

        theme = userData.get("app_theme");

        // init views
        logoTextView = findViewById(R.id.tv_logonun_yani);

        homeTab = findViewById(R.id.tv_anasayfa);
        fortuneTab = findViewById(R.id.tv_falsonuclari);
        messagesTab = findViewById(R.id.tv_mesajlar);
        forumTab = findViewById(R.id.tv_forum);
        benTab = findViewById(R.id.tv_ben);

        profileBadge = findViewById(R.id.tv_profil_bildirim);
        messagesBadge = findViewById(R.id.tv_mesaj_bildirim);
        fortuneBadge = findViewById(R.id.tv_falsonuc_bildirim);

        // uygulama içi menü
        moreButton = findViewById(R.id.img_btn_more);

        appUpdateButton = findViewById(R.id.img_btn_appupdate);
        announcementButton = findViewById(R.id.img_btn_duyuru);
        // Both buttons are routed to onClick in this class instead of XML handlers.
        appUpdateButton.setOnClickListener(this);
        announcementButton.setOnClickListener(this);

        // ad code
        bannerAd  = (AdView) findViewById(R.id.rl_reklam);
        // A fresh AdLoader is made for each call. The interstitial below is only created here;
        // loading it happens in loadInterstitialAd.
        new AdLoader(this).loadBanner(bannerAd);

        // interstitial
        interstitialAd = new AdLoader(this).createInterstitial();

        fragmentManager = getSupportFragmentManager();

        // Opens the home tab on start. The applyLinkStyle call after it colours the home tab even
        // when selectTab took the refresh-hint branch and skipped highlightTab.
        selectTab(R.id.tv_anasayfa);
        applyLinkStyle(homeTab);

        NotificationHelper.init(this);

    }


    // İNTERSTİTİAL REKLAM YUKLEME ICIN KULLANILDI
    final void loadInterstitialAd() {
        // Uses the instance built in onCreate, so this must not run before onCreate has assigned
        // interstitialAd.
        new AdLoader(this).loadInterstitial(interstitialAd);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(d.b.a.a.h_2.a(newBase));
        b.o.a_2.a(this);
    }

    /*------------------ bottop menu sekmeleri------------------ */
    /*------------------ bottop menu sekmeleri------------------ */

    public void bottomMenuClick(View view) {
        // Bottom-bar click handler; the clicked view's id selects the branch in selectTab.
        selectTab(view.getId());
    }

    /**
     * Accepts either a bottom-bar view id or a result index from 0 to 7 that picks a
     * fortune-result fragment. The three tagged fragments are looked up first so each tab branch
     * can tell whether its fragment is already present.
     */
    public void selectTab(int tabId) {
        // fragmentleri çağır
        HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("anaSayfaFragment");
        FortuneResultsFragment fortuneResultsFragment = (FortuneResultsFragment) fragmentManager.findFragmentByTag("falSonuclariFragment");
        MessagesFragment messagesFragmentFragment = (MessagesFragment) fragmentManager.findFragmentByTag("mesajlarFragment");

        switch (tabId) {
            case R.id.tv_anasayfa :
                // If the home fragment is present and its X() returns true, only a pull-to-refresh
                // hint is shown. Otherwise a new HomeFragment is placed under the tag
                // "anaSayfaFragment", the tag this lookup and onBackPressed rely on, and tab 3
                // (home) is highlighted.
                if (homeFragment != null && homeFragment.X())
                    new MessageDialog(getApplicationContext(), this, "Yenilemek için aşağı sürükleyin.", false, 0).show();
                else {
                    HomeFragment fragment = new HomeFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.a(R.id.content_frame, fragment, "anaSayfaFragment");
                    fragmentTransaction.a();
                    highlightTab(3);
                }
                break;
            case R.id.tv_ben :
                // Opening the profile clears its badge before the activity starts; the count text
                // is reset to "0" so a later increment starts from zero.
                if (profileBadge.getVisibility() == View.VISIBLE) {
                    profileBadge.setVisibility(View.GONE);
                    profileBadge.setText("0");
                }

                Intent profilIntent = new Intent(getApplicationContext(), ProfilActivity.class);
                // The profile screen gets the logged-in member's own id and nickname, so it shows
                // this user's profile.
                profilIntent.putExtra("bakilanId", memberId);
                profilIntent.putExtra("rumuz", userData.get("kullanici"));
                startActivity(profilIntent);
                break;
            case R.id.tv_mesajlar :
                // Reads a fresh SessionManager rather than the cached userData, so an email status
                // stored since onResume is seen. Any value below 2 blocks chat; for example, after
                // a cancelled account pick the status is set to "1", which still blocks.
                String emailDurumu = new SessionManager(getApplicationContext()).getUserData().get("email_guncel");
                if (Integer.parseInt(emailDurumu) < 2) {
                    dialog = new AlertDialogHelper(this); dialog.setListener(this);
                    dialog.show("Sohbet bölümüne erişebilmeniz için e-posta adresinizi onaylamanız gereklidir." +
                                    "\nE-posta adresinizi onaylamadan sohbet bölümüne erişemezsiniz.",
                            "kapat", "onayla", "", "", 2);
                    // Makes the second dialog button start the Google account picker in
                    // onDialogButton.
                    pendingAccountPick = true;
                    // Returns before the badge and fragment code, so a blocked user keeps the
                    // message badge and the current screen.
                    return;
                }

                if (messagesBadge.getVisibility() == View.VISIBLE) {
                    messagesBadge.setVisibility(View.GONE);
                    messagesBadge.setText("0");
                }


                // Same refresh-hint rule as the home tab; a new MessagesFragment goes under tag
                // "mesajlarFragment" and tab 2 is highlighted.
                if (messagesFragmentFragment != null && messagesFragmentFragment.X())
                    new MessageDialog(getApplicationContext(), this, "Yenilemek için aşağı sürükleyin.", false, 0).show();
                else {
                    MessagesFragment fragment = new MessagesFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.a(R.id.content_frame, fragment, "mesajlarFragment");
                    fragmentTransaction.a();
                    highlightTab(2);
                }

                break;
            case R.id.tv_forum :
                String emailDurumu2 = new SessionManager(getApplicationContext()).getUserData().get("email_guncel");
                // Same email gate as chat. The else branch means ForumActivity starts only when
                // the status is 2 or higher.
                if (Integer.parseInt(emailDurumu2) < 2) {
                    dialog = new AlertDialogHelper(this); dialog.setListener(this);
                    dialog.show("Forum bölümüne erişmek için e-posta adresinizi onaylamanız gereklidir." +
                                    "\nE-posta adresinizi onaylamadan forum bölümüne erişemezsiniz.",
                            "kapat", "onayla", "", "", 2);
                    pendingAccountPick = true;
                } // end if
                else
                    startActivity(new Intent(getApplicationContext(), ForumActivity.class));
                break;
            case R.id.tv_falsonuclari :
                if (fortuneResultsFragment != null && fortuneResultsFragment.X())
                    new MessageDialog(getApplicationContext(), this, "Yenilemek için aşağı sürükleyin.", false, 0).show();
                else{
                    // The current fortuneNumbers array is passed under key "falBildSayilar". The
                    // fragment is registered as listener so it can push new numbers back through
                    // setFortuneNumbers.
                    Bundle b = new Bundle();
                    b.putStringArray("falBildSayilar", fortuneNumbers);
                    FortuneResultsFragment fragment = new FortuneResultsFragment();
                    fragment.m(b);

                    fragment.setListener(this);

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.a(R.id.content_frame, fragment, "falSonuclariFragment");
                    fragmentTransaction.a();
                    highlightTab(1);
                }
                break;
            // Indexes 0 to 7 each place one result fragment under its own tag. fortuneResultShown
            // is set so the next back press returns to the results list instead of the default
            // handling.
            case 0 :
                KahveSonucFragment kahveSonucFragment = new KahveSonucFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.content_frame, kahveSonucFragment, "kahveSonucFrag");
                fragmentTransaction.a();
                fortuneResultShown = true;


                // Runs the runnable 500 ms later on the calling thread's looper. Only cases 0, 2
                // and 4 schedule such a follow-up.
                new Handler().postDelayed(new KahveDelayRunnable(this), 500);
                break;
            case 1 :
                DKahveSonucFragment dKahveSonucFragment = new DKahveSonucFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.content_frame, dKahveSonucFragment, "dKahveSonucFrag");
                fragmentTransaction.a();
                fortuneResultShown = true;
                break;
            case 2 :
                TarotSonucFragment tarotSonucFragment = new TarotSonucFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.content_frame, tarotSonucFragment, "tarotSonucFrag");
                fragmentTransaction.a();
                fortuneResultShown = true;

                new Handler().postDelayed(new TarotDelayRunnable(this), 500);
                break;
            case 3 :
                OTarotSonucFragment oTarotSonucFragment = new OTarotSonucFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.content_frame, oTarotSonucFragment, "oTarotSonucFrag");
                fragmentTransaction.a();
                fortuneResultShown = true;
                break;
            case 4 :
                YildizSonucFragment yildizSonucFragment = new YildizSonucFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.content_frame, yildizSonucFragment, "yildizSonucFrag");
                fragmentTransaction.a();
                fortuneResultShown = true;


                new Handler().postDelayed(new YildizDelayRunnable(this), 500);
                break;
            case 5 :
                DertSonucFragment dertSonucFragment = new DertSonucFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.content_frame, dertSonucFragment, "dertSonucFrag");
                fragmentTransaction.a();
                fortuneResultShown = true;
                break;
            case 6 :
                RuyaSonucFragment ruyaSonucFragment = new RuyaSonucFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.content_frame, ruyaSonucFragment, "ruyaSonucFrag");
                fragmentTransaction.a();
                fortuneResultShown = true;
                break;
            case 7 :
                KatinaSonucFragment katinaSonucFragment = new KatinaSonucFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.content_frame, katinaSonucFragment, "katinaSonucFrag");
                fragmentTransaction.a();
                fortuneResultShown = true;
                break;
            default:
                break;
        }
    }

    /*------------------ bottop menu sekmeleri------------------ */
    /*------------------ bottop menu sekmeleri------------------ */


    public void imgBtnMoreClick(View view) {

        // Only the more button is handled; any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.img_btn_more :
                // ------------------ popup menu -----------------------
                PopupMenu popupMenu = new PopupMenu(this, view);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.more_menu, popupMenu.getMenu());
                // The listener receives both the activity and the popup, so item handling can
                // reach either one.
                popupMenu.setOnMenuItemClickListener(new MoreMenuListener(this, popupMenu));
                popupMenu.show();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Looks up the home fragment by the tag used in selectTab to decide how back is handled.
        HomeFragment homeFragment = (HomeFragment) fragmentManager
                .findFragmentByTag("anaSayfaFragment");

        if (homeFragment != null && homeFragment.X()) {
            // The first back press on home only asks for confirmation and sets exitPrompted. A
            // second back press while the flag is still set falls to the default handling.
            // Pressing the first dialog button clears the flag, so the next back press asks again.
            if (!exitPrompted) {
                exitPrompted = true;
                dialog = new AlertDialogHelper(this); dialog.setListener(this);
                dialog.show("Uygulamayı kapatmak istediğinize emin misiniz?",
                        "vazgeç", "kapat", "", "", 2);
                return;
            }
            else {
                super.onBackPressed();
                return;
            }
        }
        else if (fortuneResultShown) {
            selectTab(R.id.tv_falsonuclari);
            fortuneResultShown = false;
            return;
        }
        // When the fragment manager's d() returns false, back leads to the home tab instead of
        // leaving the activity.
        if (!getSupportFragmentManager().d())
            selectTab(R.id.tv_anasayfa);
    }


    private void requestGoogleAccount() {
        // The toast covers the delay before the picker appears.
        Toast.makeText(getApplicationContext(), "Lütfen bekleyin...", Toast.LENGTH_SHORT).show();
        // The allowed account types are limited to Google accounts. Request code 123 must match
        // the check in onActivityResult.
        Intent googlePicker = AccountPicker.newChooseAccountIntent(null, null, new String[] { "com.google" },
                false, null, null, null, null);
        try {
            startActivityForResult(googlePicker, 123); return;
        } catch (ActivityNotFoundException e) {
            dialog = new AlertDialogHelper(this);
            dialog.setListener(this);
            // Shown when no activity can handle the picker intent; no flag is set, so the dialog
            // only informs the user.
            dialog.show("Google Play Service veya Google Play uygulamalarınızın yüklü ve güncel olduğunu kontrol edip tekrar deneyiniz.",
                    "tamam", "", "", "", 1);
            return;
        }
    }

    /**
     * Tints a label's text and all its compound drawables with one colour resource.
     */
    private void usePrivateColor(TextView view, @ColorRes int colorRes) {
        // set text color.
        view.setTextColor(ContextCompat.getColor(getApplicationContext(), colorRes ));
        // set compound drawables colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up a tint list is set on the view itself.
            view.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), colorRes )));
        } else { // below API 23
            // Below API 23 each non-null drawable is mutated before filtering, so the colour
            // filter stays on this view's copy and does not spread to other users of the same
            // drawable.
            for (Drawable drawable : view.getCompoundDrawables())
                if (drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getApplicationContext(), colorRes ), PorterDuff.Mode.SRC_IN));
        }

    }

    private void applyLinkStyle(TextView view) {
        usePrivateColor(view, R.color.link_rengi);
    }



    /**
     * Clears all three tabs first, then colours one: 3 is home, 1 is fortune results, 2 is
     * messages. Any other value leaves every tab neutral.
     */
    private void highlightTab(int tabIndex) {
        resetTabColors();

        switch (tabIndex) {
            case 3 :
                applyLinkStyle(homeTab);
                break;
            case 1 :
                applyLinkStyle(fortuneTab);
                break;
            case 2 :
                applyLinkStyle(messagesTab);
                break;
        }
    }

    /**
     * Text takes the logo label's current colour and icons take gri_9, using the same API-level
     * split as usePrivateColor. The forum and ben tabs are not touched.
     */
    private void resetTabColors() {
        // set text color.
        fortuneTab.setTextColor(logoTextView.getCurrentTextColor());
        homeTab.setTextColor(logoTextView.getCurrentTextColor());
        messagesTab.setTextColor(logoTextView.getCurrentTextColor());
        // set compound drawables colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fortuneTab.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
            homeTab.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
            messagesTab.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
        } else { // below API 23
            for (Drawable drawable : fortuneTab.getCompoundDrawables())
                if (drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.gri_9), PorterDuff.Mode.SRC_IN));
            for (Drawable drawable : homeTab.getCompoundDrawables())
                if (drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.gri_9), PorterDuff.Mode.SRC_IN));
            for (Drawable drawable : messagesTab.getCompoundDrawables())
                if (drawable != null)
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.gri_9), PorterDuff.Mode.SRC_IN));
        }

    }



    public int getVersionCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Read from the installed package info for this app's own package name.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException | NullPointerException nnf)
        { return 1000; }
    }


    /**
     * Created when the activity is constructed. It is registered in onResume and unregistered in
     * onPause, so it only receives broadcasts while the activity is in the foreground.
     */
    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

    @Override
    protected void onResume() {

        // Cleared before super.onResume, so numbers from an earlier visit are discarded and the
        // fortune tab opened after a resume starts with eight "0" entries unless the listener
        // pushes new ones.
        fortuneNumbers = new String[] {"0", "0", "0", "0", "0", "0", "0", "0"};

        super.onResume();
        // bildirim alma
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));

        String cevrimici = "1";

        // Marks the member online and re-reads userData, so the log lines below show the stored
        // values.
        session.setOnlineStatus(cevrimici);
        userData = session.getUserData();

        Log.e("MAINACTIVITY", "ON RESUME - CEVRİMİÇİ : " + userData.get("cevrimici"));
        Log.e("MAINACTIVITY", "ON RESUME - EMAİL : " + userData.get("email"));

    }

    @Override
    protected void onPause() {
        super.onPause();

        String cevrimici = "0";

        // Marks the member offline when the activity leaves the foreground, mirroring onResume.
        session.setOnlineStatus(cevrimici);
        userData = session.getUserData();
        Log.e("MAINACTIVITY", "ON PAUSE - CEVRİMİÇİ : " + userData.get("cevrimici"));
        // Unregistering here pairs with the registration in onResume, so the receiver is never
        // left registered twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    //--------------------------------------------------------------------------------
    //------------------ app update işlemleri --------------------
    //--------------------------------------------------------------------------------


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_appupdate :
                // The update button hides itself once tapped. pendingStoreOpen makes the second
                // dialog button open the store page.
                appUpdateButton.setVisibility(View.GONE);
                dialog = new AlertDialogHelper(this); dialog.setListener(this);
                dialog.show("Eski bir sürüm kullanıyorsunuz.\nYeni özelliklerden faydalanmak için uygulamamızı güncelleyiniz.",
                        "daha sonra", "güncelle", "", "", 2);
                pendingStoreOpen = true;
                break;
            case R.id.img_btn_duyuru :
                // The announcement button also hides itself before Duyuru is opened.
                announcementButton.setVisibility(View.GONE);
                startActivity(new Intent(getApplicationContext(), Duyuru.class));
                break;
        } // end switch
    }

    private void openPlayStore() {
        // Tries the store app's market URI first. If no activity handles it, the catch opens the
        // same listing as a web page.
        Uri uri = Uri.parse("market://details?id=com.bratatro.apps.android");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent); return;
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.bratatro.apps.android")));
        }
    }


    //--------------------------------------------------------------------------------
    //------------------ misc işlemler -------------------------------------------------
    //--------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 is the request code used in requestGoogleAccount; results for other codes are
        // ignored.
        if (requestCode == 123) {
            switch (resultCode) {
                case Activity.RESULT_OK :
                    // The chosen account name is the email address that will be sent.
                    String selectedAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    Log.e("MAINACTIVITY", "ACCOUNT NAME : " + data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
                    // An account name that does not match the email pattern stops the update and
                    // shows a one-button dialog.
                    if (!Patterns.EMAIL_ADDRESS.matcher(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)).matches()) {
                        dialog = new AlertDialogHelper(this); dialog.setListener(this);
                        dialog.show("Bu email adresi geçersiz görünüyor.\nLütfen geçerli bir adres seçiniz.",
                                "tamam", "", "", "", 1);
                        return;
                    }
                    Log.e("MAINACTIVITY", "MAİL ADRESİ GEÇERLİ");
                    // Sends the picked address for this member; the task receives the fixed value
                    // "23" and empty strings for its other slots.
                    new EmailUpdateTask(this, "23", memberId, "", "", selectedAccount, "").send();
                    break;
                case Activity.RESULT_CANCELED :
                    // Cancelling stores status "1", which still fails the below-2 gate in
                    // selectTab, so chat and forum stay locked until the address is updated from
                    // the profile settings.
                    session.setEmailStatus("1");
                    Toast.makeText(getApplicationContext(), "Profil/Ayarlar menüsünden mail adresinizi güncelleyebilirsiniz.", Toast.LENGTH_SHORT).show();
                    break;
            } // end switch
        }
        return;
    }


    @Override
    public void setFortuneNumbers(String[] numbers) {
        // Keeps the caller's array itself, not a copy. It is used at the next fortune-tab open and
        // is discarded at the next onResume.
        this.fortuneNumbers = numbers;
    }

    /**
     * Returns a constant Turkish privacy-policy text built by string concatenation; it takes no
     * input and changes no state.
     */
    final String getPrivacyPolicy() {
        return
        // --------------- gizlilik politikasi metni ---------------
        "gizlilik politikamızı, 6698 sayılı kişisel verilerin korunması kanunu (“kvkk”) kapsamındaki gereklilikler çerçevesinde https://kahvekeyfi.example internet sitemiz ve yayınladığımız uygulamalar aracılığıyla erişirken ve kahvekeyfi’ni kullanırken sağlayacağınız kişisel verilerinizin korunması hakkında sizi aydınlatmak amacıyla oluşturduk.\n" +
        "\n" +
        "fincan fotoğraflarınızı gönderebilmeniz ve forum bölümüne fotoğraf ekleyebilmeniz için kamera ve galerinize erişim izinlerini istiyoruz. bu erişim izinleri ile bunun dışında herhangi bir işlem yapılmadığını taahhüt ediyoruz.\n" +
        "\n" +
        "istenen izinlerin detaylarına şuradan ulaşabilirsiniz : https://developer.android.com/guide/topics/permissions/overview\n" +
        "\n" +
        "kişisel verilerinizi, kvkk, 5651 sayılı internet ortamında yapılan yayınların düzenlenmesi ve bu yayınlar yoluyla işlenen suçlarla mücadele edilmesi hakkında kanun, 5846 sayılı fikir ve sanat eserleri kanunu, 5237 sayılı türk ceza kanunu başta olmak üzere ilgili diğer mevzuat kapsamındaki yükümlülüklerimizi yerine getirebilmek ve size daha iyi hizmet sunabilmek amacıyla bu gizlilik politikası ve kvkk’ya uygun olacak şekilde işliyoruz. \n" +
        "\n" +
        "verilerinizi, ölçüm ve analiz ile reklam ve hedefleme konusunda destek aldığımız yerli ve yabancı 3. kişilerle size daha iyi ve daha kişiselleştirilmiş bir hizmet sunmak için anonim olarak paylaşabiliriz.\n" +
        "\n" +
        "bu 3. kişiler ve kullandıkları verilere ilişkin bilgiler şöyledir: \n" +
        "\n" +
        "* google analytics\n" +
        "kalıcı, oturum ve 3. parti çerez türlerinin kullanılması aracılığıyla kahvekeyfi'nin trafiği izlenerek ve raporlanarak kullanıcı deneyiminin daha iyi analiz edilmesi sağlanır. \n" +
        "\n" +
        "daha fazla bilgi için: https://www.google.com/policies/privacy/\n" +
        "bu çerezlerden vazgeçmek için: https://tools.google.com/dlpage/gaoptout \n" +
        "\n" +
        "* doubleclick\n" +
        "kalıcı, oturum ve 3. parti çerez türleri kullanılarak çevrimiçi deneyiminizi iyileştirmek için internet üzerinde geçirdiğiniz zaman ve alışkanlıklarınız analiz edilerek reklamların ilgi alanlarınıza göre gösterilmesi sağlanır. \n" +
        "\n" +
        "daha fazla bilgi için: https://www.google.com/policies/privacy/\n" +
        "bu çerezlerden vazgeçmek için: https://www.google.com/settings/u/0/ads/authenticated \n" +
        "\n" +
        "* diğer reklam platformları\n" +
        "kalıcı, oturum ve 3. parti çerez türleri kullanılarak çevrimiçi deneyiminizi iyileştirmek için internet üzerinde geçirdiğiniz zaman ve alışkanlıklarınız analiz ederek reklamların ilgi alanlarınıza göre gösterilmesi sağlanır. \n" +
        "(yukarıda verilen 3. şahıslara ait linkler aracılığıyla ulaşacağınız içeriklerin güvenilirliğine ilişkin sorumluluğumuz bulunmamaktadır.)  \n" +
        "\n" +
        "kvkk’nın 11. maddesi kapsamında destek@kahvekeyfi.example adresine elektronik postayla başvurarak kişisel verilerinizin işlenip işlenmediğini öğrenme, işlenmişse buna ilişkin bilgi talep etme, işlenme amacını ve bunların amacına uygun kullanılıp kullanılmadığını öğrenme, yurt içinde veya yurt dışında kişisel verilerin aktarıldığı üçüncü kişileri bilme, kişisel verilerin eksik veya yanlış işlenmiş olması hâlinde bunların düzeltilmesini isteme, kvkk’nın 7. maddesinde öngörülen şartlar çerçevesinde kişisel verilerin silinmesini veya yok edilmesini isteme, düzeltme, silinme ve yok etme işlemlerinin, kişisel verilerin aktarıldığı üçüncü kişilere bildirilmesini isteme, işlenen verilerin münhasıran otomatik sistemler vasıtasıyla analiz edilmesi suretiyle kişinin kendisi aleyhine bir sonucun ortaya çıkmasına itiraz etme, kişisel verilerin kanuna aykırı olarak işlenmesi sebebiyle zarara uğraması hâlinde zararın giderilmesini talep etme haklarına sahipsiniz.\n" +
        "\n" +
        "kahvekeyfi'nde bulunduğunuz süre boyunca tarayıcı ve cihazınıza çerezlerin ve buna benzer unsurların yerleştirilmesi söz konusu olabilir. ayrıntılı bilgi için lütfen https://www.kahvekeyfi.example/index/cerezler adresinden çerez politikamızı ziyaret ediniz.\n" +
        "\n" +
        "gizlilik politikamızdan kaynaklanacak her türlü uyuşmazlığın çözümünde türk hukuku uygulanacak olup; ankara merkez mahkemeleri ve icra müdürlükleri yetkilidir. \n" +
        "\n" +
        "gizlilik politikamızı, size herhangi bir bildirimde bulunmaksızın güncelleyebiliriz. bu nedenle; gizlilik politikamızı belirli aralıklarla yeniden gözden geçirmenizi öneriyoruz."
        // --------------- gizlilik politikasi metni ---------------
                ;
    }


    @Override
    public void onDialogButton(int pos) {
        // pos 0 dismisses the dialog and clears all three pending flags, so any later dialog
        // starts clean. pos 1 checks the flags in a fixed order, account pick, then store, then
        // exit, and acts on the first one that is set.
        switch(pos) {
            case 0 :
                dialog.dismiss();
                if (pendingAccountPick) pendingAccountPick = false;
                exitPrompted = false; pendingStoreOpen = false; break;
            case 1 :
                if (pendingAccountPick) {
                    dialog.dismiss();
                    pendingAccountPick = false;
                    // The flag is cleared before the picker starts, so a second press cannot
                    // request the account twice.
                    requestGoogleAccount(); return;
                }
                if (pendingStoreOpen) {
                    pendingStoreOpen = false;
                    dialog.dismiss();
                    openPlayStore(); return;
                }
                // Closes the activity only when the exit confirmation is the open dialog. If no
                // flag is set, pos 1 does nothing.
                if (exitPrompted)
                    finish(); return;
        } // end switch pos
    }


}
