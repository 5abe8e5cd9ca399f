// Stand-in for the StartApp ad SDK, which no registry serves: a plain ad stand-in, no network.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    static String appId;

    public static void init(Context context, String accountId, String appId, boolean returnAds) {
        // The context, account id and returnAds are all ignored here.
        StartAppSDK.appId = appId;
    }
}
