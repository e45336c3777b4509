/*
 * Binds a response with the sonuc, sonucmesaji and rumuz string keys. A missing key leaves its
 * field null, and keys not declared here are skipped.
 */
package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SifreIsteModel
{
    @SerializedName("sonuc")
    @Expose
    private String sonuc;
    
    @SerializedName("sonucmesaji")
    @Expose
    private String sonucmesaji;
    
    /**
     * rumuz is the only key beyond the common pair. Its setter just assigns the value, with no
     * trimming or checks.
     */
    @SerializedName("rumuz")
    @Expose
    private String rumuz;
    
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
    
    public String getRumuz()
    {
        return rumuz;
    }
    
    public void setRumuz(String rumuz)
    {
        this.rumuz = rumuz;
    }
    
}
