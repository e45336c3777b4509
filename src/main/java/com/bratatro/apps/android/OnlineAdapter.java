/*
 * List adapter for online members. getView binds the id, nickname, about text and photo through a
 * view holder stored in the row's tag. It sets each action button's text and tag from the server's
 * relationship codes and sends every button tap to one callback with the row position. The screen
 * reads the tapped view's tag to decide what to do.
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

//Online üyeler listesi: her satırda arkadaşlık, engelleme ve mesaj butonları.
public class OnlineAdapter extends ArrayAdapter<OnlineItemler> {
    int layoutResourceId;
    Context mContext;
    /**
     * Read by index in getView; it is the same list given to the ArrayAdapter parent, so changes
     * to it show after notifyDataSetChanged.
     */
    ArrayList<OnlineItemler> data;
    OnlineAdapterCallBack onlineAdapterCallBack;

    public interface OnlineAdapterCallBack {
        void onlineListBtnClick(int position, View view);
    }

    public OnlineAdapter(Context mContext, int layoutResourceId, ArrayList<OnlineItemler> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OnlineItemler folder = data.get(position);
        ViewHolderOnline holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
            holder = new ViewHolderOnline();
            holder.tv_secilen_id = (TextView) convertView.findViewById(R.id.tv_secilen_id);
            holder.tv_rumuz = (TextView) convertView.findViewById(R.id.tv_rumuz);
            holder.tv_hakkinda = (TextView) convertView.findViewById(R.id.tv_hakkinda);
            holder.profil_foto = (ImageView) convertView.findViewById(R.id.profil_foto);
            holder.tv_btn_ark_ekle = (TextView) convertView.findViewById(R.id.tv_btn_ark_ekle);
            holder.tv_btn_engelle = (TextView) convertView.findViewById(R.id.tv_btn_engelle);
            holder.tv_btn_mesaj = (TextView) convertView.findViewById(R.id.tv_btn_mesaj);
            // The holder is stored once, when the row is first inflated; recycled rows fetch it
            // back instead of searching for views again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderOnline) convertView.getTag();
        }

        holder.tv_secilen_id.setText(folder.getSecilenUyeId());
        holder.tv_rumuz.setText(folder.getRumuz());
        holder.tv_hakkinda.setText(folder.getHakkinda());
        // Concatenating with "" turns a null photo URL into the text null, so load always gets a
        // String; the empty image covers loading and failure.
        Ion.with(holder.profil_foto).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + folder.getFotoUrl());

        //Butonların etiketi sunucunun verdiği koddur; tıklanınca ekran bu koda göre işlem yapar.
        holder.tv_btn_ark_ekle.setTag(folder.getBtnTipArk());
        holder.tv_btn_ark_ekle.setText(arkButonYazisi(folder.getBtnTipArk()));
        holder.tv_btn_engelle.setTag(folder.getEngTipArk());
        // Only code "13" switches the button to remove the block; every other code offers
        // blocking.
        holder.tv_btn_engelle.setText("13".equals(folder.getEngTipArk()) ? " engeli kaldır" : " engelle");

        // Made on each bind so a recycled row reports its current position.
        View.OnClickListener tikla = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onlineAdapterCallBack != null) {
                    onlineAdapterCallBack.onlineListBtnClick(position, v);
                }
            }
        };
        holder.tv_btn_ark_ekle.setOnClickListener(tikla);
        holder.tv_btn_engelle.setOnClickListener(tikla);
        // The message button gets no tag here, so handlers can tell it apart only by its id.
        holder.tv_btn_mesaj.setOnClickListener(tikla);
        return convertView;
    }

    //8 ekle, 12 arkadaşsınız, 14 isteği geri al, 15 gelen istek.
    static String arkButonYazisi(String kod) {
        // Any code other than 12, 14 or 15, including 8, gets the add-friend text; for example,
        // "14" gives " geri al". kod must not be null.
        switch (kod) {
            case "12":
                return " arkadaşsınız";
            case "14":
                return " geri al";
            case "15":
                return " yeni istek";
            default:
                return " arkadaş ekle";
        }
    }

    public void setOnlineAdapterCallBack(OnlineAdapterCallBack onlineAdapterCallBack) {
        this.onlineAdapterCallBack = onlineAdapterCallBack;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolderOnline {
        TextView tv_secilen_id, tv_rumuz, tv_hakkinda, tv_btn_ark_ekle, tv_btn_engelle, tv_btn_mesaj;
        ImageView profil_foto;
    }
}
