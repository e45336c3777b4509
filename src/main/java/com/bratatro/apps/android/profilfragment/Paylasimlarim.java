/*
 * Shows the signed-in member's own posts as a paged list and lets them edit, open or delete each
 * one. Once the activity exists, it reads the member id from the session and a key from resources,
 * then loads page 1 through verileriGetir. That method shows a spinner, sends a Retrofit request
 * and hands the body to listele, which fills the ListView. The next and previous buttons keep page
 * numbers as string tags, which sayfalama reads and shifts, and the page count from the last
 * loaded page limits forward moves. Row buttons report back through konuListBtnClick, which opens
 * an edit dialog, starts the reading screen or confirms a delete, passing edits and deletes to
 * KonuYorumEditDelete.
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
import com.bratatro.apps.android.PaylasimAdapter;
import com.bratatro.apps.android.PaylasimItemler;
import com.bratatro.apps.android.PaylasimOku;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.PaylasimlarimInterface;
import com.bratatro.apps.android.RetroModels.PaylasimlarimModel;
import com.bratatro.apps.android.SessionManager;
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
 * Acts both as the click listener for the two paging buttons and as the adapter callback for row
 * buttons, so one instance handles paging and row actions.
 */
public class Paylasimlarim extends Fragment implements View.OnClickListener, PaylasimAdapter.PaylasimAdapterCallBack {

    ListView lv_konulist;
    /**
     * The page state lives in these buttons' tags: after each move, the next tag holds the page
     * just requested and the previous tag holds that number minus one, both as decimal strings.
     */
    ImageButton sonraki, onceki;
    /**
     * This stays empty until a page loads. Pressing next before then shows the no-more-pages message.
     */
    String sayfaSayisi = "";
    /**
     * Scratch values for the tag read in sayfalama, overwritten on every paging press.
     */
    String sayfaChar;
    int sayfaInt;
    /**
     * Read from string resources once the activity exists and sent as the first argument of every
     * page request.
     */
    String androidKey;
    ProgressDialog progressDialog;
    SessionManager session;
    /**
     * Member id from the session details map; it goes into every page request, edit and delete.
     */
    String uye_id;
    /**
     * veriId, yeniBaslik, yeniMetin and tip hold the values of the latest edit or delete; tip
     * starts at "0" and is set to "3" for an edit or "1" for a delete just before the call.
     */
    String veriId = "";
    String yeniBaslik = "";
    String yeniMetin = "";
    String tip = "0";

