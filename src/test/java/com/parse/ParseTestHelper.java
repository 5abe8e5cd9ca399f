/*
 * Lives in the com.parse package to reach package-private parts of the Parse SDK: the eventually
 * queue's notifier and the default retry delay. With these, tests can tear Parse down and point it
 * at another server. destroy must come before any second initialize.
 */
package com.parse;

import android.content.Context;

import khang.tv.online.germany.R;

/** Undoes each test's Parse.initialize, which Parse refuses a second time. */
public class ParseTestHelper {

    public static void destroy() {
        // Parse.destroy() calls this notifier, unset while network state isn't granted.
        ParseCommandCache queue = (ParseCommandCache) Parse.getEventuallyQueue();
        queue.pause();
        queue.notifier = new ConnectivityNotifier();
        Parse.destroy();
    }

    /** Points Parse at the server, or back at the backend when null; retries come after 10 ms. */
    public static void connect(String server) {
        // Taken before destroy, while Parse still holds the context.
        Context app = Parse.getApplicationContext();
        destroy();
        // Short retries make a load against a server that does not answer fail quickly.
        ParseRequest.setDefaultInitialRetryDelay(10);
        Parse.initialize(new Parse.Configuration.Builder(app).applicationId(app.getString(R.string.parse_application_id))
                .clientKey(app.getString(R.string.parse_client_key))
                .server(server != null ? server : app.getString(R.string.parse_server_url)).build());
    }
}
