package com.bratatro.apps.android.model;

//Bir falcı (yorumcu): adı, kredi fiyatı ve Play ürün kimliği.
public class CardItem {
    public final String isim;
    public final int kredi;
    public final String sku;

    public CardItem(String isim, int kredi, String sku) {
        this.isim = isim;
        this.kredi = kredi;
        this.sku = sku;
    }

    @Override
    public String toString() {
        return isim;
    }
}
