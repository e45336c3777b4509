/*
 * Shows the signed-in member's message list, fetched from the server with Retrofit, in a ListView;
 * tapping a row opens the Sohbet chat screen for that member. onActivityCreated reads the member
 * id from SessionManager and the app key from resources, resets the host's bottom-bar buttons, and
 * checks the connection before calling verileriGetir. verileriGetir shows a blocking progress
 * dialog and enqueues the request. Its callback closes the dialog, then either passes the row
 * count to listele or shows an error dialog. listele builds one adapter item per row and, from the
 * result code, either sets the adapter or shows a warning that pops this fragment off the back
 * stack.
 */
package com.bratatro.apps.android.demo;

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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MsgFragmentAdapter;
import com.bratatro.apps.android.MsjFragmentItemler;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.DemoMsjInterface;
import com.bratatro.apps.android.RetroModels.DemoMsjModel;
import com.bratatro.apps.android.SessionManager;
import com.bratatro.apps.android.Sohbet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DemoMsj extends Fragment {
    /**
     * uye_id is the signed-in member's id from SessionManager and androidKey the app key from
     * string resources; both are filled in onActivityCreated and sent with the request, so
     * verileriGetir must not run before them.
     */
    String uye_id, androidKey;
    ListView lv_mesajlist;
    SessionManager session;
    ProgressDialog progressDialog;
    int rasgeleSayi = 0;
    Random random;
    /**
     * Starts empty and is replaced by a one-element list wrapping the response body; listele reads
     * only index 0, so it must run only after a successful response.
     */
    private List<DemoMsjModel> msjModelList = new ArrayList<DemoMsjModel>();

    public DemoMsj() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Google Analytics
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        // Records a screen view under the name "DemoMsj" each time the fragment is created.
        t.setScreenName("DemoMsj");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mesajlar, container, false);
        lv_mesajlist = (ListView) rootView.findViewById(R.id.lv_mesajlist);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        session = new SessionManager(getContext());
        androidKey = getContext().getResources().getString(R.string.androidKey);
        HashMap<String, String> user = session.getUserDetails();
        uye_id = user.get("uye_id");

        random = new Random();
        rasgeleSayi = random.nextInt(10);

        // These buttons live in the hosting activity's layout, not this fragment's, so the lookup
        // goes through getActivity(); a host without these ids returns null here and the
        // setBackgroundColor calls below throw.
        ImageButton sonCevap = (ImageButton) getActivity().findViewById(R.id.btn_paylasimlar);
        ImageButton bekCevap = (ImageButton) getActivity().findViewById(R.id.btn_cvpbekleyen);
        ImageButton anaSayfa = (ImageButton) getActivity().findViewById(R.id.btn_home);
        ImageButton online = (ImageButton) getActivity().findViewById(R.id.btn_online);
        ImageButton enler = (ImageButton) getActivity().findViewById(R.id.btn_gunun_enleri);

        anaSayfa.setBackgroundColor(getResources().getColor(R.color.seffaf));
        sonCevap.setBackgroundColor(getResources().getColor(R.color.seffaf));
        bekCevap.setBackgroundColor(getResources().getColor(R.color.seffaf));
        online.setBackgroundColor(getResources().getColor(R.color.seffaf));
        enler.setBackgroundColor(getResources().getColor(R.color.seffaf));


        // Without a connection no request is made and no click listener is set, so the list stays
        // empty and only the toast appears.
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getActivity().getApplicationContext());
        if (conn) {
            verileriGetir();

            //Listview da seçilen öğe ile sohbet başlatma
            lv_mesajlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The id and nickname are read back from the tapped row's TextViews, not from
                    // msjModelList, so the row layout must keep tv_secilen_id and tv_rumuz filled
                    // by the adapter.
                    TextView tv_secilen_id = (TextView) view.findViewById(R.id.tv_secilen_id);
                    String baslikId = tv_secilen_id.getText().toString();

                    TextView tv_rumuz = (TextView) view.findViewById(R.id.tv_rumuz);
                    String uye_rumuz = tv_rumuz.getText().toString();

                    Intent sohbet = new Intent(getContext(), Sohbet.class);
                    sohbet.putExtra("secilen_uye", baslikId);
                    sohbet.putExtra("uye_rumuz", uye_rumuz);
                    startActivity(sohbet);
                }
            }); //Listview da seçilen öğe ile sohbet başlatma
        } else {
            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }

    }

    //Progress dialogu gösterme fonksiyonu
    private void progresGoster() {
        // A new dialog is made on each call and cannot be cancelled by the user, so every callback
        // path of verileriGetir has to reach progresKapat or the screen stays blocked.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    //Progres gizleme fonksiyonu
    private void progresKapat() {
        // dismiss can throw once the window it was shown in is gone; those exceptions are
        // swallowed and the field is cleared in finally, so a second call finds null and does
        // nothing.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (final IllegalArgumentException e) {
            // Handle or log or ignore
        } catch (final Exception e) {
            // Handle or log or ignore
        } finally {
            progressDialog = null;
        }
    }

    private void verileriGetir() {
        progresGoster();
        DemoMsjInterface retroInterface = RetroClient.getClient().create(DemoMsjInterface.class);

        Call<DemoMsjModel> call = retroInterface.getMsjList(androidKey, uye_id);
        call.enqueue(new Callback<DemoMsjModel>() {
            @Override
            public void onResponse(Call<DemoMsjModel> call, Response<DemoMsjModel> response) {

                // A non-2xx status or an empty body both go to the generic error dialog below.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    // The fragment may have been detached while the request ran; getContext() is
                    // then null and building dialogs or an adapter would fail, so the result is
                    // dropped. The progress dialog is closed first so it never stays on screen.
                    if (getContext() == null) return;
                    // Arrays.asList wraps the single body in a one-element list, so get(0) is that
                    // body and the count passed to listele is the size of its veriler list.
                    msjModelList = Arrays.asList(response.body());
                    listele(msjModelList.get(0).getVeriler().size());

                } else {
                    progresKapat();
                    if (getContext() == null) return;
                    AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }

            @Override
            public void onFailure(Call<DemoMsjModel> call, Throwable t) {

                // Transport errors arrive here instead of in onResponse; the throwable is logged
                // and the user gets a different message from the HTTP-error case.
                Log.e("VERİLER", "HATA=>" + t.toString());

                progresKapat();
                if (getContext() == null) return;
                AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();

            }
        });
    }

    private void listele(int size) {
        // sonuc and sonucmesaji are overwritten on every row, so the branch below follows the last
        // row's values; with zero rows they keep "0" and "", which shows the warning dialog with
        // an empty message and pops the back stack on OK.
        String sonuc = "0";
        String sonucmesaji = "";

        MsjFragmentItemler itemList[] = new MsjFragmentItemler[size];
        for (int i = 0; i < size; i++) {
            sonuc = msjModelList.get(0).getVeriler().get(i).getSonuc();
            sonucmesaji = msjModelList.get(0).getVeriler().get(i).getSonucmesaji();

            String secilenUye = msjModelList.get(0).getVeriler().get(i).getSecilenId(); //uye_id
            String profilFotoUrl = msjModelList.get(0).getVeriler().get(i).getAvatar();

            String metin = msjModelList.get(0).getVeriler().get(i).getMetin();
            String rumuz = msjModelList.get(0).getVeriler().get(i).getRumuz();
            String tarih = msjModelList.get(0).getVeriler().get(i).getTarih();

            String durum = msjModelList.get(0).getVeriler().get(i).getDurum();
            String durumm; //grilik için renk durumu belirliyoruz
            // Status 0 marks an unread message and gets the "okunmamış" flag, any other number an
            // empty flag; parseInt throws NumberFormatException on a null or non-numeric status,
            // which aborts the whole listing.
            if (Integer.parseInt(durum) == 0)
                durumm = "okunmamış";
            else
                durumm = "";

            // Prefixing "" makes each value a String, so a null field reaches the adapter as the
            // text "null" instead of a null reference.
            itemList[i] = new MsjFragmentItemler("" + secilenUye,
                    "" + rumuz,
                    "" + profilFotoUrl,
                    "" + metin,
                    "" + tarih,
                    "" + durumm);
        }

        // Code 1 shows the list. Codes 0, 2 and 3 each show the server's message in a dialog that
        // cannot be cancelled and pop this fragment on OK. Any other code sets no adapter, leaving
        // the list empty. Example: rows with sonuc "1", "1", "3" end with sonuc 3, so the dialog
        // appears although three items were built.
        if (Integer.parseInt(sonuc) == 1) {
            MsgFragmentAdapter adapter = new MsgFragmentAdapter(getActivity(),
                    R.layout.mesajlar_frg_ici, itemList);
            lv_mesajlist.setAdapter(adapter);
        } else if (Integer.parseInt(sonuc) == 0) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getFragmentManager().popBackStack();

                }
            });
            dialogBuilder.show();
        } else if (Integer.parseInt(sonuc) == 2) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getFragmentManager().popBackStack();

                }
            });
            dialogBuilder.show();
        } else if (Integer.parseInt(sonuc) == 3) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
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
