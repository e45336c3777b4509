/*
 * Shows a paged list of posts from which the user can change page, open a post, open a poster's
 * profile or start a new topic. sayfaKur reads the session and key, wires the views and loads page
 * 1. sayfaGetir builds the request for one page and passes it to sor with a Listeleyici that fills
 * the adapter. sor reads the requested page back from the request URL, shows a blocking progress
 * dialog, and changes sayfa only once a usable page arrives. Subclasses override sayfaGetir,
 * baslikId and profilGoster to reuse this flow for another feed.
 */
package com.bratatro.apps.android.demo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bratatro.apps.android.AnaSayfaAdapter;
import com.bratatro.apps.android.AnasayfaItemler;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.PaylasimOku;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.AnaSayfaInterface;
import com.bratatro.apps.android.RetroModels.AnaSayfaModel;
import com.bratatro.apps.android.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Paylaşımlar sekmesi: anaSayfa.php akışı, sunucunun sıralamasıyla, sayfa sayfa.
//Buradan yeni konu açılır.
public class PaylasimlarFragment extends Fragment implements View.OnClickListener, AnaSayfaAdapter.AnaSayfaAdapterCallBack {
    //siralamaTipi 0: en yeni paylaşımlar önce.
    static final String SIRALAMA_TIPI = "0";
    /**
     * Shared with subclasses. Each load sets a fresh adapter on it.
     */
    ListView lv_paylasimlar;
    ImageButton onceki, sonraki;
    String androidKey, uye_id, kullanici;
    /**
     * Number of the page last shown successfully. prev/next requests are computed from it, not
     * from the requested number.
     */
    int sayfa = 1;
    /**
     * Rows of the current page. It is rebuilt on every load and indexed by list position in
     * baslikId and profilGoster.
     */
    ArrayList<AnasayfaItemler> itemList = new ArrayList<>();
    /**
     * Kept in a field so the async callbacks can dismiss the dialog that sor opened.
     */
    ProgressDialog progressDialog;

    /**
     * Keeps sor generic over response types. Each feed turns its own model into rows, and the
     * returned row count decides whether sayfa advances.
     */
    interface Listeleyici<T> {
        //Satırları listeye koyar, satır sayısını döndürür.
        int listele(T model);
    }

