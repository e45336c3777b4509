/*
 * Binds a response with the same six string keys as LoginModel plus donenSifre; every field is a
 * String and stays null when its key is missing. Its fields are declared in a different order from
 * LoginModel, which has no effect because Gson matches by key name, not by position.
 */
package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterModel
{
    @SerializedName("sonuc")
    @Expose
    private String sonuc;
    
    @SerializedName("sonucmesaji")
    @Expose
    private String sonucmesaji;
    
    @SerializedName("kullanici")
    @Expose
    private String kullanici;
    
    @SerializedName("uye_id")
    @Expose
    private String uye_id;
    
    @SerializedName("regId")
    @Expose
    private String regId;
    
    @SerializedName("cihaz_id")
    @Expose
    private String cihaz_id;
    
    /**
     * donenSifre is the only key here that LoginModel lacks. Reading a response without it into
     * this class fills the other six fields and leaves this one null.
     */
    @SerializedName("donenSifre")
    @Expose
    private String donenSifre;
    
    public String getSonuc()
    {
        return sonuc;
    }
    
    public void setSonuc(String sonuc)
    {
        this.sonuc = sonuc;
    }
    
    public String getSonucmesaji()
    {
        return sonucmesaji;
    }
    
    public void setSonucmesaji(String sonucmesaji)
    {
        this.sonucmesaji = sonucmesaji;
    }
    
    public String getKullanici()
    {
        return kullanici;
    }
    
    public void setKullanici(String kullanici)
    {
        this.kullanici = kullanici;
    }
    
    public String getUye_id()
    {
        return uye_id;
    }
    
    public void setUye_id(String uye_id)
    {
        this.uye_id = uye_id;
    }
    
    public String getRegId()
    {
        return regId;
    }
    
    public void setRegId(String regId)
    {
        this.regId = regId;
    }
    
    public String getCihaz_id()
    {
        return cihaz_id;
    }
    
    public void setCihaz_id(String cihaz_id)
    {
        this.cihaz_id = cihaz_id;
    }
    
    /**
     * Returns null until Gson or setDonenSifre assigns a value, so check for null before use.
     */
    public String getDonenSifre()
    {
        return donenSifre;
    }
    
    public void setDonenSifre(String donenSifre)
    {
        this.donenSifre = donenSifre;
    }
    
}
