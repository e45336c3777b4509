/*
 * Holds a Gson-deserialized response whose "veriler" array becomes a list of Veriler records. Each
 * record carries a sonuc and sonucmesaji pair, identifiers and display strings for a returned
 * member, gesture details, a date and paging-related text. Every value is a String that Gson sets
 * by reflection from its @SerializedName key and callers read through plain getters. No method
 * parses or checks anything, so missing keys leave nulls.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JestBildirimGetirModel {

    /**
     * Null until Gson sees a "veriler" key; an empty array gives an empty list, so callers must
     * handle both before indexing.
     */
    @SerializedName("veriler")
    @Expose
    private List<Veriler> veriler = null;

    public List<Veriler> getVeriler() {
        return veriler;
    }

    public void setVeriler(List<Veriler> veriler) {
        this.veriler = veriler;
    }

    /**
     * Non-static inner class, so constructing one by hand requires an enclosing
     * JestBildirimGetirModel instance.
     */
    public class Veriler {

        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        /**
         * donenUyeId is kept as text like every other field, so comparing it with a numeric id
         * needs parsing or a string comparison.
         */
        @SerializedName("donenUyeId")
        @Expose
        private String donenUyeId;
        @SerializedName("donenUyeRumuz")
        @Expose
        private String donenUyeRumuz;
        @SerializedName("donenUyeAvatar")
        @Expose
        private String donenUyeAvatar;
        @SerializedName("jestTip")
        @Expose
        private String jestTip;
        /**
         * The JSON key "not" matches the field name and is a legal Java identifier, so no renaming
         * is involved.
         */
        @SerializedName("not")
        @Expose
        private String not;
        @SerializedName("yayinIzni")
        @Expose
        private String yayinIzni;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        /**
         * Carried as text on every record rather than once on the outer list, so each element may
         * repeat the same value; parse before using it in arithmetic.
         */
        @SerializedName("sayfaSayisi")
        @Expose
        private String sayfaSayisi;
        @SerializedName("yapilanGordu")
        @Expose
        private String yapilanGordu;
        /**
         * jestId is held as a String; nothing here ensures it is unique across the list.
         */
        @SerializedName("jestId")
        @Expose
        private String jestId;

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

        public String getDonenUyeId() {
            return donenUyeId;
        }

        public void setDonenUyeId(String donenUyeId) {
            this.donenUyeId = donenUyeId;
        }

        public String getDonenUyeRumuz() {
            return donenUyeRumuz;
        }

        public void setDonenUyeRumuz(String donenUyeRumuz) {
            this.donenUyeRumuz = donenUyeRumuz;
        }

        public String getDonenUyeAvatar() {
            return donenUyeAvatar;
        }

        public void setDonenUyeAvatar(String donenUyeAvatar) {
            this.donenUyeAvatar = donenUyeAvatar;
        }

        public String getJestTip() {
            return jestTip;
        }

        public void setJestTip(String jestTip) {
            this.jestTip = jestTip;
        }

        public String getNot() {
            return not;
        }

        public void setNot(String not) {
            this.not = not;
        }

        public String getYayinIzni() {
            return yayinIzni;
        }

        public void setYayinIzni(String yayinIzni) {
            this.yayinIzni = yayinIzni;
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

        public String getYapilanGordu() {
            return yapilanGordu;
        }

        public void setYapilanGordu(String yapilanGordu) {
            this.yapilanGordu = yapilanGordu;
        }

        public String getJestId() {
            return jestId;
        }

        public void setJestId(String jestId) {
            this.jestId = jestId;
        }

    }


}
