/*
 * Shows one post, selected by the baslikId extra of the launching intent, with its comments split
 * into pages, and lets the signed-in member act on the post's author or on any comment's author.
 * onCreate reads the member from SessionManager and starts baslikGetir, whose callback runs
 * baslikYaz. baslikYaz fills the header views, writes server flags into hidden text views and sets
 * the button tags that the click handlers later read back. Comments load only when the comment
 * panel is opened: yorumGetir calls yorumYaz, which builds a YorumlarAdapter, and the adapter
 * reports row taps to yorumlarButonClick. Actions go out through the Retrofit calls in
 * ekleEngelle, oylama, sikayetEt and yorumGonder, or through MesajGonder, and shared fields such
 * as tiklananUye, butonTip and onay carry the chosen target from a tap through its confirmation
 * dialog to the request.
 */
package com.bratatro.apps.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.PostInterfaces.EkleEngelleInterface;
import com.bratatro.apps.android.PostInterfaces.OylamaInterface;
import com.bratatro.apps.android.PostInterfaces.SikayetInterface;
import com.bratatro.apps.android.PostInterfaces.YorumGonderInterface;
import com.bratatro.apps.android.PostModels.EkleEngelleModel;
import com.bratatro.apps.android.PostModels.SonucSonucMesajiModel;
import com.bratatro.apps.android.RetroInterfaces.BaslikInterface;
import com.bratatro.apps.android.RetroInterfaces.YorumlarInterface;
import com.bratatro.apps.android.RetroModels.BaslikModel;
import com.bratatro.apps.android.RetroModels.YorumlarModel;
import com.bratatro.apps.android.demo.ProfilDetay;
import com.bratatro.apps.android.demo.ProfilDetayBaskasi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaylasimOku extends AppCompatActivity implements View.OnClickListener,YorumlarAdapter.YorumlarAdapterCallBack {

	/**
	 * Built from the application context in onCreate; its getUserDetails map supplies kullanici
	 * and uye_id, and every request identifies the current member through uye_id.
	 */
	SessionManager session;
    /**
     * Member ids are kept as strings. uye_id is the signed-in member. tiklananUyeKonudan is filled
     * by baslikYaz with the post author's id, and tiklananUyeYorumdan is filled by the comment-row
     * handlers. Each tap copies one of them into tiklananUye, so a dialog that fires later reads
     * whatever the most recent tap stored there. alan_izni starts as "0" until baslikYaz replaces
     * it with the server value, and the header message handler parses it as an int.
     */
    String kullanici, uye_id, baslikId, tiklananUye, tiklayanUye, tiklananUyeYorumdan, tiklananUyeKonudan, androidKey,gonderen_izni="0",alan_izni="0";
    /**
     * Connectivity as measured once in onCreate by InternetControl.checkNow; when it is false the
     * post is never requested and only a toast is shown.
     */
    Boolean internet;
    ActionBar actionBar;
    ListView lv_yorumlar;
    /**
     * tv_engelli, tv_engelli2, tv_izin_durumu_alan and the tv_ark_* views double as string
     * storage. baslikYaz writes server flags into them, and the tv_btn_mesaj handler reads them
     * back through getText and Integer.parseInt, so they must hold numeric text by the time that
     * button is tapped.
     */
    TextView tv_yorum_gor,tv_rumuz,tv_paylasim_baslik,tv_paylasim_yaz,tv_kat_tarih,tv_bgn_sayi,tv_btn_ark_ekle,tv_btn_mesaj,tv_btn_engelle,tv_btn_begen,tv_btn_takip,tv_btn_sikayet,tv_fbsayfa_bgn,tv_engelli2,tv_engelli,tv_izin_durumu_alan,tv_ark_onayli,tv_ark_bekliyor,tv_ark_bekliyor2;
    LinearLayout ly_lv_kapsa,ly_sp_kapsa;
    InterstitialAd mInterstitialAd;
    ProgressDialog progressDialog;
    ImageView iv_paylasim_foto,profilFoto;
    ImageButton iv_yorum_yenile;
    Spinner spinner_sayfalama;
    /**
     * The 1-based comment page currently requested. The page spinner sets it to position + 1, and
     * yorumYaz rebuilds the spinner only while this value is below 2.
     */
    int sayfa=1;
    /**
     * butonTip takes the tapped button's tag just before ekleEngelle is called. Tags ("8", "10",
     * "12", "13", "14", "15") are written by baslikYaz and rewritten from ekleEngelle's response,
     * so the tag is the state that decides which dialog the next tap opens. onay stays "0" until
     * an accept button sets it to "1", and no code in this class sets it back.
     */
    String url,butonTip="0",arkButonTipKonudan="0",engButonTipKonudan="0",onay="0";
    /**
     * Parsed from the server's mesaj_yasak in baslikYaz. Any value above zero makes both message
     * handlers show a dialog and return without sending anything.
     */
    int mesajYasakInt=0;
    String msj_metin="", url_post_sikayet="";



    Menu menu;
    MenuItem yorumYap;
    /**
     * Holds the report reason read from the report dialog's EditText; it is set just before
     * sikayetEt is called, in both the post and the comment report paths.
     */
    String gerekce="";
    /**
     * sikayetTip is "1" with veriId = baslikId when the post is reported, and "2" with veriId =
     * the comment's yorum id when a comment is reported; both are passed positionally to
     * sikayetEt.
     */
    String sikayetTip="0",veriId="0";

    /**
     * Text taken from the comment dialog; an empty string keeps the dialog open and shows a toast,
     * anything else is passed to yorumGonder.
     */
    String gond_yorum = "";
    /**
     * Arguments for oylama. Post buttons set oylananIcerik "1" and comment buttons set "2". oyTip
     * is "1" for the like buttons, "2" for the comment tsk button and "3" for the post follow
     * button, and oylananIcerikId is baslikId or the comment's yorum id.
     */
    String oylananIcerik="0",oyTip="0",oylananIcerikId="0";
    /**
     * rasgeleSayi is drawn once per activity in the range 0..9. yorumBegenTik and yorumTskTik hold
     * the tapped row's toggle, which yorumTiklari keeps per comment. baslikTakipte and
     * baslikBegenmis are 0/1 mirrors of the post buttons' labels, and baslikBegeniSayisi is the
     * post's like count shown in tv_bgn_sayi.
     */
    int rasgeleSayi=0,yorumBegenTik=0,yorumTskTik=0,baslikTakipte=0,baslikBegenmis=0,baslikBegeniSayisi;
    // Her yorumun beğeni ("b"+id) ve teşekkür ("t"+id) düğmesinin kaç kez çevrildiği (0/1).
    HashMap<String, Integer> yorumTiklari = new HashMap<String, Integer>();
    /**
     * Each response body is wrapped by Arrays.asList into a one-element list, so get(0) in the
     * callbacks is always that body; every new response replaces the whole list.
     */
    List<EkleEngelleModel> ekleEngelleModels = new ArrayList<>();
    List<SonucSonucMesajiModel> sonucMesajiModels = new ArrayList<>();

    /**
     * Maps each emoticon code to its drawable for getSmiledText. The comment dialog's emoticon
     * buttons insert exactly these keys. No key is a prefix of another, which matters for how
     * getSmiledText picks a match.
     */
    private static final HashMap<String, Integer> emoticons = new HashMap<String, Integer>();
    static{
        emoticons.put(":)", R.drawable.smile);
        emoticons.put(":(", R.drawable.uzgun);
        emoticons.put(":-D", R.drawable.gozdenyas);
        emoticons.put(":D", R.drawable.gulucuk);
        emoticons.put(":*D", R.drawable.gulucuk2);
        emoticons.put(":x", R.drawable.kizgin);
        emoticons.put(":-x", R.drawable.kizgin2);
        emoticons.put(":P", R.drawable.dilcikar);
        emoticons.put(";)", R.drawable.gozkirp);
        emoticons.put("x)", R.drawable.seytan);
        emoticons.put(":o", R.drawable.sasirma);
        emoticons.put(":S", R.drawable.aglama);
        emoticons.put("::)", R.drawable.siritma);
        emoticons.put(":q", R.drawable.alkis);
        emoticons.put(":k", R.drawable.love);
        emoticons.put(":z", R.drawable.uyku);
        emoticons.put(":ö", R.drawable.love2);
        emoticons.put(":f", R.drawable.utangac);

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout must be set before any findViewById below, including the ad view looked up
		// inside reklamlarYukle.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paylasim_oku);

        // Sends one analytics screen view per creation, under the screen name given here.
        Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("PaylasimOku");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Loads the banner only when the device is online; rasgeleSayi then decides once whether
        // gecisYukle may show the interstitial.
        reklamlarYukle();
        // nextInt(10) returns 0..9, and gecisYukle shows the interstitial only when this equals 5,
        // so roughly one activity instance in ten can show it, and the choice stays fixed for that
        // instance.
        rasgeleSayi = new Random().nextInt(10);

		// The launching intent must carry extras: getExtras() returns null for an intent without
		// extras, and this line then throws. The id is sent with both the post and the comment
		// requests.
		baslikId = getIntent().getExtras().getString("baslikId");
        // Read from string resources and sent as the first argument of getBaslik and getYorumlar.
        androidKey=getResources().getString(R.string.androidKey);
		session = new SessionManager(getApplicationContext());
    	InternetControl check = new InternetControl();
    	internet = check.checkNow(getApplicationContext());
		
		// The session map must hold a numeric uye_id, because several handlers compare it with
		// other ids using Integer.parseInt.
		HashMap<String, String> user = session.getUserDetails();
		kullanici = user.get("kullanici");
		uye_id = user.get("uye_id");
		// tiklayanUye is set once from the session here; the ekleEngelle calls pass uye_id
		// directly in that position.
		tiklayanUye = uye_id;
				

		// Up navigation arrives in onOptionsItemSelected as android.R.id.home, which may show the
		// interstitial and then finishes.
		actionBar = getSupportActionBar();
		actionBar.setIcon(R.mipmap.ic_launcher);
		actionBar.setDisplayShowHomeEnabled(true); 
		actionBar.setDisplayHomeAsUpEnabled(true); 
		actionBar.setTitle("Oku/Yorum Yap");
        
        ly_lv_kapsa = (LinearLayout)findViewById(R.id.ly_lv_kapsa);
        // The comment panel starts hidden; tv_yorum_gor toggles it, and onBackPressed closes it
        // before allowing the activity to exit.
        ly_lv_kapsa.setVisibility(View.GONE);
        lv_yorumlar = (ListView) findViewById(R.id.lv_yorumlar);
        spinner_sayfalama = (Spinner)findViewById(R.id.spinner_sayfalama);
        ly_sp_kapsa = (LinearLayout)findViewById(R.id.ly_sp_kapsa);
        // The page spinner stays hidden until yorumYaz finds more than 20 comments while page 1 is
        // loaded.
        ly_sp_kapsa.setVisibility(View.GONE);
        iv_yorum_yenile = (ImageButton) findViewById(R.id.iv_yorum_yenile);
        // Refresh stays disabled until the panel is opened, and again while a comment request is
        // in flight; yorumYaz re-enables it.
        iv_yorum_yenile.setEnabled(false);
        tv_engelli2 = (TextView) findViewById(R.id.tv_engelli2);
        tv_engelli = (TextView) findViewById(R.id.tv_engelli);
        tv_izin_durumu_alan = (TextView) findViewById(R.id.tv_izin_durumu_alan);
        tv_ark_onayli = (TextView) findViewById(R.id.tv_ark_onayli);
        tv_ark_bekliyor = (TextView) findViewById(R.id.tv_ark_bekliyor);
        tv_ark_bekliyor2 = (TextView) findViewById(R.id.tv_ark_bekliyor2);
        tv_fbsayfa_bgn=(TextView)findViewById(R.id.tv_fbsayfa_bgn);
        tv_fbsayfa_bgn.setOnClickListener(this);


        // Hides the page button when checkFb reports that the package it checks is not installed.
        if (!checkFb()){
            tv_fbsayfa_bgn.setVisibility(View.GONE);
        }



        profilFoto = (ImageView) findViewById(R.id.profil_foto);



        tv_rumuz=(TextView)findViewById(R.id.tv_rumuz);
        tv_paylasim_yaz=(TextView)findViewById(R.id.tv_paylasim_yaz);
        tv_paylasim_baslik=(TextView)findViewById(R.id.tv_paylasim_baslik);
        iv_paylasim_foto = (ImageView) findViewById(R.id.iv_paylasim_foto);
        tv_kat_tarih=(TextView)findViewById(R.id.tv_p_tarih_kat);
        tv_bgn_sayi = (TextView)findViewById(R.id.tv_p_bgn_sayi);
        tv_btn_ark_ekle=(TextView)findViewById(R.id.tv_btn_ark_ekle);
        tv_btn_mesaj=(TextView)findViewById(R.id.tv_btn_mesaj);
        tv_btn_engelle=(TextView)findViewById(R.id.tv_btn_engelle);
        tv_btn_begen=(TextView)findViewById(R.id.tv_btn_begen);
        tv_btn_takip=(TextView)findViewById(R.id.tv_btn_takip);
        tv_btn_sikayet=(TextView)findViewById(R.id.tv_btn_sikayet);
        tv_yorum_gor = (TextView)findViewById(R.id.tv_yorum_gor);


        tv_btn_ark_ekle.setOnClickListener(this);
        tv_btn_mesaj.setOnClickListener(this);
        tv_btn_engelle.setOnClickListener(this);
        tv_btn_begen.setOnClickListener(this);
        tv_btn_takip.setOnClickListener(this);
        tv_btn_sikayet.setOnClickListener(this);
		profilFoto.setOnClickListener(this);

        // Offline, only a toast appears and nothing is loaded or retried from this method. Online,
        // the post is requested with page "1" and katid "1".
        if(!internet){
            Toast.makeText(PaylasimOku.this, "Lütfen internet bağlantınızı kontrol ediniz.", Toast.LENGTH_SHORT).show();
        }else {
            baslikGetir(String.valueOf(sayfa),"1");

        }

        // Opens or closes the comment panel. A visibility of 8 is View.GONE. Opening fetches page
        // 1 again every time as long as sayfa is still 1; on a later page the list already shown
        // is reused.
        tv_yorum_gor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int acikMi = ly_lv_kapsa.getVisibility();
                if (acikMi ==8){
                    ly_lv_kapsa.setVisibility(View.VISIBLE);
                    iv_yorum_yenile.setEnabled(true);
                    if (sayfa == 1){
                        yorumGetir(String.valueOf(sayfa),"2");

                    }
                }
                else {
                    ly_lv_kapsa.setVisibility(View.GONE);
                    iv_yorum_yenile.setEnabled(false);
                }
            }
        });

        // Disables itself until yorumYaz re-enables it. On page 1 it refetches directly. On any
        // other page it calls setSelection(0), and the item listener, already unlocked by an
        // earlier touch, sets sayfa to 1 and fetches that page.
        iv_yorum_yenile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_yorum_yenile.setEnabled(false);
                if(sayfa==1){
                    yorumGetir(String.valueOf(sayfa),"2");
                }else{
                    spinner_sayfalama.setSelection(0);
                }

            }
        });

        // Records that the user touched the spinner by setting spinnerClick to 1 on ACTION_DOWN.
        // It returns false so the spinner still handles the touch and opens its list.
        spinner_sayfalama.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    spinnerClick =1;
                }
                return false;
            }
        });

        // A Spinner also reports a selection when an adapter is assigned, not only when the user
        // picks one. The spinnerClick gate ignores those automatic reports. For example, picking
        // "Sayfa 3" (position 2) sets sayfa to 3 and requests page "3" with katid "2".
        spinner_sayfalama.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {
                if (spinnerClick >=1){
                    sayfa = pos + 1;
                    yorumGetir(String.valueOf(sayfa),"2");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Creates the interstitial once. Requesting a new ad in onAdClosed keeps a loaded ad ready
        // for the next gecisYukle, and the final call preloads the first one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();



		
	}

	@Override
	public void onBackPressed() {

        // A visibility of 0 is View.VISIBLE. While the comment panel is open, back only closes it;
        // a second back may show the interstitial and then leaves through super.onBackPressed.
        int acikMi = ly_lv_kapsa.getVisibility();
        if (acikMi ==0){
            ly_lv_kapsa.setVisibility(View.GONE);
        }else {
            gecisYukle();
            super.onBackPressed();

        }
	}
    /**
     * Returns whether the package named in the call is installed: getApplicationInfo throws
     * NameNotFoundException for a missing package, and the catch turns that into false.
     */
    public boolean checkFb(){
        boolean isInstalled = true;
        try{
            getPackageManager().getApplicationInfo("com.facebook.katana",0);
        }catch (PackageManager.NameNotFoundException e){
            isInstalled=false;
        }
        return isInstalled;
    }


	@Override
	public void onClick(View v) {
		// Handles the header views registered in onCreate. Every branch except the page button
		// targets the post's author, tiklananUyeKonudan, which only baslikYaz sets, so these
		// branches depend on the post having loaded.
		if (tiklananUyeKonudan == null && v.getId() != R.id.tv_fbsayfa_bgn) {
			return;
		}
		switch(v.getId()){

            case R.id.profil_foto:
                String rumuzAl =tv_rumuz.getText().toString();
                String idAl = tiklananUyeKonudan;

                // Compares the ids as ints, so "07" and "7" count as the same member. The member's
                // own id opens ProfilDetay; any other id opens ProfilDetayBaskasi with the same
                // two extras.
                if(Integer.parseInt(uye_id) == Integer.parseInt(idAl)){
                    Intent profil = new Intent(getApplicationContext(),ProfilDetay.class);
                    profil.putExtra("uye_id",idAl);
                    profil.putExtra("rumuz",rumuzAl);
                    startActivity(profil);
                }else{
                    Intent profil = new Intent(getApplicationContext(),ProfilDetayBaskasi.class);
                    profil.putExtra("uye_id",idAl);
                    profil.putExtra("rumuz",rumuzAl);
                    startActivity(profil);
                }
                break;


            case R.id.tv_btn_ark_ekle:
                url ="http://www.site.example/app/ekleEngelle.php?androidKey=ANDROID_KEY_PLACEHOLDER";

                tiklananUye = tiklananUyeKonudan;
                // The self-check uses exact string equality, unlike the numeric comparison in the
                // profile branch.
                if(tiklananUye.equals(uye_id)){
                    Toast.makeText(PaylasimOku.this, "Kendinizi arkadaş ekleyemezsiniz.",Toast.LENGTH_SHORT).show();
                }else{

                    final TextView btn =(TextView)v;
                    // The button's current tag selects the path. Tags 12, 15 and 14 ask for
                    // confirmation first; any other tag (8 from baslikYaz, or a value set by
                    // ekleEngelle) sends at once. The button is disabled before each request, and
                    // ekleEngelle re-enables it when the server answers with a result.
                    butonTip = btn.getTag().toString();

                    // Tag 12 is set when the server reports ark_onayli above zero, or when
                    // ekleEngelle returns btnTip 12. The request goes out only after the positive
                    // button.
                    if(Integer.parseInt(butonTip)==12){
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                        dialogBuilder.setTitle("Bilgi");
                        dialogBuilder.setMessage("Bu üye arkadaş listenizden çıkarılacak.\nOnaylıyor musunuz?");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("EVET", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int whichButton){
                                btn.setEnabled(false);
                                ekleEngelle(btn,butonTip,tiklananUye,uye_id,onay);


                            }
                        }).setNegativeButton("VAZGEÇ",null);
                        dialogBuilder.show();
                    }else {
                        // Tag 15 comes from ark_bekliyor2 above zero. Both dialog buttons send the
                        // same tag; they differ only in onay, which the positive button sets to
                        // "1" first.
                        if(Integer.parseInt(butonTip)==15){
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                            dialogBuilder.setTitle("Bilgi");
                            dialogBuilder.setMessage("Bu üye sizinle arkadaş olmak istiyor.\nİsteği : ");
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("KABUL ET", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int whichButton){

                                    onay="1";
                                    btn.setEnabled(false);
                                    ekleEngelle(btn,butonTip,tiklananUye,uye_id,onay);

                                }
                            }).setNegativeButton("REDDET",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onay="0";
                                    btn.setEnabled(false);
                                    ekleEngelle(btn,butonTip,tiklananUye,uye_id,onay);
                                }
                            });
                            dialogBuilder.show();
                        }else{
                            // Tag 14 comes from ark_bekliyor above zero or from btnTip 14.
                            // Cancelling sends nothing and leaves the button enabled.
                            if (Integer.parseInt(butonTip)==14){
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                                dialogBuilder.setTitle("Bilgi");
                                dialogBuilder.setMessage("Gönderdiğiniz arkadaşlık isteğini geri almak istiyor musunuz?");
                                dialogBuilder.setCancelable(false);
                                dialogBuilder.setPositiveButton("GERİ AL", new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int whichButton){
                                        btn.setEnabled(false);
                                        ekleEngelle(btn,butonTip,tiklananUye,uye_id,onay);
                                    }
                                }).setNegativeButton("VAZGEÇ",null);
                                dialogBuilder.show();
                            }else {
                                // Tags with no confirmation step, such as "8", go straight to the
                                // server.
                                btn.setEnabled(false);
                                ekleEngelle(btn,butonTip,tiklananUye,uye_id,onay);
                            }
                        }
                    }

                }

                break;

            case R.id.tv_btn_mesaj:
                // All four flags are read from the hidden views that baslikYaz filled. engelli2
                // gates the first check, then alan_izni together with ark_onayli, then alan_izni
                // together with engelli. For example, with alan_izni "1", ark_onayli "0" and
                // uye_id "25", the third dialog appears and no message is composed.
                String engelDurum = tv_engelli2.getText().toString();
                String engelDurum2 = tv_engelli.getText().toString();
                String arkDurum = tv_ark_onayli.getText().toString();
                String kime = tv_rumuz.getText().toString();

                tiklananUye = tiklananUyeKonudan;
                if(tiklananUye.equals(uye_id)){
                    Toast.makeText(PaylasimOku.this,"Kendinize mesaj gönderemezsiniz.",Toast.LENGTH_SHORT).show();
                }else {
                    // The mesaj_yasak check comes before every other check and cannot be bypassed,
                    // not even when uye_id is 1.
                    if(mesajYasakInt>0){
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                        dialogBuilder.setTitle("Bilgi");
                        dialogBuilder.setMessage("Mesaj göndermeniz yönetim tarafından yasaklanmıştır.\nBu yasak kaldırılana kadar mesaj gönderemezsiniz.");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM",null);
                        dialogBuilder.show();
                    }else
                    {
                        if(Integer.parseInt(engelDurum)>0){
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                            dialogBuilder.setTitle("Bilgi");
                            dialogBuilder.setMessage("Bu üyeyi engellemişsiniz.\nBu yüzden size cevap veremez.\nMesaj gönderebilmek için önce engeli kaldırınız.");
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("TAMAM",null);
                            dialogBuilder.show();
                        }else {
                            // When uye_id is 1 this check and the next one are skipped and the
                            // compose dialog opens.
                            if(Integer.parseInt(alan_izni)==1 && Integer.parseInt(arkDurum)<1 && Integer.parseInt(uye_id)!=1){
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                                dialogBuilder.setTitle("Bilgi");
                                dialogBuilder.setMessage("Bu üye sadece arkadaşlarından mesaj almak istiyor.\nKendisine arkadaşlık isteği gönderebilirsiniz.\nEğer zaten gönderdiyseniz onaylamasını beklemelisiniz.");
                                dialogBuilder.setCancelable(false);
                                dialogBuilder.setPositiveButton("TAMAM",null);
                                dialogBuilder.show();
                            }else {
                                if((Integer.parseInt(alan_izni)==2 || Integer.parseInt(engelDurum2)>0) && Integer.parseInt(uye_id)!=1){
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                                    dialogBuilder.setTitle("Bilgi");
                                    dialogBuilder.setMessage("Bu üye mesaj almak istemiyor.");
                                    dialogBuilder.setCancelable(false);
                                    dialogBuilder.setPositiveButton("TAMAM",null);
                                    dialogBuilder.show();
                                }else {

                                    // Builds the compose dialog from msj_gonder_dialog. The header
                                    // shows the author's rumuz taken from tv_rumuz, and the send
                                    // button is bound after create() so it can dismiss this
                                    // dialog.
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);

                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.msj_gonder_dialog, null);
                                    dialogBuilder.setView(layout);
                                    Button btn_msj_yolla = (Button)layout.findViewById(R.id.btn_msj_yolla);
                                    final EditText et_mesaj = (EditText)layout.findViewById(R.id.et_mesaj);
                                    final TextView header = (TextView)layout.findViewById(R.id.msj_kutu_header);
                                    header.setText("Mesaj Gönder\n("+kime+")");
                                    final AlertDialog alertDialog = dialogBuilder.create();

                                    alertDialog.show();
                                    btn_msj_yolla.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            msj_metin = et_mesaj.getText().toString();
                                            // matches("") is true only for an empty string, so
                                            // text made only of whitespace is still sent.
                                            if(msj_metin.matches("")){
                                                Toast.makeText(PaylasimOku.this,"Lütfen bir mesaj giriniz.",Toast.LENGTH_SHORT).show();
                                            }else{
                                                alertDialog.dismiss();
                                                // Sending is left entirely to MesajGonder, built
                                                // with the application context; this class shows no
                                                // result for it.
                                                MesajGonder mesajGonder =new MesajGonder(getApplicationContext(),uye_id,tiklananUye,msj_metin);
                                                mesajGonder.gonder();
                                            }
                                        }
                                    });
                                }
                            }
                        }

                    }

                }

                break;

            case R.id.tv_btn_engelle:
                url ="http://www.site.example/app/ekleEngelle.php?androidKey=ANDROID_KEY_PLACEHOLDER";

                tiklananUye = tiklananUyeKonudan;
                // Refuses self-blocking, then the two member ids listed in the next check, before
                // reading the button tag.
                if(tiklananUye.equals(uye_id)){
                    Toast.makeText(PaylasimOku.this, "Kendinizi engelleyemezsiniz.",Toast.LENGTH_SHORT).show();
                }else{
                    if (tiklananUye.equals("1") || tiklananUye.equals("4675")){
                        Toast.makeText(PaylasimOku.this, "Site yetkililerini engelleyemezsiniz.",Toast.LENGTH_SHORT).show();
                    }else {
                        final TextView btn =(TextView)v;
                        // The tag is "10" or "13" from baslikYaz, or a later value from
                        // ekleEngelle's response; there is no confirmation step here.
                        butonTip = btn.getTag().toString();

                        btn.setEnabled(false);
                        ekleEngelle(btn,butonTip,tiklananUye,uye_id,onay);
                    }
                }

                break;

            case R.id.tv_fbsayfa_bgn:
                Intent intent;
                try {
                    // Builds a view intent for the page URI. The catch builds a web URI intent
                    // instead, and is used only if creating the first intent throws; startActivity
                    // runs after the try block.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                }catch (Exception e){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/000000000000000"));

                }
                startActivity(intent);
                break;

			case R.id.tv_btn_begen:
                // Marks the post (oylananIcerik "1") with oyTip "1" and the post id, ahead of the
                // self-check.
                oylananIcerik = "1";
                oyTip = "1";
                oylananIcerikId = baslikId;
				tiklananUye = tiklananUyeKonudan;
				if (tiklananUye.equals(uye_id)) {
					Toast.makeText(PaylasimOku.this,"Kendinizi oylayamazsınız.",Toast.LENGTH_SHORT).show();
				} else {
                    final TextView btn = (TextView) v;
                    btn.setEnabled(false);
                    // The request is queued first, and then the label and counter flip locally
                    // without waiting for the answer; oylama's callbacks only re-enable the button
                    // and show a toast. For example, a count of 7 becomes "8 beğeni" when liking
                    // and goes back to 7 when un-liking, and at 0 an un-like keeps "0 beğeni".
                    oylama(btn,oylananIcerik,oyTip,oylananIcerikId,uye_id,tiklananUye);
                    if(baslikBegenmis==0){
                        tv_btn_begen.setText(" beğendin");
                        baslikBegenmis=1;
                        baslikBegeniSayisi=baslikBegeniSayisi+1;
                        tv_bgn_sayi.setText(String.valueOf(baslikBegeniSayisi)+" beğeni");
                    }else{
                        tv_btn_begen.setText(" beğen");
                        baslikBegenmis=0;
                        if (baslikBegeniSayisi != 0) {
                            baslikBegeniSayisi = baslikBegeniSayisi-1;
                            tv_bgn_sayi.setText(String.valueOf(baslikBegeniSayisi)+" beğeni");
                        }else {
                            tv_bgn_sayi.setText(String.valueOf(baslikBegeniSayisi)+" beğeni");
                        }
                    }
                }
                break;


			case R.id.tv_btn_takip:
                oylananIcerik = "1";
                // Follow uses oyTip "3" on the same post id. Only the label and baslikTakipte
                // toggle locally; no counter is involved.
                oyTip = "3";
                oylananIcerikId = baslikId;
				tiklananUye = tiklananUyeKonudan;
				if (tiklananUye.equals(uye_id)) {
					Toast.makeText(PaylasimOku.this,"Kendinizi oylayamazsınız.",Toast.LENGTH_SHORT).show();
				} else {
                    final TextView btn = (TextView) v;
					btn.setEnabled(false);
                    oylama(btn,oylananIcerik,oyTip,oylananIcerikId,uye_id,tiklananUye);
                    if(baslikTakipte == 0){
                        tv_btn_takip.setText(" takibi bırak");
                        baslikTakipte=1;

                    }else{
                        tv_btn_takip.setText(" takip et");
                        baslikTakipte=0;

                    }
                }
				break;


			case R.id.tv_btn_sikayet:
				// The report dialog previews the post text as displayed, which may contain
				// emoticon spans from getSmiledText.
				final String onizleme = tv_paylasim_yaz.getText().toString();
				veriId = baslikId;
				sikayetTip="1";
				tiklananUye = tiklananUyeKonudan;
				if (tiklananUye.equals(uye_id)) {
					Toast.makeText(PaylasimOku.this,"Kendinizi şikayet edemezsiniz.",Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.sikayet_kutu, null);
                    dialogBuilder.setView(layout);


                    TextView tv_sikayet_onizleme = (TextView)layout.findViewById(R.id.tv_sikayet_onizleme);
                    final Button btn_sikayet_gonder = (Button)layout.findViewById(R.id.btn_sikayet_gonder);
                    final EditText et_gerekce = (EditText)layout.findViewById(R.id.et_sikayet_gerekce);
                    final AlertDialog alertDialog = dialogBuilder.create();
					tv_sikayet_onizleme.setText(onizleme);

                    alertDialog.show();

                    btn_sikayet_gonder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gerekce = et_gerekce.getText().toString();
                            // The send button is disabled while the reason is checked. An empty
                            // reason re-enables it so the user can try again; otherwise the dialog
                            // closes and the report goes out with sikayetTip "1".
                            setEnabled(false,btn_sikayet_gonder);
                            if (gerekce.matches("")){
                                setEnabled(true,btn_sikayet_gonder);
                                Toast.makeText(PaylasimOku.this,"Şikayet gerekçenizi belirtiniz.",Toast.LENGTH_LONG).show();

                            }else{
                                alertDialog.dismiss();
                                sikayetEt(sikayetTip,tiklananUye,uye_id,gerekce,veriId);
                            }
                        }
                    });
				}
                break;
		}
	}

    /**
     * Sends a report asynchronously. Retrofit runs the callbacks on the main thread, so the toasts
     * are shown directly. A successful response with a body shows the server's sonucmesaji; any
     * other outcome shows a fixed failure text.
     */
    private void sikayetEt(String tip, String edilenId, String edenId, String gerekce, String veriId) {
        SikayetInterface retroInterface = RetroClient.getClient().create(SikayetInterface.class);
        Call<SonucSonucMesajiModel> call = retroInterface.getSikayetSonuc(tip,edilenId,edenId,gerekce,veriId);
        call.enqueue(new Callback<SonucSonucMesajiModel>() {
            @Override
            public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
                if(response.isSuccessful() && response.body()!=null) {
                    sonucMesajiModels = Arrays.asList(response.body());
                    sonucMesajiModels.get(0).getSonuc();
                    String sonucmesaji = sonucMesajiModels.get(0).getSonucmesaji();
                    Toast.makeText(getApplicationContext(),sonucmesaji,Toast.LENGTH_SHORT).show();

                }else {
                    Toast.makeText(getApplicationContext(),"İşlem başarısız. Lütfen daha sonra tekrar deneyin",Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"İşlem başarısız. Lütfen daha sonra tekrar deneyin",Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Posts a comment for baslik_id with the katId passed by the caller ("1" from the menu). Only
     * a toast reports the result; this path does not reload the comment list.
     */
    private void yorumGonder(String yorum_metni,String baslik_id,String uyeId,String yorumlayacaginUye,String katId) {
        YorumGonderInterface retroInterface = RetroClient.getClient().create(YorumGonderInterface.class);
        Call<SonucSonucMesajiModel> call = retroInterface.getYorumGonderSonuc(yorum_metni,baslik_id,uyeId,yorumlayacaginUye,katId);
        call.enqueue(new Callback<SonucSonucMesajiModel>() {
            @Override
            public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
                if (response.isSuccessful() && response.body()!=null){
                    sonucMesajiModels = Arrays.asList(response.body());
                    String sonucmesaji = sonucMesajiModels.get(0).getSonucmesaji();
                    Toast.makeText(getApplicationContext(),sonucmesaji,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getApplicationContext(),"İşlem başarısız. Lütfen daha sonra deneyin.",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"İşlem başarısız. Lütfen daha sonra deneyin.",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends a vote. katId receives the voted item's id, either the post id or a comment id. In all
     * three outcomes the button v is re-enabled, and the caller has already changed its label.
     */
    private void oylama(final TextView v,String oylanantip,String oytip,String katId,String uyeId,String oylananUye) {

        OylamaInterface retroInterface = RetroClient.getClient().create(OylamaInterface.class);
        Call<SonucSonucMesajiModel> call = retroInterface.getOySonuc(oylanantip,oytip,katId,uyeId,oylananUye);
        call.enqueue(new Callback<SonucSonucMesajiModel>() {
            @Override
            public void onResponse(Call<SonucSonucMesajiModel> call, Response<SonucSonucMesajiModel> response) {
                if (response.isSuccessful() && response.body()!=null){
                    v.setEnabled(true);
                    sonucMesajiModels = Arrays.asList(response.body());
                    sonucMesajiModels.get(0).getSonuc();
                    String sonucmesaji = sonucMesajiModels.get(0).getSonucmesaji();
                    Toast.makeText(getApplicationContext(),sonucmesaji,Toast.LENGTH_SHORT).show();

                }else {
                    v.setEnabled(true);
                    Toast.makeText(getApplicationContext(),"İşlem gerçekleşmedi.\nLütfen daha sonra deneyin.",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<SonucSonucMesajiModel> call, Throwable t) {
                v.setEnabled(true);
                Toast.makeText(getApplicationContext(),"İşlem gerçekleşmedi.\nLütfen daha sonra deneyin.",Toast.LENGTH_SHORT).show();

            }
        });



    }
    /**
     * Sends a relationship change chosen by tip for the pair tiklananUye/tiklayanUye. If sonuc is
     * nonzero and btnTip is nonzero, the button gets a new label and tag, so its next tap follows
     * the new state. If btnTip is 0, only a toast is shown. If sonuc is 0, the server message
     * appears in a dialog. An HTTP error, an empty body or a transport failure opens a dialog
     * whose button finishes the activity.
     */
    private void ekleEngelle(final TextView btn,String tip,String tiklananUye,String tiklayanUye,String onay) {
        EkleEngelleInterface retroInterface = RetroClient.getClient().create(EkleEngelleInterface.class);
        Call<EkleEngelleModel> call = retroInterface.getEkleEngelleSonuc(tip,tiklananUye,tiklayanUye,onay);
        call.enqueue(new Callback<EkleEngelleModel>() {
            @Override
            public void onResponse(Call<EkleEngelleModel> call, Response<EkleEngelleModel> response) {
                if(response.isSuccessful() && response.body()!=null) {
                    ekleEngelleModels = Arrays.asList(response.body());
                    String sonuc = ekleEngelleModels.get(0).getSonuc();
                    String sonucmesaji = ekleEngelleModels.get(0).getSonucmesaji();
                    String btnTip = ekleEngelleModels.get(0).getBtnTip();
                    Log.e("EKLE ENGELLE","sonucmesaji = "+sonucmesaji);

                    // sonuc and btnTip must be numeric strings, because both are parsed with
                    // Integer.parseInt.
                    if(Integer.parseInt(sonuc)!=0){
                        if(Integer.parseInt(btnTip)!=0){
                           // Only these five values change the button. For example, tapping a tag
                           // "10" button with a reply of sonuc "1" and btnTip "13" makes the
                           // button read " engeli kaldır", and its next tap sends "13". The hidden
                           // flag views are not touched here, so the message checks keep the
                           // values from baslikYaz.
                           switch (Integer.parseInt(btnTip)){
                                case 10:
                                    btn.setText(" engelle");
                                    btn.setTag(btnTip);
                                    break;
                               case 13:
                                   btn.setText(" engeli kaldır");
                                   btn.setTag(btnTip);
                                   break;
                               case 8:
                                   btn.setText(" arkadaş ekle");
                                   btn.setTag(btnTip);
                                   break;
                               case 14:
                                   btn.setText(" geri al");
                                   btn.setTag(btnTip);
                                   break;
                               case 12:
                                   btn.setText(" arkadaşsınız");
                                   btn.setTag(btnTip);
                                   break;
                            }

                            Toast.makeText(getApplicationContext(),sonucmesaji,Toast.LENGTH_SHORT).show();

                        }else{
                            Toast.makeText(getApplicationContext(),sonucmesaji,Toast.LENGTH_SHORT).show();
                        }
                        // Re-enables the button in both nonzero-sonuc cases, after the label and
                        // tag have been updated.
                        btn.setEnabled(true);
                    }else{
                        btn.setEnabled(true);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(PaylasimOku.this);
                        dialog.setTitle("Bilgi");
                        dialog.setMessage(sonucmesaji);
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("TAMAM",null);
                        dialog.show();
                    }
                }else{
                    // On these two failure paths the button stays disabled, and confirming the
                    // dialog closes the activity.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(PaylasimOku.this);
                    dialog.setTitle("Bilgi");
                    dialog.setMessage("Bir sorun yaşandı.\nLütfen daha sonra tekrar deneyin..");
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          finish();
                        }
                    });
                    dialog.show();
                }

            }
            @Override
            public void onFailure(Call<EkleEngelleModel> call, Throwable t) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(PaylasimOku.this);
                dialog.setTitle("Bilgi");
                dialog.setMessage("Bağlantı zaman aşımına uğradı.\nİnternet bağlantınızı da kontrol ettikten sonra tekrar deneyiniz.");
                dialog.setCancelable(false);
                dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu and the yorum_yap item in fields. The inflater is built on the
        // application context.
        this.menu = menu;
		MenuInflater menuInflater=new MenuInflater(getApplication());
		menuInflater.inflate(R.menu.paylasim_oku,menu);
        yorumYap = menu.findItem(R.id.yorum_yap);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id=item.getItemId();
		switch(id){
		// Up navigation may show the interstitial before finishing, the same way the back key
		// does.
		case android.R.id.home:
            gecisYukle();
			finish();
			break;

        case R.id.yorum_yap:
            // Comments are always addressed to the post's author, whichever comment row was tapped
            // last.
            tiklananUye = tiklananUyeKonudan;

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.yorum_kutu, null);
            dialogBuilder.setView(layout);
            final Button btn_yorum_gonder = (Button)layout.findViewById(R.id.btn_yorum_gonder);
            final EditText et_yorum = (EditText)layout.findViewById(R.id.et_yorum);

            final ImageView iv_smile = (ImageView) layout.findViewById(R.id.iv_smile);
            final ImageView iv_uzgun = (ImageView) layout.findViewById(R.id.iv_uzgun);
            final ImageView iv_gozdenyas = (ImageView) layout.findViewById(R.id.iv_gozdenyas);
            final ImageView iv_gulucuk = (ImageView) layout.findViewById(R.id.iv_gulucuk);
            final ImageView iv_gulucuk2 = (ImageView) layout.findViewById(R.id.iv_gulucuk2);
            final ImageView iv_kizgin = (ImageView) layout.findViewById(R.id.iv_kizgin);
            final ImageView iv_kizgin2 = (ImageView) layout.findViewById(R.id.iv_kizgin2);
            final ImageView iv_dilcikar = (ImageView) layout.findViewById(R.id.iv_dilcikar);
            final ImageView iv_gozkirp = (ImageView) layout.findViewById(R.id.iv_gozkirp);
            final ImageView iv_seytan = (ImageView) layout.findViewById(R.id.iv_seytan);
            final ImageView iv_sasirma = (ImageView) layout.findViewById(R.id.iv_sasirma);
            final ImageView iv_aglama = (ImageView) layout.findViewById(R.id.iv_aglama);
            final ImageView iv_siritma = (ImageView) layout.findViewById(R.id.iv_siritma);
            final ImageView iv_alkis = (ImageView) layout.findViewById(R.id.iv_alkis);
            final ImageView iv_love = (ImageView) layout.findViewById(R.id.iv_love);
            final ImageView iv_uyku = (ImageView) layout.findViewById(R.id.iv_uyku);
            final ImageView iv_love2 = (ImageView) layout.findViewById(R.id.iv_love2);
            final ImageView iv_utangac = (ImageView) layout.findViewById(R.id.iv_utangac);

            // Each emoticon button appends its code with a space on each side. The codes are the
            // keys of the emoticons table, so getSmiledText can turn them into images; the spaces
            // keep a code from running into the neighbouring text.
            iv_smile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":)";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_uzgun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":(";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_gozdenyas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":-D";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_gulucuk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":D";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_gulucuk2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":*D";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_kizgin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":x";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_kizgin2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":-x";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_dilcikar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":P";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_gozkirp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ";)";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_seytan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = "x)";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_sasirma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":o";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_aglama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":S";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_siritma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = "::)";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_alkis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":q";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":k";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_uyku.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":z";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_love2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":ö";
                    et_yorum.append(" "+data+" ");
                }
            });
            iv_utangac.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = ":f";
                    et_yorum.append(" "+data+" ");
                }
            });
            final AlertDialog alertDialog = dialogBuilder.create();

            alertDialog.show();
            btn_yorum_gonder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disables the send button while the text is checked and re-enables it on an
                    // empty entry. A non-empty comment closes the dialog and is sent with katId
                    // "1".
                    setEnabled(false,btn_yorum_gonder);
                        gond_yorum = et_yorum.getText().toString();
                    if (gond_yorum.matches("")) {
                        Toast.makeText(PaylasimOku.this, "Bir yorum giriniz.", Toast.LENGTH_LONG).show();
                        setEnabled(true,btn_yorum_gonder);
                    } else {
                        alertDialog.dismiss();
                        yorumGonder(gond_yorum,baslikId,uye_id,tiklananUye,"1");


                    }


                }
            });


            break;
		}

		// Every item, including the handled ones, is also passed to the superclass and its result
		// returned.
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void yorumlarButonClick(int position, View view,View begeniSayi,View tskSayi) {
        // Called by YorumlarAdapter through setCallback. position indexes the list's items, view
        // is the tapped child, and begeniSayi and tskSayi are that row's count TextViews, updated
        // locally by the like and tsk branches.
        YorumlarItemler item = (YorumlarItemler) lv_yorumlar.getItemAtPosition(position);
        String begeniDurum,tskDurum,begeniSayiAl,tskSayiAl;
        TextView begeniSayiYaz = (TextView) begeniSayi;
        TextView tskSayiYaz = (TextView) tskSayi;


        switch(view.getId()) {
            case R.id.yorumlar_avatar:
                String rumuzAl = item.getYazan_rumuz().toString();
                String idAl = item.getYazan_id().toString();

                // Same rule as the header avatar: the member's own id opens ProfilDetay, any other
                // id opens ProfilDetayBaskasi.
                if (Integer.parseInt(uye_id) == Integer.parseInt(idAl)) {
                    Intent profil = new Intent(getApplicationContext(), ProfilDetay.class);
                    profil.putExtra("uye_id", idAl);
                    profil.putExtra("rumuz", rumuzAl);
                    startActivity(profil);
                } else {
                    Intent profil = new Intent(getApplicationContext(), ProfilDetayBaskasi.class);
                    profil.putExtra("uye_id", idAl);
                    profil.putExtra("rumuz", rumuzAl);
                    startActivity(profil);
                }
                break;

            case R.id.tv_yark_ekle:
                // Same tag-driven flow as the header button, but the target is the comment's
                // author, and the request passes tiklananUyeYorumdan instead of tiklananUye.
                tiklananUyeYorumdan = item.getYazan_id().toString();
                tiklananUye = tiklananUyeYorumdan;

                if (tiklananUye.equals(uye_id)) {
                    Toast.makeText(PaylasimOku.this, "Kendinizi arkadaş ekleyemezsiniz.", Toast.LENGTH_SHORT).show();
                } else {

                    final TextView v = (TextView) view;
                    butonTip = v.getTag().toString();

                    // Tag 12 asks for confirmation before sending; cancelling leaves the button
                    // enabled.
                    if (Integer.parseInt(butonTip)==12) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                        dialogBuilder.setTitle("Bilgi");
                        dialogBuilder.setMessage("Bu üye ile arkadaşsınız.\nArkadaş listenizden çıkarılmasını.\nOnaylıyor musunuz?");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                v.setEnabled(false);
                                ekleEngelle(v, butonTip, tiklananUyeYorumdan, uye_id, onay);


                            }
                        }).setNegativeButton("VAZGEÇ", null);
                        dialogBuilder.show();
                    }else {
                        if(Integer.parseInt(butonTip)==15){
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                            dialogBuilder.setTitle("Bilgi");
                            dialogBuilder.setMessage("Bu üye sizinle arkadaş olmak istiyor.\nİsteği : ");
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("KABUL ET", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int whichButton){
                                    v.setEnabled(false);
                                    onay = "1";
                                    ekleEngelle(v, butonTip, tiklananUyeYorumdan, uye_id, onay);
                                }
                            }).setNegativeButton("REDDET", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onay = "0";
                                    ekleEngelle(v, butonTip, tiklananUyeYorumdan, uye_id, onay);
                                }
                            });
                            dialogBuilder.show();
                        }else{
                            if (Integer.parseInt(butonTip)==14){
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                                dialogBuilder.setTitle("Bilgi");
                                dialogBuilder.setMessage("Bu üyeye daha önce arkadaşlık isteği göndermişsiniz.\nGönderdiğiniz arkadaşlık isteğini geri almak istiyor musunuz?");
                                dialogBuilder.setCancelable(false);
                                dialogBuilder.setPositiveButton("GERİ AL", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        v.setEnabled(false);
                                        ekleEngelle(v, butonTip, tiklananUyeYorumdan, uye_id, onay);
                                    }
                                }).setNegativeButton("VAZGEÇ", null);
                                dialogBuilder.show();
                            }else{
                                v.setEnabled(false);
                                ekleEngelle(v, butonTip, tiklananUyeYorumdan, uye_id, onay);
                            }
                        }
                    }
                }
                break;

            case R.id.tv_y_mesaj:
                tiklananUyeYorumdan = item.getYazan_id().toString();
                tiklananUye = tiklananUyeYorumdan;
                // The flags come from the comment row's item, not from the hidden header views.
                // The local names are swapped relative to the header handler: engelDurum2 holds
                // y_engelli2 and gates the first check, and engelDurum holds y_engelli and gates
                // the last one.
                final String engelDurum2 = item.getY_engelli2().toString();
                final String engelDurum = item.getY_engelli().toString();
                final String arkDurum = item.getY_ark_onayli().toString();
                final String izinDurumu = item.getIzin_durumu().toString();
                final String kime = item.getYazan_rumuz().toString();

                if(tiklananUye.equals(uye_id)){
                    Toast.makeText(PaylasimOku.this,"Kendinize mesaj gönderemezsiniz",Toast.LENGTH_SHORT).show();
                }else {
                    if(mesajYasakInt>0){
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                        dialogBuilder.setTitle("Bilgi");
                        dialogBuilder.setMessage("Mesaj göndermeniz yönetim tarafından yasaklanmıştır.\nBu yasak kaldırılana kadar mesaj gönderemezsiniz.");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM",null);
                        dialogBuilder.show();
                    }else
                    {
                        if(Integer.parseInt(engelDurum2)>0){
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                            dialogBuilder.setTitle("Bilgi");
                            dialogBuilder.setMessage("Bu üyeyi engellemişsiniz.\nBu yüzden size cevap veremez.\nMesaj gönderebilmek için önce engeli kaldırınız.");
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("TAMAM",null);
                            dialogBuilder.show();
                        }else {
                            // When uye_id is 1, this check and the next are skipped, as in the
                            // header path.
                            if(Integer.parseInt(izinDurumu)==1 && Integer.parseInt(arkDurum)<1 && Integer.parseInt(uye_id)!=1){
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                                dialogBuilder.setTitle("Bilgi");
                                dialogBuilder.setMessage("Bu üye sadece arkadaşlarından mesaj almak istiyor.\nKendisine arkadaşlık isteği gönderebilirsiniz.\nEğer zaten gönderdiyseniz onaylamasını beklemelisiniz.");
                                dialogBuilder.setCancelable(false);
                                dialogBuilder.setPositiveButton("TAMAM",null);
                                dialogBuilder.show();
                            }else {
                                if((Integer.parseInt(izinDurumu)==2 || Integer.parseInt(engelDurum)>0) && Integer.parseInt(uye_id)!=1){
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);
                                    dialogBuilder.setTitle("Bilgi");
                                    dialogBuilder.setMessage("Bu üye mesaj almak istemiyor.");
                                    dialogBuilder.setCancelable(false);
                                    dialogBuilder.setPositiveButton("TAMAM",null);
                                    dialogBuilder.show();
                                }else {

                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);

                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.msj_gonder_dialog, null);
                                    dialogBuilder.setView(layout);
                                    Button btn_msj_yolla = (Button)layout.findViewById(R.id.btn_msj_yolla);
                                    final EditText et_mesaj = (EditText)layout.findViewById(R.id.et_mesaj);
                                    final TextView header = (TextView)layout.findViewById(R.id.msj_kutu_header);
                                    header.setText("Mesaj Gönder\n("+kime+")");
                                    final AlertDialog alertDialog = dialogBuilder.create();

                                    alertDialog.show();
                                    btn_msj_yolla.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            msj_metin = et_mesaj.getText().toString();
                                            if(msj_metin.matches("")){
                                                Toast.makeText(PaylasimOku.this,"Lütfen bir mesaj giriniz.",Toast.LENGTH_SHORT).show();
                                            }else{
                                                alertDialog.dismiss();
                                                // Messages go to tiklananUye, which this branch set
                                                // to the comment author's id before the dialog
                                                // opened.
                                                MesajGonder mesajGonder =new MesajGonder(getApplicationContext(),uye_id,tiklananUye,msj_metin);
                                                mesajGonder.gonder();
                                            }
                                        }
                                    });
                                }
                            }
                        }

                    }

                }

                break;

            case R.id.tv_y_engelle:
                tiklananUyeYorumdan = item.getYazan_id().toString();
                tiklananUye = tiklananUyeYorumdan;


                if (tiklananUye.equals(uye_id)) {
                    Toast.makeText(PaylasimOku.this,"Kendinizi engelleyemezsiniz.",Toast.LENGTH_SHORT).show();
                } else {
                    // The same two member ids as in the header path are refused before the tag is
                    // read.
                    if (tiklananUye.equals("1") || tiklananUye.equals("4675")){
                        Toast.makeText(PaylasimOku.this, "Site yetkililerini engelleyemezsiniz.",Toast.LENGTH_SHORT).show();
                    }else {
                        final TextView v = (TextView) view;
                        butonTip = v.getTag().toString();
                        v.setEnabled(false);
                        ekleEngelle(v, butonTip, tiklananUyeYorumdan, uye_id, onay);

                    }
                }
                break;

            case R.id.tv_y_begen:

                tiklananUyeYorumdan = item.getYazan_id().toString();

                if (tiklananUyeYorumdan.equals(uye_id)) {
                    Toast.makeText(PaylasimOku.this,"Kendinizi oylayamazsınız.",Toast.LENGTH_SHORT).show();
                } else {
                    final TextView v = (TextView) view;
                    v.setEnabled(false);
                    tiklananUye = tiklananUyeYorumdan;
                    oylananIcerik = "2";
                    oyTip = "1";
                    // Votes on the comment (oylananIcerik "2", oyTip "1") identified by its yorum
                    // id, to the comment author.
                    oylananIcerikId = item.getYorum_id().toString();
                    oylama(v,oylananIcerik,oyTip,oylananIcerikId,uye_id,tiklananUye);
                    begeniDurum = item.getBegeniDurum().toString();
                    // The count is parsed from the item's original text, not from the row view.
                    // For example, "3 beğeni" splits at the first "b" into "3 ", which trims to 3.
                    begeniSayiAl = item.getBgn_sayi().toString().split("b")[0].trim();
                    int BeginSayisi = Integer.parseInt(begeniSayiAl);
                    yorumBegenTik = yorumTiklari.containsKey("b" + oylananIcerikId) ? yorumTiklari.get("b" + oylananIcerikId) : 0;
                    // The server's begeniDurum selects the direction. With 4, the first tap shows
                    // " beğen" and 3 becomes 2; with any other value, the first tap shows "
                    // beğendin" and 3 becomes 4. The row's toggle then flips, and its next tap takes
                    // the opposite branch, back to the count the row came with.
                    if(Integer.parseInt(begeniDurum) == 4){
                        if (yorumBegenTik ==0){
                            v.setText(" beğen");
                            if(BeginSayisi!=0){
                                BeginSayisi = BeginSayisi-1;
                                begeniSayiYaz.setText(String.valueOf(BeginSayisi)+" beğeni");
                            }else {
                                begeniSayiYaz.setText("0"+" beğeni");
                            }
                            yorumBegenTik=1;
                        }else {
                            yorumBegenTik=0;
                            begeniSayiYaz.setText(String.valueOf(BeginSayisi)+" beğeni");
                            v.setText(" beğendin");
                        }


                    }else {

                        if(yorumBegenTik==0){
                            v.setText(" beğendin");
                            BeginSayisi = BeginSayisi+1;
                            begeniSayiYaz.setText(String.valueOf(BeginSayisi)+" beğeni");
                            yorumBegenTik=1;
                        }else {
                            yorumBegenTik=0;
                            v.setText(" beğen");
                            begeniSayiYaz.setText(String.valueOf(BeginSayisi)+" beğeni");
                        }
                    }
                    yorumTiklari.put("b" + oylananIcerikId, yorumBegenTik);
                }


                break;

            case R.id.tv_y_tsk:


                tiklananUyeYorumdan = item.getYazan_id().toString();

                if (tiklananUyeYorumdan.equals(uye_id)) {
                    Toast.makeText(PaylasimOku.this,"Kendinizi oylayamazsınız.",Toast.LENGTH_SHORT).show();
                } else {
                    final TextView v = (TextView) view;
                    v.setEnabled(false);
                    tiklananUye = tiklananUyeYorumdan;
                    oylananIcerik = "2";
                    oyTip = "2";
                    // The tsk vote uses oyTip "2" on the same comment id, again to the comment
                    // author.
                    oylananIcerikId = item.getYorum_id().toString();
                    oylama(v,oylananIcerik,oyTip,oylananIcerikId,uye_id,tiklananUye);
                    tskDurum = item.getTskDurum().toString();
                    // "5 teşekkür" splits at the first "t" into "5 ", which trims to 5. tskDurum 5
                    // selects the branch where the first tap decrements the count; any other value
                    // increments it first.
                    tskSayiAl = item.getTsk_sayi().toString().split("t")[0].trim();
                    int tskInt = Integer.parseInt(tskSayiAl);
                    yorumTskTik = yorumTiklari.containsKey("t" + oylananIcerikId) ? yorumTiklari.get("t" + oylananIcerikId) : 0;

                    if(Integer.parseInt(tskDurum) == 5){


                        if (yorumTskTik ==0){
                            v.setText(" teşekkür");
                            if(tskInt !=0){
                                tskInt = tskInt-1;
                                tskSayiYaz.setText(String.valueOf(tskInt)+" teşekkür");

                            }else {
                                tskSayiYaz.setText("0"+" teşekkür");
                            }
                            yorumTskTik=1;
                        }else {
                            yorumTskTik=0;
                            v.setText(" geri al");
                            tskSayiYaz.setText(String.valueOf(tskInt)+" teşekkür");

                        }


                    }else {

                        if(yorumTskTik==0){
                            v.setText(" geri al");
                            tskInt = tskInt+1;
                            tskSayiYaz.setText(String.valueOf(tskInt)+" teşekkür");

                            yorumTskTik=1;
                        }else {
                            yorumTskTik=0;
                            v.setText(" teşekkür");
                            tskSayiYaz.setText(String.valueOf(tskInt)+" teşekkür");
                        }
                    }
                    yorumTiklari.put("t" + oylananIcerikId, yorumTskTik);
                }


                break;

            case R.id.tv_y_sikayet:
                tiklananUyeYorumdan = item.getYazan_id().toString();
                String onizleme = item.getYorum_metni().toString();
                veriId = item.getYorum_id().toString();
                // sikayetTip "2" with the comment's yorum id. The preview shows the raw comment
                // text, without emoticon spans.
                sikayetTip = "2";
                tiklananUye = tiklananUyeYorumdan;
                if (tiklananUye.equals(uye_id)) {
                    Toast.makeText(PaylasimOku.this,"Kendiniz hakkında şikayette bulunamazsınız.",Toast.LENGTH_SHORT).show();
                } else {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaylasimOku.this);

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.sikayet_kutu, null);
                    dialogBuilder.setView(layout);


                    TextView tv_sikayet_onizleme = (TextView)layout.findViewById(R.id.tv_sikayet_onizleme);
                    final Button btn_sikayet_gonder = (Button)layout.findViewById(R.id.btn_sikayet_gonder);
                    final EditText et_gerekce = (EditText)layout.findViewById(R.id.et_sikayet_gerekce);
                    final AlertDialog alertDialog = dialogBuilder.create();
                    tv_sikayet_onizleme.setText(onizleme);

                    alertDialog.show();

                    btn_sikayet_gonder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gerekce = et_gerekce.getText().toString();
                            setEnabled(false,btn_sikayet_gonder);
                            if (gerekce.matches("")){
                                setEnabled(true,btn_sikayet_gonder);
                                Toast.makeText(PaylasimOku.this,"Şikayet gerekçenizi belirtiniz.",Toast.LENGTH_LONG).show();

                            }else{
                                alertDialog.dismiss();
                                sikayetEt(sikayetTip,tiklananUye,uye_id,gerekce,veriId);
                            }
                        }
                    });
                }
                break;

        }

    }
    /**
     * Small wrapper so the inner dialog listeners can toggle a final Button through the activity.
     */
    public void setEnabled(Boolean b, View v ){

        v.setEnabled(b);
    }


    /**
     * Shows a non-cancelable spinner dialog. Each call creates a new one and replaces the field,
     * so progresKapat can only close the most recent one.
     */
    private void progresGoster(){
        progressDialog = new ProgressDialog(PaylasimOku.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    /**
     * Dismissing a dialog whose window is already detached can throw; both catches swallow that,
     * and the finally block always clears the field so a second call does nothing.
     */
    private void progresKapat(){
        try {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
        } catch (final Exception e) {
        } finally {
            progressDialog = null;
        }
    }
    /**
     * Holds the single post response wrapped by Arrays.asList; baslikYaz reads its getVeriler
     * list.
     */
    private List<BaslikModel> baslikModelList = new ArrayList<>();

    /**
     * Requests the post with the page and katid given by the caller, after showing the progress
     * dialog. Every outcome closes that dialog before anything else. Success passes the number of
     * returned entries to baslikYaz; a failed or empty response and a transport error each show a
     * dialog that leaves the activity open.
     */
    private void baslikGetir(String sayfa,String katid){
        progresGoster();
        BaslikInterface retroInterface = RetroClient.getClient().create(BaslikInterface.class);
        Call<BaslikModel> call = retroInterface.getBaslik(androidKey,uye_id,baslikId,sayfa,katid);
        call.enqueue(new Callback<BaslikModel>() {
            @Override
            public void onResponse(Call<BaslikModel> call, Response<BaslikModel> response) {
                if (response.isSuccessful() && response.body()!=null){
                    progresKapat();
                    baslikModelList = Arrays.asList(response.body());
                    baslikYaz(baslikModelList.get(0).getVeriler().size());
                }else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(PaylasimOku.this);
                    ad.setTitle("HATA");
                    ad.setMessage("Bir problem yaşandı.\nİnternet bağlantınızı da kontrol edip daha sonra deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<BaslikModel> call, Throwable t) {
                Log.e("VERİLER","HATA=>"+t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(PaylasimOku.this);
                ad.setTitle("HATA");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }
    /**
     * Copies the returned entries into locals. Each loop pass overwrites the previous one, so only
     * the last entry's values are used. With zero entries the defaults remain: forum_yasak,
     * engelli and baslikSay stay "0", and the else branch further down shows an empty message and
     * then finishes.
     */
    private void baslikYaz(int size) {
        String sonucmesaji="",yorumSayi="0",baslikSay="0",fotoUrl="",rumuz="",baslik="",metin="",baslikResim="",kategoriTarih="",bgnSayi="0",engelli2="0",engelli="0",izin_durumu_alan="0",ark_onayli="0",ark_bekliyor="0",ark_bekliyor2="0",forum_yasak="0",mesaj_yasak="0";
        String gonderen_izin="0",baslikTakipDurum="0",baslikBegeniDurum="0";
        for(int i = 0; i<size;i++){
            sonucmesaji = baslikModelList.get(0).getVeriler().get(i).getSonucmesaji();
            yorumSayi = baslikModelList.get(0).getVeriler().get(i).getYorumSayi();
            baslikSay = baslikModelList.get(0).getVeriler().get(i).getBaslikSay();
            fotoUrl = baslikModelList.get(0).getVeriler().get(i).getFotoUrl();
            rumuz = baslikModelList.get(0).getVeriler().get(i).getRumuz();
            baslik = baslikModelList.get(0).getVeriler().get(i).getBaslik();
            metin = baslikModelList.get(0).getVeriler().get(i).getMetin();
            baslikResim = baslikModelList.get(0).getVeriler().get(i).getBaslikResim();
            kategoriTarih = baslikModelList.get(0).getVeriler().get(i).getKategoriTarih();
            bgnSayi = baslikModelList.get(0).getVeriler().get(i).getBgnSayi();
            tiklananUyeKonudan = baslikModelList.get(0).getVeriler().get(i).getBaslatanId();
            engelli2 = baslikModelList.get(0).getVeriler().get(i).getEngelli2();
            engelli = baslikModelList.get(0).getVeriler().get(i).getEngelli();
            izin_durumu_alan = baslikModelList.get(0).getVeriler().get(i).getIzinDurumuAlan();
            ark_onayli = baslikModelList.get(0).getVeriler().get(i).getArkOnayli();
            ark_bekliyor = baslikModelList.get(0).getVeriler().get(i).getArkBekliyor();
            ark_bekliyor2 = baslikModelList.get(0).getVeriler().get(i).getArkBekliyor2();
            forum_yasak = baslikModelList.get(0).getVeriler().get(i).getForumYasak();
            mesaj_yasak = baslikModelList.get(0).getVeriler().get(i).getMesajYasak();
            gonderen_izin = baslikModelList.get(0).getVeriler().get(i).getGonderenIzni();
            baslikTakipDurum = baslikModelList.get(0).getVeriler().get(i).getBaslikTakipDurum();
            baslikBegeniDurum = baslikModelList.get(0).getVeriler().get(i).getBegeniDurum();

        }

        // The checks run in a fixed order: forum_yasak, then engelli, then baslikSay. Either of
        // the first two stops loading, and confirming its dialog finishes the activity.
        if(Integer.parseInt(forum_yasak)>0){

            AlertDialog.Builder alert = new AlertDialog.Builder(PaylasimOku.this);
            alert.setTitle("Uyarı");
            alert.setCancelable(false);
            alert.setMessage(sonucmesaji);
            alert.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alert.show();

        }else {
            if(Integer.parseInt(engelli)>0){
                AlertDialog.Builder alert = new AlertDialog.Builder(PaylasimOku.this);
                alert.setTitle("Uyarı");
                alert.setCancelable(false);
                alert.setMessage("Bu üyenin paylaşımlarını göremezsiniz.");
                alert.setPositiveButton("TAMAM",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alert.show();

            }else {
                // These values are kept only when loading goes ahead; the message handlers read
                // them later.
                mesajYasakInt = Integer.parseInt(mesaj_yasak);
                gonderen_izni=gonderen_izin;
                alan_izni = izin_durumu_alan;


                // Loads the avatar with Ion, showing the placeholder while loading and on error.
                // Concatenating with "" turns a null URL into the text "null".
                if(Integer.parseInt(baslikSay)>0){

                    ((Builders.IV.F)((Builders.IV.F) Ion.with(profilFoto).placeholder(R.drawable.bos))
                            .error(R.drawable.bos))
                            .load(""+fotoUrl+"");

                    tv_rumuz.setText(rumuz);
                    tv_paylasim_baslik.setText(baslik);
                    // The post body goes through getSmiledText, so emoticon codes appear as
                    // images; Linkify then turns URLs and other patterns into links.
                    tv_paylasim_yaz.setText(getSmiledText(getApplicationContext(), metin));
                    Linkify.addLinks(tv_paylasim_yaz, Linkify.ALL);
                    tv_kat_tarih.setText(kategoriTarih);
                    tv_bgn_sayi.setText(bgnSayi);
                    tv_engelli2.setText(engelli2);
                    tv_engelli.setText(engelli);
                    tv_izin_durumu_alan.setText(izin_durumu_alan);
                    tv_ark_onayli.setText(ark_onayli);
                    tv_ark_bekliyor.setText(ark_bekliyor);
                    tv_ark_bekliyor2.setText(ark_bekliyor2);

                    // bgnSayi is also shown as-is, so it must start with the count. For example,
                    // "12 beğeni" gives 12.
                    baslikBegeniSayisi = Integer.parseInt(bgnSayi.split("b")[0].trim());

                    // Exactly one tag is chosen, by priority: ark_onayli gives 12, then
                    // ark_bekliyor gives 14, then ark_bekliyor2 gives 15, and otherwise 8. The
                    // header button's click handler relies on this tag.
                    if (Integer.parseInt(ark_onayli)>0){
                        arkButonTipKonudan ="12";
                        tv_btn_ark_ekle.setText(" arkadaşsınız");
                        tv_btn_ark_ekle.setTag("12");
                    }else{
                        if(Integer.parseInt(ark_bekliyor)>0){
                            arkButonTipKonudan = "14";
                            tv_btn_ark_ekle.setText(" geri al");
                            tv_btn_ark_ekle.setTag("14");
                        }else{
                            if(Integer.parseInt(ark_bekliyor2)>0){
                                arkButonTipKonudan = "15";
                                tv_btn_ark_ekle.setText(" bekliyor");
                                tv_btn_ark_ekle.setTag("15");
                            }else{
                                arkButonTipKonudan = "8";
                                tv_btn_ark_ekle.setText(" arkadaş ekle");
                                tv_btn_ark_ekle.setTag("8");
                            }
                        }
                    }
                    // engelli2 above zero gives tag 13, otherwise 10.
                    if(Integer.parseInt(engelli2)>0){
                        engButonTipKonudan ="13";
                        tv_btn_engelle.setText(" engeli kaldır");
                        tv_btn_engelle.setTag("13");
                    }else{
                        engButonTipKonudan ="10";
                        tv_btn_engelle.setText(" engelle");
                        tv_btn_engelle.setTag("10");
                    }
                    // Only 6 changes the follow label. Otherwise the layout's label stays and
                    // baslikTakipte keeps 0, which matches the tv_btn_takip handler's "not
                    // followed" state.
                    if(Integer.parseInt(baslikTakipDurum)==6){
                        tv_btn_takip.setText(" takibi bırak");
                        baslikTakipte = 1;
                    }
                    // Only 4 marks the post as already liked. The handler's first tap then
                    // un-likes it and lowers baslikBegeniSayisi.
                    if(Integer.parseInt(baslikBegeniDurum)==4){
                        tv_btn_begen.setText(" begendin");
                        baslikBegenmis = 1;
                    }
                    // The post image stays hidden unless a non-empty URL arrives.
                    if (!baslikResim.matches("")){
                        iv_paylasim_foto.setVisibility(View.VISIBLE);
                        ((Builders.IV.F)((Builders.IV.F) Ion.with(iv_paylasim_foto).placeholder(R.drawable.empty))
                                .error(R.drawable.empty))
                                .load(""+baslikResim+"");

                    }
                    // A positive count is appended to the label, for example "(4)". Zero replaces
                    // the label, makes it not clickable and keeps refresh disabled.
                    if(Integer.parseInt(yorumSayi)>0){
                        tv_yorum_gor.append(" ("+yorumSayi+")");

                    }
                    else{
                        tv_yorum_gor.setText("Yorum Yok");
                        tv_yorum_gor.setClickable(false);
                        iv_yorum_yenile.setEnabled(false);
                    }
                }else{
                    AlertDialog.Builder alert = new AlertDialog.Builder(PaylasimOku.this);
                    alert.setTitle("Uyarı");
                    alert.setCancelable(false);
                    alert.setMessage(sonucmesaji);
                    alert.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    alert.show();
                }
            }
        }
    }
    /**
     * Holds the single comment response wrapped by Arrays.asList; yorumYaz reads its getVeriler
     * list.
     */
    private List<YorumlarModel> yorumlarModelList = new ArrayList<>();


    /**
     * Like baslikGetir, but for the comment page given by sayfa, always called with katid "2". It
     * hands the number of returned rows to yorumYaz, and any failure shows a dialog instead.
     */
    private void yorumGetir(String sayfa,String katid) {
        progresGoster();
        YorumlarInterface retroInterface = RetroClient.getClient().create(YorumlarInterface.class);
        Call<YorumlarModel> call = retroInterface.getYorumlar(androidKey,uye_id,baslikId,sayfa,katid);
        call.enqueue(new Callback<YorumlarModel>() {
            @Override
            public void onResponse(Call<YorumlarModel> call, Response<YorumlarModel> response) {
                if (response.isSuccessful() && response.body()!=null){
                    progresKapat();
                    yorumlarModelList = Arrays.asList(response.body());
                    yorumYaz(yorumlarModelList.get(0).getVeriler().size());
                }else {
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(PaylasimOku.this);
                    ad.setTitle("HATA");
                    ad.setMessage("Bir problem yaşandı.\nİnternet bağlantınızı da kontrol edip daha sonra deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }
            @Override
            public void onFailure(Call<YorumlarModel> call, Throwable t) {
                Log.e("VERİLER","HATA=>"+t.toString());
                progresKapat();
                AlertDialog.Builder ad = new AlertDialog.Builder(PaylasimOku.this);
                ad.setTitle("HATA");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });

    }
    private void yorumYaz(int size){

        // The total comment count and the page count are sent on every row; the loop keeps the
        // last row's values. With no rows both stay "0" and no page spinner is built.
        String yorum_sayi="0",sayfa_sayi="0";
        ArrayList<YorumlarItemler> itemList = new ArrayList<>();

        for(int i = 0; i<size;i++) {
            yorumlarModelList.get(0).getVeriler().get(i).getSonucmesaji();
            String yorum_id = yorumlarModelList.get(0).getVeriler().get(i).getYorumId();
            String yazan_id = yorumlarModelList.get(0).getVeriler().get(i).getYazanId();
            String avatarUrl = yorumlarModelList.get(0).getVeriler().get(i).getFotoUrl();
            String yazan_rumuz = yorumlarModelList.get(0).getVeriler().get(i).getYazanRumuz();
            String yorum_metni = yorumlarModelList.get(0).getVeriler().get(i).getYorumMetni();
            String yorum_tarih = yorumlarModelList.get(0).getVeriler().get(i).getYorumTarih();
            String bgn_sayi = yorumlarModelList.get(0).getVeriler().get(i).getBgnSayi();
            String tsk_sayi = yorumlarModelList.get(0).getVeriler().get(i).getTskSayi();
            yorum_sayi = yorumlarModelList.get(0).getVeriler().get(i).getYorumSayi();
            sayfa_sayi = yorumlarModelList.get(0).getVeriler().get(i).getSayfaSayisi();
            String y_engelli2 = yorumlarModelList.get(0).getVeriler().get(i).getEngelli2();
            String y_engelli = yorumlarModelList.get(0).getVeriler().get(i).getEngelli();
            String y_ark_onayli = yorumlarModelList.get(0).getVeriler().get(i).getArkOnayli();
            String y_ark_bekliyor = yorumlarModelList.get(0).getVeriler().get(i).getArkBekliyor();
            String y_ark_bekliyor2 = yorumlarModelList.get(0).getVeriler().get(i).getArkBekliyor2();
            String izin_durumu = yorumlarModelList.get(0).getVeriler().get(i).getMsjIzinDurumu();
            String begeniDurum = yorumlarModelList.get(0).getVeriler().get(i).getBegeniDurum();
            String tskDurum = yorumlarModelList.get(0).getVeriler().get(i).getTskDurum();
            String yorumResmi = yorumlarModelList.get(0).getVeriler().get(i).getYorumResmi();


            itemList.add(new YorumlarItemler(yorum_id,yazan_id,avatarUrl,yazan_rumuz,yorum_metni,yorum_tarih,bgn_sayi,tsk_sayi,
                    y_engelli2,y_engelli,y_ark_onayli,y_ark_bekliyor,y_ark_bekliyor2,izin_durumu,begeniDurum,tskDurum,yorumResmi));
        }
        // A new adapter replaces the list contents on every load. setCallback routes row taps back
        // to yorumlarButonClick.
        YorumlarAdapter yAdapter = new YorumlarAdapter(this,R.layout.yorumlar_list_ici,itemList);
        yAdapter.setCallback(this);
        lv_yorumlar.setAdapter(yAdapter);

        // Re-enables refresh after every successful load, even if the label showed no comments.
        iv_yorum_yenile.setEnabled(true);
        // The page spinner is rebuilt only when there are more than 20 comments and page 1 was
        // loaded, so picking another page does not reset it. For example, with yorum_sayi "45" and
        // sayfa_sayi "3" it lists "Sayfa 1" to "Sayfa 3". spinnerClick is cleared first so the
        // selection reported when the adapter is set does not start another load.
        if(Integer.parseInt(yorum_sayi)>20 && sayfa < 2){
            spinnerClick = 0;
            spinner_sayfalama.setAdapter(null);
            ly_sp_kapsa.setVisibility(View.VISIBLE);
            ArrayList<String> sayfalar =new ArrayList<String>();
            for (int i =1; i<Integer.parseInt(sayfa_sayi)+1;i++){

                String sayi="Sayfa "+Integer.toString(i);
                sayfalar.add(sayi);

            }
            ArrayAdapter<String> adapterSayfa = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,sayfalar);
            adapterSayfa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_sayfalama.setAdapter(adapterSayfa);
        }

    }
    /**
     * Loads the banner only when InternetControl reports a connection; the listed devices are
     * registered as test devices for the request.
     */
    private void reklamlarYukle(){

        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getApplicationContext());
        if(conn==true) {
            final AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B8C52AB376149A0BD4AB24B9DFE7C0A0")
                    .addTestDevice("8526C502F51BACBB44AEAF8E5E771EA2")
                    .addTestDevice("BD16E24ACFA7BEB10D8CD42738577494")
                    .addTestDevice("5EA62DD10C0A2F555E784CA675F6BD70")
                    .addTestDevice("AD95748A0CAD190E2D724B1F420AA8BB")
                    .addTestDevice("8F18051115546E3CA4221304336E1E00")
                    .addTestDevice("49B9741B22F77FA93FCFBD9B0543A7BE")
                    .addTestDevice("81B344AD391528EB8314BF3A4B34EF57")
                    .build();
            mAdView.loadAd(adRequest);



        }

    }

    /**
     * Shows the interstitial only when one has finished loading and the per-instance draw
     * rasgeleSayi is 5; otherwise it does nothing and the caller exits as usual.
     */
    private void gecisYukle(){
        if (mInterstitialAd.isLoaded() && rasgeleSayi ==5) {
            mInterstitialAd.show();
        }
    }
    /**
     * Builds a request with the same kind of test-device list and starts loading; it is called
     * from onCreate and again after each ad is closed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B9C1A72E142137EDCA0178404AB49D2B")
                .addTestDevice("B8C52AB376149A0BD4AB24B9DFE7C0A0")
                .addTestDevice("8526C502F51BACBB44AEAF8E5E771EA2")
                .addTestDevice("BD16E24ACFA7BEB10D8CD42738577494")
                .addTestDevice("5EA62DD10C0A2F555E784CA675F6BD70")
                .addTestDevice("AD95748A0CAD190E2D724B1F420AA8BB")
                .addTestDevice("8F18051115546E3CA4221304336E1E00")
                .addTestDevice("49B9741B22F77FA93FCFBD9B0543A7BE")
                .addTestDevice("81B344AD391528EB8314BF3A4B34EF57")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Scans the text from left to right and, at each index, tries every emoticon key; the first
     * match gets an ImageSpan and the index skips past it. Because no key is a prefix of another,
     * the map's iteration order cannot change the result. For example, in "a ::) b" the "::)" key
     * matches at index 2 and covers 2..5, so the ":)" inside it is not matched again. Matching is
     * case-sensitive, so ":p" stays text.
     */
    public static Spannable getSmiledText(Context context, String text) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
    for(int i=0; i< builder.length(); i++){
        for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
            int length =  entry.getKey().length();
            if(i+length <= builder.length() && builder.subSequence(i, i+length).toString().equals( entry.getKey())){
                builder.setSpan(new ImageSpan(context, entry.getValue()),i,i+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += length-1;
                break;
            }
        }
      }

    return builder;

        }

    /**
     * Gate for the page spinner's item listener. A touch sets it to 1, and yorumYaz resets it to 0
     * before assigning a new adapter.
     */
    int spinnerClick=0;


}
