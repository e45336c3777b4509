/*
 * Maps a JSON reply whose sonucGel array holds records of String values into Java objects through
 * Gson: an avatar URL, sonuc, puanKredi, per-key values (kahve, dKahve, tarot, oTarot, yildiz,
 * dert, ruya, mesaj, diger, katina), version strings for two platforms, banli and the ad_ values.
 * Unlike the other models here the array key is sonucGel, not veriler. Fields bind by key only,
 * and missing keys leave them null.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BildirimGetirModel {

    /**
     * Null until Gson reads a sonucGel array; an absent key or a JSON null leaves it null, so
     * check it before indexing.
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

        @SerializedName("avatarUrl")
        @Expose
        private String avatarUrl;
        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        /**
         * puanKredi is a String, so a JSON number such as 150 is read as "150" and needs parsing
         * before arithmetic.
         */
        @SerializedName("puanKredi")
        @Expose
        private String puanKredi;
        @SerializedName("kahve")
        @Expose
        private String kahve;
        /**
         * Gson reads the dKahve key straight into this field; the getDKahve and setDKahve
         * accessors play no part in parsing.
         */
        @SerializedName("dKahve")
        @Expose
        private String dKahve;
        @SerializedName("tarot")
        @Expose
        private String tarot;
        /**
         * Likewise for oTarot: the key, not the getOTarot name, decides the binding.
         */
        @SerializedName("oTarot")
        @Expose
        private String oTarot;
        @SerializedName("yildiz")
        @Expose
        private String yildiz;
        @SerializedName("dert")
        @Expose
        private String dert;
        @SerializedName("ruya")
        @Expose
        private String ruya;
        @SerializedName("mesaj")
        @Expose
        private String mesaj;
        @SerializedName("diger")
        @Expose
        private String diger;
        @SerializedName("katina")
        @Expose
        private String katina;
        /**
         * The version values are kept as text and this class compares nothing, so any ordering
         * needs numeric parsing first, since plain string order ranks "10" before "9".
         */
        @SerializedName("appVersion")
        @Expose
        private String appVersion;
        /**
         * The underscore key appVersion_ios maps to camelCase appVersionIos; editing the quoted
         * key breaks the binding silently.
         */
        @SerializedName("appVersion_ios")
        @Expose
        private String appVersionIos;
        @SerializedName("banli")
        @Expose
        private String banli;
        /**
         * ad_sabit and ad_sayilar are opaque strings here; the class neither splits ad_sayilar nor
         * converts either value.
         */
        @SerializedName("ad_sabit")
        @Expose
        private String adSabit;
        @SerializedName("ad_sayilar")
        @Expose
        private String adSayilar;

        public String getSonuc() {
            return sonuc;
        }

        public void setSonuc(String sonuc) {
            this.sonuc = sonuc;
        }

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

        public String getKahve() {
            return kahve;
        }

        public void setKahve(String kahve) {
            this.kahve = kahve;
        }

        public String getDKahve() {
            return dKahve;
        }

        public void setDKahve(String dKahve) {
            this.dKahve = dKahve;
        }

        public String getTarot() {
            return tarot;
        }

        public void setTarot(String tarot) {
            this.tarot = tarot;
        }

        public String getOTarot() {
            return oTarot;
        }

        public void setOTarot(String oTarot) {
            this.oTarot = oTarot;
        }

        public String getYildiz() {
            return yildiz;
        }

        public void setYildiz(String yildiz) {
            this.yildiz = yildiz;
        }

        public String getDert() {
            return dert;
        }

        public void setDert(String dert) {
            this.dert = dert;
        }

        public String getRuya() {
            return ruya;
        }

        public void setRuya(String ruya) {
            this.ruya = ruya;
        }

        public String getMesaj() {
            return mesaj;
        }

        public void setMesaj(String mesaj) {
            this.mesaj = mesaj;
        }

        public String getDiger() {
            return diger;
        }

        public void setDiger(String diger) {
            this.diger = diger;
        }

        public String getKatina() {
            return katina;
        }

        public void setKatina(String katina) {
            this.katina = katina;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppVersionIos() {
            return appVersionIos;
        }

        public void setAppVersionIos(String appVersionIos) {
            this.appVersionIos = appVersionIos;
        }

        public String getBanli() {
            return banli;
        }

        public void setBanli(String banli) {
            this.banli = banli;
        }

        public String getAdSabit() {
            return adSabit;
        }

        public void setAdSabit(String adSabit) {
            this.adSabit = adSabit;
        }

        public String getAdSayilar() {
            return adSayilar;
        }

        public void setAdSayilar(String adSayilar) {
            this.adSayilar = adSayilar;
        }

    }
}
