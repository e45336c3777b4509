/*
 * Shows a paged list of gestures the signed-in member has received or sent, fetched with Retrofit,
 * and handles the buttons on each row. onActivityCreated loads page 1 of received gestures if the
 * network check passes. Each load goes through verileriGetir, whose success callback writes the
 * page number into the paging buttons' tags before listele builds the adapter rows and records the
 * total page count in sayfaSayisi. sayfalama reads those tags and that count to choose the next
 * request. Row taps come back through jestListBtnClick, which either sends the row button's tag to
 * the server through jestIslem or opens the other member's profile.
 */
package com.bratatro.apps.android.profilfragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.JestAdapter;
import com.bratatro.apps.android.JestItemler;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.PostInterfaces.JestIslemInterface;
import com.bratatro.apps.android.PostModels.JestIslemModel;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.JestBildirimInterface;
import com.bratatro.apps.android.RetroModels.JestBildirimGetirModel;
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
 * The fragment is the click listener for the tabs, paging and info buttons, and also the
 * JestAdapter callback for row buttons. Every click therefore ends in sayfalama or
 * jestListBtnClick.
 */
public class JestBildirim extends Fragment implements View.OnClickListener,JestAdapter.JestAdapterCallBack
{
    private static final String TAG = "JESTBİLDİRİM#####";
    LinearLayout  ly_alinan_icerik_kapsa,ly_gonderilen_jestler,ly_alinan_jestler;
    ListView lv_jestlist;
    ImageButton onceki,sonraki,img_btn_bilgi;
    /**
     * sayfaSayisi holds the total page count as text, taken from the last loaded page; it stays
     * empty until a page arrives. alinanGiden is "1" for received and "2" for sent, and it goes to
     * both the list request and the adapter. sayfaChar and sayfaInt are scratch values for parsing
     * a button tag.
     */
    String sayfaSayisi="",alinanGiden="1",androidKey,sayfaChar;
    SessionManager session;
    String uye_id;
    int sayfaInt;
    ProgressDialog progressDialog;
    Dialog infoDialog;
    /**
     * Each of these lists holds a single element wrapping the last response body, and the code
     * reads element 0.
     */
    List<JestBildirimGetirModel> jestBildirimGetirModels = new ArrayList<>();
    List<JestIslemModel> jestIslemModels = new ArrayList<>();
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // Sends one screen view to the app tracker each time the fragment is created. getActivity
        // already returns the host here because onCreate runs after attachment.
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("JestBildirim");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View fragment = inflater.inflate(R.layout.jest_bildirim,container,false);
        ly_alinan_icerik_kapsa = (LinearLayout)fragment.findViewById(R.id.ly_alinan_icerik_kapsa);
        ly_gonderilen_jestler = (LinearLayout)fragment.findViewById(R.id.ly_gonderilen_jestler);
        ly_alinan_jestler = (LinearLayout)fragment.findViewById(R.id.ly_alinan_jestler);
        lv_jestlist = (ListView)fragment.findViewById(R.id.lv_jestlist);

        onceki = (ImageButton)fragment.findViewById(R.id.onceki);
        sonraki = (ImageButton)fragment.findViewById(R.id.sonraki);

        img_btn_bilgi = (ImageButton)fragment.findViewById(R.id.img_btn_bilgi);

        // All five views share this fragment as their listener, so sayfalama tells them apart by
        // view id.
        ly_alinan_jestler.setOnClickListener(this);
        ly_gonderilen_jestler.setOnClickListener(this);
        sonraki.setOnClickListener(this);
        onceki.setOnClickListener(this);
        img_btn_bilgi.setOnClickListener(this);
        /*#### BUTON SIFFAYA DÜŞ ####*/
        sonraki.getBackground().setAlpha(150);/*0 ve 255 arasında bir değer girile(255 en belirgini)*/
        onceki.getBackground().setAlpha(150);

        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The member id and API key are read again each time the activity is created. Both are
        // sent with every list request, so they must be set before the first verileriGetir call
        // below.
        session = new SessionManager(getContext());
        uye_id = session.getUserDetails().get("uye_id");
        androidKey = getContext().getResources().getString(R.string.androidKey);

