/*
 * Holds a JSON response of nine string keys that Gson fills by reflection, matching each field to
 * the key in its annotation. Every value, counts and scores included, arrives as a String, so
 * callers parse numbers themselves and must handle null when the server leaves a key out. The
 * setters let code build or change an instance locally. puanBedeli has no setter and can only be
 * filled through deserialization.
 */
package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HakPuanModel
{
    @SerializedName("sonuc")
    @Expose
    private String sonuc;
    
    @SerializedName("sonucmesaji")
    @Expose
    private String sonucmesaji;
    
    @SerializedName("falHakkiString")
    @Expose
    private String falHakkiString;
    
    /**
     * This field is a String despite its name, so a JSON number is read into its text form; parse
     * it rather than cast it.
     */
    @SerializedName("falHakkiInt")
    @Expose
    private String falHakkiInt;
    
    @SerializedName("puanMesaji")
    @Expose
    private String puanMesaji;
    
    @SerializedName("puan")
    @Expose
    private String puan;
    
    @SerializedName("bakilanFal")
    @Expose
    private String bakilanFal;
    
    @SerializedName("banli")
    @Expose
    private String banli;

    //Günlük hak bitince bir falın kaç FD puanı tuttuğu (yeni fal ekranları okur).
    @SerializedName("puanBedeli")
    @Expose
    private String puanBedeli;

    /**
     * This is the only accessor for puanBedeli. With no setter, a caller or test that needs a
     * value must deserialize JSON containing that key.
     */
    public String getPuanBedeli()
    {
        return puanBedeli;
    }
    
    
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
    
    public String getFalHakkiString()
    {
        return falHakkiString;
    }
    
    public void setFalHakkiString(String falHakkiString)
    {
        this.falHakkiString = falHakkiString;
    }
    
    public String getFalHakkiInt()
    {
        return falHakkiInt;
    }
    
    public void setFalHakkiInt(String falHakkiInt)
    {
        this.falHakkiInt = falHakkiInt;
    }
    
    public String getPuanMesaji()
    {
        return puanMesaji;
    }
    
    public void setPuanMesaji(String puanMesaji)
    {
        this.puanMesaji = puanMesaji;
    }
    
    public String getPuan()
    {
        return puan;
    }
    
    public void setPuan(String puan)
    {
        this.puan = puan;
    }
    
    public String getBakilanFal()
    {
        return bakilanFal;
    }
    
    public void setBakilanFal(String bakilanFal)
    {
        this.bakilanFal = bakilanFal;
    }
    
    public String getBanli()
    {
        return banli;
    }
    
    public void setBanli(String banli)
    {
        this.banli = banli;
    }
    
}
