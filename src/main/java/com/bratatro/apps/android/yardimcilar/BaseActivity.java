/*
 * Subclasses call requestAppPermissions and override onPermissionResult to continue. The base
 * hooks do nothing, and a request with any permission denied never reaches the hook.
 */
package com.bratatro.apps.android.yardimcilar;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

//Yeni ekranların ortak üst sınıfı: izin isteği ve sonucu.
public class BaseActivity extends AppCompatActivity {
    //İzinlerin hepsi verilmişse hemen, değilse kullanıcı hepsini verince onPermissionResult(requestCode) çağrılır.
    public void requestAppPermissions(String[] permissions, int requestCode, int permissionCount) {
        for (String permission : permissions) {
            // One missing permission is enough to request the whole array again, granted ones
            // included.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives later in onRequestPermissionsResult with the same
                // requestCode.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        onPermissionResult(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denial ends here with no callback, for example camera granted but storage
        // denied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty grantResults means the request was interrupted, so no success is reported.
        if (grantResults.length > 0) {
            onPermissionResult(requestCode);
        }
    }

    public void onPermissionResult(int requestCode) {
    }

    /**
     * An empty hook for subclasses; nothing in this class calls it.
     */
    public void onRegisterResult(int type) {
    }
}
