/*
 * Home-screen fragment whose seven buttons share one click handler that opens the matching fortune
 * activity. onCreateView registers the fragment as listener for each id in a fixed array. onClick
 * then maps the clicked view's id to an Intent and starts it.
 */
package com.bratatro.apps.android.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bratatro.apps.android.OzelRuya;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.Yildizname;
import com.bratatro.apps.android.fallar.DertDanis;
import com.bratatro.apps.android.fallar.DetayliKahve;
import com.bratatro.apps.android.fallar.FotoluKahve;

//Ana sayfa: her fal türünün sipariş ekranına bir giriş.
public class DemoHome extends Fragment implements View.OnClickListener {

    public DemoHome() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.demo_home, container, false);
        // Each id must exist in demo_home. Otherwise findViewById returns null and
        // setOnClickListener throws.
        int[] girisler = {R.id.btn_kahve_fali, R.id.btn_detayli_kahve, R.id.btn_tarot_fali, R.id.btn_katina_fali,
                R.id.btn_yildizname, R.id.btn_ruya_yorumu, R.id.btn_dert_danis};
        for (int id : girisler) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Intent git;
        // The switch decides only which activity class to start. Only the star-reading entry adds
        // an extra.
        switch (v.getId()) {
            case R.id.btn_kahve_fali:
                git = new Intent(getContext(), FotoluKahve.class);
                break;
            case R.id.btn_detayli_kahve:
                git = new Intent(getContext(), DetayliKahve.class);
                break;
            case R.id.btn_tarot_fali:
                git = new Intent(getContext(), DemoTarot.class);
                break;
            case R.id.btn_katina_fali:
                git = new Intent(getContext(), KatinaFali.class);
                break;
            case R.id.btn_yildizname:
                git = new Intent(getContext(), Yildizname.class);
                // The member id comes from the stored session and is sent as the uyeid extra. No
                // other entry passes it.
                git.putExtra("uyeid", new SessionManager(getContext()).getUserDetails().get(SessionManager.KEY_ID));
                break;
            case R.id.btn_ruya_yorumu:
                git = new Intent(getContext(), OzelRuya.class);
                break;
            // btn_dert_danis is the only registered id without its own case, so it lands here. A
            // new button added to the array without a case would also open DertDanis.
            default:
                git = new Intent(getContext(), DertDanis.class);
                break;
        }
        startActivity(git);
    }
}
