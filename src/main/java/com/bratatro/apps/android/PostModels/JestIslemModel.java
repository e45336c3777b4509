/*
 * Gson target for a response with a tag string plus the sonuc and sonucmesaji pair that most
 * models in this package declare. Missing keys leave their fields null.
 */
package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JestIslemModel
{
    /**
     * The annotation, not the field name, governs binding, so keep the two in step when renaming.
     */
    @SerializedName("tag")
    @Expose
    private String tag;
    
    @SerializedName("sonuc")
    @Expose
    private String sonuc;
    
    @SerializedName("sonucmesaji")
    @Expose
    private String sonucmesaji;
    
    public String getTag()
    {
        return tag;
    }
    
    public void setTag(String tag)
    {
        this.tag = tag;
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
}
