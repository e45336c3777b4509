/*
 * Shows a paged list of online members fetched from a server, and lets the user open a profile,
 * send a message, add or remove a friend, or block or unblock a member from each row.
 * verileriGetir requests one page with the app key and the logged-in member id, then listele turns
 * the reply into rows for OnlineAdapter, which calls back into onlineListBtnClick when a row
 * button is pressed. The two arrow buttons keep the current page number in their view tags, and
 * sayfalama reads those tags to choose the next request. Relationship changes go through
 * ekleEngelle, which rewrites the pressed button's label and tag from the server's reply. An
 * interstitial ad is requested at start and shown after some page loads.
 */
package com.bratatro.apps.android.demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MesajGonder;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.OnlineAdapter;
import com.bratatro.apps.android.OnlineItemler;
import com.bratatro.apps.android.PostInterfaces.EkleEngelleInterface;
import com.bratatro.apps.android.PostModels.EkleEngelleModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.OnlineInterface;
import com.bratatro.apps.android.RetroModels.OnlineModel;
import com.bratatro.apps.android.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the fragment, as the row-button callback target for OnlineAdapter, and as the click
 * listener for both paging arrows.
 */
public class OnlineUyeler extends Fragment implements OnlineAdapter.OnlineAdapterCallBack, View.OnClickListener {

    /**
     * Logged-in member id from the session. It is sent with every list request and compared
     * against row ids, and the value 1 skips the recipient's message-permission checks.
     */
    String uye_id;
    /**
     * Holds the single response body wrapped in a one-element list, so after a load index 0 is the
     * page just received.
     */
    private List<OnlineModel> onlineModelList = new ArrayList<>();
    /**
     * Same one-element wrapping for the reply to an add, remove, block or unblock request.
     */
    List<EkleEngelleModel> ekleEngelleModels = new ArrayList<>();
    String androidKey;
    Context ctx;
    ListView lv_arklist;
    ProgressDialog progressDialog;
    SessionManager session;
    InterstitialAd mInterstitialAd;
    /**
     * Message ban value taken from the last loaded page. Any value above 0 makes the message
     * button show a ban notice instead of the compose dialog.
     */
    int mesajYasagi = 0;
    /**
     * Tag code of the last pressed relationship button, sent as the request type. Dialog handlers
     * read this field when confirmed, not when the dialog was built.
     */
    String butonTip = "0";
    /**
     * Id of the member in the last pressed row, also read when a dialog is confirmed.
     */
    String tiklananUye = "0";
    String msj_metin = "";
    /**
     * Answer to an incoming friend request: "1" accepts and "0" rejects. Because this is a field,
     * the last answer given is also what later add, remove and block requests pass along.
     */
    String onay = "0";
    TextView tv_online_sayi_yaz;
    /**
     * Total page count as a string from the last loaded page. It stays empty until a page has
     * arrived, which the next-arrow check tests before parsing.
     */
    String sayfaSayisi = "";
    String sayfaChar;
    /**
     * Page number read from an arrow's tag on the last arrow press; listele also uses it to decide
     * whether to show an ad.
     */
    int sayfaInt;
    ImageButton onceki, sonraki;
    Random random;
    /**
     * Drawn in onActivityCreated with nextInt(10), so it lies between 0 and 9 inclusive.
     */
    int rasgeleSayi = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ctx is captured here and later used by the network callbacks to build dialogs and
        // toasts.
        ctx = getContext();


        //GOOGLE ANALYTICS
        Tracker t = ((MyApplication)getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER); t.setScreenName("OnlineUyeler");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        //GOOGLE ANALYTICS


        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragment=inflater.inflate(R.layout.online_uyeler,container,false);

        // App key string resource, sent as the first argument of every list request.
        androidKey = getContext().getResources().getString(R.string.androidKey);

        lv_arklist = (ListView)fragment.findViewById(R.id.lv_arklist);
        tv_online_sayi_yaz = (TextView)fragment.findViewById(R.id.tv_online_sayi_yaz);

