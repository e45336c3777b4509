/*
 * Shows another member's profile and lets the viewer change friendship or block state with that
 * member, or open the gesture screen. onCreate reads the viewed member's id and nickname from the
 * intent and the viewer's id from the session. When online, it calls profilBilgiGetir, which fills
 * the views and sets arkButonTip and engButonTip from flags in the server reply. onClick copies
 * one of these codes into butonTip, asks for confirmation where needed, then ekleEngelle sends it.
 * The code returned in the reply becomes the button's new label and stored code. Codes are numeric
 * strings, and "0" means not loaded, so nothing is sent.
 */
package com.bratatro.apps.android.demo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.JestYap;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostInterfaces.EkleEngelleInterface;
import com.bratatro.apps.android.PostModels.EkleEngelleModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.ProfilBaskasiInterface;
import com.bratatro.apps.android.RetroModels.ProfilBaskasiModel;
import com.bratatro.apps.android.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for all three buttons, and onClick tells them apart by
 * view id.
 */
public class ProfilDetayBaskasi extends AppCompatActivity implements View.OnClickListener
{

	ActionBar actionBar;



	/**
	 * uye_id and kullanici come from the stored session and identify the viewer. androidKey is
	 * read from string resources and is sent only with the profile request.
	 */
	String uye_id,kullanici,androidKey;
    /**
     * Id and nickname of the member being viewed; onCreate replaces these empty defaults with the
     * intent extras.
     */
    String bakilanUyeId="",bakilanRumuz="";

	TextView tv_profil_rumuz,tv_profil_cins,tv_profil_dt,
			tv_profil_hk,tv_profil_kytt,tv_profil_sehir,tv_jest_aciklama;
	ImageView iv_profil_av;
	Button btn_ekle,btn_engelle,btn_jest;

	/**
	 * Spinner created by progresGoster; progresKapat dismisses it and resets the field to null.
	 */
	ProgressDialog progressDialog = null;

	SessionManager session;

    LinearLayout ly_bilgiler;

    /**
     * Friend button code, as its labels show: 8 offers adding, 12 means already friends, 14 means
     * the viewer's request is pending, and 15 means the other member's request awaits the viewer.
     */
    String arkButonTip="0";
    /**
     * Block button code: 10 while not blocked (label engelle), 13 while blocked (label engeli
     * kaldır).
     */
    String engButonTip="0";
    /**
     * Code actually sent, copied from one of the two fields above at click time; the dialog
     * callbacks read this field when their button is pressed.
     */
    String butonTip = "0";
    /**
     * Acceptance flag passed with every action request. Only the code-15 dialog changes it, and
     * the value it sets stays for later requests from either button.
     */
    String onay = "0";

