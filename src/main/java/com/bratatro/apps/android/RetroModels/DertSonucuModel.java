/*
 * Maps a JSON response whose "sonucGel" key holds an array of result objects. Gson builds one
 * SonucGel per element, filling six string fields by their @SerializedName keys and leaving any
 * absent key null. DetayliKahveModel parses the same keys the same way, apart from one extra
 * field.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DertSonucuModel {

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
        /**
         * A JSON number such as 3 arrives here as the string "3", so counting code has to parse it
         * first. A missing key yields null, not "0".
         */
        @SerializedName("fal_sayi")
        @Expose
        private String falSayi;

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
         * Placing this field after its accessors changes nothing for Gson, which matches on the
         * "yorumlanan_sayi" key.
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
