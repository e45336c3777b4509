package com.bratatro.apps.android.model;

import com.google.gson.annotations.SerializedName;

//Cihaz kontrolünün hata bilgisi: kod 0 hata yok demektir.
public class ErrorInfo {
    @SerializedName("code")
    private int code;
    @SerializedName("text")
    private String text;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
