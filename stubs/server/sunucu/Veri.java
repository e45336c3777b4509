/*
 * Part of the stand-in backend (see StubSunucu): the in-memory data every endpoint works on.
 */
package sunucu;

import java.util.ArrayList;
import java.util.List;

public class Veri {

    public static class Uye {
        public String id, rumuz, sifre, email, cihaz, regId;
    }

    public final List<Uye> uyeler = new ArrayList<>();
    //Gönderilen e-postalar (alıcı ve metin): sunucu posta göndermez, burada tutar.
    public final List<String[]> gidenPostalar = new ArrayList<>();
    private int sonId = 0;

    public synchronized void sifirla() {
        uyeler.clear();
        gidenPostalar.clear();
    }

    public Uye uyeEkle(String rumuz, String sifre, String email, String cihaz, String regId) {
        Uye uye = new Uye();
        uye.id = String.valueOf(++sonId);
        uye.rumuz = rumuz;
        uye.sifre = sifre;
        uye.email = email;
        uye.cihaz = cihaz;
        uye.regId = regId;
        uyeler.add(uye);
        return uye;
    }

    public Uye rumuzla(String rumuz) {
        for (Uye uye : uyeler) {
            if (uye.rumuz.equalsIgnoreCase(rumuz)) {
                return uye;
            }
        }
        return null;
    }

    public Uye epostayla(String email) {
        for (Uye uye : uyeler) {
            if (email.equalsIgnoreCase(uye.email)) {
                return uye;
            }
        }
        return null;
    }

    public Uye cihazla(String cihaz) {
        for (int i = uyeler.size() - 1; i >= 0; i--) {
            if (cihaz.equals(uyeler.get(i).cihaz)) {
                return uyeler.get(i);
            }
        }
        return null;
    }
}
