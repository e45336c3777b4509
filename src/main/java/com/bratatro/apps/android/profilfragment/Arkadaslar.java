/*
 * Shows the signed-in member's friend list one page at a time and lets the member act on each row.
 * Once the host activity exists, verileriGetir fetches a page through Retrofit, and listele turns
 * the response into ArkadasItemler rows for an ArkadasAdapter. The adapter reports row button taps
 * back through arkListBtnClick. Those taps either open a message dialog or, usually after a
 * confirmation dialog, call ekleEngelle, whose response relabels or removes the row. The current
 * page number lives in the tags of the two arrow buttons, and sayfaSayisi from the latest list
 * response caps forward paging.
 */
package com.bratatro.apps.android.profilfragment;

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

import com.bratatro.apps.android.ArkadasAdapter;
import com.bratatro.apps.android.ArkadasItemler;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MesajGonder;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostInterfaces.EkleEngelleInterface;
import com.bratatro.apps.android.PostModels.EkleEngelleModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.ArkListInterface;
import com.bratatro.apps.android.RetroModels.ArkListModel;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.demo.ProfilDetayBaskasi;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the adapter's callback in listele and as the click listener of both arrow buttons,
 * so arkListBtnClick and onClick are its two entry points from the UI.
 */
public class Arkadaslar extends Fragment implements ArkadasAdapter.ArkadasAdapterCallBack,View.OnClickListener {

