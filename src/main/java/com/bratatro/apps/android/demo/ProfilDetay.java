/*
 * Activity for the member's own profile. It titles the action bar with the rumuz extra, places
 * ProfilAna in fragmentprofil on first creation only, and passes permission results to whatever
 * page is shown there. The up arrow acts as back.
 */
package com.bratatro.apps.android.demo;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bratatro.apps.android.R;
import com.bratatro.apps.android.profilfragment.ProfilAna;

//Üyenin kendi profili: ProfilAna ve açtığı sayfalar fragmentprofil alanında gösterilir.
public class ProfilDetay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profil_detay);
        // The starting Intent must carry extras. Otherwise gelen is null and getString throws.
        Bundle gelen = getIntent().getExtras();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profilim : " + gelen.getString("rumuz"));
        // On recreation the fragment manager restores the shown page. Replacing it then would swap
        // it for a fresh ProfilAna.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentprofil, new ProfilAna()).commit();
        }
    }

    //ProfilAna izni aktivite üzerinden ister; sonucu gösterilen sayfaya iletilir.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Looks up whichever page occupies fragmentprofil now, which may be a page ProfilAna
        // opened rather than ProfilAna itself.
        Fragment gosterilen = getSupportFragmentManager().findFragmentById(R.id.fragmentprofil);
        if (gosterilen != null) {
            gosterilen.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow does the same as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
