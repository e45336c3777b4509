package com.bratatro.apps.android.fallar;

//Ödeme servisine bağlanma (OdemeBaglantisi).
class BillingClientListener extends OdemeBaglantisi {
    BillingClientListener(FalFormu form) {
        super(form);
    }
}
