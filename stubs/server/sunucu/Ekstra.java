/*
 * Part of the stand-in backend (see StubSunucu): the device check at start, announcements and the
 * raffle (its page and its entries).
 */
package sunucu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Ekstra {
    //Bir üye çekilişe en çok bu sıklıkla (ms) katılabilir.
    static final long KATILIM_ARALIGI = 10 * 60 * 1000;
    private final Veri veri;

    Ekstra(Veri veri) {
        this.veri = veri;
    }

    void kaydet(StubSunucu sunucu) {
        sunucu.yol("cihazKontrol.php", this::cihazKontrol);
        sunucu.yol("duyurular.php", this::duyurular);
        sunucu.yol("cekilis.php", this::cekilisSayfasi);
        sunucu.yol("cekilisKatil.php", this::cekiliseKatil);
    }

    //Durum 1'de hata metni yeni oturum kimliğidir; 2 ve 4 güncelleme, 3 ve 5 yalnız metin gösterir.
    private Object cihazKontrol(Map<String, String> alan) {
        Map<String, Object> hata = new HashMap<>();
        Map<String, Object> cihaz = new HashMap<>();
        Veri.Uye uye = veri.uye(alan.getOrDefault("uye_id", ""));
        boolean girisli = "2".equals(alan.get("telTipi"));
        hata.put("code", girisli && uye == null ? 1 : 0);
        hata.put("text", girisli && uye == null ? "Oturumunuz geçersiz." : veri.cihazMesaji);
        Map<String, Object> cihazHatasi = new HashMap<>();
        cihazHatasi.put("code", 0);
        cihazHatasi.put("text", veri.cihazDurumu == 1 ? "oturum-" + veri.yeniId() : veri.cihazMesaji);
        cihaz.put("statu", veri.cihazDurumu);
        cihaz.put("error", cihazHatasi);
        cihaz.put("finish_ticket_text", veri.bitisMesaji);
        cihaz.put("button_text", veri.guncellemeButonu);
        cihaz.put("update_url", veri.guncellemeAdresi);
        //Boş gelen kimlik üyenin kayıtlı kimliğinin yerine yazılmaz.
        if (uye != null && !alan.getOrDefault("cihaz_id", "").isEmpty()) {
            uye.cihaz = alan.get("cihaz_id");
        }
        if (uye != null && !alan.getOrDefault("reg_id", "").isEmpty()) {
            uye.regId = alan.get("reg_id");
        }
        Map<String, Object> cevap = new HashMap<>();
        cevap.put("error_info", hata);
        cevap.put("device_info", cihaz);
        return cevap;
    }

    private Object duyurular(Map<String, String> alan) {
        List<Object> liste = new ArrayList<>();
        for (int i = veri.duyurular.size() - 1; i >= 0; i--) {
            String[] d = veri.duyurular.get(i);
            liste.add(Hesaplar.cevap("", "", "id", d[0], "baslik", d[1], "icerik", d[2], "tarih", Veri.simdi(), "yazar", d[3], "resim", ""));
        }
        return Forum.liste("duyurular", liste);
    }

    private boolean katilabilir(String uyeId) {
        for (String[] katilim : veri.katilimlar) {
            if (katilim[0].equals(uyeId) && katilim[1].equals(veri.cekilisId)
                    && System.currentTimeMillis() - Long.parseLong(katilim[3]) < KATILIM_ARALIGI) {
                return false;
            }
        }
        return true;
    }

    //Çekiliş sayfası: başlığı açık çekilişin durumudur (yoksa alanlar "null").
    private Object cekilisSayfasi(Map<String, String> alan) {
        String uyeId = alan.getOrDefault("u", "");
        String baslik = veri.cekilisId == null
                ? "{\"aktifCekilis\":\"null\",\"cekilisID\":\"null\",\"katilabilir\":\"null\"}"
                : "{\"aktifCekilis\":\"1\",\"cekilisID\":\"" + veri.cekilisId + "\",\"katilabilir\":\"" + Forum.bir(katilabilir(uyeId)) + "\"}";
        String govde = veri.cekilisId == null ? "Şu anda açık bir çekiliş yok." : veri.cekilisAdi + ": videoyu izleyerek çekilişe katılabilirsiniz.";
        return "<html><head><title>" + baslik + "</title></head><body>" + govde + "</body></html>";
    }

    private Object cekiliseKatil(Map<String, String> alan) {
        String uyeId = alan.getOrDefault("uye_id", "");
        if (veri.uye(uyeId) == null || veri.cekilisId == null || !veri.cekilisId.equals(alan.get("cekilis_id"))) {
            return Hesaplar.cevap("0", "Şu anda katılabileceğiniz bir çekiliş yok.");
        }
        if (!katilabilir(uyeId)) {
            return Hesaplar.cevap("0", "Videolar belirli aralıklarla izlenmelidir.\nLütfen birkaç dakika sonra tekrar deneyin.");
        }
        veri.katilimlar.add(new String[]{uyeId, veri.cekilisId, alan.getOrDefault("cekilis_metni", ""), String.valueOf(System.currentTimeMillis())});
        return Hesaplar.cevap("1", "Çekilişe katıldınız. Bol şans!");
    }
}
