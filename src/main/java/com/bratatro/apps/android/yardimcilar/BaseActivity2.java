/*
 * Feeds every touch through a GestureDetector before normal dispatch, so a mostly horizontal
 * rightward fling anywhere on screen, even over child views, closes the activity.
 */
package com.bratatro.apps.android.yardimcilar;

import android.view.GestureDetector;
import android.view.MotionEvent;

//İzin istemeyen yeni ekranların üst sınıfı: sağa kaydırmak ekranı kapatır.
public class BaseActivity2 extends BaseActivity {
    private GestureDetector kaydirma;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Created on the first touch and reused after that.
        if (kaydirma == null) {
            kaydirma = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent ilk, MotionEvent son, float hizX, float hizY) {
                    //Yatay olarak sağa doğru bir kaydırma.
                    if (ilk != null && son.getX() - ilk.getX() > Math.abs(son.getY() - ilk.getY())) {
                        // For example 200 px right and 50 px down passes, since 200 > 50; 100 px
                        // right and 150 px down does not. Speed is not checked.
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
        // The detector's result is ignored and the event is always dispatched, so child views
        // still get the touch that began the swipe.
        kaydirma.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
