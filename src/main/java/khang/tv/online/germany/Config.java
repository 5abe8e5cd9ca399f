/*
 * Immutable snapshot of the remote settings. ParseGate builds it from the backend object, and App
 * builds a default with every flag false. Swapping in a new object through App.setConfig is the
 * only way to change a value.
 */
package khang.tv.online.germany;

/**
 * Remote settings of the app, read from the Parse object Config.
 */
public class Config {

    /**
     * Per LaunchTest, true sends the launch to MainActivity and false to the satellite list.
     */
    private final boolean production;

    private final boolean banned;

    private final boolean admobBanned;

    /**
     * Goes into the store links, as the tests show with the details page built from it.
     */
    private final String packageName;

    private final String publisherName;

    public Config(boolean production, boolean banned, boolean admobBanned, String packageName, String publisherName) {
        this.production = production;
        this.banned = banned;
        this.admobBanned = admobBanned;
        this.packageName = packageName;
        this.publisherName = publisherName;
    }

    public boolean isProduction() {
        return production;
    }

    public boolean isBanned() {
        return banned;
    }

    public boolean isAdmobBanned() {
        return admobBanned;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPublisherName() {
        return publisherName;
    }
}
