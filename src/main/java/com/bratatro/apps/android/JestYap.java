/*
 * Activity that sends a gesture from the logged-in member to the member whose id arrives in the
 * uye_id extra. Taps on the six gesture images set jestTip, and the send button calls jestGonder.
 * The Retrofit callback re-enables the button and either finishes the screen or lets the user try
 * again.
 */
package com.bratatro.apps.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bratatro.apps.android.PostInterfaces.JestInterface;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Bir üyeye jest yapar: altı jestten biri seçilir, istenirse not eklenir ve gönderilir.
//Jest tipleri JestAdapter'dakiyle aynı: 1 gül demeti, 2 Türk kahvesi, 3 ayıcık, 4 tek taş, 5 karanfil, 6 çay.
public class JestYap extends AppCompatActivity implements View.OnClickListener {
    /**
     * Order matters: an image's position in this array plus one is the gesture type sent to the
     * server.
     */
    static final int[] JESTLER = {R.id.iv_jest1, R.id.iv_jest2, R.id.iv_jest3, R.id.iv_jest4, R.id.iv_jest5, R.id.iv_jest6};
    /**
     * jestTip "0" means nothing has been chosen yet, which blocks sending.
     */
    String yapilanId, yapanId, jestTip = "0";
    EditText et_jest_not;
    Button btn_jest_gonder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jest_yap);
        // Expects the starting intent to carry uye_id and rumuz extras.
        Bundle gelen = getIntent().getExtras();
        yapilanId = gelen.getString("uye_id");
        // The sender is whoever is logged in, read from SessionManager.
        yapanId = new SessionManager(getApplicationContext()).getUserDetails().get(SessionManager.KEY_ID);
        getSupportActionBar().setTitle("Jest : " + gelen.getString("rumuz"));
        et_jest_not = (EditText) findViewById(R.id.et_jest_not);
        btn_jest_gonder = (Button) findViewById(R.id.btn_jest_gonder);
        btn_jest_gonder.setOnClickListener(this);
        for (int id : JESTLER) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_jest_gonder) {
            if (jestTip.equals("0")) {
                Toast.makeText(this, "Lütfen bir jest seçiniz.", Toast.LENGTH_SHORT).show();
            } else {
                jestGonder();
            }
            return;
        }
        // Each tap repaints all six images, so only the tapped one stays fully opaque and the rest
        // fade to 0.4. Example: tapping iv_jest3, at index 2, sets jestTip to "3".
        for (int i = 0; i < JESTLER.length; i++) {
            ImageView jest = (ImageView) findViewById(JESTLER[i]);
            jest.setAlpha(JESTLER[i] == v.getId() ? 1f : 0.4f);
            if (JESTLER[i] == v.getId()) {
                jestTip = String.valueOf(i + 1);
            }
        }
    }

    void jestGonder() {
        // Disabled while the request is in flight so a second tap cannot send the gesture twice;
        // both callbacks turn it back on.
        btn_jest_gonder.setEnabled(false);
        JestInterface ret = RetroClient.getClient().create(JestInterface.class);
        // The note is trimmed, so a note of only spaces is sent as an empty string.
        ret.getJestSonuc(jestTip, yapanId, yapilanId, et_jest_not.getText().toString().trim())
                .enqueue(new Callback<SonucSonucMesajiModel>() {
                    @Override
                    public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
                        btn_jest_gonder.setEnabled(true);
                        if (response.isSuccessful() && response.body() != null) {
                            // Only sonuc "1" counts as success; any other value still shows the
                            // server message but keeps the screen open.
                            final boolean basarili = "1".equals(response.body().getSonuc());
                            // The dialog cannot be cancelled, so the user must press TAMAM, and
                            // that is where the screen closes on success.
                            new AlertDialog.Builder(JestYap.this).setMessage(response.body().getSonucmesaji())
                                    .setCancelable(false)
                                    .setPositiveButton("TAMAM", (dialog, which) -> {
                                        if (basarili) {
                                            finish();
                                        }
                                    }).show();
                        } else {
                            Toast.makeText(JestYap.this, "Jest gönderilemedi.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
                        btn_jest_gonder.setEnabled(true);
                        Toast.makeText(JestYap.this, "Sunucu ile bağlantıda bir problem oluştu.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
