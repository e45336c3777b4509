/*
 * Runs the member login screen. On start it checks connectivity and Google Play Services, loads a
 * cached GCM registration id or requests a new one, and picks a device identifier; later server
 * calls send both of these fields. The login button, the password-free entry and the password
 * reminder each check connectivity and input first, then start a Retrofit call. Each callback
 * closes the shared progress dialog and shows the server's message when the result code is zero;
 * on success, login and password-free entry store a session and open DemoMain. The registration id
 * is cached in SharedPreferences together with the app version code, so an app update forces a
 * fresh registration. On each resume a terms dialog is shown while no session is logged in, until
 * it is accepted in this activity instance.
 */
package com.bratatro.apps.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratatro.apps.android.PostInterfaces.LoginInterface;
import com.bratatro.apps.android.PostInterfaces.SifreIsteInterface;
import com.bratatro.apps.android.PostInterfaces.SifresizGirInterface;
import com.bratatro.apps.android.PostModels.LoginModel;
import com.bratatro.apps.android.PostModels.SifreIsteModel;
import com.bratatro.apps.android.demo.DemoMain;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the click listener for the login and sign-up buttons; the other clickable views
 * get their own anonymous listeners in onCreate.
 */
public class Login extends AppCompatActivity implements OnClickListener {
    public static final String EXTRA_MESSAGE = "message";
    /**
     * SharedPreferences key for the cached registration id, read by getRegistrationId and written
     * by storeRegistrationId.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * SharedPreferences key for the version code saved with the registration id; a mismatch with
     * the running version makes the cached id count as missing.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code passed to the Play Services error dialog when the problem can be resolved by
     * the user.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "Login";
    TextView tv_neden_uyelik, hatirlamiyorum;
    /**
     * Validation error flag set by girisyap; it is reset right after its dialog is shown, so each
     * tap starts clean.
     */
    Boolean hata = false;
    String hata_mesaji = "";
    EditText rumuz, sifre;
    Button girisYap, uyeOl;
    /**
     * Sender id passed to gcm.register when a new registration id is requested.
     */
    public static final String SENDER_ID = "YOUR_SENDER_ID";
    /**
     * The entered values and the device id; cihaz_id is chosen once in onCreate and reused by
     * every request and by the sign-up intent.
     */
    String girilen_rumuz, girilen_sifre, girilen_adres, cihaz_id;
    private GoogleCloudMessaging gcm = null;

