/*
 * Shows the logged-in user's profile screen and sends profile edits to the server. onCreateView
 * reads the member id and name from SessionManager, finds the views, sets the click listeners and
 * hides the three badge counters. onActivityCreated then loads profile details through Retrofit
 * behind a progress dialog, and listele fills the avatar, points, about text and badges. A click
 * either swaps a child screen into the R.id.fragmentprofil container, opens an about-text editor,
 * or starts avatar change. Avatar change goes from the storage permission to a gallery pick, then
 * to an 80x80 preview and a confirm dialog that uploads the image as Base64 JPEG through
 * ProfilGuncelle.
 */
package com.bratatro.apps.android.profilfragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.MyApplication;
import com.bratatro.apps.android.ProfilGuncelle;
import com.bratatro.apps.android.R;
import com.bratatro.apps.android.RetroClient;
import com.bratatro.apps.android.RetroInterfaces.ProfilAnaInterface;
import com.bratatro.apps.android.RetroModels.ProfilAnaModel;
import com.bratatro.apps.android.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilAna extends Fragment implements View.OnClickListener {
  /**
   * uye_id and kullanici come from the session and androidKey from resources, all set in
   * onCreateView; they stay null until the view is built, and verileriGetir and both update paths
   * read them.
   */
  String uye_id, androidKey, kullanici;

  TextView tv_bildirim_sayi, tv_jest_sayi, tv_ark_sayi, tv_rumuzu, tv_puan_kredisi, tv_hakkinda, tv_hk_guncelle;
  ImageView iv_avatari;
  LinearLayout ly_arkadaslar, ly_bildirimler, ly_jestler, ly_engellenen, ly_paylasimlar, ly_yorumlar, ly_konutakip,
    ly_ayarlar;

  private FragmentManager fragmentManager;
  private FragmentTransaction fragmentTransaction;
  SessionManager session;

  ImageButton btn_av_dgs;

  /**
   * encodedImage and image are only filled when the user confirms an avatar change; hakkinda keeps
   * the last about text that was entered.
   */
  String encodedImage = null;
  Bitmap image = null;
  String hakkinda = "";
  /**
   * tip is passed to ProfilGuncelle as the update kind: the about-text path sets "2" and the
   * avatar path sets "1"; it starts as "0".
   */
  String tip = "0";
  /**
   * RESULT_LOAD_IMAGE is the code matched in onActivityResult for the gallery pick;
   * GALERI_CLASS_CODE is the code matched in onRequestPermissionsResult for the storage request.
   */
  private static final int RESULT_LOAD_IMAGE = 1;
  private static final int GALERI_CLASS_CODE = 2;
  /**
   * Kept in a field so the send button's inner listener can dismiss the dialog it belongs to.
   */
  AlertDialog erkenDialog = null;
  ProgressDialog progressDialog;
  /**
   * Replaced on each successful response by a one-element list that wraps the body; listele only
   * ever reads index 0.
   */
  List<ProfilAnaModel> profilAnaModelList = new ArrayList<>();

  public ProfilAna() {
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Profil ekranı GA için
    Tracker t = ((MyApplication) getActivity().getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
    t.setScreenName("ProfilAna");
    t.send(new HitBuilders.ScreenViewBuilder().build());
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragment = inflater.inflate(R.layout.profil_ana, container, false);

    androidKey = getContext().getResources().getString(R.string.androidKey);
    session = new SessionManager(getContext());
    // uye_id and kullanici are taken from the session map; a missing key gives null, so the name
    // label would be empty.
    HashMap<String, String> user = session.getUserDetails();
    uye_id = user.get("uye_id");
    kullanici = user.get("kullanici");

    tv_bildirim_sayi = (TextView) fragment.findViewById(R.id.tv_bildirim_sayi);
    tv_jest_sayi = (TextView) fragment.findViewById(R.id.tv_jest_sayi);
    tv_ark_sayi = (TextView) fragment.findViewById(R.id.tv_ark_sayi);
    tv_rumuzu = (TextView) fragment.findViewById(R.id.tv_rumuzu);
    tv_puan_kredisi = (TextView) fragment.findViewById(R.id.tv_puan_kredisi);
    tv_hakkinda = (TextView) fragment.findViewById(R.id.tv_hakkinda);
    tv_hk_guncelle = (TextView) fragment.findViewById(R.id.tv_hk_guncelle);
    ly_arkadaslar = (LinearLayout) fragment.findViewById(R.id.ly_arkadaslar);
    ly_bildirimler = (LinearLayout) fragment.findViewById(R.id.ly_bildirimler);
    ly_jestler = (LinearLayout) fragment.findViewById(R.id.ly_jestler);
    ly_engellenen = (LinearLayout) fragment.findViewById(R.id.ly_engellenen);
    ly_paylasimlar = (LinearLayout) fragment.findViewById(R.id.ly_paylasimlar);
    ly_yorumlar = (LinearLayout) fragment.findViewById(R.id.ly_yorumlar);
    ly_konutakip = (LinearLayout) fragment.findViewById(R.id.ly_konutakip);
    ly_ayarlar = (LinearLayout) fragment.findViewById(R.id.ly_ayarlar);

    iv_avatari = (ImageView) fragment.findViewById(R.id.iv_avatari);
    btn_av_dgs = (ImageButton) fragment.findViewById(R.id.btn_av_dgs);

    // This is the manager that holds this fragment, so child screens replace it inside the same
    // R.id.fragmentprofil container.
    fragmentManager = getFragmentManager();

    ly_arkadaslar.setOnClickListener(this);
    ly_bildirimler.setOnClickListener(this);
    ly_jestler.setOnClickListener(this);
    ly_engellenen.setOnClickListener(this);
    ly_paylasimlar.setOnClickListener(this);
    ly_yorumlar.setOnClickListener(this);
    ly_konutakip.setOnClickListener(this);
    ly_ayarlar.setOnClickListener(this);
    tv_hk_guncelle.setOnClickListener(this);

    btn_av_dgs.setOnClickListener(this);


    // The badges start hidden, and only listele makes them visible, for counts above zero; nothing
    // in this class hides them again.
    tv_ark_sayi.setVisibility(View.GONE);
    tv_bildirim_sayi.setVisibility(View.GONE);
    tv_jest_sayi.setVisibility(View.GONE);
    tv_rumuzu.setText(kullanici);

    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Loading runs here, after onCreateView has set androidKey and uye_id, which the request
    // needs.
    verileriGetir(androidKey);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_av_dgs:
        // With the permission already granted the gallery opens at once; otherwise the permission
        // is requested.
        if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
          Log.d("AV DEG BUTON","-->>GALERİ AÇ ÇALIŞTI");
          galeriAc();
        }else {
          // The rationale case only adds a toast; the permission request below is made in both
          // cases.
          if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Log.d("AV DEG BUTON","-->>REDDET ÇALIŞTI");
            Toast.makeText(getActivity(),"Uygulamanın galeriye erişmesine izin veriniz.",Toast.LENGTH_LONG).show();
          }
          Log.d("AV DEG BUTON","-->>REQUEST PERMISSION ÇALIŞTI");
          // GALERI_CLASS_CODE tags this request so onRequestPermissionsResult can tell it apart
          // from others.
          ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALERI_CLASS_CODE);
        }

        break;
      case R.id.tv_hk_guncelle:
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.hakkinda_kutu, null);
        dialogBuilder.setView(dialogView);

        Button btn_yorum_gonder = (Button) dialogView.findViewById(R.id.btn_yorum_gonder);
        final EditText et_hakkinda = (EditText) dialogView.findViewById(R.id.et_yorum);

        // The dialog is created before the button listener runs, so erkenDialog is set when the
        // button calls dismiss.
        erkenDialog = dialogBuilder.create();

        btn_yorum_gonder.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            hakkinda = et_hakkinda.getText().toString();
            // matches("") is true only for an empty string, so text made only of spaces is
            // accepted and sent.
            if (hakkinda.matches("")){
              Toast.makeText(getContext(),"Bu kısmı boş bırakmayın.",Toast.LENGTH_LONG).show();
            }else {
              erkenDialog.dismiss();
              // The label is updated right away, without waiting for the server; ProfilGuncelle
              // gets empty strings for the fields this edit does not change.
              tv_hakkinda.setText(hakkinda);
              tip = "2";
              new ProfilGuncelle(getContext(),tip,uye_id,"",hakkinda,"","").guncelle();
            }
          }
        });

        erkenDialog.show();
        break;
      case R.id.ly_bildirimler:
        Bildirimler bildirimler = new Bildirimler();
        // Each menu case follows the same steps: replace this screen in fragmentprofil, push a
        // named back-stack entry so Back returns to the profile, then commit.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentprofil, bildirimler);
        fragmentTransaction.addToBackStack("bildirimler");
        fragmentTransaction.commit();
        break;
      case R.id.ly_jestler:
        JestBildirim jestBildirim = new JestBildirim();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentprofil, jestBildirim);
        fragmentTransaction.addToBackStack("jestBildirim");
        fragmentTransaction.commit();
        break;
      case R.id.ly_arkadaslar:
        Arkadaslar arkadaslar = new Arkadaslar();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentprofil, arkadaslar);
        fragmentTransaction.addToBackStack("arkadaslar");
        fragmentTransaction.commit();
        break;
      case R.id.ly_engellenen:
        EngelListesi engelListesi = new EngelListesi();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentprofil, engelListesi);
        fragmentTransaction.addToBackStack("engelListesi");
        fragmentTransaction.commit();
        break;
      case R.id.ly_paylasimlar:
        Paylasimlarim paylasimlarim = new Paylasimlarim();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentprofil, paylasimlarim);
        fragmentTransaction.addToBackStack("paylasimlarim");
        fragmentTransaction.commit();
        break;
      case R.id.ly_yorumlar:
        Yorumlar yorumlar = new Yorumlar();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentprofil, yorumlar);
        fragmentTransaction.addToBackStack("yorumlar");
        fragmentTransaction.commit();
        break;
      case R.id.ly_konutakip:
        KonuTakip konuTakip = new KonuTakip();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentprofil, konuTakip);
        fragmentTransaction.addToBackStack("konutakip");
        fragmentTransaction.commit();
        break;
      case R.id.ly_ayarlar:
        ProfilAyar profilAyar = new ProfilAyar();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentprofil, profilAyar);
        fragmentTransaction.addToBackStack("profilAyar");
        fragmentTransaction.commit();
        break;
    }
  }

  /**
   * Opens the picker for the external image store; the chosen image comes back through
   * onActivityResult under RESULT_LOAD_IMAGE.
   */
  private void galeriAc(){
    btn_av_dgs.setClickable(true);
    Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Log.d("onRequestPermissionsRes","2--"+requestCode);
    switch (requestCode){
      case GALERI_CLASS_CODE:
        // An empty grantResults array (an interrupted request) counts as a denial, so the toast is
        // shown instead of the gallery.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
          Log.d("AV DEG RESULT","-->GALERİ AÇ ÇALIŞTI");
          galeriAc();
        }else {
          Log.d("AV DEG RESULT","-->>REDDET ÇALIŞTI");
          Toast.makeText(getContext(),"Uygulamanın galeriye erişmesine izin veriniz.",Toast.LENGTH_LONG).show();
        }
        break;
      default:
        Log.d("AV DEG RESULT","-->>ELSE ÇALIŞTI");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.e("ONACTIVITYRESULT","reqCode = "+requestCode+"--resultCode = "+resultCode+"--data = "+data);
    // Only a gallery pick that came back RESULT_OK with data is handled; a cancelled pick leaves
    // the current avatar as it is.
    if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
      try {
        Uri imageUri = data.getData();
        // openInputStream throws FileNotFoundException when the URI cannot be opened; the catch
        // below only logs it, so no preview or dialog appears.
        InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri);
        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
        try { imageStream.close(); } catch (IOException ignored) { }
        // Scaled to exactly 80x80 with no regard to aspect ratio and with filtering off; a
        // 1600x1200 photo is squeezed to 80x80 and distorted.
        Bitmap scaled = Bitmap.createScaledBitmap(selectedImage, 80, 80, false);

        // The preview shows before the user confirms, so the negative button must undo it.
        iv_avatari.setImageBitmap(scaled);

        AlertDialog.Builder avDeg = new AlertDialog.Builder(getContext());
        avDeg.setTitle("ONAYLA");
        avDeg.setMessage("Avatarınız değiştirilecek?");
        avDeg.setPositiveButton("DEĞİŞTİR", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            tip = "1";
            // The bitmap is read back from the image view, so the upload is the 80x80 preview, not
            // the full photo.
            image = ((BitmapDrawable)iv_avatari.getDrawable()).getBitmap();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 90; Base64.DEFAULT adds line breaks to the encoded text, and it is
            // sent as it is.
            image.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();

            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            new ProfilGuncelle(getContext(),tip,uye_id,encodedImage,"","","").guncelle();
          }
        }).setNegativeButton("VAZGEÇ", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Cancel detaches and reattaches this fragment, which rebuilds its view through
            // onCreateView and drops the preview bitmap.
            yenile();
          }
        });
        avDeg.show();
      } catch (FileNotFoundException e1) {
        e1.printStackTrace();
      }
    }
  }

  private void yenile(){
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

  /**
   * Each call builds a new dialog that cannot be cancelled and overwrites the field, so only the
   * latest dialog can be closed by progresKapat.
   */
  private void progresGoster() {
    progressDialog = new ProgressDialog(getContext());
    progressDialog.setCancelable(false);
    progressDialog.setMessage("yükleniyor...");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.show();
  }

  /**
   * Exceptions from dismiss are swallowed and the field is always cleared, so a second call does
   * nothing.
   */
  private void progresKapat() {
    try {
      if (progressDialog != null && progressDialog.isShowing())
        progressDialog.dismiss();
    } catch (final IllegalArgumentException e) {
    } catch (final Exception e2) {
    } finally {
      progressDialog = null;
    }
  }

  /**
   * The request is queued on Retrofit; its callbacks close the progress dialog on every outcome
   * before they fill the views or show an error.
   */
  private void verileriGetir(String androidKey) {
    progresGoster();
    final ProfilAnaInterface retroInterface = RetroClient.getClient().create(ProfilAnaInterface.class);
    Call<ProfilAnaModel> call = retroInterface.getProfilDetay(androidKey,uye_id);
    call.enqueue(new Callback<ProfilAnaModel>() {
      @Override
      public void onResponse(Call<ProfilAnaModel> call, Response<ProfilAnaModel> response) {
        // Success needs both a 2xx status and a non-null body; anything else, such as a 500 or an
        // empty body, shows the generic error dialog.
        if (response.isSuccessful() && response.body() != null){
          progresKapat();
          profilAnaModelList = Arrays.asList(response.body());
          // The size of getSonucGel sets how many entries listele reads; an empty list leaves
          // every view unchanged, and the badges stay hidden.
          listele(profilAnaModelList.get(0).getSonucGel().size());
        }else {
          progresKapat();
          // Both error paths build dialogs with getContext() only while the fragment is still
          // attached when the callback runs.
          if (getContext() == null) return;
          AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
          ad.setTitle("BİLGİ");
          ad.setMessage("Bir aksaklık oldu. Lütfen daha sonra tekrar deneyin.");
          ad.setCancelable(false);
          ad.setPositiveButton("TAMAM",null);
          ad.show();
        }
      }

      @Override
      public void onFailure(Call<ProfilAnaModel> call, Throwable t) {
        // A network or parse failure lands here rather than in onResponse; the dialog that follows
        // is skipped once the fragment has detached.
        Log.e("VERİLER","HATA=>"+t.toString());
        progresKapat();
        if (getContext() == null) return;
        AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
        ad.setTitle("BİLGİ");
        ad.setMessage("Sunucu ile bağlantıda bir problem oluştu. Lütfen daha sonra deneyin.");
        ad.setCancelable(false);
        ad.setPositiveButton("TAMAM",null);
        ad.show();
      }
    });

  }

  /**
   * Every entry writes to the same views, so with several entries the last one wins. For example,
   * counts "0", "3", "0" show only the friends badge, with "3".
   */
  private void listele(int size) {
    for (int i = 0; i<size; i++){
      // Each field is fetched again through the nested getters; there are no local copies of the
      // model.
      String avatarUrl = profilAnaModelList.get(0).getSonucGel().get(i).getAvatarUrl();
      String puanKredi = profilAnaModelList.get(0).getSonucGel().get(i).getPuanKredi();
      String hakkinda = profilAnaModelList.get(0).getSonucGel().get(i).getHakkinda();
      String bildirimSayi = profilAnaModelList.get(0).getSonucGel().get(i).getBildirimSayi();
      String arkBildSayi = profilAnaModelList.get(0).getSonucGel().get(i).getArkBildSayi();
      String jestBildSayi = profilAnaModelList.get(0).getSonucGel().get(i).getJestBildSayi();

      // Ion loads the avatar URL into the image view and shows the bos drawable while loading and
      // on error; ""+avatarUrl turns a null URL into the text "null".
      Ion.with(iv_avatari)
        .placeholder(R.drawable.bos)
        .error(R.drawable.bos)
        .load(""+avatarUrl);

      tv_puan_kredisi.setText(puanKredi);
      tv_hakkinda.setText(hakkinda);
      // Integer.parseInt throws NumberFormatException for a null or non-numeric count, which would
      // stop the rest of the loop; "0" keeps the badge hidden.
      if (Integer.parseInt(bildirimSayi)>0){
        tv_bildirim_sayi.setVisibility(View.VISIBLE);
        tv_bildirim_sayi.setText(bildirimSayi);
      }
      if (Integer.parseInt(arkBildSayi)>0){
        tv_ark_sayi.setVisibility(View.VISIBLE);
        tv_ark_sayi.setText(arkBildSayi);
      }
      if (Integer.parseInt(jestBildSayi)>0){
        tv_jest_sayi.setVisibility(View.VISIBLE);
        tv_jest_sayi.setText(jestBildSayi);
      }
    }
  }

}
