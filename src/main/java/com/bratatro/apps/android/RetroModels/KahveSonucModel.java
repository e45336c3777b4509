/*
 * Holds a Gson-deserialized response whose "sonucGel" array becomes a list of SonucGel records.
 * Several JSON keys use underscores and are mapped to camelCase fields through @SerializedName.
 * All values are Strings read back through plain getters with no parsing, and absent keys leave
 * nulls.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KahveSonucModel {

    /**
     * Unlike the other models here, the list key is "sonucGel", not "veriler". It stays null if
     * the key is absent and is an empty list for an empty array.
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
     * Non-static inner class; building one manually needs an enclosing KahveSonucModel instance.
     */
    public class SonucGel {

        @SerializedName("falci")
        @Expose
        private String falci;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        /**
         * The JSON key "fal_sonucu" differs from the field name, so renaming the annotation string
         * breaks deserialization silently and the field stays null.
         */
        @SerializedName("fal_sonucu")
        @Expose
        private String falSonucu;
        @SerializedName("fincan_url")
        @Expose
        private String fincanUrl;
        /**
         * The count-like values falSayi and yorumlananSayi are Strings; Gson turns a JSON number
         * such as 3 into "3".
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
        @SerializedName("onayId")
        @Expose
        private String onayId;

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

        /**
         * Returns the text exactly as received, with no trimming or null defaulting.
         */
        public String getFalSonucu() {
            return falSonucu;
        }

        public void setFalSonucu(String falSonucu) {
            this.falSonucu = falSonucu;
        }

        public String getFincanUrl() {
            return fincanUrl;
        }

        public void setFincanUrl(String fincanUrl) {
            this.fincanUrl = fincanUrl;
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

        public String getOnayId() {
            return onayId;
        }

        public void setOnayId(String onayId) {
            this.onayId = onayId;
        }

    }

}
