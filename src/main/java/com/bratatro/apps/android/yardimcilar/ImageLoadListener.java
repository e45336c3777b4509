/*
 * Glide target that puts every drawable Glide hands it into the viewer's imageView: the
 * placeholder when loading starts or is cleared, the error drawable on failure, and the loaded
 * image when ready. It holds no state besides the viewer.
 */
package com.bratatro.apps.android.yardimcilar;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

//ImageViewer'ın resmini, yükleme ve hata resimleriyle birlikte iv_viewer'a koyar.
class ImageLoadListener extends CustomTarget<Drawable> {
    private final ImageViewer viewer;

    ImageLoadListener(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        viewer.imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        viewer.imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        viewer.imageView.setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Replacing the image here drops the view's hold on the old resource, which Glide may
        // reuse after clearing.
        viewer.imageView.setImageDrawable(placeholder);
    }
}
