package com.bratatro.apps.android.fallar;

import android.app.Activity;
import android.content.Intent;

import com.bratatro.apps.android.demo.DemoMain;
import com.hendraanggrian.appcompat.widget.SocialView;

//Fal ekranının forum bilgisinde bir etikete ya da üye adına dokunulunca forumu (ana ekranı) açar.
class ForumaGit implements SocialView.OnClickListener {
    private final Activity activity;

    ForumaGit(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SocialView view, CharSequence text) {
        activity.startActivity(new Intent(activity, DemoMain.class));
    }
}
