/*
 * Shows the signed-in member's block list, fetched from a server, and lets the user open a blocked
 * member's profile or lift the block. onActivityCreated reads the member id and key, checks
 * connectivity, then calls verileriGetir. verileriGetir shows a spinner and enqueues the list
 * request, and listele turns the response into itemList and installs an EngelAdapter. Tapping a
 * row's button calls back into engListBtnClick, which asks for confirmation, then ekleEngelle
 * posts the change and drops the row from itemList. Failed calls offer yenile, which rebuilds the
 * fragment and so reloads the list.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.EngelAdapter;
import com.bratatro.apps.android.EngelItemler;
import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostInterfaces.EkleEngelleInterface;
import com.bratatro.apps.android.PostModels.EkleEngelleModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.EngelListesiInterface;
import com.bratatro.apps.android.RetroModels.EngelListesiModel;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.demo.ProfilDetayBaskasi;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the adapter's callback in listele, so the adapter reports taps on a row's button
 * through engListBtnClick.
 */
public class EngelListesi extends Fragment implements EngelAdapter.EngelAdapterCallBack {

    ListView lv_englist;
    ProgressDialog progressDialog;
    /**
     * Built by listele and handed to the adapter as its data, so removing an entry here and
     * calling notifyDataSetChanged updates the visible list.
     */
    ArrayList<EngelItemler> itemList;
    SessionManager session;
    String uye_id;
    String androidKey;
    /**
     * Request parameters for ekleEngelle: butonTip is overwritten with the tapped button's tag,
     * and tiklananUye with the chosen member's id; onay is never changed from "0" in this class.
     */
    String butonTip = "0";
    String tiklananUye = "0";
    String onay = "0";

