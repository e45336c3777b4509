/*
 * Binds a response with the sonuc, sonucmesaji, banli and fdPuani string keys, each left null when
 * it is absent from the JSON.
 */
package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YeniKonuModel
{
    @SerializedName("sonuc")
    @Expose
    private String sonuc;
    @SerializedName("sonucmesaji")
    @Expose
    private String sonucmesaji;
    @SerializedName("banli")
    @Expose
    private String banli;
    /**
     * fdPuani is a String like every field here, so a numeric JSON value arrives as text and must
     * be parsed before use. Parsing null or empty text throws NumberFormatException.
     */
    @SerializedName("fdPuani")
    @Expose
    private String fdPuani;
    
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
    
    public String getBanli()
    {
        return banli;
    }
    
    public void setBanli(String banli)
    {
        this.banli = banli;
    }
    
    public String getFdPuani()
    {
        return fdPuani;
    }
    
    public void setFdPuani(String fdPuani)
    {
        this.fdPuani = fdPuani;
    }
    
}
