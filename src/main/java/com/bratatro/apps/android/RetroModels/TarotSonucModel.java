/*
 * Holds a Gson-mapped response whose top-level "sonucGel" key carries a JSON array, and each
 * element of that array becomes one SonucGel with one text field per key. Gson fills the private
 * fields by reflection through their @SerializedName keys, so the getters and setters only pass
 * values through, with no checks or conversion. Every value is kept as a String, including the
 * "_sayi" ones, so code reading them must parse before comparing or adding. Nothing links the nine
 * numbered card slots, so each one is read on its own.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The wrapper's only state is the sonucGel list. A response with other top-level keys still
 * deserializes without error, and Gson drops those extra keys.
 */
public class TarotSonucModel {

    /**
     * Stays null when the response lacks "sonucGel" or sets it to JSON null, but "[]" gives an
     * empty list. For example, {"sonucGel":[]} yields size 0, while {} makes getSonucGel() return
     * null, so callers must check before iterating.
     */
    @SerializedName("sonucGel")
    @Expose
    private List<SonucGel> sonucGel = null;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it show up in
     * this object.
     */
    public List<SonucGel> getSonucGel() {
        return sonucGel;
    }

    /**
     * Stores the given reference as is, null included, so later edits to the passed list are seen
     * through getSonucGel.
     */
    public void setSonucGel(List<SonucGel> sonucGel) {
        this.sonucGel = sonucGel;
    }

    /**
     * This is a non-static inner class, so creating one directly, outside deserialization, needs
     * an enclosing instance, as in outer.new SonucGel().
     */
    public class SonucGel {

        @SerializedName("falId")
        @Expose
        private String falId;
        @SerializedName("falci")
        @Expose
        private String falci;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        @SerializedName("acilim")
        @Expose
        private String acilim;
        @SerializedName("acilimNo")
        @Expose
        private String acilimNo;
        /**
         * Image keys put the number before the suffix ("kart1_url"), while name keys put it last
         * ("kart_adi_1"). Each pattern must be kept exactly, since a wrong key raises no error and
         * only leaves the field null.
         */
        @SerializedName("kart1_url")
        @Expose
        private String kart1Url;
        @SerializedName("kart2_url")
        @Expose
        private String kart2Url;
        @SerializedName("kart3_url")
        @Expose
        private String kart3Url;
        @SerializedName("kart4_url")
        @Expose
        private String kart4Url;
        @SerializedName("kart5_url")
        @Expose
        private String kart5Url;
        @SerializedName("kart6_url")
        @Expose
        private String kart6Url;
        @SerializedName("kart7_url")
        @Expose
        private String kart7Url;
        @SerializedName("kart8_url")
        @Expose
        private String kart8Url;
        @SerializedName("kart9_url")
        @Expose
        private String kart9Url;
        @SerializedName("kart_adi_1")
        @Expose
        private String kartAdi1;
        @SerializedName("kart_adi_2")
        @Expose
        private String kartAdi2;
        @SerializedName("kart_adi_3")
        @Expose
        private String kartAdi3;
        @SerializedName("kart_adi_4")
        @Expose
        private String kartAdi4;
        @SerializedName("kart_adi_5")
        @Expose
        private String kartAdi5;
        @SerializedName("kart_adi_6")
        @Expose
        private String kartAdi6;
        @SerializedName("kart_adi_7")
        @Expose
        private String kartAdi7;
        @SerializedName("kart_adi_8")
        @Expose
        private String kartAdi8;
        @SerializedName("kart_adi_9")
        @Expose
        private String kartAdi9;
        /**
         * Comment keys follow the "kartN_yorum" pattern. Any key absent from the response leaves
         * its slot null: a response carrying only kart1_yorum to kart3_yorum gives null from
         * getKart4Yorum through getKart9Yorum.
         */
        @SerializedName("kart1_yorum")
        @Expose
        private String kart1Yorum;
        @SerializedName("kart2_yorum")
        @Expose
        private String kart2Yorum;
        @SerializedName("kart3_yorum")
        @Expose
        private String kart3Yorum;
        @SerializedName("kart4_yorum")
        @Expose
        private String kart4Yorum;
        @SerializedName("kart5_yorum")
        @Expose
        private String kart5Yorum;
        @SerializedName("kart6_yorum")
        @Expose
        private String kart6Yorum;
        @SerializedName("kart7_yorum")
        @Expose
        private String kart7Yorum;
        @SerializedName("kart8_yorum")
        @Expose
        private String kart8Yorum;
        @SerializedName("kart9_yorum")
        @Expose
        private String kart9Yorum;
        /**
         * Gson's String adapter also accepts a JSON number or boolean here, so "fal_sayi": 12 and
         * "fal_sayi": "12" both read back as "12". Turning the value into a number is left to the
         * caller, where Integer.parseInt throws on null or non-numeric text.
         */
        @SerializedName("yorumlanan_sayi")
        @Expose
        private String yorumlananSayi;
        @SerializedName("fal_sayi")
        @Expose
        private String falSayi;

        /**
         * The accessors below follow the fields in a different order, but each reads or writes
         * only its own field, with no null check or trimming.
         */
        public String getFalci() {
            return falci;
        }

        public void setFalci(String falci) {
            this.falci = falci;
        }

        public String getTarih() {
            return tarih;
        }

        public void setTarih(String tarih) {
            this.tarih = tarih;
        }

        public String getAcilim() {
            return acilim;
        }

        public void setAcilim(String acilim) {
            this.acilim = acilim;
        }

