/*
 * Describes each channel group as a fixed name, a logo URL and a prebuilt ParseQuery that a screen
 * runs to fill its list. The country menus filter the Channel class by a menu key, while the
 * satellite menu lists the whole ChannelSatellite class. Every query sorts by name.
 */
package khang.tv.online.germany;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

/**
 * A channel group: its name, its logo and the one query that lists its channels.
 */
public class Menu {

    // Logos are served beside the Parse backend.
    private static final String IMAGE_URL = "http://localhost:1337/logos/";

    private final String name;

    private final String imageUrl;

    /**
     * Built once per Menu and reused for every load, which is why ChannelListFragment cancels it
     * before each new find.
     */
    private final ParseQuery<ParseObject> query;

    private Menu(String name, String imageUrl, ParseQuery<ParseObject> query) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.query = query;
    }

    /**
     * Order matters: index 0, Germany, is the start menu, and MainScreenTest taps index 1
     * expecting Austria. Each call builds new Menu objects and new queries.
     */
    public static List<Menu> getMenus() {
        return Arrays.asList(createGermanyMenu(), createChannelMenu("Austria", "austria"),
                createChannelMenu("Switzerland", "switzerland"));
    }

    public static Menu createGermanyMenu() {
        return createChannelMenu("Germany", "germany");
    }

    /**
     * Reuses the Germany logo and has no menu filter, so every ChannelSatellite row comes back.
     */
    public static Menu createSatelliteGermanyMenu() {
        return new Menu("Germany Satellite", IMAGE_URL + "germany.png",
                ParseQuery.getQuery("ChannelSatellite").orderByAscending("name"));
    }

    /**
     * The key serves twice; for example "austria" gives the logo austria.png under IMAGE_URL and
     * the filter menu == "austria".
     */
    private static Menu createChannelMenu(String name, String key) {
        return new Menu(name, IMAGE_URL + key + ".png",
                ParseQuery.getQuery("Channel").whereEqualTo("menu", key).orderByAscending("name"));
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ParseQuery<ParseObject> getQuery() {
        return query;
    }
}