        onceki = (ImageButton)fragment.findViewById(R.id.onceki);
        sonraki = (ImageButton)fragment.findViewById(R.id.sonraki);

        // Both arrows share this fragment as listener; onClick tells them apart by view id.
        sonraki.setOnClickListener(this);
        onceki.setOnClickListener(this);

        // An alpha of 150 out of 255 makes the arrow backgrounds roughly 59 percent opaque.
        sonraki.getBackground().setAlpha(150);
        onceki.getBackground().setAlpha(150);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The session is opened here because it needs a context; the stored user id is what every
        // request identifies the caller with.
        session = new SessionManager(getContext());

        uye_id = session.getUserDetails().get("uye_id");

        random = new Random();
        rasgeleSayi = random.nextInt(10);

        // Connectivity is checked once. When offline, only a toast appears: no page is loaded and
        // rows get no click listener.
        final InternetControl check = new InternetControl();
        final Boolean conn = check.checkNow(getActivity().getApplicationContext());


        // These buttons belong to the hosting activity's bottom bar, not this fragment's layout,
        // so they are looked up through getActivity().
        ImageButton sonCevap = (ImageButton) getActivity().findViewById(R.id.btn_paylasimlar);
        ImageButton bekCevap = (ImageButton) getActivity().findViewById(R.id.btn_cvpbekleyen);
        ImageButton anaSayfa = (ImageButton) getActivity().findViewById(R.id.btn_home);
        ImageButton online = (ImageButton) getActivity().findViewById(R.id.btn_online);
        ImageButton enler = (ImageButton) getActivity().findViewById(R.id.btn_gunun_enleri);


        anaSayfa.setBackgroundColor(getResources().getColor(R.color.seffaf));
        sonCevap.setBackgroundColor(getResources().getColor(R.color.seffaf));
        bekCevap.setBackgroundColor(getResources().getColor(R.color.seffaf));
        // The online tab is painted pink and the other four transparent, marking this screen as
        // the current tab.
        online.setBackgroundColor(getResources().getColor(R.color.buton_rengi_pembe));
        enler.setBackgroundColor(getResources().getColor(R.color.seffaf));


