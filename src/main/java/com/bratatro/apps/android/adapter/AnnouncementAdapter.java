/*
 * ArrayAdapter for announcements that fills each row with a title, the content and a date-author
 * line. It reports row taps by position to an optional AnnouncementClickListener set through
 * setClickListener.
 */
package com.bratatro.apps.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratatro.apps.android.R;
import com.bratatro.apps.android.item.AnnouncementItem;

import java.util.ArrayList;

//Duyuru listesi; bir satıra dokunulunca sırası dinleyiciye gider.
public class AnnouncementAdapter extends ArrayAdapter<AnnouncementItem> {

    public interface AnnouncementClickListener {
        void onAnnouncementClick(int position);
    }

    private final int layoutResourceId;
    /**
     * Optional; while null, taps are ignored. It is read at click time, so setting it later still
     * works.
     */
    private AnnouncementClickListener clickListener;

    public AnnouncementAdapter(Context context, int layoutResourceId, ArrayList<AnnouncementItem> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
    }

    public void setClickListener(AnnouncementClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        // Read through ArrayAdapter, so it comes from the list given to the constructor.
        AnnouncementItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_duyuru_baslik)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_duyuru_icerik)).setText(item.content);
        ((TextView) convertView.findViewById(R.id.tv_duyuru_tarih)).setText(item.date + " - " + item.author);
        // Set on each bind so a recycled row reports its current position.
        convertView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onAnnouncementClick(position);
            }
        });
        return convertView;
    }
}
