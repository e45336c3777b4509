/*
 * Reuses the paging, progress dialog and row-click wiring of PaylasimlarFragment, but fills the
 * list from CvpBekleyenInterface instead. The parent's sayfaKur calls the overridden sayfaGetir,
 * which builds a CvpBekleyenItemler array and a CvpBekleyenAdapter. baslikId and profilGoster then
 * index that array, so both rely on the most recent load. The parent's sor still decides whether
 * the page number advances, based on the row count returned here.
 */
package com.bratatro.apps.android.demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratatro.apps.android.CvpBekleyenAdapter;
import com.bratatro.apps.android.CvpBekleyenItemler;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.CvpBekleyenInterface;
import com.bratatro.apps.android.RetroModels.CvpBekleyenModel;

import java.util.List;

import retrofit2.Call;

//Cevap bekleyenler sekmesi: henüz yorum almamış paylaşımlar, sayfa sayfa.
public class CvpBekFragment extends PaylasimlarFragment implements CvpBekleyenAdapter.CvpBekCallBack {
    /**
     * Replaced on every load. List positions index into it, so it must always match the adapter
     * currently set on the list.
     */
    CvpBekleyenItemler[] itemler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skips the parent's onCreateView, so this tab never wires a new-topic button. It only
        // runs the shared sayfaKur setup.
        return sayfaKur(inflater.inflate(R.layout.cvp_bekleyen, container, false));
    }

    @Override
    void sayfaGetir(String sayfa) {
        Call<CvpBekleyenModel> call = RetroClient.getClient().create(CvpBekleyenInterface.class)
                .getPaylasimlar(androidKey, sayfa);
        sor(call, new Listeleyici<CvpBekleyenModel>() {
            @Override
            public int listele(CvpBekleyenModel model) {
                List<CvpBekleyenModel.Veriler> v = model.getVeriler();
                // A null list gives a zero-length array. sor then treats the page as empty.
                itemler = new CvpBekleyenItemler[v == null ? 0 : v.size()];
                for (int i = 0; i < itemler.length; i++) {
                    CvpBekleyenModel.Veriler r = v.get(i);
                    itemler[i] = new CvpBekleyenItemler(r.getKategori(), r.getBaslikId(), r.getBaslik(), r.getAvatar(),
                            r.getMetin(), r.getRumuz(), r.getBaslatanId());
                }
                CvpBekleyenAdapter adapter = new CvpBekleyenAdapter(getActivity(), R.layout.cvpbekleyen_ici, itemler);
                adapter.setCvpBekCallBack(CvpBekFragment.this);
                lv_paylasimlar.setAdapter(adapter);
                // The count drives sor's last-page check. For example, 0 rows for page 3 keeps
                // sayfa at 2 and reloads page 2.
                return itemler.length;
            }
        });
    }

    @Override
    String baslikId(int position) {
        return itemler[position].baslik_id;
    }

    @Override
    public void profilGoster(int position) {
        profilAc(itemler[position].baslatan_id, itemler[position].rumuz);
    }
}