    /**
     * Holds the latest response body wrapped in a one-element list, so listele reads index 0
     * throughout.
     */
    List<PaylasimlarimModel> paylasimlarimModels = new ArrayList<>();


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //GA
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        // Reports a screen view under this fragment's name each time it is created; getActivity()
        // is already set because attach comes before onCreate.
        t.setScreenName("Paylasimlarim");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paylasimlarim, container, false);
        lv_konulist = (ListView) rootView.findViewById(R.id.lv_konulist);
        onceki = (ImageButton) rootView.findViewById(R.id.onceki);
        sonraki = (ImageButton) rootView.findViewById(R.id.sonraki);
        // Both paging buttons route to onClick on this fragment, which passes the view to
        // sayfalama.
        sonraki.setOnClickListener(this);
        onceki.setOnClickListener(this);
        // Alpha 150 out of 255 makes the button backgrounds partly see-through over the list.
        sonraki.getBackground().setAlpha(150);
        onceki.getBackground().setAlpha(150);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Session oluştur
        session = new SessionManager(getContext());
        HashMap<String, String> user = session.getUserDetails();
        // HashMap.get returns null when the session has no such key, so uye_id can be null here.
        uye_id = user.get("uye_id");
        androidKey = getContext().getResources().getString(R.string.androidKey);

        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getActivity().getApplicationContext());
        // Only a connected device loads the first page; otherwise a toast appears, no request is
        // sent and the list stays empty.
        if (conn == true) {
            verileriGetir("1");
        } else {
            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Called by the adapter with the row position and the pressed button; the switch on that
     * button's id picks edit, open or delete, and any other id does nothing.
     */
    @Override
    public void konuListBtnClick(int position, View v) {
        // Get the data item for this position
        PaylasimItemler item = (PaylasimItemler) lv_konulist.getItemAtPosition(position);
        switch (v.getId()) {
            case R.id.btn_duzenle:
                //seçilen konunun id, başlık ve metnini alıp düzenleme kutusunu açar
                final String baslikGel = item.baslik.toString();
                final String konuMetni = item.uzunMetin.toString();
                // The row id is kept in a final local so the send button's listener can still use
                // it after this method has returned.
                final String veriIdAl = item.baslikId.toString();

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                final View layout = inflater.inflate(R.layout.konu_duzenle_kutu, null);
                dialogBuilder.setView(layout);
                final EditText et_paylasim_baslik = (EditText) layout.findViewById(R.id.et_paylasim_baslik);
                Button btn_konu_gonder = (Button) layout.findViewById(R.id.btn_konu_gonder);
                final EditText et_paylasim_metni = (EditText) layout.findViewById(R.id.et_paylasim_metni);
                ImageView iv_smile = (ImageView) layout.findViewById(R.id.iv_smile);
                ImageView iv_uzgun = (ImageView) layout.findViewById(R.id.iv_uzgun);
                ImageView iv_gozdenyas = (ImageView) layout.findViewById(R.id.iv_gozdenyas);
                ImageView iv_gulucuk = (ImageView) layout.findViewById(R.id.iv_gulucuk);
                ImageView iv_gulucuk2 = (ImageView) layout.findViewById(R.id.iv_gulucuk2);
                ImageView iv_kizgin = (ImageView) layout.findViewById(R.id.iv_kizgin);
                ImageView iv_kizgin2 = (ImageView) layout.findViewById(R.id.iv_kizgin2);
                final ImageView iv_dilcikar = (ImageView) layout.findViewById(R.id.iv_dilcikar);
                ImageView iv_gozkirp = (ImageView) layout.findViewById(R.id.iv_gozkirp);
                ImageView iv_seytan = (ImageView) layout.findViewById(R.id.iv_seytan);
                ImageView iv_sasirma = (ImageView) layout.findViewById(R.id.iv_sasirma);
                final ImageView iv_aglama = (ImageView) layout.findViewById(R.id.iv_aglama);
                ImageView iv_siritma = (ImageView) layout.findViewById(R.id.iv_siritma);
                final ImageView iv_alkis = (ImageView) layout.findViewById(R.id.iv_alkis);
                ImageView iv_love = (ImageView) layout.findViewById(R.id.iv_love);
                final ImageView iv_uyku = (ImageView) layout.findViewById(R.id.iv_uyku);
                ImageView iv_love2 = (ImageView) layout.findViewById(R.id.iv_love2);
                ImageView iv_utangac = (ImageView) layout.findViewById(R.id.iv_utangac);

                // Each emoji image appends its text code to the end of the body field, with one
                // space on each side; tapping the smile after "Hi" gives "Hi :) ". The title field
                // is never changed by these.
                iv_smile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":)";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_uzgun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":(";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_gozdenyas.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":-D";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_gulucuk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":D";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_gulucuk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":*D";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_kizgin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":x";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_kizgin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":-x";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_dilcikar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":P";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_gozkirp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ";)";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_seytan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = "x)";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_sasirma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":o";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_aglama.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":S";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_siritma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = "::)";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_alkis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":q";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":k";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_uyku.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":z";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_love2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":ö";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });
                iv_utangac.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = ":f";
                        et_paylasim_metni.append(" " + data + " ");
                    }
                });

                // Both fields start with the row's current title and full text, so the member
                // edits the existing post rather than retyping it.
                et_paylasim_baslik.setText(baslikGel);

                et_paylasim_metni.setText(konuMetni);

                final AlertDialog erkenDialog = dialogBuilder.create();
                erkenDialog.show();
                btn_konu_gonder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yeniBaslik = et_paylasim_baslik.getText().toString();
                        yeniMetin = et_paylasim_metni.getText().toString();
                        // matches("") is true only for an empty string, so a title or body of
                        // spaces passes; on an empty field the dialog stays open and only a toast
                        // appears.
                        if (yeniBaslik.matches("") || yeniMetin.matches("")) {
                            Toast.makeText(getContext(), "Alanları boş bırakmayınız.", Toast.LENGTH_LONG).show();
                        } else {
                            erkenDialog.dismiss();
                            tip = "3";
                            veriId = veriIdAl;
                            // The edit sends the row id, the new title and body, the member id and
                            // tip "3"; konuYorumIslem performs the request.
                            KonuYorumEditDelete get = new KonuYorumEditDelete(getContext(), veriId, yeniBaslik, yeniMetin, uye_id, tip);
                            get.konuYorumIslem();
                        }
                    }
                });
                break;
            case R.id.btn_konu_git:
                // Opens the reading screen for this row, passing its id as the baslikId string
                // extra.
                String gitBaslikId = item.baslikId.toString();
                Intent git = new Intent(getContext(), PaylasimOku.class);
                git.putExtra("baslikId", gitBaslikId);
                startActivity(git);
                break;
            case R.id.btn_paylasim_sil:
                final String veriIdGel = item.baslikId.toString();


                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Uyarı");
                alert.setMessage("Bu paylaşımı silmek istediğinize emin misiniz?\nPaylaşımlarınızı sildiğinizde FDPuanınız eksilir.");

                // The positive slot is labelled as cancel and has no listener, so it only closes
                // the dialog; the delete runs from the negative slot.
                alert.setPositiveButton("VAZGEÇ", null).setNegativeButton("SİL", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tip = "1";
                        veriId = veriIdGel;
                        // The delete sends the row id with an empty title and body, the member id
                        // and tip "1".
                        KonuYorumEditDelete get = new KonuYorumEditDelete(getContext(), veriId, "", "", uye_id, tip);
                        get.konuYorumIslem();
                    }
                });
                alert.show();
                break;
        }

    }

    private void yenile() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commit();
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
        // Every click this listener gets goes to sayfalama; only the two paging buttons register
        // it.
        sayfalama(v);
    }

    /**
     * Moves one page forward or back by reading the pressed button's tag, requesting the target
     * page and shifting both tags. The tags must hold decimal strings, because Integer.parseInt
     * throws on anything else.
     */
    private void sayfalama(View v) {
        String link2;
        String link;
        switch (v.getId()) {
            case R.id.sonraki:
                sayfaChar = (String) sonraki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);
                // With the next tag at "1" and a page count of "3", the target is 2, so page 2 is
                // requested and the tags become "2" and "1"; at a next tag of "3" the target 4
                // exceeds 3 and only the toast shows.
                int sonraki_sayfa = sayfaInt + 1;
                int onceki_sayfa = sayfaInt;


                // The empty check runs first, so parseInt is never handed the empty count before a
                // page has loaded.
                if (!sayfaSayisi.isEmpty() && sonraki_sayfa <= Integer.parseInt(sayfaSayisi)) {
                    link = String.valueOf(sonraki_sayfa);
                    link2 = String.valueOf(onceki_sayfa);

                    // The request is sent first and the tags are moved right after, without
                    // waiting for the response. A failed load puts the tags back.
                    verileriGetir(link);

                    sonraki.setTag(link);
                    onceki.setTag(link2);
                } else {
                    Toast.makeText(getContext(), "Başka konunuz kalmadı...", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.onceki:
                sayfaChar = (String) onceki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);

                // A previous tag of 0 means the first page. With tags "2" and "1", pressing back
                // requests page 1 and leaves the tags at "1" and "0", after which back only shows
                // the toast.
                if (sayfaInt != 0) {
                    int sonraki_sayfa1 = sayfaInt;
                    int onceki_sayfa1 = sayfaInt - 1;

                    link = String.valueOf(sonraki_sayfa1);
                    link2 = String.valueOf(onceki_sayfa1);

                    // Going back requests the page in the previous tag. Both tags then shift
                    // down by one.
                    verileriGetir(link);

                    sonraki.setTag(link);
                    onceki.setTag(link2);
                } else {
                    Toast.makeText(getContext(), "İlk sayfadasınız...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void progresGoster() {
        // Closing any spinner still showing first means overlapping requests leave one dialog on
        // screen and one reference in the field.
        progresKapat();
        progressDialog = new ProgressDialog(getContext());
        // A non-cancelable spinner stays over the paging buttons while a request is in flight.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    private void progresKapat() {
        // Any exception from dismissing is dropped, and the finally block clears the field in
        // every case, so the next call starts from null.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            // ignored
        } catch (final Exception e) {
            // ignored
        } finally {
            progressDialog = null;
        }
    }

    /**
     * Loads one page of the member's posts; the argument is the page number as a string.
     */
    private void verileriGetir(String sayfa) {
        //progress göster
        progresGoster();

        PaylasimlarimInterface retroInterface = RetroClient.getClient().create(PaylasimlarimInterface.class);
        // The tags are saved before the caller shifts them, because enqueue returns at once and
        // the callback runs later; on failure these saved values undo the shift.
        final Object eskiSonrakiTag = sonraki.getTag();
        final Object eskiOncekiTag = onceki.getTag();
        Call<PaylasimlarimModel> call = retroInterface.getPaylasimlarim(androidKey, uye_id, sayfa);
        call.enqueue(new Callback<PaylasimlarimModel>() {
            @Override
            public void onResponse(Call<PaylasimlarimModel> call, Response<PaylasimlarimModel> response) {
                // A successful status with no body takes the error branch below.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    // The spinner closes first, then a fragment with no context returns here, so
                    // no list or dialog is built without a context.
                    if (getContext() == null) return;
                    // The body is wrapped in a one-element list, and its entry count is passed on
                    // as the number of rows.
                    paylasimlarimModels = Arrays.asList(response.body());
                    listele(paylasimlarimModels.get(0).getVeriler().size());
                } else {
                    progresKapat();
                    // The tags are restored before the context check, so the page state is undone
                    // even after the fragment has gone.
                    sonraki.setTag(eskiSonrakiTag);
                    onceki.setTag(eskiOncekiTag);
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
            public void onFailure(Call<PaylasimlarimModel> call, Throwable t) {
                // Retrofit calls this for network and conversion errors; the error is logged, the
                // spinner closed and the tags restored, just as in the error branch above.
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                sonraki.setTag(eskiSonrakiTag);
                onceki.setTag(eskiOncekiTag);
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

    /**
     * Builds one row object per entry and installs a new adapter, or shows the server's message
     * when the result is not 1.
     */
    private void listele(int size) {
        String sonuc = "0";
        String sonucmesaji = "";
        PaylasimItemler[] itemList = new PaylasimItemler[size];
        // Each pass overwrites sonuc, sonucmesaji and sayfaSayisi, so the last entry's values
        // decide the outcome and the page count.
        for (int i = 0; i < size; i++) {
            sonuc = paylasimlarimModels.get(0).getVeriler().get(i).getSonuc();
            sonucmesaji = paylasimlarimModels.get(0).getVeriler().get(i).getSonucmesaji();
            String baslikId = paylasimlarimModels.get(0).getVeriler().get(i).getBaslikId();
            String baslik = paylasimlarimModels.get(0).getVeriler().get(i).getBaslik();
            String metin = paylasimlarimModels.get(0).getVeriler().get(i).getMetin();
            String uzunMetin = paylasimlarimModels.get(0).getVeriler().get(i).getUzunMetin();
            String tarih = paylasimlarimModels.get(0).getVeriler().get(i).getTarih();
            sayfaSayisi = paylasimlarimModels.get(0).getVeriler().get(i).getSayfaSayisi();

            // Concatenating with empty strings turns a null field into the text "null" and leaves
            // other values unchanged.
            itemList[i] = new PaylasimItemler("" + baslikId + "", "" + baslik + "", "" + metin + "", "" + uzunMetin + "", "" + tarih + "");
        }
        // With zero entries the loop never runs, so sonuc stays "0", the warning opens with an
        // empty message, and sayfaSayisi keeps its earlier value.
        if (Integer.parseInt(sonuc) == 1) {

            // A new adapter replaces the previous page's rows, and this fragment registers as its
            // callback so row buttons reach konuListBtnClick.
            PaylasimAdapter adapter = new PaylasimAdapter(getContext(), R.layout.paylasimlarim_ici, itemList);
            adapter.setPaylasimAdapterCallBack(this);
            lv_konulist.setAdapter(adapter);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The warning cannot be cancelled, so this button is the only way to close it,
                    // and it pops the fragment manager's top back-stack entry.
                    getFragmentManager().popBackStack();
                }
            });
            dialogBuilder.show();
        }
    }
}
