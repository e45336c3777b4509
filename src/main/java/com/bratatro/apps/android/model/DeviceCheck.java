/*
 * Gson model for the device check reply; each part is null when the JSON omits its key.
 */
package com.bratatro.apps.android.model;

import com.google.gson.annotations.SerializedName;

//Cihaz kontrolü yanıtı.
public class DeviceCheck {
    /**
     * Both parts are filled by Gson through reflection, so no setters are needed.
     */
    @SerializedName("error_info")
    private ErrorInfo errorInfo;
    @SerializedName("device_info")
    private DeviceInfo deviceInfo;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
