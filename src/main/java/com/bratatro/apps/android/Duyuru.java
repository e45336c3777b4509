package com.bratatro.apps.android;

import androidx.multidex.MultiDex;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratatro.apps.android.adapter.AnnouncementAdapter;
import com.bratatro.apps.android.fallar.NotificationReceiver;
import com.bratatro.apps.android.item.AnnouncementItem;
import com.bratatro.apps.android.response.AnnouncementResponse;
import com.bratatro.apps.android.service.AnnouncementApi;
import com.bratatro.apps.android.yardimcilar.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Duyuru ekranını temsil eden aktivitedir.
 */

public class Duyuru extends AppCompatActivity implements
        AnnouncementAdapter.AnnouncementClickListener {

    // API'den gelen duyuru yanıtları / All announcement responses.
    List<AnnouncementResponse> announcements = new ArrayList<>();

    // SessionManager objesi / For shared preferences.
    SessionManager prefs;
    // Holds user data.
    HashMap<String, String> userData;
    // Data yükleme esnasında progress dialoğun gösterimini konfigüre ettiğimiz sınıf / A dialog helper class for loading dialog.
    LoadingDialog loader;
    // Announcement ListView.
    ListView listView;

    // DebugTag
    static String logTag = "DUYURU";

    private BroadcastReceiver receiver = new NotificationReceiver(this);

    // İlk yanıttaki duyurulardan liste oluşturulur / Builds the list from the first response.
    final void showAnnouncements(int size) {
        ArrayList<AnnouncementItem> items = new ArrayList<>();
        for(int i = 0; i < size; i++) {
            String listItemId = announcements.get(0).getAnnouncements().get(i).getId();
            String listItemTitle = announcements.get(0).getAnnouncements().get(i).getTitle();
            String listItemContent = announcements.get(0).getAnnouncements().get(i).getContent();
            String listItemDate = announcements.get(0).getAnnouncements().get(i).getDate();
            String listItemAuthor = announcements.get(0).getAnnouncements().get(i).getAuthor();
            String listItemImageUrl = announcements.get(0).getAnnouncements().get(i).getImageUrl();
            items.add(new AnnouncementItem(listItemId, listItemTitle, listItemContent, listItemDate, listItemAuthor, listItemImageUrl));
        }
        AnnouncementAdapter announcementAdapter = new AnnouncementAdapter(this, R.layout.duyuru_listview_items, items);
        announcementAdapter.setClickListener(Duyuru.this);
        listView.setAdapter(announcementAdapter);


    }

    // Duyuruların API'dan çekilmesinden sorumlu / Does announcement API call.
    private void loadAnnouncements() {
        // Yükleniyor diyaloğu gösterilir / Shows loading dialog.
        loader = new LoadingDialog(Duyuru.this);
        loader.show(false, "");
        RetroClient
                .getClient()
                // Announcement API.
                .create(AnnouncementApi.class)
                // Request for announcements.
                .getAnnouncements(getApplicationContext().getResources().getString(R.string.androidKey))
                .enqueue(new AnnouncementCallback(this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        MultiDex.install(this);
    }

    // Liste elemanına tıklanınca ilgili paylaşım açılır / Opens the post of the clicked item.
    @Override
    public void onAnnouncementClick(int position) {
        AnnouncementItem item = (AnnouncementItem) listView.getItemAtPosition(position);
        String blId = item.getPostId().toString();
        Intent intent1 = new Intent(getApplicationContext(), PaylasimOku.class);
        intent1.putExtra("baslikId", blId);
        startActivity(intent1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duyuru);

        // İstenen değerleri alıyoruz / get the values
        prefs = new SessionManager(getApplicationContext());
        userData = prefs.getUserDetails();

        listView = (ListView) findViewById(R.id.duyuru_listview);

        // İnternet varsa duyurular yüklenir / Load announcements if connected.
        InternetControl connect = new InternetControl();
        Boolean isConnected = connect.checkNow(getApplicationContext());
        if (isConnected) {
            loadAnnouncements();
        } else {
            Toast.makeText(getApplicationContext(), "İnternete bağlı değilsiniz.", Toast.LENGTH_LONG).show();
        }
    }

    // Uygulama arka plana alındığında çevrimiçi durumu 0 yapılır / When app goes to background.
    @Override
    protected void onPause() {
        super.onPause();

        prefs.cevrimici("0");
        userData = prefs.getUserDetails();
        Log.e(logTag, "ON PAUSE - CEVRİMİÇİ : " + userData.get("cevrimici"));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    // Uygulama geri geldiğinde çevrimiçi durumu 1 yapılır / When app resumed.
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.bratatro.apps.android_NOTIFICATION"));

        prefs.cevrimici("1");
        userData = prefs.getUserDetails();
        Log.e(logTag, "ON RESUME- CEVRİMİÇİ : " + userData.get("cevrimici"));
    }
}