        /*########################### İNTERNET KONTROLÜ ###########################*/
        InternetControl check = new InternetControl();
        // Without a connection only a toast is shown, and no page is requested.
        Boolean conn = check.checkNow(getActivity().getApplicationContext());
        if(conn)
        {
            verileriGetir("1",alinanGiden);
        }else
        {
            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        }
        /*########################### İNTERNET KONTROLÜ ###########################*/
    }
    @Override
    public void onClick(View v)
    {
        sayfalama(v);
    }
    private void sayfalama(View v)
    {
        switch (v.getId())
        {
            case R.id.sonraki:

                // The sonraki tag holds the page shown last, as set by verileriGetir's success
                // callback. For example, tag "2" with sayfaSayisi "3" requests page 3, while tag
                // "3" would ask for page 4 and shows the no-more-data toast instead.
                sayfaChar = (String)sonraki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);

                int sonraki_sayfa = sayfaInt+1;

                // sayfaSayisi is "" until the first listele run sets it; while it is empty there
                // is no further page to load. The tags are changed only when the requested page
                // arrives.
                if(!sayfaSayisi.isEmpty() && sonraki_sayfa<=Integer.parseInt(sayfaSayisi))
                {
                    String link;
                    link = String.valueOf(sonraki_sayfa);
                    verileriGetir(link,alinanGiden);

                }else
                {
                    Toast.makeText(getContext(), "Başka veri kalmadı...", Toast.LENGTH_LONG).show();
                }

                break;

            // Loads the page held in the onceki tag and shifts both tags down by one. For
            // example, sonraki="4" and onceki="3" load page 3 and become sonraki="3" and
            // onceki="2". A tag of 0 means there is no earlier page.
            case R.id.onceki:

                sayfaChar = (String)onceki.getTag();
                sayfaInt = Integer.parseInt(sayfaChar);

                if(sayfaInt != 0)
                {
                    int sonraki_sayfa1 = sayfaInt;
                    int onceki_sayfa1  = sayfaInt-1;

                    String linkk,linkk2;
                    linkk = String.valueOf(sonraki_sayfa1);
                    linkk2 = String.valueOf(onceki_sayfa1);

                    verileriGetir(linkk,alinanGiden);

                    // These are the same values the success callback would set for this page, so
                    // the tags are already shifted even if the request then fails.
                    sonraki.setTag(linkk);
                    onceki.setTag(linkk2);
                }
                else
                {
                    Toast.makeText(getContext(), "İlk sayfadasınız...", Toast.LENGTH_SHORT).show();
                }
                break;

            // Switches to received gestures and reloads page 1; the paging buttons start over from it.
            case R.id.ly_alinan_jestler:

                ly_alinan_jestler.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.beyaz));
                ly_gonderilen_jestler.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.acik_pembe));

                alinanGiden = "1";

                verileriGetir("1",alinanGiden);
                sonraki.setTag("1");
                onceki.setTag("0");
                break;
            case R.id.ly_gonderilen_jestler:
                // Clears the list first, so received rows are not left on screen while sent ones
                // load.
                lv_jestlist.setAdapter(null);

                ly_alinan_jestler.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.acik_pembe));
                ly_gonderilen_jestler.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.beyaz));

                alinanGiden = "2";

                verileriGetir("1",alinanGiden);
                sonraki.setTag("1");
                onceki.setTag("0");
                break;

            case R.id.img_btn_bilgi:

                infoDialog();

                break;
            default:
                break;
        }
    }

    @Override
    public void jestListBtnClick(int position, View view)
    {
        // The row is read back from the ListView by position, so it comes from the adapter set by
        // the last listele call.
        JestItemler item = (JestItemler) lv_jestlist.getItemAtPosition(position);

        switch (view.getId())
        {
            case R.id.btn_anasayfa_izin:

                // The button's tag carries the value sent to the server. Disabling the button
                // blocks repeat taps until jestIslem's callback enables it again, or until the
                // screen is rebuilt after a refused request.
                String yayinIzni = view.getTag().toString();
                String jest_id = item.jestId.toString();

                Button btn = (Button) view;
                btn.setEnabled(false);

                jestIslem(btn,jest_id,yayinIzni);
                break;

            case R.id.profil_foto:

                String uyeninId = item.donenUyeId.toString();
                String uyeRumuz = item.donenUyeRumuz.toString();

                // Opens the other member's profile, passing the row's donenUyeId and donenUyeRumuz
                // under the keys uye_id and rumuz.
                Intent profil = new Intent(getContext(),ProfilDetayBaskasi.class);
                profil.putExtra("uye_id",uyeninId);
                profil.putExtra("rumuz",uyeRumuz);
                startActivity(profil);

                break;

            default:
                break;
        }
    }

    public void infoDialog()/*BİLGİ DIALOG'U*/
    {
        // A new untitled dialog is built on each call. It cannot be cancelled, so only its close
        // button dismisses it, and that button also clears the field.
        infoDialog = new Dialog(getContext());
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.jest_info_dialog);
        infoDialog.setCancelable(false);

        /*#### KAPAT ####*/
        Button btn_infodialog_kapat = (Button) infoDialog.findViewById(R.id.btn_infodialog_kapat);
        btn_infodialog_kapat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                infoDialog.dismiss();
                infoDialog = null;
            }
        });

        infoDialog.show();
    }

    /**
     * Sends the gesture id and the tagged value, then updates the tapped button from the reply.
     * When sonuc is "1", the button is enabled again and its text and tag are replaced with the
     * server's, so the next tap sends the new tag. Any other sonuc shows the server message and
     * rebuilds the screen once the dialog is closed. An unsuccessful response or a failed call
     * enables the button again and shows an error toast.
     */
    private void jestIslem(final Button button, String id, String durum)
    {
        JestIslemInterface ret = RetroClient.getClient().create(JestIslemInterface.class);
        Call<JestIslemModel> call = ret.getIslemSonuc(id,durum);
        call.enqueue(new Callback<JestIslemModel>() {
            @Override
            public void onResponse(Call<JestIslemModel> call, Response<JestIslemModel> response) {
                // The reply can arrive after the fragment has left its activity; in that case no
                // view is touched.
                if (getActivity() == null) return;
                if ((response.isSuccessful()) && response.body() != null)
                {
                    jestIslemModels = Arrays.asList(response.body());

                    String sonuc = jestIslemModels.get(0).getSonuc();
                    String sonucmesaji = jestIslemModels.get(0).getSonucmesaji();
                    String tag = jestIslemModels.get(0).getTag();

                    if (Integer.parseInt(sonuc) == 1)
                    {
                        button.setEnabled(true);
                        button.setText(sonucmesaji);
                        button.setTag(tag);
                    }
                    else
                    {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        dialogBuilder.setTitle("BİLGİ");
                        dialogBuilder.setMessage(sonucmesaji);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // yenile detaches and reattaches this fragment, so its view is
                                // created again through onCreateView.
                                yenile();
                            }
                        });
                        dialogBuilder.show();

                    }
                }
                else {
                    button.setEnabled(true);
                    Toast.makeText(getContext(), "HATA!\nLütfen daha sonra deneyin.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JestIslemModel> call, Throwable t) {
                if (getActivity() == null) return;
                button.setEnabled(true);
                Toast.makeText(getContext(), "HATA!\nLütfen daha sonra deneyin.", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /*######## PROGRESSDIALOG METOTLARI ########*/
    private void progresGoster()
    {
        // Closing first means the field refers only to the newest dialog. A second load started
        // while one is still running therefore does not leave an earlier spinner stranded.
        progresKapat();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    private void progresKapat()
    {
        // Errors from dismissing are swallowed, and the finally block clears the field in every
        // case, so the next open or close starts from null.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }
    }
    /*######## PROGRESSDIALOG METOTLARI ########*/
    private void verileriGetir(String sayfa,String alinanGiden )
    {
        // A new progress dialog is created on every call, after closing one still up from an
        // overlapping load. The dialog cannot be cancelled, so it stays up until a callback
        // closes it.
        progresGoster();

        // The request carries the key, member id, page number and received/sent flag. On Android,
        // Retrofit delivers enqueue callbacks on the main thread, so the callbacks below may touch
        // views.
        JestBildirimInterface retroInterface = RetroClient.getClient().create(JestBildirimInterface.class);
        Call<JestBildirimGetirModel> call = retroInterface.getJestBildirim(androidKey,uye_id,sayfa,alinanGiden);
        call.enqueue(new Callback<JestBildirimGetirModel>()
        {
            @Override
            public void onResponse(Call<JestBildirimGetirModel> call, Response<JestBildirimGetirModel> response)
            {
                // If the fragment has been detached, only the spinner is closed and the reply is
                // dropped.
                if (getContext() == null) { progresKapat(); return; }
                if ((response.isSuccessful()) && response.body() != null)
                {
                    progresKapat();
                    // The tags change only here, after a successful reply, so a failed request
                    // leaves the paging position as it was. Loading page 3 sets sonraki to "3" and
                    // onceki to "2". Page 1 sets onceki to "0", which sayfalama treats as the
                    // first page.
                    sonraki.setTag(sayfa);
                    onceki.setTag(String.valueOf(Integer.parseInt(sayfa) - 1));
                    jestBildirimGetirModels = Arrays.asList(response.body());

                    // The row count comes from getVeriler of the single wrapped body.
                    listele(jestBildirimGetirModels.get(0).getVeriler().size());

                }
                else
                {
                    progresKapat();
                    /*#### GERİDÖNŞ BAŞARISIZ İSE ####*/

                    AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                    ad.setTitle("BİLGİ");
                    ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
                    ad.setCancelable(false);
                    ad.setPositiveButton("TAMAM", null);
                    ad.show();
                }
            }
            @Override
            public void onFailure(Call<JestBildirimGetirModel> call, Throwable t)
            {
                Log.e("VERİLER", "HATA=>" + t.toString());
                // The spinner is closed before the context check, so it is closed after a failed
                // call even when the fragment is detached.
                progresKapat();
                if (getContext() == null) return;
                /*#### CEVAP GELMEZSE ####*/

                AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                ad.setTitle("BİLGİ");
                ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
                ad.setCancelable(false);
                ad.setPositiveButton("TAMAM", null);
                ad.show();

            }
        });
    }
    private void listele(int size)
    {
        // sonuc starts at "0", so a page with no rows falls into the warning branch below.
        String sonuc="0", sonucmesaji = "", donenUyeId,
                donenUyeRumuz,donenUyeAvatar,jestTip,not,tarih,yapilanGordu,yayinIzni,jestId;

        JestItemler[] itemList = new JestItemler[size];

        for (int i = 0; i < size; i++)
        {
             // Each row's sonuc, sonucmesaji and sayfaSayisi overwrite the previous row's values,
             // so after the loop they hold the last row's. That last sayfaSayisi is what the
             // next-page check in sayfalama compares against.
             sonuc = jestBildirimGetirModels.get(0).getVeriler().get(i).getSonuc();
             sonucmesaji = jestBildirimGetirModels.get(0).getVeriler().get(i).getSonucmesaji();
             donenUyeId = jestBildirimGetirModels.get(0).getVeriler().get(i).getDonenUyeId();
             donenUyeRumuz = jestBildirimGetirModels.get(0).getVeriler().get(i).getDonenUyeRumuz();
             donenUyeAvatar = jestBildirimGetirModels.get(0).getVeriler().get(i).getDonenUyeAvatar();
             jestTip = jestBildirimGetirModels.get(0).getVeriler().get(i).getJestTip();
             not = jestBildirimGetirModels.get(0).getVeriler().get(i).getNot();
             yayinIzni = jestBildirimGetirModels.get(0).getVeriler().get(i).getYayinIzni();
             tarih = jestBildirimGetirModels.get(0).getVeriler().get(i).getTarih();
             sayfaSayisi = jestBildirimGetirModels.get(0).getVeriler().get(i).getSayfaSayisi();
             yapilanGordu = jestBildirimGetirModels.get(0).getVeriler().get(i).getYapilanGordu();
             jestId = jestBildirimGetirModels.get(0).getVeriler().get(i).getJestId();


            itemList[i] = new JestItemler(donenUyeId, donenUyeRumuz, donenUyeAvatar, jestTip, not, tarih, yayinIzni, yapilanGordu, jestId);


        }


        // Only the last row's sonuc decides whether the list is shown. In the other branch no
        // adapter is set, so the ListView keeps whatever it showed before and the message appears
        // over it.
        if (Integer.parseInt(sonuc) == 1)
        {
            // The adapter also receives alinanGiden, and this fragment is registered to get row
            // button taps through jestListBtnClick.
            JestAdapter adapter = new JestAdapter(getContext(), R.layout.jestbildirim_ici, itemList, alinanGiden);
            adapter.setJestAdapterCallBack(this);
            lv_jestlist.setAdapter(adapter);
        }
        else
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("UYARI!");
            dialogBuilder.setMessage(sonucmesaji);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("TAMAM", null);

            dialogBuilder.show();

        }
    }

    private void yenile()
    {
        // Detaching destroys the view and attaching builds it again. The fragment instance stays
        // the same, so fields such as alinanGiden keep their values.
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
}
