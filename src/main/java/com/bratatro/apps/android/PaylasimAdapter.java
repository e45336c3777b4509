/*
 * Builds one list row for each PaylasimItemler in the array given to the constructor and copies
 * five of the item's fields into the row's text views. Clicks on the row's three buttons all go to
 * a single registered PaylasimAdapterCallBack, with the row position and the pressed button. If no
 * callback has been set through setPaylasimAdapterCallBack, those clicks do nothing.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

public class PaylasimAdapter extends ArrayAdapter<PaylasimItemler> {

    int layoutResourceId;
    Context mContext;

    /**
     * Same array that is passed to the ArrayAdapter superclass, and getView indexes it directly,
     * so every position the list asks for must be below its length.
     */
    PaylasimItemler data[] = null;
    private PaylasimAdapterCallBack paylasimAdapterCallBack;

    public PaylasimAdapter(Context context, int resource, PaylasimItemler[] objects) {
        super(context, resource, objects);
        this.layoutResourceId = resource;
        this.mContext = context;
        this.data = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A fresh row is inflated on every call and convertView is never reused. Passing parent
        // with attachToRoot false gives the row its layout params and leaves attaching it to the
        // list.
        View listItem = inflater.inflate(layoutResourceId, parent, false);

        final TextView tv_baslik_id = (TextView) listItem.findViewById(R.id.tv_baslik_id);
        final TextView tv_baslik = (TextView) listItem.findViewById(R.id.tv_baslik);
        final TextView tv_metin = (TextView) listItem.findViewById(R.id.tv_metin);
        final TextView tv_uzun_metin = (TextView) listItem.findViewById(R.id.tv_uzun_metin);
        final TextView tv_tarih = (TextView) listItem.findViewById(R.id.tv_tarih);
        final Button btn_konu_git = (Button) listItem.findViewById(R.id.btn_konu_git);
        final Button btn_duzenle = (Button) listItem.findViewById(R.id.btn_duzenle);
        final Button btn_paylasim_sil = (Button) listItem.findViewById(R.id.btn_paylasim_sil);

        final PaylasimItemler folder = data[position];

        tv_baslik_id.setText(folder.baslikId);
        tv_baslik.setText(folder.baslik);
        tv_metin.setText(folder.metin);
        tv_uzun_metin.setText(folder.uzunMetin);
        tv_tarih.setText(folder.tarih);

        // All three buttons call the same konuListBtnClick method, so the receiver can tell them
        // apart only by the View argument. position is captured from this getView call.
        btn_konu_git.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read when the click happens, not when the row is built, so a
                // callback set after rows are drawn still receives their clicks.
                if(paylasimAdapterCallBack != null)
                    paylasimAdapterCallBack.konuListBtnClick(position,btn_konu_git);
            }
        });

        btn_duzenle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(paylasimAdapterCallBack != null)
                    paylasimAdapterCallBack.konuListBtnClick(position,btn_duzenle);
            }
        });

        btn_paylasim_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(paylasimAdapterCallBack != null)
                    paylasimAdapterCallBack.konuListBtnClick(position,btn_paylasim_sil);
            }
        });

        return listItem;
    }

    //ozel itemlerin setlerini buraya yapiyoruz.
    public void setPaylasimAdapterCallBack(PaylasimAdapterCallBack paylasimAdapterCallBack){
        this.paylasimAdapterCallBack = paylasimAdapterCallBack;
    }

    /**
     * Single method for every button in a row; the second argument is one of btn_konu_git,
     * btn_duzenle or btn_paylasim_sil.
     */
    public interface PaylasimAdapterCallBack{
        public  void konuListBtnClick(int position,View button);
    }

}
