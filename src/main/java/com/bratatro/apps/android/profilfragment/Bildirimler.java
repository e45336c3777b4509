/*
 * Shows the signed-in member's notifications one page at a time in a list, fetched from the server
 * with Retrofit. Once the host activity exists, the member id from the session and the API key
 * from resources are read, and page 1 is requested if the device is online. Every request goes
 * through verileriGetir, which shows a blocking spinner and, on success, hands the response to
 * listele to build the adapter. Paging state lives in the buttons' view tags: the next button's
 * tag holds the page last loaded, the previous button's tag holds one less, and sayfaSayisi holds
 * the page count from the latest response. Row buttons report back through the adapter callback
 * and open a member profile or a post.
 */
package com.bratatro.apps.android.profilfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.BildirimAdapter;
import com.bratatro.apps.android.BildirimItemler;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PaylasimOku;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.BildirimlerInterface;
import com.bratatro.apps.android.RetroModels.BildirimlerModel;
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
 * Acts as the row-button callback for BildirimAdapter and as the click listener for the two paging
 * buttons and the refresh text.
 */
public class Bildirimler extends Fragment implements BildirimAdapter.BildirimAdapterCallBack, View.OnClickListener {
    SessionManager session;
    String uye_id;
    String androidKey;
    ProgressDialog progressDialog;
    /**
     * Holds the response body wrapped in a one-element list; only index 0 is ever read.
     */
    List<BildirimlerModel> bildirimlerModelList=new ArrayList<>();
    ListView lv_bildlist;
    ImageButton onceki,sonraki;
    TextView tv_bild_yenile;
    /**
     * Scratch values for parsing a button tag during a paging click.
     */
    String sayfaChar;
    int sayfaInt;
    /**
     * Total page count as text. It stays empty until the first response, so Next before then only
     * shows the "no more" toast. listele resets it to "0" and then takes each row's value.
     */
    String sayfaSayisi="";

