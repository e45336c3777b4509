/*
 * Part of the stand-in backend (see StubSunucu): members, registration and login.
 */
package sunucu;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

class Hesaplar {
    private static final SecureRandom RASTGELE = new SecureRandom();
    private final Veri veri;

    Hesaplar(Veri veri) {
        this.veri = veri;
    }

    void kaydet(StubSunucu sunucu) {
        sunucu.yol("Login.php", this::giris);
        sunucu.yol("sifresizGir.php", this::sifresizGiris);
        sunucu.yol("hatirlat.php", this::hatirlat);
        sunucu.yol("Register.php", this::kayit);
    }

    //{sonuc, sonucmesaji} ve ardından verilen ad-değer çiftleri.
    static Map<String, String> cevap(String sonuc, String mesaj, String... adDeger) {
        Map<String, String> cevap = new LinkedHashMap<>();
        cevap.put("sonuc", sonuc);
        cevap.put("sonucmesaji", mesaj);
        for (int i = 0; i < adDeger.length; i += 2) {
            cevap.put(adDeger[i], adDeger[i + 1]);
        }
        return cevap;
    }

    private static Map<String, String> oturum(String sonuc, String mesaj, Veri.Uye uye) {
        return cevap(sonuc, mesaj, "kullanici", uye.rumuz, "uye_id", uye.id, "cihaz_id", uye.cihaz, "regId", uye.regId);
    }

    //Rumuz ve şifre doğruysa cihaz ve bildirim kimliği üyeye bağlanır.
    private Object giris(Map<String, String> alan) {
        Veri.Uye uye = veri.rumuzla(alan.getOrDefault("rumuz", ""));
        if (uye == null || !uye.sifre.equals(alan.get("sifre"))) {
            return cevap("0", "Rumuz veya şifre hatalı.");
        }
        uye.cihaz = alan.get("cihaz");
        uye.regId = alan.get("regId");
        return oturum("1", "Hoş geldiniz " + uye.rumuz, uye);
    }

    //Bu cihazla kayıtlı üyenin oturumu açılır.
    private Object sifresizGiris(Map<String, String> alan) {
        Veri.Uye uye = veri.cihazla(alan.getOrDefault("cihaz", ""));
        if (uye == null) {
            return cevap("0", "Bu cihazla kayıtlı bir üyelik bulunamadı.");
        }
        uye.regId = alan.get("regId");
        return oturum("1", "Hoş geldiniz " + uye.rumuz, uye);
    }

    //Üyeye yeni bir şifre belirlenir ve e-posta adresine gönderilir.
    private Object hatirlat(Map<String, String> alan) {
        Veri.Uye uye = veri.epostayla(alan.getOrDefault("email", ""));
        if (uye == null) {
            return cevap("0", "Bu e-posta adresiyle kayıtlı bir üye bulunamadı.");
        }
        uye.sifre = uret(8);
        veri.gidenPostalar.add(new String[]{uye.email, "Rumuzunuz: " + uye.rumuz + "\nYeni şifreniz: " + uye.sifre});
        return cevap("1", "Yeni şifreniz e-posta adresinize gönderildi.", "rumuz", uye.rumuz);
    }

    //tip 1 form, 2 tek tıkla (rumuz ve şifre üretilir), 3 Facebook (cihazın üyesi varsa o döner).
    private Object kayit(Map<String, String> alan) {
        String cihaz = alan.get("cihaz"), reg = alan.get("reg");
        switch (alan.getOrDefault("tip", "")) {
            case "1": {
                String rumuz = alan.getOrDefault("username", "").toLowerCase();
                if (veri.rumuzla(rumuz) != null) {
                    return cevap("0", "Bu rumuz başka bir üye tarafından kullanılıyor.");
                }
                if (veri.epostayla(alan.getOrDefault("email", "")) != null) {
                    return cevap("0", "Bu e-posta adresiyle kayıtlı bir üye var.");
                }
                Veri.Uye uye = veri.uyeEkle(rumuz, alan.get("password"), alan.get("email"), cihaz, reg);
                return oturum("1", "Üyeliğiniz oluşturuldu.", uye);
            }
            case "2": {
                String sifre = uret(6);
                Veri.Uye uye = veri.uyeEkle(yeniRumuz(), sifre, "", cihaz, reg);
                Map<String, String> cevap = oturum("2", "Üyeliğiniz oluşturuldu.", uye);
                cevap.put("donenSifre", sifre);
                return cevap;
            }
            case "3": {
                Veri.Uye eski = veri.cihazla(cihaz == null ? "" : cihaz);
                if (eski != null) {
                    eski.regId = reg;
                    return oturum("3", "Oturumunuz yenilendi.", eski);
                }
                return oturum("1", "Üyeliğiniz oluşturuldu.", veri.uyeEkle(yeniRumuz(), uret(8), "", cihaz, reg));
            }
            default:
                return cevap("0", "Geçersiz üyelik türü.");
        }
    }

    private String yeniRumuz() {
        String rumuz;
        do {
            rumuz = "uye" + uret(5);
        } while (veri.rumuzla(rumuz) != null);
        return rumuz;
    }

    private static String uret(int uzunluk) {
        String harfler = "abcdefghijkmnprstuvyz23456789";
        StringBuilder metin = new StringBuilder();
        for (int i = 0; i < uzunluk; i++) {
            metin.append(harfler.charAt(RASTGELE.nextInt(harfler.length())));
        }
        return metin.toString();
    }
}
