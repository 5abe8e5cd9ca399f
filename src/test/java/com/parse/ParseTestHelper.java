package com.parse;

/**
 * Reaches Parse's package-private setup: Robolectric makes a new App, so a new Parse.initialize,
 * for each test, and Parse refuses a second one until it is destroyed.
 */
public class ParseTestHelper {

    public static void destroy() {
        // Without a granted network-state permission the queue has no connectivity listener,
        // which Parse.destroy() would remove: stop the queue here instead.
        if (Parse.eventuallyQueue != null) {
            Parse.eventuallyQueue.pause();
            Parse.eventuallyQueue = null;
        }
        Parse.destroy();
    }

    public static void setRetryDelay(long millis) {
        ParseRequest.setDefaultInitialRetryDelay(millis);
    }
}
