/*
 * Minimal Gson binding for the sonuc and sonucmesaji pair that most models in this package also
 * declare. Any response can be read into it when only those two keys matter; extra keys are
 * ignored.
 */
package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SonucSonucMesajiModel
{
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
}
