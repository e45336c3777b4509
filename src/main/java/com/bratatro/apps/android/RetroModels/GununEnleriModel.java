/*
 * Holds a Gson-deserialized response whose top-level "veriler" array becomes a list of Veriler
 * records, each carrying a sonuc and sonucmesaji pair plus many fixed-named String fields. The
 * record's fields fall into five groups keyed by the prefixes Bgn, Tsk, Yrd, Ilg and Gnl. Each
 * group has three numbered avUrl, Rumuz and Sayi slots, and only Bgn, Tsk and Ilg add a single Dun
 * field. Gson fills every field by reflection through its @SerializedName key, and callers read
 * the values back through the plain getters. No method validates, converts or links values, so any
 * field whose key is missing from the JSON stays null.
 */
package com.bratatro.apps.android.RetroModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Both classes here are passive holders with no constructor logic, so Gson can build them without
 * arguments and then write the fields directly, bypassing the setters.
 */
public class GununEnleriModel {

    @SerializedName("veriler")
    @Expose
    private List<Veriler> veriler = null;

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are
     * visible through this model.
     */
    public List<Veriler> getVeriler() {
        return veriler;
    }

    /**
     * Stores the given reference as is, including null, with no copy or check.
     */
    public void setVeriler(List<Veriler> veriler) {
        this.veriler = veriler;
    }

    /**
     * Declared as a non-static inner class, so creating one by hand needs an enclosing instance,
     * written as outer.new Veriler(); Gson builds it by reflection without one.
     */
    public class Veriler {

        /**
         * Kept as raw text; this class never compares sonuc against any value, so any meaning
         * given to it lies with the caller.
         */
        @SerializedName("sonuc")
        @Expose
        private String sonuc;
        @SerializedName("sonucmesaji")
        @Expose
        private String sonucmesaji;
        /**
         * The fifteen avUrl fields are five prefixes times slots 1 to 3. Only the shared prefix
         * and digit suffix tie avUrlBgn1 to bgnRumuz1 and bgnSayi1; nothing in the class enforces
         * that a slot is filled in all three groups together.
         */
        @SerializedName("avUrlBgn1")
        @Expose
        private String avUrlBgn1;
        @SerializedName("avUrlBgn2")
        @Expose
        private String avUrlBgn2;
        @SerializedName("avUrlBgn3")
        @Expose
        private String avUrlBgn3;
        @SerializedName("avUrlTsk1")
        @Expose
        private String avUrlTsk1;
        @SerializedName("avUrlTsk2")
        @Expose
        private String avUrlTsk2;
        @SerializedName("avUrlTsk3")
        @Expose
        private String avUrlTsk3;
        @SerializedName("avUrlYrd1")
        @Expose
        private String avUrlYrd1;
        @SerializedName("avUrlYrd2")
        @Expose
        private String avUrlYrd2;
        @SerializedName("avUrlYrd3")
        @Expose
        private String avUrlYrd3;
        @SerializedName("avUrlIlg1")
        @Expose
        private String avUrlIlg1;
        @SerializedName("avUrlIlg2")
        @Expose
        private String avUrlIlg2;
        @SerializedName("avUrlIlg3")
        @Expose
        private String avUrlIlg3;
        @SerializedName("avUrlGnl1")
        @Expose
        private String avUrlGnl1;
        @SerializedName("avUrlGnl2")
        @Expose
        private String avUrlGnl2;
        @SerializedName("avUrlGnl3")
        @Expose
        private String avUrlGnl3;
        @SerializedName("bgnRumuz1")
        @Expose
        private String bgnRumuz1;
        @SerializedName("bgnRumuz2")
        @Expose
        private String bgnRumuz2;
        @SerializedName("bgnRumuz3")
        @Expose
        private String bgnRumuz3;
        /**
         * Declared as String even though the name suggests a count. Gson accepts a JSON number for
         * a String field and stores its text, so 42 arrives as "42". A caller that needs
         * arithmetic must parse it, and Integer.parseInt throws on null or non-numeric text.
         */
        @SerializedName("bgnSayi1")
        @Expose
        private String bgnSayi1;
        @SerializedName("bgnSayi2")
        @Expose
        private String bgnSayi2;
        @SerializedName("bgnSayi3")
        @Expose
        private String bgnSayi3;
        /**
         * Unlike the numbered slots, each group has at most one Dun value, with no index.
         */
        @SerializedName("bgnDun")
        @Expose
        private String bgnDun;
        /**
         * Same shape as the Bgn group: three numbered Rumuz, three numbered Sayi and one
         * unnumbered Dun.
         */
        @SerializedName("tskRumuz1")
        @Expose
        private String tskRumuz1;
        @SerializedName("tskRumuz2")
        @Expose
        private String tskRumuz2;
        @SerializedName("tskRumuz3")
        @Expose
        private String tskRumuz3;
        @SerializedName("tskSayi1")
        @Expose
        private String tskSayi1;
        @SerializedName("tskSayi2")
        @Expose
        private String tskSayi2;
        @SerializedName("tskSayi3")
        @Expose
        private String tskSayi3;
        @SerializedName("tskDun")
        @Expose
        private String tskDun;
        /**
         * Same shape as the Bgn and Tsk groups, Dun field included.
         */
        @SerializedName("ilgRumuz1")
        @Expose
        private String ilgRumuz1;
        @SerializedName("ilgRumuz2")
        @Expose
        private String ilgRumuz2;
        @SerializedName("ilgRumuz3")
        @Expose
        private String ilgRumuz3;
        @SerializedName("ilgSayi1")
        @Expose
        private String ilgSayi1;
        @SerializedName("ilgSayi2")
        @Expose
        private String ilgSayi2;
        @SerializedName("ilgSayi3")
        @Expose
        private String ilgSayi3;
        @SerializedName("ilgDun")
        @Expose
        private String ilgDun;
        /**
         * This group has no Dun field, so a "gnlDun" key in the JSON would be skipped, because
         * Gson by default ignores keys that match no field.
         */
        @SerializedName("gnlRumuz1")
        @Expose
        private String gnlRumuz1;
        @SerializedName("gnlRumuz2")
        @Expose
        private String gnlRumuz2;
        @SerializedName("gnlRumuz3")
        @Expose
        private String gnlRumuz3;
        @SerializedName("gnlSayi1")
        @Expose
        private String gnlSayi1;
        @SerializedName("gnlSayi2")
        @Expose
        private String gnlSayi2;
        @SerializedName("gnlSayi3")
        @Expose
        private String gnlSayi3;
        /**
         * Like Gnl, the Yrd group stops at the numbered Rumuz and Sayi slots and has no Dun field.
         */
        @SerializedName("yrdRumuz1")
        @Expose
        private String yrdRumuz1;
        @SerializedName("yrdRumuz2")
        @Expose
        private String yrdRumuz2;
        @SerializedName("yrdRumuz3")
        @Expose
        private String yrdRumuz3;
        @SerializedName("yrdSayi1")
        @Expose
        private String yrdSayi1;
        @SerializedName("yrdSayi2")
        @Expose
        private String yrdSayi2;
        @SerializedName("yrdSayi3")
        @Expose
        private String yrdSayi3;

