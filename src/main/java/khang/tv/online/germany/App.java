/*
 * Keeps one process-wide Config that every screen reads through getConfig, and starts Parse with
 * the application id, client key and server taken from string resources. The Config begins as a
 * local default and is replaced whole by setConfig, so a reader always sees one complete object,
 * either the default or a fetched one.
 */
package khang.tv.online.germany;

import android.app.Application;

import com.parse.Parse;

/**
 * Holds the app-wide config and connects Parse to the backend named in the settings.
 */
public class App extends Application {

    /**
     * Static, so it outlives every activity; null until onCreate has run.
     */
    private static Config config;

    @Override
    public void onCreate() {
        super.onCreate();

        // Default until the first fetch: not production, not banned, AdMob allowed.
        config = new Config(false, false, false, getPackageName(), getString(R.string.khang_publisher_name));

        // Parse accepts initialize once per process; the tests tear it down through
        // ParseTestHelper before initializing again.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config config) {
        App.config = config;
    }
}
