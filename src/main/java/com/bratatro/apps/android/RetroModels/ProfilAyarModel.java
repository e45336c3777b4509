/*
 * Parses a JSON object with a "sonucGel" array into SonucGel items, each holding ten String values
 * taken from the keys named in @SerializedName. The wrapper only stores the list Gson builds, and
 * each item only stores what its keys carried. Every check on presence, format or range is left to
 * the code that reads the values. Several items may arrive, since nothing here limits the list to
 * one.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfilAyarModel {

    /**
     * Null when "sonucGel" is absent or JSON null. An empty array gives size 0, so calling get(0)
     * would throw IndexOutOfBoundsException.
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
     * Inner, not static, so building one by hand takes an outer instance, as in new
     * ProfilAyarModel().new SonucGel().
     */
    public class SonucGel {

        @SerializedName("gecerliMail")
        @Expose
        private String gecerliMail;
        @SerializedName("gecerliCins")
        @Expose
        private String gecerliCins;
        @SerializedName("gecerliDt")
        @Expose
        private String gecerliDt;
        @SerializedName("gecerliSehir")
        @Expose
        private String gecerliSehir;
        @SerializedName("gecerliMizin")
        @Expose
        private String gecerliMizin;
        @SerializedName("gecerliPizin")
        @Expose
        private String gecerliPizin;
        /**
         * A JSON value such as 2 or true is read into this String as "2" or "true". Comparing it
         * therefore means comparing text, as in "2".equals(getRumuzDegSayi()).
         */
        @SerializedName("rumuzDegSayi")
        @Expose
        private String rumuzDegSayi;
        @SerializedName("arkIstek")
        @Expose
        private String arkIstek;
        @SerializedName("jestIstek")
        @Expose
        private String jestIstek;
        /**
         * Like every field here, it stays null when its key is missing from the element, so text
         * comparisons should put the literal first.
         */
        @SerializedName("onlineIstek")
        @Expose
        private String onlineIstek;

        public String getGecerliMail() {
            return gecerliMail;
        }

        public void setGecerliMail(String gecerliMail) {
            this.gecerliMail = gecerliMail;
        }

        public String getGecerliCins() {
            return gecerliCins;
        }

        public void setGecerliCins(String gecerliCins) {
            this.gecerliCins = gecerliCins;
        }

        public String getGecerliDt() {
            return gecerliDt;
        }

        public void setGecerliDt(String gecerliDt) {
            this.gecerliDt = gecerliDt;
        }

        public String getGecerliSehir() {
            return gecerliSehir;
        }

        public void setGecerliSehir(String gecerliSehir) {
            this.gecerliSehir = gecerliSehir;
        }

        public String getGecerliMizin() {
            return gecerliMizin;
        }

        public void setGecerliMizin(String gecerliMizin) {
            this.gecerliMizin = gecerliMizin;
        }

        public String getGecerliPizin() {
            return gecerliPizin;
        }

        public void setGecerliPizin(String gecerliPizin) {
            this.gecerliPizin = gecerliPizin;
        }

        public String getRumuzDegSayi() {
            return rumuzDegSayi;
        }

        public void setRumuzDegSayi(String rumuzDegSayi) {
            this.rumuzDegSayi = rumuzDegSayi;
        }

        public String getArkIstek() {
            return arkIstek;
        }

        public void setArkIstek(String arkIstek) {
            this.arkIstek = arkIstek;
        }

        public String getJestIstek() {
            return jestIstek;
        }

        public void setJestIstek(String jestIstek) {
            this.jestIstek = jestIstek;
        }

        public String getOnlineIstek() {
            return onlineIstek;
        }

        public void setOnlineIstek(String onlineIstek) {
            this.onlineIstek = onlineIstek;
        }

    }

}
