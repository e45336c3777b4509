/*
 * Turns a JSON reply into plain objects through Gson: the array under the key "sonucGel" becomes a
 * list of SonucGel records, and each record is a flat set of String fields filled from the JSON
 * keys named in their annotations. No method here does more than store or return a reference, so
 * the caller must check whether values are present, what format they have and how many there are.
 * The twelve card positions are separate numbered fields, not an array, so code that walks the
 * cards has to call the numbered getters one after another.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KatinaSonucModel {


    @SerializedName("sonucGel")
    @Expose
    private List<SonucGel> sonucGel = null;

    /**
     * Returns the stored list itself, not a copy, so any change made through it is seen by every
     * other holder of this model.
     */
    public List<SonucGel> getSonucGel() {
        return sonucGel;
    }

    /**
     * Stores the reference without copying or checking it; passing null gives the same state as a
     * reply without the key.
     */
    public void setSonucGel(List<SonucGel> sonucGel) {
        this.sonucGel = sonucGel;
    }

    /**
     * A non-static inner class, so hand-written code outside this class can only build one from an
     * enclosing instance, as in outer.new SonucGel().
     */
    public class SonucGel{

        /**
         * acilim and acilimNo are two independent Strings; nothing here links one to the other, so
         * a reply may fill only one of them.
         */
        @SerializedName("acilim")
        @Expose
        private String acilim;
        @SerializedName("acilimNo")
        @Expose
        private String acilimNo;
        /**
         * kart1_url through kart12_url map one-to-one onto kart1Url through kart12Url. Any
         * position the reply omits stays null, so display code should test each slot and not
         * assume all twelve are set.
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
        @SerializedName("kart10_url")
        @Expose
        private String kart10Url;
        @SerializedName("kart11_url")
        @Expose
        private String kart11Url;
        @SerializedName("kart12_url")
        @Expose
        private String kart12Url;
        /**
         * The kart_adi_N keys run parallel by number to the kartN_url keys, so position 3 is read
         * with getKart3Url and getKartAdi3 together. In these keys the number comes last, while in
         * the URL keys it follows "kart". A misspelt key in either pattern leaves the field null
         * without any error.
         */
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
        @SerializedName("kart_adi_10")
        @Expose
        private String kartAdi10;
        @SerializedName("kart_adi_11")
        @Expose
        private String kartAdi11;
        @SerializedName("kart_adi_12")
        @Expose
        private String kartAdi12;
        /**
         * falci and tarih are kept as raw text. tarih is not converted here, so any comparison or
         * ordering on it must parse the string first.
         */
        @SerializedName("falci")
        @Expose
        private String falci;
        @SerializedName("tarih")
        @Expose
        private String tarih;
        /**
         * A single yorum String for the whole record, not one per card position.
         */
        @SerializedName("yorum")
        @Expose
        private String yorum;
        /**
         * fal_sayi and yorumlanan_sayi are Strings. Gson's String handling turns a JSON number
         * such as 7 into "7", so arithmetic needs Integer.parseInt or similar, which throws
         * NumberFormatException on null or non-numeric text.
         */
        @SerializedName("fal_sayi")
        @Expose
        private String falSayi;
        @SerializedName("yorumlanan_sayi")
        @Expose
        private String yorumlananSayi;
        /**
         * Held as text, so comparing it with another id needs equals(), not ==.
         */
        @SerializedName("falId")
        @Expose
        private String falId;

        /**
         * None of the accessors below validate, trim or convert; each one reads or writes a single
         * field directly.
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
         * Setters overwrite what Gson stored. When this object is written back out with a default
         * Gson, fields left null are left out of the output instead of appearing as null.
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

        public String getKart10Url() {
            return kart10Url;
        }

        public void setKart10Url(String kart10Url) {
            this.kart10Url = kart10Url;
        }

        public String getKart11Url() {
            return kart11Url;
        }

        public void setKart11Url(String kart11Url) {
            this.kart11Url = kart11Url;
        }

        public String getKart12Url() {
            return kart12Url;
        }

        public void setKart12Url(String kart12Url) {
            this.kart12Url = kart12Url;
        }

        /**
         * Each name and URL is read from its own key, so a record can have a name with a null URL
         * or the reverse; treat each pair as present only when both values are non-null.
         */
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

        public String getKartAdi10() {
            return kartAdi10;
        }

        public void setKartAdi10(String kartAdi10) {
            this.kartAdi10 = kartAdi10;
        }

        public String getKartAdi11() {
            return kartAdi11;
        }

        public void setKartAdi11(String kartAdi11) {
            this.kartAdi11 = kartAdi11;
        }

        public String getKartAdi12() {
            return kartAdi12;
        }

        public void setKartAdi12(String kartAdi12) {
            this.kartAdi12 = kartAdi12;
        }

        /**
         * Returns exactly the text the reply held, or null when the key was absent; no default is
         * substituted.
         */
        public String getYorum() {
            return yorum;
        }

        public void setYorum(String yorum) {
            this.yorum = yorum;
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
         * Returns the stored reference unchanged; an id of "" and a missing id (null) are
         * different states here.
         */
        public String getFalId() {
            return falId;
        }

        public void setFalId(String falId) {
            this.falId = falId;
        }

    }





}
