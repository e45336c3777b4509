package com.bratatro.apps.android.fallar;

import android.app.Activity;

//Forum bilgisindeki @üye adı (ForumaGit).
class MentionClickListener extends ForumaGit {
    MentionClickListener(Activity activity) {
        super(activity);
    }
}
