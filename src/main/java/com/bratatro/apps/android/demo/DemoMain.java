/*
 * Runs the main screen: a side drawer with profile, messages, result-type entries and logout, a
 * row of bottom buttons that swap fragments into one holder, and an options menu of info dialogs,
 * sharing and an update prompt. onCreate reads the stored session, marks the user online, routes
 * every clickable view to onClick and shows the home fragment through loadSelection. Each time the
 * drawer opens, verileriGetir makes a Retrofit request whose callback hands the body to listele.
 * listele fills the badge counts, the points/credit text and the avatar, and stores the server
 * version code that onPrepareOptionsMenu uses to show or hide the update item. Closing the drawer
 * hides the badges again, and the online flag kept in SessionManager is set back to "0" in
 * onDestroy.
 */
package com.bratatro.apps.android.demo;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MsjNotManager;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.BildirimGetirInterface;
import com.bratatro.apps.android.RetroModels.BildirimGetirModel;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.falsonuclari.DertSonuc;
import com.bratatro.apps.android.falsonuclari.DetayliKahveSonuc;
import com.bratatro.apps.android.falsonuclari.KahveSonuc;
import com.bratatro.apps.android.falsonuclari.KatinaSonuc;
import com.bratatro.apps.android.falsonuclari.OTarotSonuc;
import com.bratatro.apps.android.falsonuclari.OruyaSonuc;
import com.bratatro.apps.android.falsonuclari.TarotSonuc;
import com.bratatro.apps.android.falsonuclari.YildizSonuc;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DemoMain extends AppCompatActivity implements View.OnClickListener {

    SessionManager session;
    /**
     * Set once in onCreate and read only by loadSelection, so it holds the connection state at
     * creation time and is not re-checked on later taps.
     */
    Boolean internet;

    private DrawerLayout drawerLayout;
    private LinearLayout profile_drawer;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    ImageButton btn_paylasimlar,btn_cvpbekleyen,btn_home,btn_online,btn_gunun_enleri;
    LinearLayout ly_profilim,ly_mesajlar,ly_kahve_sonuc,ly_dkahve_sonuc,ly_tarot_sonuc;
    LinearLayout ly_otarot_sonuc,ly_yildiz_sonuc,ly_dert_sonuc,ly_oruya_sonuc,ly_katina_sonuc;
    LinearLayout ly_cikis;
    TextView tv_profilim_bild,tv_mesajlar_bild,tv_kahve_bild,tv_dkahve_bild,
    tv_tarot_bild,tv_otarot_bild,tv_yildiz_bild,tv_dert_bild,tv_oruya_bild,tv_katina_bild;
    TextView tv_rumuz_yaz,puanKrediYaz;
    ImageView imgV_avatar;
    /**
     * Filled from SessionManager in onCreate; kullanici is shown as the drawer name and passed to
     * the profile screen with uye_id, and uye_id and androidKey go with each notification request.
     */
    String kullanici,uye_id,cevrimici,msjBildIstek,androidKey;

    /**
     * Server version code from the latest listele run; 0 means nothing has arrived yet, and
     * onPrepareOptionsMenu then hides the update item without asking the package manager.
     */
    int gelenVersiyon=0;

    private ActionBar actionBar;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Kept from onCreateOptionsMenu so listele can call onPrepareOptionsMenu itself once a new
     * server version is known.
     */
    Menu menu;
    MenuItem optionsMenu;

    /**
     * Holds a one-element list wrapping the last successful response body; listele reads index 0
     * of it.
     */
    private List<BildirimGetirModel> bildirimModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_main);

        // Ads run their own connectivity check, separate from the one stored in internet below.
        reklamlarYukle();

        session = new SessionManager(getApplicationContext());

        InternetControl check = new InternetControl();
        // The result is cached in internet; nothing later in this class refreshes it.
        internet = check.checkNow(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();
        kullanici = user.get("kullanici");
        uye_id = user.get("uye_id");
        cevrimici = user.get("cevrimici");
        msjBildIstek = user.get("msj_not_istek");
        // Null is tested first so equals and isEmpty are never called on null; any of the three
        // cases marks the session online ("1") and reads the stored value back.
        if (cevrimici == null || cevrimici.equals("0") || cevrimici.isEmpty()) {
            session.cevrimici("1");
            cevrimici = session.cevrimiciGetir();
            Log.e("CEVRIMICI",cevrimici);
        }
        // Sent as the first argument of every getBildirimler call made by verileriGetir.
        androidKey = getResources().getString(R.string.androidKey);
        String cihaz_id = user.get("cihaz_id");

        btn_paylasimlar = (ImageButton) findViewById(R.id.btn_paylasimlar);
        btn_cvpbekleyen = (ImageButton) findViewById(R.id.btn_cvpbekleyen);
        btn_home = (ImageButton) findViewById(R.id.btn_home);
        btn_online = (ImageButton) findViewById(R.id.btn_online);
        btn_gunun_enleri = (ImageButton) findViewById(R.id.btn_gunun_enleri);

        // All five bottom buttons and all drawer rows share the single onClick below, which
        // dispatches on the view id.
        btn_paylasimlar.setOnClickListener(this);
        btn_cvpbekleyen.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_online.setOnClickListener(this);
        btn_gunun_enleri.setOnClickListener(this);

        //butonlar x------------------------------------------------------------------

        ly_profilim = (LinearLayout) findViewById(R.id.ly_profilim);
        ly_mesajlar = (LinearLayout) findViewById(R.id.ly_mesajlar);
        ly_kahve_sonuc = (LinearLayout) findViewById(R.id.ly_kahve_sonuc);
        ly_dkahve_sonuc = (LinearLayout) findViewById(R.id.ly_dkahve_sonuc);
        ly_tarot_sonuc = (LinearLayout) findViewById(R.id.ly_tarot_sonuc);
        ly_otarot_sonuc = (LinearLayout) findViewById(R.id.ly_otarot_sonuc);
        ly_yildiz_sonuc = (LinearLayout) findViewById(R.id.ly_yildiz_sonuc);
        ly_dert_sonuc = (LinearLayout) findViewById(R.id.ly_dert_sonuc);
        ly_oruya_sonuc = (LinearLayout) findViewById(R.id.ly_oruya_sonuc);
        ly_katina_sonuc = (LinearLayout) findViewById(R.id.ly_katina_sonuc);
        ly_cikis = (LinearLayout) findViewById(R.id.ly_cikis);

        ly_profilim.setOnClickListener(this);
        ly_mesajlar.setOnClickListener(this);
        ly_kahve_sonuc.setOnClickListener(this);
        ly_dkahve_sonuc.setOnClickListener(this);
        ly_tarot_sonuc.setOnClickListener(this);
        ly_otarot_sonuc.setOnClickListener(this);
        ly_yildiz_sonuc.setOnClickListener(this);
        ly_dert_sonuc.setOnClickListener(this);
        ly_oruya_sonuc.setOnClickListener(this);
        ly_katina_sonuc.setOnClickListener(this);
        ly_cikis.setOnClickListener(this);

        tv_profilim_bild = (TextView) findViewById(R.id.tv_profilim_bild);
        tv_mesajlar_bild = (TextView) findViewById(R.id.tv_mesajlar_bild);
        tv_kahve_bild = (TextView) findViewById(R.id.tv_kahve_bild);
        tv_dkahve_bild = (TextView) findViewById(R.id.tv_dkahve_bild);
        tv_tarot_bild = (TextView) findViewById(R.id.tv_tarot_bild);
        tv_otarot_bild = (TextView) findViewById(R.id.tv_otarot_bild);
        tv_yildiz_bild = (TextView) findViewById(R.id.tv_yildiz_bild);
        tv_dert_bild = (TextView) findViewById(R.id.tv_dert_bild);
        tv_oruya_bild = (TextView) findViewById(R.id.tv_oruya_bild);
        tv_katina_bild = (TextView) findViewById(R.id.tv_katina_bild);

        //bildirimler x-----------------------------------------------------

        tv_profilim_bild.setVisibility(View.GONE);
        tv_mesajlar_bild.setVisibility(View.GONE);
        tv_kahve_bild.setVisibility(View.GONE);
        tv_dkahve_bild.setVisibility(View.GONE);
        tv_tarot_bild.setVisibility(View.GONE);
        tv_otarot_bild.setVisibility(View.GONE);
        tv_yildiz_bild.setVisibility(View.GONE);
        tv_dert_bild.setVisibility(View.GONE);
        tv_oruya_bild.setVisibility(View.GONE);
        tv_katina_bild.setVisibility(View.GONE);

        tv_rumuz_yaz = (TextView) findViewById(R.id.tv_rumuz_yaz);
        imgV_avatar = (ImageView) findViewById(R.id.iv_avatar);
        puanKrediYaz = (TextView) findViewById(R.id.tv_puanKredi_yaz);

        tv_rumuz_yaz.setText(kullanici);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        profile_drawer = (LinearLayout) findViewById(R.id.profile_drawer);

        // The drawer toggle subclass ties badge visibility to the drawer: opening fetches fresh
        // counts and closing clears them.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,R.string.openeddrawer,R.string.closeddrawer){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // Hiding every badge on close means the next open starts blank, so a count that
                // dropped to zero on the server does not stay on screen from an earlier fetch.
                tv_profilim_bild.setVisibility(View.GONE);
                tv_mesajlar_bild.setVisibility(View.GONE);
                tv_kahve_bild.setVisibility(View.GONE);
                tv_dkahve_bild.setVisibility(View.GONE);
                tv_tarot_bild.setVisibility(View.GONE);
                tv_otarot_bild.setVisibility(View.GONE);
                tv_yildiz_bild.setVisibility(View.GONE);
                tv_dert_bild.setVisibility(View.GONE);
                tv_oruya_bild.setVisibility(View.GONE);
                tv_katina_bild.setVisibility(View.GONE);

                Log.d("DRAWER CLOSE","--->>>ÇALIŞTI");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                Log.d("DRAWER OPEN","--->>>ÇALIŞTI");
                // A network request is made on every open, so the points, avatar and badges
                // reflect the server at that moment.
                verileriGetir();
            }
        };
        // Without registering the toggle as the listener, the open/close overrides above would
        // never run.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Fal Diyarı");
        fragmentManager = getSupportFragmentManager();
        // 9 is the selector for the home fragment; if there was no connection at creation time,
        // this call shows the blocking offline dialog instead.
        loadSelection(9);

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restore makes the toolbar indicator match whether the drawer is
        // actually open.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        new MenuInflater(getApplication()).inflate(R.menu.demo_menu, menu);
        // The inflated menu must contain options_menu and update_app, since onPrepareOptionsMenu
        // looks update_app up by id.
        optionsMenu = menu.findItem(R.id.options_menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem update_app_menu = menu.findItem(R.id.update_app);

        // With no server version yet the item stays hidden; otherwise checkAppVersion compares it
        // with the installed version code.
        if (gelenVersiyon == 0){
            update_app_menu.setVisible(false);
        } else {
            checkAppVersion(update_app_menu, gelenVersiyon);
        }

        // Returning true keeps the menu displayable after every prepare, including the direct call
        // from listele.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The info dialog is built for every selected item, even home, update and share; only the
        // info cases fill in its title and text and show it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.uygulama_hk);
        final TextView textView = (TextView) dialog.findViewById(R.id.tv_hakkinda_metin);
        TextView baslik = (TextView) dialog.findViewById(R.id.tv_hk_baslik);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_tamam);

        switch (id){

            case android.R.id.home:
                // The toolbar home button toggles the drawer, so it opens or closes depending on
                // the current state.
                if(drawerLayout.isDrawerOpen(profile_drawer)){
                    drawerLayout.closeDrawer(profile_drawer);
                } else {
                    drawerLayout.openDrawer(profile_drawer);
                }
                break;

            case R.id.update_app:
                AlertDialog.Builder d = new AlertDialog.Builder(DemoMain.this);
                d.setIcon(R.mipmap.ic_launcher);
                d.setTitle("Eski bir sürüm kullanıyorsunuz!");
                d.setMessage("Uygulamamızı daha verimli kullanabilmeniz için güncellemenizi tavsiye ederiz.");
                d.setPositiveButton("GÜNCELLE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store app's market scheme is tried first; if no activity can handle
                        // it, ActivityNotFoundException sends the same package id to the web store
                        // page instead.
                        Uri uri = Uri.parse("market://details?id=" + "com.bratatro.apps.android");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.bratatro.apps.android")));
                        }
                    }
                }).setNegativeButton("DAHA SONRA", null);
                d.show();
                break;

            // The five info cases below differ only in title and string resource; Linkify turns
            // any web, email or phone text in the resource into links, and the button just
            // dismisses.
            case R.id.uyg_hakkinda:
                baslik.setText("Uygulama Hakkında");
                textView.setText(R.string.uyg_hakkinda);
                Linkify.addLinks(textView, Linkify.ALL);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.kul_kos:
                // The title spans two lines via the newline; closing works the same as in the
                // other info dialogs.
                baslik.setText("Kullanım Koşulları" + "\n" + "Kabul etmek için kaydırın.");
                textView.setText(R.string.kul_kos);
                Linkify.addLinks(textView, Linkify.ALL);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.iletisim:
                baslik.setText("İletişim");
                textView.setText(R.string.iletisim);
                Linkify.addLinks(textView, Linkify.ALL);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.nasil_oderim:
                baslik.setText("Uygulama içi satın almalar");
                textView.setText(R.string.odeme_yardim);
                Linkify.addLinks(textView, Linkify.ALL);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.puan_kredi:
                baslik.setText("Açıklama");
                textView.setText(R.string.puan_kredi);
                Linkify.addLinks(textView, Linkify.ALL);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.paylas:

                // A plain-text ACTION_SEND lets the user pick any app that accepts shared text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Fal Diyarı Android Uygulamasını buradan indirebilirsin:"+
                        "\nhttps://play.google.com/store/apps/details?id=com.bratatro.apps.android");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }

        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Any tap closes the drawer first, so opening a screen from the drawer never leaves it
        // covering the new content.
        if(drawerLayout.isDrawerOpen(profile_drawer)){
            drawerLayout.closeDrawer(profile_drawer);
        }
        switch (v.getId()) {

            //PAYLAŞIMLAR TIKLANDI PARÇA-----------
            case R.id.btn_paylasimlar:
                // Bottom-bar fragments replace the holder's content and go on the back stack under
                // their own name, so Back returns to the previous fragment.
                PaylasimlarFragment paylasimlarFragment = new PaylasimlarFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentholder, paylasimlarFragment);
                fragmentTransaction.addToBackStack("paylasimlarFragment");
                fragmentTransaction.commit();
                break;

            //CEVAPBEKLEYEN TIKLANDI PARÇA-----------
            case R.id.btn_cvpbekleyen:
                CvpBekFragment cvpFragment = new CvpBekFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentholder, cvpFragment);
                fragmentTransaction.addToBackStack("cvpFragment");
                fragmentTransaction.commit();
                break;

            //ANA SAYFA TIKLANDI PARÇA-----------
            case R.id.btn_home:
                // Home goes through loadSelection(9), which replaces the holder without adding to
                // the back stack and is also subject to the offline check.
                loadSelection(9);
                break;

            //ONLINE UYELER TIKLANDI PARÇA-----------
            case R.id.btn_online:
                OnlineUyeler onlineUyeler = new OnlineUyeler();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentholder, onlineUyeler);
                fragmentTransaction.addToBackStack("onlineUyeler");
                fragmentTransaction.commit();
                break;

            //GÜNÜN ENLERİ TIKLANDI PARÇA-----------
            case R.id.btn_gunun_enleri:
                GununEnleri gununEnleri = new GununEnleri();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentholder, gununEnleri);
                fragmentTransaction.addToBackStack("gununEnleri");
                fragmentTransaction.commit();
                break;

            // Drawer rows pass their own view id to loadSelection, which uses the same id values
            // as its switch cases.
            case R.id.ly_profilim:
                loadSelection(R.id.ly_profilim);
                break;
            case R.id.ly_mesajlar:
                loadSelection(R.id.ly_mesajlar);
                break;
            case R.id.ly_kahve_sonuc:
                loadSelection(R.id.ly_kahve_sonuc);
                break;
            case R.id.ly_dkahve_sonuc:
                loadSelection(R.id.ly_dkahve_sonuc);
                break;
            case R.id.ly_tarot_sonuc:
                loadSelection(R.id.ly_tarot_sonuc);
                break;
            case R.id.ly_otarot_sonuc:
                loadSelection(R.id.ly_otarot_sonuc);
                break;
            case R.id.ly_yildiz_sonuc:
                loadSelection(R.id.ly_yildiz_sonuc);
                break;
            case R.id.ly_dert_sonuc:
                loadSelection(R.id.ly_dert_sonuc);
                break;
            case R.id.ly_oruya_sonuc:
                loadSelection(R.id.ly_oruya_sonuc);
                break;
            case R.id.ly_katina_sonuc:
                loadSelection(R.id.ly_katina_sonuc);
                break;
            case R.id.ly_cikis:
                loadSelection(R.id.ly_cikis);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it reach normal back
        // navigation.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Same online test as onCreate, but the field is set to "1" directly instead of being read
        // back from the session.
        if (cevrimici == null || cevrimici.isEmpty() || cevrimici.equals("0")){
            session.cevrimici("1");
            cevrimici = "1";
        }
        super.onResume();
        Log.d("DEMO MAIN--->>", "ON RESUME" + cevrimici);
    }

    @Override
    protected void onDestroy() {
        // Marks the user offline in the session before the activity goes away.
        session.cevrimici("0");
        cevrimici = session.cevrimiciGetir();
        // msjBildIstek must be a numeric string; when it equals 1, the message notification
        // service is started here, after the activity is gone.
        if(Integer.parseInt(msjBildIstek)==1) {
            servisAcKapat(true);
            Log.e("DEMO MAIN", "ON DESTROY ÇALIŞTI msjBildIstek = " + msjBildIstek);
        }
        Log.e("DEMO MAIN","ON DESTROY ÇALIŞTI cevrimici = "+cevrimici);
        super.onDestroy();
    }

    private void servisAcKapat(boolean b) {

        // true starts MsjNotManager only if it is not already running; false stops it only if it
        // is running, so repeated calls do nothing extra.
        if(b){
            if(! servisCalisiyormu()){
                Intent intent = new Intent(getApplicationContext(), MsjNotManager.class);
                startService(intent);
                Log.e("SERVIS", "->Servis başladı.");
            }
        }else{
            if(servisCalisiyormu()){
                Intent intent = new Intent(getApplicationContext(), MsjNotManager.class);
                stopService(intent);
                Log.e("SERVIS", "->Servis durduruldu.");
            }
        }
    }

    public boolean servisCalisiyormu(){
        boolean calisiyormu=false;
        ActivityManager am=(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every running service, and the loop matches by full class
        // name, stopping at the first match.
        for(ActivityManager.RunningServiceInfo runningService : am.getRunningServices(Integer.MAX_VALUE)){
            if(MsjNotManager.class.getName().equals(runningService.service.getClassName())){
                calisiyormu=true;
                break;
            }
        }
        return calisiyormu;
    }

    /**
     * Shows the item only when the installed version code is lower than the server's. For example,
     * installed 12 and server 13 shows it; 13 against 13 hides it.
     */
    public void checkAppVersion(MenuItem m, int gelenVer){

        if(getAppVersion()< gelenVer)
            m.setVisible(true);
        else
            m.setVisible(false);
    }

    public int getAppVersion () {

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The installed versionCode is what checkAppVersion compares against the server value.
        int verCode = pInfo.versionCode;
        Log.e("APP VERSION","->"+verCode);

        return verCode;
    }

    private void loadSelection(int i) {

        // When offline, the dialog cannot be cancelled and its only button finishes the activity,
        // so every selection is blocked until a restart with a connection.
        if(!internet) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(DemoMain.this);
            alertDialog.setTitle("İnternete bağlı değilsiniz!");
            alertDialog.setMessage("İnternete bağlı olmadan nornerix uygulamasını kullanamazsınız.\nLütfen wifi veya mobil verinizi aktif ediniz.");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialog.show();

        } else {

            Log.d("DEMO MAIN--->>", "LOAD SELECTION");

            Intent kahve, dKahve, tarot, oTarot, yildiz, dert, ruya, katina, profil;
            // 9 is the only case not keyed by a view id, and it is the only fragment case here
            // that skips the back stack, so home acts as the root.
            switch (i) {
                case 9:
                    DemoHome demoHome = new DemoHome();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentholder, demoHome);
                    fragmentTransaction.commit();
                    break;
                case R.id.ly_profilim:
                    // The profile screen receives the nickname and member id from the session as
                    // the extras rumuz and uye_id.
                    profil = new Intent(getApplicationContext(), ProfilDetay.class);
                    profil.putExtra("rumuz", kullanici);
                    profil.putExtra("uye_id", uye_id);
                    startActivity(profil);
                    break;
                case R.id.ly_mesajlar:
                    DemoMsj demoMsj = new DemoMsj();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentholder, demoMsj);
                    // Messages are pushed onto the back stack, so Back returns to the previous
                    // fragment.
                    fragmentTransaction.addToBackStack("demoMsj");
                    fragmentTransaction.commit();
                    break;
                case R.id.ly_kahve_sonuc:
                    // Each result row opens its own activity with no extras.
                    kahve = new Intent(getApplicationContext(), KahveSonuc.class);
                    startActivity(kahve);
                    break;
                case R.id.ly_dkahve_sonuc:
                    dKahve = new Intent(getApplicationContext(), DetayliKahveSonuc.class);
                    startActivity(dKahve);
                    break;
                case R.id.ly_tarot_sonuc:
                    tarot = new Intent(getApplicationContext(), TarotSonuc.class);
                    startActivity(tarot);
                    break;
                case R.id.ly_otarot_sonuc:
                    oTarot = new Intent(getApplicationContext(), OTarotSonuc.class);
                    startActivity(oTarot);
                    break;
                case R.id.ly_yildiz_sonuc:
                    yildiz = new Intent(getApplicationContext(), YildizSonuc.class);
                    startActivity(yildiz);
                    break;
                case R.id.ly_dert_sonuc:
                    dert = new Intent(getApplicationContext(), DertSonuc.class);
                    startActivity(dert);
                    break;
                case R.id.ly_oruya_sonuc:
                    ruya = new Intent(getApplicationContext(), OruyaSonuc.class);
                    startActivity(ruya);
                    break;
                case R.id.ly_katina_sonuc:
                    katina = new Intent(getApplicationContext(), KatinaSonuc.class);
                    startActivity(katina);
                    break;
                case R.id.ly_cikis:

                    AlertDialog.Builder cikisDialog = new AlertDialog.Builder(DemoMain.this);
                    cikisDialog.setTitle("Emin misiniz?");
                    cikisDialog.setMessage("Çıkış yapmak istediğinize emin misiniz?");
                    // Logout is wired to the negative button and cancel to the positive one; both
                    // the app session and the Facebook login are cleared.
                    cikisDialog.setNegativeButton("ÇIKIŞ YAP", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            session.logoutUser();
                            LoginManager.getInstance().logOut();
                        }
                    }).setPositiveButton("VAZGEÇ", null);
                    cikisDialog.show();
                    // The drawer is closed at once while the confirmation dialog is still showing.
                    drawerLayout.closeDrawer(profile_drawer);
                    break;
            }
        }
    }

    private void reklamlarYukle(){

        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        // The ad is requested only when a connection is present; offline, the AdView stays without
        // an ad.
        if (conn) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // Each listed id is registered as a test device for this request before it is built.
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

    private void verileriGetir() {
        BildirimGetirInterface retroInterface = RetroClient.getClient().create(BildirimGetirInterface.class);
        // The request carries the app key from resources and the member id from the session; the
        // response is delivered asynchronously to the callback below.
        Call<BildirimGetirModel> call = retroInterface.getBildirimler(androidKey,uye_id);
        call.enqueue(new Callback<BildirimGetirModel>() {
            @Override
            public void onResponse(Call<BildirimGetirModel> call, Response<BildirimGetirModel> response) {

                // Only an HTTP success with a non-null body goes on to listele; any other response
                // shows a non-cancellable info dialog that has just an OK button.
                if (response.isSuccessful() && response.body() !=null){
                    // Arrays.asList wraps the single body object, so index 0 is always that body.
                    bildirimModelList = Arrays.asList(response.body());
                    // The number of entries in getSonucGel becomes the loop bound in listele.
                    listele(bildirimModelList.get(0).getSonucGel().size());
                }
                else{
                    AlertDialog.Builder ad = new AlertDialog.Builder(DemoMain.this);
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Puan kredi bilgileriniz ve bildirimleriniz getirilirken bir aksaklık oldu.\nLütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }
            @Override
            public void onFailure(Call<BildirimGetirModel> call, Throwable t) {
                // Network or parsing failures only show a long toast; the badges and text stay as
                // they were.
                Toast.makeText(getApplicationContext(), "Sunucu ile bağlantıda bir problem oluştu.\nLütfen daha sonra deneyin.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void listele(int uzunluk){
        String sonuc = "0",puanKrediBilgisi = "",avatar_url = "",
                kahve="0",dkahve="0",tarot = "0",otarot = "0",yildiz = "0",
                dert = "0",ruya = "0",mesaj = "0",diger = "0",katina = "0",
                app_version = "0";

        // Each pass overwrites every variable, so only the last entry counts: with three entries
        // the values of index 2 are used, and with zero entries all counts stay "0" and the text
        // fields stay empty.
        for (int i = 0; i < uzunluk; i ++){
            sonuc = bildirimModelList.get(0).getSonucGel().get(i).getSonuc();
            puanKrediBilgisi = bildirimModelList.get(0).getSonucGel().get(i).getPuanKredi();
            avatar_url = bildirimModelList.get(0).getSonucGel().get(i).getAvatarUrl();
            kahve = bildirimModelList.get(0).getSonucGel().get(i).getKahve();
            dkahve = bildirimModelList.get(0).getSonucGel().get(i).getDKahve();
            tarot = bildirimModelList.get(0).getSonucGel().get(i).getTarot();
            otarot = bildirimModelList.get(0).getSonucGel().get(i).getOTarot();
            yildiz = bildirimModelList.get(0).getSonucGel().get(i).getYildiz();
            dert = bildirimModelList.get(0).getSonucGel().get(i).getDert();
            ruya = bildirimModelList.get(0).getSonucGel().get(i).getRuya();
            mesaj = bildirimModelList.get(0).getSonucGel().get(i).getMesaj();
            diger = bildirimModelList.get(0).getSonucGel().get(i).getDiger();
            katina = bildirimModelList.get(0).getSonucGel().get(i).getKatina();
            app_version = bildirimModelList.get(0).getSonucGel().get(i).getAppVersion();
        }
        // The version must be a numeric string; with no entries it is "0", which keeps the update
        // item hidden.
        gelenVersiyon = Integer.parseInt(app_version);

        // Calls the prepare method directly on the stored menu so the update item reflects the new
        // version without waiting for the menu to be reopened.
        onPrepareOptionsMenu(menu);

        Log.e("APP VERSION","->async ÇALIŞTI gelenVersiyon = "+app_version+"");

        // A non-zero sonuc means a valid account state; for example, sonuc "1" fills the drawer,
        // while "0" (including the empty-response case) takes the warning path below.
        if(Integer.parseInt(sonuc)!=0) {

            puanKrediYaz.setText(puanKrediBilgisi);
            // Ion loads the avatar URL into the view and shows the bos drawable while loading and
            // on error.
            Ion.with(imgV_avatar)
                    .placeholder(R.drawable.bos)
                    .error(R.drawable.bos)
                    .load("" + avatar_url + "");

            //bildirimler x------------------------------------------------------------------

            if (Integer.parseInt(diger) > 0) {
                tv_profilim_bild.setVisibility(View.VISIBLE);
                tv_profilim_bild.setText(diger);
            }
            if (Integer.parseInt(mesaj) > 0) {
                tv_mesajlar_bild.setVisibility(View.VISIBLE);
                tv_mesajlar_bild.setText(mesaj);
            }
            if (Integer.parseInt(kahve) > 0) {
                tv_kahve_bild.setVisibility(View.VISIBLE);
                tv_kahve_bild.setText(kahve);
            }
            if (Integer.parseInt(dkahve) > 0) {
                tv_dkahve_bild.setVisibility(View.VISIBLE);
                tv_dkahve_bild.setText(dkahve);
            }
            if (Integer.parseInt(tarot) > 0) {
                tv_tarot_bild.setVisibility(View.VISIBLE);
                tv_tarot_bild.setText(tarot);
            }
            if (Integer.parseInt(otarot) > 0) {
                tv_otarot_bild.setVisibility(View.VISIBLE);
                tv_otarot_bild.setText(otarot);
            }
            if (Integer.parseInt(yildiz) > 0) {
                tv_yildiz_bild.setVisibility(View.VISIBLE);
                tv_yildiz_bild.setText(yildiz);
            }
            if (Integer.parseInt(dert) > 0) {
                tv_dert_bild.setVisibility(View.VISIBLE);
                tv_dert_bild.setText(dert);
            }
            if (Integer.parseInt(ruya) > 0) {
                tv_oruya_bild.setVisibility(View.VISIBLE);
                tv_oruya_bild.setText(ruya);
            }
            if (Integer.parseInt(katina) > 0) {
                tv_katina_bild.setVisibility(View.VISIBLE);
                tv_katina_bild.setText(katina);
            }

        }
        else{

            AlertDialog.Builder alert = new AlertDialog.Builder(DemoMain.this);
            alert.setTitle("Uyarı");
            alert.setCancelable(false);
            alert.setMessage(puanKrediBilgisi);
            alert.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    session.logoutUser();
                    LoginManager.getInstance().logOut();
                }
            });
            alert.show();
        }
    }
}
