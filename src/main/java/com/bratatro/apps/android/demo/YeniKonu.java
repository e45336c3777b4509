/*
 * Screen that composes and sends a new forum post: the user picks a category in a spinner, types a
 * title and text, can append emoticon codes, and sends everything through the Retrofit
 * `YeniKonuInterface` call in `konuGonder`. The fields `secilen_kat`, `tip` and `puanKullan` hold
 * the shared state. Listeners and server replies update these fields, and each call to
 * `konuGonder` reads them. When a connection exists, `onCreate` sends one request at once with
 * `tip` "0" and empty text, and only then wires the send button. The `sonuc` and `banli` codes in
 * each reply decide whether the screen shows a toast, reveals the points checkbox, logs the user
 * out or closes. A banner ad loads at start, and a preloaded interstitial is shown when the screen
 * closes after an unrecognised success code.
 */
package com.bratatro.apps.android.demo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostInterfaces.YeniKonuInterface;
import com.bratatro.apps.android.PostModels.YeniKonuModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that is also the click listener for the send button; `onClick` filters by view id, so
 * other views must not be routed here unless their ids are added to the switch.
 */
public class YeniKonu extends AppCompatActivity implements View.OnClickListener {
    ActionBar actionBar;
    EditText et_baslik, et_paylasim;
    CheckBox cb_puan;
    ImageView iv_smile, iv_uzgun, iv_gozdenyas, iv_gulucuk, iv_gulucuk2, iv_kizgin, iv_kizgin2, iv_dilcikar, iv_gozkirp;
    ImageView iv_seytan, iv_sasirma, iv_aglama, iv_siritma, iv_alkis, iv_love, iv_uyku, iv_love2, iv_utangac;
    Button btn_konu_gonder;
    /**
     * Replaced by each `progresGoster` call and set back to null by `progresKapat`, so it refers
     * to at most the latest dialog.
     */
    ProgressDialog progressDialog;
    InterstitialAd mInterstitialAd;

    SessionManager session;
    /**
     * Member id read from the session map in `onCreate` and passed unchanged as `uyeId` to every
     * request.
     */
    String uye_id;

    Spinner sp_kat_sec;


