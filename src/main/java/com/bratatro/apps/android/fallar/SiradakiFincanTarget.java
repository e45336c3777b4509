/*
 * Glide target for one cup slot. When an image arrives it runs the parent's handling, unlocks the
 * following slot and then reports the added photo to the form.
 */
package com.bratatro.apps.android.fallar;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

//Tek tek eklenen fotoğrafı fincanın yerine koyar, sıradaki fincanı açar ve forma fotoğrafı sayar.
class SiradakiFincanTarget extends GalleryImageTarget {
    private final ImageView siradaki;
    private final FrameLayout siradakiCerceve;

    SiradakiFincanTarget(FalFormu form, ImageView fincan, ImageView siradaki, FrameLayout siradakiCerceve) {
        super(form, fincan);
        this.siradaki = siradaki;
        this.siradakiCerceve = siradakiCerceve;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The parent's handling runs before the next slot is unlocked and before the form is told.
        super.onResourceReady(resource, transition);
        // A null siradaki skips unlocking; siradakiCerceve is then never read, so it may be null
        // too.
        if (siradaki != null) {
            siradaki.setEnabled(true);
            siradakiCerceve.setAlpha(1f);
        }
        // Reached only when Glide delivers a resource, so a failed load adds no photo to the
        // form's count.
        form.fotoEklendi();
    }
}
