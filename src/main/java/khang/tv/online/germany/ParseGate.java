/*
 * Maps fetched Parse objects field by field into Config, Channel and ChannelSatellite, so the rest
 * of the app never reads Parse keys. The key names here must match the backend's columns. A
 * missing key gives the Parse getter's default (false, 0 or null) rather than an error.
 */
package khang.tv.online.germany;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import khang.tv.online.germany.model.Channel;
import khang.tv.online.germany.model.ChannelSatellite;

/**
 * Turns Parse objects into the app's own types.
 */
public class ParseGate {

    /**
     * po must be a fetched object, since it has no null check. An absent flag reads as false, so a
     * backend row without production behaves like the local default.
     */
    public static Config parseConfig(ParseObject po) {
        return new Config(po.getBoolean("production"), po.getBoolean("banned"), po.getBoolean("admobBanned"),
                po.getString("packageName"), po.getString("publisherName"));
    }

    // A null list (failed query) gives an empty one.
    public static List<ChannelSatellite> parseChannelSatellites(List<ParseObject> parseObjects) {
        List<ChannelSatellite> channels = new ArrayList<ChannelSatellite>();
        if (parseObjects != null) {
            for (ParseObject po : parseObjects) {
                channels.add(new ChannelSatellite(po.getString("name"), po.getString("satellite"),
                        po.getInt("frequency"), po.getString("polarization"), po.getInt("symbolRate")));
            }
        }
        return channels;
    }

    /**
     * Same null-to-empty rule as above, and the order follows the query's sort by name.
     * ChannelListFragment calls this even after a failed query and relies on getting an empty
     * list.
     */
    public static List<Channel> parseChannels(List<ParseObject> parseObjects) {
        List<Channel> channels = new ArrayList<Channel>();
        if (parseObjects != null) {
            for (ParseObject po : parseObjects) {
                channels.add(new Channel(po.getString("name"), po.getString("logoUrl"), po.getString("streamUrl")));
            }
        }
        return channels;
    }
}
