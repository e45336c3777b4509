/*
 * Maps a JSON reply whose veriler array holds records into Java objects through Gson: secilen_id,
 * secilenRumuz and secilenAvatar, a baslik and its baslikId, aktivite and tarih, plus sonuc,
 * sonucmesaji, sayfaSayisi and banli on each element. All values are Strings bound by their
 * @SerializedName keys, and absent keys leave fields null.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BildirimlerModel {

    /**
     * Stays null when the JSON has no veriler key, while an empty array yields an empty list, so
     * callers check for null before testing size.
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

    public class Veriler {

        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        /**
         * Only secilen_id uses an underscore; secilenRumuz, secilenAvatar and baslikId use
         * camelCase keys, so each quoted string must match the reply exactly.
         */
        @SerializedName("secilen_id")
        @Expose
        private String secilenId;
        @SerializedName("secilenRumuz")
        @Expose
        private String secilenRumuz;
        @SerializedName("secilenAvatar")
        @Expose
        private String secilenAvatar;
        @SerializedName("baslikId")
        @Expose
        private String baslikId;
        @SerializedName("baslik")
        @Expose
        private String baslik;
        @SerializedName("aktivite")
        @Expose
        private String aktivite;
        /**
         * tarih holds the server's text as sent; no date parsing or time-zone handling happens
         * here.
         */
        @SerializedName("tarih")
        @Expose
        private String tarih;
        /**
         * sayfaSayisi sits on every element rather than the outer object, so with an empty veriler
         * array there is no element to read it from.
         */
        @SerializedName("sayfaSayisi")
        @Expose
        private String sayfaSayisi;
        /**
         * A reply without banli leaves this null, so getBanli() may return null.
         */
        @SerializedName("banli")
        @Expose
        private String banli;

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

        public String getSecilenId() {
            return secilenId;
        }

        public void setSecilenId(String secilenId) {
            this.secilenId = secilenId;
        }

        public String getSecilenRumuz() {
            return secilenRumuz;
        }

        public void setSecilenRumuz(String secilenRumuz) {
            this.secilenRumuz = secilenRumuz;
        }

        public String getSecilenAvatar() {
            return secilenAvatar;
        }

        public void setSecilenAvatar(String secilenAvatar) {
            this.secilenAvatar = secilenAvatar;
        }

        public String getBaslikId() {
            return baslikId;
        }

        public void setBaslikId(String baslikId) {
            this.baslikId = baslikId;
        }

        public String getBaslik() {
            return baslik;
        }

        public void setBaslik(String baslik) {
            this.baslik = baslik;
        }

        public String getAktivite() {
            return aktivite;
        }

        public void setAktivite(String aktivite) {
            this.aktivite = aktivite;
        }

        public String getTarih() {
            return tarih;
        }

        public void setTarih(String tarih) {
            this.tarih = tarih;
        }

        public String getSayfaSayisi() {
            return sayfaSayisi;
        }

        public void setSayfaSayisi(String sayfaSayisi) {
            this.sayfaSayisi = sayfaSayisi;
        }

        public String getBanli() {
            return banli;
        }

        public void setBanli(String banli) {
            this.banli = banli;
        }

    }
}
