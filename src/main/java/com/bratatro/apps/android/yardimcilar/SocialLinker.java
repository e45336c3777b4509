package com.bratatro.apps.android.yardimcilar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bratatro.apps.android.R;

//Uygulamanın Facebook ya da Instagram sayfasını açar; Facebook uygulaması yoksa sayfa tarayıcıda açılır.
public class SocialLinker {
    private final Context context;

    public SocialLinker(Context context) {
        this.context = context;
    }

    public void open(String network) {
        String facebookId = context.getString(R.string.facebook_sayfa_id);
        // Any other value than exactly "facebook", including a different letter case, opens the
        // Instagram page; a null value throws.
        if (network.equals("facebook")) {
            try {
                baslat("fb://page/" + facebookId);
            } catch (ActivityNotFoundException e) {
                baslat("https://www.facebook.com/" + facebookId);
            }
        } else {
            baslat(context.getString(R.string.instagram_sayfa));
        }
    }

    private void baslat(String adres) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adres));
        // NEW_TASK lets startActivity run from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
