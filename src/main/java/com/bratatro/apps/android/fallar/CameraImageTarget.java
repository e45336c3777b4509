/*
 * A SiradakiFincanTarget under another name. It only forwards the form, the cup view, the next-cup
 * view and that view's frame.
 */
package com.bratatro.apps.android.fallar;

import android.widget.FrameLayout;
import android.widget.ImageView;

//Tek tek eklenen fincan fotoğrafı (SiradakiFincanTarget).
class CameraImageTarget extends SiradakiFincanTarget {
    CameraImageTarget(FalFormu form, ImageView fincan, ImageView siradaki, FrameLayout siradakiCerceve) {
        super(form, fincan, siradaki, siradakiCerceve);
    }
}
