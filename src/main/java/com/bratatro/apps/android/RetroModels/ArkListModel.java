/*
 * Maps a JSON reply whose veriler array carries per-item records into Java objects through Gson.
 * Besides the item data (secilen_id, avatar, rumuz, hakkimda) each element also holds sonuc,
 * sonucmesaji, sayfaSayisi and banli, since the model has no top-level field for them. All values
 * are Strings, and any key absent from the JSON leaves its field null.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArkListModel {

    /**
     * Initialised to null and replaced only when the JSON contains veriler, so an absent array
     * reaches callers as null rather than an empty list.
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
     * Values such as mesajYasak, msjizni, arkButonTip and banli are kept as the raw strings the
     * server sends; this class attaches no meaning to them and compares nothing.
     */
    public class Veriler {

        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        /**
         * The key secilen_id binds to secilenId; renaming the field keeps the binding, while
         * editing the quoted key breaks it silently and leaves the field null.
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
        @SerializedName("mesajYasak")
        @Expose
        private String mesajYasak;
        @SerializedName("msjizni")
        @Expose
        private String msjizni;
        @SerializedName("arkButonTip")
        @Expose
        private String arkButonTip;
        /**
         * sayfaSayisi sits on each element rather than on the outer object, so a reply with an
         * empty veriler array offers no element to read it from.
         */
        @SerializedName("sayfaSayisi")
        @Expose
        private String sayfaSayisi;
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
