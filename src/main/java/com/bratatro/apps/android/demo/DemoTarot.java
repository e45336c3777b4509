/*
 * Menu screen for tarot readings with five topics, each offered as a pair of buttons: the plain
 * one opens TarotBak and the _ozel one opens OzelTarotFali. onCreate sets the layout, records a
 * screen view, routes all ten buttons to this activity's onClick, sets up the action bar with an
 * up arrow and loads a banner ad when online. onClick starts the matching screen with the topic
 * code in the extra that screen expects.
 */
package com.bratatro.apps.android.demo;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.fallar.OzelTarotFali;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.TarotBak;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class DemoTarot extends AppCompatActivity implements View.OnClickListener {
    //ActionBar
    ActionBar actionBar;
    //Buttons
    Button btn_ask, btn_ask_ozel;
    Button btn_para, btn_para_ozel;
    Button btn_kariyer, btn_kariyer_ozel;
    Button btn_psiko, btn_psiko_ozel;
    Button btn_dilek, btn_dilek_ozel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.demo_tarot_fali);

        // Google Analytics
        Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("DemoTarot");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        btn_ask = (Button) findViewById(R.id.btn_ask_acilimi);
        btn_ask_ozel = (Button) findViewById(R.id.btn_ask_ozel);
        btn_para = (Button) findViewById(R.id.btn_para_acilimi);
        btn_para_ozel = (Button) findViewById(R.id.btn_para_ozel);
        btn_kariyer = (Button) findViewById(R.id.btn_kariyer_acilimi);
        btn_kariyer_ozel = (Button) findViewById(R.id.btn_kariyer_ozel);
        btn_psiko = (Button) findViewById(R.id.btn_psiko_acilimi);
        btn_psiko_ozel = (Button) findViewById(R.id.btn_psiko_ozel);
        btn_dilek = (Button) findViewById(R.id.btn_dilek_acilimi);
        btn_dilek_ozel = (Button) findViewById(R.id.btn_dilek_ozel);

        // All ten buttons share this activity as their listener; onClick tells them apart by view
        // id.
        btn_ask.setOnClickListener(this);
        btn_ask_ozel.setOnClickListener(this);
        btn_para.setOnClickListener(this);
        btn_para_ozel.setOnClickListener(this);
        btn_kariyer.setOnClickListener(this);
        btn_kariyer_ozel.setOnClickListener(this);
        btn_psiko.setOnClickListener(this);
        btn_psiko_ozel.setOnClickListener(this);
        btn_dilek.setOnClickListener(this);
        btn_dilek_ozel.setOnClickListener(this);

        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // a theme that provides one; the up arrow is handled in onOptionsItemSelected.
        actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setTitle("Tarot Falı Baktır");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        reklamlarYukle();

    }

    @Override
    public void onClick(View v) {

        // Both intents are built on every click although only the one matching the button is
        // started; an id with no case starts nothing.
        Intent tarotNormal = new Intent(getApplicationContext(), TarotBak.class);
        Intent tarotOzel = new Intent(getApplicationContext(), OzelTarotFali.class);

        switch (v.getId()) {
            // Tip codes: love is 1, money is 2, wish is 3, psychology is 4 and career is 5. The
            // normal screen reads it as the String "tip", the special one as the int "acilim".
            case R.id.btn_ask_acilimi:
                tarotNormal.putExtra("tip", "1");
                startActivity(tarotNormal);
                break;
            case R.id.btn_ask_ozel:
                tarotOzel.putExtra("acilim", 1);
                startActivity(tarotOzel);
                break;
            case R.id.btn_para_acilimi:
                tarotNormal.putExtra("tip", "2");
                startActivity(tarotNormal);
                break;
            case R.id.btn_para_ozel:
                tarotOzel.putExtra("acilim", 2);
                startActivity(tarotOzel);
                break;
            case R.id.btn_dilek_acilimi:
                tarotNormal.putExtra("tip", "3");
                startActivity(tarotNormal);
                break;
            case R.id.btn_dilek_ozel:
                tarotOzel.putExtra("acilim", 3);
                startActivity(tarotOzel);
                break;
            case R.id.btn_psiko_acilimi:
                tarotNormal.putExtra("tip", "4");
                startActivity(tarotNormal);
                break;
            case R.id.btn_psiko_ozel:
                tarotOzel.putExtra("acilim", 4);
                startActivity(tarotOzel);
                break;
            case R.id.btn_kariyer_acilimi:
                tarotNormal.putExtra("tip", "5");
                startActivity(tarotNormal);
                break;
            case R.id.btn_kariyer_ozel:
                tarotOzel.putExtra("acilim", 5);
                startActivity(tarotOzel);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow simply finishes this activity instead of navigating to a declared
            // parent; the event is still passed to super and its result returned.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void reklamlarYukle() {
        //Çalışıp çalışmamasına göre sayfa ayarlarnıyoruz.
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        // Offline, the AdView gets no request and stays blank; nothing reloads it when the
        // connection comes back.
        if (conn) {
            // Look up the AdView as a resource and load a request.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // Devices added with addTestDevice are served test ads instead of live ones.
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

}
