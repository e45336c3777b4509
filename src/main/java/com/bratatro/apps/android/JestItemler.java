/*
 * Holds one gift-gesture row as public strings, including the numeric codes jestTip, yayinIzni and
 * yapilanGordu that JestAdapter parses as integers.
 */
package com.bratatro.apps.android;

public class JestItemler {

    public String donenUyeId;
    public String donenUyeRumuz;
    public String donenUyeAvatar;
    public String jestTip;
    public String not;
    public String yayinIzni;
    public String tarih;
    public String yapilanGordu;
    public String jestId;


    /**
     * Takes tarih before yayinIzni, unlike the field order, so callers must follow this signature.
     */
    public JestItemler(String yapanUyeId,String yapanUyeRumuz,String yapanUyeAvatar,String jestTip,String not,String tarih,String yayinIzni,String yapilanGordu,String jestId){

        this.donenUyeId = yapanUyeId;
        this.donenUyeRumuz = yapanUyeRumuz;
        this.donenUyeAvatar = yapanUyeAvatar;
        this.jestTip = jestTip;
        this.not = not;
        this.yayinIzni = yayinIzni;
        this.tarih = tarih;
        this.yapilanGordu = yapilanGordu;
        this.jestId = jestId;
    }
}
