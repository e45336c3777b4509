/*
 * Adds nothing to ForumaGit and only passes the activity on to its constructor.
 */
package com.bratatro.apps.android.fallar;

import android.app.Activity;

//Forum bilgisindeki #etiket (ForumaGit).
class HashtagClickListener extends ForumaGit {
    HashtagClickListener(Activity activity) {
        super(activity);
    }
}