        /**
         * Every accessor below is a bare read or write with no trimming, defaulting or validation,
         * so a null written by Gson or a setter comes back unchanged.
         */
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
         * Returns whatever text the response carried; nothing checks that it is a well-formed URL,
         * and it is null when the key was absent.
         */
        public String getAvUrlBgn1() {
            return avUrlBgn1;
        }

        public void setAvUrlBgn1(String avUrlBgn1) {
            this.avUrlBgn1 = avUrlBgn1;
        }

        public String getAvUrlBgn2() {
            return avUrlBgn2;
        }

        public void setAvUrlBgn2(String avUrlBgn2) {
            this.avUrlBgn2 = avUrlBgn2;
        }

        public String getAvUrlBgn3() {
            return avUrlBgn3;
        }

        public void setAvUrlBgn3(String avUrlBgn3) {
            this.avUrlBgn3 = avUrlBgn3;
        }

        public String getAvUrlTsk1() {
            return avUrlTsk1;
        }

        public void setAvUrlTsk1(String avUrlTsk1) {
            this.avUrlTsk1 = avUrlTsk1;
        }

        public String getAvUrlTsk2() {
            return avUrlTsk2;
        }

        public void setAvUrlTsk2(String avUrlTsk2) {
            this.avUrlTsk2 = avUrlTsk2;
        }

        public String getAvUrlTsk3() {
            return avUrlTsk3;
        }

        public void setAvUrlTsk3(String avUrlTsk3) {
            this.avUrlTsk3 = avUrlTsk3;
        }

        public String getAvUrlYrd1() {
            return avUrlYrd1;
        }