        if (conn) {
            // The first load asks for page "1"; on success the arrow tags become "1" and "0".
            verileriGetir("1");
            // Tapping a row outside its buttons opens that member's profile screen.
            lv_arklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Member id and nickname are read back from the row's own text views, not from
                    // the adapter item.
                    TextView tv_secilen_id = (TextView) view.findViewById(R.id.tv_secilen_id);
                    String secilenUyeId = tv_secilen_id.getText().toString();

                    TextView tv_rumuz = (TextView) view.findViewById(R.id.tv_rumuz);
                    String uye_rumuz = tv_rumuz.getText().toString();

                    // The profile screen receives the id and nickname under the extras "uye_id"
                    // and "rumuz".
                    Intent profilGit = new Intent(getContext(), ProfilDetayBaskasi.class);
                    profilGit.putExtra("uye_id", secilenUyeId);
                    profilGit.putExtra("rumuz", uye_rumuz);

                    startActivity(profilGit);

                }
            });
        } else {

            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();


        }


        //ADS

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // When an ad is closed, a new one is requested at once so that a later page load has one
        // ready to show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // First ad request, so one may be loaded by the time the first page arrives.
        requestNewInterstitial();

    }

    /**
     * Detaching and reattaching discards the view and runs onCreateView and onActivityCreated
     * again, so the list reloads from page 1 and buttons left disabled by a failed request come
     * back enabled.
     */
    private void yenile() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commit();

    }

    @Override
    public void onClick(View v) {
        // Every click routed here is one of the two arrows.
        sayfalama(v);
    }

    /**
     * After page p loads, sonraki carries tag p and onceki carries p-1. Next loads p+1 only while
     * it does not pass the page count; for example, on page 3 of 3 it shows the last-page toast.
     * Previous loads p-1 unless that is 0: from page 2 it reads "1" and loads page 1, and from
     * page 1 it reads "0" and shows the first-page toast.
     */
    private void sayfalama(View v){
        switch (v.getId()) {

            case R.id.sonraki:

                sayfaChar = (String) sonraki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);

                int sonraki_sayfa = sayfaInt + 1;

                // The emptiness test comes first so parseInt is not reached before any page has
                // set the count.
                if(!sayfaSayisi.isEmpty() && sonraki_sayfa <= Integer.parseInt(sayfaSayisi)){

                    String link = String.valueOf(sonraki_sayfa);

                    // Tags are updated when the page arrives, so a failed load leaves them at the
                    // page that is shown.
                    verileriGetir(link);

                }else{
                    Toast.makeText(getContext(), "Son sayfadasınız...", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.onceki:

                sayfaChar = (String) onceki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);

                // sayfaInt here already holds p-1, the page to go back to, so it is loaded as is.
                if(sayfaInt != 0){

                    int sonraki_sayfa1 = sayfaInt;

                    int onceki_sayfa1 = sayfaInt -1;

                    String linkk = String.valueOf(sonraki_sayfa1);
                    String linkk2 = String.valueOf(onceki_sayfa1);

                    verileriGetir(linkk);

                    // Tags are set before the reply arrives; on success onResponse writes the same
                    // values again.
                    sonraki.setTag(linkk);
                    onceki.setTag(linkk2);

                }else{
                    Toast.makeText(getContext(), "İlk sayfadasınız...", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Called by OnlineAdapter for the friend, message and block buttons of a row. The position
     * selects the OnlineItemler, and the view id picks the action.
     */
    @Override
    public void onlineListBtnClick(int position, View view) {

        //TIKLANAN SATIRDAKİ ÜYENİN ID'Sİ

        OnlineItemler item = (OnlineItemler) lv_arklist.getItemAtPosition(position);
        int viewId = view.getId();
        //TIKLANAN SATIRDAKİ ÜYENİN ID'Sİ

        final String idAl = item.getSecilenUyeId().toString();
        // These values are converted with toString, so a null value here would throw before any
        // dialog appears.
        final String rumuzAl = item.getRumuz().toString();
        final String tiklananMsjIzni = item.getTiklananMsjIzni().toString();
        final String engelVar = item.getEngelVar().toString();

        switch (viewId) {

            case R.id.tv_btn_ark_ekle:

                final TextView v = (TextView) view;


                //BUTONA TIKLANDIĞINDA BUTONDA EKLİ OLAN ID'Yİ ALIYORUZ
                final String arkButonTip = v.getTag().toString();
                //BUTONA TIKLANDIĞINDA BUTONDA EKLİ OLAN ID'Yİ ALIYORUZ

                tiklananUye = idAl;
                //ÇIKAR VEYA EKLE BUTONUNDAKİ FONKSİYONU ID'Yİ ALIYORUZ
                if (Integer.parseInt(arkButonTip) == 12) {
                    //ARKADAŞSINIZ
                    butonTip = arkButonTip;
                    // Each branch disables the button on confirm so it cannot be pressed again
                    // before ekleEngelle's reply re-enables it.
                    AlertDialog.Builder arkCikarAlert = new AlertDialog.Builder(getActivity());
                    arkCikarAlert.setTitle("Onaylıyor musunuz?");
                    arkCikarAlert.setMessage("" + rumuzAl + " adlı üye arkadaş listenizden çıkarılsın mı?");
                    arkCikarAlert.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            v.setEnabled(false);
                            ekleEngelle(v,butonTip,tiklananUye,uye_id,onay);


                        }
                    }).setNegativeButton("VAZGEÇ",null);
                    arkCikarAlert.show();
                } else if (Integer.parseInt(arkButonTip) == 14) {
                    //GERİ AL
                    butonTip = arkButonTip;
                    AlertDialog.Builder arkCikarAlert = new AlertDialog.Builder(getActivity());
                    arkCikarAlert.setTitle("Onaylıyor musunuz?");
                    arkCikarAlert.setMessage("" + rumuzAl + " adlı üyeye gönderdiğiniz arkadaşlık isteği geri alınacak?");
                    arkCikarAlert.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            v.setEnabled(false);
                            ekleEngelle(v,butonTip,tiklananUye,uye_id,onay);


                        }
                    }).setNegativeButton("VAZGEÇ",null);
                    arkCikarAlert.show();
                } else if (Integer.parseInt(arkButonTip) == 15) {
                    //GELEN ARKADAŞLIK İSTEĞİ
                    butonTip = arkButonTip;
                    AlertDialog.Builder arkCikarAlert = new AlertDialog.Builder(getActivity());
                    arkCikarAlert.setTitle("Onaylıyor musunuz?");
                    arkCikarAlert.setMessage("" + rumuzAl + " sizinle arkadaş olmak istiyor. İsteği:");
                    // Accept and reject both send the request, differing only in onay; "DAHA
                    // SONRA" closes the dialog without sending anything.
                    arkCikarAlert.setPositiveButton("KABUL ET", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onay = "1";
                            v.setEnabled(false);
                            ekleEngelle(v,butonTip,tiklananUye,uye_id,onay);


                        }
                    }).setNegativeButton("REDDET", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onay = "0";
                            v.setEnabled(false);
                            ekleEngelle(v,butonTip,tiklananUye,uye_id,onay);
                        }
                    }).setNeutralButton("DAHA SONRA", null);
                    arkCikarAlert.show();

                } else {
                    //ARKADAŞ EKLE
                    butonTip = arkButonTip;
                    AlertDialog.Builder arkCikarAlert = new AlertDialog.Builder(getActivity());
                    arkCikarAlert.setTitle("Onaylıyor musunuz?");
                    arkCikarAlert.setMessage("" + rumuzAl + " üyesine arkadaşlık isteği gönderilecek?");
                    arkCikarAlert.setPositiveButton("GÖNDER", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            v.setEnabled(false);
                            ekleEngelle(v,butonTip,tiklananUye,uye_id,onay);



                        }
                    }).setNegativeButton("VAZGEÇ",null);
                    arkCikarAlert.show();


                }


                break;

            case R.id.tv_btn_mesaj:

                tiklananUye = idAl;

                // Ids are compared as strings, so the user's own row is caught before any
                // permission checks.
                if (tiklananUye.equals(uye_id)) {

                    Toast.makeText(getContext(), "Kendinize mesaj gönderemezsiniz.", Toast.LENGTH_SHORT).show();

                } else {

                    // The ban is checked before anything about the recipient, so a banned user
                    // never reaches the compose dialog.
                    if (mesajYasagi > 0) {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        dialogBuilder.setTitle("Bilgi");
                        dialogBuilder.setMessage("Mesaj göndermeniz yönetim tarafından yasaklanmıştır.\nBu yasak kaldırılana kadar mesaj gönderemezsiniz.");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM", null);
                        dialogBuilder.show();

                    } else {

                        // Block code 13 on this row means the current user has blocked this
                        // member, which is checked ahead of the recipient's own settings.
                        if(Integer.parseInt(item.getEngTipArk()) == 13){

                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            dialogBuilder.setTitle("Bilgi");
                            dialogBuilder.setMessage("Bu üyeyi engellemişsiniz.\nBu yüzden size cevap veremez.\nMesaj gönderebilmek için önce engeli kaldırınız.");
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("TAMAM", null);
                            dialogBuilder.show();


                        }else if ((Integer.parseInt(tiklananMsjIzni) == 1) && Integer.parseInt(item.getBtnTipArk()) != 12 && Integer.parseInt(uye_id) != 1) {




                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            dialogBuilder.setTitle("Bilgi");
                            dialogBuilder.setMessage("Bu üye sadece arkadaşlarından mesaj almak istiyor.\nKendisine arkadaşlık isteği gönderebilirsiniz.\nEğer zaten gönderdiyseniz onaylamasını beklemelisiniz.");
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("TAMAM",null);
                            dialogBuilder.show();


                        } else if (((Integer.parseInt(tiklananMsjIzni) == 2) || Integer.parseInt(engelVar) > 0) && Integer.parseInt(uye_id) != 1) {


                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            dialogBuilder.setTitle("Bilgi");
                            dialogBuilder.setMessage("Bu üye mesaj almak istemiyor.");
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("TAMAM",null);
                            dialogBuilder.show();

                        }else if(Integer.parseInt(uye_id) == 1){

                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View layout = inflater.inflate(R.layout.msj_gonder_dialog, null);
                            dialogBuilder.setView(layout);

                            final Button btn_msj_yolla = (Button) layout.findViewById(R.id.btn_msj_yolla);

                            final EditText et_mesaj = (EditText) layout.findViewById(R.id.et_mesaj);

                            TextView header = (TextView) layout.findViewById(R.id.msj_kutu_header);
                            header.setText("Mesaj Gönder\n(" + rumuzAl + ")");


                            // The dialog is created before the send listener is attached so the
                            // handler can dismiss it. Sending uses the layout's own button, not a
                            // dialog button.
                            final AlertDialog erkenDialog = dialogBuilder.create();
                            erkenDialog.show();

                            btn_msj_yolla.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    msj_metin = et_mesaj.getText().toString();

                                    // matches("") is true only for empty text, so a message of
                                    // only spaces is still sent.
                                    if (msj_metin.matches("")) {

                                        Toast.makeText(getContext(), "Lütfen bir mesaj giriniz.", Toast.LENGTH_SHORT).show();

                                    } else {

                                        erkenDialog.dismiss();

                                        // The sender is the logged-in member and the recipient is
                                        // the row's member captured in tiklananUye.
                                        MesajGonder mesajObj = new MesajGonder(getContext(), uye_id, tiklananUye, msj_metin);
                                        mesajObj.gonder();

                                    }


                                }


                            });

                        }else{

                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View layout = inflater.inflate(R.layout.msj_gonder_dialog, null);
                            dialogBuilder.setView(layout);

                            final Button btn_msj_yolla = (Button) layout.findViewById(R.id.btn_msj_yolla);

                            final EditText et_mesaj = (EditText) layout.findViewById(R.id.et_mesaj);

                            TextView header = (TextView) layout.findViewById(R.id.msj_kutu_header);
                            header.setText("Mesaj Gönder\n(" + rumuzAl + ")");


                            final AlertDialog erkenDialog = dialogBuilder.create();
                            erkenDialog.show();

                            btn_msj_yolla.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    msj_metin = et_mesaj.getText().toString();

                                    if (msj_metin.matches("")) {

                                        Toast.makeText(getContext(), "Lütfen bir mesaj giriniz.", Toast.LENGTH_SHORT).show();

                                    } else {

                                        erkenDialog.dismiss();

                                        MesajGonder mesajObj = new MesajGonder(getContext(), uye_id, tiklananUye, msj_metin);
                                        mesajObj.gonder();

                                    }


                                }


                            });



                        }

                    }

                }


                break;

            case R.id.tv_btn_engelle:

                final TextView btn = (TextView) view;

                // The block button carries its own code in its tag, separate from the friend
                // button's tag.
                final String engButonTip = btn.getTag().toString();

                butonTip = engButonTip;
                tiklananUye = idAl;

                //ENGELLEMENİN AÇILMASI İÇİN
                if (Integer.parseInt(engButonTip) == 13) {

                    AlertDialog.Builder engAlert = new AlertDialog.Builder(getActivity());
                    engAlert.setTitle("Onaylıyor musunuz?");
                    engAlert.setMessage("" + rumuzAl + " adlı üyenin engeli kaldırılacak?");
                    engAlert.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            btn.setEnabled(false);
                            ekleEngelle(btn,butonTip,tiklananUye,uye_id,onay);


                        }
                    }).setNegativeButton("VAZGEÇ",null);
                    engAlert.show();

                } else {

                    //ENGELLEMEK İÇİN
                    AlertDialog.Builder engAlert = new AlertDialog.Builder(getActivity());
                    engAlert.setTitle("Onaylıyor musunuz?");
                    engAlert.setMessage("" + rumuzAl + " adlı üye engellenecek?");
                    engAlert.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {


                            btn.setEnabled(false);
                            ekleEngelle(btn,butonTip,tiklananUye,uye_id,onay);



                        }
                    }).setNegativeButton("VAZGEÇ",null);
                    engAlert.show();

                }

                break;

        }// SWİTCH SONU


    }

    private void progresGoster() {
        // A new dialog is created on every load. One still up from an overlapping load is closed
        // first.
        progresKapat();
        progressDialog = new ProgressDialog(getContext());
        // Not cancelable, so the spinner stays until progresKapat runs from one of the request
        // callbacks.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * dismiss can throw when the window the dialog belonged to is gone, for example after the
     * activity finished while a request was in flight. Such errors are swallowed, and the field is
     * cleared in finally so a later call finds nothing to close.
     */
    private void progresKapat() {
        try {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            // yoksayılıyor
        } catch (final Exception e) {
            // yoksayılıyor
        } finally {
            progressDialog = null;
        }


    }

    /**
     * Requests one page for the logged-in member. Retrofit runs the call off the main thread and
     * delivers both callbacks on it, which is why they can touch views directly.
     */
    private void verileriGetir(String sayfa) {

        progresGoster();

        OnlineInterface retroInterface = RetroClient.getClient().create(OnlineInterface.class);
        Call<OnlineModel> call = retroInterface.getOnlineUyeler(androidKey, uye_id,sayfa);
        call.enqueue(new Callback<OnlineModel>() {
            @Override
            public void onResponse(Call<OnlineModel> call, Response<OnlineModel> response) {
                // Success needs both a 2xx status and a parsed body; anything else shows the
                // generic error dialog.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    // The page just shown becomes the reference point for both arrows: for sayfa
                    // "3", sonraki gets "3" and onceki gets "2".
                    sonraki.setTag(sayfa);
                    onceki.setTag(String.valueOf(Integer.parseInt(sayfa) - 1));

                    onlineModelList = Arrays.asList(response.body());

                    // The row count of the page tells listele how many entries to copy.
                    listele(onlineModelList.get(0).getVeriler().size());
                } else {
                    progresKapat();

                    // Built with ctx from onCreate rather than getContext().
                    AlertDialog.Builder ad = new AlertDialog.Builder(ctx);
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu.\nLütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<OnlineModel> call, Throwable t) {
                Log.e("VERİLER","HATA=>"+t.toString());
                // On failure the progress spinner is closed and the arrow tags keep the page that
                // was already shown.
                progresKapat();

                AlertDialog.Builder ad = new AlertDialog.Builder(ctx);
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();

            }
        });

    }

    /**
     * Copies every row of the page into OnlineItemler, prefixing each value with "" so a null
     * field becomes the text "null" rather than a null reference. Page-wide values such as the
     * result code, message, ban value, page count and online count come with every row, and the
     * last row's values win.
     */
    private void listele(int size) {

        ArrayList<OnlineItemler> itemList = new ArrayList<>();


        String mesajYasak = "0";
        String onlineSayisi = "0";
        String sonuc = "0";
        String sonucmesaji = "";
        // With zero rows the loop does nothing, so sonuc keeps "0" and the warning dialog appears
        // with an empty message.
        for (int i = 0; i < size; i++) {

            sonuc = onlineModelList.get(0).getVeriler().get(i).getSonuc();
            sonucmesaji = onlineModelList.get(0).getVeriler().get(i).getSonucmesaji();
            String secilenUyeId = onlineModelList.get(0).getVeriler().get(i).getSecilenId();
            String profilFotoUrl = onlineModelList.get(0).getVeriler().get(i).getAvatar();
            String hakkimda = onlineModelList.get(0).getVeriler().get(i).getHakkimda();
            String rumuz = onlineModelList.get(0).getVeriler().get(i).getRumuz();
            mesajYasak = onlineModelList.get(0).getVeriler().get(i).getMesajYasak();
            String tiklananMsjIzni = onlineModelList.get(0).getVeriler().get(i).getMsjizni();
            String btnTipArk = onlineModelList.get(0).getVeriler().get(i).getArkButonTip();
            String engTipArk = onlineModelList.get(0).getVeriler().get(i).getEngTipArk();
            sayfaSayisi = onlineModelList.get(0).getVeriler().get(i).getSayfaSayisi();
            onlineSayisi = onlineModelList.get(0).getVeriler().get(i).getOnlineSayisi();
            String engelVar = onlineModelList.get(0).getVeriler().get(i).getEngelVar();


            itemList.add(new OnlineItemler("" + rumuz,
                    "" + hakkimda,
                    "" + profilFotoUrl,
                    "" + secilenUyeId,
                    "" + tiklananMsjIzni,
                    "" + btnTipArk,
                    "" + engTipArk,
                    ""+engelVar));
        } // FOR DÖNGÜSÜNÜN SONU



        // Result 1 applies the ban value, binds the rows and updates the online count header.
        if (Integer.parseInt(sonuc) == 1) {

            mesajYasagi = Integer.parseInt(mesajYasak);
            // A new adapter is built for every page, replacing the previous one. Registering the
            // callback lets the row buttons reach onlineListBtnClick.
            OnlineAdapter adapter = new OnlineAdapter(getContext(), R.layout.online_ici, itemList);
            adapter.setOnlineAdapterCallBack(OnlineUyeler.this);
            lv_arklist.setAdapter(adapter);
            tv_online_sayi_yaz.setText(" Online Üyeler (" + onlineSayisi + ")");


            // sayfaInt is the tag read at the last arrow press, not the page just loaded. At start
            // it is 0, so an ad is tried after page 1. Pressing next from page 1 sets it to 1, so
            // no ad follows page 2.
            if(sayfaInt %2 == 0 ){
                //REKLAM GÖSTER
                gecisYukle();
            }

        } else if(Integer.parseInt(sonuc) == 0){
            //BAŞARISIZSA
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);

            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            // Confirming the warning pops the back stack, leaving this screen if it was added with
            // a back-stack entry.
            dialogBuilder.setPositiveButton("TAMAM",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getFragmentManager().popBackStack();
                }
            });
            Log.d("ACTİVİTY",""+getActivity());
            dialogBuilder.show();

        }

    }//LİSTE YAZDIR METODUNUN SONU

    /**
     * Sends the action code, target member, acting member and friend-request answer in that order.
     * The reply's btnTip becomes the pressed button's new label and tag, so the next press opens
     * the matching dialog.
     */
    private void ekleEngelle(final TextView btn, String tip, String tiklananUye,String tiklayanUye, String onay){


        EkleEngelleInterface retroInterface = RetroClient.getClient().create(EkleEngelleInterface.class);
        Call<EkleEngelleModel> call = retroInterface.getEkleEngelleSonuc(tip,tiklananUye,tiklayanUye,onay);
        call.enqueue(new Callback<EkleEngelleModel>() {
            @Override
            public void onResponse(Call<EkleEngelleModel> call, Response<EkleEngelleModel> response) {
                if(response.isSuccessful() && response.body() != null ){


                    ekleEngelleModels = Arrays.asList(response.body());


                    String sonuc = ekleEngelleModels.get(0).getSonuc();
                    String sonucmesaji = ekleEngelleModels.get(0).getSonucmesaji();
                    String btnTip = ekleEngelleModels.get(0).getBtnTip();

                    Log.e("EKLE ENGELLE","sonucmesaji = "+  sonucmesaji);

                    // A result of 0 means the server refused; its message is shown in a dialog and
                    // the button is re-enabled unchanged.
                    if(Integer.parseInt(sonuc) != 0){

                        // A btnTip of 0 leaves the button's label and tag as they were and only
                        // shows the message.
                        if(Integer.parseInt(btnTip) != 0){

                            // Only codes 8, 10, 12, 13 and 14 change the button; any other code
                            // leaves label and tag as they were. For example, after a friend
                            // request is sent, a reply of 14 relabels the button "geri al" and
                            // tags it 14, so the next press opens the withdraw dialog.
                            switch (Integer.parseInt(btnTip)){


                                case 8:
                                    btn.setText(" arkadaş ekle");
                                    btn.setTag(btnTip);
                                    break;
                                case 10:
                                    btn.setText(" engelle");
                                    btn.setTag(btnTip);
                                    break;
                                case 12:
                                    btn.setText(" arkadaşsınız");
                                    btn.setTag(btnTip);
                                    break;
                                case 13:
                                    btn.setText(" engeli kaldır");
                                    btn.setTag(btnTip);
                                    break;
                                case 14:
                                    btn.setText(" geri al");
                                    btn.setTag(btnTip);
                                    break;

                            }// SWİTCH SONU

                            Toast.makeText(ctx, sonucmesaji, Toast.LENGTH_SHORT).show();
                        }else{

                            Toast.makeText(ctx, sonucmesaji, Toast.LENGTH_SHORT).show();
                        }

                        // Re-enabled after every accepted reply, whatever btnTip was.
                        btn.setEnabled(true);


                    }else{

                        btn.setEnabled(true);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
                        dialog.setTitle("Bilgi");
                        dialog.setMessage(sonucmesaji);
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("TAMAM",null);
                        dialog.show();
                    }


                }else{
                    // On an HTTP error the button stays disabled; confirming the dialog rebuilds
                    // the fragment through yenile, which restores it.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
                    dialog.setTitle("Bilgi");
                    dialog.setMessage("Bir sorun yaşandı.\nLütfen daha sonra tekrar deneyin..");
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            yenile();


                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<EkleEngelleModel> call, Throwable t) {



                // A network failure is handled like an HTTP error: the button stays disabled until
                // yenile rebuilds the view.
                AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
                dialog.setTitle("Bilgi");
                dialog.setMessage("Bağlantı zaman aşımına uğradı.\nİnternet bağlantınızı da kontrol ettikten sonra tekrar deneyiniz.");
                dialog.setCancelable(false);
                dialog.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        yenile();


                    }
                });
                dialog.show();

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ONLİNE ON DESTROY","--->>> ÇALIŞTI");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void gecisYukle(){

        // Shows the ad only if it has finished loading; otherwise nothing happens and no retry is
        // made here.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    private void requestNewInterstitial() {
        // Devices listed as test devices receive test ads for this request. A fresh request is
        // built on each call because a loaded interstitial is used up once shown.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B95308ABC286974A652B1A8FD9E0041E")
                .addTestDevice("B8066A09CB346906D18DC9F3EF923C44") //LENOVO
                .addTestDevice("85F7DC9687BD1C3340FECA10FAC4A4DD")
                .addTestDevice("BD446F9849FD8591D5C69E2A541FC493") //NEXUS 7
                .addTestDevice("5E8C701F17E4E7E6E7D309F4A4844F68")
                .addTestDevice("AD95E53FF99CD47A60951817918E88F3")
                .addTestDevice("8F3D29FFAFA858408E005BF3A26AD551")
                .addTestDevice("49C11838C6E17DAB96D82FBAC8DAFD60")
                .addTestDevice("8135D632EFDED505DCA0F9106206A450")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

}
