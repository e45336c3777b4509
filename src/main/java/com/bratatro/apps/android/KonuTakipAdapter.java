/*
 * List adapter for followed topics that shows each topic's title and text and forwards taps on its
 * two buttons to one callback. The screen registers the callback with setkonuTakipBtnClickCallBack
 * and tells the buttons apart by the view it receives.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

//Takip edilen konular: konuya git ve takibi bırak butonları.
public class KonuTakipAdapter extends ArrayAdapter<KonuTakipItemler> {
    int layoutResourceId;
    Context mContext;
    /**
     * Rows are read from this array directly; it is the same array given to the ArrayAdapter
     * parent.
     */
    KonuTakipItemler[] data;
    /**
     * May stay null; clicks are then ignored.
     */
    KonuTakipAdapterCallBack callBack;

    public interface KonuTakipAdapterCallBack {
        void konuTakipBtnClick(int position, View view);
    }

    public KonuTakipAdapter(Context mContext, int layoutResourceId, KonuTakipItemler[] data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        }
        KonuTakipItemler folder = data[position];
        ((TextView) convertView.findViewById(R.id.tv_baslik)).setText(folder.baslik);
        ((TextView) convertView.findViewById(R.id.tv_metin)).setText(folder.metin);
        // Built on every call because a recycled row must report its new position, not the one it
        // was first made for.
        View.OnClickListener tikla = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so it can be set after the list is shown.
                if (callBack != null) {
                    callBack.konuTakipBtnClick(position, v);
                }
            }
        };
        convertView.findViewById(R.id.btn_konuyagit).setOnClickListener(tikla);
        convertView.findViewById(R.id.btn_takibibirak).setOnClickListener(tikla);
        return convertView;
    }

    public void setkonuTakipBtnClickCallBack(KonuTakipAdapterCallBack callBack) {
        this.callBack = callBack;
    }
}
