/*
 * Holds the five public String fields of one row. PaylasimAdapter copies each field into a
 * matching TextView.
 */
package com.bratatro.apps.android;

public class PaylasimItemler {
    public String baslikId;
    public String baslik;
    public String metin;
    public String uzunMetin;
    public String tarih;

    public PaylasimItemler(String baslikId, String baslik, String metin, String uzunMetin, String tarih) {
        this.baslikId = baslikId;
        this.baslik = baslik;
        this.metin = metin;
        this.uzunMetin = uzunMetin;
        this.tarih = tarih;
    }
}
