/*
 * Shows the chat thread between the signed-in member, read from SessionManager, and a member
 * passed in the launching intent. The user can send messages, clear the history, and change friend
 * or block status from the menu. verileriGetir fetches the thread through Retrofit and hands the
 * single response body to listele. listele builds SohbetItemler rows for SohbetAdapter and, from
 * the flags of the last row, sets the menu titles and the arkButonTip and engButonTip codes. Menu
 * taps send those codes through ekleEngelle, which restarts the activity on success. An
 * interstitial ad is reloaded after each close and shown when leaving the screen.
 */
package com.bratatro.apps.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.PostInterfaces.EkleEngelleInterface;
import com.bratatro.apps.android.PostModels.EkleEngelleModel;
import com.bratatro.apps.android.RetroInterfaces.SohbetInterface;
import com.bratatro.apps.android.RetroModels.SohbetModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class Sohbet extends AppCompatActivity {
    SessionManager session;
    ListView lv_sohbet;
    LinearLayout ly_onizleme, ly_uyari, ly_sohbet;
    TextView tv_onz_rumuz, tv_onz_msj, tv_onz_tarih, tv_uyari;
    EditText et_mesaj_yaz;
    ImageButton btn_msj_gonder;
    SohbetAdapter adapter;
    /**
     * Rebuilt on every listele call with one entry per returned message, and the adapter reads
     * from this same array.
     */
    SohbetItemler[] itemList;
    Menu menu;
    MenuItem optionsMenu, arkEkleMenuItem, engelleMenuItem;
    ActionBar actionBar;
    String URL_POST, secilen_uye, secilen_rumuz, gidenmesaj, kullanici, kullaniciEncode, uye_id;
    /**
     * Action codes sent to ekleEngelle. They stay "0" until listele processes a successful load,
     * so a menu tap before that sends "0" with no confirmation dialog. onay keeps the last choice
     * made in the friend-request dialog, so after an accept it stays "1" for later calls.
     */
    String arkButonTip = "0", engButonTip = "0", butonTip = "0", onay = "0", androidKey;
    ProgressDialog progressDialog;
    InterstitialAd mInterstitialAd;
    /**
     * Each Retrofit body is wrapped by Arrays.asList into a one-element list, so index 0 is the
     * only entry ever read.
     */
    List<SohbetModel> sohbetModelList = new ArrayList<>();
    List<EkleEngelleModel> ekleEngelleModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sohbet);

        // A screen view is reported each time the activity is created, including the restart done
        // by ekleEngelle after a successful action.
        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Sohbet");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // The activity must be started with extras holding secilen_uye and uye_rumuz; getExtras
        // returns null when the intent has no extras, and the next line would then throw.
        Bundle secilenUye = getIntent().getExtras();
        secilen_uye = secilenUye.getString("secilen_uye");
        secilen_rumuz = secilenUye.getString("uye_rumuz");

        androidKey = getResources().getString(R.string.androidKey);

        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        uye_id = user.get("uye_id");
        kullanici = user.get("kullanici");
        try {
            // The "" prefix turns a missing session name into the text "null", so the encoder
            // never receives null.
            kullaniciEncode = URLEncoder.encode("" + kullanici, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(secilen_rumuz);

        lv_sohbet = (ListView) findViewById(R.id.lv_sohbet);
        ly_onizleme = (LinearLayout) findViewById(R.id.ly_onizleme);
        // The preview row only appears while a just-sent message is shown locally; the refresh
        // menu item hides it again.
        ly_onizleme.setVisibility(View.GONE);
        tv_onz_msj = (TextView) findViewById(R.id.tv_onz_msj);
        tv_onz_tarih = (TextView) findViewById(R.id.tv_onz_tarih);

        ly_uyari = (LinearLayout) findViewById(R.id.ly_uyari);
        tv_uyari = (TextView) findViewById(R.id.tv_uyari);
        et_mesaj_yaz = (EditText) findViewById(R.id.et_mesaj_yaz);
        btn_msj_gonder = (ImageButton) findViewById(R.id.btn_msj_gonder);

        // The warning banner stays hidden unless listele finds a block or permission flag.
        ly_uyari.setVisibility(View.GONE);

        // The first load uses flag "0", the non-delete request. The response arrives
        // asynchronously, and listele writes to the menu items, so it relies on
        // onCreateOptionsMenu having run by then.
        verileriGetir("0");

        btn_msj_gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the trimmed text, matches("") is true only for an empty string, so
                // whitespace-only input is rejected as well.
                gidenmesaj = et_mesaj_yaz.getText().toString().trim();
                if (gidenmesaj.matches("")) {
                    Toast.makeText(Sohbet.this, "Lütfen bir mesaj giriniz.", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the send so a second tap cannot start another
                    // MesajGonder while this one runs. The input, button and preview date view are
                    // passed to sohbettenGonder along with the text.
                    btn_msj_gonder.setEnabled(false);
                    ly_onizleme.setVisibility(View.VISIBLE);
                    tv_onz_msj.setText(gidenmesaj);
                    tv_onz_tarih.setText("gönderiliyor...");
                    MesajGonder mesajGonder = new MesajGonder(getApplicationContext(), uye_id, secilen_uye, gidenmesaj);
                    mesajGonder.sohbettenGonder(et_mesaj_yaz, btn_msj_gonder, tv_onz_tarih);
                }
            }
        });

        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Set an AdListener to be notified of Interstitial Ad events.
        mInterstitialAd.setAdListener(new AdListener() {
            // An interstitial can be shown only once, so a fresh one is requested after each close
            // to have one ready for the next exit.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        // Load the interstitial ad.
        requestNewInterstitial();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The three menu items are kept in fields so listele can retitle them after each load.
        this.menu = menu;
        MenuInflater menuInflater = new MenuInflater(getApplicationContext());
        menuInflater.inflate(R.menu.sohbet_menu, menu);
        optionsMenu = menu.findItem(R.id.options_menu);
        arkEkleMenuItem = menu.findItem(R.id.ark_ekle_menu_item);
        engelleMenuItem = menu.findItem(R.id.engelle_menu_item);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation behaves like back: it shows a loaded interstitial first and then
            // closes this screen.
            case android.R.id.home:
                gecisYukle();
                finish();
                break;
            case R.id.yenile:
                // The pending-message preview is hidden before reloading, since the refreshed list
                // is drawn from the server response.
                if (ly_onizleme.getVisibility() == View.VISIBLE) {
                    ly_onizleme.setVisibility(View.GONE);
                }
                verileriGetir("0");
                break;
            case R.id.sil: {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("UYARI");
                dialogBuilder.setMessage("Tüm sohbet geçmişi kalıcı olarak silinecektir.\nOnaylıyor musunuz?")
                        .setCancelable(false)
                        .setPositiveButton("SİL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletion reuses the thread request with flag "1". The reply
                                // still goes through listele, where a silindi value of 1 shows the
                                // server message and closes the screen on OK.
                                verileriGetir("1");
                            }
                        })
                        .setNegativeButton("VAZGEÇ", null);
                dialogBuilder.show();
                break;
            }
            case R.id.ark_ekle_menu_item:
                URL_POST = "http://www.app.example/app/ekleEngelle.php?androidKey=YOUR_ANDROID_KEY";
                // The friend code chosen by listele decides the dialog. Code 12 confirms removal,
                // 15 offers accept or reject of an incoming request, and 14 offers to withdraw a
                // sent request. Any other code, meaning 8, or "0" before a load, is sent directly
                // without asking.
                butonTip = arkButonTip;

                if (Integer.parseInt(butonTip) == 12) {
                    AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(this);
                    dialogBuilder2.setTitle("Bilgi");
                    dialogBuilder2.setMessage(secilen_rumuz + " arkadaş listenizden çıkarılacak.\nOnaylıyor musunuz?");
                    dialogBuilder2.setCancelable(false);
                    dialogBuilder2.setPositiveButton("EVET",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ekleEngelle(butonTip, secilen_uye, uye_id, onay);

                                        }
                                    }
                            ).setNegativeButton("VAZGEÇ", null);
                    dialogBuilder2.show();
                } else if (Integer.parseInt(butonTip) == 15) {
                    AlertDialog.Builder dialogBuilder3 = new AlertDialog.Builder(this);
                    dialogBuilder3.setTitle("Bilgi");
                    dialogBuilder3.setMessage(secilen_rumuz + " sizinle arkadaş olmak istiyor.\nİsteği : ");
                    dialogBuilder3.setCancelable(false);
                    dialogBuilder3.setPositiveButton("KABUL ET",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Accept sends onay "1" and reject sends "0", both
                                            // with code 15. The field keeps this value for any
                                            // later action on this screen.
                                            onay = "1";
                                            ekleEngelle(butonTip, secilen_uye, uye_id, onay);

                                        }
                                    }
                            ).setNegativeButton("REDDET",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            //red işlemi
                                            onay = "0";
                                            ekleEngelle(butonTip, secilen_uye, uye_id, onay);
                                        }
                                    }
                            );
                    dialogBuilder3.show();
                } else if (Integer.parseInt(butonTip) == 14) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle("Bilgi");
                    dialogBuilder.setMessage("Gönderdiğiniz arkadaşlık isteğini geri almak istiyor musunuz?");
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton("GERİ AL",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ekleEngelle(butonTip, secilen_uye, uye_id, onay);

                                        }
                                    }
                            ).setNegativeButton("VAZGEÇ", null);
                    dialogBuilder.show();
                } else {
                    ekleEngelle(butonTip, secilen_uye, uye_id, onay);
                }

                break;
            case R.id.engelle_menu_item:
                URL_POST = "http://www.app.example/app/ekleEngelle.php?androidKey=YOUR_ANDROID_KEY";
                // Blocking sends code 13 or 10 as set by listele, with no confirmation, using
                // whatever onay currently holds.
                butonTip = engButonTip;

                ekleEngelle(butonTip, secilen_uye, uye_id, onay);

                break;
        }
        // Every item, handled here or not, still goes to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The ad is shown before finish, and the default back handling then runs on an activity
        // that is already finishing.
        gecisYukle();
        finish();
        super.onBackPressed();
    }

    /**
     * Sends the action code with the other member as tiklananUye and the signed-in member as
     * tiklayanUye, plus onay. A non-zero sonuc counts as success and restarts the screen. A sonuc
     * of "0" shows the server's sonucmesaji and leaves the screen open. An HTTP error, an empty
     * body or a network failure shows a dialog whose OK closes the activity.
     */
    private void ekleEngelle(String tip, String tiklananUye, String tiklayanUye, String onay) {
        EkleEngelleInterface ekleEngelleInterface = RetroClient.getClient().create(EkleEngelleInterface.class);
        Call<EkleEngelleModel> call = ekleEngelleInterface.getEkleEngelleSonuc(tip, tiklananUye, tiklayanUye, onay);
        call.enqueue(new retrofit2.Callback<EkleEngelleModel>() {
            @Override
            public void onResponse(Call<EkleEngelleModel> call, Response<EkleEngelleModel> response) {
                // A reply is used only when its status is 2xx and the body parsed to a non-null
                // object.
                if (response.isSuccessful() && response.body() != null) {
                    ekleEngelleModels = Arrays.asList(response.body());
                    String sonuc = ekleEngelleModels.get(0).getSonuc();
                    String sonucmesaji = ekleEngelleModels.get(0).getSonucmesaji();
                    ekleEngelleModels.get(0).getBtnTip();
                    Log.e("EKLE ENGELLE", "sonucmesaji = " + sonucmesaji);
                    // sonuc must be an integer string, or parseInt throws. Finishing and then
                    // starting the same intent reloads the thread, so listele recomputes the
                    // button codes and titles from the new state.
                    if (Integer.parseInt(sonuc) != 0) {
                        finish();
                        startActivity(getIntent());
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(Sohbet.this);
                        dialog.setTitle("Bilgi");
                        dialog.setMessage(sonucmesaji);
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("TAMAM", null);
                        dialog.show();
                    }
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(Sohbet.this);
                    dialog.setTitle("Bilgi");
                    dialog.setMessage("Bir sorun yaşandı.\nLütfen daha sonra tekrar deneyin..");
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("TAMAM",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            }
                    );
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<EkleEngelleModel> call, Throwable t) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Sohbet.this);
                dialog.setTitle("Bilgi");
                dialog.setMessage("Bağlantı zaman aşımına uğradı.\nİnternet bağlantınızı da kontrol ettikten sonra tekrar deneyiniz.");
                dialog.setCancelable(false);
                dialog.setPositiveButton("TAMAM",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }
                );
                dialog.show();
            }
        });
    }

    /**
     * Each call creates a new dialog that cannot be cancelled, so every path of the request must
     * reach progresKapat or the dialog stays on screen.
     */
    private void progresGoster() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    private void progresKapat() {
        // dismiss can throw once the activity's window is gone, for example after finish. Those
        // exceptions are swallowed, and the reference is cleared in every case so a later call
        // never dismisses a stale dialog.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            // Do nothing.
        } catch (final Exception e) {
            // Do nothing.
        } finally {
            progressDialog = null;
        }
    }

    /**
     * sil is passed through as the last request field: "0" for load and refresh, "1" after the
     * delete confirmation. Retrofit on Android delivers these callbacks on the main thread, so
     * listele can touch views directly.
     */
    private void verileriGetir(String sil) {
        progresGoster();

        SohbetInterface sohbetInterface = RetroClient.getClient().create(SohbetInterface.class);
        Call<SohbetModel> call = sohbetInterface.getSohbet(androidKey, uye_id, secilen_uye, kullaniciEncode, sil);
        call.enqueue(new retrofit2.Callback<SohbetModel>() {
            @Override
            public void onResponse(Call<SohbetModel> call, Response<SohbetModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    sohbetModelList = Arrays.asList(response.body());
                    // The row count comes from getVeriler of the single body, and zero rows still
                    // reach listele.
                    listele(sohbetModelList.get(0).getVeriler().size());
                } else {
                    progresKapat();
                    // Unlike those in ekleEngelle, these error dialogs leave the screen open so
                    // the user can try refresh again.
                    AlertDialog.Builder ad = new AlertDialog.Builder(Sohbet.this);
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<SohbetModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(Sohbet.this);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    private void listele(int size) {
        //retroservis verilerini almak icin
        String sonuc = "0";
        String sonucmesaji = "";
        String gonderen, mesaj, tarih;
        // The defaults matter when size is 0. The loop never runs and sonuc stays "0", so the else
        // branch shows an empty message dialog whose OK finishes the activity.
        String engelli2 = "0", engelli = "0", izin_durumu_alan = "0", arkadas_mi = "0", ark_onayli = "0", ark_bekliyor = "0", ark_bekliyor2 = "0", silindi = "0";

        itemList = new SohbetItemler[size];
        for (int i = 0; i < size; i++) {
            // Every iteration overwrites the status variables, so only the last row's sonuc,
            // sonucmesaji and flags are used below. With three rows, for example, the row at index
            // 2 decides.
            sonuc = sohbetModelList.get(0).getVeriler().get(i).getSonuc();
            sonucmesaji = sohbetModelList.get(0).getVeriler().get(i).getSonucmesaji();
            gonderen = sohbetModelList.get(0).getVeriler().get(i).getGonderen();
            mesaj = sohbetModelList.get(0).getVeriler().get(i).getMesaj();
            tarih = sohbetModelList.get(0).getVeriler().get(i).getTarih();
            engelli2 = sohbetModelList.get(0).getVeriler().get(i).getEngelli2();
            engelli = sohbetModelList.get(0).getVeriler().get(i).getEngelli();
            izin_durumu_alan = sohbetModelList.get(0).getVeriler().get(i).getIzinDurumuAlan();
            arkadas_mi = sohbetModelList.get(0).getVeriler().get(i).getArkadasMi();
            ark_onayli = sohbetModelList.get(0).getVeriler().get(i).getArkOnayli();
            ark_bekliyor = sohbetModelList.get(0).getVeriler().get(i).getArkBekliyor();
            ark_bekliyor2 = sohbetModelList.get(0).getVeriler().get(i).getArkBekliyor2();
            silindi = sohbetModelList.get(0).getVeriler().get(i).getSilindi();

            // The "" prefixes turn any null field into the text "null", so getView never calls
            // equals on a null sender. kullanici is copied into every row so getView can compare
            // sender and viewer.
            itemList[i] = new SohbetItemler("" + gonderen, "" + mesaj, "" + tarih, "" + kullanici);
        }//for

        if (Integer.parseInt(sonuc) == 1) {
            // A deleted history closes the screen once the message is acknowledged, without
            // filling the list.
            if (Integer.parseInt(silindi) == 1) {
                AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(this);
                dialogBuilder2.setTitle("Bilgi");
                dialogBuilder2.setMessage(sonucmesaji);
                dialogBuilder2.setCancelable(false);
                dialogBuilder2.setPositiveButton("TAMAM",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }
                );
                dialogBuilder2.show();
            } else {
                adapter = new SohbetAdapter(this, R.layout.sohbet_lv_ici, itemList);
                lv_sohbet.setAdapter(adapter);
                //ark eklemek
                if (Integer.parseInt(ark_onayli) > 0) {
                    arkButonTip = "12";
                    arkEkleMenuItem.setTitle("arkadaşsınız");
                } else if (Integer.parseInt(ark_bekliyor) > 0) {
                    arkButonTip = "14";
                    arkEkleMenuItem.setTitle("bekliyor");
                } else if (Integer.parseInt(ark_bekliyor2) > 0) {
                    arkButonTip = "15";
                    arkEkleMenuItem.setTitle("bekliyor");
                } else {
                    arkButonTip = "8";
                    arkEkleMenuItem.setTitle("arkadaş ekle");
                }
                //ekheng
                if (Integer.parseInt(engelli2) > 0) {
                /*Bu üyeyi engellemişsiniz*/
                    ly_uyari.setVisibility(View.VISIBLE);
                    tv_uyari.setText("Bu üyeyi engellediğiniz için size cevap veremeyecektir.\nSağ üstteki ikona tıklayarak açılan menüden engeli kaldırabilirsiniz.");
                    et_mesaj_yaz.setEnabled(false);
                    btn_msj_gonder.setEnabled(false);
                    engButonTip = "13";
                    engelleMenuItem.setTitle("engeli kaldır");
                } else {
                    engButonTip = "10";
                    engelleMenuItem.setTitle("engelle");
                }
                /*Bu üye sadece arkadaşlarından mesaj almak istiyor*/
                if (Integer.parseInt(izin_durumu_alan) == 1 && Integer.parseInt(arkadas_mi) < 1) {
                    ly_uyari.setVisibility(View.VISIBLE);
                    tv_uyari.setText("Bu üye sadece arkadaşlarından mesaj almak istiyor.\nSağ üstteki ikona tıklayarak açılan menüden kendisine arkadaşlık talebi gönderebilir ya da talebinizin durumunu görebilirsiniz.");
                    et_mesaj_yaz.setEnabled(false);
                    btn_msj_gonder.setEnabled(false);
                }
            /*Bu üye mesaj almak istemiyor*/
                if (Integer.parseInt(izin_durumu_alan) == 2 || Integer.parseInt(engelli) > 0) {
                    ly_uyari.setVisibility(View.VISIBLE);
                    tv_uyari.setText("Bu üye mesaj almak istemiyor.");
                    et_mesaj_yaz.setEnabled(false);
                    btn_msj_gonder.setEnabled(false);
                }
            }

        } else {
            AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(this);
            dialogBuilder2.setTitle("Bilgi");
            dialogBuilder2.setMessage(sonucmesaji);
            dialogBuilder2.setCancelable(false);
            dialogBuilder2.setPositiveButton("TAMAM",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    }
            );
            dialogBuilder2.show();
        }
    }

    /**
     * Holder for one row. kukiRumuz carries the signed-in name that getView compares with rumuz to
     * pick the side of the bubble.
     */
    public class SohbetItemler {
        public String rumuz, yazilmisMsj, tarih, kukiRumuz;

        public SohbetItemler(String rumuz, String yazilmisMsj, String tarih, String kukiRumuz) {
            this.rumuz = rumuz;
            this.yazilmisMsj = yazilmisMsj;
            this.tarih = tarih;
            this.kukiRumuz = kukiRumuz;
        }
    }

    public class SohbetAdapter extends ArrayAdapter<SohbetItemler> {
        Context mContext;
        int layoutResourceId;
        /**
         * Holds the same array passed to the superclass, read by position in getView.
         */
        SohbetItemler data[] = null;

        public SohbetAdapter(Context mContext, int layoutResourceId, SohbetItemler[] data) {
            super(mContext, layoutResourceId, data);

            this.layoutResourceId = layoutResourceId;
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) { //parent adapterviewi temsil ettigi icin liste olusturma ve konumlandirmada faydasi var

            // convertView is not used, so every call inflates a new row from layoutResourceId.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View listItem = inflater.inflate(layoutResourceId, parent, false);
            LinearLayout ly = (LinearLayout) listItem.findViewById(R.id.ly_sohbet_kapsa);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tv = (TextView) listItem.findViewById(R.id.tv_yazilmis_msj);

            SohbetItemler folder = data[position];
            String msjVeTarih = folder.yazilmisMsj + "\n" + folder.tarih;
            String kukiRumuz = folder.kukiRumuz;
            String gonderenRumuz = folder.rumuz;
            SpannableStringBuilder sb = new SpannableStringBuilder(msjVeTarih);

            // the date is shown smaller and in grey below the message
            Pattern p = Pattern.compile(Pattern.quote(folder.tarih) + "\\z", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(msjVeTarih);
            while (m.find()) {
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.gri_99)), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.5F), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // A row whose sender equals the signed-in name is aligned right with a 20-pixel left
            // margin and the yuvarlak_kose_2 background. Other rows go left with a 20-pixel right
            // margin and the white background, and text colour is the same on both sides.
            if (gonderenRumuz.equals(kukiRumuz)) {
                params.gravity = Gravity.RIGHT;
                params.leftMargin = 20;
                tv.setBackgroundResource(R.drawable.yuvarlak_kose_2);
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.acik_siyah));
                ly.setLayoutParams(params);
            } else {
                params.gravity = Gravity.LEFT;
                params.rightMargin = 20;
                tv.setBackgroundResource(R.drawable.yuvarlak_kose_beyaz);
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.acik_siyah));
                ly.setLayoutParams(params);
            }

            tv.setText(sb);

            // Runs after setText so that links are detected in the final styled text.
            Linkify.addLinks(tv, Linkify.ALL); // add links to text view

            return listItem;
        }//public View getView


    }//public class SohbetAdapter

//-----REKLAMLAR-----------------------------------------

    private void gecisYukle() {
        // The ad is shown only when one has finished loading; otherwise leaving goes on without an
        // ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void requestNewInterstitial() {
        // Registers a fixed list of device hashes as test devices so those devices receive test
        // ads. A request is built on each onCreate and after every ad close.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B95308ABC286974A652B1A8FD9E0041E")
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
}//public class Sohbet
