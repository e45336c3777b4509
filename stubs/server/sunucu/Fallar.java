/*
 * Part of the stand-in backend (see StubSunucu): fortune orders (daily free quota, FD points, FD
 * credits, one reading waiting per type) and their results. Readings are written by interpreters
 * outside the app: an order stays "being interpreted" until its reading is stored in Veri.
 */
package sunucu;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Fallar {
    //Günde ücretsiz bir fal; fazlası 100 FD Puanı.
    static final int GUNLUK_HAK = 1, PUAN_BEDELI = 100;
    private final Veri veri;

    Fallar(Veri veri) {
        this.veri = veri;
    }

    void kaydet(StubSunucu sunucu) {
        sunucu.yol("HakPuanKahve.php", this::hakPuan);
        sunucu.yol("KrediGetir.php", this::kredi);
        sunucu.yol("kahve.php", a -> siparis("kahve", a, "uye_id", "kullanPuan"));
        //falTipi 1 özel tarot: günlük hakkı yoktur, krediyle ödenir.
        sunucu.yol("tarot.php", a -> "1".equals(a.get("falTipi")) ? siparis("otarot", a, "uye_id", null) : siparis("tarot", a, "uye_id", "kullanPuan"));
        sunucu.yol("yildiz.php", a -> siparis("yildiz", a, "uye", "puankullan"));
        sunucu.yol("ozelRuya.php", a -> siparis("ruya", a, "uye_id", null));
        sunucu.yol("detaylikahve.php", a -> siparis("dkahve", a, "uye_id", null));
        sunucu.yol("katina.php", a -> siparis("katina", a, "uye_id", null));
        sunucu.yol("dertDanis.php", a -> siparis("dert", a, "uye_id", null));
        String[][] sonuclar = {{"kahveSonucu.php", "kahve"}, {"detayliSonucu.php", "dkahve"}, {"tarotSonucu.php", "tarot"},
                {"ozelTSonucu.php", "otarot"}, {"yildizSonucu.php", "yildiz"}, {"dertSonucu.php", "dert"},
                {"ruyaSonucu.php", "ruya"}, {"katinaSonuc.php", "katina"}};
        for (String[] sonuc : sonuclar) {
            sunucu.yol(sonuc[0], a -> this.sonuc(sonuc[1], a));
        }
        sunucu.yol("falSil.php", this::sil);
    }

    //falTip 1 kahve, 2 yıldızname, 3 tarot.
    static String tur(String falTip) {
        return "2".equals(falTip) ? "yildiz" : "3".equals(falTip) ? "tarot" : "kahve";
    }

    private int bugunkuFal(String uyeId, String tur) {
        int sayi = 0;
        for (Veri.Fal fal : veri.fallar) {
            sayi += fal.uyeId.equals(uyeId) && fal.tur.equals(tur) && fal.gun.equals(LocalDate.now()) && !fal.puanla ? 1 : 0;
        }
        return sayi;
    }

    private int bekleyen(String uyeId, String tur) {
        int sayi = 0;
        for (Veri.Fal fal : veri.fallar) {
            sayi += fal.uyeId.equals(uyeId) && fal.tur.equals(tur) && fal.yorum.isEmpty() ? 1 : 0;
        }
        return sayi;
    }

    //Fal hakkı: kalan günlük hak, FD puanı, bakılmayı bekleyen fal sayısı ve puanla gönderme bedeli.
    private Object hakPuan(Map<String, String> alan) {
        Veri.Uye uye = veri.uye(alan.getOrDefault("uyeid", ""));
        if (uye == null || uye.banli) {
            return Hesaplar.cevap("0", uye == null ? "Oturumunuz geçersiz." : "Üyeliğiniz askıya alınmıştır.", "falHakkiString", "",
                    "falHakkiInt", "0", "puanMesaji", "", "puan", "0", "bakilanFal", "0", "banli", "1", "puanBedeli", String.valueOf(PUAN_BEDELI));
        }
        String tur = tur(alan.get("falTip"));
        int kalan = Math.max(0, GUNLUK_HAK - bugunkuFal(uye.id, tur));
        return Hesaplar.cevap("1", "", "falHakkiString", "Günlük fal hakkınız: " + kalan, "falHakkiInt", String.valueOf(kalan),
                "puanMesaji", "FD Puanınız: " + uye.puan, "puan", String.valueOf(uye.puan), "bakilanFal", String.valueOf(bekleyen(uye.id, tur)),
                "banli", "0", "puanBedeli", String.valueOf(PUAN_BEDELI));
    }

    //tip 0 bakiye, tip 1 falcının fiyatı kadar kredi harcanır (bir sonraki ücretli fal bununla gönderilir).
    private Object kredi(Map<String, String> alan) {
        Veri.Uye uye = veri.uye(alan.getOrDefault("uyeid", ""));
        if (uye == null || uye.banli) {
            return Hesaplar.cevap("0", "Üyeliğiniz askıya alınmıştır.", "puanMesaji", "", "puan", "0", "banli", "1");
        }
        if ("1".equals(alan.get("tip"))) {
            int fiyat = Integer.parseInt(alan.getOrDefault("falciKredi", "0"));
            if (fiyat < 1 || uye.kredi < fiyat) {
                return Hesaplar.cevap("0", "Krediniz yetersiz.", "puanMesaji", "FD Krediniz: " + uye.kredi, "puan", String.valueOf(uye.kredi), "banli", "0");
            }
            uye.kredi -= fiyat;
            uye.krediliFal++;
            return Hesaplar.cevap("2", "Krediniz kullanıldı.", "puanMesaji", "FD Krediniz: " + uye.kredi, "puan", String.valueOf(uye.kredi), "banli", "0");
        }
        return Hesaplar.cevap("1", "", "puanMesaji", "FD Krediniz: " + uye.kredi, "puan", String.valueOf(uye.kredi), "banli", "0");
    }

    /**
     * Bir fal siparişi: bekleyen falı olana yenisi alınmaz. Günlük hakkı olan türlerde (puanAlani verilen)
     * hak bitince 100 FD Puanı harcanır; diğerleri önceden harcanmış krediyle (KrediGetir tip 1) gönderilir.
     */
    private Object siparis(String tur, Map<String, String> alan, String uyeAlani, String puanAlani) {
        Veri.Uye uye = veri.uye(alan.getOrDefault(uyeAlani, ""));
        if (uye == null || uye.banli) {
            return Hesaplar.cevap("0", "Fal gönderme yetkiniz yok.");
        }
        if (bekleyen(uye.id, tur) > 0) {
            return Hesaplar.cevap("0", "Bakılmakta olan bir falınız var. O yorumlanmadan yeni fal gönderemezsiniz.");
        }
        boolean puanla = false;
        if (puanAlani != null) {
            if (bugunkuFal(uye.id, tur) >= GUNLUK_HAK) {
                if (!"1".equals(alan.get(puanAlani)) || uye.puan < PUAN_BEDELI) {
                    return Hesaplar.cevap("0", "Günlük fal hakkınız doldu ve yeterli FD Puanınız yok.");
                }
                uye.puan -= PUAN_BEDELI;
                puanla = true;
            }
        } else if (uye.krediliFal > 0) {
            uye.krediliFal--;
        } else {
            return Hesaplar.cevap("0", "Bu fal için ödeme bulunamadı.");
        }
        Veri.Fal fal = veri.falEkle(tur, uye.id, alan);
        fal.puanla = puanla;
        return Hesaplar.cevap("1", "Falınız alındı. Yorumlandığında sonuçlarınızda görebilirsiniz.");
    }

    //s 0 son, 1 bir önceki yorumlanmış fal; yorumlanan_sayi bekleyenlerdir. Son fal görülünce rozet düşer.
    private Object sonuc(String tur, Map<String, String> alan) {
        String uyeId = alan.getOrDefault("uyeId", "");
        List<Veri.Fal> biten = new ArrayList<>();
        for (int i = veri.fallar.size() - 1; i >= 0; i--) {
            Veri.Fal fal = veri.fallar.get(i);
            if (fal.uyeId.equals(uyeId) && fal.tur.equals(tur) && !fal.yorum.isEmpty()) {
                biten.add(fal);
            }
        }
        int sira = "1".equals(alan.get("s")) ? 1 : 0;
        Map<String, String> satir = new HashMap<>();
        satir.put("fal_sayi", String.valueOf(biten.size()));
        satir.put("yorumlanan_sayi", String.valueOf(bekleyen(uyeId, tur)));
        satir.put("acilimNo", "0");
        if (sira < biten.size()) {
            Veri.Fal fal = biten.get(sira);
            fal.goruldu = true;
            satir.put("falId", fal.id);
            satir.put("onayId", "");
            satir.put("falci", fal.falci);
            satir.put("tarih", fal.tarih);
            satir.put("fal_sonucu", fal.yorum);
            satir.put("yorum", fal.yorum);
            satir.put("fincan_url", fal.resim);
            satir.put("ad", fal.alanlar.getOrDefault("adi", ""));
            satir.put("ana_adi", fal.alanlar.getOrDefault("anaAdi", ""));
            satir.put("dt", fal.alanlar.getOrDefault("dt", ""));
            satir.put("acilim", fal.acilimAdi);
            satir.put("acilimNo", fal.alanlar.getOrDefault("acilim", "0"));
            for (int i = 0; i < fal.kartlar.size(); i++) {
                String[] kart = fal.kartlar.get(i);
                satir.put("kart" + (i + 1) + "_url", kart[0]);
                satir.put("kart_adi_" + (i + 1), kart[1]);
                satir.put("kart" + (i + 1) + "_yorum", kart[2]);
            }
        }
        List<Object> satirlar = new ArrayList<>();
        satirlar.add(satir);
        return Forum.liste("sonucGel", satirlar);
    }

    //tip: 1-2 kahve, 3 detaylı kahve, 4 yıldızname, 5 tarot, 6 özel tarot, 7 dert, 8 rüya, 9 katina.
    private Object sil(Map<String, String> alan) {
        String[] turler = {"", "kahve", "kahve", "dkahve", "yildiz", "tarot", "otarot", "dert", "ruya", "katina"};
        String tip = alan.getOrDefault("tip", "");
        String tur = tip.matches("[1-9]") ? turler[Integer.parseInt(tip)] : "";
        boolean silindi = veri.fallar.removeIf(f -> f.id.equals(alan.get("falId")) && f.tur.equals(tur));
        List<Object> satirlar = new ArrayList<>();
        satirlar.add(silindi ? Hesaplar.cevap("1", "Falınız silindi.") : Hesaplar.cevap("0", "Fal bulunamadı."));
        return Forum.liste("sonucGel", satirlar);
    }

    //Çekmecedeki rozetler: her tür için görülmemiş yorumlanmış fallar.
    void rozetler(String uyeId, Map<String, String> satir) {
        String[][] adlar = {{"kahve", "kahve"}, {"dkahve", "dKahve"}, {"tarot", "tarot"}, {"otarot", "oTarot"},
                {"yildiz", "yildiz"}, {"dert", "dert"}, {"ruya", "ruya"}, {"katina", "katina"}};
        for (String[] ad : adlar) {
            int sayi = 0;
            for (Veri.Fal fal : veri.fallar) {
                sayi += fal.uyeId.equals(uyeId) && fal.tur.equals(ad[0]) && !fal.yorum.isEmpty() && !fal.goruldu ? 1 : 0;
            }
            satir.put(ad[1], String.valueOf(sayi));
        }
    }
}
