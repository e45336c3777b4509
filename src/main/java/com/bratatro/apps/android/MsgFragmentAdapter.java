/*
 * Conversation list adapter that fills each row from an MsjFragmentItemler: member id, nickname,
 * smiley-processed last message, time and a profile photo loaded by Ion. Rows are recycled without
 * a view holder, so each call looks up its views again.
 */
package com.bratatro.apps.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

//Mesaj listesi: her konuşma için bir satır; okunmamış satırlar gri.
public class MsgFragmentAdapter extends ArrayAdapter<MsjFragmentItemler> {
    int layoutResourceId;
    /**
     * Kept as an Activity because its layout inflater is used.
     */
    Activity mContext;
    MsjFragmentItemler[] data;

    public MsgFragmentAdapter(Activity mContext, int layoutResourceId, MsjFragmentItemler[] data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        MsjFragmentItemler folder = data[position];
        ((TextView) convertView.findViewById(R.id.tv_secilen_id)).setText(folder.secilenUye);
        ((TextView) convertView.findViewById(R.id.tv_rumuz)).setText(folder.rumuz);
        ((TextView) convertView.findViewById(R.id.tv_metin)).setText(AnaSayfaAdapter.getSmiledText(mContext, folder.metin));
        ((TextView) convertView.findViewById(R.id.tv_tarih)).setText(folder.tarih);
        // The empty image is shown while loading and when the load fails.
        Ion.with((ImageView) convertView.findViewById(R.id.profil_foto)).placeholder(R.drawable.bos)
                .error(R.drawable.bos).load(folder.profilFotoUrl);
        // Set on every call so a recycled row does not keep the grey of an unread row. Only the
        // exact text okunmamış turns a row grey, and durum must not be null.
        convertView.setBackgroundColor(mContext.getResources().getColor(
                folder.durum.equals("okunmamış") ? R.color.gri_99 : R.color.seffaf));
        return convertView;
    }
}
