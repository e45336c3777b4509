/*
 * Lets the user pick up to a caller-supplied number of device images from a three-column grid and
 * returns their URI strings as the activity result. A cursor loader queries MediaStore for images,
 * newest first, and hands the cursor to GalleryAdapter. The adapter reports taps back through
 * onImageClick, which toggles each tile's marker view and keeps selectedImages and selectedCount
 * in step. secimBitti ends the activity with the list once at least one image is chosen.
 */
package com.bratatro.apps.android.yardimcilar;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatro.apps.android.R;
import com.bratatro.apps.android.adapter.GalleryAdapter;

import java.util.ArrayList;

public class GaleriActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>,
        GalleryAdapter.SelectionListener {

    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    TextView countLabel;
    ImageButton confirmButton;
    /**
     * URI strings of chosen images in tap order; its size always equals selectedCount, since both
     * change together in onImageClick.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    int selectedCount=0;
    int imageLimit = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galeri_activity);

        // The caller must put an int extra "imageLimit"; if the key is absent getInt yields 0, so
        // every tap hits the limit branch and nothing can be selected.
        imageLimit = getIntent().getExtras().getInt("imageLimit");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GalleryAdapter(this);
        recyclerView.setAdapter(adapter);

        confirmButton = (ImageButton) findViewById(R.id.btn_secim_tamam);
        countLabel = (TextView) findViewById(R.id.tv_secilen_sayi);

        // Load image files from external storage
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE
        };

        // The image type constant is joined into the clause itself, which is why no selection
        // arguments are passed.
        final String selection =
                MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

        return new CursorLoader(
                this,
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        );
    }
    /**
     * Fewer than imageLimit images is accepted; only an empty selection is refused. The result
     * carries the list under "imageList".
     */
    public void secimBitti(View view){
        if(selectedCount < 1){
            Toast.makeText(getApplicationContext(), "Hiç fotoğraf seçmediniz.\nLütfen "+imageLimit+" adet fotoğraf seçiniz.", Toast.LENGTH_LONG).show();
        }else{
            Intent intent = new Intent();
            intent.putExtra("imageList", selectedImages);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor so it no longer holds one the loader is about to drop.
        adapter.swapCursor(null);
    }

    @Override
    public void onImageClick(Uri imageUri, ImageView selectedImage) {
        // The marker view's visibility is the selection state: visible means already selected, so
        // this tap deselects. With imageLimit 3 and three chosen, a fourth unselected tap shows
        // the toast instead.
        if(selectedImage.getVisibility() == View.VISIBLE){
            selectedImage.setVisibility(View.GONE);
            selectedImages.remove(imageUri.toString());
            selectedCount--;
            countLabel.setText(String.valueOf(selectedCount)+" seçildi.");

        }else{
            if(selectedCount < imageLimit){
                selectedImage.setVisibility(View.VISIBLE);
                selectedImages.add(imageUri.toString());
                selectedCount++;
                countLabel.setText(String.valueOf(selectedCount)+" seçildi.");
            }else{
                Toast.makeText(getApplicationContext(), "Fotoğraflarınızı seçtiniz\nSağ üstteki ikona tıklayınız.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
