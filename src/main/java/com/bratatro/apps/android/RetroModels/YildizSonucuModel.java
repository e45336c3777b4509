/*
 * Maps a Gson response whose "sonucGel" array holds records of nine String fields, each bound to
 * one JSON key by @SerializedName. The shape follows the tarot result model: a nullable top-level
 * list of non-static inner SonucGel objects with plain getters and setters. Callers therefore
 * follow the same null checks and parse numbers themselves.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YildizSonucuModel {

    /**
     * Stays null if the key is missing or JSON null, and getSonucGel hands back this same list
     * object rather than a copy.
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

    /**
     * Being a non-static inner class, it can only be created directly through an enclosing
     * instance, as in model.new SonucGel().
     */
    public class SonucGel {

        /**
         * "dt" and "tarih" are separate keys, and both are kept as raw text with no parsing or
         * format check.
         */
        @SerializedName("dt")
        @Expose
        private String dt;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        @SerializedName("ana_adi")
        @Expose
        private String anaAdi;
        @SerializedName("falci")
        @Expose
        private String falci;
        @SerializedName("ad")
        @Expose
        private String ad;
        @SerializedName("fal_sonucu")
        @Expose
        private String falSonucu;
        /**
         * Gson's String adapter stores a JSON number under these keys as its text form, so 7
         * becomes "7". Arithmetic then needs an explicit parse, which fails on null.
         */
        @SerializedName("yorumlanan_sayi")
        @Expose
        private String yorumlananSayi;
        @SerializedName("fal_sayi")
        @Expose
        private String falSayi;
        @SerializedName("falId")
        @Expose
        private String falId;

        public String getFalci() {
            return falci;
        }

        public void setFalci(String falci) {
            this.falci = falci;
        }

        public String getTarih() {
            return tarih;
        }

        public void setTarih(String tarih) {
            this.tarih = tarih;
        }

        public String getFalSonucu() {
            return falSonucu;
        }

        public void setFalSonucu(String falSonucu) {
            this.falSonucu = falSonucu;
        }

        public String getAd() {
            return ad;
        }

        public void setAd(String ad) {
            this.ad = ad;
        }

        public String getAnaAdi() {
            return anaAdi;
        }

        public void setAnaAdi(String anaAdi) {
            this.anaAdi = anaAdi;
        }

        public String getFalSayi() {
            return falSayi;
        }

        public void setFalSayi(String falSayi) {
            this.falSayi = falSayi;
        }

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getYorumlananSayi() {
            return yorumlananSayi;
        }

        public void setYorumlananSayi(String yorumlananSayi) {
            this.yorumlananSayi = yorumlananSayi;
        }

        public String getFalId() {
            return falId;
        }

        public void setFalId(String falId) {
            this.falId = falId;
        }
    }
}
