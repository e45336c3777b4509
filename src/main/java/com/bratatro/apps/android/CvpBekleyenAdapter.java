/*
 * Binds an array of CvpBekleyenItemler to list rows, loading each row's photo from a URL with Ion
 * and showing metin with emoticon codes replaced by drawable images. Rows reuse their views
 * through a ViewHolderCvpBek kept in the row tag. A tap on a row's photo goes to the
 * CvpBekCallBack given to setCvpBekCallBack, with the row position; if no callback is set, the tap
 * does nothing.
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
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.HashMap;
import java.util.Map;

public class CvpBekleyenAdapter extends ArrayAdapter<CvpBekleyenItemler> {

	int layoutResourceId;
	Context mContext;
	CvpBekleyenItemler data[] = null;
	private CvpBekCallBack cvpBekCallBack;

	/**
	 * Maps each emoticon code to a drawable; it is static, so every adapter instance shares it.
	 */
	private static final HashMap<String, Integer> emoticons = new HashMap<String, Integer>();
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

	/**
	 * Scans the text from left to right and covers each emoticon code with an ImageSpan of its
	 * drawable, leaving the characters in place. Example: for "hi :)", the code ":)" is found at
	 * index 3, spans 3 to 5 get the image, and scanning resumes at 5. Each position is checked
	 * against all 18 codes.
	 */
	public static Spannable getSmiledText(Context context, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(text);
		for (int i = 0; i < builder.length(); i++) {
			// HashMap iteration order is unspecified, so if two codes matched at the same
			// position, whichever comes first in that order would win.
			for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
				int length = entry.getKey().length();
				// Skips codes that would run past the end of the text.
				if (i + length <= builder.length()) {
					if (builder.subSequence(i, i + length).toString()
							.equals(entry.getKey())) {
						builder.setSpan(
								new ImageSpan(context, entry.getValue()), i,
								i + length,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// move i to the end of the smiley (the increment will
						// be done by the for)
						i += length - 1;
						break;
					}
				}
			}
		}
		return builder;
	}

	public CvpBekleyenAdapter(Context context, int layoutResourceId,
			CvpBekleyenItemler[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = context;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolderCvpBek holder = null;

		// Inflates a new row only when no view is recycled. Casting to Activity requires the
		// adapter's context to be an Activity.
		if (row == null) {
			LayoutInflater inflater = ((Activity) mContext)
					.getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent,false);
			holder = new ViewHolderCvpBek();

			holder.profilFoto = (ImageView) row
					.findViewById(R.id.profil_foto_cvp);
			holder.tv_baslik = (TextView) row.findViewById(R.id.tv_baslik_cvp);
			holder.tv_baslik_metin = (TextView) row
					.findViewById(R.id.tv_baslik_metin_cvp);
			holder.tv_rumuz = (TextView) row.findViewById(R.id.tv_rumuz_cvp);
			holder.tv_baslik_id = (TextView) row.findViewById(R.id.tv_baslik_id_cvp);
			holder.tv_kategori = (TextView) row.findViewById(R.id.tv_kategori_cvp);

			row.setTag(holder);
		} else {
			holder = (ViewHolderCvpBek) row.getTag();
		}

		CvpBekleyenItemler folder = data[position];
		String url = folder.profilFotoUrl;
		// A null URL becomes the string "null" through the concatenation, and both placeholder and
		// error show the same drawable.
		Ion.with(holder.profilFoto).placeholder(R.drawable.bos).error(R.drawable.bos).load("" + url);
		holder.tv_baslik.setText(folder.baslik);		
		holder.tv_baslik_metin.setText(getSmiledText(mContext, folder.metin));
		holder.tv_rumuz.setText(folder.rumuz);
		// The row keeps baslatan_id as the tag of tv_rumuz, so it can be read back from the view.
		holder.tv_rumuz.setTag(folder.baslatan_id);
		holder.tv_baslik_id.setText(folder.baslik_id);
		holder.tv_kategori.setText(folder.kategori);

		// The listener is replaced on every bind, so a recycled row reports its current position,
		// not the one it first showed.
		holder.profilFoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cvpBekCallBack != null) {
					cvpBekCallBack.profilGoster(position);
				}

			}
		});

		return row;

	}

	public void setCvpBekCallBack(
			CvpBekCallBack cvpBekCallBack) {
		this.cvpBekCallBack = cvpBekCallBack;
	}

	public interface CvpBekCallBack {
		public void profilGoster(int i);
	}

	static class ViewHolderCvpBek {
		ImageView profilFoto;
		TextView tv_baslik;
		TextView tv_baslik_metin;
		TextView tv_rumuz;
		TextView tv_baslik_id;
		TextView tv_kategori;

	}

}
