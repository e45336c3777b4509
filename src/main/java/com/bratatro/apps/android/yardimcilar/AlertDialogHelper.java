/*
 * Both show methods end in the second one. It builds a non-cancelable AlertDialog and sends every
 * press through sonuc to the one listener. Up to three buttons become the positive, negative and
 * neutral buttons; more than three turn the message into the title and the buttons into a list.
 */
package com.bratatro.apps.android.yardimcilar;

import android.app.Activity;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

//Yeni ekranların uyarı penceresi: bir mesaj ve en çok dört buton; basılan butonun sırası (0..3) dinleyiciye gider.
public class AlertDialogHelper {

    public interface DialogListener {
        void onDialogResult(int button);
    }

    private final Activity activity;
    /**
     * sonuc reads this at press time, so a listener set after show still receives presses, and a
     * null one drops them.
     */
    private DialogListener listener;
    private AlertDialog dialog;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    //NO_CONNECTION: ikinci metin boşsa bağlantı yok uyarısı, doluysa bir güncelleme mesajı ve adresi.
    public void show(DialogType type, String text, String button, String url, String action, int buttonCount) {
        // The arguments change roles here: text becomes the only button's label. For example
        // NO_CONNECTION with button "" and text "Tamam" shows the fixed offline message with one
        // Tamam button.
        if (type == DialogType.NO_CONNECTION && button.isEmpty()) {
            show("İnternete bağlı değilsiniz.\nGerekli ayarları yaptıktan sonra tekrar deneyiniz.", text, "", "", "", 1);
        } else {
            // button and url must not be null. A non-empty url is added after a blank line so
            // Linkify can make it tappable, and buttons 1 to 3 are passed empty.
            show(url.isEmpty() ? text : text + "\n\n" + url, button, "", "", "", buttonCount);
        }
    }

    public void show(String message, String button0, String button1, String button2, String button3, int buttonCount) {
        // A finishing activity cannot show a dialog, so the call is dropped and the previous
        // dialog reference is kept.
        if (activity.isFinishing()) {
            return;
        }
        final String[] buttons = {button0, button1, button2, button3};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false);
        // In list mode all four entries are listed, and which is the row index from 0 to 3.
        if (buttonCount > 3) {
            builder.setTitle(message);
            builder.setItems(buttons, (d, which) -> sonuc(which));
        } else {
            builder.setMessage(message);
            // The results are fixed by role: 0 is positive, 1 negative and 2 neutral, wherever the
            // platform draws each button.
            builder.setPositiveButton(button0, (d, which) -> sonuc(0));
            if (buttonCount > 1) builder.setNegativeButton(button1, (d, which) -> sonuc(1));
            if (buttonCount > 2) builder.setNeutralButton(button2, (d, which) -> sonuc(2));
        }
        // The message view exists only after show, so linking runs afterwards; the lookup may give
        // null, hence the check.
        dialog = builder.show();
        TextView mesaj = dialog.findViewById(android.R.id.message);
        if (mesaj != null) {
            Linkify.addLinks(mesaj, Linkify.WEB_URLS);
        }
    }

    private void sonuc(int button) {
        if (listener != null) {
            listener.onDialogResult(button);
        }
    }

    /**
     * Closes only the dialog shown most recently; earlier ones are not tracked.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