    public Bildirimler() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A screen-view hit is sent to the analytics tracker every time the fragment is created.
        Tracker t=((MyApplication)getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Bildirimler");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.bildirimler, container, false);
        lv_bildlist= (ListView) view.findViewById(R.id.lv_bildlist);
        onceki= (ImageButton) view.findViewById(R.id.onceki);
        sonraki= (ImageButton) view.findViewById(R.id.sonraki);
        tv_bild_yenile= (TextView) view.findViewById(R.id.tv_bild_yenile);

        // All three views share this fragment's onClick, which dispatches on the view id in
        // sayfalama.
        sonraki.setOnClickListener(this);
        onceki.setOnClickListener(this);
        tv_bild_yenile.setOnClickListener(this);
        sonraki.getBackground().setAlpha(150);
        onceki.getBackground().setAlpha(150);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        session=new SessionManager(getContext());
        // The member id is kept in a field because verileriGetir sends it with every request.
        uye_id = session.getUserDetails().get("uye_id");
        androidKey=getContext().getResources().getString(R.string.androidKey);
        InternetControl check = new InternetControl();
        Boolean conn=check.checkNow(getActivity().getApplicationContext());
        // When offline, only a toast is shown and nothing is retried; the list stays empty until
        // refresh is tapped.
        if (conn){
            verileriGetir(androidKey,"1");
        }else {
            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void bildListBtnClick(int position, View clickedView) {
        // The position comes from the adapter callback. Each row item carries the ids needed to
        // open the profile or the post.
        BildirimItemler item=(BildirimItemler)lv_bildlist.getItemAtPosition(position);
        switch (clickedView.getId()){
            case R.id.btn_profil_git:
                // listele builds these fields with ""+, so they are never null; a missing server
                // value arrives as the text "null".
                String uyeninId=item.secilenUyeId.toString();
                String uyeRumuz=item.secilenRumuz.toString();
                Intent profil=new Intent(getContext(),ProfilDetayBaskasi.class);
                profil.putExtra("uye_id",uyeninId);
                profil.putExtra("rumuz",uyeRumuz);
                startActivity(profil);
                break;
            case R.id.btn_konu_git:
                String gitBaslikId=item.baslikId.toString();
                Intent git=new Intent(getContext(),PaylasimOku.class);
                git.putExtra("baslikId",gitBaslikId);
                startActivity(git);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        sayfalama(v);
    }


    // *********************************************** SAYFALAMA KODLARI YAZILDI *************************************************
    private void sayfalama(View v) {
        // Any other view id falls through and does nothing.
        switch (v.getId()){
            case R.id.sonraki:
                sayfaChar=(String)sonraki.getTag();
                sayfaInt=Integer.parseInt(sayfaChar);
                // Next moves one page up. For example, with tags 2/1 and sayfaSayisi "5", this
                // fetches page 3 and, once it arrives, sets the tags to 3/2.
                int sonraki_sayfa=sayfaInt+1;
                // The isEmpty check keeps parseInt away from "" before any response has arrived.
                // For example, with tag "5" and sayfaSayisi "5", page 6 is past the end, so only
                // the toast is shown.
                if (!sayfaSayisi.isEmpty() && sonraki_sayfa<=Integer.parseInt(sayfaSayisi)){
                    String link=String.valueOf(sonraki_sayfa);
                    verileriGetir(androidKey,link);
                }else {
                    Toast.makeText(getContext(),"Başka bildirim kalmadı...",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.onceki:
                sayfaChar=(String)onceki.getTag();
                sayfaInt=Integer.parseInt(sayfaChar);
                // A tag of 0 means page 1 is the page loaded.
                if (sayfaInt==0){
                    Toast.makeText(getContext(), "İlk sayfadasınız...", Toast.LENGTH_SHORT).show();
                }else {
                    // Previous fetches the page stored in its own tag. For example, on page 3
                    // (tags 3/2) it fetches page 2 and sets the tags to 2/1. The tags are set here
                    // before the response arrives, and the success callback writes the same values
                    // again.
                    int sonraki_sayfa1 = sayfaInt;
                    int onceki_sayfa1 = sayfaInt - 1;
                    String linkk = String.valueOf(sonraki_sayfa1);
                    String linkk2 = String.valueOf(onceki_sayfa1);
                    verileriGetir(androidKey,linkk);
                    sonraki.setTag(linkk);
                    onceki.setTag(linkk2);
                }
                break;
            case R.id.tv_bild_yenile:
                // Refresh always reloads page 1, and the paging buttons start over from it.
                verileriGetir(androidKey,"1");
                sonraki.setTag("1");
                onceki.setTag("0");
                break;
        }
    }
    // *********************************************** SAYFALAMA KODLARI BİTTİ ***************************************************

    private void progresGoster() {
        // Any earlier dialog is dismissed first, so a second request started while one is pending
        // does not leave an unreferenced spinner on screen.
        progresKapat();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    private void progresKapat() {
        // Every exception from dismiss is swallowed, and the finally block clears the reference
        // either way, so calling this repeatedly or with no dialog is harmless.
        try
        {
            if(progressDialog != null && progressDialog.isShowing() ) {
                progressDialog.dismiss();
            }
        }
        catch (final IllegalArgumentException e) {
        }
        catch (final Exception e) {
        }
        finally
        {
            progressDialog = null;
        }
    }

    private void verileriGetir(String androidKey, String sayfa) {
        progresGoster();
        // A new service proxy is created from the shared Retrofit client on each request.
        BildirimlerInterface retroInterface=RetroClient.getClient().create(BildirimlerInterface.class);
        Call<BildirimlerModel> call=retroInterface.getBildirimler(androidKey,uye_id,sayfa);
        call.enqueue(new Callback<BildirimlerModel>() {
            @Override
            public void onResponse(Call<BildirimlerModel> call, Response<BildirimlerModel> response) {
                if (response.isSuccessful() && response.body() !=null ){
                    // The spinner is closed before the context check, so it is dismissed even if
                    // the fragment has been detached meanwhile.
                    progresKapat();
                    // Without a context the fragment is detached, so no views or dialogs are
                    // touched.
                    if (getContext() == null) {
                        return;
                    }
                    // The tags record the page just loaded. For example, for sayfa "4" the next
                    // tag becomes "4" and the previous tag becomes "3".
                    sonraki.setTag(sayfa);
                    onceki.setTag(String.valueOf(Integer.parseInt(sayfa) - 1));
                    // The single body object becomes index 0, which listele reads.
                    bildirimlerModelList= Arrays.asList(response.body());
                    listele(bildirimlerModelList.get(0).getVeriler().size());
                }else {
                    progresKapat();
                    if (getContext() == null) {
                        return;
                    }
                    AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }
            @Override
            public void onFailure(Call<BildirimlerModel> call, Throwable t) {
                // The failure is logged with the throwable's text before the user sees a generic
                // dialog.
                Log.e("VERİLER","HATA=>"+t.toString());
                progresKapat();
                if (getContext() == null) {
                    return;
                }
                AlertDialog.Builder ad=new AlertDialog.Builder(getContext());
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM",null);
                ad.show();
            }
        });
    }

    private void listele(int size) {
        // These defaults survive when size is 0: sonuc stays "0", so an empty page shows the
        // warning dialog with an empty message.
        String sonuc="0";
        String sonucmesaji="";
        sayfaSayisi="0";
        ArrayList<BildirimItemler> itemList = new ArrayList<>();
        // sonuc, sonucmesaji and sayfaSayisi are overwritten on each row, so the last row's values
        // decide the outcome and the page count.
        for (int i=0;i<size;i++){
            sonuc=bildirimlerModelList.get(0).getVeriler().get(i).getSonuc();
            sonucmesaji=bildirimlerModelList.get(0).getVeriler().get(i).getSonucmesaji();
            String secilenUyeId=bildirimlerModelList.get(0).getVeriler().get(i).getSecilenId();
            String secilenRumuz=bildirimlerModelList.get(0).getVeriler().get(i).getSecilenRumuz();
            String secilenAvatar=bildirimlerModelList.get(0).getVeriler().get(i).getSecilenAvatar();
            String baslikId=bildirimlerModelList.get(0).getVeriler().get(i).getBaslikId();
            String baslik=bildirimlerModelList.get(0).getVeriler().get(i).getBaslik();
            String aktivite=bildirimlerModelList.get(0).getVeriler().get(i).getAktivite();
            String tarih=bildirimlerModelList.get(0).getVeriler().get(i).getTarih();
            sayfaSayisi=bildirimlerModelList.get(0).getVeriler().get(i).getSayfaSayisi();
            itemList.add(new BildirimItemler(""+secilenUyeId,""+secilenRumuz,""+secilenAvatar,""+baslikId,""+baslik,""+aktivite,""+tarih));
        }
        // Only a result code of 1 shows the list. parseInt throws if the server sends a
        // non-numeric code.
        if (Integer.parseInt(sonuc)==1){
            BildirimAdapter adapter=new BildirimAdapter(getContext(),R.layout.bildirim_ici,itemList);
            adapter.setBildirimAdapterCallBack(this);
            lv_bildlist.setAdapter(adapter);
        }else {
            AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(getContext());
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming the warning leaves this screen by popping the fragment back
                    // stack.
                    getFragmentManager().popBackStack();
                }
            });
            dialogBuilder.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
