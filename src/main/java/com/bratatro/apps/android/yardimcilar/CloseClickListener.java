/*
 * Click listener that calls finish() on the ImageViewer passed at construction, whichever view was
 * clicked.
 */
package com.bratatro.apps.android.yardimcilar;

import android.view.View;

//ImageViewer'ı kapatır.
class CloseClickListener implements View.OnClickListener {
    private final ImageViewer viewer;

    CloseClickListener(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        viewer.finish();
    }
}