        public void setAvUrlYrd1(String avUrlYrd1) {
            this.avUrlYrd1 = avUrlYrd1;
        }

        public String getAvUrlYrd2() {
            return avUrlYrd2;
        }

        public void setAvUrlYrd2(String avUrlYrd2) {
            this.avUrlYrd2 = avUrlYrd2;
        }

        public String getAvUrlYrd3() {
            return avUrlYrd3;
        }

        public void setAvUrlYrd3(String avUrlYrd3) {
            this.avUrlYrd3 = avUrlYrd3;
        }

        public String getAvUrlIlg1() {
            return avUrlIlg1;
        }

        public void setAvUrlIlg1(String avUrlIlg1) {
            this.avUrlIlg1 = avUrlIlg1;
        }

        public String getAvUrlIlg2() {
            return avUrlIlg2;
        }

        public void setAvUrlIlg2(String avUrlIlg2) {
            this.avUrlIlg2 = avUrlIlg2;
        }

        public String getAvUrlIlg3() {
            return avUrlIlg3;
        }

        public void setAvUrlIlg3(String avUrlIlg3) {
            this.avUrlIlg3 = avUrlIlg3;
        }

        public String getAvUrlGnl1() {
            return avUrlGnl1;
        }

        public void setAvUrlGnl1(String avUrlGnl1) {
            this.avUrlGnl1 = avUrlGnl1;
        }

        public String getAvUrlGnl2() {
            return avUrlGnl2;
        }

        public void setAvUrlGnl2(String avUrlGnl2) {
            this.avUrlGnl2 = avUrlGnl2;
        }

        public String getAvUrlGnl3() {
            return avUrlGnl3;
        }

        public void setAvUrlGnl3(String avUrlGnl3) {
            this.avUrlGnl3 = avUrlGnl3;
        }

        /**
         * A Rumuz getter returns null when its slot was missing from the response, so display code
         * should expect fewer than three filled slots.
         */
        public String getBgnRumuz1() {
            return bgnRumuz1;
        }

        public void setBgnRumuz1(String bgnRumuz1) {
            this.bgnRumuz1 = bgnRumuz1;
        }

        public String getBgnRumuz2() {
            return bgnRumuz2;
        }

        public void setBgnRumuz2(String bgnRumuz2) {
            this.bgnRumuz2 = bgnRumuz2;
        }

        public String getBgnRumuz3() {
            return bgnRumuz3;
        }

        public void setBgnRumuz3(String bgnRumuz3) {
            this.bgnRumuz3 = bgnRumuz3;
        }

        /**
         * Returns the raw text, e.g. "42", not a number; see the field note for parsing.
         */
        public String getBgnSayi1() {
            return bgnSayi1;
        }

        public void setBgnSayi1(String bgnSayi1) {
            this.bgnSayi1 = bgnSayi1;
        }

        public String getBgnSayi2() {
            return bgnSayi2;
        }

        public void setBgnSayi2(String bgnSayi2) {
            this.bgnSayi2 = bgnSayi2;
        }

        public String getBgnSayi3() {
            return bgnSayi3;
        }

        public void setBgnSayi3(String bgnSayi3) {
            this.bgnSayi3 = bgnSayi3;
        }

        /**
         * One of the three Dun getters; the Gnl and Yrd groups have no counterpart.
         */
        public String getBgnDun() {
            return bgnDun;
        }

        public void setBgnDun(String bgnDun) {
            this.bgnDun = bgnDun;
        }

        public String getTskRumuz1() {
            return tskRumuz1;
        }

        public void setTskRumuz1(String tskRumuz1) {
            this.tskRumuz1 = tskRumuz1;
        }

        public String getTskRumuz2() {
            return tskRumuz2;
        }

        public void setTskRumuz2(String tskRumuz2) {
            this.tskRumuz2 = tskRumuz2;
        }

        public String getTskRumuz3() {
            return tskRumuz3;
        }

        public void setTskRumuz3(String tskRumuz3) {
            this.tskRumuz3 = tskRumuz3;
        }

        /**
         * The Tsk, Ilg, Gnl and Yrd accessors that follow repeat the same get/set pattern as Bgn,
         * with no shared helper; adding a slot 4 means adding a field, key and accessor pair by
         * hand in each group.
         */
        public String getTskSayi1() {
            return tskSayi1;
        }

        public void setTskSayi1(String tskSayi1) {
            this.tskSayi1 = tskSayi1;
        }

