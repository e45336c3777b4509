/*
 * Background service that polls the server once a minute for waiting messages and posts a
 * notification when there are any. onStartCommand starts a loop on the main looper in which the
 * sorgu runnable calls mesajlariSor and schedules itself again; onDestroy removes it. mesajlariSor
 * stops the service when no member is logged in. bildirimGoster builds the notification that opens
 * DemoMain.
 */
package com.bratatro.apps.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bratatro.apps.android.PostInterfaces.MsjNotManagerInterface;
import com.bratatro.apps.android.PostModels.MsjManagerModel;
import com.bratatro.apps.android.demo.DemoMain;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Üye uygulamada değilken bekleyen mesajları belli aralıklarla sorar, mesaj varsa bildirim gösterir.
//sonuc: bekleyen mesaj sayısı ("0" mesaj yok).
public class MsjNotManager extends Service {
    /**
     * In milliseconds: 60 × 1000 = 60000, one minute.
     */
    static final long SORGU_ARALIGI = 60 * 1000;
    /**
     * A fixed id, so each new notification replaces the previous one instead of stacking.
     */
    static final int BILDIRIM_ID = 1907;
    static final String KANAL_ID = "mesajlar";

    /**
     * Main-looper handler, so the loop and the notification work run on the main thread; the
     * network call itself is enqueued asynchronously.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sorgu = new Runnable() {
        @Override
        public void run() {
            mesajlariSor();
            // Rescheduled after each query, so the loop continues until its callbacks are removed.
            handler.postDelayed(this, SORGU_ARALIGI);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first means a repeated start restarts the loop instead of running two at once;
        // the first query runs right away.
        handler.removeCallbacks(sorgu);
        handler.post(sorgu);
        // Asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sorgu);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void mesajlariSor() {
        String uyeId = new SessionManager(getApplicationContext()).getUserDetails().get(SessionManager.KEY_ID);
        // Without a stored member id there is no one to ask about; stopping the service leads to
        // onDestroy, which removes the pending query.
        if (uyeId == null) {
            stopSelf();
            return;
        }
        MsjNotManagerInterface ret = RetroClient.getClient().create(MsjNotManagerInterface.class);
        ret.getNotif(uyeId).enqueue(new Callback<MsjManagerModel>() {
            @Override
            public void onResponse(Call<MsjManagerModel> call, Response<MsjManagerModel> response) {
                // Any sonuc other than "0" is treated as a count and shown; a null sonuc is
                // ignored.
                if (response.isSuccessful() && response.body() != null && response.body().getSonuc() != null
                        && !response.body().getSonuc().equals("0")) {
                    bildirimGoster(response.body().getSonuc());
                }
            }

            // Failures are dropped; the next tick a minute later simply tries again.
            @Override
            public void onFailure(Call<MsjManagerModel> call, Throwable t) {
            }
        });
    }

    void bildirimGoster(String sayi) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O onward; creating one again with the same id has no effect,
        // so doing it on each notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(KANAL_ID, "Mesajlar", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, DemoMain.class);
        // CLEAR_TOP brings an existing DemoMain to the front instead of stacking another; NEW_TASK
        // is needed to start an activity from outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KANAL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(sayi + " yeni mesajınız var.")
                .setAutoCancel(true)
                .setContentIntent(pi);
        nm.notify(BILDIRIM_ID, builder.build());
    }
}
