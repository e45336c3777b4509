package com.bratatro.apps.android.PostModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response body holding only the result flag for a message action.
 */
public class MsjManagerModel {
    @SerializedName("sonuc")
    @Expose
    private String sonuc;

    public String getSonuc()
    {
        return sonuc;
    }

    public void setSonuc(String sonuc)
    {
        this.sonuc = sonuc;
    }
}
