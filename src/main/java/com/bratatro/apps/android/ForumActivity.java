/*
 * Hosts the forum screens: each bottom tab shows its fragment in rl_forum_content, and tapping a
 * tab that is already showing scrolls its list to the top instead. showFragment does the
 * dispatching by view id, and the click handlers, onCreate and onBackPressed all route through it.
 * Tab colours are set in two steps: setTabTextColor resets all four tabs, then highlightTab paints
 * the chosen one. Two pending flags, set when the online-members or "enler" tab opens, make the
 * next back press call AdLoader.showAd. onResume and onPause register and unregister the
 * notification receiver and set the stored online status to "1" or "0".
 */
package com.bratatro.apps.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratatro.apps.android.fragments.CvpBekleyenFragment;
import com.bratatro.apps.android.fragments.GundemFragment;
import com.bratatro.apps.android.fragments.GununEnleriFragment;
import com.bratatro.apps.android.fragments.OnlineUyelerFragment;
import com.bratatro.apps.android.fragments.PaylasimlarFragment;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.MessageDialog;
import com.bratatro.apps.android.yardimcilar.SessionManager;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class ForumActivity extends AppCompatActivity {

    /**
     * Badge on the profile button; forumUserBtnClick hides it and resets its text.
     */
    TextView profilBildBadge;

    com.bratatro.apps.android.yardimcilar.SessionManager userSession;

    private FragmentManager fragmentManager;
    /**
     * Replaced with a fresh beginTransaction() in every branch that adds a fragment, so no
     * transaction is reused.
     */
    private FragmentTransaction fragmentTransaction;

    HashMap<String, String> userPrefs;

    /**
     * Read from the session in onCreate. Passed to every fragment as "uyeID" and to ProfilActivity
     * as "bakilanId".
     */
    String uyeId;
    /**
     * Passed only to PaylasimlarFragment, as "anaEkranSira".
     */
    String anaEkranSira;

    TextView paylasimlarTab;
    TextView cvpBekleyenTab;
    TextView onlineUyelerTab;
    TextView enlerTab;
    TextView yeniPaylasimTab;

    AdView forumAd;
    /**
     * Built once in onCreate by prepareAd and passed to every showAd call in this class.
     */
    com.google.android.gms.ads.h_2 adRequest;

    Button gundemButton;

    /**
     * Set when the online-members tab is newly created, and cleared by the next back press after
     * it calls showAd. If both flags are true, one back press clears only this one.
     */
    Boolean paylasimlarPending = false;
    Boolean yorumlarPending = false;
    ImageButton userButton;
    /**
     * Local broadcast receiver, live only between onResume and onPause.
     */
    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

    /**
     * tabNum 1 to 4 selects paylasimlar, cvpBekleyen, onlineUyeler or enler; any other value
     * changes nothing. Only tab 1 shows gundemButton; the other three hide it.
     */
    private void selectTab(int tabNum, TextView tabText){
        switch (tabNum){
            case 1:
                // yeniPaylasimTab is never passed to highlightTab, so its current text colour
                // serves as the neutral colour for the four tabs.
                setTabTextColor(yeniPaylasimTab.getCurrentTextColor());
                highlightTab(paylasimlarTab);
                gundemButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                setTabTextColor(yeniPaylasimTab.getCurrentTextColor());
                highlightTab(cvpBekleyenTab);
                gundemButton.setVisibility(View.GONE);
                break;
            case 3:
                setTabTextColor(yeniPaylasimTab.getCurrentTextColor());
                highlightTab(onlineUyelerTab);
                gundemButton.setVisibility(View.GONE);
                break;
            case 4:
                setTabTextColor(yeniPaylasimTab.getCurrentTextColor());
                highlightTab(enlerTab);
                gundemButton.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Sets the text of all four tabs to rengi and tints their drawables gri_9. Call it before
     * highlightTab, or the reset would overwrite the highlight. API 23+ uses a tint list; older
     * versions fall back to colour filters.
     */
    private void setTabTextColor(int rengi){
        paylasimlarTab.setTextColor(rengi);
        cvpBekleyenTab.setTextColor(rengi);
        onlineUyelerTab.setTextColor(rengi);
        enlerTab.setTextColor(rengi);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            paylasimlarTab.setCompoundDrawableTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.gri_9)));
            cvpBekleyenTab.setCompoundDrawableTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.gri_9)));
            onlineUyelerTab.setCompoundDrawableTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.gri_9)));
            enlerTab.setCompoundDrawableTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.gri_9)));
        }else {
            tintCompoundDrawables(paylasimlarTab,androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.gri_9));
            tintCompoundDrawables(cvpBekleyenTab,androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.gri_9));
            tintCompoundDrawables(onlineUyelerTab,androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.gri_9));
            tintCompoundDrawables(enlerTab,androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.gri_9));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(d.b.a.a.h_2.a(base));
        b.o.a_2.a(this);
    }

    /**
     * Its signature fits an XML onClick handler; the clicked view's id picks the showFragment
     * case.
     */
    public void forumBottomMenuClick(View view){

        showFragment(view.getId());

    }

    public void forumUserBtnClick(View view){
        // ----------- Profil fotoğrafı badge ayarı başı -----------
        if(profilBildBadge.getVisibility() == View.VISIBLE) {
            profilBildBadge.setVisibility(View.GONE);
            profilBildBadge.setText("0");
        }
// ----------- Profil fotoğrafı badge ayarı sonu -----------

        showFragment(view.getId());
    }

    /**
     * Looks up the five fragments by the same tag strings they are created with. A null lookup
     * means that tab has not been shown yet; ids without a case do nothing.
     */
    public void showFragment(int id){

        PaylasimlarFragment paylasimlarFragment = (PaylasimlarFragment) fragmentManager.findFragmentByTag("paylasimlarFragment");
        CvpBekleyenFragment cvpBekleyenFragment = (CvpBekleyenFragment) fragmentManager.findFragmentByTag("cvpBekleyenFragment");
        OnlineUyelerFragment onlineUyelerFragment = (OnlineUyelerFragment) fragmentManager.findFragmentByTag("onlineUyelerFragment");
        GununEnleriFragment gununEnleriFragment = (GununEnleriFragment) fragmentManager.findFragmentByTag("gununEnleriFragment");
        GundemFragment gundemFragment = (GundemFragment) fragmentManager.findFragmentByTag("gundemFragment");

        switch (id){
            case R.id.tv_yeni_paylasim:
                Intent intent = new Intent(getApplicationContext(), YorumPaylasimForm.class);
                intent.putExtra("nerdenGeldi", 0);
                startActivity(intent);
                break;
            case R.id.img_btn_user_forum:
                Intent intent1 = new Intent(getApplicationContext(), ProfilActivity.class);
                // Opens the profile of the signed-in user: the viewed id is the user's own uyeId,
                // and the nickname comes from the session's "kullanici" entry.
                intent1.putExtra("bakilanId",uyeId);
                intent1.putExtra("rumuz",userPrefs.get("kullanici"));
                startActivity(intent1);
                break;
            case R.id.tv_paylasimlar:
                // A new fragment is built when none has this tag or X() is false for the one
                // found. Otherwise the tab is already up, so the tap scrolls to the top and shows
                // an ad.
                if(paylasimlarFragment == null || !paylasimlarFragment.X()){
                    Bundle arguments = new Bundle();
                    arguments.putString("uyeID",uyeId);
                    arguments.putString("anaEkranSira",anaEkranSira);
                    paylasimlarFragment = new PaylasimlarFragment();
                    paylasimlarFragment.m(arguments);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.a(R.id.rl_forum_content,paylasimlarFragment, "paylasimlarFragment");
                    fragmentTransaction.a();
                    selectTab(1,paylasimlarTab);
                }
                else{
                    ListView paylasimlarListem = (ListView) findViewById(R.id.paylasimlar_listview);
                    // findViewById returns null when that list is not in the current view
                    // hierarchy, hence the guard.
                    if(paylasimlarListem != null) paylasimlarListem.setSelection(0);

                    new AdLoader(this).showAd(adRequest);
                }
                break;
            case R.id.btn_gundem:
                // Unlike the tabs, gundem always gets a new fragment. selectTab is not called, so
                // the tab highlight is left as it was.
                gundemFragment = new GundemFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.rl_forum_content,gundemFragment, "gundemFragment");
                fragmentTransaction.a();
                gundemButton.setVisibility(View.GONE);
                break;
            case R.id.tv_cvp_bekleyen:
                if(cvpBekleyenFragment == null || !cvpBekleyenFragment.X()){
                    Bundle arguments = new Bundle();
                    arguments.putString("uyeID",uyeId);
                    cvpBekleyenFragment = new CvpBekleyenFragment();
                    cvpBekleyenFragment.m(arguments);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.a(R.id.rl_forum_content,cvpBekleyenFragment, "cvpBekleyenFragment");
                    fragmentTransaction.a();
                    selectTab(2,cvpBekleyenTab);
                }
                else{
                    ListView cvpBekleyenListem = (ListView) findViewById(R.id.cvp_bekleyen_listview);
                    // The adapter is needed for getCount below. For example, 59 rows scroll
                    // smoothly, while 60 or more jump straight to row 0.
                    if(cvpBekleyenListem != null && cvpBekleyenListem.getAdapter() != null) {
                        // Kısa listede yumuşak kaydır, uzun listede doğrudan başa atla
                        if(cvpBekleyenListem.getAdapter().getCount() < 60) {
                            cvpBekleyenListem.smoothScrollToPosition(0);
                        }
                        else{
                            cvpBekleyenListem.setSelection(0);
                        }
                    }
                }
                break;
            case R.id.tv_online_uyeler:
                if(onlineUyelerFragment == null || !onlineUyelerFragment.X()){
                    Bundle arguments = new Bundle();
                    arguments.putString("uyeID",uyeId);
                    onlineUyelerFragment = new OnlineUyelerFragment();
                    onlineUyelerFragment.m(arguments);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.a(R.id.rl_forum_content,onlineUyelerFragment, "onlineUyelerFragment");
                    fragmentTransaction.a();
                    selectTab(3,onlineUyelerTab);
                    // Makes the next back press call showAd before returning to paylasimlar.
                    paylasimlarPending = true;
                }
                else{
                    ListView onlineListem = (ListView) findViewById(R.id.onlinelist_listview);
                    onlineListem.setSelection(0);
                }
                break;
            case R.id.tv_enler:
                if(gununEnleriFragment == null || !gununEnleriFragment.X()){
                    Bundle arguments = new Bundle();
                    arguments.putString("uyeID",uyeId);
                    gununEnleriFragment = new GununEnleriFragment();
                    gununEnleriFragment.m(arguments);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.a(R.id.rl_forum_content,gununEnleriFragment, "gununEnleriFragment");
                    fragmentTransaction.a();
                    selectTab(4,enlerTab);
                    // Makes the next back press call showAd, unless paylasimlarPending is also set
                    // and is consumed first.
                    yorumlarPending = true;
                }
                else{
                    // Tapping the enler tab again shows a hint to pull down to refresh, instead of
                    // rebuilding the tab.
                    new MessageDialog(getApplicationContext(),this,"Yenilemek için aşağı sürükleyin.",false,0).show();
                }
                break;
        }

    }

    /**
     * Back leaves the activity only through super.onBackPressed in the paylasimlar branch. From
     * any other state it returns to the paylasimlar tab through showFragment.
     */
    @Override
    public void onBackPressed() {
        PaylasimlarFragment paylasimlarFragment = (PaylasimlarFragment) fragmentManager.findFragmentByTag("paylasimlarFragment");
        if(paylasimlarFragment != null && paylasimlarFragment.X()) {
            // Sıralama kutusu açıksa yani
            RelativeLayout sirala_menu_kapsa = (RelativeLayout) findViewById(R.id.rl_siralama_menu_kapsa);
            // The first back press closes an open sort menu; only a second press with the menu
            // hidden goes to the default back handling.
            if (sirala_menu_kapsa.getVisibility() == View.VISIBLE) paylasimlarFragment.hideSortMenu(sirala_menu_kapsa);
            else super.onBackPressed();
        }
        else{
            if(paylasimlarPending){
                new AdLoader(this).showAd(adRequest);
                paylasimlarPending = false;
            }
            else if(yorumlarPending){
                new AdLoader(this).showAd(adRequest);
                yorumlarPending = false;
            }
            showFragment(R.id.tv_paylasimlar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout
        setContentView(R.layout.forum);

        // ----------- Session getir -----------
        Log.e("FORUMACTIVITY","ON CREATE");
        // The session is read once, so uyeId and anaEkranSira stay fixed for the life of this
        // activity.
        userSession = new SessionManager(getApplicationContext());
        userPrefs = userSession.getUserDetails();
        uyeId = userPrefs.get("uye_id");
        anaEkranSira = userPrefs.get("anaekran_siralama");

        // ----------- Initialization -----------
        userButton = (ImageButton) findViewById(R.id.img_btn_user_forum);
        forumAd = (AdView) findViewById(R.id.rl_forum_reklam);
        paylasimlarTab = (TextView) findViewById(R.id.tv_paylasimlar);
        cvpBekleyenTab = (TextView) findViewById(R.id.tv_cvp_bekleyen);
        onlineUyelerTab = (TextView) findViewById(R.id.tv_online_uyeler);
        enlerTab = (TextView) findViewById(R.id.tv_enler);
        yeniPaylasimTab = (TextView) findViewById(R.id.tv_yeni_paylasim);
        profilBildBadge = (TextView) findViewById (R.id.tv_profil_bild_forum);
        gundemButton = (Button) findViewById(R.id.btn_gundem);

        // The banner and the ad request each use their own AdLoader instance.
        new AdLoader(this).loadBanner(forumAd);
        adRequest = new AdLoader(this).prepareAd();

        // Must be assigned before showFragment, which calls findFragmentByTag on it.
        fragmentManager = getSupportFragmentManager();

        showFragment(R.id.tv_paylasimlar);
        // showFragment calls selectTab only when it creates the fragment. This call highlights
        // paylasimlar even when it takes the existing-fragment branch.
        highlightTab(paylasimlarTab);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // ----------- Çevrimiçilik durumu BAŞLANGIÇ -----------

        userSession.setOnlineStatus("0");
        // Re-reads the details after setOnlineStatus, so the log shows the stored "cevrimici"
        // value rather than a stale map.
        userPrefs = userSession.getUserDetails();
        Log.e("FORUMACTIVITY","ON PAUSE- CEVRİMİÇİ : "+userPrefs.get("cevrimici"));

// ----------- Çevrimiçilik durumu SON -----------

        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so notifications reach the activity only
        // while it is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));

        // ----------- Çevrimiçilik durumu BAŞLANGIÇ -----------
        userSession.setOnlineStatus("1");
        // Refreshes userPrefs after the status change, as onPause does.
        userPrefs = userSession.getUserDetails();
        Log.e("FORUMACTIVITY","ON RESUME- CEVRİMİÇİ : "+userPrefs.get("cevrimici"));
// ----------- Çevrimiçilik durumu SON -----------
    }


    /**
     * Uses link_rengi for both the text and the drawable tint. The tint goes through the same API
     * 23 split as setTabTextColor.
     */
    private void highlightTab(TextView selectedTab) {
        selectedTab.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.link_rengi));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            selectedTab.setCompoundDrawableTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.link_rengi)));
        }else {
            tintCompoundDrawables(selectedTab,androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.link_rengi));
        }
    }

    /**
     * getCompoundDrawables gives four slots (start, top, end, bottom), and empty slots are null.
     * mutate() keeps the filter from reaching other views that share the drawable's state. SRC_IN
     * keeps the icon's shape and replaces its colour.
     */
    private void tintCompoundDrawables(TextView v, int color) {
        for (Drawable d : v.getCompoundDrawables()) {
            if (d != null)
                d.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

}
