/*
 * Gson binds the "veriler" array of a reply to a list of Veriler records. Each record holds the
 * same two status Strings as KonuTakipIslemModel plus seven content fields. This Veriler is its
 * own type, separate from the same-named classes in the other models, so imports must name the
 * right outer class. All values stay raw text, with no parsing or validation.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KonuTakipModel {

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
         * baslikId and takipId come from separate keys, and nothing here links one to the other.
         */
        @SerializedName("baslikId")
        @Expose
        private String baslikId;
        @SerializedName("baslik")
        @Expose
        private String baslik;
        @SerializedName("takipId")
        @Expose
        private String takipId;
        @SerializedName("metin")
        @Expose
        private String metin;
        /**
         * A String even when the JSON holds a number, so paging logic must parse it before
         * comparing or counting.
         */
        @SerializedName("sayfaSayisi")
        @Expose
        private String sayfaSayisi;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        /**
         * uyeAvatar is stored exactly as received, with no check that it is non-empty.
         */
        @SerializedName("uyeAvatar")
        @Expose
        private String uyeAvatar;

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

        public String getTakipId() {
            return takipId;
        }

        public void setTakipId(String takipId) {
            this.takipId = takipId;
        }

        public String getMetin() {
            return metin;
        }

        public void setMetin(String metin) {
            this.metin = metin;
        }

        public String getSayfaSayisi() {
            return sayfaSayisi;
        }

        public void setSayfaSayisi(String sayfaSayisi) {
            this.sayfaSayisi = sayfaSayisi;
        }

        public String getTarih() {
            return tarih;
        }

        public void setTarih(String tarih) {
            this.tarih = tarih;
        }

        /**
         * Returns null when the key is absent; no fallback value is applied.
         */
        public String getUyeAvatar() {
            return uyeAvatar;
        }

        public void setUyeAvatar(String uyeAvatar) {
            this.uyeAvatar = uyeAvatar;
        }

    }
}
