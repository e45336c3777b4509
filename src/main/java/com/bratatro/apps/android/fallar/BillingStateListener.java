package com.bratatro.apps.android.fallar;

//Ödeme servisine bağlanma (OdemeBaglantisi).
class BillingStateListener extends OdemeBaglantisi {
    BillingStateListener(FalFormu form) {
        super(form);
    }
}
