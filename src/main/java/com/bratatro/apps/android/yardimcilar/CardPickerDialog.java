/*
 * Builds the deck in code inside a plain Dialog: a message line above a six-column grid, wrapped
 * in a ScrollView so long decks scroll. Every card shows the same back image, so only the index
 * identifies a card; the host decides what each index means and keeps any selection state.
 */
package com.bratatro.apps.android.yardimcilar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratatro.apps.android.R;
import com.bratatro.apps.android.ui.FortuneCallbacks;

//Kapalı bir desteden kart seçtirir: deste 1 Katina (32 kart), 2 tarot (22 kart).
//Her dokunuş, kartın sırası ve üstündeki seçim işaretiyle ekrana bildirilir; işareti ekran açar ya da kapatır.
public class CardPickerDialog {
    private final Dialog dialog;
    /**
     * Kept so show and setMessage can change the text later.
     */
    private final TextView mesaj;

    /**
     * Any deck value other than 1, for example 0 or 3, gives the 22-card tarot deck.
     */
    public <T extends Activity & FortuneCallbacks.Callback> CardPickerDialog(final T host, int deck) {
        dialog = new Dialog(host);
        LinearLayout icerik = new LinearLayout(host);
        icerik.setOrientation(LinearLayout.VERTICAL);
        mesaj = new TextView(host);
        icerik.addView(mesaj);
        GridLayout deste = new GridLayout(host);
        // 32 cards fill 5 full rows with 2 on the sixth; 22 fill 3 rows with 4 on the fourth.
        deste.setColumnCount(6);
        int kartSayisi = deck == 1 ? 32 : 22;
        // 48 dp converted to pixels, for example 144 px at density 3.0.
        int boyut = (int) (48 * host.getResources().getDisplayMetrics().density);
        for (int i = 0; i < kartSayisi; i++) {
            FrameLayout kart = new FrameLayout(host);
            ImageView arka = new ImageView(host);
            arka.setImageResource(deck == 1 ? R.drawable.ic_katina_pembe : R.drawable.tarotarka);
            // Stacked on the card back in the same FrameLayout and hidden until the host shows it.
            final ImageView isaret = new ImageView(host);
            isaret.setImageResource(R.drawable.ic_check50);
            isaret.setVisibility(View.GONE);
            kart.addView(arka, boyut, boyut);
            kart.addView(isaret, boyut, boyut);
            // A final copy, because the lambda cannot capture the changing loop variable; each
            // card keeps its own index from 0 to kartSayisi-1.
            final int sira = i;
            kart.setOnClickListener(v -> host.onCardClick(sira, isaret));
            deste.addView(kart);
        }
        icerik.addView(deste);
        ScrollView kaydir = new ScrollView(host);
        kaydir.addView(icerik);
        dialog.setContentView(kaydir);
    }

    /**
     * Sets the text before showing; setMessage can change it while the dialog is open.
     */
    public void show(String message) {
        mesaj.setText(message);
        dialog.show();
    }

    public void setMessage(String message) {
        mesaj.setText(message);
    }

    /**
     * The views and marks survive dismiss, so showing again keeps any marks the host left visible.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
