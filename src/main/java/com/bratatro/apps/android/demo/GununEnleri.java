/*
 * Fetches one day's ranking data from the server through Retrofit and fills a fixed grid of text
 * and image views with the top three entries for each of five prefixes. onCreateView binds every
 * view and reads the request key. onActivityCreated, which the platform calls afterwards,
 * highlights the bottom-bar button and checks connectivity. It then either shows the empty-state
 * layout or starts the request, and in both cases sets up the interstitial ad. The asynchronous
 * callback closes the progress dialog and hands the parsed body to listele, which writes the views
 * and may show the preloaded interstitial; the dialog, the response list and the ad object are
 * fields shared between these steps.
 */
package com.bratatro.apps.android.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.InternetControl;
import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.GununEnleriInterface;
import com.bratatro.apps.android.RetroModels.GununEnleriModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound once per view creation and written only on the network callback path.
 */
public class GununEnleri extends Fragment {

    /**
     * There are three ranks for each prefix, each with a rumuz view and a sayi view; only the bgn,
     * tsk and ilg groups also have a _dun view, which listele fills with a fixed sentence around a
     * name.
     */
    TextView tv_bgn1_rumuz, tv_bgn1_sayi, tv_bgn2_rumuz, tv_bgn2_sayi, tv_bgn3_rumuz, tv_bgn3_sayi,
            tv_bgn_dun, tv_ilg_dun, tv_yrd1_rumuz, tv_yrd1_sayi, tv_yrd2_rumuz, tv_yrd2_sayi,
            tv_yrd3_rumuz, tv_yrd3_sayi, tv_tsk1_rumuz, tv_tsk1_sayi, tv_tsk2_rumuz, tv_tsk2_sayi,
            tv_tsk3_rumuz, tv_tsk3_sayi, tv_tsk_dun, tv_ilg1_rumuz, tv_ilg1_sayi, tv_ilg2_rumuz,
            tv_ilg2_sayi, tv_ilg3_rumuz, tv_ilg3_sayi, tv_gnl1_rumuz, tv_gnl1_sayi,
            tv_gnl2_rumuz, tv_gnl2_sayi, tv_gnl3_rumuz, tv_gnl3_sayi;
    /**
     * Holds all result rows; it is hidden whenever there is no connection or the server reports
     * sonuc 0.
     */
    ScrollView sv;
    /**
     * One image per rank per prefix, each loaded through Ion from the matching av URL in listele.
     */
    ImageView iv_begenilen1, iv_begenilen2, iv_begenilen3, iv_tsk1, iv_tsk2,
            iv_tsk3, iv_yrd1, iv_yrd2, iv_yrd3, iv_ilg1, iv_ilg2, iv_ilg3,
            iv_gnl1, iv_gnl2, iv_gnl3;
    /**
     * Made visible in exactly the two cases that hide sv; nothing in this class hides it again.
     */
    LinearLayout ly_veri_yok;
    /**
     * Set by progresGoster and reset to null by progresKapat, so a non-null value means a dialog
     * was opened and not yet closed through progresKapat.
     */
    ProgressDialog progressDialog = null;

    /**
     * Sent as the only argument of getEnler, so it must be assigned before verileriGetir runs.
     */
    String androidKey;
    Random random;
    /**
     * Drawn once per onActivityCreated in the range 0 to 9; gecisYukle shows the ad only when it
     * equals 5, so roughly one screen opening in ten.
     */
    int rasgeleSayi = 0;
    /**
     * Shared by onActivityCreated, which creates and loads it, its own close listener, which
     * reloads it, and gecisYukle, which shows it.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Holds the single response body wrapped as a one-element list, and listele always reads index
     * 0.
     */
    private List<GununEnleriModel> enlerModelList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Sends a screen-view hit named GununEnleri to the application's app tracker on every
        // creation. getActivity is non-null here because onCreate runs after the fragment is
        // attached.
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("GununEnleri");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragment = inflater.inflate(R.layout.gunun_enleri, container,
                false);

        // Reading the key here places it before onActivityCreated starts the request.
        androidKey = getContext().getResources().getString(R.string.androidKey);

        // Each lookup below casts to a widget type, so every ID must exist in gunun_enleri with
        // that type, or the cast or a later call on the view fails.
        sv = (ScrollView) fragment.findViewById(R.id.sv);
        ly_veri_yok = (LinearLayout) fragment.findViewById(R.id.ly_veri_yok);

