/*
 * Parses a JSON object with a "sonucGel" array into SonucGel items of eighteen String values each,
 * bound by Gson from the keys in @SerializedName. The result keys "sonuc" and "sonucmesaji" sit
 * beside the profile keys in the same item, so one element carries both the outcome and the data.
 * Several keys use underscores while their fields are camelCase; the annotation, not the field
 * name, decides which key is read. Nothing is converted or checked, and absent keys leave fields
 * null.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfilBaskasiModel {

    /**
     * Null if the key is missing. The getter hands back this same list, so a caller that edits it
     * edits the model.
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

        /**
         * Read from an element, so it cannot be reached when the list is null or empty; for
         * example, {"sonucGel":[]} gives no item and no result value at all.
         */
        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("banli")
        @Expose
        private String banli;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        @SerializedName("avatarUrl")
        @Expose
        private String avatarUrl;
        @SerializedName("hakkinda")
        @Expose
        private String hakkinda;
        @SerializedName("cinsiyet")
        @Expose
        private String cinsiyet;
        @SerializedName("sehir")
        @Expose
        private String sehir;
        @SerializedName("dt")
        @Expose
        private String dt;
        @SerializedName("kayitTarihi")
        @Expose
        private String kayitTarihi;
        /**
         * The key "ark_onayli" feeds arkOnayli. Renaming the Java field is harmless, but editing
         * the annotation string makes Gson look for a different key and leave this field null.
         */
        @SerializedName("ark_onayli")
        @Expose
        private String arkOnayli;
        @SerializedName("ark_bekliyor")
        @Expose
        private String arkBekliyor;
        /**
         * "ark_bekliyor2" is a separate key from "ark_bekliyor", so the two fields are filled
         * independently, and either may be null without the other.
         */
        @SerializedName("ark_bekliyor2")
        @Expose
        private String arkBekliyor2;
        /**
         * Same pattern as the ark_bekliyor pair: "engelli2" and "engelli" are distinct keys bound
         * to distinct fields.
         */
        @SerializedName("engelli2")
        @Expose
        private String engelli2;
        /**
         * Gson rejects a class whose fields share one serialized name, so each key here must stay
         * unique within SonucGel.
         */
        @SerializedName("engelli")
        @Expose
        private String engelli;
        @SerializedName("msj_izni")
        @Expose
        private String msjIzni;
        @SerializedName("mesaj_yasak")
        @Expose
        private String mesajYasak;
        @SerializedName("arkIstekKapali")
        @Expose
        private String arkIstekKapali;
        @SerializedName("jestIstekKapali")
        @Expose
        private String jestIstekKapali;

        /**
         * The getters and setters only read and assign, so whatever text the JSON gave is returned
         * unchanged and a missing key yields null.
         */
        public String getSonuc() {
            return sonuc;
        }

        public void setSonuc(String sonuc) {
            this.sonuc = sonuc;
        }

        public String getBanli() {
            return banli;
        }

        public void setBanli(String banli) {
            this.banli = banli;
        }

        public String getSonucmesaji() {
            return sonucmesaji;
        }

        public void setSonucmesaji(String sonucmesaji) {
            this.sonucmesaji = sonucmesaji;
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

        public String getCinsiyet() {
            return cinsiyet;
        }

        public void setCinsiyet(String cinsiyet) {
            this.cinsiyet = cinsiyet;
        }

        public String getSehir() {
            return sehir;
        }

        public void setSehir(String sehir) {
            this.sehir = sehir;
        }

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getKayitTarihi() {
            return kayitTarihi;
        }

        public void setKayitTarihi(String kayitTarihi) {
            this.kayitTarihi = kayitTarihi;
        }

        public String getArkOnayli() {
            return arkOnayli;
        }

        public void setArkOnayli(String arkOnayli) {
            this.arkOnayli = arkOnayli;
        }

        public String getArkBekliyor() {
            return arkBekliyor;
        }

        public void setArkBekliyor(String arkBekliyor) {
            this.arkBekliyor = arkBekliyor;
        }

        public String getArkBekliyor2() {
            return arkBekliyor2;
        }

        public void setArkBekliyor2(String arkBekliyor2) {
            this.arkBekliyor2 = arkBekliyor2;
        }

        public String getEngelli2() {
            return engelli2;
        }

        public void setEngelli2(String engelli2) {
            this.engelli2 = engelli2;
        }

        public String getEngelli() {
            return engelli;
        }

        public void setEngelli(String engelli) {
            this.engelli = engelli;
        }

        public String getMsjIzni() {
            return msjIzni;
        }

        public void setMsjIzni(String msjIzni) {
            this.msjIzni = msjIzni;
        }

        public String getMesajYasak() {
            return mesajYasak;
        }

        public void setMesajYasak(String mesajYasak) {
            this.mesajYasak = mesajYasak;
        }

        public String getArkIstekKapali() {
            return arkIstekKapali;
        }

        public void setArkIstekKapali(String arkIstekKapali) {
            this.arkIstekKapali = arkIstekKapali;
        }

        public String getJestIstekKapali() {
            return jestIstekKapali;
        }

        public void setJestIstekKapali(String jestIstekKapali) {
            this.jestIstekKapali = jestIstekKapali;
        }

    }

}
