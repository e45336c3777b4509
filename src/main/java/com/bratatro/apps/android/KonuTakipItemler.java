/*
 * Data for one followed-topic row; KonuTakipAdapter shows baslik and metin, while baslikId and
 * takipId travel with the row without being displayed.
 */
package com.bratatro.apps.android;

public class KonuTakipItemler {
    public String baslikId;
    public String baslik;
    public String metin;
    public String takipId;

    public KonuTakipItemler(String baslikId, String baslik, String metin, String takipId) {
        this.baslikId = baslikId;
        this.baslik = baslik;
        this.metin = metin;
        this.takipId = takipId;
    }
}
