/*
 * Registers a new member account in one of three ways: a filled form, a one-tap option or a
 * Facebook login. When the server accepts, it starts a logged-in session. Each path sets uyelikTip
 * and calls uyeKaydet, which checks connectivity and, for the form path, validates the entered
 * fields. It then calls yeniUyeKaydet, which posts them with the device id and registration id
 * taken from the launching Intent. The Retrofit callback reads the result code sonuc, stores the
 * session through SessionManager for every non-zero code, and shows a dialog that either closes
 * the screen or opens DemoMain. The girilen_ fields, uyelikTip, cihaz_id and regid are shared
 * state read by yeniUyeKaydet, so they must be set before it runs.
 */
package com.bratatro.apps.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.bratatro.apps.android.PostInterfaces.RegisterInterface;
import com.bratatro.apps.android.PostModels.RegisterModel;
import com.bratatro.apps.android.demo.DemoMain;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class UyeOl extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "UyeOl";

    private ActionBar actionBar;

    EditText rumuz;
    EditText email;
    EditText sifre;
    EditText sifret;
    Button uyeOl;
    Button tekTik;
    /**
     * Error flag for the form path of uyeKaydet. A failing check sets it along with hata_mesaji,
     * then one dialog shows the message and both are reset, so the next tap starts clean.
     */
    boolean hata = false;
    /**
     * Device id read from the launching Intent's "cihaz_id" extra and sent with every registration
     * request. The form path refuses to register while it or regid is null or empty.
     */
    String cihaz_id;
    String girilen_rumuz, girilen_email,girilen_sifre,girilen_sifreT;
    String hata_mesaji;
    InputMethodManager imm;
    SessionManager session;


    /**
     * Registration type sent to the server as text: 1 for the filled form, 2 for one-tap, 3 for
     * Facebook, and 0 after the one-tap dialog is declined. uyeKaydet switches on it, so it must
     * be set before that call.
     */
    int uyelikTip = 0;
    CallbackManager mCallbackManager;
    /**
     * Holds the tracker from setupProfileTracker at first. A Facebook login success replaces it
     * with a tracker that registers the user, and onStop stops whichever one it holds at that
     * time.
     */
    ProfileTracker mProfileTracker;
    AccessTokenTracker mTokenTracker;
    //gcm değişkenleri
    private String regid = null;
    //retrofit progres dialog
    ProgressDialog progressDialog = null;
    //retrofit kullanımı
    List<RegisterModel> registerModels = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uye_ol);
        Intent mIntent =  getIntent();
        Bundle extras = mIntent.getExtras();
        // Both extras are stored before anything else reads them; the form path later checks them
        // and yeniUyeKaydet sends them as request parameters.
        cihaz_id = extras.getString("cihaz_id");
        regid = extras.getString("regid");
        Log.e(TAG,"cihazId = "+cihaz_id+"--regId = "+regid);
        // Obtain the shared Tracker instance.
        Tracker t = ((MyApplication)  getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName(TAG);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        session = new SessionManager(getApplicationContext());
        // onResume calls checkLogin again, so the login check repeats each time the screen comes
        // back to the front.
        session.checkLogin();
        actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setTitle("Yeni Üye Kaydı");
        actionBar.setDisplayShowHomeEnabled(true);
        rumuz = (EditText) findViewById(R.id.etUyeOlRumuz);
        sifre = (EditText) findViewById(R.id.uyeOlSifre);
        sifret= (EditText) findViewById(R.id.uyeOlSifreT);
        email = (EditText) findViewById(R.id.etUyeOlEmail);
        uyeOl = (Button) findViewById(R.id.uyeOl);
        tekTik = (Button) findViewById(R.id.tekTik);
        uyeOl.setOnClickListener(this);
        tekTik.setOnClickListener(this);
        session = new SessionManager(getApplicationContext());
        // Result handler for the Facebook LoginButton. On success it does not register at once; it
        // starts a ProfileTracker and waits for the profile to change, since registration needs a
        // non-null Profile.
        FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginResult.getAccessToken();

                mProfileTracker = new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                        //takibi durdurup yeni profili geçerli profil yapıyorum
                        stopTracking();
                        Profile.setCurrentProfile(currentProfile);
                        facebooklaBaglan(currentProfile);
                        Log.d("sadeLog", "######onSuccess-->"+ currentProfile);
                    }
                };
                mProfileTracker.startTracking();
            }

            @Override
            public void onCancel() {
                Log.d("sadeLog","onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("sadeLog","onError "+e);
            }


        };

        // The CallbackManager receives login results only through onActivityResult, which forwards
        // them here; without that forwarding the callback above would never run.
        mCallbackManager = CallbackManager.Factory.create();

        LoginButton mButtonLogin = (LoginButton)findViewById(R.id.login_button);
        //izin ayarları
        mButtonLogin.setReadPermissions("public_profile");

        mButtonLogin.registerCallback(mCallbackManager,mFacebookCallback);
        // Both trackers are created and started here. onStop stops them and onResume does not
        // start them again.
        setupTokenTracker();
        setupProfileTracker();
        mTokenTracker.startTracking();
        mProfileTracker.startTracking();
    }

    /**
     * Marks the request as a Facebook registration (type 3) and sends it only when a profile
     * exists. With null, uyelikTip is still set to 3 but nothing is sent.
     */
    private void facebooklaBaglan(Profile profil){
        uyelikTip = 3;
        if(profil != null){
            uyeKaydet();
        }
    }
    private void setupTokenTracker() {
        mTokenTracker = new AccessTokenTracker() {

            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

                Log.d("sadeLog","setupTokenTracker-->"+currentAccessToken);
            }
        };

    }
    private void setupProfileTracker() {
        mProfileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                Log.d("sadeLog","setupProfileTracker-->"+ currentProfile);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        session.checkLogin();
        // If a Facebook profile is already current, for example from an earlier login, returning
        // to this screen sends a type 3 registration at once. With no profile nothing is sent.
        Profile profile = Profile.getCurrentProfile();
        facebooklaBaglan(profile);
        Log.d("sadeLog","#########ON RESUME-Facebook profil-->"+profile);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("sadeLog","#########ON PAUSE");
    }
    @Override
    protected void onStop() {
        super.onStop();
        mTokenTracker.stopTracking();
        mProfileTracker.stopTracking();
        Log.d("sadeLog","##########ON STOP-->");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the Facebook login screen to mCallbackManager, which dispatches it
        // to the callback registered in onCreate.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        Log.d("sadeLog","##########onActivityResult-->"+resultCode);
    }
    @Override
    public void onClick(View v) {
        // The register button sends the form as type 1. The one-tap button first asks for
        // confirmation in a non-cancelable dialog: only "DEVAM ET" sets type 2 and registers,
        // while "VAZGEÇ" resets the type to 0 and shows a hint.
        switch(v.getId()){
            case R.id.uyeOl:
                uyelikTip = 1;
                uyeKaydet();
                break;
            case R.id.tekTik:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(UyeOl.this);
                alertDialog.setTitle("TEK TIKLA ÜYELİKTE");
                alertDialog.setMessage("Sizin için rastgele bir rumuz ve şifre belirlenir.\nDiğer bilgilerinizi istediğiniz zaman güncelleyebilirsiniz.\nAncak belirlenecek rumuz ve şifreniz karışık olacağından, sonra hatırlamanız zor olacaktır.\nBu yüzden işlem bittikten sonra bilgilerinizi not etmenizi ya da profil ayarlarınızdan hatırlayacağınız şekilde değiştirmenizi öneririz. ");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("DEVAM ET", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        uyelikTip = 2;
                        uyeKaydet();
                    }
                }).setNegativeButton("VAZGEÇ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        uyelikTip = 0;
                        Toast.makeText(getApplicationContext(), "Bilgilerinizi kendiniz doldurarak da üye olabilirsiniz.", Toast.LENGTH_LONG).show();
                    }
                });;
                alertDialog.show();
                break;
            default:
                break;
        }
    }
    /**
     * Branches on uyelikTip. Every branch shows a connection warning dialog instead of calling
     * yeniUyeKaydet when checkNow reports no connection.
     */
    private void uyeKaydet() {
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch(uyelikTip){
            case 1://standart üyelik
                // The form is read and trimmed before the connection check, so the girilen_ fields
                // hold the latest input even when offline.
                girilen_rumuz = rumuz.getText().toString().trim();
                girilen_email = email.getText().toString().trim();
                girilen_sifre = sifre.getText().toString().trim();
                girilen_sifreT = sifret.getText().toString().trim();
            if(conn){
                // Checks run in order and stop at the first failure: empty nickname, nickname
                // pattern, email, empty password, empty repeat, password match, then device ids.
                // For example, "ab" passes the empty check but fails isRumuz, so only the pattern
                // message is shown. Each field failure also forces the soft keyboard open.
                if (girilen_rumuz.matches("")) {
                    hata_mesaji = "Rumuz alanını boş bıraktınız...";
                    hata = true;
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }else if(!isRumuz(girilen_rumuz)){
                    hata_mesaji = "Rumuzunuz en az 3, en fazla 50 karakter olabilir ve rakamla başlayamaz.\nÖzel karakter(- / * @ vb.) ve Türkçe karakter (ş,ı,ğ,ç vb.) içermemelidir.\nAyrıca büyük harf kullanmayınız.(Otomatik küçültülür.)";
                    hata = true;
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                } else if (girilen_email.matches("") || !isEmailValid(girilen_email)) {
                    hata_mesaji = "Geçerli bir e-posta adresi giriniz...";
                                hata = true;
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                } else if (girilen_sifre.matches("")) {
                    hata_mesaji = "Bir şifre belirleyiniz...";
                    hata = true;
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                } else if (girilen_sifreT.matches("")) {
                    hata_mesaji = "Şifre tekrar bölümünü boş bıraktınız...";
                    hata = true;
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                } else if (!girilen_sifre.equals(girilen_sifreT)) {
                    hata_mesaji = "Şifreler aynı olmalıdır...";
                    hata = true;
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }else if(cihaz_id == null || cihaz_id.matches("")|| regid == null || regid.matches("")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UyeOl.this);
                    dialogBuilder.setMessage("Giriş için gerekli bazı bilgiler alınamadı.\nUygulamayı yeniden başlatınız.");
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    dialogBuilder.show();
                }else {
                    yeniUyeKaydet();
                }
                // Set only when one of the field checks failed. After a call to yeniUyeKaydet,
                // hata stays false and no dialog is shown here.
                if(hata){
                    AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(UyeOl.this);
                    dialogBuilder.setMessage(hata_mesaji);
                    dialogBuilder.setPositiveButton("Tamam", null);
                    dialogBuilder.show();
                    hata_mesaji = "";
                    hata = false;
                }
            }else{
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(UyeOl.this);
                dialogBuilder.setMessage("İnternet bağlantınızı kontrol ediniz!");
                dialogBuilder.setPositiveButton("Tamam", null);
                dialogBuilder.show();
            }
                break;
            case 2://tek tıkla üyelik
                // Types 2 and 3 skip the form entirely and send the fixed text "xxx" for nickname,
                // email and both passwords; the form fields are not read.
                girilen_rumuz = "xxx";
                girilen_email = "xxx";
                girilen_sifre = "xxx";
                girilen_sifreT = "xxx";
                if(conn){
                    yeniUyeKaydet();
                }else{
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(UyeOl.this);
                    dialogBuilder.setMessage("İnternet bağlantınızı kontrol ediniz!");
                    dialogBuilder.setPositiveButton("Tamam", null);
                    dialogBuilder.show();
                }
                break;
            case 3://facebook üyeliği
                girilen_rumuz = "xxx";
                girilen_email = "xxx";
                girilen_sifre = "xxx";
                girilen_sifreT = "xxx";
                if(conn){
                    yeniUyeKaydet();
                }else{
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(UyeOl.this);
                    dialogBuilder.setMessage("İnternet bağlantınızı kontrol ediniz!");
                    dialogBuilder.setPositiveButton("Tamam", null);
                    dialogBuilder.show();
                }
                break;
        }
    }
