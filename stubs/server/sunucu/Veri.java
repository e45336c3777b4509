/*
 * Part of the stand-in backend (see StubSunucu): the in-memory data every endpoint works on.
 */
package sunucu;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Veri {

    public static class Uye {
        public String id, rumuz, sifre, email, cihaz, regId, avatar = "", hakkinda = "", cinsiyet = "", sehir = "", dt = "", kayitTarihi = simdi();
        //Profil görünürlüğü: 0 herkes, 1 yalnız arkadaşlar, 2 hiç kimse.
        public int profilIzni = 0;
        public int puan = 100, kredi = 0;
        //Mesaj izni: 0 herkes, 1 yalnız arkadaşlar, 2 hiç kimse.
        public int msjIzni = 0;
        public boolean arkIstekKapali, jestIstekKapali, banli, forumYasak, mesajYasak;
        //Çevrimiçi listesinde görünmez.
        public boolean onlineKapali;
        //Rumuz yalnız bir kez değiştirilebilir.
        public int rumuzDegisim;
        //KrediGetir ile ödenmiş, henüz gönderilmemiş ücretli fal sayısı.
        public int krediliFal;
        //Son isteğinin zamanı (çevrimiçi listesi için).
        public long sonGorulme;
    }

    public static class Konu {
        public String id, yazanId, kategori, baslik, metin, resim = "", tarih;
        public LocalDate gun;
        public final Set<String> begenenler = new LinkedHashSet<>(), takipciler = new LinkedHashSet<>();
    }

    public static class Yorum {
        public String id, konuId, yazanId, metin, resim = "", tarih;
        public final Set<String> begenenler = new LinkedHashSet<>(), tesekkurEdenler = new LinkedHashSet<>();
    }

    //aktivite: 1 konu beğenildi, 2 yorum beğenildi, 3 konuya yorum, 4 yoruma teşekkür, 5 konu takip.
    public static class Bildirim {
        public String aliciId, yapanId, konuId, tarih;
        public int aktivite;
        public boolean okundu;
    }

    //Günlük sıralamalar için bir hareket: tip bgn (beğeni alan), tsk (teşekkür alan), oy (oy veren).
    public static class Hareket {
        public String tip, uyeId;
        public LocalDate gun;
    }

    public static class Mesaj {
        public String id, gonderenId, alanId, metin, tarih;
        public boolean okundu;
        public final Set<String> silenler = new HashSet<>();
    }

    //Jest: 1 gül demeti, 2 Türk kahvesi, 3 ayıcık, 4 tek taş, 5 karanfil, 6 çay.
    public static class Jest {
        public String id, tip, yapanId, yapilanId, not, tarih;
        public boolean anaSayfada, goruldu;
    }

    public final List<Jest> jestler = new ArrayList<>();

    //Bir fal siparişi; yorum boşken yorumlanmayı bekler. kartlar: [resim adresi, adı, anlamı].
    public static class Fal {
        public String id, tur, uyeId, tarih, yorum = "", falci = "", resim = "", acilimAdi = "";
        public LocalDate gun;
        public boolean puanla, goruldu;
        public Map<String, String> alanlar;
        public final List<String[]> kartlar = new ArrayList<>();
    }

    public final List<Fal> fallar = new ArrayList<>();

    public Fal falEkle(String tur, String uyeId, Map<String, String> alanlar) {
        Fal fal = new Fal();
        fal.id = yeniId();
        fal.tur = tur;
        fal.uyeId = uyeId;
        fal.tarih = simdi();
        fal.gun = LocalDate.now();
        fal.alanlar = new java.util.HashMap<>(alanlar);
        fallar.add(fal);
        return fal;
    }
    //Yüklenen avatarlar (Base64 JPEG), üye kimliğine göre.
    public final java.util.Map<String, String> avatarlar = new java.util.HashMap<>();
    public final List<Uye> uyeler = new ArrayList<>();
    public final List<Konu> konular = new ArrayList<>();
    public final List<Yorum> yorumlar = new ArrayList<>();
    public final List<Bildirim> bildirimler = new ArrayList<>();
    public final List<Hareket> hareketler = new ArrayList<>();
    public final List<String[]> sikayetler = new ArrayList<>();
    public final List<Mesaj> mesajlar = new ArrayList<>();
    //Arkadaşlıklar ("a:b", küçük kimlik önce), istekler ("isteyen>istenen"), engeller ("engelleyen>engellenen"),
    //kabul haberleri ("isteyen>kabul eden": isteyene "isteğin kabul edildi" satırı).
    public final Set<String> arkadasliklar = new HashSet<>(), istekler = new HashSet<>(), engeller = new HashSet<>(), kabuller = new HashSet<>();
    //Açılıştaki cihaz kontrolünün durumu (0-5) ve metinleri; 1 olağan açılıştır (oturum kimliği verilir).
    public int cihazDurumu = 1;
    public String cihazMesaji = "", guncellemeAdresi = "", guncellemeButonu = "", bitisMesaji = "";
    //Duyurular: {duyurulan konunun kimliği, başlık, içerik, yazar}.
    public final List<String[]> duyurular = new ArrayList<>();
    //Açık çekiliş (yoksa null) ve katılımlar: {üye, çekiliş, metin, zaman}.
    public String cekilisId, cekilisAdi;
    public final List<String[]> katilimlar = new ArrayList<>();
    //Sunucunun bildirdiği uygulama sürümü (yüklü sürümden büyükse güncelleme önerilir).
    public int appVersion = 1;
    //Gönderilen e-postalar (alıcı ve metin): sunucu posta göndermez, burada tutar.
    public final List<String[]> gidenPostalar = new ArrayList<>();
    //Kimlik 1 yönetimindir (uygulama onu özel tutar), üyeler 2'den başlar.
    private int sonId = 1;

    public synchronized void sifirla() {
        uyeler.clear();
        gidenPostalar.clear();
        konular.clear();
        yorumlar.clear();
        bildirimler.clear();
        hareketler.clear();
        sikayetler.clear();
        mesajlar.clear();
        jestler.clear();
        fallar.clear();
        avatarlar.clear();
        arkadasliklar.clear();
        istekler.clear();
        engeller.clear();
        kabuller.clear();
        appVersion = 1;
        cihazDurumu = 1;
        cihazMesaji = guncellemeAdresi = guncellemeButonu = bitisMesaji = "";
        duyurular.clear();
        cekilisId = cekilisAdi = null;
        katilimlar.clear();
    }

    public String yeniId() {
        return String.valueOf(++sonId);
    }

    public static String simdi() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
    }

    //Listede koşula uyan ilk kayıt, yoksa null.
    private static <T> T ilk(List<T> liste, java.util.function.Predicate<T> kosul) {
        for (T kayit : liste) {
            if (kosul.test(kayit)) {
                return kayit;
            }
        }
        return null;
    }

    public Uye uye(String id) {
        return ilk(uyeler, uye -> uye.id.equals(id));
    }

    public Konu konu(String id) {
        return ilk(konular, konu -> konu.id.equals(id));
    }

    public Yorum yorum(String id) {
        return ilk(yorumlar, yorum -> yorum.id.equals(id));
    }

    public Konu konuEkle(String yazanId, String kategori, String baslik, String metin) {
        Konu konu = new Konu();
        konu.id = yeniId();
        konu.yazanId = yazanId;
        konu.kategori = kategori;
        konu.baslik = baslik;
        konu.metin = metin;
        konu.tarih = simdi();
        konu.gun = LocalDate.now();
        konular.add(konu);
        return konu;
    }

    public Yorum yorumEkle(String konuId, String yazanId, String metin) {
        Yorum yorum = new Yorum();
        yorum.id = yeniId();
        yorum.konuId = konuId;
        yorum.yazanId = yazanId;
        yorum.metin = metin;
        yorum.tarih = simdi();
        yorumlar.add(yorum);
        return yorum;
    }

    public List<Yorum> yorumlari(String konuId) {
        List<Yorum> liste = new ArrayList<>();
        for (Yorum yorum : yorumlar) {
            if (yorum.konuId.equals(konuId)) {
                liste.add(yorum);
            }
        }
        return liste;
    }

    public Mesaj mesajEkle(String gonderenId, String alanId, String metin) {
        Mesaj mesaj = new Mesaj();
        mesaj.id = yeniId();
        mesaj.gonderenId = gonderenId;
        mesaj.alanId = alanId;
        mesaj.metin = metin;
        mesaj.tarih = simdi();
        mesajlar.add(mesaj);
        return mesaj;
    }

    public void bildir(String aliciId, String yapanId, String konuId, int aktivite) {
        if (aliciId.equals(yapanId)) {
            return;
        }
        Bildirim bildirim = new Bildirim();
        bildirim.aliciId = aliciId;
        bildirim.yapanId = yapanId;
        bildirim.konuId = konuId;
        bildirim.aktivite = aktivite;
        bildirim.tarih = simdi();
        bildirimler.add(bildirim);
    }

    public void hareket(String tip, String uyeId) {
        Hareket hareket = new Hareket();
        hareket.tip = tip;
        hareket.uyeId = uyeId;
        hareket.gun = LocalDate.now();
        hareketler.add(hareket);
    }

    public static String cift(String a, String b) {
        return Integer.parseInt(a) < Integer.parseInt(b) ? a + ":" + b : b + ":" + a;
    }

    public boolean arkadas(String a, String b) {
        return arkadasliklar.contains(cift(a, b));
    }

    public boolean engelledi(String engelleyen, String engellenen) {
        return engeller.contains(engelleyen + ">" + engellenen);
    }

    public boolean istedi(String isteyen, String istenen) {
        return istekler.contains(isteyen + ">" + istenen);
    }

    //Bakanın gözünden bir üyeyle arkadaşlık butonu: 12 arkadaş, 14 isteğim bekliyor, 15 onun isteği, 8 ekle.
    public String arkButonu(String bakan, String uye) {
        return arkadas(bakan, uye) ? "12" : istedi(bakan, uye) ? "14" : istedi(uye, bakan) ? "15" : "8";
    }

    //Gönderenin alıcıya mesaj yazıp yazamayacağı; yazamazsa nedeni, yazabilirse null.
    public String mesajEngeli(String gonderen, String alan) {
        Uye alici = uye(alan), yazan = uye(gonderen);
        if (alici == null || yazan == null) {
            return "Üye bulunamadı.";
        }
        if (yazan.mesajYasak) {
            return "Mesaj gönderme yetkiniz kaldırılmıştır.";
        }
        if (engelledi(gonderen, alan)) {
            return "Engellediğiniz üyeye mesaj gönderemezsiniz.";
        }
        if (engelledi(alan, gonderen) || alici.msjIzni == 2) {
            return "Bu üye mesaj kabul etmiyor.";
        }
        if (alici.msjIzni == 1 && !arkadas(gonderen, alan)) {
            return "Bu üye yalnızca arkadaşlarından mesaj kabul ediyor.";
        }
        return null;
    }

    public Uye uyeEkle(String rumuz, String sifre, String email, String cihaz, String regId) {
        Uye uye = new Uye();
        uye.id = yeniId();
        uye.rumuz = rumuz;
        uye.sifre = sifre;
        uye.email = email;
        uye.cihaz = cihaz;
        uye.regId = regId;
        uyeler.add(uye);
        return uye;
    }

    //Üyelik iptali: üye ve bütün verileri silinir.
    public void uyeSil(Uye uye) {
        String id = uye.id;
        uyeler.remove(uye);
        avatarlar.remove(id);
        konular.removeIf(konu -> konu.yazanId.equals(id));
        yorumlar.removeIf(yorum -> yorum.yazanId.equals(id) || konu(yorum.konuId) == null);
        for (Konu konu : konular) {
            konu.begenenler.remove(id);
            konu.takipciler.remove(id);
        }
        for (Yorum yorum : yorumlar) {
            yorum.begenenler.remove(id);
            yorum.tesekkurEdenler.remove(id);
        }
        bildirimler.removeIf(b -> b.aliciId.equals(id) || b.yapanId.equals(id));
        hareketler.removeIf(h -> h.uyeId.equals(id));
        mesajlar.removeIf(m -> m.gonderenId.equals(id) || m.alanId.equals(id));
        jestler.removeIf(j -> j.yapanId.equals(id) || j.yapilanId.equals(id));
        fallar.removeIf(fal -> fal.uyeId.equals(id));
        katilimlar.removeIf(k -> k[0].equals(id));
        for (Set<String> iliskiler : List.of(arkadasliklar, istekler, engeller, kabuller)) {
            iliskiler.removeIf(iliski -> List.of(iliski.split("[:>]")).contains(id));
        }
    }

    public Uye rumuzla(String rumuz) {
        return ilk(uyeler, uye -> uye.rumuz.equalsIgnoreCase(rumuz));
    }

    public Uye epostayla(String email) {
        return ilk(uyeler, uye -> email.equalsIgnoreCase(uye.email));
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