    /**
     * Volatile because registerInBackground writes it on a worker thread, while click handlers
     * read it on the main thread. It stays empty until that registration finishes.
     */
    private volatile String regid = "";
    private Context context = null;
    private ActionBar actionBar;
    InputMethodManager imm;
    /**
     * Replaced on each login or password-free response with a one-element list that wraps the
     * response body.
     */
    List<LoginModel> loginModels = new ArrayList<>();
    List<SifreIsteModel> sifreIsteModels = new ArrayList<>();
    /**
     * One progress dialog shared by all three requests; progresGoster replaces it and progresKapat
     * dismisses it and clears the field.
     */
    ProgressDialog progressDialog = null;
    SessionManager session;
    /**
     * Terms-of-use dialog; it is non-null only while it is showing, so onPause can dismiss it.
     */
    Dialog dialog = null;
    /**
     * Set when the terms are accepted. It lives only in this instance, so a restarted activity
     * shows the terms again.
     */
    Boolean kulKosGordu  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Reports a screen view named after TAG to the app's analytics tracker.
        Tracker t = ((MyApplication) this.getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName(TAG);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // The session is created before the connectivity check, because onResume uses it even when
        // the offline branch below skips the rest of the setup.
        session = new SessionManager(getApplicationContext());
        InternetControl check = new InternetControl();
        Boolean internet = check.checkNow(getApplicationContext());
        // Offline: only a non-cancelable dialog is shown, and its button finishes the activity. No
        // views are bound and no ids are fetched.
        if (!internet) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Login.this);
            alertDialog.setTitle("İnternete bağlı değilsiniz!");
            alertDialog.setMessage("İnternete bağlı olmadan nornerix uygulamasını kullanamazsınız.\nLütfen wifi veya mobil verinizi aktif ediniz.");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialog.show();

        } else {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            context = getApplicationContext();
            // Check device for Play Services APK.
            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(this);
                // Returns "" when nothing is cached or the app version has changed, which triggers
                // a new registration below.
                regid = getRegistrationId(context);
                // getDeviceIdUnique returns "" when every candidate fails or throws; the next
                // check then falls back to ANDROID_ID.
                cihaz_id = getDeviceIdUnique(context);

                if (cihaz_id == null || cihaz_id.matches("")) {
                    cihaz_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }

                Log.e(TAG, "regid = " + regid + "--CİHAZ = " + cihaz_id);
                // Registration runs asynchronously, so regid can still be empty when the user taps
                // a button. Each request path checks it again before use.
                if (regid.isEmpty() || regid.matches("")) {
                    registerInBackground();
                } else {
                    Log.d(TAG, "No valid Google Play Services APK found.");
                }
            }

            actionBar = getSupportActionBar();
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle("Üye Girişi");
            actionBar.setDisplayShowHomeEnabled(true);

            tv_neden_uyelik = (TextView) findViewById(R.id.tv_neden_uyelik);
            tv_neden_uyelik.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder ads = new AlertDialog.Builder(Login.this);
                    ads.setMessage(R.string.neden_uye);
                    ads.setPositiveButton("TAMAM", null);
                    ads.show();


                }
            });

            rumuz = (EditText) findViewById(R.id.login_rumuz);
            sifre = (EditText) findViewById(R.id.login_sifre);
            hatirlamiyorum = (TextView) findViewById(R.id.sifremi_unuttum);

            girisYap = (Button) findViewById(R.id.girisYap);
            uyeOl = (Button) findViewById(R.id.loginUyeOl);

            uyeOl.setOnClickListener(this);
            girisYap.setOnClickListener(this);

            // The reminder dialog offers two actions on one inflated layout: request a new
            // password by email, or enter without a password using the device and registration
            // ids.
            hatirlamiyorum.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                    LayoutInflater li = Login.this.getLayoutInflater();
                    final View layout = li.inflate(R.layout.sifre_hatirlat_dialog, null);
                    builder.setView(layout);
                    final EditText et = (EditText) layout.findViewById(R.id.hatirlat_email_et);
                    Button yeni_sifre_iste = (Button) layout.findViewById(R.id.sifre_hatirlat_btn);
                    Button sifresiz_giris = (Button) layout.findViewById(R.id.sifresiz_giris);
                    final AlertDialog alert = builder.create();
                    alert.show();
                    yeni_sifre_iste.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The address is trimmed and stored in a field before validation, so
                            // trailing spaces do not fail the pattern.
                            girilen_adres = et.getText().toString().trim();

                            InternetControl check = new InternetControl();
                            Boolean conn = check.checkNow(getApplicationContext());

                            if (conn) {
                                if (girilen_adres.matches("") || !isEmailValid(girilen_adres)) {
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                                    dialogBuilder.setMessage("Geçerli bir mail adresi giriniz!");
                                    dialogBuilder.setPositiveButton("Tamam", null);
                                    dialogBuilder.show();

                                } else {
                                    // The dialog is closed only for a valid address; an invalid
                                    // one shows an error on top and keeps the dialog open for
                                    // editing.
                                    alert.dismiss();
                                    sifreIsteRequest(girilen_adres);
                                }
                            } else {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                                dialogBuilder.setMessage("İnternet bağlantınızı kontrol ediniz!");
                                dialogBuilder.setPositiveButton("Tamam", null);
                                dialogBuilder.show();
                            }
                        }
                    });
                    sifresiz_giris.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the connectivity check, so every outcome
                            // below shows its own dialog.
                            alert.dismiss();
                            InternetControl check = new InternetControl();
                            Boolean conn = check.checkNow(getApplicationContext());
                            if (conn) {
                                // Without both ids the server call cannot be made. The activity
                                // restarts itself with finish followed by
                                // startActivity(getIntent()), which runs onCreate again and
                                // retries loading or registering the id.
                                if (regid == null || regid.matches("") || cihaz_id == null || cihaz_id.matches("")) {
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                                    dialogBuilder.setMessage("Giriş için gerekli bazı bilgiler alınamadı.\nUygulama yeniden başlatılacak.");
                                    dialogBuilder.setCancelable(false);
                                    dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                            startActivity(getIntent());

                                        }
                                    });
                                    dialogBuilder.show();

                                } else {

                                    sifresizRequest(cihaz_id, regid);
                                }
                            } else {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                                dialogBuilder.setMessage("İnternet bağlantınızı kontrol ediniz!");
                                dialogBuilder.setCancelable(false);
                                dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();

                                    }
                                });
                                dialogBuilder.show();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        // Called from onCreate and again from every onResume. A result other than SUCCESS always
        // returns false, either after showing a fixable-error dialog or after finishing the
        // activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.d(TAG, "Cihaz desteklenmiyor - Google Play Services.");
                finish();
            }
            return false;
        }
        return true;
    }

    // Returns the stored registration id, or empty if it is missing or was saved by another app version.
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.d(TAG, "Registration ID not found.");
            registrationId = "";
        } else {
            // MIN_VALUE is the default when no version was saved, so the check cannot match a real
            // version code and the cached id is dropped.
            int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            if (registeredVersion != currentVersion) {
                Log.d(TAG, "Versiyon değişti...");
                registrationId = "";

            }
        }

        return registrationId;
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p/>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        // gcm.register blocks on the network, so it runs in an AsyncTask rather than on the main
        // thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // Covers the case where gcm was not set in onCreate; getInstance is given the
                    // application context kept in the field.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }

                    // On IOException regid keeps its previous empty value and nothing is stored,
                    // so the next onCreate tries again.
                    regid = gcm.register(SENDER_ID);

                    // Save the regid - no need to register again.
                    Log.d(TAG, "########################################");
                    Log.d(TAG, "Current Device's Registration ID is: " + regid);
                    // Storing the id with the current version code lets getRegistrationId reuse it
                    // on later starts until the app is updated.
                    storeRegistrationId(context, regid);
                } catch (IOException ex) {
                    Log.e(TAG, "GCM registration failed", ex);
                }
                return null;
            }

            // No result is passed on; the outcome is visible only through the regid field and the
            // saved preferences.
            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute();
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param ctx   application's context.
     * @param regid registration ID
     */
    private void storeRegistrationId(Context ctx, String regid) {
        // Uses the same file name as getGCMPreferences, so getRegistrationId reads what is written
        // here.
        final SharedPreferences prefs = ctx.getSharedPreferences(
                Login.class.getSimpleName(),
                Context.MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        Log.i(TAG, "Saving regId  " + regid);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regid);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously, which is acceptable here because the method is called from
        // doInBackground.
        editor.commit();
    }

    private int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // The version code is the number compared in getRegistrationId; for example, a saved
            // 12 against a running 13 discards the cached id.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown as an unchecked one.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private SharedPreferences getGCMPreferences(Context context) {

        return getSharedPreferences(Login.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; only the login and sign-up buttons are registered with this
        // listener.
        switch (v.getId()) {
            case R.id.girisYap:
                try {
                    girisyap();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.loginUyeOl:
                // The ids are passed as they are; either can still be empty if registration has
                // not finished.
                Intent intentUyeOl = new Intent(getApplicationContext(), com.bratatro.apps.android.UyeOl.class);
                intentUyeOl.putExtra("cihaz_id", cihaz_id);
                intentUyeOl.putExtra("regid", regid);
                startActivity(intentUyeOl);

                break;

            default:
                break;
        }

    }

    private void girisyap() throws UnsupportedEncodingException {
        // Both inputs are trimmed, so a password made only of spaces counts as empty.
        girilen_rumuz = rumuz.getText().toString().trim();
        girilen_sifre = sifre.getText().toString().trim();
        Log.d("###############", "CIHAZ ID : " + cihaz_id);
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn) {
            // The checks run in order: nickname, then password, then registration id, and only the
            // first failure is reported. For example, with both fields empty the user sees only
            // the nickname message.
            if (girilen_rumuz.matches("")) {

                hata_mesaji = "Rumuz girmediniz...";
                hata = true;

            } else if (girilen_sifre.matches("")) {
                hata_mesaji = "Şifrenizi girmediniz...";
                hata = true;


            } else if (regid == null || regid.matches("")) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                dialogBuilder.setMessage("Gerekli bazı bilgilerde eksiklik var.\nTamam butonuna tıklayınız, uygulama yeniden başlatılacak.");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        startActivity(getIntent());

                    }
                });
                dialogBuilder.show();

            } else {
                loginRequest(girilen_rumuz, girilen_sifre, cihaz_id, regid);
            }

            // Only the nickname and password branches set hata; the regid branch shows its own
            // dialog, and the request branch leaves the flag false.
            if (hata) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                dialogBuilder.setMessage(hata_mesaji);
                dialogBuilder.setPositiveButton("Tamam", null);
                dialogBuilder.show();
                hata_mesaji = "";
                hata = false;
            }
        } else {
            //klavyeyi kapat,
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

            //hata mesajı göster.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
            dialogBuilder.setMessage("İnternet bağlantınızı kontrol ediniz!");
            dialogBuilder.setPositiveButton("Tamam", null);
            dialogBuilder.show();
        }
    }

    private void loginRequest(String girilen_rumuz, String girilen_sifre, String cihaz_id, String regid) {
        // The spinner is shown before enqueue; every callback branch below closes it.
        progresGoster();
        LoginInterface retro = RetroClient.getClient().create(LoginInterface.class);
        Call<LoginModel> call = retro.getLoginData(girilen_rumuz, girilen_sifre, cihaz_id, regid);
        // Retrofit on Android delivers these callbacks on the main thread, so they can show
        // dialogs and start activities directly.
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                // Takes the success path only for a 2xx status with a parsed body; anything else
                // falls through to the generic error dialog.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    loginModels = Arrays.asList(response.body());


                    String sonuc = loginModels.get(0).getSonuc();
                    String sonucmesaji = loginModels.get(0).getSonucmesaji();
                    String cihaz = loginModels.get(0).getCihaz_id();
                    String reg = loginModels.get(0).getRegId();
                    String rumuz = loginModels.get(0).getKullanici();
                    String uyeId = loginModels.get(0).getUye_id();

                    // The result code must parse as an integer, otherwise parseInt throws. Zero
                    // means the server refused and its message is shown; any other value logs in.
                    if (Integer.parseInt(sonuc) == 0) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", null);
                        dialogBuilder.show();

                    } else {
                        //burada giriş yapmış olur...
                        session.createLoginSession("" + rumuz, "" + uyeId, "" + cihaz, "" + reg);
                        Intent ana = new Intent(getApplicationContext(), DemoMain.class);
                        startActivity(ana);
                        // Finishing after starting DemoMain removes the login screen from the back
                        // stack.
                        finish();
                    }
                } else {

                    // HTTP error or empty body: after the generic message, the button finishes the
                    // activity.
                    progresKapat();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                    dialogBuilder.setTitle("HATA");
                    dialogBuilder.setMessage("Bir sorun oluştu. Lütfen daha sonra tekrar deneyin.");
                    dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    });
                    dialogBuilder.show();
                }

            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // Network or parsing failure: same generic message, and the button also finishes
                // the activity.
                progresKapat();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                dialogBuilder.setTitle("HATA");
                dialogBuilder.setMessage("Bir sorun oluştu. Lütfen daha sonra tekrar deneyin.");
                dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });
                dialogBuilder.show();
            }
        });
    }

    /**
     * Same flow as loginRequest, but the server identifies the user only by the device and
     * registration ids.
     */
    private void sifresizRequest(String cihaz, String reg) {
        progresGoster();
        SifresizGirInterface retro = RetroClient.getClient().create(SifresizGirInterface.class);
        Call<LoginModel> call = retro.getSifresiz(cihaz, reg);
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    loginModels = Arrays.asList(response.body());


                    String sonuc = loginModels.get(0).getSonuc();
                    String sonucmesaji = loginModels.get(0).getSonucmesaji();
                    String cihaz = loginModels.get(0).getCihaz_id();
                    String reg = loginModels.get(0).getRegId();
                    String rumuz = loginModels.get(0).getKullanici();
                    String uyeId = loginModels.get(0).getUye_id();

                    // Zero shows the server's refusal message; any other value stores the session
                    // built from the returned fields and opens DemoMain.
                    if (Integer.parseInt(sonuc) == 0) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", null);
                        dialogBuilder.show();

                    } else {
                        //burada giriş yapmış olur...
                        session.createLoginSession("" + rumuz, "" + uyeId, "" + cihaz, "" + reg);
                        Intent ana = new Intent(getApplicationContext(), DemoMain.class);
                        startActivity(ana);
                        finish();
                    }
                } else {

                    progresKapat();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                    dialogBuilder.setTitle("HATA");
                    dialogBuilder.setMessage("Bir sorun oluştu. Lütfen daha sonra tekrar deneyin.");
                    dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    });
                    dialogBuilder.show();
                }

            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                progresKapat();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                dialogBuilder.setTitle("HATA");
                dialogBuilder.setMessage("Bir sorun oluştu. Lütfen daha sonra tekrar deneyin.");
                dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });
                dialogBuilder.show();
            }
        });
    }

    /**
     * Sends only the email address; the response carries a result code, a message and the
     * nickname.
     */
    private void sifreIsteRequest(String email) {
        progresGoster();
        SifreIsteInterface retro = RetroClient.getClient().create(SifreIsteInterface.class);
        Call<SifreIsteModel> call = retro.getSifreIste(email);
        call.enqueue(new Callback<SifreIsteModel>() {
            @Override
            public void onResponse(Call<SifreIsteModel> call, Response<SifreIsteModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    sifreIsteModels = Arrays.asList(response.body());


                    String sonuc = sifreIsteModels.get(0).getSonuc();
                    String sonucmesaji = sifreIsteModels.get(0).getSonucmesaji();
                    String rumuz = sifreIsteModels.get(0).getRumuz();

                    // Zero shows the server's message and leaves the screen as it is.
                    if (Integer.parseInt(sonuc) == 0) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", null);
                        dialogBuilder.show();

                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                        // On success the dialog is titled with the returned nickname and cannot be
                        // cancelled; DEVAM restarts the login screen.
                        dialogBuilder.setTitle("Sayın " + rumuz);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("DEVAM", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                startActivity(getIntent());

                            }
                        });
                        dialogBuilder.show();
                    }
                } else {

                    progresKapat();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                    dialogBuilder.setTitle("HATA");
                    dialogBuilder.setMessage("Bir sorun oluştu. Lütfen daha sonra tekrar deneyin.");
                    dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    });
                    dialogBuilder.show();
                }

            }

            @Override
            public void onFailure(Call<SifreIsteModel> call, Throwable t) {
                progresKapat();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Login.this);
                dialogBuilder.setTitle("HATA");
                dialogBuilder.setMessage("Bir sorun oluştu. Lütfen daha sonra tekrar deneyin.");
                dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });
                dialogBuilder.show();
            }
        });
    }

    private boolean isEmailValid(String girilen_email) {
        boolean isValid = false;
        // The local part allows word characters, dots and hyphens. The domain must have one or
        // more labels, each followed by a dot, and then a final run of at least two letters. With
        // CASE_INSENSITIVE the final run may also be upper case. A final label of one letter or of
        // digits fails.
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = girilen_email;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    public static String getDeviceIdTm(Context context) {
        // getDeviceId can throw on devices or permission states that do not allow it;
        // getDeviceIdUnique catches any exception from this call.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = tm.getDeviceId();
        return tmDevice;
    }

    public static String getDeviceIdAndroid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public static String getDeviceIdPseudo(Context context) {
        String tstr = "";
        // On SDK 8 and below the result stays "". Otherwise it is Build.SERIAL, then "::", then
        // seven digits, each one the length mod 10 of a build field. For example, a MODEL of
        // length 12 adds the digit 2.
        if (Build.VERSION.SDK_INT > 8) // OS >= 2.3
        {
            tstr = tstr + Build.SERIAL;
            tstr = tstr + "::" + (Build.PRODUCT.length() % 10) + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                    + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10);
        }
        return tstr;
    }

    public static String getDeviceIdUnique(Context context) {
        String device_id = "";
        try {
            String tmId = getDeviceIdTm(context);
            String androidId = getDeviceIdAndroid(context);
            String pseudoId = getDeviceIdPseudo(context);
            // The telephony id is accepted only if some character is not '0'. An id such as
            // "000000" becomes "" after replace and is rejected.
            if (tmId != null && tmId.length() > 0 && (tmId.replace("0", "").length() > 0)) {
                device_id = tmId;
            } else if (androidId != null && androidId.length() > 0 && !androidId.equals("9774d56d682e549c")) {
                device_id = androidId;
            } else if (pseudoId != null && pseudoId.length() > 0) {
                device_id = pseudoId;
            } else {
                device_id = "";
            }
        } catch (Exception je) {
            device_id = "";
        }
        return device_id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Play Services is checked again on every resume; a failure finishes the activity or shows
        // its error dialog.
        checkPlayServices();
        session.checkLogin();
        // The terms dialog appears only when no session is logged in and the terms were not
        // accepted in this instance. Because onPause dismisses it, it shows again on the next
        // resume until accepted.
        if(!session.isLoggedIn() && !kulKosGordu){
            kulKosGoster();
        }
        Log.d("sadeLog","#########LOGIN ACTİVİTY ON RESUME");
    }
    @Override
    protected void onPause() {
        // The dialog is dismissed while the activity pauses, and the field is cleared to match the
        // rule that it is non-null only while showing.
        if(dialog!=null) {
            dialog.dismiss();
            dialog=null;
        }
        super.onPause();
        Log.d("sadeLog","#########LOGIN ACTİVİTY ON PAUSE");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void kulKosGoster()
    {
        // A new dialog is built on each call and stored in the field, so onPause and the accept
        // button can reach it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.uygulama_hk);
        // Not cancelable, so back and outside taps do not close it; only the accept button does.
        dialog.setCancelable(false);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_hakkinda_metin);
        TextView textView2 = (TextView) dialog.findViewById(R.id.tv_hk_baslik);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_tamam);
        textView2.setText("Kullanım Koşulları\nKabul etmek için kaydırın.");
        textView.setText(R.string.kul_kos);
        // Turns addresses in the terms text into tappable links.
        Linkify.addLinks(textView, Linkify.ALL);
        dialogButton.setText("Anladım,Kabul Ediyorum");
        dialogButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks acceptance before dismissing, so the next onResume does not show the
                // dialog again.
                kulKosGordu=true;
                dialog.dismiss();
                dialog=null;

            }
        });
        dialog.show();
    }

    /**
     * Yükleniyor mesajını gösterir.
     */
    private void progresGoster()
    {
        // Each call creates a new dialog and overwrites the field; it cannot be cancelled by the
        // user, so it stays until progresKapat runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    //Yükleniyor mesajını gizler.
    private void progresKapat()
    {
        // Any exception thrown by dismiss is ignored, and the field is always cleared in finally,
        // so a later call cannot act on an old dialog.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch(final IllegalArgumentException e) {

        } catch (final Exception e) {

        } finally {
            progressDialog = null;
        }
    }

}
