/*
 * Maps a JSON response with a "veriler" array into Veriler items, each with six string fields
 * filled by Gson from their @SerializedName keys. The keys are a subset of those in DemoMsjModel
 * elements, without metin, durum or tarih. Absent keys leave fields null, so one element may carry
 * profile data and another only a sonuc and sonucmesaji pair.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EngelListesiModel  {

        /**
         * This list is null when "veriler" is missing, and empty when the JSON array is empty.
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
        @SerializedName("rumuz")
        @Expose
        private String rumuz;
        @SerializedName("banli")
        @Expose
        private String banli;


        /**
         * The blank line between the annotations and the declaration does not detach them, so
         * secilenId is still filled from "secilen_id".
         */
        @SerializedName("secilen_id")
        @Expose

        private String secilenId;

        @SerializedName("sonuc")
        @Expose
        private String sonuc;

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

        /**
         * Declared below its accessors, but Gson still fills it from the "sonucmesaji" key,
         * because mapping is by name.
         */
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;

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


        public String getRumuz() {
            return rumuz;
        }

        public void setRumuz(String rumuz) {
            this.rumuz = rumuz;
        }



        public String getBanli() {
            return banli;
        }

        public void setBanli(String banli) {
            this.banli = banli;
        }


    }
}
