/*
 * Part of the stand-in backend (see StubSunucu): the hub's counters, the forum (feed, posts,
 * comments, votes, follows, reports) and the members of the day.
 */
package sunucu;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Forum {
    static final int SAYFA = 10, YORUM_SAYFA = 20;
    //Günde ücretsiz açılabilecek konu sayısı; fazlası FD puanıyla açılır.
    static final int GUNLUK_KONU = 3, KONU_PUANI = 10;
    //Uygulamanın kategori listesi (YeniKonu), aynı sırayla: uygulama seçilenin sırasını kategoriId olarak gönderir.
    static final String[] KATEGORILER = {"", "İlişkiler", "Sağlık", "Bir Derdim Var", "Evlilik", "Hukuki Meseleler", "Duyurular",
            "Eğitim", "Bebek Bakım-Gebelik", "İtiraf Bölümü", "Güncel Konular", "Aile", "Maddi Meseleler", "Tanış-Kaynaş-Sohbet Et",
            "Satılık/Kiralık", "İnanç", "Ev Ekonomisi", "Cinsellik", "Yeni Üyeler", "Güzellik/Makyaj", "Diğer", "Anlamlı Sözler",
            "Sinir Olduklarınız", "Ruh Haliniz", "Şimdiki Aklım Olsa", "Mutfak", "Ünlüler-Magazin", "Fal Diyarı",
            "Dilek ve Temenniler", "Zayıflama-Diyet", "Tavsiye ve Öneriler", "Rüyalarınız", "Burçlar ve Astroloji", "Anket",
            "İş Hayatı"};
    private final Veri veri;
    private final Fallar fallar;

    Forum(Veri veri, Fallar fallar) {
        this.veri = veri;
        this.fallar = fallar;
    }

    void kaydet(StubSunucu sunucu) {
        sunucu.yol("BildirimGetirDemo.php", this::sayaclar);
        sunucu.yol("anaSayfa.php", this::akis);
        sunucu.yol("cevapBekleyen.php", this::cevapBekleyen);
        sunucu.yol("yeniKonu2.php", this::yeniKonu);
        sunucu.yol("BaslikGetir.php", this::baslik);
        sunucu.yol("oylama.php", this::oylama);
        sunucu.yol("yorumGonder.php", this::yorumGonder);
        sunucu.yol("sikayetGir.php", this::sikayet);
        sunucu.yol("enler.php", this::enler);
    }

    static Map<String, Object> liste(String ad, List<?> satirlar) {
        Map<String, Object> cevap = new HashMap<>();
        cevap.put(ad, satirlar);
        return cevap;
    }

    static <T> List<T> sayfasi(List<T> hepsi, String sayfa, int boyut) {
        int bas = (Math.max(1, Integer.parseInt(sayfa)) - 1) * boyut;
        return bas >= hepsi.size() ? new ArrayList<>() : hepsi.subList(bas, Math.min(hepsi.size(), bas + boyut));
    }

    static String sayfaSayisi(int adet, int boyut) {
        return String.valueOf(Math.max(1, (adet + boyut - 1) / boyut));
    }

    static String bir(boolean deger) {
        return deger ? "1" : "0";
    }

    //Çekmecedeki sayaçlar: okunmamış mesajlar ve bildirimler (diğer), puan ve kredi metni, sürüm.
    private Object sayaclar(Map<String, String> alan) {
        Veri.Uye uye = veri.uye(alan.getOrDefault("uyeId", ""));
        Map<String, String> satir;
        if (uye == null || uye.banli) {
            satir = Hesaplar.cevap("0", "");
            satir.put("puanKredi", uye == null ? "Oturumunuz geçersiz. Lütfen tekrar giriş yapınız." : "Üyeliğiniz askıya alınmıştır.");
        } else {
            satir = Hesaplar.cevap("1", "");
            satir.put("puanKredi", uye.puan + " FD Puanı - " + uye.kredi + " FD Kredi");
            int mesaj = 0, diger = 0;
            for (Veri.Mesaj m : veri.mesajlar) {
                mesaj += m.alanId.equals(uye.id) && !m.okundu && !m.silenler.contains(uye.id) ? 1 : 0;
            }
            for (Veri.Bildirim b : veri.bildirimler) {
                diger += b.aliciId.equals(uye.id) && !b.okundu ? 1 : 0;
            }
            for (String istek : veri.istekler) {
                diger += istek.endsWith(">" + uye.id) ? 1 : 0;
            }
            satir.put("mesaj", String.valueOf(mesaj));
            satir.put("diger", String.valueOf(diger));
        }
        satir.put("avatarUrl", uye == null ? "" : uye.avatar);
        fallar.rozetler(uye == null ? "" : uye.id, satir);
        satir.putIfAbsent("mesaj", "0");
        satir.putIfAbsent("diger", "0");
        satir.put("appVersion", String.valueOf(veri.appVersion));
        satir.put("appVersion_ios", "0");
        satir.put("banli", bir(uye != null && uye.banli));
        satir.put("ad_sabit", "0");
        satir.put("ad_sayilar", "0");
        List<Object> satirlar = new ArrayList<>();
        satirlar.add(satir);
        return liste("sonucGel", satirlar);
    }

    private Map<String, String> akisSatiri(Veri.Konu konu) {
        Veri.Uye yazan = veri.uye(konu.yazanId);
        Map<String, String> satir = new HashMap<>();
        satir.put("kategori", konu.kategori);
        satir.put("baslik_id", konu.id);
        satir.put("baslik", konu.baslik);
        satir.put("avatar", yazan.avatar);
        satir.put("metin", konu.metin);
        satir.put("rumuz", yazan.rumuz);
        satir.put("yorumSayi", String.valueOf(veri.yorumlari(konu.id).size()));
        satir.put("baslatan_id", konu.yazanId);
        satir.put("jestSayi", "0");
        satir.put("jestMetin", "");
        return satir;
    }

    //siralamaTipi 0 en yeni, 1 en çok yorum alan, 2 en çok beğenilen konular önce.
    private Object akis(Map<String, String> alan) {
        List<Veri.Konu> konular = new ArrayList<>(veri.konular);
        Comparator<Veri.Konu> yeni = Comparator.comparing((Veri.Konu k) -> Integer.parseInt(k.id)).reversed();
        switch (alan.getOrDefault("siralamaTipi", "0")) {
            case "1":
                konular.sort(Comparator.comparing((Veri.Konu k) -> veri.yorumlari(k.id).size()).reversed().thenComparing(yeni));
                break;
            case "2":
                konular.sort(Comparator.comparing((Veri.Konu k) -> k.begenenler.size()).reversed().thenComparing(yeni));
                break;
            default:
                konular.sort(yeni);
        }
        List<Object> satirlar = new ArrayList<>();
        for (Veri.Konu konu : sayfasi(konular, alan.getOrDefault("sayfa", "1"), SAYFA)) {
            satirlar.add(akisSatiri(konu));
        }
        return liste("veriler", satirlar);
    }

    //Henüz yorum almamış konular, en yeni önce.
    private Object cevapBekleyen(Map<String, String> alan) {
        List<Veri.Konu> konular = new ArrayList<>();
        for (int i = veri.konular.size() - 1; i >= 0; i--) {
            if (veri.yorumlari(veri.konular.get(i).id).isEmpty()) {
                konular.add(veri.konular.get(i));
            }
        }
        List<Object> satirlar = new ArrayList<>();
        for (Veri.Konu konu : sayfasi(konular, alan.getOrDefault("sayfa", "1"), SAYFA)) {
            satirlar.add(akisSatiri(konu));
        }
        return liste("veriler", satirlar);
    }

    //tip 0 izin denetimi, tip 1 konu açma. Günlük ücretsiz hak bitince sonuc 3 (puanla aç) döner.
    private Object yeniKonu(Map<String, String> alan) {
        Veri.Uye uye = veri.uye(alan.getOrDefault("uyeId", ""));
        Map<String, String> cevap;
        if (uye == null || uye.banli) {
            cevap = Hesaplar.cevap("0", "Üyeliğiniz askıya alınmıştır.", "banli", "1");
        } else if (uye.forumYasak) {
            cevap = Hesaplar.cevap("0", "Forumda paylaşım yapma yetkiniz kaldırılmıştır.", "banli", "0");
        } else {
            int bugun = 0;
            for (Veri.Konu konu : veri.konular) {
                bugun += konu.yazanId.equals(uye.id) && konu.gun.equals(LocalDate.now()) ? 1 : 0;
            }
            boolean puanli = "1".equals(alan.get("puanKullan"));
            int kategori = alan.getOrDefault("kategoriId", "0").matches("\\d+") ? Integer.parseInt(alan.get("kategoriId")) : 0;
            if (bugun >= GUNLUK_KONU && !(puanli && uye.puan >= KONU_PUANI)) {
                cevap = uye.puan >= KONU_PUANI
                        ? Hesaplar.cevap("3", "Bugünkü ücretsiz konu hakkınız doldu.\n" + KONU_PUANI + " FD Puanı kullanarak konu açabilirsiniz.", "banli", "0")
                        : Hesaplar.cevap("0", "Bugünkü konu hakkınız doldu ve yeterli FD Puanınız yok.", "banli", "0");
            } else if (!"1".equals(alan.get("tip"))) {
                cevap = Hesaplar.cevap("1", "Konu açabilirsiniz.", "banli", "0");
            } else if (kategori < 1 || kategori >= KATEGORILER.length || alan.getOrDefault("metin", "").trim().length() < 15) {
                cevap = Hesaplar.cevap("0", "Kategori ve en az 15 karakterlik bir metin gereklidir.", "banli", "0");
            } else {
                if (bugun >= GUNLUK_KONU) {
                    uye.puan -= KONU_PUANI;
                }
                veri.konuEkle(uye.id, KATEGORILER[kategori], alan.getOrDefault("baslik", ""), alan.get("metin").trim());
                cevap = Hesaplar.cevap("2", "Konunuz paylaşıldı.", "banli", "0");
            }
        }
        cevap.put("fdPuani", uye == null ? "0" : String.valueOf(uye.puan));
        return cevap;
    }

    //Bakan ile bir üye arasındaki ilişki alanları (konu ve yorum satırlarında ortak).
    private void iliski(Map<String, String> satir, String bakan, String uye) {
        satir.put("engelli", bir(veri.engelledi(uye, bakan)));
        satir.put("engelli2", bir(veri.engelledi(bakan, uye)));
        satir.put("ark_onayli", bir(veri.arkadas(bakan, uye)));
        satir.put("ark_bekliyor", bir(veri.istedi(bakan, uye)));
        satir.put("ark_bekliyor2", bir(veri.istedi(uye, bakan)));
    }

    //tip 1 konunun başlığı, tip 2 yorumlarının bir sayfası (20'şer).
    private Object baslik(Map<String, String> alan) {
        String bakanId = alan.getOrDefault("bakan", "");
        Veri.Uye bakan = veri.uye(bakanId);
        Veri.Konu konu = veri.konu(alan.getOrDefault("baslikId", ""));
        List<Object> satirlar = new ArrayList<>();
        if ("2".equals(alan.get("tip"))) {
            if (konu != null) {
                List<Veri.Yorum> hepsi = veri.yorumlari(konu.id);
                for (Veri.Yorum yorum : sayfasi(hepsi, alan.getOrDefault("sayfa", "1"), YORUM_SAYFA)) {
                    Veri.Uye yazan = veri.uye(yorum.yazanId);
                    Map<String, String> satir = new HashMap<>();
                    satir.put("yorum_id", yorum.id);
                    satir.put("yazan_id", yazan.id);
                    satir.put("fotoUrl", yazan.avatar);
                    satir.put("yazan_rumuz", yazan.rumuz);
                    satir.put("yorum_metni", yorum.metin);
                    satir.put("yorum_tarih", yorum.tarih);
                    satir.put("bgn_sayi", yorum.begenenler.size() + " beğeni");
                    satir.put("tsk_sayi", yorum.tesekkurEdenler.size() + " teşekkür");
                    satir.put("yorum_sayi", String.valueOf(hepsi.size()));
                    satir.put("sayfa_sayisi", sayfaSayisi(hepsi.size(), YORUM_SAYFA));
                    iliski(satir, bakanId, yazan.id);
                    satir.put("msj_izin_durumu", String.valueOf(yazan.msjIzni));
                    satir.put("begeniDurum", yorum.begenenler.contains(bakanId) ? "4" : "0");
                    satir.put("tskDurum", yorum.tesekkurEdenler.contains(bakanId) ? "5" : "0");
                    satir.put("yorumResmi", yorum.resim);
                    satir.put("sonucmesaji", "");
                    satir.put("banli", bir(bakan != null && bakan.banli));
                    satirlar.add(satir);
                }
            }
            return liste("veriler", satirlar);
        }
        Map<String, String> satir = new HashMap<>();
        for (String sayi : new String[]{"baslikSay", "yorumSayi", "engelli", "engelli2", "izin_durumu_alan", "ark_onayli",
                "ark_bekliyor", "ark_bekliyor2", "forum_yasak", "mesaj_yasak", "gonderen_izni", "begeniDurum", "baslikTakipDurum", "banli"}) {
            satir.put(sayi, "0");
        }
        satir.put("forum_yasak", bir(bakan != null && bakan.forumYasak));
        satir.put("mesaj_yasak", bir(bakan != null && bakan.mesajYasak));
        satir.put("banli", bir(bakan != null && bakan.banli));
        if (bakan == null || bakan.forumYasak) {
            satir.put("sonucmesaji", "Forumu görüntüleme yetkiniz yok.");
        } else if (konu == null) {
            satir.put("sonucmesaji", "Bu konu bulunamadı ya da silinmiş.");
        } else {
            Veri.Uye yazan = veri.uye(konu.yazanId);
            satir.put("sonucmesaji", veri.engelledi(yazan.id, bakanId) ? "Bu üyenin paylaşımlarını göremezsiniz." : "");
            satir.put("baslikSay", "1");
            satir.put("fotoUrl", yazan.avatar);
            satir.put("rumuz", yazan.rumuz);
            satir.put("baslik", konu.baslik);
            satir.put("metin", konu.metin);
            satir.put("baslikResim", konu.resim);
            satir.put("kategoriTarih", konu.kategori + " - " + konu.tarih);
            satir.put("bgnSayi", konu.begenenler.size() + " beğeni");
            satir.put("yorumSayi", String.valueOf(veri.yorumlari(konu.id).size()));
            satir.put("baslatan_id", yazan.id);
            iliski(satir, bakanId, yazan.id);
            satir.put("izin_durumu_alan", String.valueOf(yazan.msjIzni));
            satir.put("gonderen_izni", String.valueOf(bakan.msjIzni));
            satir.put("begeniDurum", konu.begenenler.contains(bakanId) ? "4" : "0");
            satir.put("baslikTakipDurum", konu.takipciler.contains(bakanId) ? "6" : "0");
        }
        satirlar.add(satir);
        return liste("veriler", satirlar);
    }

    //Beğeni, teşekkür ve takip açılıp kapanır; yazar bildirim alır, günün enleri için sayılır.
    private Object oylama(Map<String, String> alan) {
        String oylayan = alan.getOrDefault("oylayanId", "");
        String tip = alan.getOrDefault("oyTip", "");
        String icerikId = alan.getOrDefault("oylananIcerikId", "");
        if (veri.uye(oylayan) == null) {
            return Hesaplar.cevap("0", "Oturumunuz geçersiz.");
        }
        java.util.Set<String> kume;
        String yazan, konuId, ad;
        int aktivite;
        if ("1".equals(alan.get("oylananIcerik"))) {
            Veri.Konu konu = veri.konu(icerikId);
            if (konu == null) {
                return Hesaplar.cevap("0", "Bu konu bulunamadı.");
            }
            yazan = konu.yazanId;
            konuId = konu.id;
            kume = "3".equals(tip) ? konu.takipciler : konu.begenenler;
            aktivite = "3".equals(tip) ? 5 : 1;
            ad = "3".equals(tip) ? "Konu takibi" : "Beğeni";
        } else {
            Veri.Yorum yorum = veri.yorum(icerikId);
            if (yorum == null) {
                return Hesaplar.cevap("0", "Bu yorum bulunamadı.");
            }
            yazan = yorum.yazanId;
            konuId = yorum.konuId;
            kume = "2".equals(tip) ? yorum.tesekkurEdenler : yorum.begenenler;
            aktivite = "2".equals(tip) ? 4 : 2;
            ad = "2".equals(tip) ? "Teşekkür" : "Beğeni";
        }
        if (oylayan.equals(yazan)) {
            return Hesaplar.cevap("0", "Kendi paylaşımınıza oy veremezsiniz.");
        }
        if (kume.remove(oylayan)) {
            return Hesaplar.cevap("1", ad + " geri alındı.");
        }
        kume.add(oylayan);
        veri.bildir(yazan, oylayan, konuId, aktivite);
        if (aktivite != 5) {
            veri.hareket(aktivite == 4 ? "tsk" : "bgn", yazan);
            veri.hareket("oy", oylayan);
        }
        return Hesaplar.cevap("1", ad + " kaydedildi.");
    }

    private Object yorumGonder(Map<String, String> alan) {
        Veri.Uye yazan = veri.uye(alan.getOrDefault("gonderenId", ""));
        Veri.Konu konu = veri.konu(alan.getOrDefault("yazilmaYeri", ""));
        String metin = alan.getOrDefault("yorumMetni", "").trim();
        if (yazan == null || yazan.banli || yazan.forumYasak) {
            return Hesaplar.cevap("0", "Yorum yazma yetkiniz yok.");
        }
        if (konu == null) {
            return Hesaplar.cevap("0", "Bu konu bulunamadı.");
        }
        if (veri.engelledi(konu.yazanId, yazan.id)) {
            return Hesaplar.cevap("0", "Bu üyenin konusuna yorum yazamazsınız.");
        }
        if (metin.isEmpty()) {
            return Hesaplar.cevap("0", "Boş yorum gönderilemez.");
        }
        veri.yorumEkle(konu.id, yazan.id, metin);
        veri.bildir(konu.yazanId, yazan.id, konu.id, 3);
        return Hesaplar.cevap("1", "Yorumunuz gönderildi.");
    }

    private Object sikayet(Map<String, String> alan) {
        if (alan.getOrDefault("gerekce", "").trim().isEmpty()) {
            return Hesaplar.cevap("0", "Lütfen şikayet nedeninizi yazınız.");
        }
        veri.sikayetler.add(new String[]{alan.get("tip"), alan.get("edilenId"), alan.get("edenId"), alan.get("gerekce"), alan.get("veriId")});
        return Hesaplar.cevap("1", "Şikayetiniz alındı. Teşekkür ederiz.");
    }

    //Günün enleri: beğeni (bgn) ve teşekkür (tsk) alanlar, yorum yazanlar (yrd), konusu yorum alanlar (ilg), oy verenler (gnl).
    private Object enler(Map<String, String> alan) {
        LocalDate bugun = LocalDate.now();
        Map<String, Map<String, Integer>> sayilar = new HashMap<>();
        for (String tur : new String[]{"Bgn", "Tsk", "Yrd", "Ilg", "Gnl"}) {
            sayilar.put(tur, new HashMap<>());
        }
        Map<String, Map<String, Integer>> dun = new HashMap<>();
        for (Veri.Hareket h : veri.hareketler) {
            String tur = h.tip.equals("bgn") ? "Bgn" : h.tip.equals("tsk") ? "Tsk" : "Gnl";
            Map<String, Map<String, Integer>> hedef = h.gun.equals(bugun) ? sayilar : h.gun.equals(bugun.minusDays(1)) ? dun : null;
            if (hedef != null) {
                hedef.computeIfAbsent(tur, t -> new HashMap<>()).merge(h.uyeId, 1, Integer::sum);
            }
        }
        for (Veri.Yorum yorum : veri.yorumlar) {
            if (yorum.tarih.startsWith(Veri.simdi().substring(0, 10))) {
                sayilar.get("Yrd").merge(yorum.yazanId, 1, Integer::sum);
                sayilar.get("Ilg").merge(veri.konu(yorum.konuId).yazanId, 1, Integer::sum);
            }
        }
        Map<String, String> satir = new HashMap<>();
        boolean bos = true;
        for (Map.Entry<String, Map<String, Integer>> tur : sayilar.entrySet()) {
            List<Map.Entry<String, Integer>> sirali = new ArrayList<>(tur.getValue().entrySet());
            sirali.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
            String ad = tur.getKey().toLowerCase();
            for (int i = 1; i <= 3; i++) {
                Veri.Uye uye = i <= sirali.size() ? veri.uye(sirali.get(i - 1).getKey()) : null;
                satir.put("avUrl" + tur.getKey() + i, uye == null ? "" : uye.avatar);
                satir.put(ad + "Rumuz" + i, uye == null ? "" : uye.rumuz);
                satir.put(ad + "Sayi" + i, uye == null ? "0" : String.valueOf(sirali.get(i - 1).getValue()));
                bos &= uye == null;
            }
            List<Map.Entry<String, Integer>> dunku = new ArrayList<>(dun.getOrDefault(tur.getKey(), new HashMap<>()).entrySet());
            dunku.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            satir.put(ad + "Dun", dunku.isEmpty() ? "" : veri.uye(dunku.get(0).getKey()).rumuz + " +10 FDPuanı kazandı");
        }
        satir.put("sonuc", bos ? "0" : "1");
        satir.put("sonucmesaji", bos ? "Bugün henüz veri yok." : "");
        List<Object> satirlar = new ArrayList<>();
        satirlar.add(satir);
        return liste("veriler", satirlar);
    }
}
