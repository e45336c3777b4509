/*
 * Maps a JSON response whose "sonucGel" array holds detailed result objects. Gson creates one
 * SonucGel per element and fills seven string fields from their @SerializedName keys, leaving any
 * absent key null. The keys match those in DertSonucuModel plus "fincan_url", so both classes read
 * the shared keys identically.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetayliKahveModel {

    /**
     * This stays null if the response lacks "sonucGel". Code that reads the first element needs
     * both a null check and a size check.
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
        @SerializedName("falId")
        @Expose
        private String falId;
        @SerializedName("fal_sonucu")
        @Expose
        private String falSonucu;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        @SerializedName("falci")
        @Expose
        private String falci;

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
        @SerializedName("fal_sayi")
        @Expose
        private String falSayi;
        /**
         * "fincan_url" is the only key this class adds over DertSonucuModel. It holds whatever
         * string the server sends; nothing here checks or parses it as a URL.
         */
        @SerializedName("fincan_url")
        @Expose
        private String fincanUrl;

        public String getFincanUrl() {
            return fincanUrl;
        }

        public void setFincanUrl(String fincanUrl) {
            this.fincanUrl = fincanUrl;
        }

        /**
         * Returns the raw text of "fal_sayi". A numeric JSON value such as 12 comes back as "12"
         * and must be parsed before any arithmetic.
         */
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

        /**
         * Being declared after its accessors does not affect mapping, since Gson binds this field
         * to "yorumlanan_sayi" by name.
         */
        @SerializedName("yorumlanan_sayi")
        @Expose
        private String yorumlananSayi;
        public String getFalId() {
            return falId;
        }

        public void setFalId(String falId) {
            this.falId = falId;
        }
    }

}
