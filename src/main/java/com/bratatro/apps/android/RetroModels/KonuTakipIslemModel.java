/*
 * Binds the "veriler" array of a reply through Gson to a list of records with only two String
 * fields, sonuc and sonucmesaji. The list is null when the key is missing, and nothing here
 * interprets the values.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KonuTakipIslemModel {

    @SerializedName("veriler")
    @Expose
    private List<Veriler> veriler = null;

    public List<Veriler> getVeriler() {
        return veriler;
    }

    public void setVeriler(List<Veriler> veriler) {
        this.veriler = veriler;
    }

    public class Veriler {

        /**
         * Both fields are plain text, so any status check must compare with equals() and allow for
         * null.
         */
        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;

        public String getSonuc() {
            return sonuc;
        }

        public void setSonuc(String sonuc) {
            this.sonuc = sonuc;
        }

        public String getSonucmesaji() {
            return sonucmesaji;
        }

        public void setSonucmesaji(String sonucmesaji) {
            this.sonucmesaji = sonucmesaji;
        }

    }
}
