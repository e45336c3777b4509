/*
 * Binds a response of six string keys: the sonuc and sonucmesaji pair plus kullanici, uye_id,
 * cihaz_id and regId. Each setter only assigns its own field, so nothing here validates the values
 * or links them to each other. A key absent from the JSON leaves its field null.
 */
package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel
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
    
    /**
     * The underscore names mirror the JSON keys. Gson would still bind through the annotation if
     * the field were renamed, but the getter and setter names that callers use would change.
     */
    @SerializedName("uye_id")
    @Expose
    private String uye_id;
    
    @SerializedName("cihaz_id")
    @Expose
    private String cihaz_id;
    
    
    @SerializedName("regId")
    @Expose
    private String regId;
    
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
    
    public String getCihaz_id()
    {
        return cihaz_id;
    }
    
    public void setCihaz_id(String cihaz_id)
    {
        this.cihaz_id = cihaz_id;
    }
    
    public String getRegId()
    {
        return regId;
    }
    
    public void setRegId(String regId)
    {
        this.regId = regId;
    }
    
}
