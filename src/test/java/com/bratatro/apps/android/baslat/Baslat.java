package com.bratatro.apps.android.baslat;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratatro.apps.android.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import sunucu.StubSunucu;

/**
 * Starts the program as its host (Robolectric) does: the stub server, then the launcher activity
 * Login against it. Prints the texts on the screen (the activity, then the dialog over it) and
 * saves a picture of the activity to target/baslat.png. Not a test: run it with
 * {@code mvn -q test -Dtest=Baslat} (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        System.out.println("Sunucu: " + StubSunucu.baslat().adres());
        Activity ekran = Robolectric.buildActivity(Login.class).setup().get();
        View kok = ekran.getWindow().getDecorView();
        yazdir(kok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            yazdir(dialog.getWindow().getDecorView());
        }
        kok.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        kok.layout(0, 0, 1080, 1920);
        Bitmap resim = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        kok.draw(new Canvas(resim));
        try (FileOutputStream dosya = new FileOutputStream("target/baslat.png")) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, dosya);
        }
        System.out.println("Ekran resmi: target/baslat.png");
    }

    private static void yazdir(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                yazdir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
