/*
 * Holds a parsed JSON object whose "veriler" key is an array. Gson fills the list with one Veriler
 * per array element and copies each listed key into the field named by its @SerializedName. Every
 * value is kept as a String, so a JSON number such as 12 arrives as "12" and a caller must parse
 * it before doing arithmetic. Keys not named here are skipped during parsing, and the model adds
 * no checks, so nulls and empty lists reach callers unchanged.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PYorumlarModel {

    @SerializedName("veriler")
    @Expose
    private List<Veriler> veriler = null;

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes the list every
     * other holder of this model sees.
     */
    public List<Veriler> getVeriler() {
        return veriler;
    }

    public void setVeriler(List<Veriler> veriler) {
        this.veriler = veriler;
    }

    /**
     * A non-static inner class, so code outside parsing must create one through an outer instance,
     * as in new PYorumlarModel().new Veriler().
     */
    public class Veriler {

        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        @SerializedName("yorumId")
        @Expose
        private String yorumId;
        @SerializedName("baslikId")
        @Expose
        private String baslikId;
        @SerializedName("baslik")
        @Expose
        private String baslik;
        @SerializedName("metin")
        @Expose
        private String metin;
        @SerializedName("uzunMetin")
        @Expose
        private String uzunMetin;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        @SerializedName("sayfaSayisi")
        @Expose
        private String sayfaSayisi;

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

        public String getYorumId() {
            return yorumId;
        }

        public void setYorumId(String yorumId) {
            this.yorumId = yorumId;
        }

        public String getBaslikId() {
            return baslikId;
        }

        public void setBaslikId(String baslikId) {
            this.baslikId = baslikId;
        }

        public String getBaslik() {
            return baslik;
        }

        public void setBaslik(String baslik) {
            this.baslik = baslik;
        }

        public String getMetin() {
            return metin;
        }

        public void setMetin(String metin) {
            this.metin = metin;
        }

        public String getUzunMetin() {
            return uzunMetin;
        }

        public void setUzunMetin(String uzunMetin) {
            this.uzunMetin = uzunMetin;
        }

        public String getTarih() {
            return tarih;
        }

        public void setTarih(String tarih) {
            this.tarih = tarih;
        }

        public String getSayfaSayisi() {
            return sayfaSayisi;
        }

        public void setSayfaSayisi(String sayfaSayisi) {
            this.sayfaSayisi = sayfaSayisi;
        }

    }

}
