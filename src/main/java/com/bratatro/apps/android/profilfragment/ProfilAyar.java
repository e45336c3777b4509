/*
 * Shows the signed-in member's account settings and sends each change to the server one field at a
 * time. onCreateView reads the member id and notification flag from SessionManager, binds the
 * views and fills the spinners. onActivityCreated then starts the Retrofit fetch in verileriGetir,
 * whose callback passes the result to listele; listele writes the current values and the three
 * request-blocking flags into fields that onClick later toggles. Each update button validates its
 * input in onClick, sets a numeric tip code and hands it, with the value, to ProfilGuncelle. The
 * notification switch stores its state in the session and starts or stops the MsjNotManager
 * service.
 */
package com.bratatro.apps.android.profilfragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratatro.apps.android.MsjNotManager;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.ProfilGuncelle;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.ProfilAyarInterface;
import com.bratatro.apps.android.RetroModels.ProfilAyarModel;
import com.bratatro.apps.android.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilAyar extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * One update button per setting; onClick sends each one's click through a single switch on the
     * view id.
     */
    Button btn_email_update, btn_cins_update, btn_sehir_update, btn_profil_update, btn_msjizin_update, btn_sifre_update, btn_yrumuz_update, btn_uye_iptal, btn_dt_update;
    TextView tv_gecerli_mail, tv_gecerli_cins, tv_gecerli_sehir, tv_gecerli_m_izin, tv_gecerli_profil, tv_gecerli_dt;
    EditText et_email, et_sehir, et_sifre, et_y_sifre, et_y_sifret, et_y_rumuz;
    Spinner sp_cinsiyet, sp_msj_izin, sp_profil, spinner_gun, spinner_ay, spinner_yil;
    SessionManager session;
    SwitchCompat switch_msj_bild;
    /**
     * Status labels and buttons for the three request-blocking settings; the Button fields act as
     * toggles whose text and background color are rewritten on every click.
     */
    TextView tv_msj_bild_durum, tv_arkistek_durum, tv_jestistek_durum, tv_online_istek_durum;
    Button switch_arkistek_gelmesin, switch_jestistek_gelmesin, btn_online_istek;
    /**
     * arkIstek, jestIstek and onlineIstek hold "1" (blocked) or "0" (allowed); they stay null
     * until listele fills them, and onClick skips a toggle while its value is null.
     */
    String uye_id, msjNotIstek, kullanici, onlineIstek, jestIstek, arkIstek;
    /**
     * rumuzDegismisMi receives the server's nickname-change count in listele.
     */
    String yeniEmail, yeniRumuz, yeniSifre, yeniSehir, rumuzDegismisMi = "";
    /**
     * gidenVeri is the value sent with the latest update, and eSifre is the current password, used
     * only for the password change (tip 7).
     */
    String gidenVeri = "", eSifre = "";
    /**
     * Validation cases in onClick set hata and hata_mesaji; after the switch ends, both are read,
     * a warning dialog is shown and both are reset.
     */
    boolean hata = false;
    String hata_mesaji = "";
    /**
     * tip is the operation code passed to ProfilGuncelle (3 email, 4 gender, 5 birth date, 6 city,
     * 7 password, 8 message permission, 9 profile visibility, 10 nickname, 11 account removal, 12
     * to 14 request toggles); androidKey is a string resource sent with the fetch request.
     */
    String tip = "0", androidKey;
    /**
     * Spinner positions written by the listeners in onActivityCreated, where 0 is the placeholder
     * entry; secilen_yil is the only exception and holds a year computed from the position.
     */
    int secilen_cins, secilen_gun, secilen_ay, secilen_yil, secilen_msj, secilen_prfl;
    String secilen_gun_string, secilen_ay_string;
    /**
     * Shared by progresGoster and progresKapat; null whenever no dialog is open.
     */
    ProgressDialog progressDialog = null;
    List<ProfilAyarModel> profilAyarModels = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel the fetch if it is still running.
     */
    Call<ProfilAyarModel> profilAyarCall;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reports a screen view under the name "ProfilAyar" to the application's analytics tracker
     * before the base class runs its own creation step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getActivity().getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("ProfilAyar");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and wires the views; the server data are not loaded here but in
        // onActivityCreated.
        View rootview = inflater.inflate(R.layout.profil_ayar, container, false);

        // The session map must hold "msj_not_istek" as integer text, because the switch setup
        // below parses it.
        session = new SessionManager(getContext());
        HashMap<String, String> user = session.getUserDetails();
        //Get values from sessions

        uye_id = user.get("uye_id");
        kullanici = user.get("kullanici");
        msjNotIstek = user.get("msj_not_istek");
        androidKey = getContext().getResources().getString(R.string.androidKey);


        btn_email_update = (Button) rootview.findViewById(R.id.btn_email_update);
        btn_cins_update = (Button) rootview.findViewById(R.id.btn_cins_update);
        btn_dt_update = (Button) rootview.findViewById(R.id.btn_dt_update);
        btn_sehir_update = (Button) rootview.findViewById(R.id.btn_sehir_update);
        btn_sifre_update = (Button) rootview.findViewById(R.id.btn_sifre_update);
        btn_msjizin_update = (Button) rootview.findViewById(R.id.btn_msjizin_update);
        btn_profil_update = (Button) rootview.findViewById(R.id.btn_profil_update);
        btn_yrumuz_update = (Button) rootview.findViewById(R.id.btn_yrumuz_update);
        btn_uye_iptal = (Button) rootview.findViewById(R.id.btn_uye_iptal);
        tv_gecerli_mail = (TextView) rootview.findViewById(R.id.tv_gecerli_mail);
        tv_gecerli_cins = (TextView) rootview.findViewById(R.id.tv_gecerli_cins);
        tv_gecerli_dt = (TextView) rootview.findViewById(R.id.tv_gecerli_dt);
        tv_gecerli_sehir = (TextView) rootview.findViewById(R.id.tv_gecerli_sehir);
        tv_gecerli_m_izin = (TextView) rootview.findViewById(R.id.tv_gecerli_m_izin);
        tv_gecerli_profil = (TextView) rootview.findViewById(R.id.tv_gecerli_profil);
        et_email = (EditText) rootview.findViewById(R.id.et_email);
        et_sehir = (EditText) rootview.findViewById(R.id.et_sehir);
        et_sifre = (EditText) rootview.findViewById(R.id.et_sifre);
        et_y_sifre = (EditText) rootview.findViewById(R.id.et_y_sifre);
        et_y_sifret = (EditText) rootview.findViewById(R.id.et_y_sifret);
        et_y_rumuz = (EditText) rootview.findViewById(R.id.et_y_rumuz);
        sp_cinsiyet = (Spinner) rootview.findViewById(R.id.sp_cinsiyet);
        spinner_gun = (Spinner) rootview.findViewById(R.id.spinner_gun);
        spinner_ay = (Spinner) rootview.findViewById(R.id.spinner_ay);
        spinner_yil = (Spinner) rootview.findViewById(R.id.spinner_yil);
        sp_msj_izin = (Spinner) rootview.findViewById(R.id.sp_msj_izin);
        sp_profil = (Spinner) rootview.findViewById(R.id.sp_profil);
        switch_msj_bild = (SwitchCompat) rootview.findViewById(R.id.switch_msj_bild);
        tv_msj_bild_durum = (TextView) rootview.findViewById(R.id.tv_msj_bild_durum);
        switch_arkistek_gelmesin = (Button) rootview.findViewById(R.id.switch_arkistek_gelmesin);
        tv_arkistek_durum = (TextView) rootview.findViewById(R.id.tv_arkistek_durum);
        switch_jestistek_gelmesin = (Button) rootview.findViewById(R.id.switch_jestistek_gelmesin);
        tv_jestistek_durum = (TextView) rootview.findViewById(R.id.tv_jestistek_durum);
        btn_online_istek = (Button) rootview.findViewById(R.id.btn_online_istek);
        tv_online_istek_durum = (TextView) rootview.findViewById(R.id.tv_onlineistek_durum);

        // The switch is set here, before onActivityCreated attaches its listener, so this first
        // setChecked does not start or stop the service.
        if (Integer.parseInt(msjNotIstek) == 0) {
            tv_msj_bild_durum.setText("Kapalı");
            switch_msj_bild.setChecked(false);
        } else {
            tv_msj_bild_durum.setText("Açık");
            switch_msj_bild.setChecked(true);
        }

        // Position 0 is the "Seçiniz" placeholder, so the positions sent for gender are 1 to 3.
        ArrayList<String> cins = new ArrayList<>();
        cins.add("Seçiniz");
        cins.add("Bay");
        cins.add("Bayan");
        cins.add("Diğer");

        ArrayAdapter<String> adapterCins = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, cins);
        sp_cinsiyet.setAdapter(adapterCins);

        // The message-permission and profile-visibility lists have the same order, so positions 1
        // to 3 mean the same choices in both.
        ArrayList<String> msjizin = new ArrayList<>();
        msjizin.add("Seçiniz");
        msjizin.add("Herkes");
        msjizin.add("Sadece arkadaşlar");
        msjizin.add("Hiç kimse");

        ArrayAdapter<String> adaptermsjizin = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, msjizin);
        sp_msj_izin.setAdapter(adaptermsjizin);


        ArrayList<String> pizin = new ArrayList<>();
        pizin.add("Seçiniz");
        pizin.add("Herkes");
        pizin.add("Sadece arkadaşlar");
        pizin.add("Hiç kimse");

        ArrayAdapter<String> adapterpizin = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, pizin);
        sp_profil.setAdapter(adapterpizin);


        // Position i is day i, from 1 to 31, because the placeholder fills position 0.
        ArrayList<String> gun = new ArrayList<>();
        gun.add("Gün");
        for (int i = 1; i < 32; i++) {
            String gunler = "" + Integer.toString(i);
            gun.add(gunler);
        }
        ArrayAdapter<String> adapterGun = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, gun);
        adapterGun.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_gun.setAdapter(adapterGun);


        // Position i is month i (Ocak = 1 ... Aralık = 12); the date check in onClick subtracts 1
        // for GregorianCalendar's zero-based months.
        ArrayList<String> ay = new ArrayList<>();
        ay.add("Ay");
        ay.add("Ocak");
        ay.add("Şubat");
        ay.add("Mart");
        ay.add("Nisan");
        ay.add("Mayıs");
        ay.add("Haziran");
        ay.add("Temmuz");
        ay.add("Ağustos");
        ay.add("Eylül");
        ay.add("Ekim");
        ay.add("Kasım");
        ay.add("Aralık");

        ArrayAdapter<String> adapterAy = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, ay);
        adapterAy.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_ay.setAdapter(adapterAy);


        // Years run downward from 2001 to 1924 (78 entries), so position 1 is 2001 and position 78
        // is 1924.
        ArrayList<String> yil = new ArrayList<>();
        yil.add("Yıl");
        for (int i = 2001; i > 1923; i--) {
            String yillar = "" + Integer.toString(i);
            yil.add(yillar);
        }
        ArrayAdapter<String> adapterYil = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, yil);
        adapterYil.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_yil.setAdapter(adapterYil);

        // The three request toggles are plain buttons that also go through onClick; only
        // switch_msj_bild uses onCheckedChanged.
        btn_email_update.setOnClickListener(this);
        btn_cins_update.setOnClickListener(this);
        btn_dt_update.setOnClickListener(this);
        btn_sehir_update.setOnClickListener(this);
        btn_sifre_update.setOnClickListener(this);
        btn_msjizin_update.setOnClickListener(this);
        btn_profil_update.setOnClickListener(this);
        btn_yrumuz_update.setOnClickListener(this);
        btn_uye_iptal.setOnClickListener(this);
        switch_arkistek_gelmesin.setOnClickListener(this);
        switch_jestistek_gelmesin.setOnClickListener(this);
        btn_online_istek.setOnClickListener(this);


        return rootview;
    }

    /**
     * Starts the server fetch, then attaches the spinner listeners that keep the secilen_* fields
     * in step with the selections.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        verileriGetir();

        sp_cinsiyet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                secilen_cins = i;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_gun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                secilen_gun = i;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_ay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                secilen_ay = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_yil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The year is derived from the position, since the list counts down from 2001:
                // position 1 gives 2002 - 1 = 2001, position 78 gives 1924, and the "Yıl"
                // placeholder at 0 gives 2002, which onClick treats as "no year chosen".
                secilen_yil = 2002 - i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_msj_izin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                secilen_msj = i;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_profil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                secilen_prfl = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Attached after the initial setChecked in onCreateView, so only user changes reach
        // onCheckedChanged.
        switch_msj_bild.setOnCheckedChangeListener(this);
    }


    /**
     * Request toggles flip their local flag and styling, then send tip 12, 13 or 14 with no value.
     * The other buttons validate their input first. A failed check records a message and breaks
     * out of the switch; a passed check sends the update. The shared hata block at the end shows
     * any recorded message.
     */
    @Override
    public void onClick(View view) {
        // The corner radius is half the clicked view's width, which gives the toggle buttons a
        // rounded background; on API levels below 16 only a flat color is set.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((int) view.getWidth() / 2);

        switch (view.getId()) {
            case R.id.switch_arkistek_gelmesin:
                // arkIstek is only set in listele, after the profile request succeeds. A click
                // before that arrives is ignored. The stored value 1 means
                // requests are blocked, shown as "Kapalı" with an "aç" button.
                if (arkIstek == null) break;
                if (Integer.parseInt(arkIstek) == 0) {
                    arkIstek = "1";
                    tv_arkistek_durum.setText("Kapalı");
                    switch_arkistek_gelmesin.setText("aç");

                    gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                    if (Build.VERSION.SDK_INT >= 16) {
                        switch_arkistek_gelmesin.setBackground(gradientDrawable);
                    } else {
                        switch_arkistek_gelmesin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                    }
                } else {
                    arkIstek = "0";
                    tv_arkistek_durum.setText("Açık");
                    switch_arkistek_gelmesin.setText("kapat");

                    gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                    if (Build.VERSION.SDK_INT >= 16) {
                        switch_arkistek_gelmesin.setBackground(gradientDrawable);
                    } else {
                        switch_arkistek_gelmesin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                    }
                }

                // No value is sent with the toggle, only tip 12 and the member id.
                tip = "12";
                gidenVeri = "";
                new ProfilGuncelle(getContext(), tip, uye_id, "", "", "", "").guncelle();


                break;
            // Same scheme as the friend-request toggle, for gesture requests and tip 13.
            case R.id.switch_jestistek_gelmesin:
                if (jestIstek == null) break;
                if (Integer.parseInt(jestIstek) == 0) {
                    jestIstek = "1";
                    tv_jestistek_durum.setText("Kapalı");
                    switch_jestistek_gelmesin.setText("aç");

                    gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                    if (Build.VERSION.SDK_INT >= 16) {
                        switch_jestistek_gelmesin.setBackground(gradientDrawable);
                    } else {
                        switch_jestistek_gelmesin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                    }
                } else {
                    jestIstek = "0";
                    tv_jestistek_durum.setText("Açık");
                    switch_jestistek_gelmesin.setText("kapat");

                    gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                    if (Build.VERSION.SDK_INT >= 16) {
                        switch_jestistek_gelmesin.setBackground(gradientDrawable);
                    } else {
                        switch_jestistek_gelmesin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                    }
                }

                tip = "13";
                gidenVeri = "";
                new ProfilGuncelle(getContext(), tip, uye_id, "", "", "", "").guncelle();

                break;
            // Same scheme again, for online requests and tip 14.
            case R.id.btn_online_istek:
                if (onlineIstek == null) break;
                if (Integer.parseInt(onlineIstek) == 0) {
                    onlineIstek = "1";
                    tv_online_istek_durum.setText("Kapalı");
                    btn_online_istek.setText("aç");

                    gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                    if (Build.VERSION.SDK_INT >= 16) {
                        btn_online_istek.setBackground(gradientDrawable);
                    } else {
                        btn_online_istek.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                    }
                } else {
                    onlineIstek = "0";
                    tv_online_istek_durum.setText("Açık");
                    btn_online_istek.setText("kapat");

                    gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                    if (Build.VERSION.SDK_INT >= 16) {
                        btn_online_istek.setBackground(gradientDrawable);
                    } else {
                        btn_online_istek.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                    }
                }

                tip = "14";
                gidenVeri = "";
                new ProfilGuncelle(getContext(), tip, uye_id, "", "", "", "").guncelle();

                break;
            // A blank entry or one that isEmailValid rejects shows the warning; otherwise the
            // trimmed address goes out with tip 3.
            case R.id.btn_email_update:
                yeniEmail = et_email.getText().toString().trim();
                if (yeniEmail.matches("") || !isEmailValid(yeniEmail)) {
                    hata_mesaji = "Lütfen geçerli bir mail adresi giriniz.";
                    hata = true;
                    break;
                } else {
                    tip = "3";
                    gidenVeri = yeniEmail;
                    new ProfilGuncelle(getContext(), tip, uye_id, "", "", gidenVeri, "").guncelle();
                    break;
                }
            case R.id.btn_cins_update:
                // The gender position (1 Bay, 2 Bayan, 3 Diğer) is sent as text with tip 4;
                // position 0 is the placeholder and is rejected.
                if (secilen_cins == 0) {
                    hata_mesaji = "Cinsiyet seçmediniz!";
                    hata = true;
                } else {
                    tip = "4";
                    gidenVeri = String.valueOf(secilen_cins);
                    new ProfilGuncelle(getContext(), tip, uye_id, "", "", gidenVeri, "").guncelle();
                    break;
                }
                break;
            case R.id.btn_dt_update:
                // Rejects a placeholder day, month or year, and a day past the month's real
                // length. For example, day 30, month 2 (Şubat), year 2000: GregorianCalendar(2000,
                // 1, 1) has at most 29 days, so 30 is refused, while 29 passes because 2000 is a
                // leap year.
                if (secilen_gun == 0 || secilen_ay == 0 || secilen_yil == 2002
                        || secilen_gun > new GregorianCalendar(secilen_yil, secilen_ay - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    hata_mesaji = "Lütfen geçerli bir tarih giriniz.";
                    hata = true;
                    break;
                } else {
                    // Day and month are zero-padded to two digits: day 5, month 3, year 1990 give
                    // "05.03.1990", which is sent with tip 5.
                    if (secilen_gun < 10) {
                        secilen_gun_string = "0" + String.valueOf(secilen_gun);
                    } else {
                        secilen_gun_string = String.valueOf(secilen_gun);
                    }

                    if (secilen_ay < 10) {
                        secilen_ay_string = "0" + String.valueOf(secilen_ay);
                    } else {
                        secilen_ay_string = String.valueOf(secilen_ay);
                    }
                    gidenVeri = secilen_gun_string + "." + secilen_ay_string + "." + String.valueOf(secilen_yil);
                    tip = "5";
                    new ProfilGuncelle(getContext(), tip, uye_id, "", "", gidenVeri, "").guncelle();
                    break;
                }
            case R.id.btn_sehir_update:
                yeniSehir = et_sehir.getText().toString().trim();
                // Only an empty value is refused; any other trimmed text is sent as the city with
                // tip 6.
                if (yeniSehir.matches("")) {
                    hata_mesaji = "Şehir alanını boş bıraktınız.";
                    hata = true;
                    break;
                } else {
                    gidenVeri = yeniSehir;
                    tip = "6";
                    new ProfilGuncelle(getContext(), tip, uye_id, "", "", gidenVeri, "").guncelle();
                    break;


                }
            // All three password fields must be filled after trimming, and the two new entries
            // must match exactly. The new password goes in the value slot and the current one in
            // the last argument, with tip 7.
            case R.id.btn_sifre_update:
                String mevcutSifre = et_sifre.getText().toString().trim();
                String yenisi = et_y_sifre.getText().toString().trim();
                String yenisiT = et_y_sifret.getText().toString().trim();
                if (mevcutSifre.matches("") || yenisi.matches("") || yenisiT.matches("")) {
                    hata_mesaji = "Alanları boş bırakmayınız.";
                    hata = true;
                    break;
                } else {
                    if (!yenisi.equals(yenisiT)) {
                        hata_mesaji = "Yeni şifreler aynı olmalıdır.";
                        hata = true;
                        break;
                    } else {
                        gidenVeri = yenisiT;
                        eSifre = mevcutSifre;
                        tip = "7";
                        new ProfilGuncelle(getContext(), tip, uye_id, "", "", gidenVeri, eSifre).guncelle();
                        break;
                    }

                }
            // The position in the message-permission list (1 to 3) is sent with tip 8; the
            // profile-visibility case below does the same with tip 9.
            case R.id.btn_msjizin_update:
                if (secilen_msj == 0) {
                    hata_mesaji = "Seçim yapmadınız!";
                    hata = true;
                    break;
                } else {
                    tip = "8";
                    gidenVeri = String.valueOf(secilen_msj);
                    new ProfilGuncelle(getContext(), tip, uye_id, "", "", gidenVeri, "").guncelle();
                    break;
                }
            case R.id.btn_profil_update:
                if (secilen_prfl == 0) {
                    hata_mesaji = "Seçim yapmadınız!";
                    hata = true;
                    break;
                } else {
                    tip = "9";
                    gidenVeri = String.valueOf(secilen_prfl);
                    new ProfilGuncelle(getContext(), tip, uye_id, "", "", gidenVeri, "").guncelle();
                    break;
                }
            // The nickname must pass isRumuz; it is sent as typed, with no case change here, using
            // tip 10.
            case R.id.btn_yrumuz_update:
                yeniRumuz = et_y_rumuz.getText().toString().trim();
                if (yeniRumuz.matches("") || !isRumuz(yeniRumuz)) {
                    hata_mesaji = "Rumuzunuz en az 3, en fazla 50 karakter olabilir ve rakamla başlayamaz.\nÖzel karakter(- / * @ vb.) ve Türkçe karakter (ş,ı,ğ,ç vb.) içermemelidir.\nAyrıca büyük harf kullanmayınız.(Otomatik küçültülür.)";
                    hata = true;
                    break;
                } else {
                    tip = "10";
                    gidenVeri = yeniRumuz;
                    new ProfilGuncelle(getContext(), tip, uye_id, "", "", gidenVeri, "").guncelle();
                    break;
                }
            // The request is only sent from the dialog's "DEVAM" button, which is the negative
            // button; "VAZGEÇ" has no listener and just closes the dialog.
            case R.id.btn_uye_iptal:
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Emin misiniz?");
                alert.setMessage("Bu işlemin geri dönüşü olmayacak ve ornek-site.example daki tüm verileriniz silinecektir.");

                alert.setNegativeButton("DEVAM", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // Runs later, when the dialog button is pressed, so it sets tip and
                        // gidenVeri at that time rather than during this onClick.
                        tip = "11";
                        gidenVeri = "";
                        new ProfilGuncelle(getContext(), tip, uye_id, "", "", gidenVeri, "").guncelle();


                    }
                });

                alert.setPositiveButton("VAZGEÇ", null);
                alert.show();


                break;
        }
        // Runs after every click. It only shows a dialog when a validation case above set hata,
        // and then clears the flag and message so the next click starts clean.
        if (hata) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("UYARI");
            dialogBuilder.setMessage(hata_mesaji);
            dialogBuilder.setPositiveButton("Tamam", null);
            dialogBuilder.show();
            hata_mesaji = "";
            hata = false;
        }
    }

    /**
     * Only the notification switch is registered here. The stored session value and the label
     * follow the new state, and servisAcKapat starts or stops the background service to match.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.switch_msj_bild:
                if (b) {
                    session.msjBildAcKapat("1");
                    tv_msj_bild_durum.setText("Açık");
                    servisAcKapat(true);
                } else {
                    session.msjBildAcKapat("0");
                    tv_msj_bild_durum.setText("Kapalı");
                    servisAcKapat(false);
                }
                break;
        }
    }


    /**
     * Checks servisCalisiyormu first, so turning the switch on while MsjNotManager is already
     * running does not start it again, and turning it off while it is stopped does nothing.
     */
    private void servisAcKapat(boolean b) {
        if (b) {
            if (!servisCalisiyormu()) {
                Intent intent = new Intent(getContext(), MsjNotManager.class);
                getActivity().startService(intent);
                Log.e("PROFIL AYAR", "->Servis başladı.");
            }
        } else {
            if (servisCalisiyormu()) {
                Intent intent = new Intent(getContext(), MsjNotManager.class);
                getActivity().stopService(intent);
                Log.e("PROFIL AYAR", "->Servis durduruldu.");
            }
        }
    }

    /**
     * A new non-cancelable spinner dialog replaces the reference each time, so each show should be
     * matched by one progresKapat.
     */
    private void progresGoster() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Any exception thrown while dismissing is caught and ignored, and the field is set to null in
     * every case, so the next progresGoster starts from a clean state.
     */
    private void progresKapat() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }
    }

    /**
     * Shows the progress dialog, then queues the settings request with androidKey and the member
     * id. The callback closes the dialog on every path before it either fills the views through
     * listele or shows an error dialog.
     */
    private void verileriGetir() {
        progresGoster();
        //Hazırladığımız interface den RetroClient objesini çağırıyoruz.
        ProfilAyarInterface retroInterface = RetroClient.getClient().create(ProfilAyarInterface.class);
        Call<ProfilAyarModel> call = retroInterface.getProfilAyar(androidKey,uye_id);
        profilAyarCall = call;
        call.enqueue(new Callback<ProfilAyarModel>() {
            @Override
            public void onResponse(Call<ProfilAyarModel> call, Response<ProfilAyarModel> response) {
                // The response can arrive after the fragment has been detached. In that case only
                // the dialog is closed, and no views or dialogs are touched.
                if (getActivity() == null) {
                    progresKapat();
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {

                    progresKapat();
                    // Wraps the single response body in a list, so get(0) in listele is this body,
                    // and its getSonucGel() list supplies the loop count.
                    profilAyarModels = Arrays.asList(response.body());
                    listele(profilAyarModels.get(0).getSonucGel().size());

                } else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            // A network failure closes the dialog before checking whether the fragment is still
            // attached, so the spinner does not stay open when the fragment is gone.
            @Override
            public void onFailure(Call<ProfilAyarModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                if (getActivity() == null) return;
                AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    /**
     * Every entry in getSonucGel() writes to the same views and fields, so with more than one
     * entry the last one decides what is shown; with zero entries nothing changes and the toggle
     * flags stay null. Each flag and the change count must be integer text for the parse calls
     * below.
     */
    private void listele(int size) {
        for (int i = 0; i < size; i++) {

            String gecerliMail = profilAyarModels.get(0).getSonucGel().get(i).getGecerliMail();
            String gecerliCins = profilAyarModels.get(0).getSonucGel().get(i).getGecerliCins();
            String gecerliDt = profilAyarModels.get(0).getSonucGel().get(i).getGecerliDt();
            String gecerliSehir = profilAyarModels.get(0).getSonucGel().get(i).getGecerliSehir();
            String gecerliMizin = profilAyarModels.get(0).getSonucGel().get(i).getGecerliMizin();
            String gecerliPizin = profilAyarModels.get(0).getSonucGel().get(i).getGecerliPizin();
            String rumuzDegSayi = profilAyarModels.get(0).getSonucGel().get(i).getRumuzDegSayi();
            String arkistek = profilAyarModels.get(0).getSonucGel().get(i).getArkIstek();
            String jestistek = profilAyarModels.get(0).getSonucGel().get(i).getJestIstek();
            String onlineistek = profilAyarModels.get(0).getSonucGel().get(i).getOnlineIstek();

            tv_gecerli_mail.setText(gecerliMail);
            tv_gecerli_cins.setText(gecerliCins);
            tv_gecerli_dt.setText(gecerliDt);
            tv_gecerli_sehir.setText(gecerliSehir);
            tv_gecerli_m_izin.setText(gecerliMizin);
            tv_gecerli_profil.setText(gecerliPizin);


            // Stored, but the nickname lock below reads the local rumuzDegSayi directly.
            rumuzDegismisMi = rumuzDegSayi;

                /*
                Arkadaşlık isteği gelmesin açık mı kapalı mı.
                Eğer 1 ise kapalı/0 ise açık.
                 */
            if (Integer.parseInt(arkistek) == 1) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((int) switch_arkistek_gelmesin.getWidth() / 2);

                arkIstek = "1";
                tv_arkistek_durum.setText("Kapalı");
                switch_arkistek_gelmesin.setText("aç");

                gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                if (Build.VERSION.SDK_INT >= 16) {
                    switch_arkistek_gelmesin.setBackground(gradientDrawable);
                } else {
                    switch_arkistek_gelmesin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                }
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((int) switch_arkistek_gelmesin.getWidth() / 2);

                arkIstek = "0";
                tv_arkistek_durum.setText("Açık");
                switch_arkistek_gelmesin.setText("kapat");

                gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                if (Build.VERSION.SDK_INT >= 16) {
                    switch_arkistek_gelmesin.setBackground(gradientDrawable);
                } else {
                    switch_arkistek_gelmesin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                }
            }

                /*
                Online isteği gelmesin açık mı kapalı mı. Eğer 1 ise kapalı/0 ise açık.
                 */
            if (Integer.parseInt(onlineistek) == 1) {
                // The online and gesture buttons take their corner radius from the friend-request
                // button's width, not their own.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((int) switch_arkistek_gelmesin.getWidth() / 2);

                onlineIstek = "1";
                tv_online_istek_durum.setText("Kapalı");
                btn_online_istek.setText("aç");

                gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                if (Build.VERSION.SDK_INT >= 16) {
                    btn_online_istek.setBackground(gradientDrawable);
                } else {
                    btn_online_istek.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                }
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((int) switch_arkistek_gelmesin.getWidth() / 2);

                onlineIstek = "0";
                tv_online_istek_durum.setText("Açık");
                btn_online_istek.setText("kapat");

                gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                if (Build.VERSION.SDK_INT >= 16) {
                    btn_online_istek.setBackground(gradientDrawable);
                } else {
                    btn_online_istek.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                }
            }

                /*
                Jest isteği gelmesin açık mı kapalı mı. Eğer 1 ise kapalı/0 ise açık.
                 */
            if (Integer.parseInt(jestistek) == 1) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((int) switch_arkistek_gelmesin.getWidth() / 2);

                jestIstek = "1";
                tv_jestistek_durum.setText("Kapalı");
                switch_jestistek_gelmesin.setText("aç");

                gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                if (Build.VERSION.SDK_INT >= 16) {
                    switch_jestistek_gelmesin.setBackground(gradientDrawable);
                } else {
                    switch_jestistek_gelmesin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mavi));
                }
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((int) switch_arkistek_gelmesin.getWidth() / 2);

                jestIstek = "0";
                tv_jestistek_durum.setText("Açık");
                switch_jestistek_gelmesin.setText("kapat");

                gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                if (Build.VERSION.SDK_INT >= 16) {
                    switch_jestistek_gelmesin.setBackground(gradientDrawable);
                } else {
                    switch_jestistek_gelmesin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.buton_rengi_pembe));
                }
            }

            // Any count above zero disables the nickname field and its button and puts an
            // explanation in the field, so tip 10 can no longer be sent from this screen.
            if (Integer.parseInt(rumuzDegSayi) > 0) {
                btn_yrumuz_update.setEnabled(false);
                et_y_rumuz.setEnabled(false);
                et_y_rumuz.setText("Daha önce rumuz değiştirmişsiniz.");
            }


        } //end for
    }

    /**
     * Looks for a running service whose class name equals MsjNotManager's among those returned by
     * ActivityManager.getRunningServices; it needs an attached activity.
     */
    public boolean servisCalisiyormu() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MsjNotManager.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Detaching and reattaching the fragment rebuilds its view, which runs onCreateView and
     * onActivityCreated again and therefore repeats the server fetch.
     */
    private void yenile() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commit();
    }

    /**
     * Cancels the settings request if it has not finished, then lets the base class finish
     * destruction.
     */
    @Override
    public void onDestroy() {
        if (profilAyarCall != null) {
            profilAyarCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private boolean isEmailValid(String girilen_email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = girilen_email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Returns true only when the whole trimmed nickname matches the pattern below.
     */
    private boolean isRumuz(String girilen_rumuz) {
        boolean isValid = false;

        // The first character must be a letter a-z, followed by 2 to 50 letters, digits,
        // apostrophes or spaces, for 3 to 51 characters in all. CASE_INSENSITIVE lets uppercase
        // ASCII through, but letters outside a-z, such as ş or ğ, are refused: "ali2" passes,
        // while "2ali" and "al" fail.
        String expression = "^[a-z][a-z0-9' ']{2,50}$";

        CharSequence inputStr = girilen_rumuz;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
}
