/*
 * Parses a JSON object with a "sonucGel" array into SonucGel items of six String values each. Gson
 * maps them from the keys in @SerializedName, including underscored keys bound to camelCase
 * fields.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RuyaSonucModel {

    /**
     * Null when the key is missing and an empty list for an empty array, so callers should check
     * for null before iterating.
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

        @SerializedName("falci")
        @Expose
        private String falci;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        /**
         * The annotation maps key "fal_sonucu" to falSonucu, and the getter name follows the
         * field, not the key.
         */
        @SerializedName("fal_sonucu")
        @Expose
        private String falSonucu;
        /**
         * Kept as text: {"fal_sayi":3} stores "3", so arithmetic needs Integer.parseInt, which
         * throws on null or non-numeric text.
         */
        @SerializedName("fal_sayi")
        @Expose
        private String falSayi;
        @SerializedName("yorumlanan_sayi")
        @Expose
        private String yorumlananSayi;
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

        public String getFalSayi() {
            return falSayi;
        }

        public void setFalSayi(String falSayi) {
            this.falSayi = falSayi;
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
