/*
 * Holds one notification as plain strings: who acted (id, nickname, avatar), which post (id and
 * title), the activity code and the date. BildirimAdapter reads every field through the getters
 * and parses aktivite as an integer, with codes 1 to 5 choosing its message and icon.
 */
package com.bratatro.apps.android;

public class BildirimItemler {
    public String secilenUyeId;
    public String secilenRumuz;
    public String secilenAvatar;
    public String baslikId;
    public String baslik;
    public String aktivite;
    public String tarih;

    /**
     * Argument order matches the field declarations; all are Strings stored unchanged, so the date
     * is shown in whatever text form the caller supplies.
     */
    public BildirimItemler(String secilenUyeId, String secilenRumuz, String secilenAvatar, String baslikId, String baslik, String aktivite, String tarih) {
        this.secilenUyeId = secilenUyeId;
        this.secilenRumuz = secilenRumuz;
        this.secilenAvatar = secilenAvatar;
        this.baslikId = baslikId;
        this.baslik = baslik;
        this.aktivite = aktivite;
        this.tarih = tarih;
    }

    public String getSecilenUyeId() {
        return secilenUyeId;
    }

    public void setSecilenUyeId(String secilenUyeId) {
        this.secilenUyeId = secilenUyeId;
    }

    public String getSecilenRumuz() {
        return secilenRumuz;
    }

    public void setSecilenRumuz(String secilenRumuz) {
        this.secilenRumuz = secilenRumuz;
    }

    public String getSecilenAvatar() {
        return secilenAvatar;
    }

    public void setSecilenAvatar(String secilenAvatar) {
        this.secilenAvatar = secilenAvatar;
    }

    public String getBaslikId() {
        return baslikId;
    }

    public void setBaslikId(String baslikId) {
        this.baslikId = baslikId;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getAktivite() {
        return aktivite;
    }

    public void setAktivite(String aktivite) {
        this.aktivite = aktivite;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }
}
