package com.bratatro.apps.android.ui;

import android.widget.ImageView;

//Kart seçme penceresinin, dokunulan kartı ekrana bildirdiği arayüz.
public class FortuneCallbacks {

    public interface Callback {
        //index: destedeki sıra; selectedMark: kartın üstündeki seçim işareti.
        void onCardClick(int index, ImageView selectedMark);
    }
}
