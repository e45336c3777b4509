package com.bratatro.apps.android.yardimcilar;

//AlertDialogHelper'ın hazır pencere türleri.
public enum DialogType {
    NO_CONNECTION,
    ONLY_TEXT
}
