/*
 * Runs the app's startup screen: it checks connectivity once, optionally plays an opening sound,
 * then after a delay gets a GCM registration id on a background thread and returns to the UI
 * thread to decide where to go. proceed needs Google Play services, then either opens Login or
 * asks the server about the device through checkDevice. The server's status picks a dialog, and
 * flags set before the dialog is shown (logoutOnExit, dialogShown, openStoreOnDismiss) tell
 * onDialogResult whether to log out, restart the screen or open the store when it is dismissed.
 */
package com.bratatro.apps.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bratatro.apps.android.api.DeviceService;
import com.bratatro.apps.android.model.DeviceCheck;
import com.bratatro.apps.android.model.DeviceInfo;
import com.bratatro.apps.android.model.ErrorInfo;
import com.bratatro.apps.android.model.Item;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.BaseActivity;
import com.bratatro.apps.android.yardimcilar.DialogType;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.multidex.MultiDex;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SplashScreen extends BaseActivity implements AlertDialogHelper.DialogListener {

    /**
     * Session store; proceed replaces it with a new instance before reading the user id.
     */
    SessionManager settingsStore;
    AlertDialogHelper dialog;
    /**
     * User details read in onCreate for the sound setting and in proceed for the user id.
     */
    HashMap<String, String> settings;
    MediaPlayer sound;
    /**
     * Filled only when registration reports 1001; after a failed registration it keeps its earlier
     * value, null at first, and is passed on as such.
     */
    String regId = null;
    /**
     * Starts empty, so the first onRegisterResult always replaces it with getDeviceId.
     */
    String deviceId = "";
    List<Item> items = new ArrayList<>();
    /**
     * Set by server statuses 2, 3 and 5 when the finish ticket text is non-empty; makes dismissal
     * of the dialog log the user out.
     */
    Boolean logoutOnExit = false;
    Boolean dialogShown = false;
    Boolean connected = false;
    /**
     * True from the start of registerDevice until onRegisterResult has finished.
     */
    Boolean waiting = false;
    /**
     * Wait before registration, counted from onCreate or from the end of the opening sound.
     */
    int delayMillis = 1500;
    /**
     * Set only by server status 4, so that dismissal of its dialog opens the store.
     */
    Boolean openStoreOnDismiss = false;
    /**
     * Request code handed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Returns true only on SUCCESS. A user-resolvable error shows Google's own dialog unless the
     * activity is finishing; any other error returns false without a message, and proceed then
     * stops.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                if (!isFinishing()) {
                    googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
            }
            return false;
        }
        return true;
    }

    public static String getDeviceId(Context context) {
        return Login.getDeviceIdUnique(context);
    }

    //Login'in sakladığı GCM kayıt kimliği; yoksa boş.
    public String getRegId(Context context) {
        return context.getSharedPreferences(Login.class.getSimpleName(), Context.MODE_PRIVATE).getString(Login.PROPERTY_REG_ID, "");
    }

    //Saklı kimlik yoksa Login'deki gibi GCM'e kaydolunur; sonuç onRegisterResult'a verilir (1001 kimlik alındı).
    private void registerDevice() {
        waiting = true;
        // GoogleCloudMessaging.register blocks on the network, so it runs off the main thread.
        new Thread(new Runnable() {
            public void run() {
                // Starts as success, so an already stored id counts as registered without a new
                // call; only an IOException turns it into 0.
                int type = 1001;
                if (getRegId(getApplicationContext()).isEmpty()) {
                    try {
                        String id = GoogleCloudMessaging.getInstance(getApplicationContext()).register(Login.SENDER_ID);
                        // commit writes synchronously, so getRegId in onRegisterResult already
                        // sees the new id.
                        getSharedPreferences(Login.class.getSimpleName(), Context.MODE_PRIVATE).edit().putString(Login.PROPERTY_REG_ID, id).commit();
                    } catch (IOException e) {
                        type = 0;
                    }
                }
                final int result = type;
                // Results go back to the UI thread because onRegisterResult shows dialogs and
                // starts activities.
                runOnUiThread(new Runnable() {
                    public void run() {
                        onRegisterResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Tries the market: scheme first; if no app can handle it, the same details page opens in a
     * browser, and the splash finishes either way.
     */
    private void openPlayStore(){
        final String appPackageName = "com.bratatro.apps.android";

        final Uri market = Uri.parse("market://details?id=" + appPackageName);
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, market);
        try{
            startActivity(rateAppIntent);
        }catch(ActivityNotFoundException e){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appPackageName)));
        }
        finish();
    }

    final void scheduleSplash() {

        // The Handler binds to the looper of the calling thread, so the delayed registration
        // starts on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                registerDevice();
            }
        }, delayMillis);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Views inflated by this activity go through ViewPump's interceptors, and MultiDex loads
        // the extra dex files on platforms that lack native support.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        MultiDex.install(this);
    }

    @Override
    public void onRegisterResult(int type) {
        Log.e("SPLASH","---"+String.valueOf(type));
        if(type==1001) {
            regId = getRegId(getApplicationContext());
            // A device id that is null, empty or made only of '0' characters is treated as
            // unusable, so the id from getDeviceId is used instead; for example "0000" becomes ""
            // after removing zeros and fails the check.
            if (deviceId == null || !(deviceId.length() > 0) || deviceId.replace("0", "").length() <= 0) {
                deviceId = getDeviceId(getApplicationContext());
                proceed(regId, deviceId);
            }
            else{
                proceed(regId, deviceId);
            }
        }
        else{
            // On a failed registration the device id is taken fresh while regId is left unchanged.
            deviceId = getDeviceId(getApplicationContext());
            proceed(regId, deviceId);
        }
        waiting = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Log.e("SPLASH","--ONCREATE");
        Log.e("SPLASH","- SDK_INT : "+String.valueOf(Build.VERSION.SDK_INT));

        InternetControl networkChecker = new InternetControl();
        // Connectivity is checked only here; the result chooses between the sound/registration
        // path and the no-connection dialog.
        connected = networkChecker.checkNow(MyApplication.getInstance());
        settingsStore = new SessionManager(getApplicationContext());
        settings = settingsStore.getUserDetails();

        TextView tv = (TextView) findViewById(R.id.tv_acilis_ses_bilgi);


        if (connected) {
            // The setting must hold an integer string; any value above zero shows the sound notice
            // and plays the sound before scheduling.
            if (Integer.parseInt(settings.get("acilis_sesi")) > 0) {
                tv.setVisibility(View.VISIBLE);
                sound = MediaPlayer.create(this, R.raw.acilis);
                sound.start();
                sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        // Releasing here and clearing the field keeps onDestroy from releasing the
                        // same player again.
                        arg0.release();
                        sound = null;
                        scheduleSplash();
                    }
                });
            } else {
                scheduleSplash();
            }
        } else {
            dialog = new AlertDialogHelper(this);
            dialog.setListener(this);
            dialog.show(DialogType.NO_CONNECTION, "tamam", "", "", "", 1);
            // Marks this dialog as the startup no-connection one, which onDialogResult answers by
            // retrying.
            dialogShown = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No dialog stays shown while the activity is in the background.
        if (dialog != null) dialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("SPLASH","--ONRESUME");
    }

    @Override
    protected void onDestroy() {
        // Frees the player when the activity ends before the sound has completed.
        if (sound != null) {
            sound.release();
            sound = null;
        }
        super.onDestroy();
    }


    public int getVersionCode() {

        // Stays 1 when the package lookup fails, since the caught exceptions are swallowed.
        int version = 1;

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }

        return version;

    }

    private void proceed(String regId, String deviceId) {
        if (checkPlayServices()) {
            settingsStore = new SessionManager(getApplicationContext());
            // User details are read again so the user id matches the current store.
            settings = settingsStore.getUserDetails();
            String userId = settings.get("uye_id");
            settingsStore.cevrimici("1");

            Log.e("SPLASH","islemler()->CİHAZ : "+deviceId);

            // A logged-in user is checked with their id and type 2; otherwise the user id is empty
            // and the type is 1.
            if (settingsStore.isLoggedIn()) {
                checkDevice(userId, deviceId, regId, 2);
            } else {
                // Without a device id the server check is skipped and Login receives both ids as
                // extras.
                if((deviceId==null) || deviceId.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), Login.class);
                    intent.putExtra("regID", regId);
                    intent.putExtra("cihazID", deviceId);
                    startActivity(intent);
                    finish();
                }
                else{
                    checkDevice("", deviceId, regId, 1);
                }
            }
        }
    }

    private void checkDevice(String userId, String cihazID, String regID, int telID) {
        Log.e("SPLASH","cihazKontrol()->CİHAZ : "+cihazID);
        // The call is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, so they can show dialogs directly.
        RetroClient.getClient().create(DeviceService.class)
                .check(userId, cihazID, regID, String.valueOf(telID), ("1"))
                .enqueue(new Callback<DeviceCheck>() {
                    @Override
                    public void onResponse(Call<DeviceCheck> call, Response<DeviceCheck> response) {
                        // The error info and device info are used without null checks, so the
                        // server must always return both with the body.
                        DeviceCheck result = response.body();
                        // A missing body, as with an unsuccessful HTTP status, shows the response
                        // message instead.
                        if (result == null) {
                            dialog = new AlertDialogHelper(SplashScreen.this);
                            dialog.setListener(SplashScreen.this);
                            dialog.show(DialogType.ONLY_TEXT, response.message(), "tamam", "", "", 1);
                            return;
                        }
                        ErrorInfo info = result.getErrorInfo();
                        DeviceInfo infoGet = result.getDeviceInfo();

                        // Error code 0 lets the device status decide; any other code just shows
                        // the error text.
                        if (info.getCode() == 0) {
                            switch (infoGet.getStatu()) {
                                // Status 0 does nothing, so the splash stays on screen.
                                case 0:
                                    break;
                                case 1:
                                    // Status 1 stores the device info's error text as the session
                                    // id and closes the splash.
                                    settingsStore.setSessionId(infoGet.getError().getText());
                                    finish();
                                    break;
                                case 2:
                                    String apk_url;
                                    // Status 2 shows a dialog with the server's button text and
                                    // update URL; a non-empty finish ticket text makes its
                                    // dismissal log the user out.
                                    if(infoGet.getFinishTicketText().length()>0) logoutOnExit = true;
                                    String button_text = infoGet.getButton_text();
                                    apk_url = infoGet.getUpdate_url();

                                    dialog = new AlertDialogHelper(SplashScreen.this);
                                    dialog.setListener(SplashScreen.this);
                                    dialog.show(DialogType.NO_CONNECTION, infoGet.getError().getText(), button_text, apk_url, "", 1);

                                    break;
                                case 3:
                                    // Status 3 shows the device info's text with the same logout
                                    // rule.
                                    if(infoGet.getFinishTicketText().length()>0) logoutOnExit = true;
                                    dialog = new AlertDialogHelper(SplashScreen.this);
                                    dialog.setListener(SplashScreen.this);
                                    dialog.show(DialogType.ONLY_TEXT, infoGet.getError().getText(), "tamam", "", "", 1);
                                    break;
                                case 4:
									
                                    String new_apk_url;
                                    String new_button_text = infoGet.getButton_text();
                                    new_apk_url = infoGet.getUpdate_url();
                                    // Status 4 also passes "start_playstore" and sets the store
                                    // flag before the dialog appears.
                                    openStoreOnDismiss = true;

                                    dialog = new AlertDialogHelper(SplashScreen.this);
                                    dialog.setListener(SplashScreen.this);
                                    dialog.show(DialogType.NO_CONNECTION, infoGet.getError().getText(), new_button_text, new_apk_url, "start_playstore", 1);
									
                                    break;
                                case 5:
                                    if(infoGet.getFinishTicketText().length()>0) logoutOnExit = true;
                                    dialog = new AlertDialogHelper(SplashScreen.this);
                                    dialog.setListener(SplashScreen.this);
                                    // Status 5 shows the error info's text rather than the device
                                    // info's text.
                                    dialog.show(DialogType.ONLY_TEXT, info.getText(), "tamam", "", "", 1);
                                    break;
                            }
                        } else {
                            dialog = new AlertDialogHelper(SplashScreen.this);
                            dialog.setListener(SplashScreen.this);
                            dialog.show(DialogType.ONLY_TEXT, info.getText(), "tamam", "", "", 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceCheck> call, Throwable t) {
                        // A canceled call shows no dialog.
                        if (!call.isCanceled()) {
                            dialog = new AlertDialogHelper(SplashScreen.this);
                            dialog.setListener(SplashScreen.this);
                            dialog.show(DialogType.ONLY_TEXT, t.toString(), "tamam", "", "", 1);
                        }
                    }
                });
    }

    @Override
    public void onDialogResult(int type) {
        // Only result 0 is handled; other results leave everything as it is.
        if (type == 0) {
            dialog.dismiss();
            if (logoutOnExit) {
                // Logout takes priority over the retry and store paths.
                settingsStore.logoutUser();
                finish();
            } else {
                // dialogShown is set only by the no-connection dialog in onCreate, so this branch
                // restarts the activity through its own intent when a connection is available at
                // dismissal.
                if(dialogShown) {
                    // Connectivity is checked again; the splash finishes in both cases, and a new
                    // copy starts only when a connection is present, so without one the screen
                    // simply closes.
                    connected = new InternetControl().checkNow(MyApplication.getInstance());
                    finish();
                    // getIntent still works after finish, since finish only schedules the
                    // activity's end.
                    if(connected) startActivity(getIntent());
                }
                else{
					// For any other dialog without the store flag, dismissal just closes the
					// dialog and the splash stays on screen.
					if(openStoreOnDismiss){
						openPlayStore();
						finish();
					} 
				}
            }
        }
    }
}
