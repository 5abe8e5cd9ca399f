/*
 * Checks where LaunchActivity sends the user after fetching the backend's Config, and what
 * App.getConfig holds afterward. The seeded backend marks production, so an untouched run opens
 * MainActivity. Clearing production or failing the fetch both lead to the satellite list.
 */
package khang.tv.online.germany;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.parse.ParseTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import khang.tv.online.germany.ui.ChannelSatelliteListActivity;
import khang.tv.online.germany.ui.LaunchActivity;
import khang.tv.online.germany.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends BackendTest {

    /**
     * LaunchActivity finishes once it has routed, so finishing is the signal; the class name of
     * the activity it started is returned.
     */
    private String launch() throws Exception {
        LaunchActivity activity = start(LaunchActivity.class);
        waitUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void productionConfigOpensMain() throws Exception {
        assertEquals(MainActivity.class.getName(), launch());
        assertTrue(App.getConfig().isProduction());
        assertEquals("Khang TV", App.getConfig().getPublisherName());
    }

    @Test
    public void otherConfigOpensSatelliteList() throws Exception {
        putConfig("production", false);
        assertEquals(ChannelSatelliteListActivity.class.getName(), launch());
    }

    @Test
    public void failedFetchKeepsDefaultAndRoutes() throws Exception {
        ParseTestHelper.connect("http://localhost:9/parse/");
        assertEquals(ChannelSatelliteListActivity.class.getName(), launch());
        assertEquals("khang.tv.online.germany", App.getConfig().getPackageName());
    }
}