        public String getAcilimNo() {
            return acilimNo;
        }

        public void setAcilimNo(String acilimNo) {
            this.acilimNo = acilimNo;
        }

        /**
         * There is no indexed access, so code that walks slots 1 to 9 must call each numbered
         * getter by name.
         */
        public String getKart1Url() {
            return kart1Url;
        }

        public void setKart1Url(String kart1Url) {
            this.kart1Url = kart1Url;
        }

        public String getKart2Url() {
            return kart2Url;
        }

        public void setKart2Url(String kart2Url) {
            this.kart2Url = kart2Url;
        }

        public String getKart3Url() {
            return kart3Url;
        }

        public void setKart3Url(String kart3Url) {
            this.kart3Url = kart3Url;
        }

        public String getKart4Url() {
            return kart4Url;
        }

        public void setKart4Url(String kart4Url) {
            this.kart4Url = kart4Url;
        }

        public String getKart5Url() {
            return kart5Url;
        }

        public void setKart5Url(String kart5Url) {
            this.kart5Url = kart5Url;
        }

        public String getKart6Url() {
            return kart6Url;
        }

        public void setKart6Url(String kart6Url) {
            this.kart6Url = kart6Url;
        }

        public String getKart7Url() {
            return kart7Url;
        }

        public void setKart7Url(String kart7Url) {
            this.kart7Url = kart7Url;
        }

        public String getKart8Url() {
            return kart8Url;
        }

        public void setKart8Url(String kart8Url) {
            this.kart8Url = kart8Url;
        }

        public String getKart9Url() {
            return kart9Url;
        }

        public void setKart9Url(String kart9Url) {
            this.kart9Url = kart9Url;
        }

        public String getKartAdi1() {
            return kartAdi1;
        }

        public void setKartAdi1(String kartAdi1) {
            this.kartAdi1 = kartAdi1;
        }

        public String getKartAdi2() {
            return kartAdi2;
        }

        public void setKartAdi2(String kartAdi2) {
            this.kartAdi2 = kartAdi2;
        }

        public String getKartAdi3() {
            return kartAdi3;
        }

        public void setKartAdi3(String kartAdi3) {
            this.kartAdi3 = kartAdi3;
        }

        public String getKartAdi4() {
            return kartAdi4;
        }

        public void setKartAdi4(String kartAdi4) {
            this.kartAdi4 = kartAdi4;
        }

        public String getKartAdi5() {
            return kartAdi5;
        }

        public void setKartAdi5(String kartAdi5) {
            this.kartAdi5 = kartAdi5;
        }

        public String getKartAdi6() {
            return kartAdi6;
        }

        public void setKartAdi6(String kartAdi6) {
            this.kartAdi6 = kartAdi6;
        }

        public String getKartAdi7() {
            return kartAdi7;
        }

        public void setKartAdi7(String kartAdi7) {
            this.kartAdi7 = kartAdi7;
        }

        public String getKartAdi8() {
            return kartAdi8;
        }

        public void setKartAdi8(String kartAdi8) {
            this.kartAdi8 = kartAdi8;
        }

        public String getKartAdi9() {
            return kartAdi9;
        }

        public void setKartAdi9(String kartAdi9) {
            this.kartAdi9 = kartAdi9;
        }

        public String getKart1Yorum() {
            return kart1Yorum;
        }

        public void setKart1Yorum(String kart1Yorum) {
            this.kart1Yorum = kart1Yorum;
        }

        public String getKart2Yorum() {
            return kart2Yorum;
        }

        public void setKart2Yorum(String kart2Yorum) {
            this.kart2Yorum = kart2Yorum;
        }

        public String getKart3Yorum() {
            return kart3Yorum;
        }

        public void setKart3Yorum(String kart3Yorum) {
            this.kart3Yorum = kart3Yorum;
        }

        public String getKart4Yorum() {
            return kart4Yorum;
        }

        public void setKart4Yorum(String kart4Yorum) {
            this.kart4Yorum = kart4Yorum;
        }

        public String getKart5Yorum() {
            return kart5Yorum;
        }

        public void setKart5Yorum(String kart5Yorum) {
            this.kart5Yorum = kart5Yorum;
        }

        public String getKart6Yorum() {
            return kart6Yorum;
        }

        public void setKart6Yorum(String kart6Yorum) {
            this.kart6Yorum = kart6Yorum;
        }

        public String getKart7Yorum() {
            return kart7Yorum;
        }

        public void setKart7Yorum(String kart7Yorum) {
            this.kart7Yorum = kart7Yorum;
        }

        public String getKart8Yorum() {
            return kart8Yorum;
        }

        public void setKart8Yorum(String kart8Yorum) {
            this.kart8Yorum = kart8Yorum;
        }

        public String getKart9Yorum() {
            return kart9Yorum;
        }

        public void setKart9Yorum(String kart9Yorum) {
            this.kart9Yorum = kart9Yorum;
        }

        public String getFalSayi() {
            return falSayi;
        }

        public void setFalSayi(String falSayi) {
            this.falSayi = falSayi;
        }

        public String getYorumlananSayi() {
            return yorumlananSayi;
        }

        public void setYorumlananSayi(String yorumlananSayi) {
            this.yorumlananSayi = yorumlananSayi;
        }

        /**
         * falId is declared first among the fields, but its accessors come last. It is a plain
         * String like the rest and is null when its key is missing.
         */
        public String getFalId() {
            return falId;
        }

        public void setFalId(String falId) {
            this.falId = falId;
        }
    }
}
