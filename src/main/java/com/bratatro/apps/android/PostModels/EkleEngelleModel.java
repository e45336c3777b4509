/*
 * Binds a JSON response with three string keys through Gson. Each field is filled by reflection
 * from the key named in its annotation, and a field stays null when its key is absent.
 */
package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EkleEngelleModel
{
    /**
     * Gson matches the exact annotation text, so a field can be renamed freely, but changing a key
     * value here stops that field from binding.
     */
    @SerializedName("btnTip")
    @Expose
    private String btnTip;
    
    @SerializedName("sonuc")
    @Expose
    private String sonuc;
    
    @SerializedName("sonucmesaji")
    @Expose
    private String sonucmesaji;
    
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
    
    public String getBtnTip()
    {
        return btnTip;
    }
    
    public void setBtnTip(String btnTip)
    {
        this.btnTip = btnTip;
    }
}
