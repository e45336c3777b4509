/*
 * Maps a JSON response with a "veriler" array into a list of Veriler objects, each holding nine
 * string fields that Gson fills by their @SerializedName keys. A key missing from an element
 * leaves the matching field null. An element can therefore carry only the message fields, or only
 * the sonuc and sonucmesaji pair, depending on what the response contains. Unlike
 * CvpBekleyenModel, the list is private, so all access goes through getVeriler and setVeriler.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DemoMsjModel   {


    /**
     * This is null when the key is absent, while an empty JSON array gives an empty list, so
     * callers must handle the two cases separately.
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

        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("metin")
        @Expose
        private String metin;
        @SerializedName("rumuz")
        @Expose
        private String rumuz;
        @SerializedName("durum")
        @Expose
        private String durum;
        /**
         * The field is typed String even when the JSON value is a number or boolean. Gson's string
         * adapter turns 1 into "1" and true into "true", so comparisons must be made against text.
         */
        @SerializedName("banli")
        @Expose
        private String banli;


        @SerializedName("secilen_id")
        @Expose
        private String secilenId;

        @SerializedName("sonuc")
        @Expose
        private String sonuc;


        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;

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

        public String getMetin() {
            return metin;
        }

        public void setMetin(String metin) {
            this.metin = metin;
        }

        public String getRumuz() {
            return rumuz;
        }

        public void setRumuz(String rumuz) {
            this.rumuz = rumuz;
        }
        public String getTarih() {
            return tarih;
        }

        public void setTarih(String tarih) {
            this.tarih = tarih;
        }

        /**
         * This field sits below its accessors, which does not affect Gson because it maps by key
         * name and not by declaration order.
         */
        @SerializedName("tarih")
        @Expose
        private String tarih;


        public String getDurum() {
            return durum;
        }

        public void setDurum(String durum) {
            this.durum = durum;
        }

        public String getBanli() {
            return banli;
        }

        public void setBanli(String banli) {
            this.banli = banli;
        }


    }
}
