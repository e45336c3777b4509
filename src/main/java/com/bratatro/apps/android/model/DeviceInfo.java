/*
 * Gson model for the device_info object; each field is filled from the JSON key named in its
 * annotation.
 */
package com.bratatro.apps.android.model;

import com.google.gson.annotations.SerializedName;

//Cihaz kontrolünde cihazın durumu (statu 0-5) ve gösterilecek metinler.
public class DeviceInfo {
    /**
     * Gson leaves statu at 0 when the key is missing, so a missing status reads the same as status
     * 0.
     */
    @SerializedName("statu")
    private int statu;
    /**
     * A nested error object, shaped like DeviceCheck's error_info.
     */
    @SerializedName("error")
    private ErrorInfo error;
    @SerializedName("finish_ticket_text")
    private String finishTicketText;
    @SerializedName("button_text")
    private String button_text;
    @SerializedName("update_url")
    private String update_url;

    public int getStatu() {
        return statu;
    }

    public ErrorInfo getError() {
        return error;
    }

    public String getFinishTicketText() {
        return finishTicketText;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
