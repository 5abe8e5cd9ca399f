/*
 * Tracks at most one ProgressDialog for its activity. showProgress closes the current dialog
 * before opening another, and dismissProgress may be called any number of times.
 */
package khang.tv.online.germany.manager;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows and closes the progress dialog of an activity.
 */
public class DialogManager {

    private final Activity activity;

    private ProgressDialog progressDialog;

    public DialogManager(Activity activity) {
        this.activity = activity;
    }

    public void showProgress(int messageId) {
        dismissProgress();
        // Indeterminate and not cancelable, so only dismissProgress closes it.
        progressDialog = ProgressDialog.show(activity, null, activity.getString(messageId), true, false);
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a second dismiss does nothing.
            progressDialog = null;
        }
    }
}
