/*
 * Holds one friend-list entry as plain strings: nickname, about text, photo URL, member id, a
 * message permission value and the button type code. ArkadasAdapter parses btnTipArk as an integer
 * to choose the first button's state for 14, 15, 16 or any other value.
 */
package com.bratatro.apps.android;

public class ArkadasItemler {
    public String rumuz;
    public String hakkinda;
    public String fotoUrl;
    public String secilenUyeId;
    public String tiklananMsjIzni;
    public String btnTipArk;

    /**
     * All arguments are Strings stored as given, so callers must keep this exact parameter order.
     */
    public ArkadasItemler(String rumuz, String hakkinda, String fotoUrl, String secilenUyeId, String tiklananMsjIzni, String btnTipArk) {
        this.rumuz = rumuz;
        this.hakkinda = hakkinda;
        this.fotoUrl = fotoUrl;
        this.secilenUyeId = secilenUyeId;
        this.tiklananMsjIzni = tiklananMsjIzni;
        this.btnTipArk = btnTipArk;
    }

    public String getRumuz() {
        return rumuz;
    }

    public void setRumuz(String rumuz) {
        this.rumuz = rumuz;
    }

    public String getHakkinda() {
        return hakkinda;
    }

    public void setHakkinda(String hakkinda) {
        this.hakkinda = hakkinda;
    }

    public String getFotoUrl() {
        return fotoUrl;
    }

    public void setFotoUrl(String fotoUrl) {
        this.fotoUrl = fotoUrl;
    }

    public String getSecilenUyeId() {
        return secilenUyeId;
    }

    public void setSecilenUyeId(String secilenUyeId) {
        this.secilenUyeId = secilenUyeId;
    }

    public String getTiklananMsjIzni() {
        return tiklananMsjIzni;
    }

    public void setTiklananMsjIzni(String tiklananMsjIzni) {
        this.tiklananMsjIzni = tiklananMsjIzni;
    }

    public String getBtnTipArk() {
        return btnTipArk;
    }

    public void setBtnTipArk(String btnTipArk) {
        this.btnTipArk = btnTipArk;
    }
}
