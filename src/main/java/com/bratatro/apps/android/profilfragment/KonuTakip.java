/*
 * Shows the signed-in member's followed topics as a paged list fetched with Retrofit, and lets the
 * member open a topic or stop following it. When the activity is created, the member id and API
 * key are read, and page 1 is requested if the network check passes. Each successful page response
 * stores the page number in the Next and Previous button tags and hands the rows to listele, which
 * installs an adapter whose row buttons call back into konuTakipBtnClick. Paging reads those tags
 * and checks them against the page count that listele keeps in sayfaSayisi. Both requests share
 * one progress dialog field, which is replaced on each request and cleared on every response or
 * failure.
 */
package com.bratatro.apps.android.profilfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.KonuTakipAdapter;
import com.bratatro.apps.android.KonuTakipItemler;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PaylasimOku;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.KonuTakipInterface;
import com.bratatro.apps.android.RetroInterfaces.KonuTakipIslemInterface;
import com.bratatro.apps.android.RetroModels.KonuTakipIslemModel;
import com.bratatro.apps.android.RetroModels.KonuTakipModel;
import com.bratatro.apps.android.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the two paging buttons and as the adapter's row-button
 * callback; listele registers this fragment with each new adapter.
 */
public class KonuTakip extends Fragment implements View.OnClickListener, KonuTakipAdapter.KonuTakipAdapterCallBack {

    ListView lv_konutakip;
    ImageButton sonraki, onceki;
    /**
     * Total page count taken from the server rows. Only listele writes it, so it stays empty until
     * the first list arrives.
     */
    String sayfaSayisi="";
    /**
     * Scratch values for the button tag being read in sayfalama; they are overwritten on every
     * click.
     */
    int sayfaInt;
    String sayfaChar;
    /**
     * Member id read from the session and sent with every list request.
     */
    String uye_id;
    /**
     * The only progress dialog reference; progresGoster and progresKapat keep at most one dialog
     * tracked at a time.
     */
    ProgressDialog progressDialog;
    String androidKey;
    SessionManager session;
    /**
     * Holds the latest list response wrapped as a one-element list; listele always reads index 0.
     */
    List<KonuTakipModel> konuTakipModels = new ArrayList<>();
    List<KonuTakipIslemModel> konuTakipIslemModels = new ArrayList<>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reports a screen view named KonuTakip to the app's analytics tracker each time the
        // fragment is created.
        MyApplication application = (MyApplication) getActivity().getApplication();
        Tracker t = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("KonuTakip");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View fragment = inflater.inflate(R.layout.profil_konutakip, container, false);

        //View TANIMLAMALARI
        lv_konutakip = (ListView) fragment.findViewById(R.id.lv_konutakip);
        onceki = (ImageButton) fragment.findViewById(R.id.onceki);
        sonraki = (ImageButton) fragment.findViewById(R.id.sonraki);

        //View TASARIMLARI
        sonraki.setOnClickListener(this);
        onceki.setOnClickListener(this);
        // Makes both paging button backgrounds partly transparent (alpha 150 of 255).
        sonraki.getBackground().setAlpha(150);
        onceki.getBackground().setAlpha(150);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //SESSİON TANIMI
        session = new SessionManager(getContext());
        // Member id comes from the session's user detail map under the key "uye_id".
        uye_id = session.getUserDetails().get("uye_id");

        //resource DOSYASINDAN KEY TANIMI
        Resources res = getContext().getResources();
        androidKey = res.getString(R.string.androidKey);

        InternetControl check = new InternetControl();

