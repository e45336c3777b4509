/*
 * Maps a JSON response whose "sonucGel" array holds objects with only the "sonuc" and
 * "sonucmesaji" string keys. These are the same two keys that also appear in DemoMsjModel and
 * EngelListesiModel elements.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FalSilModel {

    /**
     * A response without "sonucGel" leaves this null, so reading its first element needs both a
     * null check and a size check.
     */
    @SerializedName("sonucGel")
    @Expose
    private List<SonucGel> sonucGel = null;

    public List<SonucGel> getSonucGel() {
        return sonucGel;
    }

    public void setSonucGel(List<SonucGel> sonucGel) {
        this.sonucGel = sonucGel;
    }

    public class SonucGel {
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
