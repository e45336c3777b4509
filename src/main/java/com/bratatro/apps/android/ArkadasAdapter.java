/*
 * Binds ArkadasItemler entries to friend-list rows with nickname, about text, photo and three
 * action buttons. getView reuses rows through a ViewHolderArk in the row tag, resets the first
 * button's icon and the approval notice, then picks that button's label, icon and tag from
 * btnTipArk. Clicks on any of the three buttons go to the registered callback with the row
 * position and the pressed view; the first two buttons carry a code in their tag that the receiver
 * can read.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class ArkadasAdapter extends ArrayAdapter<ArkadasItemler> {
    int layoutResourceId;
    Context mContext;
    ArrayList<ArkadasItemler> objects;
    private ArkadasAdapterCallBack arkadasAdapterCallBack;

    public interface ArkadasAdapterCallBack {
        void arkListBtnClick(int position, View v);
    }

    public ArkadasAdapter(Context mContext, int layoutResourceId, ArrayList<ArkadasItemler> objects) {
        super(mContext, layoutResourceId, objects);

        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.objects = objects;
    }

    /**
     * Only delegates to ArrayAdapter, keeping the base lookup of an item's index.
     */
    @Override
    public int getPosition(ArkadasItemler item) {
        return super.getPosition(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ViewHolderArk holder;


        ArkadasItemler folder = objects.get(position);

        if (row == null) {
            // LayoutInflater.from accepts any Context, so unlike AnaSayfaAdapter this adapter does
            // not need an Activity.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolderArk();
            holder.tv_rumuz = (TextView) row.findViewById(R.id.tv_rumuz);
            holder.tv_hakkinda = (TextView) row.findViewById(R.id.tv_hakkinda);
            holder.profil_foto = (ImageView) row.findViewById(R.id.profil_foto);
            holder.tv_onaylandi_bild = (TextView) row.findViewById(R.id.tv_onaylandi_bild);
            holder.tv_btn_cikar = (TextView) row.findViewById(R.id.tv_btn_ark_ekle);
            holder.tv_btn_engelle = (TextView) row.findViewById(R.id.tv_btn_engelle);
            holder.tv_btn_mesaj = (TextView) row.findViewById(R.id.tv_btn_mesaj);
            row.setTag(holder);
        } else {
            holder = (ViewHolderArk) row.getTag();
        }


        String url = folder.getFotoUrl();
        holder.tv_rumuz.setText(folder.getRumuz());
        holder.tv_hakkinda.setText(folder.getHakkinda());


        Ion.with(holder.profil_foto)
                .placeholder(R.drawable.bos)
                .error(R.drawable.bos)
                .load("" + url);

        holder.tv_onaylandi_bild.setVisibility(View.GONE);
        holder.tv_btn_cikar.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // btnTipArk must be a decimal integer or parseInt throws NumberFormatException. Example:
        // "15" fails the first test, matches the second, and the button reads " yeni istek" with
        // tag "15"; any value other than 14, 15 or 16, such as "12", reaches the else and gets tag
        // "12".
        if (Integer.parseInt(folder.getBtnTipArk()) == 14) {

            holder.tv_btn_cikar.setText(" geri al");
            holder.tv_btn_cikar.setTag("14");


        } else if (Integer.parseInt(folder.getBtnTipArk()) == 15) {
            // The icon set here is cleared above for the other items of a recycled row.
            holder.tv_btn_cikar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ark_ekle, 0, 0, 0);
            holder.tv_btn_cikar.setText(" yeni istek");
            holder.tv_btn_cikar.setTag("15");


        } else if (Integer.parseInt(folder.getBtnTipArk()) == 16) {

            // This is only made visible here; it is hidden above for every other item.
            holder.tv_onaylandi_bild.setVisibility(View.VISIBLE);
            holder.tv_onaylandi_bild.setText("Bir arkadaş edindiniz.\n" + folder.rumuz + " arkadaşlık isteğinizi onayladı.");

            holder.tv_btn_cikar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_goruldu18, 0, 0, 0);
            holder.tv_btn_cikar.setText(" görüldü");
            holder.tv_btn_cikar.setTag("16");

        } else {
            holder.tv_btn_cikar.setText(" çıkar");
            holder.tv_btn_cikar.setTag("12");


        }
        // The block button's tag is always "10", distinct from the first button's "12", "14", "15"
        // or "16", so a receiver reading tags can tell the two apart.
        holder.tv_btn_engelle.setTag("10");




        // Listeners are replaced on every bind so each captures this row's current position;
        // holder is final so the anonymous classes can pass its views to the callback.
        holder.tv_btn_cikar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(arkadasAdapterCallBack != null){
                    arkadasAdapterCallBack.arkListBtnClick(position, holder.tv_btn_cikar);
                }
            }
        });

        holder.tv_btn_engelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(arkadasAdapterCallBack != null){
                    arkadasAdapterCallBack.arkListBtnClick(position, holder.tv_btn_engelle);
                }
            }
        });

        holder.tv_btn_mesaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(arkadasAdapterCallBack != null){
                    arkadasAdapterCallBack.arkListBtnClick(position, holder.tv_btn_mesaj);
                }
            }
        });





        return row;
    }

    /**
     * Listeners read this field when clicked, so it may be set before or after rows are bound;
     * null makes clicks do nothing.
     */
    public void setArkadasAdapterCallBack(ArkadasAdapterCallBack arkadasAdapterCallBack) {
        this.arkadasAdapterCallBack = arkadasAdapterCallBack;
    }

    static class ViewHolderArk {
        TextView tv_rumuz;
        TextView tv_hakkinda;
        TextView tv_btn_cikar;
        TextView tv_btn_engelle;
        TextView tv_onaylandi_bild;
        TextView tv_btn_mesaj;
        ImageView profil_foto;

    }
}
