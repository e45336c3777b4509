/*
 * Binds a response whose five string keys are a subset of those HakPuanModel reads, leaving out
 * its falHakki, bakilanFal and puanBedeli keys. Each field stays null when its key is missing from
 * the JSON.
 */
package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KrediGetirModel
{
    @SerializedName("sonuc")
    @Expose
    private String sonuc;
    
    @SerializedName("sonucmesaji")
    @Expose
    private String sonucmesaji;
    
    @SerializedName("puanMesaji")
    @Expose
    private String puanMesaji;
    
    /**
     * puan is a String, so a numeric JSON value becomes text. Parse it before doing arithmetic,
     * and expect NumberFormatException when the text is null, empty or malformed.
     */
    @SerializedName("puan")
    @Expose
    private String puan;
    
    @SerializedName("banli")
    @Expose
    private String banli;
    
    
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
    
    public String getBanli()
    {
        return banli;
    }
    
    public void setBanli(String banli)
    {
        this.banli = banli;
    }
}
