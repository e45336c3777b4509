package com.bratatro.apps.android.fallar;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.android.billingclient.api.Purchase;
import com.bratatro.apps.android.FalSession;
import com.bratatro.apps.android.PostModels.HakPuanModel;
import com.bratatro.apps.android.PostModels.KrediGetirModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.model.CardItem;

import java.util.HashMap;
import java.util.List;

/**
 * What a fortune form gives the small listeners, tasks and callbacks of this package: each of them
 * hands its result to the form, which keeps the state.
 */
interface FalFormu {

    //Bir spinner'da seçim yapıldı (spinnerId: R.id.spinner_*, secim: sırası).
    void secimYapildi(int spinnerId, int secim);

    //KrediGetir.php cevabı (bağlantı hatasında null). islem: görevin işlemi ("0" yükle, "1" kredi kullan).
    default void krediCevabi(String islem, KrediGetirModel cevap) {
    }

    //Ödeme servisine bağlanıldı (sonuc: BillingResponse).
    void odemeBaglandi(int sonuc);

    //Satın alınan ürün tüketildi (sonuc: BillingResponse).
    void tuketildi(Purchase satinAlma, int sonuc);

    //Fal gönderildi; bağlantı hatasında cevap null.
    void gonderimSonucu(SonucSonucMesajiModel cevap);

    //HakPuanKahve.php cevabı; bağlantı hatasında null.
    default void falHakkiCevabi(HakPuanModel cevap) {
    }

    //Bir fincan fotoğrafı yerine kondu.
    default void fotoEklendi() {
    }

    //Falcı listesi (0: "Yorumcu seçiniz"), isim, kredi fiyatı ve ürün kimliğiyle.
    static void falcilariDoldur(Context context, Spinner spinner, List<CardItem> falcilar) {
        Resources res = context.getResources();
        String[] isimler = res.getStringArray(R.array.falci_isimleri);
        int[] krediler = res.getIntArray(R.array.falci_kredileri);
        String[] skular = res.getStringArray(R.array.falci_sku);
        falcilar.clear();
        for (int i = 0; i < isimler.length; i++) {
            falcilar.add(new CardItem(isimler[i], krediler[i], skular[i]));
        }
        ArrayAdapter<CardItem> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, falcilar);
        spinner.setAdapter(adapter);
    }

    //Hatırlanan profil varsa spinner'lara ve kutuya koyar; koyduysa true.
    static boolean profiliGeriYukle(FalSession falSession, Spinner cinsiyet, Spinner yas, Spinner iliski, Spinner meslek, CheckBox hatirla) {
        if (!falSession.isKahve()) {
            return false;
        }
        HashMap<String, String> profil = falSession.getSessionsKahve();
        cinsiyet.setSelection(Integer.parseInt(profil.get(FalSession.CINSIYET)));
        yas.setSelection(Integer.parseInt(profil.get(FalSession.YAS)));
        iliski.setSelection(Integer.parseInt(profil.get(FalSession.ILISKI_NORMAL)));
        if (profil.get(FalSession.MESLEK) != null) {
            meslek.setSelection(Integer.parseInt(profil.get(FalSession.MESLEK)));
        }
        hatirla.setChecked(true);
        return true;
    }
}
