/*
 * Holds a parsed JSON response whose top-level "veriler" key carries an array of objects, each
 * with seven string fields. Gson builds the outer list and one Veriler per array element in a
 * single fromJson call, matching each field by its @SerializedName key and not by the Java name.
 * The setters only matter to code that builds or edits a model by hand.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CvpBekleyenModel {


    /**
     * The list stays null when the response has no "veriler" key, so callers need a null check
     * before iterating. Because the field is public and also has accessors, it can be read or
     * replaced either way.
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




    public class Veriler{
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
        /**
         * Gson reads the JSON key "baslik_id" into this field. The Java name can change freely,
         * but the annotation string must keep matching the server's key.
         */
        @SerializedName("baslik_id")
        @Expose
        private String baslikId;
        @SerializedName("baslatan_id")
        @Expose
        private String baslatanId;
        @SerializedName("kategori")
        @Expose
        private String kategori;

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

        public String getBaslatanId() {
            return baslatanId;
        }

        public void setBaslatanId(String baslatanId) {
            this.baslatanId = baslatanId;
        }

    }
}
