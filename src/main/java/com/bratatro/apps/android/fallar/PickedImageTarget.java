/*
 * Only forwards its four arguments, so it acts as SiradakiFincanTarget does for the given form,
 * cup, next cup and frame.
 */
package com.bratatro.apps.android.fallar;

import android.widget.FrameLayout;
import android.widget.ImageView;

//Tek tek eklenen fincan fotoğrafı (SiradakiFincanTarget).
class PickedImageTarget extends SiradakiFincanTarget {
    PickedImageTarget(FalFormu form, ImageView fincan, ImageView siradaki, FrameLayout siradakiCerceve) {
        super(form, fincan, siradaki, siradakiCerceve);
    }
}