        iv_begenilen1 = (ImageView) fragment.findViewById(R.id.iv_begenilen1);
        iv_begenilen2 = (ImageView) fragment.findViewById(R.id.iv_begenilen2);
        iv_begenilen3 = (ImageView) fragment.findViewById(R.id.iv_begenilen3);
        iv_tsk1 = (ImageView) fragment.findViewById(R.id.iv_tsk1);
        iv_tsk2 = (ImageView) fragment.findViewById(R.id.iv_tsk2);
        iv_tsk3 = (ImageView) fragment.findViewById(R.id.iv_tsk3);
        iv_yrd1 = (ImageView) fragment.findViewById(R.id.iv_yrd1);
        iv_yrd2 = (ImageView) fragment.findViewById(R.id.iv_yrd2);
        iv_yrd3 = (ImageView) fragment.findViewById(R.id.iv_yrd3);
        iv_ilg1 = (ImageView) fragment.findViewById(R.id.iv_ilg1);
        iv_ilg2 = (ImageView) fragment.findViewById(R.id.iv_ilg2);
        iv_ilg3 = (ImageView) fragment.findViewById(R.id.iv_ilg3);
        iv_gnl1 = (ImageView) fragment.findViewById(R.id.iv_gnl1);
        iv_gnl2 = (ImageView) fragment.findViewById(R.id.iv_gnl2);
        iv_gnl3 = (ImageView) fragment.findViewById(R.id.iv_gnl3);

        // There are only three _dun views; the yrd and gnl groups have none.
        tv_bgn_dun = (TextView) fragment.findViewById(R.id.tv_bgn_dun);
        tv_tsk_dun = (TextView) fragment.findViewById(R.id.tv_tsk_dun);
        tv_ilg_dun = (TextView) fragment.findViewById(R.id.tv_ilg_dun);

        tv_bgn1_rumuz = (TextView) fragment.findViewById(R.id.tv_bgn1_rumuz);
        tv_bgn2_rumuz = (TextView) fragment.findViewById(R.id.tv_bgn2_rumuz);
        tv_bgn3_rumuz = (TextView) fragment.findViewById(R.id.tv_bgn3_rumuz);
        tv_bgn1_sayi = (TextView) fragment.findViewById(R.id.tv_bgn1_sayi);
        tv_bgn2_sayi = (TextView) fragment.findViewById(R.id.tv_bgn2_sayi);
        tv_bgn3_sayi = (TextView) fragment.findViewById(R.id.tv_bgn3_sayi);
        tv_tsk1_rumuz = (TextView) fragment.findViewById(R.id.tv_tsk1_rumuz);
        tv_tsk2_rumuz = (TextView) fragment.findViewById(R.id.tv_tsk2_rumuz);
        tv_tsk3_rumuz = (TextView) fragment.findViewById(R.id.tv_tsk3_rumuz);
        tv_tsk1_sayi = (TextView) fragment.findViewById(R.id.tv_tsk1_sayi);
        tv_tsk2_sayi = (TextView) fragment.findViewById(R.id.tv_tsk2_sayi);
        tv_tsk3_sayi = (TextView) fragment.findViewById(R.id.tv_tsk3_sayi);
        tv_yrd1_rumuz = (TextView) fragment.findViewById(R.id.tv_yrd1_rumuz);
        tv_yrd2_rumuz = (TextView) fragment.findViewById(R.id.tv_yrd2_rumuz);
        tv_yrd3_rumuz = (TextView) fragment.findViewById(R.id.tv_yrd3_rumuz);
        tv_yrd1_sayi = (TextView) fragment.findViewById(R.id.tv_yrd1_sayi);
        tv_yrd2_sayi = (TextView) fragment.findViewById(R.id.tv_yrd2_sayi);
        tv_yrd3_sayi = (TextView) fragment.findViewById(R.id.tv_yrd3_sayi);
        tv_ilg1_rumuz = (TextView) fragment.findViewById(R.id.tv_ilg1_rumuz);
        tv_ilg2_rumuz = (TextView) fragment.findViewById(R.id.tv_ilg2_rumuz);
        tv_ilg3_rumuz = (TextView) fragment.findViewById(R.id.tv_ilg3_rumuz);
        tv_ilg1_sayi = (TextView) fragment.findViewById(R.id.tv_ilg1_sayi);
        tv_ilg2_sayi = (TextView) fragment.findViewById(R.id.tv_ilg2_sayi);
        tv_ilg3_sayi = (TextView) fragment.findViewById(R.id.tv_ilg3_sayi);
        tv_gnl1_rumuz = (TextView) fragment.findViewById(R.id.tv_gnl1_rumuz);
        tv_gnl2_rumuz = (TextView) fragment.findViewById(R.id.tv_gnl2_rumuz);
        tv_gnl3_rumuz = (TextView) fragment.findViewById(R.id.tv_gnl3_rumuz);
        tv_gnl1_sayi = (TextView) fragment.findViewById(R.id.tv_gnl1_sayi);
        tv_gnl2_sayi = (TextView) fragment.findViewById(R.id.tv_gnl2_sayi);
        tv_gnl3_sayi = (TextView) fragment.findViewById(R.id.tv_gnl3_sayi);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // These buttons are looked up in the hosting activity's layout, not in this fragment's
        // view, so the activity must contain all five of them.
        ImageButton sonCevap = (ImageButton) getActivity().findViewById(R.id.btn_paylasimlar);
        ImageButton bekCevap = (ImageButton) getActivity().findViewById(R.id.btn_cvpbekleyen);
        ImageButton anaSayfa = (ImageButton) getActivity().findViewById(R.id.btn_home);
        ImageButton online = (ImageButton) getActivity().findViewById(R.id.btn_online);
        ImageButton enler = (ImageButton) getActivity().findViewById(R.id.btn_gunun_enleri);