    /**
     * Each list only wraps the latest response body, so index 0 is that body.
     */
    List<ProfilBaskasiModel> profilBaskasiModels = new ArrayList<>();
    List<EkleEngelleModel> ekleEngelleModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profil_detay_baskasi);

        // Reports a screen view to the app's analytics tracker before the profile loads.
        Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("ProfilDetayBaskasi");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        androidKey = getResources().getString(R.string.androidKey);

        // The launching intent must carry extras with the keys uye_id and rumuz, the same keys
        // btn_jest passes on to JestYap.
        Bundle gelenUyeIdBak = getIntent().getExtras();
        bakilanUyeId  = gelenUyeIdBak.getString("uye_id");
        bakilanRumuz = gelenUyeIdBak.getString("rumuz");

        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();

        uye_id = user.get("uye_id");
        kullanici = user.get("kullanici");

        InternetControl check = new InternetControl();
        // Connectivity is checked only once; nothing reloads the profile if the network returns
        // later.
        Boolean conn = check.checkNow(getApplicationContext());

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Üye : "+bakilanRumuz);

        tv_profil_rumuz = (TextView) findViewById(R.id.tv_profil_rumuz);
        tv_profil_cins = (TextView) findViewById(R.id.tv_profil_cins);
        tv_profil_dt = (TextView) findViewById(R.id.tv_profil_dt);
        tv_profil_hk = (TextView) findViewById(R.id.tv_profil_hk);
        tv_profil_kytt = (TextView) findViewById(R.id.tv_profil_kytt);
        tv_profil_sehir = (TextView) findViewById(R.id.tv_profil_sehir);
        iv_profil_av = (ImageView)findViewById(R.id.iv_profil_av);

        tv_jest_aciklama = (TextView) findViewById(R.id.tv_jest_aciklama);

        // While online and before profilBilgiGetir answers, the friend and block buttons send
        // nothing, but btn_jest works at once because its click has no code check.
        btn_ekle = (Button)findViewById(R.id.btn_ekle);
        btn_ekle.setOnClickListener(this);
        btn_engelle = (Button)findViewById(R.id.btn_engelle);
        btn_engelle.setOnClickListener(this);
        btn_jest = (Button)findViewById(R.id.btn_jest);
        btn_jest.setOnClickListener(this);


        // Offline, only the toast is shown. Buttons stay wired with state "0", so a click sends
        // no request.
        if (conn)
        {
            tv_profil_rumuz.setText(bakilanRumuz);
            tv_jest_aciklama.setText("Dilersen aşağıdaki butona tıklayarak "+bakilanRumuz+"' a güzel bir jest yapabilirsin...");
            // The viewed member's id goes first and the viewer's id second, matching
            // profilBilgiGetir's uyeId, bakanId order.
            profilBilgiGetir(bakilanUyeId,uye_id);


        }
        else
        {
            Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol ediniz.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Loads the viewed member's profile as seen by bakanId and keeps a spinner up until a callback
     * arrives. It then sets both button codes from the flags in the first result row.
     */
    private void profilBilgiGetir(String uyeId,String bakanId)
    {
        progresGoster("yükleniyor...");
        ProfilBaskasiInterface retroInterface = RetroClient.getClient().create(ProfilBaskasiInterface.class);
        Call<ProfilBaskasiModel> call = retroInterface.getProfilBaskasi(androidKey,uyeId,bakanId);
        call.enqueue(new Callback<ProfilBaskasiModel>() {
            @Override
            public void onResponse(Call<ProfilBaskasiModel> call, Response<ProfilBaskasiModel> response)
            {
                // A non-success status or empty body goes to the else branch, which only closes
                // the spinner and shows a notice. Both button codes then stay "0", so the friend
                // and block buttons keep sending nothing.
                if (response.isSuccessful() && response.body() !=null)
                {

                    progresKapat();

                    // Arrays.asList turns the single body into a one-element list.
                    profilBaskasiModels = Arrays.asList(response.body());

                    // Every value comes from the first row of getSonucGel. The flags are numeric
                    // strings, read below with Integer.parseInt.
                    String sonuc = profilBaskasiModels.get(0).getSonucGel().get(0).getSonuc();
                    String sonucmesaji = profilBaskasiModels.get(0).getSonucGel().get(0).getSonucmesaji();
                    String hakkinda = profilBaskasiModels.get(0).getSonucGel().get(0).getHakkinda();
                    String sehir = profilBaskasiModels.get(0).getSonucGel().get(0).getSehir();
                    String cinsiyet = profilBaskasiModels.get(0).getSonucGel().get(0).getCinsiyet();
                    String dt = profilBaskasiModels.get(0).getSonucGel().get(0).getDt();
                    String kayitTarihi = profilBaskasiModels.get(0).getSonucGel().get(0).getKayitTarihi();
                    String avatarUrl = profilBaskasiModels.get(0).getSonucGel().get(0).getAvatarUrl();
                    String ark_onayli = profilBaskasiModels.get(0).getSonucGel().get(0).getArkOnayli();
                    String ark_bekliyor = profilBaskasiModels.get(0).getSonucGel().get(0).getArkBekliyor();
                    String ark_bekliyor2 = profilBaskasiModels.get(0).getSonucGel().get(0).getArkBekliyor2();
                    String engelli2 = profilBaskasiModels.get(0).getSonucGel().get(0).getEngelli2();
                    profilBaskasiModels.get(0).getSonucGel().get(0).getEngelli();
                    String arkIstekKapali = profilBaskasiModels.get(0).getSonucGel().get(0).getArkIstekKapali();
                    String jestIstekKapali = profilBaskasiModels.get(0).getSonucGel().get(0).getJestIstekKapali();
                    String tiklananBanli = profilBaskasiModels.get(0).getSonucGel().get(0).getBanli();



                    // A sonuc of 1 fills the whole profile. Any other value puts the server's
                    // message into the about field and leaves the avatar, gender, city and both
                    // dates unset.
                    if (Integer.parseInt(sonuc) == 1)
                    {



                        // The same drawable serves as placeholder and error image, so a missing
                        // avatar looks the same as one still loading.
                        Ion.with(iv_profil_av)
                                .placeholder(R.drawable.bos)
                                .error(R.drawable.bos)
                                .load(""+avatarUrl+"");

                        tv_profil_cins.setText(cinsiyet);
                        tv_profil_hk.setText(hakkinda);
                        tv_profil_sehir.setText(sehir);
                        tv_profil_kytt.setText(kayitTarihi);
                        tv_profil_dt.setText(dt);

                        // Priority order: confirmed friendship beats the viewer's pending request,
                        // which beats the other member's pending request. Example: ark_onayli "0",
                        // ark_bekliyor "1", ark_bekliyor2 "1" gives code 14 and the label isteği
                        // geri al.
                        if (Integer.parseInt(ark_onayli)>0)
                        {
                            arkButonTip = "12";
                            btn_ekle.setText("arkadaşsınız");
                        }
                        else if (Integer.parseInt(ark_bekliyor) > 0) {
                            arkButonTip = "14";
                            btn_ekle.setText("isteği geri al");
                        } else if (Integer.parseInt(ark_bekliyor2) > 0) {
                            arkButonTip = "15";
                            btn_ekle.setText("onay bekliyor");
                        }
                        else
                        {
                            arkButonTip = "8";
                            btn_ekle.setText("arkadaş ekle");
                        }

                        // An engelli2 above zero means the block is already in place, so the
                        // button offers to remove it with code 13.
                        if (Integer.parseInt(engelli2) > 0) {
                            engButonTip = "13";
                            btn_engelle.setText("engeli kaldır");
                        } else {
                            engButonTip = "10";
                            btn_engelle.setText("engelle");
                        }

                        // This runs after the code is set, so a disabled friend button keeps its
                        // code but shows the refusal text.
                        if (Integer.parseInt(arkIstekKapali)>0)
                        {
                            btn_ekle.setEnabled(false);
                            btn_ekle.setText("Arkadaş İsteği Kabul Etmiyor.");
                        }

                        // Disabling is btn_jest's only guard, since its click handler opens the
                        // gesture screen unconditionally.
                        if (Integer.parseInt(jestIstekKapali)>0)
                        {
                            btn_jest.setEnabled(false);
                            btn_jest.setText("Jest Kabul Etmiyor.");
                        }

                    }
                    else
                    {
                        tv_profil_hk.setText(sonucmesaji);

                        // When tiklananBanli is 0, the same button setup as the success branch
                        // runs. Any other value disables all three buttons and leaves both codes
                        // at their earlier values.
                        if (Integer.parseInt(tiklananBanli)==0)
                        {
                            if (Integer.parseInt(ark_onayli)>0)
                            {
                                arkButonTip = "12";
                                btn_ekle.setText("arkadaşsınız");
                            }
                            else if (Integer.parseInt(ark_bekliyor) > 0) {
                                arkButonTip = "14";
                                btn_ekle.setText("isteği geri al");
                            } else if (Integer.parseInt(ark_bekliyor2) > 0) {
                                arkButonTip = "15";
                                btn_ekle.setText("onay bekliyor");
                            }
                            else
                            {
                                arkButonTip = "8";
                                btn_ekle.setText("arkadaş ekle");
                            }

                            if (Integer.parseInt(engelli2) > 0) {
                                engButonTip = "13";
                                btn_engelle.setText("engeli kaldır");
                            } else {
                                engButonTip = "10";
                                btn_engelle.setText("engelle");
                            }

                            if (Integer.parseInt(arkIstekKapali)>0)
                            {
                                btn_ekle.setEnabled(false);
                                btn_ekle.setText("Arkadaş İsteği Kabul Etmiyor.");
                            }

                            if (Integer.parseInt(jestIstekKapali)>0)
                            {
                                btn_jest.setEnabled(false);
                                btn_jest.setText("Jest Kabul Etmiyor.");
                            }

                        }
                        else
                        {
                            btn_jest.setEnabled(false);
                            btn_ekle.setEnabled(false);
                            btn_engelle.setEnabled(false);
                        }

                    }




                }
                else
                {
                    progresKapat();
                    // This uses the platform android.app.AlertDialog builder rather than the
                    // androidx one used elsewhere. TAMAM only closes the notice, and the screen
                    // stays open.
                    final android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(ProfilDetayBaskasi.this);
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<ProfilBaskasiModel> call, Throwable t)
            {
                // On a transport failure the spinner is closed first, so the notice is not hidden
                // behind the non-cancelable spinner.
                progresKapat();
                final android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(ProfilDetayBaskasi.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // The cast holds because only the three Buttons register this listener.
        final Button btn = (Button)v;

        switch (v.getId())
        {
            case R.id.btn_ekle:
                // Copying into the shared butonTip lets the dialog callbacks below read the code
                // when their button is pressed.
                butonTip = arkButonTip;


                // The viewed id and the session id are compared as strings.
                if (bakilanUyeId.equals(uye_id))
                    Toast.makeText(this, "Kendinizi arkadaş ekleyemezsiniz.", Toast.LENGTH_SHORT).show();
                else
                {
                    // Codes 12, 15 and 14 each ask for confirmation first. Other codes besides
                    // "0", such as 8, are sent at once, and "0" sends nothing. Example: code 12,
                    // then EVET, sends 12 with the current onay.
                    if (Integer.parseInt(butonTip) == 12) {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

                        dialogBuilder.setTitle("Bilgi");
                        dialogBuilder.setMessage("Bu üye arkadaş listenizden çıkarılacak.\nOnaylıyor musunuz?");
                        dialogBuilder.setCancelable(false);

                        dialogBuilder.setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ekleEngelle(btn, butonTip,bakilanUyeId,uye_id,onay);
                            }
                        }).setNegativeButton("VAZGEÇ", null);
                        dialogBuilder.show();

                    }
                    else if (Integer.parseInt(butonTip) == 15) {

                        // Neither choice here is a cancel: KABUL ET sets onay to "1" and REDDET
                        // sets it to "0", and both then send code 15. The reply can tell the
                        // choices apart only by onay.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

                        dialogBuilder.setTitle("Bilgi");
                        dialogBuilder.setMessage("Bu üye sizinle arkadaş olmak istiyor.\nİsteği : ");
                        dialogBuilder.setCancelable(false);

                        dialogBuilder.setPositiveButton("KABUL ET", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onay = "1";
                                        ekleEngelle(btn, butonTip,bakilanUyeId,uye_id,onay);
                                    }
                                })
                                .setNegativeButton("REDDET", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onay = "0";
                                        ekleEngelle(btn, butonTip,bakilanUyeId,uye_id,onay);
                                    }
                                });
                        dialogBuilder.show();

                    }
                    else if (Integer.parseInt(butonTip) == 14) {

                        // GERİ AL sends code 14; VAZGEÇ closes the dialog without a request.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

                        dialogBuilder.setTitle("Bilgi");
                        dialogBuilder.setMessage("Gönderdiğiniz arkadaşlık isteğini geri almak istiyor musunuz?");
                        dialogBuilder.setCancelable(false);

                        dialogBuilder.setPositiveButton("GERİ AL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ekleEngelle(btn, butonTip,bakilanUyeId,uye_id,onay);
                            }
                        }).setNegativeButton("VAZGEÇ", null);
                        dialogBuilder.show();

                    }
                    else if (!butonTip.equals("0"))
                        ekleEngelle(btn, butonTip,bakilanUyeId,uye_id,onay);
                }
                break;

            case R.id.btn_engelle:
                // Block codes 10 and 13 go out without any confirmation dialog.
                butonTip = engButonTip;


                if (bakilanUyeId.equals(uye_id))
                    Toast.makeText(this, "Kendinizi engelleyemezsiniz.", Toast.LENGTH_SHORT).show();
                else {

                    // Two fixed ids are refused before any request; the toast text calls them site
                    // officials.
                    if (bakilanUyeId.equals("1") || bakilanUyeId.equals("4675"))
                    {
                        Toast.makeText(this, "Site yetkililerini engelleyemezsiniz.", Toast.LENGTH_SHORT).show();
                    }
                    else if (!butonTip.equals("0"))
                        ekleEngelle(btn, butonTip,bakilanUyeId,uye_id,onay);
                }
                break;

            case R.id.btn_jest:
                // Opens JestYap with the same extra keys this screen reads in onCreate.
                Intent jestYap = new Intent(getApplicationContext(),JestYap.class);
                jestYap.putExtra("uye_id",bakilanUyeId);
                jestYap.putExtra("rumuz",bakilanRumuz);
                startActivity(jestYap);

                break;

            default:
                break;
        }

    }

    /**
     * Sends the action code with the target id, the viewer id and onay, then applies the code the
     * reply returns. The btn passed in is the button that gets relabelled and re-enabled.
     */
    private void ekleEngelle(final Button btn, final String tip, final String tiklananUye, final String tiklayanUye, String onay)
    {
        // Disabled only while the request runs; the callback enables it again.
        btn.setEnabled(false);
        EkleEngelleInterface retroInterface = RetroClient.getClient().create(EkleEngelleInterface.class);
        // androidKey is not part of this request; only the four arguments are passed.
        Call<EkleEngelleModel> call = retroInterface.getEkleEngelleSonuc(tip,tiklananUye,tiklayanUye,onay);
        call.enqueue(new Callback<EkleEngelleModel>() {
            @Override
            public void onResponse(Call<EkleEngelleModel> call, Response<EkleEngelleModel> response)
            {
                if (response.isSuccessful() && response.body() !=null)
                {
                    // The body is wrapped in a one-element list, so index 0 below is the reply
                    // itself.
                    ekleEngelleModels = Arrays.asList(response.body());

                    String sonuc = ekleEngelleModels.get(0).getSonuc();
                    String sonucmesaji = ekleEngelleModels.get(0).getSonucmesaji();
                    String btnTip = ekleEngelleModels.get(0).getBtnTip();

                    Log.e("EKLE ENGELLE","sonucmesaji = "+sonucmesaji);

                    // A sonuc of zero means the server refused the action. Its message is shown in
                    // a dialog, and the stored code and label stay unchanged.
                    if (Integer.parseInt(sonuc) != 0)
                    {
                        // A btnTip of 0 keeps the label and stored code; only the message toast is
                        // shown.
                        if (Integer.parseInt(btnTip) != 0)
                        {
                            // Codes 10 and 13 update engButonTip, and codes 8, 12 and 14 update
                            // arkButonTip. Any other value, 15 included, changes neither label nor
                            // stored code. Example: arkButonTip 8 and a reply btnTip of 14 give
                            // the label isteği geri al, and the next tap opens the withdraw
                            // dialog.
                            switch (Integer.parseInt(btnTip))
                            {
                                case 10:
                                    btn.setText("engelle");
                                    engButonTip = btnTip;
                                    break;
                                case 13:
                                    btn.setText("engeli kaldır");
                                    engButonTip = btnTip;
                                    break;
                                case 8:
                                    btn.setText("arkadaş ekle");
                                    arkButonTip = btnTip;
                                    break;
                                case 12:
                                    btn.setText("arkadaşsınız");
                                    arkButonTip = btnTip;
                                    break;
                                case 14:
                                    btn.setText("isteği geri al");
                                    arkButonTip = btnTip;
                                    break;
                            }


                            Toast.makeText(getApplicationContext(), sonucmesaji, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), sonucmesaji, Toast.LENGTH_SHORT).show();
                        }

                        // Re-enabled on both success paths, after the label and code have been
                        // updated.
                        btn.setEnabled(true);
                    }
                    else
                    {
                        // Re-enabled before the dialog, so the user can retry once it is
                        // dismissed.
                        btn.setEnabled(true);

                        AlertDialog.Builder dialog = new AlertDialog.Builder(ProfilDetayBaskasi.this);

                        dialog.setTitle("Bilgi");
                        dialog.setMessage(sonucmesaji);
                        dialog.setCancelable(false);

                        dialog.setPositiveButton("TAMAM", null);

                        dialog.show();
                    }
                }
                else
                {

                    // On a non-success status or empty body, the button stays disabled and TAMAM
                    // closes the screen.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ProfilDetayBaskasi.this);

                    dialog.setTitle("Bilgi");
                    dialog.setMessage("Bir sorun yaşandı.\nLütfen daha sonra tekrar deneyin..");
                    dialog.setCancelable(false);

                    dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    dialog.show();
                }

            }

            @Override
            public void onFailure(Call<EkleEngelleModel> call, Throwable t)
            {
                // On a transport failure the button also stays disabled, and TAMAM finishes the
                // activity.
                AlertDialog.Builder dialog = new AlertDialog.Builder(ProfilDetayBaskasi.this);

                dialog.setTitle("Bilgi");
                dialog.setMessage("Bağlantı zaman aşımına uğradı.\nİnternet bağlantınızı da kontrol ettikten sonra tekrar deneyiniz.");
                dialog.setCancelable(false);

                dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // This is the action bar up arrow enabled in onCreate; it closes this screen.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * The dialog cannot be cancelled, so only progresKapat removes it. Each call creates a new
     * dialog and overwrites the field.
     */
    private void progresGoster(String msg)
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Dismisses the dialog only if it is showing and ignores any exception from dismiss. The field
     * is always cleared, so a second call does nothing.
     */
    private void progresKapat() {
        try {

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        } catch (final IllegalArgumentException e) {

        } catch (final Exception e) {

        } finally {
            progressDialog = null;
        }
    }
}
