/*
 * Binds a list of YorumlarItemler to comment rows, keeping a view holder in each row's tag so
 * child views are looked up only when a row is first inflated and recycled rows are rebound in
 * place. Binding loads the avatar and an optional comment picture with Ion and renders emoticons
 * and links in the comment text. It also picks label text and tag strings for the arkadaş,
 * engelle, beğen and teşekkür views from numeric string fields of the item. Clicks on seven views
 * go to the YorumlarAdapterCallBack set through setCallback, with the row position and the two
 * count views. While no callback is set, they do nothing.
 */
package com.bratatro.apps.android;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YorumlarAdapter extends ArrayAdapter<YorumlarItemler>
{

	/**
	 * Same emoticon table and matching rules as in YorumListAdapter; no key is a prefix of
	 * another.
	 */
	private static final HashMap<String, Integer> emoticons = new HashMap<String, Integer>();
	int layoutResourceId;
	Context mContext;
	/**
	 * getView reads rows from this list by position, while the superclass gets the same list for
	 * its row count.
	 */
	private ArrayList<YorumlarItemler> objects;
	private YorumlarAdapterCallBack callBack;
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

	public YorumlarAdapter(Context mContext, int layoutResourceId, ArrayList<YorumlarItemler> objects)
	{
		super(mContext, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.objects = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolderYorumlar yorumlar;
		YorumlarItemler folder = objects.get(position);

		// Inflating and looking up child views happen only for a new row; a recycled row brings
		// its holder in its tag.
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(layoutResourceId, parent, false);
			yorumlar = new ViewHolderYorumlar();
			yorumlar.iv = (ImageView) convertView.findViewById(R.id.yorumlar_avatar);
			yorumlar.iv_yorum_resmi = (ImageView)convertView.findViewById(R.id.iv_yorum_resmi);
			
			yorumlar.tv_yazan_rumuz = (TextView) convertView.findViewById(R.id.tv_yazan_rumuz);
			yorumlar.yorum_metni = (TextView) convertView.findViewById(R.id.tv_yorum_metin);
			yorumlar.tv_yorum_tarih = (TextView) convertView.findViewById(R.id.tv_yorum_tarih);
			yorumlar.tv_y_bgn_sayi = (TextView) convertView.findViewById(R.id.tv_y_bgn_sayi);

			yorumlar.tv_y_tsk_sayi = (TextView) convertView.findViewById(R.id.tv_y_tsk_sayi);
			yorumlar.tv_yark_ekle = (TextView) convertView.findViewById(R.id.tv_yark_ekle);
			yorumlar.tv_y_mesaj = (TextView) convertView.findViewById(R.id.tv_y_mesaj);
			yorumlar.tv_y_engelle = (TextView) convertView.findViewById(R.id.tv_y_engelle);
			yorumlar.tv_y_begen = (TextView) convertView.findViewById(R.id.tv_y_begen);
			yorumlar.tv_y_tsk = (TextView) convertView.findViewById(R.id.tv_y_tsk);
			yorumlar.tv_y_sikayet = (TextView) convertView.findViewById(R.id.tv_y_sikayet);

			convertView.setTag(yorumlar);
		}
		else
		{
			yorumlar = (ViewHolderYorumlar) convertView.getTag();
		}

		String fotoUrl = folder.getFotoUrl();
		// Placeholder and error drawable are both bos, so a pending, missing or failed avatar
		// shows the same image.
		Ion.with(yorumlar.iv).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + fotoUrl);

		yorumlar.tv_yazan_rumuz.setText(folder.getYazan_rumuz());
		yorumlar.yorum_metni.setText(getSmiledText(mContext, folder.getYorum_metni()));
		// This must follow setText because it adds link spans to the text the TextView currently
		// holds, and a later setText would replace them.
		Linkify.addLinks(yorumlar.yorum_metni, Linkify.ALL);
		yorumlar.tv_yorum_tarih.setText(folder.getYorum_tarih());

		yorumlar.tv_y_bgn_sayi.setText(folder.getBgn_sayi());
		yorumlar.tv_y_tsk_sayi.setText(folder.getTsk_sayi());

		// Each of these fields must parse as an integer, or parseInt throws NumberFormatException.
		// The first positive one wins, in the order y_ark_onayli, y_ark_bekliyor, y_ark_bekliyor2.
		// For example, "0" and "2" give " geri al" with tag "14". Text and tag are set in every
		// branch, so a recycled row never keeps the previous row's pair.
		if (Integer.parseInt(folder.getY_ark_onayli()) > 0)
		{
			yorumlar.tv_yark_ekle.setText(" arkadaşsınız");
			yorumlar.tv_yark_ekle.setTag("12");
		}
		else if (Integer.parseInt(folder.getY_ark_bekliyor()) > 0)
		{

			yorumlar.tv_yark_ekle.setText(" geri al");
			yorumlar.tv_yark_ekle.setTag("14");
		}
		else if (Integer.parseInt(folder.getY_ark_bekliyor2()) > 0)
		{

			yorumlar.tv_yark_ekle.setText(" bekliyor");
			yorumlar.tv_yark_ekle.setTag("15");
		}
		else
		{
			yorumlar.tv_yark_ekle.setText(" arkadaş ekle");
			yorumlar.tv_yark_ekle.setTag("8");

		}
		// Any positive value selects the " engeli kaldır" text and tag; zero or a negative value
		// selects the " engelle" pair.
		if (Integer.parseInt(folder.getY_engelli2()) > 0)
		{
			yorumlar.tv_y_engelle.setText(" engeli kaldır");
			yorumlar.tv_y_engelle.setTag("13");
		}
		else
		{
			yorumlar.tv_y_engelle.setText(" engelle");
			yorumlar.tv_y_engelle.setTag("10");
		}

		// Only the exact value 4 selects " begendin"; every other integer shows " beğen".
		if (Integer.parseInt(folder.getBegeniDurum()) == 4)
		{
			yorumlar.tv_y_begen.setText(" begendin");
		}
		else
			yorumlar.tv_y_begen.setText(" beğen");
		
		// Likewise, only the value 5 selects " geri al" here.
		if (Integer.parseInt(folder.getTskDurum()) == 5)
		{
			yorumlar.tv_y_tsk.setText(" geri al");	
		}
		else
			yorumlar.tv_y_tsk.setText(" teşekkür");
			
		
		// A regex match against the empty pattern succeeds only for an empty string, so any
		// non-empty value is loaded as the comment picture.
		if(!folder.getYorumResmi().matches("")) 
		{
			
			// Visibility is restored because a recycled row may have been hidden by the else
			// branch.
			yorumlar.iv_yorum_resmi.setVisibility(View.VISIBLE);
			Ion.with(yorumlar.iv_yorum_resmi).placeholder(R.drawable.empty).error(R.drawable.empty)
			.load("" + folder.getYorumResmi());
		}
		else
		{
			// The image is cleared as well as hidden, so a recycled row doesn't carry the previous
			// row's picture.
			yorumlar.iv_yorum_resmi.setImageDrawable(null);
			yorumlar.iv_yorum_resmi.setVisibility(View.GONE);
		}

		// /////////LISTENERLAR///////////

		final ViewHolderYorumlar yorumlar2 = yorumlar;
		// Listeners are set on every bind, replacing those from the row's earlier use, so each one
		// closes over the current position. They reach the views through the final copy yorumlar2
		// and read callBack at click time.
		yorumlar.tv_yark_ekle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (callBack != null) callBack.yorumlarButonClick(position, yorumlar2.tv_yark_ekle, yorumlar2.tv_y_bgn_sayi,
				        yorumlar2.tv_y_tsk_sayi);
			}
		});

		yorumlar.tv_y_mesaj.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (callBack != null) callBack.yorumlarButonClick(position, yorumlar2.tv_y_mesaj, yorumlar2.tv_y_bgn_sayi,
				        yorumlar2.tv_y_tsk_sayi);
			}
		});

		yorumlar.tv_y_engelle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (callBack != null) callBack.yorumlarButonClick(position, yorumlar2.tv_y_engelle, yorumlar2.tv_y_bgn_sayi,
				        yorumlar2.tv_y_tsk_sayi);
			}
		});
		yorumlar.tv_y_begen.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (callBack != null) callBack.yorumlarButonClick(position, yorumlar2.tv_y_begen, yorumlar2.tv_y_bgn_sayi,
				        yorumlar2.tv_y_tsk_sayi);
			}
		});
		yorumlar.tv_y_tsk.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (callBack != null) callBack.yorumlarButonClick(position, yorumlar2.tv_y_tsk, yorumlar2.tv_y_bgn_sayi,
				        yorumlar2.tv_y_tsk_sayi);
			}
		});
		yorumlar.tv_y_sikayet.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (callBack != null) callBack.yorumlarButonClick(position, yorumlar2.tv_y_sikayet, yorumlar2.tv_y_bgn_sayi,
				        yorumlar2.tv_y_tsk_sayi);
			}
		});
		// The avatar image is clickable too and is passed as the clicked view.
		yorumlar.iv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (callBack != null) callBack.yorumlarButonClick(position, yorumlar2.iv, yorumlar2.tv_y_bgn_sayi,
				        yorumlar2.tv_y_tsk_sayi);
				
			}
		});

		return convertView;
	}

	public void setCallback(YorumlarAdapterCallBack obj)
	{
		this.callBack = obj;
	}

	/**
	 * Holds one row's child views; it is stored with setTag on inflation and read back with getTag
	 * on reuse.
	 */
	static class ViewHolderYorumlar
	{
		public ImageView iv, iv_yorum_resmi;
		public TextView tv_yazan_rumuz, yorum_metni, tv_yorum_tarih, tv_y_bgn_sayi;
		public TextView tv_y_tsk_sayi;
		public TextView tv_yark_ekle;
		public TextView tv_y_mesaj;
		public TextView tv_y_engelle, tv_y_begen, tv_y_tsk, tv_y_sikayet;
	}

	public static interface YorumlarAdapterCallBack
	{
		/**
		 * v is the view that was clicked. tv_y_bgn_sayi and tv_y_tsk_sayi are that row's two count
		 * views, passed on every click whichever view was pressed.
		 */
		public void yorumlarButonClick(int position, View v, View tv_y_bgn_sayi, View tv_y_tsk_sayi);
	}

	/**
	 * Same left-to-right scan as in YorumListAdapter. Each match becomes an ImageSpan over its
	 * characters and the index skips past it. For example, ":-D" at index 0 spans 0 to 3, and
	 * scanning resumes at 3.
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