        // Sets the four other tabs to transparent and marks this screen's tab pink, so the bar
        // shows the active screen even when the user arrives from another fragment.
        anaSayfa.setBackgroundColor(getResources().getColor(R.color.seffaf));
        sonCevap.setBackgroundColor(getResources().getColor(R.color.seffaf));
        bekCevap.setBackgroundColor(getResources().getColor(R.color.seffaf));
        online.setBackgroundColor(getResources().getColor(R.color.seffaf));
        enler.setBackgroundColor(getResources().getColor(R.color.buton_rengi_pembe));

        // Connectivity is checked only once; a connection that drops after this point is reported
        // through onFailure instead.
        InternetControl check = new InternetControl();
        Boolean conn = check.checkNow(getActivity().getApplicationContext());

        random = new Random();
        // The number is drawn before the branch below so it is ready whenever listele calls
        // gecisYukle.
        rasgeleSayi = random.nextInt(10);

        // Without a connection no request is made and no progress dialog opens, but the ad is
        // still created and loaded below.
        if (!conn) {
            sv.setVisibility(View.GONE);
            ly_veri_yok.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
        } else {
            verileriGetir();
        }

        // The ad is created after the request has been enqueued. The callback is posted to the
        // main thread and cannot run before this method returns, so gecisYukle always finds the ad
        // object set.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Reloading on close means a fresh ad is pending after each one that has been shown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // This is the first load; gecisYukle shows the ad only if loading has finished by the time
        // listele runs.
        requestNewInterstitial();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Worked example: if rasgeleSayi is 5 and the ad has finished loading, it is shown once the
     * results are written. If the ad is still loading, nothing is shown and nothing here retries.
     */
    private void gecisYukle() {
        if (mInterstitialAd.isLoaded()) {
            if (rasgeleSayi == 5) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Builds a request that lists these device hashes as test devices, so those devices receive
     * test ads, and starts loading into the shared ad object.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B95308ABC286974A652B1A8FD9E0041E")
                .addTestDevice("B8066A09CB346906D18DC9F3EF923C44")
                .addTestDevice("85F7DC9687BD1C3340FECA10FAC4A4DD")
                .addTestDevice("BD446F9849FD8591D5C69E2A541FC493")
                .addTestDevice("5E8C701F17E4E7E6E7D309F4A4844F68")
                .addTestDevice("AD95E53FF99CD47A60951817918E88F3")
                .addTestDevice("8F3D29FFAFA858408E005BF3A26AD551")
                .addTestDevice("49C11838C6E17DAB96D82FBAC8DAFD60")
                .addTestDevice("8135D632EFDED505DCA0F9106206A450")
                .build();
        // loadAd is asynchronous, and isLoaded in gecisYukle becomes true only once it completes.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Replaces any earlier reference in progressDialog without dismissing it; verileriGetir is the
     * only caller and runs once per onActivityCreated.
     */
    private void progresGoster() {
        progressDialog = new ProgressDialog(getContext());
        // The dialog is not cancelable, so the spinner stays until progresKapat runs from one of
        // the callbacks.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Dismisses the dialog only while it is still showing, because dismiss can throw once the
     * window is gone; any exception is swallowed.
     */
    private void progresKapat() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // dialog no longer attached to a window
            return;
        } catch (Exception e) {
            return;
        } finally {
            // The finally block runs even after the early returns in the catch blocks, so the
            // field is cleared in every case and a second call does nothing.
            progressDialog = null;
        }
    }

    /**
     * This is the only network path: it opens the spinner and enqueues getEnler, and whichever
     * callback runs calls progresKapat before anything else.
     */
    private void verileriGetir() {

        progresGoster();

        // A new service proxy is created on each call from the shared Retrofit client.
        GununEnleriInterface retroInterface = RetroClient.getClient().create(
                GununEnleriInterface.class);

        Call<GununEnleriModel> call = retroInterface.getEnler(androidKey);
        // enqueue runs the call in the background and delivers the callback on the main thread, so
        // the views can be touched directly.
        call.enqueue(new Callback<GununEnleriModel>() {
            @Override
            public void onResponse(Call<GununEnleriModel> call, Response<GununEnleriModel> response) {
                // Success needs both a 2xx status and a parsed body; a 2xx response with no body
                // falls into the error-dialog branch.
                if (response.isSuccessful() && response.body() != null) {
                    progresKapat();
                    // Wraps the single body into a fixed-size one-element list, so index 0 is
                    // always this response.
                    enlerModelList = Arrays.asList(response.body());
                    // Passes the number of rows in getVeriler; with an empty list, listele does
                    // nothing and the views keep their inflated contents.
                    listele(enlerModelList.get(0).getVeriler().size());
                } else {
                    progresKapat();
                    // Returns without a dialog when the fragment is no longer attached, since the
                    // builder needs a context.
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
            public void onFailure(Call<GununEnleriModel> call, Throwable t) {
                // Both network errors and body-parsing failures arrive here; the throwable is
                // logged before the dialog is built.
                Log.e("VERİLER", "HATA=>" + t.toString());
                progresKapat();
                // The same attachment check as in onResponse keeps the dialog from being built
                // without a context.
                if (getContext() == null) {
                    return;
                }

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
     * Writes each row of the response into the same set of views, so each row overwrites the one
     * before it. With two rows, the second row's values are what remain on screen.
     */
    private void listele(int size) {
        for (int i = 0; i < size; i++) {
            // sonuc must hold an integer string, because the branch below parses it.
            String sonuc = enlerModelList.get(0).getVeriler().get(i).getSonuc();
            enlerModelList.get(0).getVeriler().get(i).getSonucmesaji();
            String avUrlBgn1 = enlerModelList.get(0).getVeriler().get(i).getAvUrlBgn1();
            String avUrlBgn2 = enlerModelList.get(0).getVeriler().get(i).getAvUrlBgn2();
            String avUrlBgn3 = enlerModelList.get(0).getVeriler().get(i).getAvUrlBgn3();
            String avUrlTsk1 = enlerModelList.get(0).getVeriler().get(i).getAvUrlTsk1();
            String avUrlTsk2 = enlerModelList.get(0).getVeriler().get(i).getAvUrlTsk2();
            String avUrlTsk3 = enlerModelList.get(0).getVeriler().get(i).getAvUrlTsk3();
            String avUrlYrd1 = enlerModelList.get(0).getVeriler().get(i).getAvUrlYrd1();
            String avUrlYrd2 = enlerModelList.get(0).getVeriler().get(i).getAvUrlYrd2();
            String avUrlYrd3 = enlerModelList.get(0).getVeriler().get(i).getAvUrlYrd3();
            String avUrlIlg1 = enlerModelList.get(0).getVeriler().get(i).getAvUrlIlg1();
            String avUrlIlg2 = enlerModelList.get(0).getVeriler().get(i).getAvUrlIlg2();
            String avUrlIlg3 = enlerModelList.get(0).getVeriler().get(i).getAvUrlIlg3();
            String avUrlGnl1 = enlerModelList.get(0).getVeriler().get(i).getAvUrlGnl1();
            String avUrlGnl2 = enlerModelList.get(0).getVeriler().get(i).getAvUrlGnl2();
            String avUrlGnl3 = enlerModelList.get(0).getVeriler().get(i).getAvUrlGnl3();
            String bgnRumuz1 = enlerModelList.get(0).getVeriler().get(i).getBgnRumuz1();
            String bgnRumuz2 = enlerModelList.get(0).getVeriler().get(i).getBgnRumuz2();
            String bgnRumuz3 = enlerModelList.get(0).getVeriler().get(i).getBgnRumuz3();
            String bgnSayi1 = enlerModelList.get(0).getVeriler().get(i).getBgnSayi1();
            String bgnSayi2 = enlerModelList.get(0).getVeriler().get(i).getBgnSayi2();
            String bgnSayi3 = enlerModelList.get(0).getVeriler().get(i).getBgnSayi3();
            String bgnDun = enlerModelList.get(0).getVeriler().get(i).getBgnDun();
            String tskRumuz1 = enlerModelList.get(0).getVeriler().get(i).getTskRumuz1();
            String tskRumuz2 = enlerModelList.get(0).getVeriler().get(i).getTskRumuz2();
            String tskRumuz3 = enlerModelList.get(0).getVeriler().get(i).getTskRumuz3();
            String tskSayi1 = enlerModelList.get(0).getVeriler().get(i).getTskSayi1();
            String tskSayi2 = enlerModelList.get(0).getVeriler().get(i).getTskSayi2();
            String tskSayi3 = enlerModelList.get(0).getVeriler().get(i).getTskSayi3();
            String tskDun = enlerModelList.get(0).getVeriler().get(i).getTskDun();
            String ilgRumuz1 = enlerModelList.get(0).getVeriler().get(i).getIlgRumuz1();
            String ilgRumuz2 = enlerModelList.get(0).getVeriler().get(i).getIlgRumuz2();
            String ilgRumuz3 = enlerModelList.get(0).getVeriler().get(i).getIlgRumuz3();
            String ilgSayi1 = enlerModelList.get(0).getVeriler().get(i).getIlgSayi1();
            String ilgSayi2 = enlerModelList.get(0).getVeriler().get(i).getIlgSayi2();
            String ilgSayi3 = enlerModelList.get(0).getVeriler().get(i).getIlgSayi3();
            String ilgDun = enlerModelList.get(0).getVeriler().get(i).getIlgDun();
            String gnlRumuz1 = enlerModelList.get(0).getVeriler().get(i).getGnlRumuz1();
            String gnlRumuz2 = enlerModelList.get(0).getVeriler().get(i).getGnlRumuz2();
            String gnlRumuz3 = enlerModelList.get(0).getVeriler().get(i).getGnlRumuz3();
            String gnlSayi1 = enlerModelList.get(0).getVeriler().get(i).getGnlSayi1();
            String gnlSayi2 = enlerModelList.get(0).getVeriler().get(i).getGnlSayi2();
            String gnlSayi3 = enlerModelList.get(0).getVeriler().get(i).getGnlSayi3();
            String yrdRumuz1 = enlerModelList.get(0).getVeriler().get(i).getYrdRumuz1();
            String yrdRumuz2 = enlerModelList.get(0).getVeriler().get(i).getYrdRumuz2();
            String yrdRumuz3 = enlerModelList.get(0).getVeriler().get(i).getYrdRumuz3();
            String yrdSayi1 = enlerModelList.get(0).getVeriler().get(i).getYrdSayi1();
            String yrdSayi2 = enlerModelList.get(0).getVeriler().get(i).getYrdSayi2();
            String yrdSayi3 = enlerModelList.get(0).getVeriler().get(i).getYrdSayi3();

            // Zero selects the empty state: sonuc "0" hides sv, shows ly_veri_yok and skips the
            // view writes and the ad, while any other number, such as "1", fills all the views.
            if (Integer.parseInt(sonuc) == 0) {
                sv.setVisibility(View.GONE);
                ly_veri_yok.setVisibility(View.VISIBLE);
            } else {
                // The _dun text wraps the name in a fixed sentence; a null name prints as the text
                // null, as Java string concatenation does.
                tv_bgn_dun.setText("Dünün 1.si " + bgnDun + " +10 FDPuanı kazandı.");
                // The empty-string concatenation makes the URL a String even when the field is
                // null. Ion shows the bos drawable while loading and again if the load fails.
                Ion.with(iv_begenilen1).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlBgn1 + "");
                // A null rumuz makes setText show an empty view.
                tv_bgn1_rumuz.setText(bgnRumuz1);
                tv_bgn1_sayi.setText("Aldığı toplam beğeni : " + bgnSayi1 + "");
                Ion.with(iv_begenilen2).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlBgn2 + "");
                tv_bgn2_rumuz.setText(bgnRumuz2);
                tv_bgn2_sayi.setText("Aldığı toplam beğeni : " + bgnSayi2 + "");
                Ion.with(iv_begenilen3).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlBgn3 + "");
                tv_bgn3_rumuz.setText(bgnRumuz3);
                tv_bgn3_sayi.setText("Aldığı toplam beğeni : " + bgnSayi3 + "");

                // The tsk group follows the same pattern as above: a _dun sentence, then three
                // ranks of image, rumuz and count text.
                tv_tsk_dun.setText("Dünün 1.si " + tskDun + " +10 FDPuanı kazandı.");
                Ion.with(iv_tsk1).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlTsk1 + "");
                tv_tsk1_rumuz.setText(tskRumuz1);
                tv_tsk1_sayi.setText("Aldığı toplam teşekkür : " + tskSayi1 + "");
                Ion.with(iv_tsk2).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlTsk2 + "");
                tv_tsk2_rumuz.setText(tskRumuz2);
                tv_tsk2_sayi.setText("Aldığı toplam teşekkür : " + tskSayi2 + "");
                Ion.with(iv_tsk3).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlTsk3 + "");
                tv_tsk3_rumuz.setText(tskRumuz3);
                tv_tsk3_sayi.setText("Aldığı toplam teşekkür : " + tskSayi3 + "");

                // The yrd group has no _dun view, so it starts directly with rank 1.
                Ion.with(iv_yrd1).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlYrd1 + "");
                tv_yrd1_rumuz.setText(yrdRumuz1);
                tv_yrd1_sayi.setText("Yaptığı toplam yorum : " + yrdSayi1 + "");
                Ion.with(iv_yrd2).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlYrd2 + "");
                tv_yrd2_rumuz.setText(yrdRumuz2);
                tv_yrd2_sayi.setText("Yaptığı toplam yorum : " + yrdSayi2 + "");
                Ion.with(iv_yrd3).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlYrd3 + "");
                tv_yrd3_rumuz.setText(yrdRumuz3);
                tv_yrd3_sayi.setText("Yaptığı toplam yorum : " + yrdSayi3 + "");

                // The ilg group again opens with a _dun sentence before its three ranks.
                tv_ilg_dun.setText("Dünün 1.si " + ilgDun + " +10 FDPuanı kazandı.");
                Ion.with(iv_ilg1).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlIlg1 + "");
                tv_ilg1_rumuz.setText(ilgRumuz1);
                tv_ilg1_sayi.setText("Paylaşımına yapılan yorum : " + ilgSayi1 + "");
                Ion.with(iv_ilg2).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlIlg2 + "");
                tv_ilg2_rumuz.setText(ilgRumuz2);
                tv_ilg2_sayi.setText("Paylaşımına yapılan yorum : " + ilgSayi2 + "");
                Ion.with(iv_ilg3).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlIlg3 + "");
                tv_ilg3_rumuz.setText(ilgRumuz3);
                tv_ilg3_sayi.setText("Paylaşımına yapılan yorum : " + ilgSayi3 + "");

                // Like yrd, the gnl group has no _dun view.
                Ion.with(iv_gnl1).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlGnl1 + "");
                tv_gnl1_rumuz.setText(gnlRumuz1);
                tv_gnl1_sayi.setText("Kullandığı toplam oy : " + gnlSayi1 + "");
                Ion.with(iv_gnl2).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlGnl2 + "");
                tv_gnl2_rumuz.setText(gnlRumuz2);
                tv_gnl2_sayi.setText("Kullandığı toplam oy : " + gnlSayi2 + "");
                Ion.with(iv_gnl3).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + avUrlGnl3 + "");
                tv_gnl3_rumuz.setText(gnlRumuz3);
                tv_gnl3_sayi.setText("Kullandığı toplam oy : " + gnlSayi3 + "");

                // Runs once for each row with a non-zero sonuc after its views are written, so
                // with several rows the check repeats, but show is reached only while the ad
                // reports loaded.
                gecisYukle();
            }
        }
    }
}
