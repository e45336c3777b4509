/*
 * Pages through the signed-in user's own comments, fetched from a server with Retrofit, and shows
 * them in a list where each row can open its topic, edit the comment or delete it.
 * onActivityCreated reads the user id and API key, checks connectivity and loads page "1" through
 * verileriGetir. verileriGetir shows a blocking spinner, enqueues the request and, on success,
 * writes the page number into the tags of the two paging buttons before handing the row count to
 * listele. listele builds the adapter and records the total page count in sayfaSayisi. The paging
 * buttons read those tags and sayfaSayisi in sayfalama and call verileriGetir again, so the tags
 * are shared state between loads. Edits and deletes go to KonuYorumEditDelete with an operation
 * code in tip: "4" to edit and "2" to delete.
 */
package com.bratatro.apps.android.profilfragment;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.KonuYorumEditDelete;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PaylasimOku;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.PYorumlarInterface;
import com.bratatro.apps.android.RetroModels.PYorumlarModel;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.YorumListAdapter;
import com.bratatro.apps.android.YorumListItemler;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener of the two paging buttons and as the row-button callback of
 * YorumListAdapter, so both kinds of clicks land in this fragment.
 */
public class Yorumlar extends Fragment implements View.OnClickListener,YorumListAdapter.YorumListAdapterCallBack {

    ListView lv_yorumlist;
    /**
     * sayfaSayisi holds the total page count from the last successful load and stays "" until
     * then. veriId, tip and yeniMetin keep the values last sent to KonuYorumEditDelete.
     */
    String sayfaSayisi = "",veriId = "",tip,yeniBaslik= "",yeniMetin= "", uye_id;
    /**
     * Wraps the single response body in a one-element list; listele always reads index 0.
     */
    List<PYorumlarModel> pYorumlarModels = new ArrayList<>();
    SessionManager session;
    ProgressDialog progressDialog;
    String androidKey;
    ImageButton onceki,sonraki;
    /**
     * Scratch values for parsing a paging button's tag in sayfalama.
     */
    String sayfaChar;
    int sayfaInt;

    /**
     * tip starts as "0" and is overwritten with "4" or "2" just before each call to
     * KonuYorumEditDelete.
     */
    public Yorumlar() {
        tip = "0";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sends one screen view named "Yorumlar" to the app tracker each time the fragment is
        // created.
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Yorumlar");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.profil_yorumlar, container, false);

        lv_yorumlist = (ListView)fragment.findViewById(R.id.lv_yorumlist);

        // The paging buttons keep their page numbers as String tags. These tags must parse as
        // integers before the buttons are tapped, and each successful load sets them.
        onceki =(ImageButton)fragment.findViewById(R.id.onceki);
        sonraki = (ImageButton)fragment.findViewById(R.id.sonraki);

        sonraki.setOnClickListener(this);
        onceki.setOnClickListener(this);

        // An alpha of 150 out of 255 leaves the button backgrounds partly see-through over the
        // list.
        sonraki.getBackground().setAlpha(150);
        onceki.getBackground().setAlpha(150);

        return fragment;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        session = new SessionManager(getContext());

        // The member id read from the session goes into every list request and every edit or
        // delete.
        uye_id = (session.getUserDetails()).get("uye_id");

        // Sent as the first argument of each getYorumlarim request.
        androidKey = getContext().getResources().getString(R.string.androidKey);

        // Internet Kontrol
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getActivity().getApplicationContext());

