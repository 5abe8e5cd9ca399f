/*
 * Immutable row of a country menu, built by ParseGate and listed by ChannelListFragment.
 */
package khang.tv.online.germany.model;

/**
 * A channel of a menu, with its logo and its stream.
 */
public class Channel {

    private final String name;

    private final String logoUrl;

    private final String streamUrl;

    public Channel(String name, String logoUrl, String streamUrl) {
        this.name = name;
        this.logoUrl = logoUrl;
        this.streamUrl = streamUrl;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
