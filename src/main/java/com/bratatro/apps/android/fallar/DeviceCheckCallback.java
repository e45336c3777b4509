/*
 * Adds nothing to ProfilSecimListener and forwards only the form.
 */
package com.bratatro.apps.android.fallar;

//Falcı (yorumcu) seçimi.
class DeviceCheckCallback extends ProfilSecimListener {
    DeviceCheckCallback(FalFormu form) {
        super(form);
    }
}
