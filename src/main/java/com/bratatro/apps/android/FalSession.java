/*
 * Keeps three separate groups of form inputs (kahve, detayli, yildiz), each in its own private
 * SharedPreferences file with its own cached editor. A create method writes one group's strings
 * plus a boolean marker and commits. The matching getSessions method reads them back into a map,
 * the is method reports whether the marker is set, and the clear method wipes the whole file,
 * marker included. The groups share no keys or files, so clearing one leaves the other two intact.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class FalSession {

    // Shared Preferences
    SharedPreferences prefKahve;
    /**
     * Each editor is created once in the constructor and reused for every write and clear on its
     * file.
     */
    SharedPreferences.Editor editorKahve;
    SharedPreferences prefDetayli;
    SharedPreferences.Editor editorDetayli;
    SharedPreferences prefYildiz;
    SharedPreferences.Editor editorYildiz;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;


    // Sharedpref dosya adı
    private static final String PREF_NAME_KAHVE = "FalSessionKahve";
    private static final String PREF_NAME_DETAYLI = "FalSessionDetayli";
    private static final String PREF_NAME_YILDIZ = "FalSessionYildiz";

    // Tüm sharedpref keyler
    private static final String IS_EMPTY_K = "isYildiz";
    /**
     * The create methods write these marker keys as true and the clear methods remove them;
     * isKahve, isDetayli and isYildiz read them with a false default.
     */
    private static final String IS_EMPTY_D = "isEmpty_d";
    private static final String IS_EMPTY_Y = "isEmpty_y";
    /**
     * The public key constants double as the keys of the maps returned by the getSessions methods,
     * so callers look values up with these names.
     */
    public static final String ILISKI_NORMAL = "iliski_normal";
    public static final String ILISKI_DETAYLI = "iliski_detayli";
    public static final String YAS = "yas";
    public static final String YAS_D = "yas_d";
    public static final String CINSIYET = "cinsiyet";
    public static final String CINSIYET_D = "cinsiyet_d";
    public static final String MESLEK = "meslek";
    public static final String ANA_ADI = "ana_adi";
    public static final String ADI = "adi";
    public static final String GUN = "gun";
    public static final String YIL = "yil";
    public static final String AY = "ay";

    // Constructor
    public FalSession(Context context){
        this._context = context;

        //Shared pref modu
        prefKahve = _context.getSharedPreferences(PREF_NAME_KAHVE, PRIVATE_MODE);
        editorKahve = prefKahve.edit();
        prefDetayli = _context.getSharedPreferences(PREF_NAME_DETAYLI, PRIVATE_MODE);
        editorDetayli = prefDetayli.edit();
        prefYildiz = _context.getSharedPreferences(PREF_NAME_YILDIZ, PRIVATE_MODE);
        editorYildiz = prefYildiz.edit();
    }


    //KAHVE FALI İÇİN SESSİON OLUŞTURMA METODU
    public void createSessionKahve(String iliski_normal,String yas,String cinsiyet,String meslek)
    {
        // The marker goes out in the same commit as the values, so isKahve becomes true together
        // with the stored fields.
        editorKahve.putBoolean(IS_EMPTY_K, true);
        // Tüm keyler
        editorKahve.putString(ILISKI_NORMAL, iliski_normal);
        editorKahve.putString(YAS, yas);
        editorKahve.putString(CINSIYET, cinsiyet);
        editorKahve.putString(MESLEK, meslek);
        // sharedpref commitli.
        editorKahve.commit();
    }
    /**
     * Follows the same pattern as createSessionKahve for the five yildiz fields; commit() writes
     * synchronously on the calling thread.
     */
    public void createSessionYildiz(String ana_adi,String adi,String gun,String ay,String yil)
    {
        editorYildiz.putBoolean(IS_EMPTY_Y, true);
        editorYildiz.putString(ANA_ADI, ana_adi);
        editorYildiz.putString(ADI, adi);
        editorYildiz.putString(GUN, gun);
        editorYildiz.putString(AY, ay);
        editorYildiz.putString(YIL, yil);
        editorYildiz.commit();
    }
    public void createSessionDetayli(String iliski_detayli,String yas_d,String cinsiyet_d)
    {
        editorDetayli.putBoolean(IS_EMPTY_D, true);
        editorDetayli.putString(ILISKI_DETAYLI, iliski_detayli);
        editorDetayli.putString(YAS_D, yas_d);
        editorDetayli.putString(CINSIYET_D, cinsiyet_d);
        editorDetayli.commit();
    }


    /**
     * Builds a fresh map holding all four kahve keys every time; a key never written, or cleared,
     * maps to null rather than being absent.
     */
    public HashMap<String, String> getSessionsKahve(){
        HashMap<String, String> user = new HashMap<String, String>();

        user.put(ILISKI_NORMAL, prefKahve.getString(ILISKI_NORMAL, null));
        user.put(CINSIYET,prefKahve.getString(CINSIYET,null));
        user.put(YAS,prefKahve.getString(YAS,null));
        user.put(MESLEK,prefKahve.getString(MESLEK,null));

        return user;
    }
    public HashMap<String, String> getSessionsDetayli(){
        HashMap<String, String> user = new HashMap<String, String>();

        user.put(ILISKI_DETAYLI, prefDetayli.getString(ILISKI_DETAYLI, null));
        user.put(CINSIYET_D,prefDetayli.getString(CINSIYET_D,null));
        user.put(YAS_D,prefDetayli.getString(YAS_D,null));

        return user;
    }

    public HashMap<String, String> getSessionsYildiz(){
        HashMap<String, String> user = new HashMap<String, String>();

        user.put(ANA_ADI, prefYildiz.getString(ANA_ADI, null));
        user.put(ADI,prefYildiz.getString(ADI,null));
        user.put(GUN,prefYildiz.getString(GUN,null));
        user.put(AY,prefYildiz.getString(AY,null));
        user.put(YIL,prefYildiz.getString(YIL,null));

        return user;
    }

    //Sessionsları temizleme metodları.
    public void clearYildiz(){
        // clear() drops every key in the yildiz file, marker included, so afterwards isYildiz
        // returns false and getSessionsYildiz yields only null values.
        editorYildiz.clear();
        editorYildiz.commit();
    }
    public void clearKahve(){
        editorKahve.clear();
        editorKahve.commit();
    }
    public void clearDetayli(){
        editorDetayli.clear();
        editorDetayli.commit();
    }

    //YILDIZNAMEYE ait herhangi bir session varsa geriye true döndürecek metod.
    public boolean isYildiz(){
        // Returns false both before any createSessionYildiz and after clearYildiz, because the
        // marker is then absent and the false default applies.
        return prefYildiz.getBoolean(IS_EMPTY_Y, false);
    }
    //KAHVEFALINA ait herhangi bir session varsa geriye true döndürecek metod.
    public boolean isKahve(){
        return prefKahve.getBoolean(IS_EMPTY_K, false);
    }//DETAYLI KAFE FALINA ait herhangi bir session varsa geriye true döndürecek metod.
    public boolean isDetayli(){
        return prefDetayli.getBoolean(IS_EMPTY_D, false);
    }
}
