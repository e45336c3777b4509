/*
 * Part of the stand-in backend (see StubSunucu): friends, blocks, online members and messages.
 */
package sunucu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    //Şu an çevrimiçi olan diğer üyeler, 10'ar.
    private Object cevrimici(Map<String, String> alan) {
        String ben = alan.getOrDefault("uye_id", "");
        Veri.Uye bakan = veri.uye(ben);
        List<Veri.Uye> cevrimici = new ArrayList<>();
        for (Veri.Uye uye : veri.uyeler) {
            if (!uye.id.equals(ben) && System.currentTimeMillis() - uye.sonGorulme < CEVRIMICI_SURE) {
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
            @SuppressWarnings("unchecked") Map<String, String> s = (Map<String, String>) satir;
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
}
