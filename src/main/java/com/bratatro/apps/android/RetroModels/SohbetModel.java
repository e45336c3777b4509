/*
 * Parses a JSON object with a "veriler" array into Veriler items, one per element, each holding
 * thirteen String values that Gson binds from the keys in @SerializedName. Every element carries
 * the full key set, so keys such as "sonuc" and "engelli" are read per element and can differ
 * between elements. Nothing is parsed beyond String text, and a key absent from an element leaves
 * that field null.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SohbetModel {

    /**
     * Holds elements in JSON array order, as Gson appends each one in turn. It is null if the key
     * is missing and an empty list for [].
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
     * Non-static inner class, so building one outside parsing takes an outer instance, as in new
     * SohbetModel().new Veriler().
     */
    public class Veriler {

        /**
         * Lives on each element, so checking the outcome requires at least one element in
         * getVeriler().
         */
        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        @SerializedName("gonderen")
        @Expose
        private String gonderen;
        @SerializedName("mesaj")
        @Expose
        private String mesaj;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        @SerializedName("engelli2")
        @Expose
        private String engelli2;
        @SerializedName("engelli")
        @Expose
        private String engelli;
        /**
         * An underscored JSON key bound to a camelCase field. Changing the annotation text, not
         * the field name, is what changes which key is read.
         */
        @SerializedName("izin_durumu_alan")
        @Expose
        private String izinDurumuAlan;
        @SerializedName("arkadas_mi")
        @Expose
        private String arkadasMi;
        @SerializedName("ark_onayli")
        @Expose
        private String arkOnayli;
        @SerializedName("ark_bekliyor")
        @Expose
        private String arkBekliyor;
        @SerializedName("ark_bekliyor2")
        @Expose
        private String arkBekliyor2;
        /**
         * A JSON true or 1 here arrives as the String "true" or "1", so testing it means comparing
         * text rather than a boolean.
         */
        @SerializedName("silindi")
        @Expose
        private String silindi;

        /**
         * The accessors only read and assign and add no defaults, so a missing key comes back as
         * null.
         */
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

        public String getGonderen() {
            return gonderen;
        }

        public void setGonderen(String gonderen) {
            this.gonderen = gonderen;
        }

        public String getMesaj() {
            return mesaj;
        }

        public void setMesaj(String mesaj) {
            this.mesaj = mesaj;
        }

        public String getTarih() {
            return tarih;
        }

        public void setTarih(String tarih) {
            this.tarih = tarih;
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

        public String getIzinDurumuAlan() {
            return izinDurumuAlan;
        }

        public void setIzinDurumuAlan(String izinDurumuAlan) {
            this.izinDurumuAlan = izinDurumuAlan;
        }

        public String getArkadasMi() {
            return arkadasMi;
        }

        public void setArkadasMi(String arkadasMi) {
            this.arkadasMi = arkadasMi;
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

        public String getSilindi() {
            return silindi;
        }

        public void setSilindi(String silindi) {
            this.silindi = silindi;
        }

    }

}
