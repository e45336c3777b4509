/*
 * Binds a list of AnasayfaItemler posts to list rows showing the poster photo, title, text,
 * nickname, ids, category, comment count and an optional gesture line. getView reuses recycled
 * rows through a ViewHolder kept in the row tag, so each bind must set or reset every view it
 * changes. Post text passes through getSmiledText, which overlays emoticon codes from the static
 * emoticons table with inline images. A tap on the photo is forwarded with the row position to the
 * callback given to setCallback; until one is set, taps do nothing.
 */
package com.bratatro.apps.android;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.HashMap;

public class AnaSayfaAdapter extends ArrayAdapter<AnasayfaItemler> {
    int layoutResourceId;
    Context mContext;
    private ArrayList<AnasayfaItemler> objects;
    private AnaSayfaAdapterCallBack callback;


    /**
     * Maps each emoticon code to a drawable; filled once in the static block and afterwards only
     * read by getSmiledText. No code here is a prefix of another, so at most one code can match at
     * a given text position.
     */
    private static final HashMap<String, Integer> emoticons = new HashMap<String, Integer>();

    public interface AnaSayfaAdapterCallBack {
        void profilGoster(int position);
    }



    static {

        emoticons.put(":)", R.drawable.smile);
        emoticons.put(":(", R.drawable.uzgun);
        emoticons.put(":-D", R.drawable.gozdenyas);
        emoticons.put(":D", R.drawable.gulucuk);
        emoticons.put(":*D", R.drawable.gulucuk2);
        emoticons.put(":x", R.drawable.kizgin);
        emoticons.put(":-x", R.drawable.kizgin2);
        emoticons.put(":P", R.drawable.dilcikar);
        emoticons.put(";)", R.drawable.gozkirp);
        emoticons.put("x)", R.drawable.seytan);
        emoticons.put(":o", R.drawable.sasirma);
        emoticons.put(":S", R.drawable.aglama);
        emoticons.put("::)", R.drawable.siritma);
        emoticons.put(":q", R.drawable.alkis);
        emoticons.put(":k", R.drawable.love);
        emoticons.put(":z", R.drawable.uyku);
        emoticons.put(":ö", R.drawable.love2);
        emoticons.put(":f", R.drawable.utangac);


    }
    public AnaSayfaAdapter(Context mContext, int layoutResourceId, ArrayList<AnasayfaItemler> objects) {
        super(mContext, layoutResourceId, objects);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.objects = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;


        final AnasayfaItemler folder = objects.get(position);

        if (row == null) {
            // The cast requires the adapter to be built with an Activity context; any other
            // Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.profilFoto = (ImageView) row.findViewById(R.id.profil_foto);
            holder.tv_baslik = (TextView) row.findViewById(R.id.tv_baslik);
            holder.tv_baslik_metin = (TextView) row.findViewById(R.id.tv_baslik_metin);
            holder.tv_rumuz = (TextView) row.findViewById(R.id.tv_rumuz);
            holder.tv_baslik_id = (TextView) row.findViewById(R.id.tv_baslik_id);
            holder.tv_kategori = (TextView) row.findViewById(R.id.tv_kategori);
            holder.yorumSayi = (TextView) row.findViewById(R.id.tv_yorumSayi);
            holder.tv_jest_metin = (TextView) row.findViewById(R.id.tv_jest_metin);
            holder.ly_av_rumuz_kapsa = (LinearLayout) row.findViewById(R.id.ly_av_rumuz_kapsa);
            // Storing the holder in the tag lets later binds of this recycled row skip the
            // findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (AnaSayfaAdapter.ViewHolder) row.getTag();
        }

        String url = folder.getProfilFotoUrl();
        // Concatenating with the empty string hands Ion a non-null String even when the item has
        // no URL.
        Ion.with(holder.profilFoto)
                .placeholder(R.drawable.bos)
                .error(R.drawable.bos)
                .load("" + url);


        holder.tv_baslik.setText(folder.getBaslik());
        holder.tv_baslik_metin.setText(getSmiledText(mContext, folder.getMetin()));
        holder.tv_rumuz.setText(folder.getRumuz());
        // The starter's id is kept on the nickname view as its tag, apart from the nickname text
        // shown.
        holder.tv_rumuz.setTag(folder.getBaslatan_id());
        holder.tv_baslik_id.setText(folder.getBaslik_id());
        holder.tv_kategori.setText(folder.getKategori());
        holder.yorumSayi.setText(folder.getYorumSayi());


        // jestSayi must be a decimal integer or parseInt throws NumberFormatException. The else
        // branch hides the line again, which a recycled row needs after showing a post with
        // gestures.
        if (Integer.parseInt(folder.getJestSayi()) > 0) {
            holder.tv_jest_metin.setVisibility(View.VISIBLE);
            holder.tv_jest_metin.setText(" " + folder.getJestMetin());
        } else {
            holder.tv_jest_metin.setVisibility(View.GONE);
        }


        // A new listener is set on every bind so the captured position matches the item now in
        // this row; callback is read at click time, so setting it later still takes effect.
        holder.profilFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.profilGoster(position);
                }
            }
        });
        return row;
    }

    public void setCallback(AnaSayfaAdapterCallBack callback) {
        this.callback = callback;
    }

    static class ViewHolder {
        ImageView profilFoto;
        TextView tv_baslik;
        TextView tv_baslik_metin;
        TextView tv_rumuz;
        TextView tv_baslik_id;
        TextView tv_kategori;
        TextView yorumSayi;
        LinearLayout ly_av_rumuz_kapsa;
        TextView tv_jest_metin;

    }

    /**
     * Scans left to right, trying every emoticon code at each index and spanning the first match
     * with an ImageSpan; the text itself is unchanged. Example: in "hi :)x", ":)" matches at index
     * 3 and is spanned over 3 to 5. Empty text returns an empty builder.
     */
    public static Spannable getSmiledText(Context context, String baslik_metin) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(baslik_metin);
        for (int i = 0; i < builder.length(); i++) {
            for (HashMap.Entry<String, Integer> entry : emoticons.entrySet()) {
                int length = entry.getKey().length();
                // The bounds check runs first so subSequence never reads past the end when a code
                // is longer than the remaining text.
                if (i + length <= builder.length()
                        && builder.subSequence(i, i + length)
                        .toString().equals(entry.getKey())) {

                    builder.setSpan(new ImageSpan(context,
                                    entry.getValue()), i, i + length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Together with the loop increment this resumes right after the match, so
                    // matched characters are not tested again: in ":x)", ":x" matches at 0 and
                    // "x)" at 1 is never tried.
                    i += length - 1;
                    break;
                }
            }
        }

        return builder;
    }
}
