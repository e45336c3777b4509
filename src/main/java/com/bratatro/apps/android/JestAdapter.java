/*
 * Renders each JestItemler as a gift-gesture list row in one of two modes, chosen by the
 * alinanGiden string given to the constructor. "1" shows received gestures with a
 * publish-permission button, and any other number shows sent gestures with a seen or not-seen
 * status. getView picks the gift image and name from jestTip, loads the member avatar through Ion,
 * highlights the nickname in the message, and forwards taps on the avatar or the button to the one
 * JestAdapterCallBack set by setJestAdapterCallBack. Several string fields hold numbers and are
 * parsed with Integer.parseInt for each row.
 */
package com.bratatro.apps.android;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JestAdapter extends ArrayAdapter<JestItemler> {

    int layoutResourceId;
    Context mContext;
    /**
     * Kept alongside the array passed to the superclass so that getView can index items directly
     * by position.
     */
    JestItemler data[] = null;
    String alinanGiden ;
    private JestAdapterCallBack jestAdapterCallBack;


    /**
     * The view argument tells the receiver which control was tapped: the avatar ImageView or the
     * permission Button.
     */
    public interface JestAdapterCallBack{
        void jestListBtnClick(int position,View view);
    }

    public JestAdapter(Context mContext, int layoutResourceId, JestItemler[] data , String alinanGiden) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
        this.alinanGiden = alinanGiden;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false so the ListView attaches the returned row itself.
        View listItem = inflater.inflate(layoutResourceId, parent, false);

        ImageView profil_foto = (ImageView) listItem.findViewById(R.id.profil_foto);
        ImageView jest_foto = (ImageView) listItem.findViewById(R.id.jest_foto);
        TextView tv_jest_metin = (TextView) listItem.findViewById(R.id.tv_jest_metin);
        TextView tv_not_baslik = (TextView) listItem.findViewById(R.id.tv_not_baslik);
        TextView tv_jest_not = (TextView) listItem.findViewById(R.id.tv_jest_not);
        TextView tv_jest_tarih = (TextView) listItem.findViewById(R.id.tv_jest_tarih);
        TextView tv_jest_goruldu = (TextView) listItem.findViewById(R.id.tv_jest_goruldu);
        final Button btn_anasayfa_izin = (Button) listItem.findViewById(R.id.btn_anasayfa_izin);
        //1)GÜL DEMETİ 2)BİR FİNCAN KAHVESİ 3) SEVİMLİ BİR AYI 4)TEK TAŞLI BİR YÜZÜK 5) TEK BİR KARANFİL 6)BİR BARDAK ÇAY

        // girdiği adaptere göre içerisini ayarlayalım inflater dan artık hangi layout
        JestItemler folder = data[position];
        String donenUyeId = folder.donenUyeId;
        String donenUyeRumuz = folder.donenUyeRumuz;
        String donenUyeAvatar = folder.donenUyeAvatar;
        String jestTip = folder.jestTip;
        String not = folder.not;
        String goruldu = folder.yapilanGordu;
        // An empty note is replaced by fixed placeholder text in both modes.
        if (not.equals("")){
            not = "Not yazılmamış.";
        }
        String tarih = folder.tarih;
        String yayinIzni = folder.yayinIzni;
        String hediyeIsmi = null;


        //Jest tipini ayarlayalım
        switch (Integer.parseInt(jestTip)) {
            case 1:
                jest_foto.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guldemeti64));
                hediyeIsmi = "Gül Demetini";
                break;
            case 2:
                jest_foto.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.turkkahvesi64));
                hediyeIsmi = "bir fincan Türk Kahvesini";
                break;
            case 3:
                jest_foto.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ayi64));
                hediyeIsmi = "Sevimli Ayıcığı";
                break;
            case 4:
                jest_foto.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.tektas64));
                hediyeIsmi = "Tek Taş Yüzüğü";
                break;
            case 5:
                jest_foto.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.karanfil64));
                hediyeIsmi = "Tek Karanfili";
                break;
            case 6:
                jest_foto.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.cay64));
                hediyeIsmi = "bir bardak çayı";
                break;

        }


        // Profil fotoğrafını yükleyelim
        Ion.with(profil_foto)

                .placeholder(R.drawable.bos)
                .error(R.drawable.bos)
                .load("" + donenUyeAvatar + "");

        String jest_metni;
        // alinanGiden is parsed as an integer: 1 selects the received view, and every other value
        // selects the sent view.
        if (Integer.parseInt(alinanGiden) == 1){
            jest_metni = "" + donenUyeRumuz + " size bir jest yaptı ve bu " + hediyeIsmi + " gönderdi.";
            tv_not_baslik.setText("Jest notu : ");
            tv_jest_not.setText("'" + not + "'");
            tv_jest_tarih.setText("  " + tarih);
            tv_jest_goruldu.setVisibility(View.GONE);
            // The tag carries the row's yayinIzni string, so the callback receiver can read the
            // permission state from the button it is given.
            btn_anasayfa_izin.setTag(yayinIzni);

            //Yayın izni 0 ise buton ana sayfada gösterme izni verir, değilse gizler
            if (Integer.parseInt(yayinIzni) == 0){
                btn_anasayfa_izin.setText("Bu jestin ana sayfada görünmesine izin ver.");
            }
            else
            {
                btn_anasayfa_izin.setText("Bu jesti ana sayfada gizle.");
            }
        }
        else
        {
            jest_metni = "" + donenUyeRumuz + " 'a bu " + hediyeIsmi + " gönderdiniz.";
            tv_not_baslik.setText("Notunuz : ");
            tv_jest_not.setText("'" + not + "'");
            tv_jest_tarih.setText("  " + tarih + " gönderdiniz.");
            // Only goruldu equal to 1 counts as seen and is shown in mavi; every other number
            // shows not seen in kirmizi.
            if (Integer.parseInt(goruldu) == 1){
                tv_jest_goruldu.setTextColor(ContextCompat.getColor(mContext,R.color.mavi));
                tv_jest_goruldu.setText(" - görüldü.");
            }
            else
            {
                tv_jest_goruldu.setTextColor(ContextCompat.getColor(mContext,R.color.kirmizi));
                tv_jest_goruldu.setText(" - görülmedi.");
            }
            // Sent rows hide the button, so only received rows can fire the button callback.
            btn_anasayfa_izin.setVisibility(View.GONE);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(jest_metni);
        // The matcher scans the nickname itself, not jest_metni. Because both message forms begin
        // with the nickname, the offsets found, e.g. 0 to 3 for "Ali", fall on the name at the
        // start of the sentence. Pattern.quote keeps regex characters in nicknames literal.
        Pattern p = Pattern.compile( Pattern.quote(donenUyeRumuz), Pattern.CASE_INSENSITIVE );
        Matcher m = p.matcher( donenUyeRumuz );
        while( m.find() ) {
            sb.setSpan( new ForegroundColorSpan( ContextCompat.getColor(mContext,R.color.actionbar_text)), m.start(), m.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE );
            sb.setSpan( new UnderlineSpan(), m.start(), m.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE );
        }
        tv_jest_metin.setText(sb);


        // Click etmeler
        profil_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a callback is set; position is captured from getView so
                // the receiver can find the matching item.
                if(jestAdapterCallBack != null){
                    jestAdapterCallBack.jestListBtnClick(position, profil_foto);
                }
            }
        });
        btn_anasayfa_izin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(jestAdapterCallBack != null){
                    jestAdapterCallBack.jestListBtnClick(position,btn_anasayfa_izin);
                }
            }
        });
        return listItem;
    }

    /**
     * Only one callback is held; a later call replaces the earlier one, and null turns off both
     * click forwards.
     */
    public void setJestAdapterCallBack(JestAdapterCallBack callBack)
    {
        this.jestAdapterCallBack = callBack;
    }
}
