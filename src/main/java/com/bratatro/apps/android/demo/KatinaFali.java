/*
 * Katina entry activity: it sets its layout, records a screen view, routes clicks from the two
 * reading buttons and the info text through one listener, adds up navigation to the action bar and
 * loads a banner ad only when a connection is present.
 */
package com.bratatro.apps.android.demo;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Entry screen for the Katina love reading. Two buttons open fallar.KatinaFali with different "acilim"
 * codes, and the info text opens an explanation dialog.
 */
public class KatinaFali extends AppCompatActivity implements View.OnClickListener {

    //ActionBar
    ActionBar actionBar;
    //Layout
    Button btn_kelt, btn_imp;
    TextView tv_katina_bilgi;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.katina_fali);

        // Google Analytics
        Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        // The screen view is recorded as "Demo Main", not under this class's name.
        t.setScreenName("Demo Main");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        btn_kelt = (Button) findViewById(R.id.btn_kelt);
        btn_imp = (Button) findViewById(R.id.btn_imp);
        tv_katina_bilgi = (TextView) findViewById(R.id.tv_katina_bilgi);

        btn_kelt.setOnClickListener(this);
        btn_imp.setOnClickListener(this);
        tv_katina_bilgi.setOnClickListener(this);
        //actionBar
        actionBar=getSupportActionBar();
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setTitle("Katina Aşk Falı Baktır");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        reklamlarYukle();
    }

    @Override
    public void onClick(View v) {

        // The class is fully qualified because it shares its simple name with this activity; a
        // plain KatinaFali.class would reopen this screen. The intent is built on every click,
        // including the info text where it is not used.
        Intent katinaBaktir=new Intent(getApplicationContext(),com.bratatro.apps.android.fallar.KatinaFali.class);

        switch (v.getId()){
            // The builder takes KatinaFali.this, the activity, because an AppCompat dialog needs a
            // themed activity context; cancelable is left at its default, so the back key also
            // closes it.
            case R.id.tv_katina_bilgi:
                //Bilgiler
                AlertDialog.Builder ads=new AlertDialog.Builder(KatinaFali.this);
                ads.setIcon(R.drawable.ic_kalp40);
                ads.setTitle("Katina Aşk Falı");
                ads.setMessage(R.string.katina_bilgi);
                ads.setPositiveButton("TAMAM", null);
                ads.show();

                break;
            case R.id.btn_kelt:
                // Acilim 1 is for btn_kelt and 2 is for btn_imp. fallar.KatinaFali reads "acilim" to tell
                // the two apart.
                katinaBaktir.putExtra("acilim", 1);
                startActivity(katinaBaktir);
                break;

            case R.id.btn_imp:
                katinaBaktir.putExtra("acilim", 2);
                startActivity(katinaBaktir);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow finishes this activity; the event still goes to super.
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
        // Offline, the AdView gets no request and stays blank until the activity is created again.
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
