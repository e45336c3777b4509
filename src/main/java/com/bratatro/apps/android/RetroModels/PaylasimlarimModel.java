/*
 * Maps a JSON object holding a "veriler" array into a list of Veriler items, one per array
 * element, through Gson's field binding. The item keys are those of PYorumlarModel.Veriler without
 * "yorumId". The two inner types are still distinct, so an item of one cannot be passed where the
 * other is expected. All values stay Strings exactly as the JSON gives them.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaylasimlarimModel {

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

        /**
         * The result keys sit on each list element rather than on the wrapper. Reading them
         * therefore needs a non-null, non-empty list, as in getVeriler().get(0).getSonuc().
         */
        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        @SerializedName("baslikId")
        @Expose
        private String baslikId;
        @SerializedName("baslik")
        @Expose
        private String baslik;
        @SerializedName("metin")
        @Expose
        private String metin;
        @SerializedName("uzunMetin")
        @Expose
        private String uzunMetin;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        @SerializedName("sayfaSayisi")
        @Expose
        private String sayfaSayisi;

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

        public String getMetin() {
            return metin;
        }

        public void setMetin(String metin) {
            this.metin = metin;
        }

        public String getUzunMetin() {
            return uzunMetin;
        }

        public void setUzunMetin(String uzunMetin) {
            this.uzunMetin = uzunMetin;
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

    }

}
