/*
 * Shows posts and comments for one hashtag, passed in the launching intent's "hashtag" extra. Each
 * of two tabs puts a fragment into gundemdetay_content, built with the member id and hashtag as
 * arguments. Unlike the forum screen, showFragment builds a new fragment on every tap, even for
 * the tab already showing, and then recolours the tabs through selectTab. onCreate loads a banner,
 * sets the "#"-prefixed title, wires the close button and opens the posts tab.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bratatro.apps.android.fragments.GundemPaylasimlarFragment;
import com.bratatro.apps.android.fragments.GundemYorumlarFragment;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class GundemDetay extends AppCompatActivity {

    com.bratatro.apps.android.yardimcilar.SessionManager userSession;
    /**
     * Read once in onCreate; only "uye_id" is used.
     */
    HashMap<String, String> userPrefs;
    String uyeId;
    String hashtag;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    TextView hashtagTitle;
    TextView paylasimlarTab;
    TextView yorumlarTab;
    AdView gundemAd;

    ImageButton closeButton;

    RelativeLayout gundemContentLayout;

    /**
     * 1 highlights paylasimlar and 2 highlights yorumlar; any other value changes nothing.
     */
    private void selectTab(int tabNum, TextView tabText){
        switch (tabNum) {
            case 1:
                // The colour read here is taken from whichever tab is not currently highlighted.
                setTabTextColor(unselectedTabColor());
                highlightTab(paylasimlarTab);
                break;
            case 2:
                setTabTextColor(unselectedTabColor());
                highlightTab(yorumlarTab);
                break;
        }
    }

    /**
     * Compares against the resolved link_rengi int, so a tab counts as highlighted only on an
     * exact match. If both tabs happen to match, yorumlarTab's colour is returned.
     */
    private int unselectedTabColor() {
        int link = androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.link_rengi);
        return paylasimlarTab.getCurrentTextColor() != link ? paylasimlarTab.getCurrentTextColor() : yorumlarTab.getCurrentTextColor();
    }

    /**
     * Resets both tabs to rengi and tints their drawables gri_9, with the same API 23 split as
     * highlightTab.
     */
    private void setTabTextColor(int rengi) {
        yorumlarTab.setTextColor(rengi);
        paylasimlarTab.setTextColor(rengi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            paylasimlarTab.setCompoundDrawableTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
            yorumlarTab.setCompoundDrawableTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.gri_9)));
        } else {
            tintCompoundDrawables(paylasimlarTab, androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.gri_9));
            tintCompoundDrawables(yorumlarTab, androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.gri_9));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(d.b.a.a.h_2.a(base));
        b.o.a_2.a(this);
    }

    public void showFragment(int id){

        GundemPaylasimlarFragment gundemPaylasimlarFragment = (GundemPaylasimlarFragment) fragmentManager.findFragmentByTag("GundemPaylasimlarFragment");
        GundemYorumlarFragment gundemYorumlarFragment = (GundemYorumlarFragment) fragmentManager.findFragmentByTag("GundemYorumlarFragment");

        switch (id){
            case R.id.tv_gundemdetay_paylasimlar:
                // A new fragment is built on every tap, so tapping the active tab reloads its
                // content.
                Bundle arguments1 = new Bundle();
                arguments1.putString("uyeID",uyeId);
                arguments1.putString("hashtag",hashtag);
                gundemPaylasimlarFragment = new GundemPaylasimlarFragment();
                gundemPaylasimlarFragment.m(arguments1);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.gundemdetay_content,gundemPaylasimlarFragment, "GundemPaylasimlarFragment");
                fragmentTransaction.a();
                selectTab(1,paylasimlarTab);
                break;
            case R.id.tv_gundemdetay_yorumlar:
                Bundle arguments2 = new Bundle();
                arguments2.putString("uyeID",uyeId);
                arguments2.putString("hashtag",hashtag);
                gundemYorumlarFragment = new GundemYorumlarFragment();
                gundemYorumlarFragment.m(arguments2);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.a(R.id.gundemdetay_content,gundemYorumlarFragment, "GundemYorumlarFragment");
                fragmentTransaction.a();
                selectTab(2,yorumlarTab);
                break;
        }

    }

    public void gundemDetayBottomMenuClick(View view){

        showFragment(view.getId());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout
        setContentView(R.layout.gundem_detay);

        // ----------- Session getir -----------
        userSession = new com.bratatro.apps.android.yardimcilar.SessionManager(getApplicationContext());
        userPrefs = userSession.getUserDetails();
        uyeId = userPrefs.get("uye_id");

        // getExtras() returns null for an intent without extras, so this activity must be started
        // with the "hashtag" extra.
        hashtag = getIntent().getExtras().getString("hashtag");

        // ----------- Initialization -----------
        gundemContentLayout = (RelativeLayout) findViewById(R.id.gundemdetay_content);
        hashtagTitle = (TextView) findViewById(R.id.tv_hashtag);
        closeButton = (ImageButton) findViewById(R.id.ibtn_gundemkapat);
        yorumlarTab = (TextView) findViewById(R.id.tv_gundemdetay_yorumlar);
        paylasimlarTab = (TextView) findViewById(R.id.tv_gundemdetay_paylasimlar);
        gundemAd = (AdView) findViewById(R.id.gundemdetay_reklam);

        new AdLoader(this).loadBanner(gundemAd);

        hashtagTitle.setText("#"+hashtag);

        closeButton.setOnClickListener(new CloseClickListener(this));

        // Must be set before showFragment, which looks fragments up through it.
        fragmentManager = getSupportFragmentManager();

        showFragment(R.id.tv_gundemdetay_paylasimlar);
        // Repeats the highlight that selectTab(1) has just applied in showFragment.
        highlightTab(paylasimlarTab);

    }

    private void highlightTab(TextView selectedTab) {
        selectedTab.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.link_rengi));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            selectedTab.setCompoundDrawableTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.link_rengi)));
        }else {
            tintCompoundDrawables(selectedTab,androidx.core.content.ContextCompat.getColor(getApplicationContext(),R.color.link_rengi));
        }
    }

    /**
     * Skips empty drawable slots. mutate() keeps the colour filter from reaching other users of
     * the same drawable.
     */
    private void tintCompoundDrawables(TextView v, int color) {
        for (Drawable d : v.getCompoundDrawables()) {
            if (d != null)
                d.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

}