    public PaylasimlarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = sayfaKur(inflater.inflate(R.layout.paylasimlar, container, false));
        rootView.findViewById(R.id.btn_yeni_konu).setOnClickListener(this);
        return rootView;
    }

    /**
     * Shared setup for this tab and its subclasses. It must run before any paging, because it
     * fills the fields that the requests and row clicks use.
     */
    View sayfaKur(View rootView) {
        SessionManager session = new SessionManager(getContext());
        // Read once. uye_id goes with every page request and is compared against in profilAc.
        uye_id = session.getUserDetails().get(SessionManager.KEY_ID);
        kullanici = session.getUserDetails().get(SessionManager.KEY_RUMUZ);
        androidKey = getString(R.string.androidKey);
        lv_paylasimlar = (ListView) rootView.findViewById(R.id.lv_paylasimlar);
        onceki = (ImageButton) rootView.findViewById(R.id.onceki);
        sonraki = (ImageButton) rootView.findViewById(R.id.sonraki);
        onceki.setOnClickListener(this);
        sonraki.setOnClickListener(this);
        lv_paylasimlar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent oku = new Intent(getContext(), PaylasimOku.class);
                oku.putExtra("baslikId", baslikId(position));
                startActivity(oku);
            }
        });
        // With no connection no request is made, so the list stays empty and sayfa stays 1 until
        // the user pages.
        if (new InternetControl().checkNow(getActivity().getApplicationContext())) {
            sayfaGetir("1");
        } else {
            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yeni_konu:
                startActivity(new Intent(getContext(), YeniKonu.class));
                break;
            case R.id.sonraki:
                // Asks for sayfa+1 without touching sayfa. If that page comes back empty, sor
                // reloads the current page.
                sayfaGetir(String.valueOf(sayfa + 1));
                break;
            case R.id.onceki:
                // Pages start at 1, so going back from page 1 only shows a notice.
                if (sayfa > 1) {
                    sayfaGetir(String.valueOf(sayfa - 1));
                } else {
                    Toast.makeText(getContext(), "İlk sayfadasınız...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * sor reads the page back from the sayfa query parameter. The interface call must therefore
     * put istenen there as a plain number.
     */
    void sayfaGetir(String istenen) {
        Call<AnaSayfaModel> call = RetroClient.getClient().create(AnaSayfaInterface.class)
                .getPaylasimlar(androidKey, istenen, uye_id, SIRALAMA_TIPI);
        sor(call, new Listeleyici<AnaSayfaModel>() {
            @Override
            public int listele(AnaSayfaModel model) {
                // A new list is made rather than clearing the old one, so the adapter still on
                // screen keeps its rows until the new adapter replaces it.
                itemList = new ArrayList<>();
                List<AnaSayfaModel.Veriler> veriler = model.getVeriler();
                for (int i = 0; veriler != null && i < veriler.size(); i++) {
                    AnaSayfaModel.Veriler r = veriler.get(i);
                    itemList.add(new AnasayfaItemler(r.getKategori(), r.getBaslikId(), r.getBaslik(), r.getAvatar(),
                            r.getMetin(), r.getRumuz(), r.getYorumSayi(), r.getBaslatanId(), "" + r.getJestMetin(),
                            r.getJestSayi() == null ? "0" : r.getJestSayi()));
                }
                AnaSayfaAdapter adapter = new AnaSayfaAdapter(getActivity(), R.layout.anasayfa_ici, itemList);
                adapter.setCallback(PaylasimlarFragment.this);
                lv_paylasimlar.setAdapter(adapter);
                return itemList.size();
            }
        });
    }

    //İstenen sayfayı getirir; boş sayfa gelirse eski sayfa ekranda kalır.
    <T> void sor(Call<T> call, final Listeleyici<T> listeleyici) {
        // The page number is taken from the request URL rather than passed in. parseInt throws if
        // the parameter is missing or not numeric.
        final int istenen = Integer.parseInt(call.request().url().queryParameter("sayfa"));
        // The indeterminate, non-cancelable dialog covers the screen, so further paging taps
        // cannot start another load while this one is pending.
        progressDialog = ProgressDialog.show(getContext(), null, "yükleniyor...", true, false);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Dismissed before the isAdded check so the dialog never outlives the request,
                // even after the fragment has been detached.
                progressDialog.dismiss();
                // Once detached, getContext can be null and the list is gone, so the reply is
                // dropped.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // An empty page after page 1 means the user went past the end. For example, on
                    // page 3, next asks for 4, gets 0 rows, shows the toast and fetches page 3
                    // again. An empty page 1 is accepted as is.
                    if (listeleyici.listele(response.body()) == 0 && istenen > 1) {
                        Toast.makeText(getContext(), "Son sayfadasınız...", Toast.LENGTH_SHORT).show();
                        sayfaGetir(String.valueOf(sayfa));
                    } else {
                        // This is the only place sayfa changes. It therefore names either a page
                        // that returned rows, or page 1.
                        sayfa = istenen;
                    }
                } else {
                    // A non-2xx status or an empty body leaves sayfa and the shown rows untouched.
                    hataGoster("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                progressDialog.dismiss();
                if (isAdded()) {
                    hataGoster("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                }
            }
        });
    }

    void hataGoster(String mesaj) {
        new AlertDialog.Builder(getContext()).setTitle("BİLGİ").setMessage(mesaj).setPositiveButton("TAMAM", null).show();
    }

    /**
     * Maps a row position to its topic id through itemList. Subclasses that keep their rows
     * elsewhere override it.
     */
    String baslikId(int position) {
        return itemList.get(position).getBaslik_id();
    }

    @Override
    public void profilGoster(int position) {
        profilAc(itemList.get(position).getBaslatan_id(), itemList.get(position).getRumuz());
    }

    //Kendi avatarı kendi profilini, başkasınınki o üyenin profilini açar.
    void profilAc(String secilenId, String rumuz) {
        // Comparing with the session's member id chooses the own-profile screen. secilenId must
        // not be null, or equals throws.
        Intent profil = new Intent(getContext(), secilenId.equals(uye_id) ? ProfilDetay.class : ProfilDetayBaskasi.class);
        profil.putExtra("uye_id", secilenId);
        profil.putExtra("rumuz", rumuz);
        startActivity(profil);
    }
}
