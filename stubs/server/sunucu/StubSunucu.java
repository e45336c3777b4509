/*
 * Stand-in for the app's backend, which is not to be had: a small HTTP server on loopback that
 * keeps everything in memory and answers the app's *.php paths with the JSON shapes of its models.
 * Tests start it in-process (baslat()); the README's start command starts it with the app.
 */
package sunucu;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubSunucu {
    //RetroClient'in adresini okuduğu sistem özelliği.
    public static final String ADRES_OZELLIGI = "retroclient.baseUrl";

    //Bir yolun işi: istekteki alanlardan cevabı (JSON'a çevrilecek nesne) üretir.
    interface Islem {
        Object isle(Map<String, String> alanlar);
    }

    private static StubSunucu calisan;

    public final Veri veri = new Veri();
    final Map<String, Islem> yollar = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer http;

    private StubSunucu(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/app/", this::cevapla);
        new Hesaplar(veri).kaydet(this);
        Fallar fallar = new Fallar(veri);
        fallar.kaydet(this);
        new Forum(veri, fallar).kaydet(this);
        new Sosyal(veri).kaydet(this);
        http.start();
        new Profil(veri, adres()).kaydet(this);
        new Ekstra(veri).kaydet(this);
    }

    //Sunucuyu bir kez, boş bir portta başlatır ve uygulamayı ona yönlendirir.
    public static synchronized StubSunucu baslat() throws IOException {
        if (calisan == null) {
            calisan = new StubSunucu(0);
            System.setProperty(ADRES_OZELLIGI, calisan.adres());
        }
        return calisan;
    }

    public String adres() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    void yol(String ad, Islem islem) {
        yollar.put(ad, islem);
    }

    private void cevapla(HttpExchange istek) throws IOException {
        String yol = istek.getRequestURI().getPath().substring("/app/".length());
        Islem islem = yollar.get(yol);
        byte[] govde;
        int kod = 200;
        if (islem == null) {
            kod = 404;
            govde = ("bilinmeyen yol: " + yol).getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> alanlar = ayristir(istek.getRequestURI().getRawQuery());
            alanlar.putAll(ayristir(new String(istek.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object cevap;
            synchronized (veri) {
                for (String kimlik : new String[]{"uye_id", "uyeId", "uyeid", "bakan"}) {
                    Veri.Uye uye = veri.uye(alanlar.getOrDefault(kimlik, ""));
                    if (uye != null) {
                        uye.sonGorulme = System.currentTimeMillis();
                    }
                }
                cevap = islem.isle(alanlar);
            }
            //Resimler (byte[]) ve sayfalar (String) olduğu gibi, diğer cevaplar JSON olarak gider.
            boolean resim = cevap instanceof byte[], sayfa = cevap instanceof String;
            govde = resim ? (byte[]) cevap : sayfa ? ((String) cevap).getBytes(StandardCharsets.UTF_8) : gson.toJson(cevap).getBytes(StandardCharsets.UTF_8);
            istek.getResponseHeaders().set("Content-Type", resim ? "image/jpeg" : sayfa ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        }
        istek.sendResponseHeaders(kod, govde.length);
        try (OutputStream cikis = istek.getResponseBody()) {
            cikis.write(govde);
        }
    }

    private static Map<String, String> ayristir(String metin) {
        Map<String, String> alanlar = new HashMap<>();
        if (metin == null || metin.isEmpty()) {
            return alanlar;
        }
        for (String cift : metin.split("&")) {
            int esit = cift.indexOf('=');
            String ad = esit < 0 ? cift : cift.substring(0, esit);
            String deger = esit < 0 ? "" : cift.substring(esit + 1);
            alanlar.put(URLDecoder.decode(ad, StandardCharsets.UTF_8), URLDecoder.decode(deger, StandardCharsets.UTF_8));
        }
        return alanlar;
    }

    //Elle çalıştırma: java sunucu.StubSunucu [port]
    public static void main(String[] args) throws IOException {
        StubSunucu sunucu = new StubSunucu(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Sunucu: " + sunucu.adres());
    }
}