        // When offline, nothing is loaded. sayfaSayisi stays "", so the next button only shows its
        // "no more comments" toast.
        if (conn) {
            verileriGetir("1");
        } else {
            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void yorumListBtnClick(int position, View view) {
        // All row buttons share this one callback. The row's item is read back from the ListView
        // and the action is chosen by the id of the tapped view.
        YorumListItemler item = (YorumListItemler)lv_yorumlist.getItemAtPosition(position);
        switch (view.getId()){
            case R.id.btn_konu_gity:
                // The topic id is passed as the "baslikId" extra so PaylasimOku can open that
                // topic.
                String gitBaslikId = item.baslikId.toString();
                Intent git = new Intent(getContext(), PaylasimOku.class);
                git.putExtra("baslikId", gitBaslikId);
                startActivity(git);
                break;
            case R.id.btn_duzenley:
                // The editor is prefilled from the item's uzunMetin field. The comment id is kept
                // so the edit targets this row.
                final String yorumMetni = item.uzunMetin.toString();
                final String veriIdAl = item.yorumId.toString();

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // The dialog layout is inflated without a parent because AlertDialog supplies its
                // own container.
                View layout = inflater.inflate(R.layout.yorum_duzenle_kutu,null);
                dialogBuilder.setView(layout);

                final Button btn_konu_gonder =(Button)layout.findViewById(R.id.btn_konu_gondery);
                final EditText et_paylasim_metni = (EditText)layout.findViewById(R.id.et_paylasim_metniy);
                et_paylasim_metni.setText(yorumMetni);
                ImageView iv_smile = (ImageView)layout.findViewById(R.id.iv_smile);
                ImageView iv_uzgun = (ImageView)layout.findViewById(R.id.iv_uzgun);
                ImageView iv_gozdenyas = (ImageView)layout.findViewById(R.id.iv_gozdenyas);
                ImageView iv_gulucuk = (ImageView)layout.findViewById(R.id.iv_gulucuk);
                ImageView iv_gulucuk2 = (ImageView)layout.findViewById(R.id.iv_gulucuk2);
                ImageView iv_kizgin = (ImageView)layout.findViewById(R.id.iv_kizgin);
                ImageView iv_kizgin2 = (ImageView)layout.findViewById(R.id.iv_kizgin2);
                ImageView iv_dilcikar = (ImageView)layout.findViewById(R.id.iv_dilcikar);
                ImageView iv_gozkirp = (ImageView)layout.findViewById(R.id.iv_gozkirp);
                ImageView iv_seytan = (ImageView)layout.findViewById(R.id.iv_seytan);
                ImageView iv_sasirma = (ImageView)layout.findViewById(R.id.iv_sasirma);
                ImageView iv_aglama = (ImageView)layout.findViewById(R.id.iv_aglama);
                ImageView iv_siritma = (ImageView)layout.findViewById(R.id.iv_siritma);
                ImageView iv_alkis = (ImageView)layout.findViewById(R.id.iv_alkis);
                ImageView iv_love = (ImageView)layout.findViewById(R.id.iv_love);
                ImageView iv_uyku = (ImageView)layout.findViewById(R.id.iv_uyku);
                ImageView iv_love2 = (ImageView)layout.findViewById(R.id.iv_love2);
                ImageView iv_utangac = (ImageView)layout.findViewById(R.id.iv_utangac);


                // Each emoticon image appends its code, padded with spaces, to the end of the text
                // rather than at the cursor. For example, tapping the smile on "merhaba" gives
                // "merhaba :) ".
                iv_smile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":)";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_uzgun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":(";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_gozdenyas.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":-D";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_gulucuk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":D";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_gulucuk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":*D";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_kizgin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":x";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_kizgin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":-x";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_dilcikar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":P";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_gozkirp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ";)";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_seytan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = "x)";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_sasirma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":o";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_aglama.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":S";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_siritma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = "::)";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_alkis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":q";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });

                iv_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":k";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_uyku.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":z";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_love2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":ö";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });
                iv_utangac.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String data = ":f";
                        et_paylasim_metni.append(" "+data+" ");
                    }
                });


                // The dialog is created and shown before the send listener is attached, so the
                // listener can capture the final erkenDialog and close it.
                final AlertDialog erkenDialog = dialogBuilder.create();
                erkenDialog.show();

                btn_konu_gonder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Paylaşım bilgileri aliniyor
                        yeniMetin = et_paylasim_metni.getText().toString();

                        // matches("") is true only for an empty string, so text made only of
                        // spaces is still sent. On empty text the dialog stays open.
                        if (yeniMetin.matches("")){
                            Toast.makeText(getContext(), "Alanları boş bırakmayınız.", Toast.LENGTH_LONG).show();
                        }
                        else{
                            erkenDialog.dismiss();
                            // Edit uses code "4" with an empty title argument. The list is not
                            // reloaded here, so the row keeps showing the old text.
                            tip = "4";
                            veriId = veriIdAl;
                            new KonuYorumEditDelete(getContext(),veriId,"",yeniMetin,uye_id,tip).konuYorumIslem();
                        }

                    }
                });
                break;
            case R.id.btn_paylasim_sily:
                final String veriIdGel = item.yorumId.toString();

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                alert.setTitle("Uyarı");
                alert.setMessage("Bu yorumu silmek istediğinize emin misiniz?\nYorumlarınızı sildiğinizde FDPuanınız eksilir.");
                // Cancel sits in the positive slot and closes with no action (null listener).
                // Delete sits in the negative slot.
                alert.setPositiveButton("VAZGEÇ",null).setNegativeButton("SİL", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Delete uses code "2" with empty title and text, keyed only by the
                        // comment id and member id.
                        tip = "2";
                        veriId = veriIdGel;
                        new KonuYorumEditDelete(getContext(),veriId,"","",uye_id,tip).konuYorumIslem();
                    }

                });
                alert.show();
                break;


        }

    }



    // Yenileme Methodu
    private void yenile(){
        // Detaching and reattaching the same fragment discards and rebuilds its view hierarchy in
        // place.
        FragmentTransaction ft =getFragmentManager().beginTransaction();
        ft.detach(Yorumlar.this).attach(Yorumlar.this).commit();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

        // Only the two paging buttons register this listener, so every click here is a paging
        // request.
        sayfalama(view);


    }

    // Sayfalama işlemi
    private void sayfalama(View view){

        switch(view.getId()){
            case R.id.sonraki:

                // The next tag holds the page now shown. For example, showing page 3 with
                // sayfaSayisi "5" gives sonraki_sayfa 4, which is ≤ 5, so page 4 loads. On page 5
                // the value 6 fails the check and the toast appears.
                sayfaChar = (String) sonraki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);

                final int sonraki_sayfa = sayfaInt +1;

                // Upper bound comes from the last listele run; sayfaSayisi stays "" until a page
                // loads, and an empty value is treated as having no further pages.
                if (!sayfaSayisi.isEmpty() && sonraki_sayfa <= Integer.parseInt(sayfaSayisi)){

                    String sonn = String.valueOf(sonraki_sayfa);

                    // Tags move only when the page arrives. The next tag holds the page now
                    // shown and the previous tag holds the one before it, e.g. showing page 3
                    // gives sonraki=3, onceki=2.
                    verileriGetir(sonn);

                }
                else{
                    // Shown both past the last page and when no page has loaded yet.
                    Toast.makeText(getContext(), "Başka yorumunuz kalmadı...", Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.onceki:

                sayfaChar = (String) onceki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);

                // A previous tag of 0 means page 1 is shown. Loading page onceki and setting
                // sonraki to the old onceki keeps the pair one apart, e.g. 3/2 becomes 2/1.
                if (sayfaInt != 0) {
                    // The tags are set here before the response arrives, and a successful load
                    // writes the same values again. If the request fails, the tags already point
                    // at the earlier page.
                    int sonraki_sayfa1 = sayfaInt;
                    final int onceki_sayfa1 = sayfaInt-1;

                    String sonFinal = String.valueOf(sonraki_sayfa1);
                    String onceFinal = String.valueOf(onceki_sayfa1);

                    verileriGetir(sonFinal);

                    sonraki.setTag(sonFinal);
                    onceki.setTag(onceFinal);

                }else {
                    Toast.makeText(getContext(), "İlk sayfadasınız...", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    //Progresdialog acan method
    private void progresGoster() {
        // A spinner still up from an overlapping request is closed first, so none is left behind.
        progresKapat();
        // The dialog is bound to the fragment's current context, so a new one is built for each
        // request.
        progressDialog = new ProgressDialog(getContext());
        // Not cancelable, so it stays over the paging buttons while a request is in flight. Only
        // progresKapat removes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    //Progresdialog kapatan method
    private void progresKapat() {
        // dismiss can throw IllegalArgumentException when the dialog's window is no longer
        // attached. Both catch blocks swallow errors, and finally clears the reference so the next
        // progresGoster starts from null.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ie) {
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }
    }

    //Verileri getiren method
    private void verileriGetir(String sayfa) {

        progresGoster();
        // Retrofit arayuzu olusturuluyor
        PYorumlarInterface retroInterface = RetroClient.getClient().create(PYorumlarInterface.class);

        // The arguments are the API key, the member id and the page number as a string.
        Call<PYorumlarModel> call = retroInterface.getYorumlarim(androidKey,uye_id,sayfa);
        call.enqueue(new Callback<PYorumlarModel>() {
            @Override
            public void onResponse(Call<PYorumlarModel> call, Response<PYorumlarModel> response) {
                // A successful HTTP status with an empty body is handled as a failure. The spinner
                // is closed before the context check, so it goes away even if the fragment has
                // been detached.
                if (response.isSuccessful() && response.body() != null) {

                    progresKapat();
                    // A null context means the fragment is no longer attached, so the result is
                    // dropped without touching views.
                    if (getContext() == null) return;
                    // The tags follow the loaded page. Page "4" gives sonraki "4" and onceki "3".
                    // Page "1" gives onceki "0", which sayfalama treats as the first page.
                    sonraki.setTag(sayfa);
                    onceki.setTag(String.valueOf(Integer.parseInt(sayfa) - 1));
                    // Arrays.asList over one body yields a one-element list, which is the index 0
                    // that listele reads.
                    pYorumlarModels = Arrays.asList(response.body());
                    // The row count comes from the same veriler list that listele walks.
                    listele(pYorumlarModels.get(0).getVeriler().size());

                } else {
                    progresKapat();

                    if (getContext() == null) return;
                    AlertDialog.Builder ad;
                    ad = new AlertDialog.Builder(getContext());
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();

                }
            }

            @Override
            public void onFailure(Call<PYorumlarModel> call, Throwable t) {
                // Transport errors such as no route or timeout arrive here, not in onResponse, and
                // are logged with their exception text.
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();

                if (getContext() == null) return;
                AlertDialog.Builder ad;
                ad = new AlertDialog.Builder(getContext());
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                // Not cancelable, so the user has to press TAMAM to close the message.
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();

            }
        });
    }

    // Verileri listeleyen method
    private void listele(int size){

        // sonuc defaults to "0". An empty veriler list therefore goes to the warning branch with
        // an empty message, and TAMAM pops the back stack.
        String sonuc ="0", sonucmesaji = "";

        // Listview icin bir obje olusturuluyor
        YorumListItemler[] itemList=new YorumListItemler[size];

        // Each row carries its own sonuc, message and page count. The loop keeps overwriting them,
        // so the last row's values decide the outcome.
        for(int i=0;i<size;i++){

            // Sonuc mesaji ve islem sonucu aliniyor
            sonuc = pYorumlarModels.get(0).getVeriler().get(i).getSonuc();
            sonucmesaji = pYorumlarModels.get(0).getVeriler().get(i).getSonucmesaji();


            String yorumId = pYorumlarModels.get(0).getVeriler().get(i).getYorumId();
            String baslikId = pYorumlarModels.get(0).getVeriler().get(i).getBaslikId();
            String baslik = pYorumlarModels.get(0).getVeriler().get(i).getBaslik();
            String metin = pYorumlarModels.get(0).getVeriler().get(i).getMetin();
            String uzunMetin = pYorumlarModels.get(0).getVeriler().get(i).getUzunMetin();
            String tarih = pYorumlarModels.get(0).getVeriler().get(i).getTarih();

            // The last row's page count becomes the upper bound that the next button checks in
            // sayfalama.
            sayfaSayisi = pYorumlarModels.get(0).getVeriler().get(i).getSayfaSayisi();

            // Prefixing with "" turns a null field into the text "null" instead of a null
            // reference.
            itemList[i]=new YorumListItemler(""+yorumId,""+baslikId,""+baslik,""+metin,""+uzunMetin,""+tarih);

        }

        // Islem sonucuna gore ya verileri gösterir
        if (Integer.parseInt(sonuc) == 1){

            // Each row uses the yorumlist_ici layout. Registering this fragment as the callback
            // routes the row buttons to yorumListBtnClick.
            YorumListAdapter adapter=new YorumListAdapter(getContext(), R.layout.yorumlist_ici, itemList);
            adapter.setYorumListAdapterCallBack(Yorumlar.this);

            lv_yorumlist.setAdapter(adapter);

        }else {   // yada uyari verir
            // Hata mesajı alertdialog olarak veriliyor
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

            // The message comes from the server, and the dialog cannot be dismissed by back or by
            // tapping outside it.
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Bir onceki fragmenta geri döner

                        getFragmentManager().popBackStack();

                    }
                });
                // Pressing TAMAM pops the fragment back stack, which leaves this screen instead of
                // showing an empty list.
                dialogBuilder.show();

        }

    }
}
