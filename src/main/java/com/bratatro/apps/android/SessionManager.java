package com.bratatro.apps.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bratatro.apps.android.demo.DemoMain;

import java.util.HashMap;

public class SessionManager {
    //Paylaşımlı(shared) tercihler
    SharedPreferences pref;
    //Paylaşımlı(shared) tercihlerimiz için editör
    SharedPreferences.Editor editor;
    //Bizim Context
    Context _context;
    //Paylaşımlı(shared) durum modu, private grup uygulamalarımız için 0 olarak düzenliyoruz.
    int PRIVATE_MODE = 0;
    // tercih dosya-cihaz genelinde ismimiz.
    private static final String PREF_NAME = "BrataTroSession";
    //anahtarlara erişmede kullanmak üzere ismimiz
    private static final String IS_LOGIN = "isLoggedIn";

    //Paylaşımlı(shared) Tercihlerimizde ki Anahtarlar
    public static final String KEY_RUMUZ = "kullanici", KEY_ID = "uye_id", CIHAZ_ID = "cihaz_id",
                                REG_ID = "reg_id", MSJ_NOT_ISTEK = "msj_not_istek", CEVRIMICI = "cevrimici",
                                ACILIS_SESI = "acilis_sesi", BILDIRIM = "notification", OTURUM_ID = "session_id";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    //Kullanıcı Oturumu Şuanda Açık.
    //bunu kullanıcı başarıyla giriş yaptığında güncelleyiyoruz.
    public void createLoginSession(String kullanici, String uye_id, String cihaz_id, String reg_id) {
        // Oturumumuzu giriş değeriyle (true) güncelliyoruz
        editor.putBoolean(IS_LOGIN, true);
        // Yazımlı (Shared) değerlerimizi Kullanıcı rumuz güncelliyoruz.
        editor.putString(KEY_RUMUZ, kullanici);
        // Yazımlı (Shared) değerlerimizi Kullanıcı id güncelliyoruz.
        editor.putString(KEY_ID, uye_id);
        // Yazımlı (Shared) değerlerimizi cihaz id güncelliyoruz.
        editor.putString(CIHAZ_ID, cihaz_id);
        // yazımlı değerlerimizi kayıt id güncelliyoruz.
        editor.putString(REG_ID, reg_id);
        //Standart olarak direk izni diyoruz.
        editor.putString(MSJ_NOT_ISTEK, "0");
        //giriş yapılınca çevrimiçi yiz diyoruz
        editor.putString(CEVRIMICI, "1");
        //taahhüt ediyoruz...
        editor.commit();

    }

    /**
     * Kullanıcı giriş yapmışsa ana sayfaya yönlendirir,
     * değilse hiçbir şey yapmaz.
     */
    public void checkLogin() {
        // Çıkış mı girişmi ? durumuna bak
        if (this.isLoggedIn()) {
            // Girişse Anasayfaya yönlendir
            Intent i = new Intent(_context, DemoMain.class);
            // önceki aktiviteleri temizle
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Yeni aktivite başlatıyoruz.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }

    }

    // Mesaj bildirim ek butona basılıyor...
    public void msjBildAcKapat(String deger) {
        editor.putString(MSJ_NOT_ISTEK, deger);
        //taahhüt ediyoruz...
        editor.commit();
    }

    // çevrimi içiliği ayarlayıp atıyoruz.
    public void cevrimici(String deger) {
        editor.putString(CEVRIMICI, deger);
        //taahhüt ediyoruz...
        editor.commit();
    }

    // push bildirimleri açık ("1") mı
    public void setNotification(String deger) {
        editor.putString(BILDIRIM, deger);
        editor.commit();
    }

    // cihaz kontrolünde sunucunun verdiği oturum kimliği
    public void setSessionId(String oturumId) {
        editor.putString(OTURUM_ID, oturumId);
        editor.commit();
    }

    // çevrimi içi mi
    public String cevrimiciGetir() {
        String cevrimiciMi = null;
        HashMap<String, String> user = this.getUserDetails();
        // çevrimi içi doğru mu değil mi
        cevrimiciMi = user.get(CEVRIMICI);
        // dönüş değerleri
        return cevrimiciMi;

    }

    /**
     * Kullanıcı detaylarını(bilgi) döndürür.
     */
    public HashMap<String, String> getUserDetails() {
        //Değerler depolamak için harita
        HashMap<String, String> user = new HashMap<String, String>();
        //kullanıcı takma adı
        user.put(KEY_RUMUZ, pref.getString(KEY_RUMUZ, null));
        //kullanıcı id.
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        // cihaz id
        user.put(CIHAZ_ID, pref.getString(CIHAZ_ID, null));
        // kayıt id
        user.put(REG_ID, pref.getString(REG_ID, null));
        // bildirim ek bilgi
        user.put(MSJ_NOT_ISTEK, pref.getString(MSJ_NOT_ISTEK, "0"));
        // çevrimi içilik durumu
        user.put(CEVRIMICI, pref.getString(CEVRIMICI, "0"));
        // açılış sesi (sayı; 0 çalmaz), push bildirim isteği ve oturum kimliği
        user.put(ACILIS_SESI, pref.getString(ACILIS_SESI, "0"));
        user.put(BILDIRIM, pref.getString(BILDIRIM, null));
        user.put(OTURUM_ID, pref.getString(OTURUM_ID, null));
        //dönüş user
        return user;
    }

    /**
     * Çıkış İşlemleri
     * XML dosyası için paylaşımlı(shared) pref temizleniyor.
     * Giriş sayfasına gidiliyor
     */
    public void logoutUser() {
        // paylaşımlı(shared) prefleri temizle
        editor.clear();
        //taahhüt ediyoruz...
        editor.commit();
        // Giriş için giriş sayfasına gidiyoruz
        Intent i = new Intent(_context, Login.class);
        // önceki aktiviteleri temizle
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Yeni aktivite başlattık
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    /**
     * Oturum şuanda açık mı ?
     */
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

}
