/*
 * Tests the main screen against the seeded backend. It covers the sliding menu of three country
 * groups, the title following the picked group, the channel list loaded for that group, and a tap
 * that opens a stream. setUp starts MainActivity and lets the menu finish opening, so each test
 * begins with the menu shown on the first group.
 */
package khang.tv.online.germany;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import khang.tv.online.germany.model.Channel;
import khang.tv.online.germany.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BackendTest {

    private MainActivity activity;

    private View slidingMenu;

    private ListView menus;

    @Before
    public void setUp() {
        activity = start(MainActivity.class);
        slidingMenu = activity.findViewById(R.id.menu_left);
        menus = (ListView) activity.findViewById(R.id.menu_listview);
        idleFor(Duration.ofSeconds(1)); // the menu slides open
    }

    /**
     * Waits for the adapter, which is set only after a successful load, then returns the first
     * channel in name order.
     */
    private Channel firstChannel() throws Exception {
        waitUntil(() -> ((ListView) activity.findViewById(R.id.channel_listview)).getAdapter() != null);
        return (Channel) ((ListView) activity.findViewById(R.id.channel_listview)).getItemAtPosition(0);
    }

    @Test
    public void startsOnGermanyAndAPickedMenuShowsItsChannels() throws Exception {
        assertEquals("Germany", activity.getTitle());
        assertEquals("Das Erste", firstChannel().getName());
        assertTrue(slidingMenu.isShown());
        assertEquals(3, menus.getCount());
        // Row 1 is Austria, the second group in Menu.getMenus.
        shadowOf(menus).performItemClick(1);
        idleFor(Duration.ofSeconds(1));
        assertEquals("Austria", activity.getTitle());
        // Picking a group also closes the menu.
        assertFalse(slidingMenu.isShown());
        assertEquals("ORF 1", firstChannel().getName());
    }

    @Test
    public void homeButtonTogglesTheMenu() {
        // The home item toggles the menu, and each toggle needs a second of looper time to
        // animate.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idleFor(Duration.ofSeconds(1));
        assertFalse(slidingMenu.isShown());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idleFor(Duration.ofSeconds(1));
        assertTrue(slidingMenu.isShown());
    }

    @Test
    public void tapPlaysTheChannelStream() throws Exception {
        firstChannel();
        shadowOf((ListView) activity.findViewById(R.id.channel_listview)).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:1337/streams/zdf.m3u8 video/*", intent.getDataString() + " " + intent.getType());
    }

    @Test
    public void menuRowLogoIsLoadedFromTheBackend() throws Exception {
        // Row 1's logo is fetched from the logos served beside the backend; 48 is the width of the
        // served image.
        ImageView logo = (ImageView) menus.getChildAt(1).findViewById(R.id.menu_logo);
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(48, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }
}
