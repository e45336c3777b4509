/*
 * Maps a JSON reply whose veriler array holds records mixing content (baslik, metin, baslikResim
 * and counts) with state values (engelli, ark_onayli, forum_yasak, begeniDurum and similar) into
 * Java objects through Gson. Every field is a String bound by its @SerializedName key, so numbers
 * and flags arrive as text and keys missing from the JSON leave fields null. The outer list itself
 * stays null when veriler is absent. The class only carries data; it neither validates nor
 * interprets any value.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaslikModel {

    /**
     * Null by default; Gson replaces it only when veriler is present, so a missing array must be
     * checked for before iterating.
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
     * Each element carries sonucmesaji and banli alongside the record data, because the outer
     * class has no field other than veriler.
     */
    public class Veriler {

        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        /**
         * baslikSay, bgnSayi and yorumSayi are Strings, so a JSON number is read as its decimal
         * text, for example 12 becomes "12", and must be parsed before arithmetic.
         */
        @SerializedName("baslikSay")
        @Expose
        private String baslikSay;
        @SerializedName("fotoUrl")
        @Expose
        private String fotoUrl;
        @SerializedName("rumuz")
        @Expose
        private String rumuz;
        @SerializedName("baslik")
        @Expose
        private String baslik;
        @SerializedName("metin")
        @Expose
        private String metin;
        @SerializedName("baslikResim")
        @Expose
        private String baslikResim;
        /**
         * kategoriTarih holds the server's text unchanged; nothing in this class splits or parses
         * it.
         */
        @SerializedName("kategoriTarih")
        @Expose
        private String kategoriTarih;
        @SerializedName("bgnSayi")
        @Expose
        private String bgnSayi;
        @SerializedName("yorumSayi")
        @Expose
        private String yorumSayi;
        /**
         * baslatan_id maps to baslatanId; only the quoted annotation string decides which JSON key
         * is read.
         */
        @SerializedName("baslatan_id")
        @Expose
        private String baslatanId;
        /**
         * engelli2 and engelli are separate keys bound to separate fields; declaring engelli2
         * first has no effect, since Gson matches by key, not by position.
         */
        @SerializedName("engelli2")
        @Expose
        private String engelli2;
        @SerializedName("engelli")
        @Expose
        private String engelli;
        /**
         * izin_durumu_alan binds to izinDurumuAlan; changing the quoted key, not the field name,
         * is what would stop this value being read.
         */
        @SerializedName("izin_durumu_alan")
        @Expose
        private String izinDurumuAlan;
        @SerializedName("ark_onayli")
        @Expose
        private String arkOnayli;
        /**
         * ark_bekliyor and ark_bekliyor2 are distinct keys; swapping their annotations would
         * silently swap the values callers see.
         */
        @SerializedName("ark_bekliyor")
        @Expose
        private String arkBekliyor;
        @SerializedName("ark_bekliyor2")
        @Expose
        private String arkBekliyor2;
        /**
         * forum_yasak and mesaj_yasak use underscore keys while begeniDurum and baslikTakipDurum
         * below use camelCase keys, so each annotation must be copied exactly when fields are
         * added or renamed.
         */
        @SerializedName("forum_yasak")
        @Expose
        private String forumYasak;
        @SerializedName("mesaj_yasak")
        @Expose
        private String mesajYasak;
        @SerializedName("gonderen_izni")
        @Expose
        private String gonderenIzni;
        @SerializedName("begeniDurum")
        @Expose
        private String begeniDurum;
        @SerializedName("baslikTakipDurum")
        @Expose
        private String baslikTakipDurum;
        /**
         * A reply without banli leaves this field null, so getBanli() can return null and callers
         * must allow for it.
         */
        @SerializedName("banli")
        @Expose
        private String banli;

        public String getSonucmesaji() {
            return sonucmesaji;
        }

        public void setSonucmesaji(String sonucmesaji) {
            this.sonucmesaji = sonucmesaji;
        }

        public String getBaslikSay() {
            return baslikSay;
        }

        public void setBaslikSay(String baslikSay) {
            this.baslikSay = baslikSay;
        }

        public String getFotoUrl() {
            return fotoUrl;
        }

        public void setFotoUrl(String fotoUrl) {
            this.fotoUrl = fotoUrl;
        }

        public String getRumuz() {
            return rumuz;
        }

        public void setRumuz(String rumuz) {
            this.rumuz = rumuz;
        }

        public String getBaslik() {
            return baslik;
        }

        public void setBaslik(String baslik) {
            this.baslik = baslik;
        }

        public String getMetin() {
            return metin;
        }

        public void setMetin(String metin) {
            this.metin = metin;
        }

        public String getBaslikResim() {
            return baslikResim;
        }

        public void setBaslikResim(String baslikResim) {
            this.baslikResim = baslikResim;
        }

        public String getKategoriTarih() {
            return kategoriTarih;
        }

        public void setKategoriTarih(String kategoriTarih) {
            this.kategoriTarih = kategoriTarih;
        }

        public String getBgnSayi() {
            return bgnSayi;
        }

        public void setBgnSayi(String bgnSayi) {
            this.bgnSayi = bgnSayi;
        }

        public String getYorumSayi() {
            return yorumSayi;
        }

        public void setYorumSayi(String yorumSayi) {
            this.yorumSayi = yorumSayi;
        }

        public String getBaslatanId() {
            return baslatanId;
        }

        public void setBaslatanId(String baslatanId) {
            this.baslatanId = baslatanId;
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

        public String getForumYasak() {
            return forumYasak;
        }

        public void setForumYasak(String forumYasak) {
            this.forumYasak = forumYasak;
        }

        public String getMesajYasak() {
            return mesajYasak;
        }

        public void setMesajYasak(String mesajYasak) {
            this.mesajYasak = mesajYasak;
        }

        public String getGonderenIzni() {
            return gonderenIzni;
        }

        public void setGonderenIzni(String gonderenIzni) {
            this.gonderenIzni = gonderenIzni;
        }

        public String getBegeniDurum() {
            return begeniDurum;
        }

        public void setBegeniDurum(String begeniDurum) {
            this.begeniDurum = begeniDurum;
        }

        public String getBaslikTakipDurum() {
            return baslikTakipDurum;
        }

        public void setBaslikTakipDurum(String baslikTakipDurum) {
            this.baslikTakipDurum = baslikTakipDurum;
        }

        public String getBanli() {
            return banli;
        }

        public void setBanli(String banli) {
            this.banli = banli;
        }

    }
}
