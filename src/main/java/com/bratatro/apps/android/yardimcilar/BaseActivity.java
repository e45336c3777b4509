package com.bratatro.apps.android.yardimcilar;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

//Yeni ekranların ortak üst sınıfı: izin isteği ve sonucu.
public class BaseActivity extends AppCompatActivity {
    private int permissionResultCode;

    //İzinlerin hepsi verilmişse hemen, değilse kullanıcı cevap verince onPermissionResult(resultCode) çağrılır.
    public void requestAppPermissions(String[] permissions, int requestCode, int resultCode) {
        permissionResultCode = resultCode;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        onPermissionResult(resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantResults.length > 0) {
            onPermissionResult(permissionResultCode);
        }
    }

    public void onPermissionResult(int resultCode) {
    }

    public void onRegisterResult(int type) {
    }
}
