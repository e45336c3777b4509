/*
 * Maps a JSON reply whose veriler array holds records of String fields into Java objects through
 * Gson. Each @SerializedName string is the JSON key, so Java field names can change freely but the
 * quoted keys cannot. The list stays null when the reply lacks veriler, so callers check it before
 * iterating.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnaSayfaModel {

    /**
     * Unlike the sibling models this field is public, so code may read or replace it directly as
     * well as through the accessors; both paths see the same list reference.
     */
    @SerializedName("veriler")
    @Expose
    public List<Veriler> veriler = null;

    public List<Veriler> getVeriler() {
        return veriler;
    }

    public void setVeriler(List<Veriler> veriler) {
        this.veriler = veriler;
    }

    /**
     * Every field here is a String, so yorumSayi and jestSayi hold text and need parsing before
     * arithmetic; a JSON number under those keys is read as its decimal text, for example 7
     * becomes "7".
     */
    public class Veriler {

        @SerializedName("kategori")
        @Expose
        private String kategori;
        /**
         * The key baslik_id uses an underscore while the field is camelCase; the annotation, not
         * the field name, decides which JSON value lands here.
         */
        @SerializedName("baslik_id")
        @Expose
        private String baslikId;
        @SerializedName("baslik")
        @Expose
        private String baslik;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("metin")
        @Expose
        private String metin;
        @SerializedName("rumuz")
        @Expose
        private String rumuz;
        @SerializedName("yorumSayi")
        @Expose
        private String yorumSayi;
        @SerializedName("baslatan_id")
        @Expose
        private String baslatanId;
        @SerializedName("jestSayi")
        @Expose
        private String jestSayi;
        @SerializedName("jestMetin")
        @Expose
        private String jestMetin;

        public String getKategori() {
            return kategori;
        }

        public void setKategori(String kategori) {
            this.kategori = kategori;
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

        public String getJestSayi() {
            return jestSayi;
        }

        public void setJestSayi(String jestSayi) {
            this.jestSayi = jestSayi;
        }

        public String getJestMetin() {
            return jestMetin;
        }

        public void setJestMetin(String jestMetin) {
            this.jestMetin = jestMetin;
        }

    }

}
