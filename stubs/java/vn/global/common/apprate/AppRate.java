// Stand-in for the maker's AppRate prompt: asks to rate the app until the user rates it or says never.
package vn.global.common.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate {

    private final Activity activity;
    private final SharedPreferences preferences;

    public AppRate(Activity activity) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences("apprate", Context.MODE_PRIVATE);
    }

    public void show() {
        if (preferences.getBoolean("done", false)) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage("Do you like this app? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    stopAsking();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("Never", (dialog, which) -> stopAsking()).show();
    }

    private void stopAsking() {
        preferences.edit().putBoolean("done", true).apply();
    }
}
