package com.bratatro.apps.android.fallar;

//Ödeme servisine bağlanma (OdemeBaglantisi).
class BillingSetupListener extends OdemeBaglantisi {
    BillingSetupListener(FalFormu form) {
        super(form);
    }
}
