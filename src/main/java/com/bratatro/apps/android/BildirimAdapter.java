/*
 * Binds BildirimItemler notifications to rows showing the acting member's photo, nickname and id,
 * the related post id, the date and a sentence built from the activity code. Rows are recycled
 * through a ViewHolderBild kept in the row tag. The profile and post buttons forward clicks, with
 * the row position and the pressed button, to the callback set through setBildirimAdapterCallBack;
 * with no callback, clicks are ignored.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class BildirimAdapter extends ArrayAdapter<BildirimItemler> {
    int layoutResourceId;
    ArrayList<BildirimItemler> data;
    Context mContext;
    private BildirimAdapterCallBack bildirimAdapterCallBack;

    public BildirimAdapter(Context mContext, int layoutResourceId, ArrayList<BildirimItemler> data) {
        super(mContext, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ViewHolderBild holder;

        final BildirimItemler folder = data.get(position);

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolderBild();
            holder.tv_baslik_id = (TextView) row.findViewById(R.id.tv_baslik_id);
            holder.tv_rumuz = (TextView) row.findViewById(R.id.tv_rumuz);
            holder.tv_bild_metin = (TextView) row.findViewById(R.id.tv_bild_metin);
            holder.profil_foto = (ImageView) row.findViewById(R.id.profil_foto);
            holder.tv_secilen_uye = (TextView) row.findViewById(R.id.tv_secilen_id);
            holder.tv_tarih = (TextView) row.findViewById(R.id.tv_tarih);
            holder.btn_profil_git = (Button) row.findViewById(R.id.btn_profil_git);
            holder.btn_konu_git = (Button) row.findViewById(R.id.btn_konu_git);
            row.setTag(holder);
        } else {
            holder = (ViewHolderBild) row.getTag();
        }



        String url = folder.getSecilenAvatar();
        holder.tv_rumuz.setText(folder.getSecilenRumuz());
        // Concatenating with the empty string gives Ion a non-null String even when the avatar is
        // missing.
        Ion.with(holder.profil_foto)
                .placeholder(R.drawable.bos)
                .error(R.drawable.bos)
                .load("" + url);

        holder.tv_secilen_uye.setText(folder.getSecilenUyeId());
        holder.tv_baslik_id.setText(folder.getBaslikId());
        // The leading space separates the date from the activity icon that the branches below draw
        // on its left.
        holder.tv_tarih.setText(" " + folder.getTarih());


        // aktivite must parse as a decimal integer or parseInt throws NumberFormatException. Codes
        // 1 to 5 each choose a sentence around the post title and an icon beside the date; for
        // example code 3 with title Kedi gives "Paylaştığınız -Kedi- konusuna yorum yaptı." with
        // the comment icon.
        if (Integer.parseInt(folder.getAktivite()) == 1) {

            holder.tv_bild_metin.setText("Paylaştığınız -" + folder.getBaslik() + "- konusunu beğendi.");
            // Codes 1 and 2 share the like icon; only the sentence differs.
            holder.tv_tarih.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like20gri, 0, 0, 0);

        } else if (Integer.parseInt(folder.getAktivite()) == 2) {


            holder.tv_bild_metin.setText("-" + folder.getBaslik() + "- konusuna yaptığınız yorumu beğendi.");
            holder.tv_tarih.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like20gri, 0, 0, 0);


        } else if (Integer.parseInt(folder.getAktivite()) == 3) {

            holder.tv_bild_metin.setText("Paylaştığınız -" + folder.getBaslik() + "- konusuna yorum yaptı.");
            holder.tv_tarih.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yorum17gri, 0, 0, 0);


        } else if (Integer.parseInt(folder.getAktivite()) == 4) {

            holder.tv_bild_metin.setText("-" + folder.getBaslik() + "- konusuna yaptığınız yoruma teşekkür etti.");
            holder.tv_tarih.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tsk20gri, 0, 0, 0);


        } else if (Integer.parseInt(folder.getAktivite()) == 5) {

            holder.tv_bild_metin.setText("Paylaştığınız -" + folder.getBaslik() + "- konusunu takip etmeye başladı.");
            holder.tv_tarih.setCompoundDrawablesWithIntrinsicBounds(R.drawable.konutakip17gri, 0, 0, 0);


        }


        // Listeners are replaced on each bind so they report the position of the item now in this
        // row; both pass their own button, which lets the receiver tell profile from post.
        holder.btn_profil_git.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bildirimAdapterCallBack != null) {
                    bildirimAdapterCallBack.bildListBtnClick(position, holder.btn_profil_git);
                }
            }
        });

        holder.btn_konu_git.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bildirimAdapterCallBack != null) {
                    bildirimAdapterCallBack.bildListBtnClick(position, holder.btn_konu_git);
                }
            }
        });


        return row;
    }

    public void setBildirimAdapterCallBack(BildirimAdapterCallBack bildirimAdapterCallBack) {
        this.bildirimAdapterCallBack = bildirimAdapterCallBack;
    }

    static class ViewHolderBild {
        TextView tv_rumuz;
        TextView tv_secilen_uye;
        TextView tv_bild_metin;
        TextView tv_baslik_id;
        TextView tv_tarih;
        Button btn_profil_git;
        Button btn_konu_git;
        ImageView profil_foto;

    }


    /**
     * Receives clicks from both buttons of a row; v is the profile or post button that was
     * pressed.
     */
    public interface BildirimAdapterCallBack {
        void bildListBtnClick(int position, View v);
    }
}