        //İNTERNET VARSA GERÇEKLEŞECEKLER
        Boolean conn = check.checkNow(getActivity().getApplicationContext());
        // Without a connection nothing is requested, so the list stays empty and sayfaSayisi stays
        // "".
        if (conn) {

            verileriGetir(androidKey,"1");

        } else {

            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void konuTakipBtnClick(int position, View view) {

        // The clicked row's position maps back to the KonuTakipItemler that listele built for it.
        KonuTakipItemler gitKonuTakip = (KonuTakipItemler) lv_konutakip.getItemAtPosition(position);
        int view_id = view.getId();

        switch (view_id)
        {
            case R.id.btn_konuyagit:

                String gitBaslikId = gitKonuTakip.baslikId.toString();
                Intent git = new Intent(getContext(), PaylasimOku.class);
                git.putExtra("baslikId", gitBaslikId);
                startActivity(git);

                break;

            case R.id.btn_takibibirak:

                String takipId = gitKonuTakip.takipId.toString();
                // Stopping a follow needs only the follow record id; the list is rebuilt after the
                // server confirms.
                konuTakipIslem(takipId);

                break;
        }

    }

    private void yenile()
    {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Detaching and reattaching in one transaction tears down and recreates this fragment's
        // view.
        ft.detach(KonuTakip.this).attach(KonuTakip.this).commit();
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
    public void onClick(View v) {
        sayfalama(v);
    }

    private void sayfalama(View v)
    {
        switch (v.getId()) {
            case R.id.sonraki:

                // The Next tag holds the current page, set by each successful response. Example:
                // on page 3 with sayfaSayisi "5", tag "3" gives 4, which is within 5, so page 4 is
                // requested; on page 5 the "no more" toast shows instead.
                sayfaChar = (String) sonraki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);

                int sonraki_sayfa = sayfaInt + 1;

                // sayfaSayisi is filled only by listele. Before a list has loaded it is still "",
                // and Next has no further page to load.
                if (!sayfaSayisi.isEmpty() && sonraki_sayfa<=Integer.parseInt(sayfaSayisi)) {

                    String link = String.valueOf(sonraki_sayfa);

                    // The request is only queued here; the tags move when the page arrives.
                    verileriGetir(androidKey,link);

                } else Toast.makeText(getContext(), "Başka paylaşım kalmadı...", Toast.LENGTH_LONG).show();

                break;

            case R.id.onceki:

                // The Previous tag holds the current page minus one, so it is already the page to
                // load. Example: on page 3 the tag is "2", page 2 is requested, and the tags
                // become "2" and "1". On page 1 the tag is "0", so the first-page toast shows.
                sayfaChar = (String) onceki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);

                if (sayfaInt!=0) {

                    int sonraki_sayfa1 = sayfaInt;
                    int onceki_sayfa1 = sayfaInt - 1;

                    String linkk = String.valueOf(sonraki_sayfa1);
                    String linkk2 = String.valueOf(onceki_sayfa1);

                    verileriGetir(androidKey,linkk);

                    // Unlike Next, the tags move before the response arrives; a successful
                    // response then writes the same values again.
                    sonraki.setTag(linkk);
                    onceki.setTag(linkk2);

                } else {
                    Toast.makeText(getContext(), "İlk sayfadasınız...", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void progresGoster() {

        // Dismisses any dialog still showing before creating a new one, so overlapping requests
        // leave only the newest dialog tracked.
        progresKapat();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }

    private void progresKapat() {
        try
        {
            // Dismiss errors are swallowed. The finally block nulls the field, so repeated calls
            // are harmless and the next progresGoster starts fresh.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        catch (IllegalArgumentException e) {
        } catch (final Exception e) {
        } finally {
            progressDialog = null;
        }
    }

    private void verileriGetir(String androidKey, String sayfa)
    {
        //PROGRESSDİALOG BAŞLATMA
        progresGoster();

        //RETROFİT İŞLEMLERİ..............
        KonuTakipInterface retroInterface = RetroClient.getClient().create(KonuTakipInterface.class);

        Call<KonuTakipModel> call = retroInterface.getKonuTakip(androidKey,uye_id,sayfa);
        call.enqueue(new Callback<KonuTakipModel>() {
            @Override
            public void onResponse(Call<KonuTakipModel> call, Response<KonuTakipModel> response) {
                // If the fragment has lost its context by the time the reply arrives, only the
                // progress dialog is closed and no views or alerts are touched.
                if (getContext() == null) {
                    progresKapat();
                    return;
                }
                if (response.isSuccessful() && response.body() != null)
                {
                    //PROGRESSDİALOG SONLANDIRMA
                    progresKapat();

                    // Page "1" yields tags "1" and "0"; that "0" is what sayfalama treats as the
                    // first page.
                    sonraki.setTag(sayfa);
                    onceki.setTag(String.valueOf(Integer.parseInt(sayfa) - 1));
                    // The response body is a single KonuTakipModel, which is wrapped so listele
                    // can read it at index 0.
                    konuTakipModels = Arrays.asList(response.body());
                    // The number of rows in this response sets the size of the item array built in
                    // listele.
                    listele(konuTakipModels.get(0).getVeriler().size());

                }
                else
                {
                    //PROGRESSDİALOG SONLANDIRMA
                    progresKapat();

                    AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM" , null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<KonuTakipModel> call, Throwable t) {
                if (getContext() == null) {
                    progresKapat();
                    return;
                }
                Log.e("VERİLER","HATA=>"+t.toString());

                //PROGRESSDİALOG SONLANDIRMA
                progresKapat();

                AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM" , null);
                ad.show();
            }
        });
    }

    private void listele(int size)
    {
        // With an empty row list, sonuc keeps "0", so the warning dialog shows with this empty
        // message, and sayfaSayisi keeps its previous value.
        String sonuc="0";
        String sonucmesaji="";

        KonuTakipItemler[] itemList = new KonuTakipItemler[size];

        // Every row carries its own status, message and page count. These variables are
        // overwritten on each pass, so the last row decides them; with three rows, the third row's
        // values are used.
        for (int i = 0; i < size; i++) {

            sonuc = konuTakipModels.get(0).getVeriler().get(i).getSonuc();
            sonucmesaji = konuTakipModels.get(0).getVeriler().get(i).getSonucmesaji();
            String baslikId = konuTakipModels.get(0).getVeriler().get(i).getBaslikId();
            String baslik = konuTakipModels.get(0).getVeriler().get(i).getBaslik();
            String metin = konuTakipModels.get(0).getVeriler().get(i).getMetin();
            sayfaSayisi = konuTakipModels.get(0).getVeriler().get(i).getSayfaSayisi();
            String takipId = konuTakipModels.get(0).getVeriler().get(i).getTakipId();

            itemList[i] = new KonuTakipItemler(baslikId, baslik, metin, takipId);

        }

        // On status 1 the rows are shown through a new adapter; any other status shows the server
        // message, and confirming it pops the back stack.
        if (Integer.parseInt(sonuc)==1) {

            KonuTakipAdapter adapter = new KonuTakipAdapter(getContext(), R.layout.konu_takip_ici, itemList);
            adapter.setkonuTakipBtnClickCallBack(this);
            lv_konutakip.setAdapter(adapter);

        } else {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(
                    "TAMAM",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getFragmentManager().popBackStack();
                        }
                    });

            dialogBuilder.show();
        }
    }

    private void konuTakipIslem(String takipId)
    {

        //PROGRESSDİALOG BAŞLATMA
        progresGoster();

        //RETROFİT İŞLEMLERİ..............
        KonuTakipIslemInterface retroInterface = RetroClient.getClient().create(KonuTakipIslemInterface.class);

        // This request sends the key and follow id only, not the member id.
        Call<KonuTakipIslemModel> call = retroInterface.getKonuTislem(androidKey,takipId);
        call.enqueue(new Callback<KonuTakipIslemModel>() {
            @Override
            public void onResponse(Call<KonuTakipIslemModel> call, Response<KonuTakipIslemModel> response) {
                if (getContext() == null) {
                    progresKapat();
                    return;
                }
                if (response.isSuccessful() && response.body() != null)
                {
                    String sonuc="0";
                    String sonucmesaji="";

                    //PROGRESSDİALOG SONLANDIRMA
                    progresKapat();

                    konuTakipIslemModels = Arrays.asList(response.body());
                    // As in listele, the loop overwrites sonuc and sonucmesaji, so the last row's
                    // status decides; with no rows, sonuc stays "0" and the warning branch runs.
                    for (int i = 0; i < konuTakipIslemModels.get(0).getVeriler().size(); i++) {
                        sonuc = konuTakipIslemModels.get(0).getVeriler().get(i).getSonuc();
                        sonucmesaji = konuTakipIslemModels.get(0).getVeriler().get(i).getSonucmesaji();
                    }

                    if (Integer.parseInt(sonuc)==1) {

                        Toast.makeText(getContext(), "Takip bırakıldı!", Toast.LENGTH_SHORT).show();
                        // On success the toast is shown first, then the view is recreated so the
                        // stopped topic is dropped from the list.
                        yenile();

                    } else {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        dialogBuilder.setTitle("UYARI!");
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton(
                                "TAMAM",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getFragmentManager().popBackStack();
                                    }
                                });

                        dialogBuilder.show();
                    }
                }
                else
                {
                    //PROGRESSDİALOG SONLANDIRMA
                    progresKapat();

                    AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM" , null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<KonuTakipIslemModel> call, Throwable t) {
                // Same guard as the list request: when detached, only the dialog is cleared before
                // returning.
                if (getContext() == null) {
                    progresKapat();
                    return;
                }
                Log.e("VERİLER","HATA=>"+t.toString());

                //PROGRESSDİALOG SONLANDIRMA
                progresKapat();

                AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM" , null);
                ad.show();
            }
        });
    }

}
