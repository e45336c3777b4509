/*
 * Builds and shows a custom Toast. The toast_custom layout is inflated through the activity, the
 * message goes into its tv_gonder_tikla text view, the toast is centred vertically and shifted by
 * yOffset, and uzun picks the long or short duration.
 */
package com.bratatro.apps.android.yardimcilar;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bratatro.apps.android.R;

//Kısa bir bilgi mesajını toast_custom görünümüyle gösterir; uzun true ise daha uzun kalır, yOffset ortadan kaydırır.
public class MessageDialog {
    private final Context context;
    private final Activity activity;
    private final String message;
    private final boolean uzun;
    private final int yOffset;

    public MessageDialog(Context context, Activity activity, String message, boolean uzun, int yOffset) {
        this.context = context;
        this.activity = activity;
        this.message = message;
        this.uzun = uzun;
        this.yOffset = yOffset;
    }

    public void show() {
        // The inflater comes from the activity, while the Toast is created from the separate
        // context.
        View layout = activity.getLayoutInflater().inflate(R.layout.toast_custom, null);
        ((TextView) layout.findViewById(R.id.tv_gonder_tikla)).setText(message);
        Toast toast = new Toast(context);
        // A positive yOffset moves the toast down from the vertical centre and a negative one
        // moves it up; the horizontal offset stays 0.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, yOffset);
        toast.setDuration(uzun ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