    ListView lv_arklist;
    SessionManager session;
    ProgressDialog progressDialog;
    /**
     * Rows of the page on screen, rebuilt by listele and handed to the adapter there; the item
     * click listener indexes it by list position, and ekleEngelle removes or updates entries in
     * place.
     */
    ArrayList<ArkadasItemler> itemList;
    String uye_id,androidKey,sayfaChar;
    Context ctx;
    /**
     * mesajYasagi is copied from the list response in listele, and any value above zero blocks the
     * message button; sayfaInt is scratch space for sayfalama.
     */
    int mesajYasagi=0,sayfaInt;
    /**
     * These fields carry a pending row action from arkListBtnClick into the dialog listeners,
     * which read them when a dialog button is pressed. sayfaSayisi stays empty until a list page
     * arrives, so before then the next arrow only shows the last-page toast.
     */
    String butonTip="0",tiklananUye="0",msj_metin="",onay = "0",sayfaSayisi="";
    ImageButton sonraki,onceki;
    /**
     * Each of these holds a one-element list that wraps a single response body.
     */
    List<ArkListModel> arkListModelList= new ArrayList<>();
    List<EkleEngelleModel> ekleEngelleModels = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Kept once and reused for every toast and dialog, including those shown from network
        // callbacks.
        ctx = getContext();
        // Reports one screen view under the name "Arkadaslar" each time the fragment is created.
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("Arkadaslar");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());



        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.arkadaslar, container, false);
        lv_arklist = (ListView) fragment.findViewById(R.id.lv_arklist);
        onceki = (ImageButton) fragment.findViewById(R.id.onceki);
        sonraki = (ImageButton) fragment.findViewById(R.id.sonraki);
        sonraki.setOnClickListener(this);
        onceki.setOnClickListener(this);

        // setAlpha takes 0 to 255, so 150 leaves both arrows partly see-through.
        sonraki.getBackground().setAlpha(150);
        onceki.getBackground().setAlpha(150);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        session = new SessionManager(getContext());
        // The signed-in member's id, sent with every list request and as the acting member in
        // ekleEngelle and MesajGonder.
        uye_id = session.getUserDetails().get("uye_id");
        androidKey = getContext().getResources().getString(R.string.androidKey);

        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getActivity().getApplicationContext());
        // Connectivity is checked only here; when it fails, no page is loaded and row taps are
        // never wired up.
        if (conn) {
                // Always starts on page "1"; on success the arrow tags become "1" and "0".
                verileriGetir(androidKey, "1");
                lv_arklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads from itemList rather than the adapter, using the tapped position.
                        String secilenUyeId = itemList.get(position).getSecilenUyeId().toString();
                        String uye_rumuz = itemList.get(position).getRumuz().toString();
                        Intent profilGit = new Intent(getContext(),ProfilDetayBaskasi.class);
                        profilGit.putExtra("uye_id", secilenUyeId);
                        profilGit.putExtra("rumuz", uye_rumuz);
                        startActivity(profilGit);
                    }
                });
        } else {
            Toast.makeText(ctx, "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();

        }


    }

    @Override
    public void arkListBtnClick(final int position, final View view) {
        // The row is read from the list view's adapter, and its id, nickname and message
        // permission drive all three buttons.
        final ArkadasItemler item = (ArkadasItemler) lv_arklist.getItemAtPosition(position);
        int viewId = view.getId();
        String idAl = item.getSecilenUyeId().toString();
        final String rumuzAl = item.getRumuz().toString();
        String tiklananMsjIzni = item.getTiklananMsjIzni().toString();


        // Branches on which button in the row was tapped: friendship, message or block.
        switch (viewId) {
            case R.id.tv_btn_ark_ekle:
                tiklananUye = idAl;
                final TextView v = (TextView)view;
                // The friendship button's tag holds its current action type as a number string; a
                // type other than 12, 14, 15 or 16 makes the tap do nothing.
                String arkButonTip = v.getTag().toString();
                if (Integer.parseInt(arkButonTip) == 12) {       // çıkar işlemi
                    butonTip = arkButonTip;

                    AlertDialog.Builder arkCikarAlert = new AlertDialog.Builder(ctx);
                    arkCikarAlert.setTitle("Onaylıyor musunuz?");
                    arkCikarAlert.setMessage(rumuzAl + " adlı üye arkadaş listenizden çıkarılsın mı?");
                    arkCikarAlert.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The button stays disabled until ekleEngelle's response re-enables
                            // it, so repeated taps cannot queue duplicate requests.
                            v.setEnabled(false);
                            // butonTip, tiklananUye and onay are read from the fields when ONAYLA
                            // is pressed, not when the dialog was built.
                            ekleEngelle(v, butonTip, tiklananUye, uye_id, onay, position);
                        }
                    }).setNegativeButton("VAZGEÇ", null);
                    arkCikarAlert.show();

                } else if (Integer.parseInt(arkButonTip) == 14) {       // Geri al
                    butonTip = arkButonTip;

                    AlertDialog.Builder arkCikarAlert = new AlertDialog.Builder(ctx);
                    arkCikarAlert.setTitle("Onaylıyor musunuz?");
                    arkCikarAlert.setMessage(rumuzAl + " adlı üyeye gönderdiğiniz arkadaşlık isteği geri alınacak?");
                    arkCikarAlert.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            v.setEnabled(false);
                            ekleEngelle(v, butonTip, tiklananUye, uye_id, onay, position);
                        }
                    }).setNegativeButton("VAZGEÇ", null);
                    arkCikarAlert.show();

                } else if (Integer.parseInt(arkButonTip) == 15) {       // Arkadaşlık İsteği
                    butonTip = arkButonTip;

                    AlertDialog.Builder arkCikarAlert = new AlertDialog.Builder(ctx);
                    arkCikarAlert.setTitle("Onaylıyor musunuz?");
                    arkCikarAlert.setMessage(rumuzAl + " üyesinin arkadaşlık isteğini :");
                    arkCikarAlert.setPositiveButton("KABUL ET", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            v.setEnabled(false);
                            // For type 15 the server learns the answer from onay: "1" accepts the
                            // request and "0" rejects it.
                            onay = "1";
                            ekleEngelle(v, butonTip, tiklananUye, uye_id, onay, position);
                        }
                    }).setNegativeButton("REDDET", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            v.setEnabled(false);
                            onay = "0";
                            ekleEngelle(v, butonTip, tiklananUye, uye_id, onay, position);
                        }
                    }).setNeutralButton("DAHA SONRA", null);
                    arkCikarAlert.show();

                } else if (Integer.parseInt(arkButonTip) == 16) {        //arkadaş ekle;
                    // Adding a friend needs no confirmation, so the request goes out straight away
                    // with onay "0".
                    v.setEnabled(false);
                    butonTip = arkButonTip;
                    onay = "0";
                    ekleEngelle(v, butonTip, tiklananUye, uye_id, onay, position);

                }
                break;

            case R.id.tv_btn_mesaj:
                tiklananUye = idAl;

                // A ban flag from the list response outranks the recipient's own setting.
                if (mesajYasagi > 0) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                    alert.setTitle("UYARI!");
                    alert.setMessage("Mesaj göndermeniz yönetim tarafından yasaklanmıştır.\nYasak kaldırıldıktan sonra mesaj gönderebilirsiniz.");
                    alert.setPositiveButton("TAMAM", null);
                    alert.show();
                } else {
                    // A permission value of 2 means the recipient accepts no messages, so no
                    // compose dialog is opened.
                    if (Integer.parseInt(tiklananMsjIzni) == 2) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                        alert.setTitle("UYARI!");
                        alert.setMessage("Bu üye mesaj almak istemiyor.");
                        alert.setPositiveButton("TAMAM", null);
                        alert.show();
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View layout = inflater.inflate(R.layout.msj_gonder_dialog, null);
                        dialogBuilder.setView(layout);

                        Button btn_msj_yolla = (Button) layout.findViewById(R.id.btn_msj_yolla);
                        final EditText et_mesaj = (EditText) layout.findViewById(R.id.et_mesaj);
                        TextView header = (TextView) layout.findViewById(R.id.msj_kutu_header);
                        header.setText("Mesaj Gönder\n(" + rumuzAl + ")");


                        // The dialog is created before showing it so the send button's listener
                        // can dismiss it.
                        final AlertDialog erkenDialog = dialogBuilder.create();
                        erkenDialog.show();

                        btn_msj_yolla.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                msj_metin = et_mesaj.getText().toString();
                                // matches("") is true only for empty text; the compose dialog then
                                // stays open, while text of spaces alone is sent.
                                if (msj_metin.matches("")) {
                                    Toast.makeText(ctx, "Lütfen bir mesaj giriniz.", Toast.LENGTH_SHORT).show();

                                } else {
                                    erkenDialog.dismiss();
                                    // Sends from the signed-in member to the tapped member;
                                    // MesajGonder does the delivery.
                                    MesajGonder mesajGonder = new MesajGonder(ctx, uye_id, tiklananUye, msj_metin);
                                    mesajGonder.gonder();
                                }
                            }
                        });
                    }
                }
                break;

            case R.id.tv_btn_engelle:
                tiklananUye = idAl;
                final TextView tv = (TextView)view;
                AlertDialog.Builder engAlert = new AlertDialog.Builder(ctx);
                engAlert.setTitle("Onaylıyor musunuz?");
                engAlert.setMessage(rumuzAl + " adlı üye arkadaş listenizden çıkarılıp engellenecek?");
                engAlert.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv.setEnabled(false);
                        // The block request's type comes from this button's own tag, read only
                        // after the member confirms.
                        butonTip = tv.getTag().toString();
                        ekleEngelle(tv, butonTip, tiklananUye, uye_id, onay, position);
                    }
                }).setNegativeButton("VAZGEÇ",null);
                engAlert.show();

                break;
        }

    }

    /**
     * Sends one friendship or block action to the server and applies the answer to the tapped row.
     * tip is the action type taken from a button tag, onay carries accept or reject for type 15,
     * and pos is the row's position when it was tapped. The button arrives disabled and is
     * re-enabled on both server-answered paths.
     */
    private void ekleEngelle(final TextView btn, final String tip, final String tiklananUye, final String tiklayanUye, final String onay, final int pos) {
        EkleEngelleInterface retroInterface = RetroClient.getClient().create(EkleEngelleInterface.class);
        Call<EkleEngelleModel> call = retroInterface.getEkleEngelleSonuc(tip, tiklananUye, tiklayanUye, onay);
        call.enqueue(new Callback<EkleEngelleModel>() {
            @Override
            public void onResponse(Call<EkleEngelleModel> call, Response<EkleEngelleModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The body is a single object, wrapped in a one-element list so it is read
                    // through index 0.
                    ekleEngelleModels = Arrays.asList(response.body());
                    String sonuc = ekleEngelleModels.get(0).getSonuc();
                    String sonucmesaji = ekleEngelleModels.get(0).getSonucmesaji();
                    String btnTip = ekleEngelleModels.get(0).getBtnTip();
                    Log.e("EKLE ENGELLE", "sonucmesaji = " + sonucmesaji);

                    // A nonzero sonuc means the server carried out the action; zero means it
                    // refused, and sonucmesaji says why.
                    if (Integer.parseInt(sonuc) != 0) {
                        // The returned btnTip tells the row what to become next. Type 8 or 13
                        // removes the row. Types 10, 12 and 14 relabel the button and store the
                        // type in its tag (12 and 14 in the row's data too, so a redrawn row keeps
                        // it), so the next click on that button goes to the matching branch of
                        // arkListBtnClick. Any other nonzero type only shows the toast.
                        if (Integer.parseInt(btnTip) != 0) {
                            switch (Integer.parseInt(btnTip)) {
                                case 8:
                                    ArkadasAdapter arkadasAdapterr = (ArkadasAdapter) lv_arklist.getAdapter();
                                    // itemList is the list the adapter was built from in listele,
                                    // so removing the entry and notifying the adapter redraws the
                                    // list without that row.
                                    itemList.remove(pos);
                                    arkadasAdapterr.notifyDataSetChanged();
                                    break;

                                case 10:
                                    btn.setText(" engelle");
                                    btn.setTag(btnTip);
                                    break;

                                case 12:        //ekle-çıkar isteğiniz tuşu geldi
                                    btn.setText(" çıkar");
                                    btn.setTag(btnTip);
                                    itemList.get(pos).setBtnTipArk(btnTip);
                                    break;

                                case 13:        // arkadaşlık isteğine karşılık çıkar geldi, kabul- reddetti..
                                    ArkadasAdapter arkadasAdapter = (ArkadasAdapter) lv_arklist.getAdapter();
                                    itemList.remove(pos);
                                    arkadasAdapter.notifyDataSetChanged();
                                    break;

                                case 14:        //geri al butonu
                                    btn.setText(" geri al");
                                    btn.setTag(btnTip);
                                    itemList.get(pos).setBtnTipArk(btnTip);
                                    break;
                            }
                            Toast.makeText(ctx, sonucmesaji, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ctx, sonucmesaji, Toast.LENGTH_SHORT).show();
                        }
                     // Runs after both toast paths, so the button is usable again whatever btnTip
                     // was returned.
                     btn.setEnabled(true);
                    } else {
                        // A refusal re-enables the button and shows the server's text in a dialog
                        // that must be dismissed with TAMAM.
                        btn.setEnabled(true);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
                        dialog.setTitle("Bilgi");
                        dialog.setMessage(sonucmesaji);
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("TAMAM", null);
                        dialog.show();
                    }
                } else {
                    // An error status or empty body leaves the button disabled; pressing TAMAM
                    // rebuilds the fragment through yenile.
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
                // A failed call also leaves the button disabled, and TAMAM likewise rebuilds the
                // fragment.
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

    /**
     * Detaching and reattaching the fragment in one transaction tears down and rebuilds its view.
     */
    private void yenile() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commit();
    }
    @Override
    public void onClick(View v) {
        sayfalama(v);
    }

    /**
     * The two button tags hold page numbers as strings. The sonraki tag holds the page being
     * shown, and the onceki tag holds the page before it. For example, on page 3 the tags are "3"
     * and "2". Pressing next loads page 4 and, once it arrives, sets the tags to "4" and "3".
     * Pressing previous loads page 2 and sets them to "2" and "1". An onceki tag of "0" therefore
     * means the first page is showing.
     */
    private void sayfalama(View v) {
        switch(v.getId()){

            case R.id.sonraki:
                // The next arrow's tag is the page on screen, so the target is one past it.
                sayfaChar = (String) sonraki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);
                int sonraki_sayfa= sayfaInt+1;
                // Example: on page 3 of 3 the target is 4, and 4 is greater than 3, so the
                // last-page toast shows. The tags change only in verileriGetir once the new page
                // arrives.
                if(!sayfaSayisi.isEmpty() && sonraki_sayfa<=Integer.parseInt(sayfaSayisi)){

                    String link = String.valueOf(sonraki_sayfa);

                    verileriGetir(androidKey,link);
                }
                else{
                    Toast.makeText(ctx, "Son sayfadasınız...", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.onceki:

                sayfaChar = (String) onceki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);
                // An onceki tag of "0" means page 1 is on screen, so there is nothing to go back
                // to.
                if(sayfaInt!=0) {
                    int sonraki_sayfa1 = sayfaInt;
                    int onceki_sayfa1 = sayfaInt - 1;

                    String linkk = String.valueOf(sonraki_sayfa1);
                    String linkk2 = String.valueOf(onceki_sayfa1);

                    // Example: on page 3 the tags are "3" and "2", so page 2 is requested and the
                    // tags become "2" and "1" at once; verileriGetir sets the same values again on
                    // success.
                    verileriGetir(androidKey, linkk);
                    sonraki.setTag(linkk);
                    onceki.setTag(linkk2);
                }
                else{
                    Toast.makeText(ctx, "İlk sayfadasınız...", Toast.LENGTH_SHORT).show();
                }

                break;

        }

    }
    /**
     * Closes any spinner still showing first, so each load has at most one non-cancelable spinner.
     */
    private void progresGoster() {
        progresKapat();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Dismissing can throw when the dialog's window is already gone, so every exception is
     * swallowed. Clearing the field afterwards makes the next progresGoster build a fresh dialog.
     */
    private void progresKapat() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ex) {
            // do nothing
        } catch (Exception ex) {
        } finally {
            progressDialog = null;
        }
    }



    /**
     * Requests one page of the member's friend list, with the page number as a string. The spinner
     * stays up until either callback closes it. Only a successful response moves the arrow tags
     * and redraws the list; both error paths show a dialog and leave the current page as it was.
     */
    private void verileriGetir(String androidKey,String sayfa) {
        progresGoster();
        ArkListInterface retroInterface = RetroClient.getClient().create(ArkListInterface.class);
        Call<ArkListModel> call = retroInterface.getArkList(androidKey,uye_id,sayfa);
        call.enqueue(new Callback<ArkListModel>() {
            @Override
            public void onResponse(Call<ArkListModel> call, Response<ArkListModel> response) {
                if(response.isSuccessful() && response.body()!=null){
                    progresKapat();
                    sonraki.setTag(sayfa);
                    // The tags follow the page that actually arrived: page "4" gives "4" and "3",
                    // and page "1" gives "1" and "0".
                    onceki.setTag(String.valueOf(Integer.parseInt(sayfa) - 1));
                    arkListModelList = Arrays.asList(response.body());
                    // Every entry of getVeriler becomes one row, so its size is the row count.
                    listele(arkListModelList.get(0).getVeriler().size());
                }else{
                    progresKapat();
                    AlertDialog.Builder ad = new AlertDialog.Builder(ctx);
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();

                }

            }

            @Override
            public void onFailure(Call<ArkListModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>" + t.toString());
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
     * Rebuilds itemList from the wrapped response and shows it only when the status is 1. Status,
     * message, ban flag and page count are copied from every entry, so the last entry's values
     * win; for example, with three entries sayfaSayisi comes from the third.
     */
    private void listele(int size){

        int i;
        String sonuc="0", sonucmesaji="", mesajYasak="0";

        itemList = new ArrayList<>();
        for(i=0;i<size;i++) {
            sonuc = arkListModelList.get(0).getVeriler().get(i).getSonuc();
            sonucmesaji =arkListModelList.get(0).getVeriler().get(i).getSonucmesaji();

            String secilenUyeId = arkListModelList.get(0).getVeriler().get(i).getSecilenId();
            String profilFotoUrl = arkListModelList.get(0).getVeriler().get(i).getAvatar();
            String hakkimda = arkListModelList.get(0).getVeriler().get(i).getHakkimda();
            String rumuz = arkListModelList.get(0).getVeriler().get(i).getRumuz();
            mesajYasak = arkListModelList.get(0).getVeriler().get(i).getMesajYasak();
            String tiklananMsjIzni = arkListModelList.get(0).getVeriler().get(i).getMsjizni();
            String btnTipArk = arkListModelList.get(0).getVeriler().get(i).getArkButonTip();
            sayfaSayisi = arkListModelList.get(0).getVeriler().get(i).getSayfaSayisi();
            // Concatenating with "" turns a null field into the text "null" instead of storing
            // null in the row.
            itemList.add(new ArkadasItemler(""+rumuz,""+hakkimda,""+profilFotoUrl,""+secilenUyeId,""+tiklananMsjIzni,""+btnTipArk));

        }
        // With zero entries sonuc keeps its default "0", so an empty page shows the warning with
        // an empty message and leaves the screen.
        if(Integer.parseInt(sonuc) ==1) {
            // The ban flag is read only on this path, so a refused page leaves the previous value
            // in place.
            mesajYasagi = Integer.parseInt(mesajYasak);
            ArkadasAdapter adapter = new ArkadasAdapter(getContext(), R.layout.arklist_ici, itemList);
            adapter.setArkadasAdapterCallBack(this);
            // Each page gets a new adapter, and this fragment is registered again as its row
            // button callback.
            lv_arklist.setAdapter(adapter);

        }else if(Integer.parseInt(sonuc)==0){
            // Any status other than 0 or 1 shows nothing and keeps the previous adapter on screen.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);

            dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Popping the back stack closes this screen once the warning is acknowledged.
                    getFragmentManager().popBackStack();
                }
            });
            dialogBuilder.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs only when the fragment is destroyed.
        Log.d("ARKADASLAR ON DESTROY","--->>> ÇALIŞTI");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
