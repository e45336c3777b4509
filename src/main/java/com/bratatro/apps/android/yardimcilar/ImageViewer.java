/*
 * Opens a screen for one image whose URL comes in the "imageUrl" extra, passing it with two
 * drawable resources and an ImageLoadListener to a builder, then always shows a MessageDialog. The
 * dialog shows a swipe-to-exit hint, or an error text when the URL is null or empty.
 */
package com.bratatro.apps.android.yardimcilar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bratatro.apps.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImageViewer extends BaseActivity2 {
    ImageView imageView;
    ImageButton closeButton;
    /**
     * Replaced with the error text before the dialog is shown when no usable URL arrived.
     */
    String message = "Çıkmak için sağa kaydırın";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer);
        imageView = findViewById(R.id.iv_viewer);
        Intent intent = getIntent();
        if(intent != null){
            String imgUrl = intent.getStringExtra("imageUrl");
            if(imgUrl != null && !imgUrl.isEmpty()){
                RequestBuilder<Drawable> builder = Glide.with(this).asDrawable();
                builder.load(imgUrl);
                builder.error(R.drawable.nopreview).placeholder(R.drawable.yukleniyor).into(new ImageLoadListener(this));
            }else{
                message = "Fotoğraf alınamadı!";
            }
            new MessageDialog(getApplicationContext(),
                    this, message, true, 0).show();

            // The close button is wired only when an intent exists, inside the same branch as the
            // dialog.
            closeButton = findViewById(R.id.viewer_close);
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
    }
}
