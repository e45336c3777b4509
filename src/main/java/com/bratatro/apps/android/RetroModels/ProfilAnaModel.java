/*
 * Parses a JSON object whose "sonucGel" key holds an array into a list of SonucGel items, one per
 * element. Each item carries six String values bound by their @SerializedName keys. Nothing is
 * validated or converted here, and a missing key leaves its field null.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfilAnaModel {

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

        @SerializedName("avatarUrl")
        @Expose
        private String avatarUrl;
        @SerializedName("hakkinda")
        @Expose
        private String hakkinda;
        @SerializedName("bildirimSayi")
        @Expose
        private String bildirimSayi;
        @SerializedName("arkBildSayi")
        @Expose
        private String arkBildSayi;
        @SerializedName("jestBildSayi")
        @Expose
        private String jestBildSayi;
        /**
         * Gson's String binding also accepts a JSON number, so {"puanKredi":150} makes
         * getPuanKredi() return "150". Integer.parseInt on the result throws NumberFormatException
         * if the value is null or not numeric.
         */
        @SerializedName("puanKredi")
        @Expose
        private String puanKredi;

        /**
         * The accessors are ordered differently from the fields; Gson binds by field and key, so
         * reordering members changes nothing in parsing.
         */
        public String getPuanKredi() {
            return puanKredi;
        }

        public void setPuanKredi(String puanKredi) {
            this.puanKredi = puanKredi;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getHakkinda() {
            return hakkinda;
        }

        public void setHakkinda(String hakkinda) {
            this.hakkinda = hakkinda;
        }

        public String getBildirimSayi() {
            return bildirimSayi;
        }

        public void setBildirimSayi(String bildirimSayi) {
            this.bildirimSayi = bildirimSayi;
        }

        public String getArkBildSayi() {
            return arkBildSayi;
        }

        public void setArkBildSayi(String arkBildSayi) {
            this.arkBildSayi = arkBildSayi;
        }

        public String getJestBildSayi() {
            return jestBildSayi;
        }

        public void setJestBildSayi(String jestBildSayi) {
            this.jestBildSayi = jestBildSayi;
        }

    }

}