    /**
     * Holds the spinner position as text, so the position itself is the category id sent to the
     * server; for example picking "Sağlık" at index 2 sends "2".
     */
    String secilen_kat = "0"; // 0 ==> kategori seçilmediğini gösterir.
    String baslik = "";
    String metin = "";
    /**
     * "0" for the request made from `onCreate`; `onClick` sets it to "1" before a user-triggered
     * send and it stays "1" afterwards.
     */
    String tip = "0";
    /**
     * "0" or "1"; changed by the checkbox handler and by the OK button of the `sonuc` 3 dialog,
     * then sent as the last request argument.
     */
    String puanKullan = "0";
    /**
     * Spinner labels, where index 0 is the "choose" placeholder that `onClick` rejects; because
     * the index is the id sent to the server, inserting or reordering entries changes which
     * category a post lands in.
     */
    String kategoriAdi[] = {"Kategori seçin",
            "İlişkiler",
            "Sağlık",
            "Bir Derdim Var",
            "Evlilik",
            "Hukuki Meseleler",
            "Duyurular",
            "Eğitim",
            "Bebek Bakım-Gebelik",
            "İtiraf Bölümü",
            "Güncel Konular",
            "Aile",
            "Maddi Meseleler",
            "Tanış-Kaynaş-Sohbet Et",
            "Satılık/Kiralık",
            "İnanç",
            "Ev Ekonomisi",
            "Cinsellik",
            "Yeni Üyeler",
            "Güzellik/Makyaj",
            "Diğer",
            "Anlamlı Sözler",
            "Sinir Olduklarınız",
            "Ruh Haliniz",
            "Şimdiki Aklım Olsa",
            "Mutfak",
            "Ünlüler-Magazin",
            "Fal Diyarı",
            "Dilek ve Temenniler",
            "Zayıflama-Diyet",
            "Tavsiye ve Öneriler",
            "Rüyalarınız",
            "Burçlar ve Astroloji",
            "Anket",
            "İş Hayatı"};
    /**
     * Parallel to `kategoriAdi`: both hold 35 entries, and `getCustomView` reads both with the
     * same position, so they must keep the same length and order.
     */
    String kategoriAciklama[] = {"Paylaşımınıza uygun bir kategori seçiniz.", "Sevgiliniz, arkadaşlarınız ve hayatınıza giren herkesle ilgili soru sorabileceğiniz ya da tavsiye alabileceğiniz bölüm.", "Hastalıklar, doktor tavsiyeleri, alternatif tıp gibi konular için.", "Sıkıntılarına, korkularına veya dertlerine çözüm arayanların buluşma noktası.", "Bekar ya da evli herkesin tecrübe ve sorunlarını paylaştığı alan.", "Boşanma, miras, vergi borcu vb. her türlü hukuki konuda tavsiye alabileceğiniz bölüm.", "Evcil hayvan sahiplendirme, ikinci el eşya hibe etme, kan aranıyor vb. her tür duyurunuz için.", "Öğrenci, öğretmen ya da velilerin bilgi alışverişi yapabileceği, sınavlar, kişisel gelişim gibi konuları tartışabileceği bölüm.", "Bebeklerle ilgili pratik bilgiler, çocuk hastalıkları, aşılar, emzirme, doğum öncesi ve sonrası yaşananlar, çocuklara isim tavsiyeleri vb.", "Kimseye söyleyemedikleriniz...", "Ülke gündemi ile ilgili her şey...", "Anne, baba, çocuk, yakın-uzak akraba ilişkileri vb.", "Yatırım, borç, alacak, krediler ile ilgili bilgi paylaşımı ve tavsiyeler...", "Yeni arkadaşlar edinebileceğiniz sosyalleşme sayfası...", "Her türlü satılık, kiralık ilanlarınız için.", "Dini, mistik konular ile inandığınız diğer ritüeller...", "Harcamaları nasıl düşürürüz? Ailemize maddi olarak nasıl katkıda bulunabiliriz? gibi sorulara cevap bulabileceğiniz bölüm.", "Cinsellikle ilgili merak edip her yerde soramadıklarınız...", "Yeni üyelerimizin 'merhaba' demek için kullanabileceği bölüm.", "Bakım, kozmetik, vücut sağlığı ve makyajın püf noktaları gibi konularda merak ettikleriniz.", "Bu kategoriler dışındaki diğer konular için...", "Hoşunuza giden her türlü sözü paylaşıp hakkında fikir alışverişi yapabileceğiniz bölüm.", "Hayatın içinde sizi gıcık eden kişi, olay ve aklınıza gelen her türlü şeyi paylaşıp rahatlayabileceğiniz bölüm..", "An itibariyle kendinizi nasıl hissettiğinizi, mutluysanız mutluluğunuzu, üzgünseniz üzüntünüzü paylaşabileceğiniz bölüm.", "Geçmişe dönüp baktığınızda asla yapmazdım ya da kesin yapardım dedikleriniz...", "Yemek Tariflerini, Pratik Mutfak Bilgilerini Paylaşabileceğiniz Bölüm", "Ünlüler hakkında bilgiler, fikirler ve dedikoduların paylaşıldığı bölüm", "forum.example hakkında olumlu, olumsuz görüşlerinizi, şu da olsa güzel olur şeklindeki önerilerinizi paylaşabileceğiniz bölüm.", "Günaydın, İyi Geceler, Bayram ya da Özel Gün Kutlamaları gibi herkesle paylaşmak istediğiniz mesajlarınızı buradan iletebilirsiniz.", "Kilo vermek ya da sağlıklı beslenme ile ilgili konular, diyet ürünler, tavsiyeler, tecrübeler...", "Diğer üyelerimizle paylaşmak istediğiniz, tecrübeniz ile sabit, her konudaki öneri ve tavsiyelerinizi paylaşabileceğiniz ya da tavsiye almak istediğiniz soruları sorabileceğiniz bölüm.", "Rüyalarınızı yazabileceğiniz, yazılan rüyalara yorum yapabileceğiniz bölüm", "Burçlar, yükselen burçlar, ay burçları, kısacası astroloji konusunda her şey", "En sevdiğiniz ...? Sevmediğiniz ...? Sizce neden ...? gibi diğer üyelerin fikirlerini merak ettiğiniz her türlü konu için...", "İş hayatında karşılaştığınız sorunlar, edindiğiniz tecrübeler, iş ilişkileri vb. konular için..."};


