package com.bratatro.apps.android.yardimcilar;

//İzin istemeyen yeni ekranların üst sınıfı.
public class BaseActivity2 extends BaseActivity {
}