    /**
     * Holds the single list response wrapped by Arrays.asList, so index 0 is always that response
     * and its getVeriler list holds the rows.
     */
    List<EngelListesiModel> engelListesiModelList = new ArrayList<>();
    List<EkleEngelleModel> ekleEngelleModels = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sends a screen-view hit under the name "EngelListesi" each time the fragment is created;
        // getActivity is usable here because onCreate runs after attachment.
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("EngelListesi");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.engel_listesi, container, false);
        lv_englist = (ListView)fragment.findViewById(R.id.lv_englist);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // uye_id from the stored session identifies whose block list is requested and is sent as
        // the acting member in ekleEngelle; androidKey comes from resources and is sent with the
        // list request.
        session = new SessionManager(getContext());
        HashMap<String, String> user = session.getUserDetails();
        uye_id = user.get("uye_id");
        androidKey = getContext().getResources().getString(R.string.androidKey);
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getActivity().getApplicationContext());
        // When offline, neither the request nor the row click listener is set up, so the list
        // stays empty and only a toast is shown.
        if (conn) {
            verileriGetir();
            lv_englist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position indexes itemList directly, which matches the rows because the
                    // adapter displays that same list.
                    String secilenUyeId = itemList.get(i).getSecilenUyeId();
                    String uye_rumuz = itemList.get(i).getRumuz();
                    Intent profilGit = new Intent(getContext(), ProfilDetayBaskasi.class);
                    profilGit.putExtra("uye_id",secilenUyeId);
                    profilGit.putExtra("rumuz",uye_rumuz);
                    startActivity(profilGit);
                }
            });

        } else {
            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Detaching and reattaching the fragment rebuilds its view, so onCreateView and
     * onActivityCreated run again and the list is fetched anew from the server.
     */
    private void yenile() {
        FragmentTransaction ft =   getFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commit();
    }

    @Override
    public void engListBtnClick(int position, View view) {
        String idAl;
        String rumuzAl;
        int viewId = view.getId();
        // Row data is taken from the ListView at the position the adapter reported, so the id and
        // nickname match the tapped row.
        final EngelItemler item = (EngelItemler) lv_englist.getItemAtPosition(position);

        idAl = item.getSecilenUyeId().toString();
        rumuzAl = item.getRumuz().toString();

        switch (viewId) {

            // Only the block button is handled; taps reported for any other view id are ignored.
            case R.id.tv_btn_engelle:
                tiklananUye = idAl;
                final TextView v = (TextView) view;
                // The button's tag becomes the request type; the server echoes a btnTip that
                // decides how the list is updated.
                butonTip = v.getTag().toString();
                AlertDialog.Builder engAlert = new AlertDialog.Builder(getActivity());
                engAlert.setTitle("Onaylıyor musunuz?");
                engAlert.setMessage(rumuzAl + " adlı üyenin engeli kaldırılacak?");
                engAlert.setPositiveButton("ONAYLA",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Disabled before the request so a second tap cannot send it
                                // twice; success and server-rejection paths re-enable it, while
                                // the error paths rebuild the fragment instead.
                                v.setEnabled(false);
                                ekleEngelle(v, butonTip, tiklananUye, uye_id, onay, position);
                            }
                        }).setNegativeButton("VAZGEÇ", null);

                engAlert.show();

                break;
            default:
                break;
        }
    }

    private void ekleEngelle(final TextView btn, String tip, String tiklananUye, String tiklayanUye, String onay, final int pos) {
        EkleEngelleInterface retroInterface = RetroClient.getClient().create(EkleEngelleInterface.class);
        Call<EkleEngelleModel> call = retroInterface.getEkleEngelleSonuc(tip, tiklananUye, tiklayanUye, onay);
        call.enqueue(new Callback<EkleEngelleModel>() {
            @Override
            public void onResponse(Call<EkleEngelleModel> call, Response<EkleEngelleModel> response) {
                // The fragment may have been detached while the request was in flight; returning
                // here avoids building toasts or dialogs with no context.
                if (getContext() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    ekleEngelleModels = Arrays.asList(response.body());
                    String sonuc = ekleEngelleModels.get(0).getSonuc();
                    String sonucmesaji = ekleEngelleModels.get(0).getSonucmesaji();
                    String btnTip = ekleEngelleModels.get(0).getBtnTip();
                    Log.e("EKLE ENGELLE", "sonucmesaji = " + sonucmesaji);
                    // A nonzero sonuc means the server accepted the change; zero falls through to
                    // the dialog below showing the server's message.
                    if (Integer.parseInt(sonuc) != 0) {//işlem başarılı
                        if (Integer.parseInt(btnTip) != 0) {
                            switch (Integer.parseInt(btnTip)) {
                                // btnTip 10 means the block was lifted, so the row at pos is
                                // removed; for example, removing position 2 of 5 rows leaves 4,
                                // and the former position 3 becomes 2.
                                case 10://engel kaldırma işlemi yapıldı. adapterden item silmek gerekli
                                    EngelAdapter engelAdapterr = (EngelAdapter) lv_englist.getAdapter();
                                    itemList.remove(pos);
                                    engelAdapterr.notifyDataSetChanged();
                                    break;
                            }
                            Toast.makeText(getContext(), sonucmesaji, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getContext(), sonucmesaji, Toast.LENGTH_SHORT).show();
                        }
                        btn.setEnabled(true);
                    } else {
                        btn.setEnabled(true);
                        // The server refused the change: its message is shown in a dialog that
                        // must be acknowledged, and the button is enabled again so the user can
                        // retry.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("Bilgi");
                        dialog.setMessage(sonucmesaji);
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("TAMAM", null);
                        dialog.show();
                    }
                } else {
                    // An HTTP error or empty body leaves the list state uncertain, so confirming
                    // the dialog reloads the fragment through yenile.
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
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
                if (getContext() == null) return;
                // On a network failure or timeout, the same reload-on-confirm dialog is shown with
                // a connection message.
                final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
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
     * The spinner cannot be cancelled, so the user cannot interact with the screen until
     * progresKapat dismisses it.
     */
    private void progresGoster() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Exceptions from dismissing are swallowed, and the field is always set to null, so a second
     * call does nothing.
     */
    private void progresKapat() {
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

    private void verileriGetir() {
        progresGoster();
        EngelListesiInterface retroInterface = RetroClient.getClient().create(EngelListesiInterface.class);
        Call<EngelListesiModel> call = retroInterface.getEngelListe(androidKey, uye_id);
        call.enqueue(new Callback<EngelListesiModel>() {
            @Override
            public void onResponse(Call<EngelListesiModel> call, Response<EngelListesiModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The spinner is closed before the context check so it does not stay up when
                    // the fragment has already gone.
                    progresKapat();
                    if (getContext() == null) return;
                    engelListesiModelList = Arrays.asList(response.body());
                    // The number of entries in getVeriler tells listele how many rows to build.
                    listele(engelListesiModelList.get(0).getVeriler().size());
                } else {
                    progresKapat();
                    if (getContext() == null) return;
                    final AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<EngelListesiModel> call, Throwable t) {
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                if (getContext() == null) return;
                final AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();
            }
        });
    }

    /**
     * Every entry becomes one row, but sonuc and sonucmesaji are overwritten on each pass, so the
     * last entry decides what is shown; with zero entries sonuc stays "0" and the warning dialog
     * appears with an empty message.
     */
    private void listele(int size) {
        String sonuc = "0";
        String sonucmesaji = "";

        itemList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            sonuc = engelListesiModelList.get(0).getVeriler().get(i).getSonuc();
            sonucmesaji = engelListesiModelList.get(0).getVeriler().get(i).getSonucmesaji();
            String secilenUyeId = engelListesiModelList.get(0).getVeriler().get(i).getSecilenId();
            String profilFotoUrl = engelListesiModelList.get(0).getVeriler().get(i).getAvatar();
            String rumuz = engelListesiModelList.get(0).getVeriler().get(i).getRumuz();

            // Concatenating with an empty string makes each value a non-null String; a null value
            // becomes the text "null".
            itemList.add(
                    new EngelItemler(
                            ""+rumuz,
                            ""+profilFotoUrl,
                            ""+secilenUyeId
                    )
            );
        }

        // A result of 1 installs the adapter and registers this fragment for button callbacks; 0
        // shows the server's warning and confirming it pops the back stack to leave this screen;
        // any other value changes nothing.
        if(Integer.parseInt(sonuc) == 1) {
            EngelAdapter adapter = new EngelAdapter(getContext(), R.layout.engel_listesi_ici, itemList);
            adapter.setEngelAdapterCallBack(this);
            lv_englist.setAdapter(adapter);
        }else if(Integer.parseInt(sonuc) == 0){
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog2, int which2) {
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
