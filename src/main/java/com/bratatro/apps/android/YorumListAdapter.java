/*
 * Fills a list from a fixed array of YorumListItemler. For each row it inflates a fresh layout,
 * copies the item's strings into TextViews and turns emoticon text in metin into inline images
 * through getSmiledText. Each of the three buttons forwards its clicks, with the row position and
 * the Button itself, to the YorumListAdapterCallBack set through setYorumListAdapterCallBack. The
 * callback is read at click time, so it can be set before or after rows are shown, and clicks do
 * nothing while it is null.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class YorumListAdapter extends ArrayAdapter<YorumListItemler>
{
	/**
	 * Maps emoticon text to a drawable resource. No key is a prefix of another, so at most one
	 * entry can match at a given index and the map's unordered iteration doesn't change the
	 * result; keep that true when adding keys. Matching is case-sensitive, so ":p" stays plain
	 * text.
	 */
	private static final HashMap<String, Integer> emoticons = new HashMap<String, Integer>();
	int layoutResourceId;
	Context mContext;
	/**
	 * getView reads rows from this array by position, while the superclass gets the same array for
	 * its row count.
	 */
	YorumListItemler[] data = null;
	private YorumListAdapterCallBack yorumListAdapterCallBack;

	public YorumListAdapter(Context mContext, int layoutResourceId,
                            YorumListItemler[] data)
	{
		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}

	static
	{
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// convertView is not reused, so every call inflates the layout and looks up its views
		// again.
		View listItem = inflater.inflate(layoutResourceId, parent, false);
		TextView tv_yorum_id = (TextView) listItem.findViewById(R.id.tv_yorum_id);
		TextView tv_baslik_id = (TextView) listItem.findViewById(R.id.tv_baslik_idy);
		TextView tv_baslik = (TextView) listItem.findViewById(R.id.tv_basliky);
		TextView tv_metin = (TextView) listItem.findViewById(R.id.tv_metiny);
		TextView tv_uzun_metin = (TextView) listItem.findViewById(R.id.tv_uzun_metiny);

		TextView tv_tarih = (TextView) listItem.findViewById(R.id.tv_tarihy);

		Button btn_konu_git = (Button) listItem.findViewById(R.id.btn_konu_gity);
		Button btn_duzenle = (Button) listItem.findViewById(R.id.btn_duzenley);
		Button btn_paylasim_sil = (Button) listItem.findViewById(R.id.btn_paylasim_sily);

		YorumListItemler folder = data[position];

		tv_yorum_id.setText(folder.yorumId);
		tv_baslik_id.setText(folder.baslikId);
		tv_baslik.setText(folder.baslik);
		tv_metin.setText(getSmiledText(mContext, folder.metin));
		tv_uzun_metin.setText(folder.uzunMetin);
		tv_tarih.setText(folder.tarih);

		// listenerlar

		btn_konu_git.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Passing the Button itself lets one callback method tell the three buttons apart.
				if (yorumListAdapterCallBack!=null)yorumListAdapterCallBack.yorumListBtnClick(position, btn_konu_git);
			}
		});

		btn_duzenle.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (yorumListAdapterCallBack != null)
				yorumListAdapterCallBack.yorumListBtnClick(position, btn_duzenle);
			}
		});

		btn_paylasim_sil.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (yorumListAdapterCallBack != null)
				yorumListAdapterCallBack.yorumListBtnClick(position, btn_paylasim_sil);
			}
		});

		return listItem;
	}

	public void setYorumListAdapterCallBack(YorumListAdapterCallBack yorumListAdapterCallBack)
	{
		this.yorumListAdapterCallBack = yorumListAdapterCallBack;
	}

	public static interface YorumListAdapterCallBack
	{
		public void yorumListBtnClick(int position, View v);
	}

	/**
	 * Scans left to right and tries every key at each index. On a match it covers those characters
	 * with an ImageSpan and skips past them so they aren't matched again. For "hi :) ok", index 3
	 * matches ":)", the span covers 3 to 5, and i becomes 4, then 5 after the loop increment. The
	 * characters themselves stay in the text.
	 */
	public static Spannable getSmiledText(Context context, String text)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(text);
		for (int i = 0; i < builder.length(); i++)
		{
			for (Map.Entry<String, Integer> entry : emoticons.entrySet())
			{
				int length = entry.getKey().length();
				if (i + length <= builder.length() && builder.subSequence(i, i + length).toString().equals(entry.getKey()))
				{
					builder.setSpan(new ImageSpan(context, entry.getValue()), i, i + length,
					        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					i += length - 1;
					break;
				}
			}
		}
		return builder;
	}

}