        public String getTskSayi2() {
            return tskSayi2;
        }

        public void setTskSayi2(String tskSayi2) {
            this.tskSayi2 = tskSayi2;
        }

        public String getTskSayi3() {
            return tskSayi3;
        }

        public void setTskSayi3(String tskSayi3) {
            this.tskSayi3 = tskSayi3;
        }

        public String getTskDun() {
            return tskDun;
        }

        public void setTskDun(String tskDun) {
            this.tskDun = tskDun;
        }

        public String getIlgRumuz1() {
            return ilgRumuz1;
        }

        public void setIlgRumuz1(String ilgRumuz1) {
            this.ilgRumuz1 = ilgRumuz1;
        }

        public String getIlgRumuz2() {
            return ilgRumuz2;
        }

        public void setIlgRumuz2(String ilgRumuz2) {
            this.ilgRumuz2 = ilgRumuz2;
        }

        public String getIlgRumuz3() {
            return ilgRumuz3;
        }

        public void setIlgRumuz3(String ilgRumuz3) {
            this.ilgRumuz3 = ilgRumuz3;
        }

        public String getIlgSayi1() {
            return ilgSayi1;
        }

        public void setIlgSayi1(String ilgSayi1) {
            this.ilgSayi1 = ilgSayi1;
        }

        public String getIlgSayi2() {
            return ilgSayi2;
        }

        public void setIlgSayi2(String ilgSayi2) {
            this.ilgSayi2 = ilgSayi2;
        }

        public String getIlgSayi3() {
            return ilgSayi3;
        }

        public void setIlgSayi3(String ilgSayi3) {
            this.ilgSayi3 = ilgSayi3;
        }

        public String getIlgDun() {
            return ilgDun;
        }

        public void setIlgDun(String ilgDun) {
            this.ilgDun = ilgDun;
        }

        /**
         * Gnl accessors stop at Sayi3, with no Dun getter.
         */
        public String getGnlRumuz1() {
            return gnlRumuz1;
        }

        public void setGnlRumuz1(String gnlRumuz1) {
            this.gnlRumuz1 = gnlRumuz1;
        }

        public String getGnlRumuz2() {
            return gnlRumuz2;
        }

        public void setGnlRumuz2(String gnlRumuz2) {
            this.gnlRumuz2 = gnlRumuz2;
        }

        public String getGnlRumuz3() {
            return gnlRumuz3;
        }

        public void setGnlRumuz3(String gnlRumuz3) {
            this.gnlRumuz3 = gnlRumuz3;
        }

        public String getGnlSayi1() {
            return gnlSayi1;
        }

        public void setGnlSayi1(String gnlSayi1) {
            this.gnlSayi1 = gnlSayi1;
        }

        public String getGnlSayi2() {
            return gnlSayi2;
        }

        public void setGnlSayi2(String gnlSayi2) {
            this.gnlSayi2 = gnlSayi2;
        }

        public String getGnlSayi3() {
            return gnlSayi3;
        }

        public void setGnlSayi3(String gnlSayi3) {
            this.gnlSayi3 = gnlSayi3;
        }

        /**
         * The Yrd group has no Dun getter either.
         */
        public String getYrdRumuz1() {
            return yrdRumuz1;
        }

        public void setYrdRumuz1(String yrdRumuz1) {
            this.yrdRumuz1 = yrdRumuz1;
        }

        public String getYrdRumuz2() {
            return yrdRumuz2;
        }

        public void setYrdRumuz2(String yrdRumuz2) {
            this.yrdRumuz2 = yrdRumuz2;
        }

        public String getYrdRumuz3() {
            return yrdRumuz3;
        }

        public void setYrdRumuz3(String yrdRumuz3) {
            this.yrdRumuz3 = yrdRumuz3;
        }

        public String getYrdSayi1() {
            return yrdSayi1;
        }

        public void setYrdSayi1(String yrdSayi1) {
            this.yrdSayi1 = yrdSayi1;
        }

        public String getYrdSayi2() {
            return yrdSayi2;
        }

        public void setYrdSayi2(String yrdSayi2) {
            this.yrdSayi2 = yrdSayi2;
        }

        /**
         * Last accessor; as with the others, it returns null when "yrdSayi3" was missing or null
         * in the JSON.
         */
        public String getYrdSayi3() {
            return yrdSayi3;
        }

        public void setYrdSayi3(String yrdSayi3) {
            this.yrdSayi3 = yrdSayi3;
        }

    }
}
