/*
 * Holds one home-page post as plain strings, read by AnaSayfaAdapter through the getters when a
 * row is bound. Counts are kept as text: the adapter parses jestSayi itself and shows yorumSayi as
 * given. Fields are public and also have setters, so an item's contents can change after it is
 * built.
 */
package com.bratatro.apps.android;

public class AnasayfaItemler {
    public String profilFotoUrl;
    public String metin;
    public String baslik;
    public String rumuz;
    public String baslik_id;
    public String baslatan_id;
    public String yorumSayi;
    public String kategori;
    public String jestMetin;
    public String jestSayi;

    /**
     * Parameter order differs from the field declarations: category, post id, title, photo URL,
     * text, nickname, comment count, starter id, gesture text, gesture count. Every argument is a
     * String, so swapped values still compile and must be caught by the caller.
     */
    public AnasayfaItemler(String kategori,String baslik_id,String baslik,String profilFotoUrl, String metin, String rumuz, String yorumSayi,String baslatan_id,String jestMetin,String jestSayi){
        this.kategori = kategori;
        this.baslik_id = baslik_id;
        this.baslik = baslik;
        this.profilFotoUrl = profilFotoUrl;
        this.metin = metin;
        this.rumuz = rumuz;
        this.yorumSayi = yorumSayi;
        this.baslatan_id = baslatan_id;
        this.jestMetin = jestMetin;
        this.jestSayi = jestSayi;
    }

    public String getProfilFotoUrl() {
        return profilFotoUrl;
    }

    public void setProfilFotoUrl(String profilFotoUrl) {
        this.profilFotoUrl = profilFotoUrl;
    }

    public String getMetin() {
        return metin;
    }

    public void setMetin(String metin) {
        this.metin = metin;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getRumuz() {
        return rumuz;
    }

    public void setRumuz(String rumuz) {
        this.rumuz = rumuz;
    }

    public String getBaslik_id() {
        return baslik_id;
    }

    public void setBaslik_id(String baslik_id) {
        this.baslik_id = baslik_id;
    }

    public String getYorumSayi() {
        return yorumSayi;
    }

    public void setYorumSayi(String yorumSayi) {
        this.yorumSayi = yorumSayi;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getBaslatan_id() {
        return baslatan_id;
    }

    public void setBaslatan_id(String baslatan_id) {
        this.baslatan_id = baslatan_id;
    }

    public String getJestMetin() {
        return jestMetin;
    }

    public void setJestMetin(String jestMetin) {
        this.jestMetin = jestMetin;
    }

    public String getJestSayi() {
        return jestSayi;
    }

    public void setJestSayi(String jestSayi) {
        this.jestSayi = jestSayi;
    }
}
