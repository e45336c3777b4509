/*
 * Spinner ProgressDialog tied to one activity: show builds a fresh dialog on each call, and
 * dismiss hides the current one if it is still visible, then forgets it.
 */
package com.bratatro.apps.android.yardimcilar;

import android.app.Activity;
import android.app.ProgressDialog;

//Bir istek sürerken gösterilen bekleme penceresi.
public class LoadingDialog {
    private final Activity activity;
    private ProgressDialog progressDialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(boolean cancelable, String message) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void dismiss() {
        // Dismissing is skipped when nothing is showing or the activity is finishing; a call
        // before show, or a repeat call, only leaves the field null.
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
