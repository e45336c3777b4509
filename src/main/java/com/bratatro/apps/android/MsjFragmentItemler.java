/*
 * Plain holder for one row of the message list, read field by field by MsgFragmentAdapter. All
 * fields are public strings kept exactly as passed in.
 */
package com.bratatro.apps.android;

public class MsjFragmentItemler {
    /**
     * Written into the row's tv_secilen_id view.
     */
    public String secilenUye;
    public String rumuz;
    public String profilFotoUrl;
    public String metin;
    public String tarih;
    public String durum;

    //durum: "okunmamış" ya da boş.
    public MsjFragmentItemler(String secilenUye, String rumuz, String profilFotoUrl, String metin, String tarih, String durum) {
        this.secilenUye = secilenUye;
        this.rumuz = rumuz;
        this.profilFotoUrl = profilFotoUrl;
        this.metin = metin;
        this.tarih = tarih;
        this.durum = durum;
    }
}
