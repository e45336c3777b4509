/*
 * Part of the stand-in backend (see StubSunucu): friends, blocks, online members and messages.
 */
package sunucu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class Sosyal {
    //Son 10 dakikada istek yapan üye çevrimiçi sayılır.
    static final long CEVRIMICI_SURE = 10 * 60 * 1000;
    private final Veri veri;

    Sosyal(Veri veri) {
        this.veri = veri;
    }

    void kaydet(StubSunucu sunucu) {
        sunucu.yol("ekleEngelle.php", this::ekleEngelle);
        sunucu.yol("onlineList.php", this::cevrimici);
        sunucu.yol("mesajGonder.php", this::mesajGonder);
        sunucu.yol("mesajList.php", this::mesajListesi);
        sunucu.yol("sohbet.php", this::sohbet);
        sunucu.yol("msjNotService.php", this::bekleyenMesajlar);
        sunucu.yol("ProfilBaskasi.php", this::profil);
        sunucu.yol("jestGonder.php", this::jestGonder);
    }

    private static Map<String, String> buton(String btnTip, String mesaj) {
        return Hesaplar.cevap("1", mesaj, "btnTip", btnTip);
    }

    /**
     * Arkadaşlık ve engel durumları: tip, basılan butonun şimdiki durumudur ve cevabın btnTip'i yeni durumdur.
     * 8 istek gönder, 14 isteği geri al, 15 gelen isteği yanıtla (onay 1 kabul, 0 red), 12 arkadaşlıktan çıkar,
     * 16 "isteğin kabul edildi" haberini gördüm, 10 engelle (arkadaşlık ve istekler de biter), 13 engeli kaldır.
     */
    private Object ekleEngelle(Map<String, String> alan) {
        String ben = alan.getOrDefault("tiklayanUye", ""), o = alan.getOrDefault("tiklananUye", "");
        Veri.Uye hedef = veri.uye(o);
        if (veri.uye(ben) == null || hedef == null || ben.equals(o)) {
            return Hesaplar.cevap("0", "Bu işlem yapılamadı.", "btnTip", "0");
        }
        String cift = Veri.cift(ben, o);
        switch (alan.getOrDefault("tip", "")) {
            case "8":
                if (veri.engelledi(ben, o) || veri.engelledi(o, ben)) {
                    return Hesaplar.cevap("0", "Engel varken arkadaşlık isteği gönderilemez.", "btnTip", "0");
                }
                if (hedef.arkIstekKapali) {
                    return Hesaplar.cevap("0", "Bu üye arkadaşlık isteği kabul etmiyor.", "btnTip", "0");
                }
                if (veri.istekler.remove(o + ">" + ben)) {
                    veri.arkadasliklar.add(cift);
                    return buton("12", "Artık arkadaşsınız.");
                }
                veri.istekler.add(ben + ">" + o);
                return buton("14", "Arkadaşlık isteğiniz gönderildi.");
            case "14":
                veri.istekler.remove(ben + ">" + o);
                return buton("8", "Arkadaşlık isteğiniz geri alındı.");
            case "15":
                if (!veri.istekler.remove(o + ">" + ben)) {
                    return Hesaplar.cevap("0", "Bekleyen bir istek yok.", "btnTip", "0");
                }
                if ("1".equals(alan.get("onay"))) {
                    veri.arkadasliklar.add(cift);
                    veri.kabuller.add(o + ">" + ben);
                    return buton("12", "Arkadaşlık isteği kabul edildi.");
                }
                return buton("8", "Arkadaşlık isteği reddedildi.");
            case "12":
                veri.arkadasliklar.remove(cift);
                return buton("8", "Arkadaş listenizden çıkarıldı.");
            case "16":
                veri.kabuller.remove(ben + ">" + o);
                return buton("12", "Arkadaşlık bildirimi görüldü.");
            case "10":
                veri.engeller.add(ben + ">" + o);
                veri.arkadasliklar.remove(cift);
                veri.istekler.remove(ben + ">" + o);
                veri.istekler.remove(o + ">" + ben);
                return buton("13", "Üye engellendi.");
            case "13":
                veri.engeller.remove(ben + ">" + o);
                return buton("10", "Engel kaldırıldı.");
            default:
                return Hesaplar.cevap("0", "Geçersiz işlem.", "btnTip", "0");
        }
    }

    //Şu an çevrimiçi olan diğer üyeler (görünmeyi kapatanlar hariç), 10'ar.
    private Object cevrimici(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        Veri.Uye bakan = veri.uye(ben);
        List<Veri.Uye> cevrimici = new ArrayList<>();
        for (Veri.Uye uye : veri.uyeler) {
            if (!uye.id.equals(ben) && !uye.onlineKapali && System.currentTimeMillis() - uye.sonGorulme < CEVRIMICI_SURE) {
                cevrimici.add(uye);
            }
        }
        List<Object> satirlar = new ArrayList<>();
        for (Veri.Uye uye : Forum.sayfasi(cevrimici, alan.getOrDefault("sayfa", "1"), Forum.SAYFA)) {
            Map<String, String> satir = Hesaplar.cevap("1", "");
            satir.put("secilen_id", uye.id);
            satir.put("avatar", uye.avatar);
            satir.put("hakkimda", uye.hakkinda);
            satir.put("rumuz", uye.rumuz);
            satir.put("msjizni", String.valueOf(uye.msjIzni));
            satir.put("arkButonTip", veri.arkButonu(ben, uye.id));
            satir.put("engTipArk", veri.engelledi(ben, uye.id) ? "13" : "10");
            satir.put("engelVar", Forum.bir(veri.engelledi(uye.id, ben)));
            satirlar.add(satir);
        }
        if (satirlar.isEmpty()) {
            Map<String, String> satir = Hesaplar.cevap("0", "Şu anda çevrimiçi başka üye yok.");
            for (String sayi : new String[]{"msjizni", "arkButonTip", "engTipArk", "engelVar"}) {
                satir.put(sayi, "0");
            }
            satirlar.add(satir);
        }
        for (Object satir : satirlar) {
            Map<String, String> s = (Map<String, String>) satir;
            s.put("mesajYasak", Forum.bir(bakan != null && bakan.mesajYasak));
            s.put("sayfaSayisi", Forum.sayfaSayisi(cevrimici.size(), Forum.SAYFA));
            s.put("onlineSayisi", String.valueOf(cevrimici.size()));
            s.put("banli", Forum.bir(bakan != null && bakan.banli));
        }
        return Forum.liste("veriler", satirlar);
    }

    private Object mesajGonder(Map<String, String> alan) {
        String gonderen = alan.getOrDefault("gonderen_id", ""), alici = alan.getOrDefault("alan_id", "");
        String metin = alan.getOrDefault("gidenmesaj", "").trim();
        String engel = veri.mesajEngeli(gonderen, alici);
        if (engel != null) {
            return Hesaplar.cevap("0", engel);
        }
        if (metin.isEmpty()) {
            return Hesaplar.cevap("0", "Boş mesaj gönderilemez.");
        }
        veri.mesajEkle(gonderen, alici, metin);
        return Hesaplar.cevap("1", "Mesajınız gönderildi.");
    }

    private boolean gorur(Veri.Mesaj mesaj, String uye) {
        return !mesaj.silenler.contains(uye) && (mesaj.gonderenId.equals(uye) || mesaj.alanId.equals(uye));
    }

    //Her sohbet arkadaşı için bir satır: son mesaj, tarihi ve okunmamışsa durum 0; en yeni sohbet önce.
    private Object mesajListesi(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        Veri.Uye uye = veri.uye(ben);
        Map<String, Veri.Mesaj> sonlar = new java.util.LinkedHashMap<>();
        Map<String, Boolean> okunmamis = new java.util.HashMap<>();
        for (Veri.Mesaj mesaj : veri.mesajlar) {
            if (gorur(mesaj, ben)) {
                String karsi = mesaj.gonderenId.equals(ben) ? mesaj.alanId : mesaj.gonderenId;
                sonlar.remove(karsi);
                sonlar.put(karsi, mesaj);
                okunmamis.merge(karsi, mesaj.alanId.equals(ben) && !mesaj.okundu, Boolean::logicalOr);
            }
        }
        List<Object> satirlar = new ArrayList<>();
        List<String> karsilar = new ArrayList<>(sonlar.keySet());
        java.util.Collections.reverse(karsilar);
        for (String karsi : karsilar) {
            Veri.Uye o = veri.uye(karsi);
            Map<String, String> satir = Hesaplar.cevap("1", "");
            satir.put("secilen_id", karsi);
            satir.put("avatar", o.avatar);
            satir.put("rumuz", o.rumuz);
            satir.put("metin", sonlar.get(karsi).metin);
            satir.put("tarih", sonlar.get(karsi).tarih);
            satir.put("durum", okunmamis.get(karsi) ? "0" : "1");
            satirlar.add(satir);
        }
        if (satirlar.isEmpty()) {
            satirlar.add(Hesaplar.cevap("0", "Henüz mesajınız yok.", "durum", "1"));
        }
        for (Object satir : satirlar) {
            ((Map<String, String>) satir).put("banli", Forum.bir(uye != null && uye.banli));
        }
        return Forum.liste("veriler", satirlar);
    }

    //İki üyenin sohbeti, eskiden yeniye; açılınca gelen mesajlar okunur. sil 1: sohbet bakan için silinir.
    private Object sohbet(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", ""), o = alan.getOrDefault("secilen_uye", "");
        Veri.Uye karsi = veri.uye(o);
        List<Object> satirlar = new ArrayList<>();
        if (veri.uye(ben) == null || karsi == null) {
            satirlar.add(Hesaplar.cevap("0", "Sohbet bulunamadı."));
            return Forum.liste("veriler", satirlar);
        }
        boolean sil = "1".equals(alan.get("sil"));
        for (Veri.Mesaj mesaj : veri.mesajlar) {
            if (gorur(mesaj, ben) && (mesaj.gonderenId.equals(o) || mesaj.alanId.equals(o))) {
                if (sil) {
                    mesaj.silenler.add(ben);
                    continue;
                }
                if (mesaj.alanId.equals(ben)) {
                    mesaj.okundu = true;
                }
                Map<String, String> satir = Hesaplar.cevap("1", "");
                satir.put("gonderen", veri.uye(mesaj.gonderenId).rumuz);
                satir.put("mesaj", mesaj.metin);
                satir.put("tarih", mesaj.tarih);
                satirlar.add(satir);
            }
        }
        if (sil || satirlar.isEmpty()) {
            satirlar.add(Hesaplar.cevap("1", sil ? "Sohbet silindi." : "", "gonderen", "", "mesaj", sil ? "" : "Henüz mesaj yok.", "tarih", ""));
        }
        for (Object satir : satirlar) {
            Map<String, String> s = (Map<String, String>) satir;
            s.put("engelli", Forum.bir(veri.engelledi(o, ben)));
            s.put("engelli2", Forum.bir(veri.engelledi(ben, o)));
            s.put("izin_durumu_alan", String.valueOf(karsi.msjIzni));
            s.put("arkadas_mi", Forum.bir(veri.arkadas(ben, o)));
            s.put("ark_onayli", Forum.bir(veri.arkadas(ben, o)));
            s.put("ark_bekliyor", Forum.bir(veri.istedi(ben, o)));
            s.put("ark_bekliyor2", Forum.bir(veri.istedi(o, ben)));
            s.put("silindi", Forum.bir(sil));
        }
        return Forum.liste("veriler", satirlar);
    }

    //Okunmamış mesaj sayısı (arka plandaki bildirim servisi sorar).
    private Object bekleyenMesajlar(Map<String, String> alan) {
        String ben = alan.getOrDefault("uyeId", "");
        int sayi = 0;
        for (Veri.Mesaj mesaj : veri.mesajlar) {
            sayi += mesaj.alanId.equals(ben) && !mesaj.okundu && !mesaj.silenler.contains(ben) ? 1 : 0;
        }
        Map<String, String> cevap = new java.util.HashMap<>();
        cevap.put("sonuc", String.valueOf(sayi));
        return cevap;
    }

    //Başka bir üyenin profili ve bakanla ilişkisi; gizli profil sonuc 0 ve mesajla döner.
    private Object profil(Map<String, String> alan) {
        String ben = alan.getOrDefault("bakanId", ""), o = alan.getOrDefault("uyeId", "");
        Veri.Uye bakan = veri.uye(ben), uye = veri.uye(o);
        Map<String, String> satir;
        if (uye == null) {
            satir = Hesaplar.cevap("0", "Üye bulunamadı.");
        } else if (veri.engelledi(o, ben) || uye.profilIzni == 2 || (uye.profilIzni == 1 && !veri.arkadas(ben, o))) {
            satir = Hesaplar.cevap("0", "Bu üyenin profili gizlidir.");
        } else {
            satir = Hesaplar.cevap("1", "", "avatarUrl", uye.avatar, "hakkinda", uye.hakkinda, "cinsiyet", uye.cinsiyet,
                    "sehir", uye.sehir, "dt", uye.dt, "kayitTarihi", uye.kayitTarihi);
        }
        satir.put("banli", Forum.bir(bakan == null || bakan.banli));
        satir.put("ark_onayli", Forum.bir(veri.arkadas(ben, o)));
        satir.put("ark_bekliyor", Forum.bir(veri.istedi(ben, o)));
        satir.put("ark_bekliyor2", Forum.bir(veri.istedi(o, ben)));
        satir.put("engelli", Forum.bir(veri.engelledi(o, ben)));
        satir.put("engelli2", Forum.bir(veri.engelledi(ben, o)));
        satir.put("msj_izni", uye == null ? "0" : String.valueOf(uye.msjIzni));
        satir.put("mesaj_yasak", Forum.bir(bakan != null && bakan.mesajYasak));
        satir.put("arkIstekKapali", Forum.bir(uye != null && uye.arkIstekKapali));
        satir.put("jestIstekKapali", Forum.bir(uye != null && uye.jestIstekKapali));
        List<Object> satirlar = new ArrayList<>();
        satirlar.add(satir);
        return Forum.liste("sonucGel", satirlar);
    }

    private Object jestGonder(Map<String, String> alan) {
        String yapan = alan.getOrDefault("yapanId", ""), yapilan = alan.getOrDefault("yapilanId", "");
        Veri.Uye hedef = veri.uye(yapilan);
        if (veri.uye(yapan) == null || hedef == null || yapan.equals(yapilan)) {
            return Hesaplar.cevap("0", "Jest gönderilemedi.");
        }
        if (hedef.jestIstekKapali || veri.engelledi(yapilan, yapan)) {
            return Hesaplar.cevap("0", "Bu üye jest kabul etmiyor.");
        }
        if (!alan.getOrDefault("jestTip", "").matches("[1-6]")) {
            return Hesaplar.cevap("0", "Lütfen bir jest seçiniz.");
        }
        Veri.Jest jest = new Veri.Jest();
        jest.id = veri.yeniId();
        jest.tip = alan.get("jestTip");
        jest.yapanId = yapan;
        jest.yapilanId = yapilan;
        jest.not = alan.getOrDefault("not", "");
        jest.tarih = Veri.simdi();
        veri.jestler.add(jest);
        return Hesaplar.cevap("1", "Jestiniz " + hedef.rumuz + " adlı üyeye gönderildi.");
    }
}
