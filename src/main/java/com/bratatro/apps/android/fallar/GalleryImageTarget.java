/*
 * Glide target that shows the placeholder while a picture loads and then the loaded picture in the
 * cup view. It keeps the form and view in package-visible fields.
 */
package com.bratatro.apps.android.fallar;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

//Galeriden seçilen fotoğrafı fincanın yerine koyar.
class GalleryImageTarget extends CustomTarget<Drawable> {
    final FalFormu form;
    final ImageView fincan;

    GalleryImageTarget(FalFormu form, ImageView fincan) {
        this.form = form;
        this.fincan = fincan;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Shows Glide's placeholder while loading, so the previous picture does not stay on
        // screen.
        fincan.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Only swaps the drawable. The form is not notified here.
        fincan.setImageDrawable(resource);
    }

    /**
     * Left empty, so the view keeps its last image when Glide clears the request.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
