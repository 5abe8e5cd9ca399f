// Stand-in for the StartApp fullscreen ad, not served: no network; the ad is a dialog saying so.
package com.startapp.android.publish;

import android.app.AlertDialog;
import android.content.Context;

public class StartAppAd {

    private final Context context;
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd() {
        // Unlike the real SDK, no ad is fetched: ready only means init was given an app id.
        ready = StartAppSDK.appId != null;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (ready) {
            ready = false;
            new AlertDialog.Builder(context).setMessage("StartApp ad " + StartAppSDK.appId)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void onPause() {
    }
}
