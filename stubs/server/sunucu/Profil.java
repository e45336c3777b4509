/*
 * Part of the stand-in backend (see StubSunucu): the member's own profile and its pages
 * (notifications, jests, friends, blocks, own posts and comments, followed posts, settings).
 */
package sunucu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Profil {
    private final Veri veri;
    //Avatarların adresi: sunucu yüklenen resmi saklar ve bu adresten verir.
    private final String avatarAdresi;

    Profil(Veri veri, String adres) {
        this.veri = veri;
        this.avatarAdresi = adres + "avatar.php?uye=";
    }

    void kaydet(StubSunucu sunucu) {
        sunucu.yol("ProfilDetayGel.php", this::profil);
        sunucu.yol("profilUpdate.php", this::guncelle);
        sunucu.yol("ProfilAyarGel.php", this::ayarlar);
        sunucu.yol("bildirim.php", this::bildirimler);
        sunucu.yol("jestGetir.php", this::jestler);
        sunucu.yol("jestIslem.php", this::jestIslem);
        sunucu.yol("arkList.php", this::arkadaslar);
        sunucu.yol("engelList.php", this::engelliler);
        sunucu.yol("paylasimlar.php", this::paylasimlar);
        sunucu.yol("yorumList.php", this::yorumlar);
        sunucu.yol("konuYorumIslem.php", this::konuYorumIslem);
        sunucu.yol("konuTakip.php", this::takipler);
        sunucu.yol("konuTakipIslem.php", this::takipBirak);
        sunucu.yol("avatar.php", alan -> java.util.Base64.getMimeDecoder().decode(veri.avatarlar.getOrDefault(alan.getOrDefault("uye", ""), "")));
    }

    private Object profil(Map<String, String> alan) {
        Veri.Uye uye = veri.uye(alan.getOrDefault("uyeId", ""));
        int bildirim = 0, arkadas = 0, jest = 0;
        if (uye != null) {
            for (Veri.Bildirim b : veri.bildirimler) {
                bildirim += b.aliciId.equals(uye.id) && !b.okundu ? 1 : 0;
            }
            for (String istek : veri.istekler) {
                arkadas += istek.endsWith(">" + uye.id) ? 1 : 0;
            }
            for (Veri.Jest j : veri.jestler) {
                jest += j.yapilanId.equals(uye.id) && !j.goruldu ? 1 : 0;
            }
        }
        Map<String, String> satir = Hesaplar.cevap(uye == null ? "0" : "1", "", "avatarUrl", uye == null ? "" : uye.avatar,
                "hakkinda", uye == null ? "" : uye.hakkinda, "bildirimSayi", String.valueOf(bildirim),
                "arkBildSayi", String.valueOf(arkadas), "jestBildSayi", String.valueOf(jest),
                "puanKredi", uye == null ? "" : uye.puan + " FD Puanı - " + uye.kredi + " FD Kredi");
        List<Object> satirlar = new ArrayList<>();
        satirlar.add(satir);
        return Forum.liste("sonucGel", satirlar);
    }

    //Mesaj ve profil izinlerinin adları (0 herkes, 1 yalnız arkadaşlar, 2 hiç kimse); uygulama 1'den sayar.
    private static final String[] IZINLER = {"Herkes", "Sadece arkadaşlar", "Hiç kimse"};
    private static final String[] CINSIYETLER = {"Bay", "Bayan", "Diğer"};

    //Üyenin ayarlar sayfasındaki şimdiki değerleri; açık/kapalı alanlarda 1 kapalıdır.
    private Object ayarlar(Map<String, String> alan) {
        Veri.Uye uye = veri.uye(alan.getOrDefault("uyeId", ""));
        List<Object> satirlar = new ArrayList<>();
        if (uye != null) {
            satirlar.add(Hesaplar.cevap("1", "", "gecerliMail", uye.email, "gecerliCins", uye.cinsiyet, "gecerliDt", uye.dt,
                    "gecerliSehir", uye.sehir, "gecerliMizin", IZINLER[uye.msjIzni], "gecerliPizin", IZINLER[uye.profilIzni],
                    "rumuzDegSayi", String.valueOf(uye.rumuzDegisim), "arkIstek", Forum.bir(uye.arkIstekKapali),
                    "jestIstek", Forum.bir(uye.jestIstekKapali), "onlineIstek", Forum.bir(uye.onlineKapali)));
        }
        return Forum.liste("sonucGel", satirlar);
    }

    //Uygulamanın 1'den saydığı seçim (1-3), dizideki yeri olarak; geçersizse -1.
    private static int secim(String deger) {
        return deger.matches("[1-3]") ? Integer.parseInt(deger) - 1 : -1;
    }

    /**
     * tip 1 avatar (Base64 JPEG), 2 hakkında yazısı, 3 ve 23 e-posta, 4 cinsiyet, 5 doğum tarihi, 6 şehir,
     * 7 şifre (eSifre eskisi), 8 mesaj izni, 9 profil izni, 10 rumuz, 11 üyelik iptali, 12-14 arkadaşlık isteği,
     * jest isteği ve çevrimiçi görünme aç/kapa; 2 dönen cevap oturumu kapatır.
     */
    private Object guncelle(Map<String, String> alan) {
        Veri.Uye uye = veri.uye(alan.getOrDefault("uye_id", ""));
        if (uye == null) {
            return Hesaplar.cevap("2", "Oturumunuz geçersiz. Lütfen tekrar giriş yapınız.");
        }
        String tip = alan.getOrDefault("tip", ""), deger = alan.getOrDefault("gidenVeri", "");
        switch (tip) {
            case "1":
                if (alan.getOrDefault("image", "").isEmpty()) {
                    return Hesaplar.cevap("0", "Resim alınamadı.");
                }
                veri.avatarlar.put(uye.id, alan.get("image"));
                uye.avatar = avatarAdresi + uye.id;
                return Hesaplar.cevap("1", "Profil resminiz güncellendi.");
            case "2":
                uye.hakkinda = alan.getOrDefault("hakkinda", "").trim();
                return Hesaplar.cevap("1", "Hakkınızdaki yazı güncellendi.");
            case "3":
            case "23":
                if (veri.epostayla(deger) != null) {
                    return Hesaplar.cevap("0", "Bu e-posta adresi başka bir üyede kayıtlı.");
                }
                uye.email = deger;
                return Hesaplar.cevap("1", "E-posta adresiniz güncellendi.");
            case "4":
                if (secim(deger) < 0) {
                    return Hesaplar.cevap("0", "Cinsiyet seçmediniz!");
                }
                uye.cinsiyet = CINSIYETLER[secim(deger)];
                return Hesaplar.cevap("1", "Cinsiyetiniz güncellendi.");
            case "5":
                uye.dt = deger;
                return Hesaplar.cevap("1", "Doğum tarihiniz güncellendi.");
            case "6":
                uye.sehir = deger.trim();
                return Hesaplar.cevap("1", "Şehriniz güncellendi.");
            case "7":
                if (!uye.sifre.equals(alan.get("eSifre"))) {
                    return Hesaplar.cevap("0", "Mevcut şifrenizi yanlış girdiniz.");
                }
                uye.sifre = deger;
                return Hesaplar.cevap("1", "Şifreniz değiştirildi.");
            case "8":
            case "9":
                if (secim(deger) < 0) {
                    return Hesaplar.cevap("0", "Seçim yapmadınız!");
                }
                if (tip.equals("8")) {
                    uye.msjIzni = secim(deger);
                    return Hesaplar.cevap("1", "Mesaj izniniz güncellendi.");
                }
                uye.profilIzni = secim(deger);
                return Hesaplar.cevap("1", "Profil izniniz güncellendi.");
            case "10":
                String rumuz = deger.trim().toLowerCase();
                if (uye.rumuzDegisim > 0) {
                    return Hesaplar.cevap("0", "Rumuzunuzu yalnız bir kez değiştirebilirsiniz.");
                }
                if (!rumuz.matches("[a-z][a-z0-9 ]{2,50}") || veri.rumuzla(rumuz) != null) {
                    return Hesaplar.cevap("0", "Bu rumuz kullanılamaz.");
                }
                uye.rumuz = rumuz;
                uye.rumuzDegisim++;
                return Hesaplar.cevap("2", "Rumuzunuz değiştirildi. Lütfen yeni rumuzunuzla giriş yapınız.");
            case "11":
                veri.uyeSil(uye);
                return Hesaplar.cevap("2", "Üyeliğiniz ve bütün verileriniz silindi.");
            case "12":
                uye.arkIstekKapali = !uye.arkIstekKapali;
                return Hesaplar.cevap("1", uye.arkIstekKapali ? "Arkadaşlık istekleri kapatıldı." : "Arkadaşlık istekleri açıldı.");
            case "13":
                uye.jestIstekKapali = !uye.jestIstekKapali;
                return Hesaplar.cevap("1", uye.jestIstekKapali ? "Jest istekleri kapatıldı." : "Jest istekleri açıldı.");
            case "14":
                uye.onlineKapali = !uye.onlineKapali;
                return Hesaplar.cevap("1", uye.onlineKapali ? "Çevrimiçi listesinde görünmeyeceksiniz." : "Çevrimiçi listesinde görüneceksiniz.");
            default:
                return Hesaplar.cevap("0", "Bu ayar değiştirilemedi.");
        }
    }

    //Boş liste: bir satır, sonuc 0, mesaj ve sayısal alanlar 0.
    private static Object bosListe(String mesaj, String... sayisal) {
        Map<String, String> satir = Hesaplar.cevap("0", mesaj);
        for (String ad : sayisal) {
            satir.put(ad, "0");
        }
        List<Object> satirlar = new ArrayList<>();
        satirlar.add(satir);
        return Forum.liste("veriler", satirlar);
    }

    //Üyenin konularına gelen beğeni, yorum, teşekkür ve takipler, en yeni önce; görülünce okunur.
    private Object bildirimler(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        List<Veri.Bildirim> liste = new ArrayList<>();
        for (int i = veri.bildirimler.size() - 1; i >= 0; i--) {
            if (veri.bildirimler.get(i).aliciId.equals(ben)) {
                liste.add(veri.bildirimler.get(i));
            }
        }
        List<Object> satirlar = new ArrayList<>();
        for (Veri.Bildirim b : Forum.sayfasi(liste, alan.getOrDefault("sayfa", "1"), Forum.SAYFA)) {
            b.okundu = true;
            Veri.Uye yapan = veri.uye(b.yapanId);
            Veri.Konu konu = veri.konu(b.konuId);
            satirlar.add(Hesaplar.cevap("1", "", "secilen_id", yapan.id, "secilenRumuz", yapan.rumuz, "secilenAvatar", yapan.avatar,
                    "baslikId", b.konuId, "baslik", konu == null ? "" : konu.baslik, "aktivite", String.valueOf(b.aktivite),
                    "tarih", b.tarih, "sayfaSayisi", Forum.sayfaSayisi(liste.size(), Forum.SAYFA), "banli", "0"));
        }
        return satirlar.isEmpty() ? bosListe("Henüz bildiriminiz yok.", "aktivite", "sayfaSayisi", "banli") : Forum.liste("veriler", satirlar);
    }

    //alinanGiden 1 alınan (görülmüş sayılır), 2 gönderilen jestler, en yeni önce.
    private Object jestler(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        boolean alinan = !"2".equals(alan.get("alinanGiden"));
        List<Veri.Jest> liste = new ArrayList<>();
        for (int i = veri.jestler.size() - 1; i >= 0; i--) {
            Veri.Jest jest = veri.jestler.get(i);
            if ((alinan ? jest.yapilanId : jest.yapanId).equals(ben)) {
                liste.add(jest);
            }
        }
        List<Object> satirlar = new ArrayList<>();
        for (Veri.Jest jest : Forum.sayfasi(liste, alan.getOrDefault("sayfa", "1"), Forum.SAYFA)) {
            Veri.Uye karsi = veri.uye(alinan ? jest.yapanId : jest.yapilanId);
            satirlar.add(Hesaplar.cevap("1", "", "donenUyeId", karsi.id, "donenUyeRumuz", karsi.rumuz, "donenUyeAvatar", karsi.avatar,
                    "jestTip", jest.tip, "not", jest.not, "yayinIzni", Forum.bir(jest.anaSayfada), "tarih", jest.tarih,
                    "sayfaSayisi", Forum.sayfaSayisi(liste.size(), Forum.SAYFA), "yapilanGordu", Forum.bir(jest.goruldu), "jestId", jest.id));
            if (alinan) {
                jest.goruldu = true;
            }
        }
        return satirlar.isEmpty() ? bosListe(alinan ? "Henüz jest almadınız." : "Henüz jest göndermediniz.",
                "jestTip", "yayinIzni", "sayfaSayisi", "yapilanGordu") : Forum.liste("veriler", satirlar);
    }

    //Alınan bir jestin ana sayfada görünmesi açılıp kapanır; tag yeni durum, mesaj butonun yeni yazısıdır.
    private Object jestIslem(Map<String, String> alan) {
        for (Veri.Jest jest : veri.jestler) {
            if (jest.id.equals(alan.get("jestId"))) {
                jest.anaSayfada = !"1".equals(alan.get("yayinDurum"));
                return Hesaplar.cevap("1", jest.anaSayfada ? "Bu jesti ana sayfada gizle." : "Bu jestin ana sayfada görünmesine izin ver.",
                        "tag", Forum.bir(jest.anaSayfada));
            }
        }
        return Hesaplar.cevap("0", "Jest bulunamadı.", "tag", "0");
    }

    //Arkadaşlar (12), gönderdiğim (14) ve gelen (15) istekler, isteğimi kabul edenler (16).
    private Object arkadaslar(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        Veri.Uye bakan = veri.uye(ben);
        List<String[]> liste = new ArrayList<>();
        for (Veri.Uye uye : veri.uyeler) {
            String tip = veri.kabuller.contains(ben + ">" + uye.id) ? "16" : veri.arkButonu(ben, uye.id);
            if (!tip.equals("8")) {
                liste.add(new String[]{uye.id, tip});
            }
        }
        List<Object> satirlar = new ArrayList<>();
        for (String[] satir : Forum.sayfasi(liste, alan.getOrDefault("sayfa", "1"), Forum.SAYFA)) {
            Veri.Uye uye = veri.uye(satir[0]);
            satirlar.add(Hesaplar.cevap("1", "", "secilen_id", uye.id, "avatar", uye.avatar, "hakkimda", uye.hakkinda, "rumuz", uye.rumuz,
                    "mesajYasak", Forum.bir(bakan != null && bakan.mesajYasak), "msjizni", String.valueOf(uye.msjIzni), "arkButonTip", satir[1],
                    "sayfaSayisi", Forum.sayfaSayisi(liste.size(), Forum.SAYFA), "banli", "0"));
        }
        return satirlar.isEmpty() ? bosListe("Henüz arkadaşınız yok.", "mesajYasak", "msjizni", "arkButonTip", "sayfaSayisi", "banli")
                : Forum.liste("veriler", satirlar);
    }

    private Object engelliler(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        List<Object> satirlar = new ArrayList<>();
        for (Veri.Uye uye : veri.uyeler) {
            if (veri.engelledi(ben, uye.id)) {
                satirlar.add(Hesaplar.cevap("1", "", "secilen_id", uye.id, "avatar", uye.avatar, "rumuz", uye.rumuz, "banli", "0"));
            }
        }
        return satirlar.isEmpty() ? bosListe("Engellediğiniz üye yok.", "banli") : Forum.liste("veriler", satirlar);
    }

    private static String kisa(String metin) {
        return metin.length() > 100 ? metin.substring(0, 100) + "..." : metin;
    }

    private Object paylasimlar(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        List<Veri.Konu> liste = new ArrayList<>();
        for (int i = veri.konular.size() - 1; i >= 0; i--) {
            if (veri.konular.get(i).yazanId.equals(ben)) {
                liste.add(veri.konular.get(i));
            }
        }
        List<Object> satirlar = new ArrayList<>();
        for (Veri.Konu konu : Forum.sayfasi(liste, alan.getOrDefault("sayfa", "1"), Forum.SAYFA)) {
            satirlar.add(Hesaplar.cevap("1", "", "baslikId", konu.id, "baslik", konu.baslik, "metin", kisa(konu.metin), "uzunMetin", konu.metin,
                    "tarih", konu.tarih, "sayfaSayisi", Forum.sayfaSayisi(liste.size(), Forum.SAYFA)));
        }
        return satirlar.isEmpty() ? bosListe("Henüz paylaşımınız yok.", "sayfaSayisi") : Forum.liste("veriler", satirlar);
    }

    private Object yorumlar(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        List<Veri.Yorum> liste = new ArrayList<>();
        for (int i = veri.yorumlar.size() - 1; i >= 0; i--) {
            if (veri.yorumlar.get(i).yazanId.equals(ben)) {
                liste.add(veri.yorumlar.get(i));
            }
        }
        List<Object> satirlar = new ArrayList<>();
        for (Veri.Yorum yorum : Forum.sayfasi(liste, alan.getOrDefault("sayfa", "1"), Forum.SAYFA)) {
            satirlar.add(Hesaplar.cevap("1", "", "yorumId", yorum.id, "baslikId", yorum.konuId, "baslik", veri.konu(yorum.konuId).baslik,
                    "metin", kisa(yorum.metin), "uzunMetin", yorum.metin, "tarih", yorum.tarih,
                    "sayfaSayisi", Forum.sayfaSayisi(liste.size(), Forum.SAYFA)));
        }
        return satirlar.isEmpty() ? bosListe("Henüz yorumunuz yok.", "sayfaSayisi") : Forum.liste("veriler", satirlar);
    }

    //tip 1 konu sil (yorumlarıyla), 2 yorum sil, 3 konu düzenle, 4 yorum düzenle; yalnız sahibi yapabilir.
    private Object konuYorumIslem(Map<String, String> alan) {
        String ben = alan.getOrDefault("uyeId", ""), tip = alan.getOrDefault("tip", "");
        String id = alan.getOrDefault("veriId", "");
        if (tip.equals("1") || tip.equals("3")) {
            Veri.Konu konu = veri.konu(id);
            if (konu == null || !konu.yazanId.equals(ben)) {
                return Hesaplar.cevap("0", "Bu konu üzerinde işlem yapamazsınız.");
            }
            if (tip.equals("1")) {
                veri.konular.remove(konu);
                veri.yorumlar.removeIf(y -> y.konuId.equals(konu.id));
                veri.bildirimler.removeIf(b -> konu.id.equals(b.konuId));
                return Hesaplar.cevap("1", "Konunuz silindi.");
            }
            konu.baslik = alan.getOrDefault("yeniBaslik", konu.baslik);
            konu.metin = alan.getOrDefault("yeniMetin", konu.metin);
            return Hesaplar.cevap("1", "Konunuz güncellendi.");
        }
        Veri.Yorum yorum = veri.yorum(id);
        if (yorum == null || !yorum.yazanId.equals(ben) || !(tip.equals("2") || tip.equals("4"))) {
            return Hesaplar.cevap("0", "Bu yorum üzerinde işlem yapamazsınız.");
        }
        if (tip.equals("2")) {
            veri.yorumlar.remove(yorum);
            return Hesaplar.cevap("1", "Yorumunuz silindi.");
        }
        yorum.metin = alan.getOrDefault("yeniMetin", yorum.metin);
        return Hesaplar.cevap("1", "Yorumunuz güncellendi.");
    }

    //Takip edilen konular; takipId "konuId-uyeId" biçimindedir.
    private Object takipler(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        List<Veri.Konu> liste = new ArrayList<>();
        for (int i = veri.konular.size() - 1; i >= 0; i--) {
            if (veri.konular.get(i).takipciler.contains(ben)) {
                liste.add(veri.konular.get(i));
            }
        }
        List<Object> satirlar = new ArrayList<>();
        for (Veri.Konu konu : Forum.sayfasi(liste, alan.getOrDefault("sayfa", "1"), Forum.SAYFA)) {
            satirlar.add(Hesaplar.cevap("1", "", "baslikId", konu.id, "baslik", konu.baslik, "takipId", konu.id + "-" + ben,
                    "metin", kisa(konu.metin), "sayfaSayisi", Forum.sayfaSayisi(liste.size(), Forum.SAYFA), "tarih", konu.tarih,
                    "uyeAvatar", veri.uye(konu.yazanId).avatar));
        }
        return satirlar.isEmpty() ? bosListe("Takip ettiğiniz konu yok.", "sayfaSayisi") : Forum.liste("veriler", satirlar);
    }

    private Object takipBirak(Map<String, String> alan) {
        String[] takip = alan.getOrDefault("takipId", "").split("-");
        Veri.Konu konu = takip.length == 2 ? veri.konu(takip[0]) : null;
        List<Object> satirlar = new ArrayList<>();
        satirlar.add(konu != null && konu.takipciler.remove(takip[1]) ? Hesaplar.cevap("1", "Takip bırakıldı.")
                : Hesaplar.cevap("0", "Bu konuyu takip etmiyorsunuz."));
        return Forum.liste("veriler", satirlar);
    }
}
