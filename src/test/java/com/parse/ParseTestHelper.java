package com.parse;

import android.content.Context;

import khang.tv.online.germany.R;

/**
 * Reaches Parse's package-private setup: Robolectric makes a new App, so a new Parse.initialize,
 * for each test, and Parse refuses a second one until it is destroyed.
 */
public class ParseTestHelper {

    public static void destroy() {
        // Parse.initialize makes this queue in the background; without a granted network-state
        // permission it has no connectivity notifier, which Parse.destroy() would call.
        ParseCommandCache queue = (ParseCommandCache) Parse.getEventuallyQueue();
        queue.pause();
        queue.notifier = new ConnectivityNotifier();
        Parse.destroy();
    }

    /** Points Parse at the server, or back at the backend when null; retries come after 10 ms. */
    public static void connect(String server) {
        Context app = Parse.getApplicationContext();
        destroy();
        ParseRequest.setDefaultInitialRetryDelay(10);
        Parse.initialize(new Parse.Configuration.Builder(app).applicationId(app.getString(R.string.parse_application_id))
                .clientKey(app.getString(R.string.parse_client_key))
                .server(server != null ? server : app.getString(R.string.parse_server_url)).build());
    }
}
