/*
 * Gson maps the "veriler" array of a reply onto a list of Veriler records. Each record holds
 * fourteen String fields: status text, profile fields, several status-like values and two page or
 * count values. No method interprets or converts any of them, so callers decide how each String is
 * read. The list and every field stay null whenever the matching key is missing.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineModel {

    /**
     * Null until Gson fills it; an empty array yields an empty list, so check for both.
     */
    @SerializedName("veriler")
    @Expose
    private List<Veriler> veriler = null;

    /**
     * Returns the live list, not a copy.
     */
    public List<Veriler> getVeriler() {
        return veriler;
    }

    public void setVeriler(List<Veriler> veriler) {
        this.veriler = veriler;
    }

    public class Veriler {

        /**
         * sonuc and sonucmesaji are plain text; compare them with equals() and allow for null.
         */
        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        /**
         * The snake_case key secilen_id maps to the camelCase field secilenId; changing the quoted
         * key breaks the link without any error.
         */
        @SerializedName("secilen_id")
        @Expose
        private String secilenId;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("hakkimda")
        @Expose
        private String hakkimda;
        @SerializedName("rumuz")
        @Expose
        private String rumuz;
        /**
         * mesajYasak, msjizni, engelVar and banli are Strings, not booleans. A JSON true arrives
         * as "true" and a JSON 1 as "1", so callers must compare against the exact text the server
         * sends.
         */
        @SerializedName("mesajYasak")
        @Expose
        private String mesajYasak;
        @SerializedName("msjizni")
        @Expose
        private String msjizni;
        /**
         * arkButonTip and engTipArk are stored as received, with no set of allowed values enforced
         * here.
         */
        @SerializedName("arkButonTip")
        @Expose
        private String arkButonTip;
        @SerializedName("engTipArk")
        @Expose
        private String engTipArk;
        @SerializedName("engelVar")
        @Expose
        private String engelVar;
        /**
         * sayfaSayisi and onlineSayisi are Strings even when sent as JSON numbers.
         * Integer.parseInt throws NumberFormatException on null or non-numeric text, so guard
         * before converting.
         */
        @SerializedName("sayfaSayisi")
        @Expose
        private String sayfaSayisi;
        @SerializedName("onlineSayisi")
        @Expose
        private String onlineSayisi;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getHakkimda() {
            return hakkimda;
        }

        public void setHakkimda(String hakkimda) {
            this.hakkimda = hakkimda;
        }

        public String getRumuz() {
            return rumuz;
        }

        public void setRumuz(String rumuz) {
            this.rumuz = rumuz;
        }

        public String getMesajYasak() {
            return mesajYasak;
        }

        public void setMesajYasak(String mesajYasak) {
            this.mesajYasak = mesajYasak;
        }

        public String getMsjizni() {
            return msjizni;
        }

        public void setMsjizni(String msjizni) {
            this.msjizni = msjizni;
        }

        public String getArkButonTip() {
            return arkButonTip;
        }

        public void setArkButonTip(String arkButonTip) {
            this.arkButonTip = arkButonTip;
        }

        public String getEngTipArk() {
            return engTipArk;
        }

        public void setEngTipArk(String engTipArk) {
            this.engTipArk = engTipArk;
        }

        public String getEngelVar() {
            return engelVar;
        }

        public void setEngelVar(String engelVar) {
            this.engelVar = engelVar;
        }

        public String getSayfaSayisi() {
            return sayfaSayisi;
        }

        public void setSayfaSayisi(String sayfaSayisi) {
            this.sayfaSayisi = sayfaSayisi;
        }

        public String getOnlineSayisi() {
            return onlineSayisi;
        }

        public void setOnlineSayisi(String onlineSayisi) {
            this.onlineSayisi = onlineSayisi;
        }

        /**
         * Null when the key is absent. Callers that branch on this value need their own rule for
         * null, because nothing here defaults it.
         */
        public String getBanli() {
            return banli;
        }

        public void setBanli(String banli) {
            this.banli = banli;
        }

    }
}