    /**
     * Rebuilt as a one-element list from each successful response body; only element 0 is read.
     */
    List<YeniKonuModel> yeniKonuModels = new ArrayList<YeniKonuModel>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yeni_konu);

        // Sends a single screen-view hit under the name "YeniKonu" to the app's analytics tracker.
        Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("YeniKonu");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Loads the banner before the rest of the views are set up; `reklamlarYukle` itself skips
        // loading when there is no connection.
        reklamlarYukle();

        session = new SessionManager(getApplicationContext());

        // Read once here; a later change in the session is not seen by this screen.
        uye_id = session.getUserDetails().get("uye_id");


        actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Yeni Paylaşım");

        cb_puan = (CheckBox) findViewById(R.id.cb_puan);
        // Hidden until a reply with `sonuc` 3 is confirmed, which makes it visible and checked.
        cb_puan.setVisibility(View.GONE);


        et_baslik = (EditText) findViewById(R.id.et_baslik);
        et_paylasim = (EditText) findViewById(R.id.et_paylasim);

        btn_konu_gonder = (Button) findViewById(R.id.btn_konu_gonder);

        sp_kat_sec = (Spinner) findViewById(R.id.sp_kat_sec);
        // The adapter renders the same two-line row for both the closed spinner and its drop-down
        // list.
        sp_kat_sec.setAdapter(new SpinnerAdapter(this, R.layout.spinner_kategori, kategoriAdi));

        // ikonlar
        iv_smile = (ImageView) findViewById(R.id.iv_smile); //:)
        iv_uzgun = (ImageView) findViewById(R.id.iv_uzgun); //:(
        iv_gozdenyas = (ImageView) findViewById(R.id.iv_gozdenyas); //:-D
        iv_gulucuk = (ImageView) findViewById(R.id.iv_gulucuk);//:D
        iv_gulucuk2 = (ImageView) findViewById(R.id.iv_gulucuk2);//:*D
        iv_kizgin = (ImageView) findViewById(R.id.iv_kizgin); //:x
        iv_kizgin2 = (ImageView) findViewById(R.id.iv_kizgin2); //:-x
        iv_dilcikar = (ImageView) findViewById(R.id.iv_dilcikar); //:P
        iv_gozkirp = (ImageView) findViewById(R.id.iv_gozkirp); //;)
        iv_seytan = (ImageView) findViewById(R.id.iv_seytan);
        iv_sasirma = (ImageView) findViewById(R.id.iv_sasirma);
        iv_aglama = (ImageView) findViewById(R.id.iv_aglama);
        iv_siritma = (ImageView) findViewById(R.id.iv_siritma);
        iv_alkis = (ImageView) findViewById(R.id.iv_alkis);
        iv_love = (ImageView) findViewById(R.id.iv_love);
        iv_uyku = (ImageView) findViewById(R.id.iv_uyku);
        iv_love2 = (ImageView) findViewById(R.id.iv_love2);
        iv_utangac = (ImageView) findViewById(R.id.iv_utangac);

        // Each emoticon image appends its code padded by spaces to the post text; for example
        // tapping the first icon on "Merhaba" gives "Merhaba :) ", and the trailing space is
        // removed by `trim()` on send.
        iv_smile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":)";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_uzgun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":(";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_gozdenyas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":-D";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_gulucuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":D";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_gulucuk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":*D";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_kizgin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":x";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_kizgin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":-x";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_dilcikar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":P";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_gozkirp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ";)";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_seytan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "x)";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_sasirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":o";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_aglama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":S";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_siritma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "::)";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_alkis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":q";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":k";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_uyku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":z";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_love2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":ö";
                et_paylasim.append(" " + data + " ");
            }
        });
        iv_utangac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ":f";
                et_paylasim.append(" " + data + " ");
            }
        });


        // Stores the new position in `secilen_kat`; `onNothingSelected` leaves the previous value,
        // which starts as "0".
        sp_kat_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                int kategoriId = pos;
                secilen_kat = String.valueOf(kategoriId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The connection is checked once here; without it the user sees a dialog whose button
        // closes the screen, and the send button gets no listener.
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn) {
            // The first request goes out before any input, with `tip` "0", category "0", empty
            // title and text, `yer` "1" and the current `puanKullan`; its reply runs through the
            // same handlers as a real send, so for example `sonuc` 0 closes the screen and 3
            // reveals the checkbox.
            konuGonder(tip, secilen_kat, baslik, metin, uye_id, "1", puanKullan);
            // The send button is wired only on this connected path, after the first request has
            // been queued.
            btn_konu_gonder.setOnClickListener(this);

        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("İnternete bağlı değilsiniz!");
            dialog.setMessage("Fal baktırabilmek için internet bağlantınızın açık olması gereklidir.\nLütfen wifi ya da mobil verinizi açınız.");
            dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.show();
        }

        // geçiş reklamı
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Reloads the interstitial after each close, so a later `gecisYukle` call can find an ad
        // ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // The first interstitial load starts here; `mInterstitialAd` is assigned above, before any
        // response callback can call `gecisYukle`.
        requestNewInterstitial();

    }

    /**
     * Click handler for the points checkbox, which acts only when the view id is `cb_puan`.
     * Checking sets `puanKullan` to "1" and re-enables the send button. Unchecking sets it to "0",
     * disables the button and shows a toast, so the user cannot send again until the box is
     * checked.
     */
    public void puanKullanilsin(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            case R.id.cb_puan:
                if (checked) {
                    puanKullan = "1";
                    if (!btn_konu_gonder.isEnabled()) {
                        btn_konu_gonder.setEnabled(true);
                    }
                } else {
                    puanKullan = "0";
                    btn_konu_gonder.setEnabled(false);
                    Toast.makeText(getApplicationContext(), "Puan kullan kutusunu işaretlemeniz gereklidir.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The action-bar up arrow (`android.R.id.home`) closes the screen; every other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean durum;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                durum = true;
                break;
            default:
                durum = super.onOptionsItemSelected(item);
                break;
        }
        return durum;
    }


    /**
     * Validates the input and then sends. The text must be at least 15 characters after trimming,
     * and a category other than the placeholder must be chosen. The title is not checked, so an
     * empty title is sent as it is.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_konu_gonder:
                baslik = et_baslik.getText().toString().trim();
                metin = et_paylasim.getText().toString().trim();
                // Length is counted after `trim()`, so "   merhaba   " counts as 7 and is
                // rejected.
                if (metin.length() < 15) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("UYARI");
                    dialog.setMessage("Paylaşımınız boş ya da 15 karakterden az olamaz.");
                    dialog.setPositiveButton("TAMAM", null);
                    dialog.show();
                } else if (Integer.parseInt(secilen_kat) == 0) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("UYARI");
                    dialog.setMessage("Lütfen paylaşımınızda anlattığınız konuya uygun bir kategori seçin.\nEğer uygun bir kategori bulamadıysanız DİĞER seçeneğini kullanabilirsiniz.");
                    dialog.setPositiveButton("TAMAM", null);
                    dialog.show();
                } else {
                    // `tip` is set to "1" before the call and keeps that value for any later send
                    // from this screen.
                    tip = "1";
                    konuGonder(tip, secilen_kat, baslik, metin, uye_id, "1", puanKullan);
                }
                break;
        }
    }


    /**
     * Shows a blocking progress dialog and then queues the request asynchronously. Both callbacks
     * close that dialog before they show anything else. `yer` is passed through unchanged, and
     * both callers pass "1".
     */
    private void konuGonder(String tip,
                            String kategoriId,
                            String baslik,
                            String metin,
                            String uyeId,
                            String yer,
                            String puanKullan) {
        progresGoster("lütfen bekleyin");
        YeniKonuInterface retroInterface = RetroClient.getClient().create(YeniKonuInterface.class);

        Call<YeniKonuModel> call = retroInterface.getYeniKonuSonuc(tip, kategoriId, baslik, metin, uyeId,
                yer, puanKullan);
        // `enqueue` returns at once; the outcome arrives in `onResponse` for any HTTP reply or in
        // `onFailure` for transport errors.
        call.enqueue(new Callback<YeniKonuModel>() {
            @Override
            public void onResponse(Call<YeniKonuModel> call, Response<YeniKonuModel> response) {
                // An error status or an empty body falls to the else branch, which closes the
                // screen after a generic message.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    // `Arrays.asList` wraps the single body, so `get(0)` below is that body.
                    yeniKonuModels = Arrays.asList(response.body());
                    String sonuc = yeniKonuModels.get(0).getSonuc();
                    String sonucmesaji = yeniKonuModels.get(0).getSonucmesaji();
                    String banli = yeniKonuModels.get(0).getBanli();
                    yeniKonuModels.get(0).getFdPuani();
                    // `banli` is checked before `sonuc`: a value of 1 shows the server message,
                    // and its OK button logs the user out whatever `sonuc` says. `parseInt` throws
                    // if either field is not a decimal integer.
                    if (Integer.parseInt(banli) == 1) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(YeniKonu.this);
                        alert.setTitle("Bilgi");
                        alert.setMessage(sonucmesaji);
                        alert.setCancelable(false);
                        alert.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                session.logoutUser();
                            }
                        });
                        alert.show();
                    } else {
                        // Result codes: 0 shows a warning and closes on OK; 1 shows a toast and
                        // keeps the screen open for another try; 3 offers points use; any other
                        // value shows info, then the interstitial, then closes.
                        if (Integer.parseInt(sonuc) == 0) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(YeniKonu.this);
                            alert.setTitle("Uyarı");
                            alert.setMessage(sonucmesaji);
                            alert.setCancelable(false);
                            alert.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                            alert.show();
                        } else if (Integer.parseInt(sonuc) == 1) {
                            Toast.makeText(YeniKonu.this, sonucmesaji, Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(sonuc) == 3) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(YeniKonu.this);
                            alert.setTitle("BİLGİ");
                            alert.setMessage(sonucmesaji);
                            alert.setCancelable(false);
                            alert.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Confirming makes the checkbox visible and checked and sets
                                    // `puanKullan` directly, because `setChecked` here does not
                                    // run the XML click handler. The next press of the send button
                                    // then sends "1".
                                    cb_puan.setVisibility(View.VISIBLE);
                                    cb_puan.setChecked(true);
                                    YeniKonu.this.puanKullan = "1";
                                }
                            });
                            alert.show();
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(YeniKonu.this);
                            alert.setTitle("Bilgi");
                            alert.setMessage(sonucmesaji);
                            alert.setCancelable(false);
                            alert.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // `gecisYukle` shows the interstitial only if it has finished
                                    // loading, and the screen closes right after in either case.
                                    gecisYukle();
                                    finish();
                                }
                            });
                            alert.show();
                        }
                    }

                } else {
                    // The dialog is not cancelable, so its OK button is the only way out of this
                    // branch, and it closes the screen.
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(YeniKonu.this);
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bazı bilgileriniz alınırken bir hata oluştu.\nLütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<YeniKonuModel> call, Throwable t) {
                // Transport failures such as a timeout or no network end here; the progress dialog
                // is closed, and the non-cancelable message closes the screen on OK.
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(YeniKonu.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                ad.show();
            }
        });
    }


    /**
     * Inner, not static, because `getCustomView` uses the activity's layout inflater and its two
     * category arrays; the `objects` array passed in only sets the item count.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {

        public SpinnerAdapter(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * Inflates a new `spinner_kategori` row on each call without reusing `convertView`. The
         * row shows the name and description at `position`; for example position 0 gives "Kategori
         * seçin" and its hint text.
         */
        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            View mySpinner = getLayoutInflater().inflate(R.layout.spinner_kategori, parent, false);
            TextView isim = (TextView) mySpinner.findViewById(R.id.tv_kategori_adi);
            isim.setText(kategoriAdi[position]);


            TextView cinsSehir = (TextView) mySpinner.findViewById(R.id.tv_kategori_aciklama);
            cinsSehir.setText(kategoriAciklama[position]);
            return mySpinner;
        }
    }

    /**
     * Loads the banner into `R.id.adView` only when a connection is reported; otherwise the view
     * gets no request.
     */
    private void reklamlarYukle() {
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if (conn) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // Each `addTestDevice` id registers a device to receive test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B8066A09CB346906D18DC9F3EF923C44")
                    .addTestDevice("85F7DC9687BD1C3340FECA10FAC4A4DD")
                    .addTestDevice("BD446F9849FD8591D5C69E2A541FC493")
                    .addTestDevice("5E8C701F17E4E7E6E7D309F4A4844F68")
                    .addTestDevice("AD95E53FF99CD47A60951817918E88F3")
                    .addTestDevice("8F3D29FFAFA858408E005BF3A26AD551")
                    .addTestDevice("49C11838C6E17DAB96D82FBAC8DAFD60")
                    .addTestDevice("8135D632EFDED505DCA0F9106206A450")
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Does nothing when no ad has finished loading, so callers can close the screen right after
     * without waiting.
     */
    private void gecisYukle() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Builds a request with its own list of test device ids and starts loading asynchronously;
     * `isLoaded` turns true only after the load completes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B95308ABC286974A652B1A8FD9E0041E")
                .addTestDevice("B8066A09CB346906D18DC9F3EF923C44")
                .addTestDevice("85F7DC9687BD1C3340FECA10FAC4A4DD")
                .addTestDevice("BD446F9849FD8591D5C69E2A541FC493")
                .addTestDevice("5E8C701F17E4E7E6E7D309F4A4844F68")
                .addTestDevice("AD95E53FF99CD47A60951817918E88F3")
                .addTestDevice("8F3D29FFAFA858408E005BF3A26AD551")
                .addTestDevice("49C11838C6E17DAB96D82FBAC8DAFD60")
                .addTestDevice("8135D632EFDED505DCA0F9106206A450")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Not cancelable, so the user cannot dismiss it while a request is in flight; it stays until a
     * callback calls `progresKapat`.
     */
    private void progresGoster(String msg) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Dismisses only when a dialog exists and is showing, and swallows any exception the dismiss
     * throws.
     */
    private void progresKapat() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            // Do nothing.
        } catch (final Exception e) {
            // Do nothing.
        } finally {
            // Cleared in `finally` even if dismiss threw, so a second call finds null and does
            // nothing.
            progressDialog = null;
        }

    }

}
