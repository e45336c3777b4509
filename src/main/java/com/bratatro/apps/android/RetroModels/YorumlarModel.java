/*
 * Maps a Gson response whose "veriler" array holds Veriler records, each with twenty-one String
 * fields bound to JSON keys by @SerializedName. Counters, flags and text all arrive as Strings
 * with no conversion. A caller therefore parses values such as "yorum_sayi" itself and must handle
 * null for any key the server leaves out. Keys such as "sayfa_sayisi" sit inside each element
 * rather than beside the array, so every record carries its own value.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The wrapper holds only the veriler list, and any other top-level keys in the response are
 * ignored by Gson.
 */
public class YorumlarModel {

    /**
     * Null when the key is absent or JSON null, and empty for "[]". For example, {"veriler":[]}
     * gives size 0, while {} makes getVeriler() return null. The getter returns this same list,
     * not a copy.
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
     * As a non-static inner class, it can only be created directly through an enclosing instance,
     * as in model.new Veriler().
     */
    public class Veriler {

        @SerializedName("sayfa_sayisi")
        @Expose
        private String sayfaSayisi;
        /**
         * "engelli" and "engelli2" are distinct keys with separate fields and accessors, and the
         * same holds for "ark_bekliyor" and "ark_bekliyor2". Nothing here relates or merges them,
         * so each must be read on its own.
         */
        @SerializedName("engelli")
        @Expose
        private String engelli;
        @SerializedName("engelli2")
        @Expose
        private String engelli2;
        @SerializedName("ark_onayli")
        @Expose
        private String arkOnayli;
        @SerializedName("ark_bekliyor")
        @Expose
        private String arkBekliyor;
        @SerializedName("ark_bekliyor2")
        @Expose
        private String arkBekliyor2;
        /**
         * Count keys such as "tsk_sayi" and "bgn_sayi" keep the server text as is, and Gson turns
         * a JSON number 5 into "5". Integer.parseInt then throws on null or empty text, so callers
         * must guard the parse.
         */
        @SerializedName("tsk_sayi")
        @Expose
        private String tskSayi;
        @SerializedName("bgn_sayi")
        @Expose
        private String bgnSayi;
        @SerializedName("yorum_sayi")
        @Expose
        private String yorumSayi;
        @SerializedName("msj_izin_durumu")
        @Expose
        private String msjIzinDurumu;
        /**
         * "begeniDurum" and "tskDurum" are camel case while most keys are snake case. The quoted
         * key must match the server exactly, because a mismatch gives null without any error.
         */
        @SerializedName("begeniDurum")
        @Expose
        private String begeniDurum;
        @SerializedName("tskDurum")
        @Expose
        private String tskDurum;
        @SerializedName("banli")
        @Expose
        private String banli;
        @SerializedName("yorumResmi")
        @Expose
        private String yorumResmi;
        @SerializedName("yorum_id")
        @Expose
        private String yorumId;
        @SerializedName("yazan_id")
        @Expose
        private String yazanId;
        @SerializedName("fotoUrl")
        @Expose
        private String fotoUrl;
        @SerializedName("yazan_rumuz")
        @Expose
        private String yazanRumuz;
        @SerializedName("yorum_metni")
        @Expose
        private String yorumMetni;
        @SerializedName("yorum_tarih")
        @Expose
        private String yorumTarih;
        /**
         * Filled only when the element carries the "sonucmesaji" key; elements without it return
         * null from getSonucmesaji.
         */
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;


        /**
         * Accessors appear in a different order from the fields and add no logic. A setter changes
         * only this object, never the JSON it was read from.
         */
        public String getSonucmesaji() {
            return sonucmesaji;
        }

        public void setSonucmesaji(String sonucmesaji) {
            this.sonucmesaji = sonucmesaji;
        }

        public String getYorumId() {
            return yorumId;
        }

        public void setYorumId(String yorumId) {
            this.yorumId = yorumId;
        }

        public String getYazanId() {
            return yazanId;
        }

        public void setYazanId(String yazanId) {
            this.yazanId = yazanId;
        }

        public String getFotoUrl() {
            return fotoUrl;
        }

        public void setFotoUrl(String fotoUrl) {
            this.fotoUrl = fotoUrl;
        }

        public String getYazanRumuz() {
            return yazanRumuz;
        }

        public void setYazanRumuz(String yazanRumuz) {
            this.yazanRumuz = yazanRumuz;
        }

        public String getYorumMetni() {
            return yorumMetni;
        }

        public void setYorumMetni(String yorumMetni) {
            this.yorumMetni = yorumMetni;
        }

        public String getYorumTarih() {
            return yorumTarih;
        }

        public void setYorumTarih(String yorumTarih) {
            this.yorumTarih = yorumTarih;
        }

        public String getBgnSayi() {
            return bgnSayi;
        }

        public void setBgnSayi(String bgnSayi) {
            this.bgnSayi = bgnSayi;
        }

        public String getTskSayi() {
            return tskSayi;
        }

        public void setTskSayi(String tskSayi) {
            this.tskSayi = tskSayi;
        }

        public String getYorumSayi() {
            return yorumSayi;
        }

        public void setYorumSayi(String yorumSayi) {
            this.yorumSayi = yorumSayi;
        }

        public String getSayfaSayisi() {
            return sayfaSayisi;
        }

        public void setSayfaSayisi(String sayfaSayisi) {
            this.sayfaSayisi = sayfaSayisi;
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

        public String getMsjIzinDurumu() {
            return msjIzinDurumu;
        }

        public void setMsjIzinDurumu(String msjIzinDurumu) {
            this.msjIzinDurumu = msjIzinDurumu;
        }

        public String getBegeniDurum() {
            return begeniDurum;
        }

        public void setBegeniDurum(String begeniDurum) {
            this.begeniDurum = begeniDurum;
        }

        public String getTskDurum() {
            return tskDurum;
        }

        public void setTskDurum(String tskDurum) {
            this.tskDurum = tskDurum;
        }

        public String getBanli() {
            return banli;
        }

        public void setBanli(String banli) {
            this.banli = banli;
        }

        public String getYorumResmi() {
            return yorumResmi;
        }

        public void setYorumResmi(String yorumResmi) {
            this.yorumResmi = yorumResmi;
        }
    }
}
