/*
 * Binds a list of EngelItemler to rows that show rumuz, a photo loaded with Ion from fotoUrl, and
 * a button view. Recycled rows keep their views in a ViewHolderEng tag. A tap on the button goes
 * to the EngelAdapterCallBack with the row position and the button view itself, so the caller can
 * change that view.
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

public class EngelAdapter extends ArrayAdapter<EngelItemler> {
	ArrayList<EngelItemler> data = null;
	int layoutResourceId;
	Context mContext;
	private EngelAdapterCallBack engelAdapterCallBack;

	public EngelAdapter(Context mContext, int layoutResourceId,
			ArrayList<EngelItemler> data) {
		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The position indexes the list given to the constructor, so it must be within that list's
		// size.
		EngelItemler folder = data.get(position);

		ViewHolderEng holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(layoutResourceId, parent, false);

			holder = new ViewHolderEng();

			holder.tv_rumuz = (TextView) convertView.findViewById(R.id.tv_rumuz);
			holder.profil_foto = (ImageView) convertView
					.findViewById(R.id.profil_foto);
			holder.tv_btn_engelle = (TextView) convertView
					.findViewById(R.id.tv_btn_engelle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderEng) convertView.getTag();
		}

		String url = folder.getFotoUrl();
		holder.tv_rumuz.setText(folder.getRumuz());
		// A null URL becomes the string "null" through the concatenation; placeholder and error
		// share one drawable.
		Ion.with(holder.profil_foto).placeholder(R.drawable.bos).error(R.drawable.bos)
				.load("" + url);
		
		// Reset on every bind, so a reused row replaces any tag set on this button earlier.
		holder.tv_btn_engelle.setTag("13");
		// A final copy of the holder is needed for the inner class to capture this row's button.
		final ViewHolderEng eng=holder;
		holder.tv_btn_engelle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(engelAdapterCallBack!=null)
				{
					engelAdapterCallBack.engListBtnClick(position, eng.tv_btn_engelle);
				}
			
			}
		});

		return convertView;

	}

	public void setEngelAdapterCallBack(
			EngelAdapterCallBack engelAdapterCallBack) {
		this.engelAdapterCallBack = engelAdapterCallBack;
	}

	public interface EngelAdapterCallBack {
		public void engListBtnClick(int i, View v);
	}

	static class ViewHolderEng {
		TextView tv_rumuz;
		ImageView profil_foto;
		TextView tv_btn_engelle;
	}

}