///RETROFIT KULLANIMI
private void yeniUyeKaydet(){
    // The progress dialog is shown before the asynchronous call and closed first in both
    // onResponse and onFailure.
    progresGoster();
    RegisterInterface ret = RetroClient.getClient().create(RegisterInterface.class);
    // Parameters go in this order: nickname, password, email, device id, registration id, then the
    // type as text, e.g. "1" for the form path.
    Call<RegisterModel> call = ret.getRegisterData(girilen_rumuz,girilen_sifre,girilen_email,cihaz_id,regid,String.valueOf(uyelikTip));

    call.enqueue(new retrofit2.Callback<RegisterModel>() {
        @Override
        public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
            // A non-success HTTP status or an empty body falls to the else branch, which shows an
            // error and closes the screen.
            if(response.isSuccessful() && response.body() != null){
                    progresKapat();
                    // Wraps the single response object in a one-element list, so every value is
                    // read from index 0.
                    registerModels= Arrays.asList(response.body());
                    String sonuc = registerModels.get(0).getSonuc();
                    String sonucmesaji = registerModels.get(0).getSonucmesaji();
                    String kullanici = registerModels.get(0).getKullanici();
                    String uye_id = registerModels.get(0).getUye_id();
                    String cihaz_id = registerModels.get(0).getCihaz_id();
                    String regId = registerModels.get(0).getRegId();
                    String donenSifre = registerModels.get(0).getDonenSifre();
                    // sonuc selects the outcome. 0 shows the server's message and closes the
                    // screen without a session; 1 is a new member; 2 is a one-tap member whose
                    // password is shown; any other value is treated as an existing member logging
                    // in again.
                    if (Integer.parseInt(sonuc) == 0) {
                        // The callback can arrive after the activity is destroyed, and a dialog
                        // built then would have no live window, so it returns early.
                        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UyeOl.this);
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        dialogBuilder.show();
                    }else if (Integer.parseInt(sonuc) == 1) {
                        // The session is stored before the lifecycle check, so a successful
                        // registration is kept even if the screen is already gone. Concatenating
                        // with an empty string turns a null value into the text "null".
                        session.createLoginSession(""+kullanici,""+uye_id,""+cihaz_id,""+regId);
                        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(UyeOl.this);
                        alertDialog.setTitle("Hoşgeldiniz "+kullanici);
                        alertDialog.setMessage("Üyelik işleminiz tamamlandı.\nArtık nornerix'nın bütün özelliklerinden faydalanabilirsiniz.\nDevam etmek için tıklayın.");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("DEVAM", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), DemoMain.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        alertDialog.show();
                    } else if (Integer.parseInt(sonuc) == 2){//otomatik üyelik
                        session.createLoginSession(""+kullanici,""+uye_id,""+cihaz_id,""+regId);
                        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(UyeOl.this);
                        alertDialog.setTitle("Üyelik başarılı");
                        alertDialog.setMessage("Rumuzunuz : "+kullanici+"\nŞifreniz : "+donenSifre+"\nBu bilgileri not edin ya da profil ayarlarınızdan hatırlayacağınız şekilde güncelleyin.\nDevam etmek için tıklayın.");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("DEVAM", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), DemoMain.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        alertDialog.show();
                    } else{//eski üye oturum yenileniyor
                        session.createLoginSession(""+kullanici,""+uye_id,""+cihaz_id,""+regId);
                        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(UyeOl.this);
                        alertDialog.setTitle("Giriş başarılı");
                        alertDialog.setMessage("Tekrar hoşgeldiniz : "+kullanici+"\nDevam etmek için tıklayın.");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("DEVAM", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), DemoMain.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        alertDialog.show();
                    }
            }else{
                    progresKapat();
                    if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UyeOl.this);
                    dialogBuilder.setTitle("HATA");
                    dialogBuilder.setMessage("İşleminiz gerçekleşmedi.\nUygulamayı yeniden başlatıp tekrar deneyiniz.");
                    dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    dialogBuilder.show();
            }
        }

        @Override
        public void onFailure(Call<RegisterModel> call, Throwable t) {
            // Network errors and conversion failures arrive here. The progress dialog is closed
            // before the destroyed check so it never stays on screen.
            progresKapat();
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UyeOl.this);
            dialogBuilder.setTitle("HATA");
            dialogBuilder.setMessage("Beklenmeyen bir sorun oluştu.\nLütfen bir süre sonra tekrar deneyin.");
            dialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialogBuilder.show();
        }
    });
}
//Retrofit kullanımı bitti

    private boolean isEmailValid(String girilen_email) {
        boolean isValid = false;

        String expression ="^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = girilen_email;

        Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if(matcher.matches()){
            isValid = true;
        }
        return isValid;
    }
    private boolean isRumuz(String girilen_rumuz) {
        boolean isValid = false;

        // Requires a letter first, then 2 to 50 characters from letters, digits, apostrophe or
        // space, for a total length of 3 to 51. CASE_INSENSITIVE lets uppercase letters pass as
        // well. For example, "9abc" fails on its first character and "ab" fails for being too
        // short.
        String expression ="^[a-z][a-z0-9' ']{2,50}$";
        CharSequence inputStr = girilen_rumuz;

        Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if(matcher.matches()){
            isValid = true;
        }
        return isValid;
    }

    private void progresGoster(){
        // A new dialog is created on each call and stored in the field, replacing any earlier
        // reference. The user cannot cancel it, so only progresKapat removes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("lütfen bekleyin...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


    }

    private void progresKapat(){
        try {
            // Dismissal is tried only for a dialog still showing. Exceptions from dismissing, such
            // as when its window is gone, are swallowed.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            // yok sayılır
        } catch (final Exception e2) {
            // yok sayılır
        } finally {
            // Clearing the field in finally makes a second call do nothing, even after a failed
            // dismiss.
            progressDialog = null;
        }
    }
}
