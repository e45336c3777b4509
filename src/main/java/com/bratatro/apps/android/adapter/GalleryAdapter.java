/*
 * RecyclerView adapter that shows one grid cell per row of a MediaStore cursor. The host passes
 * itself as both Context and SelectionListener, and swapCursor supplies or replaces the rows and
 * redraws the grid. Each bound cell loads its image with Glide and hands its content URI and
 * selection mark to the listener on tap.
 */
package com.bratatro.apps.android.adapter;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratatro.apps.android.R;
import com.bumptech.glide.Glide;

//Galerideki resimlerin ızgarası; bir resme dokunulunca adresi ve seçim işareti dinleyiciye gider.
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ResimTutucu> {

    public interface SelectionListener {
        void onImageClick(Uri imageUri, ImageView selectedImage);
    }

    private final SelectionListener listener;
    private Cursor cursor;

    /**
     * The type bound makes the compiler require a host that is both a Context and a
     * SelectionListener.
     */
    public <T extends android.content.Context & SelectionListener> GalleryAdapter(T host) {
        this.listener = host;
    }

    /**
     * Accepts null, which empties the grid; the whole grid is redrawn because no details of the
     * change are known.
     */
    public void swapCursor(Cursor yeni) {
        cursor = yeni;
        notifyDataSetChanged();
    }

    @Override
    public ResimTutucu onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResimTutucu(LayoutInflater.from(parent.getContext()).inflate(R.layout.galeri_ici, parent, false));
    }

    @Override
    public void onBindViewHolder(final ResimTutucu holder, int position) {
        // Rows are read by moving the shared cursor, so each bind must position it before reading.
        cursor.moveToPosition(position);
        // The cursor must include the _ID column, otherwise getColumnIndexOrThrow throws.
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        final Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
        Glide.with(holder.resim).load(uri).placeholder(R.drawable.yukleniyor).into(holder.resim);
        // Hidden on every bind so a recycled cell does not keep the mark of another image; the
        // listener receives the mark view so it can change it.
        holder.isaret.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onImageClick(uri, holder.isaret));
    }

    @Override
    public int getItemCount() {
        // No cursor yet means an empty grid.
        return cursor == null ? 0 : cursor.getCount();
    }

    static class ResimTutucu extends RecyclerView.ViewHolder {
        final ImageView resim, isaret;

        ResimTutucu(View itemView) {
            super(itemView);
            resim = itemView.findViewById(R.id.iv_galeri_resim);
            isaret = itemView.findViewById(R.id.iv_galeri_secildi);
        }
    }
}
