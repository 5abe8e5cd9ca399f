/*
 * Tests the satellite list against the seeded backend and against servers that fail or never
 * answer. ParseTestHelper.connect redirects Parse. The outcome is read from the channel_listview,
 * progressBar and retryButton views. Long waits use looper time through idleFor, while network
 * replies are awaited with waitUntil.
 */
package khang.tv.online.germany;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;

import khang.tv.online.germany.ui.ChannelSatelliteActivity;
import khang.tv.online.germany.ui.ChannelSatelliteListActivity;

@RunWith(RobolectricTestRunner.class)
public class SatelliteTest extends BackendTest {

    private ChannelSatelliteListActivity activity;

    private ListView list() {
        return (ListView) activity.findViewById(R.id.channel_listview);
    }

    private View retryButton() {
        return activity.findViewById(R.id.retryButton);
    }

    @Test
    public void listShowsSeededSatellitesAndATapOpensDetails() throws Exception {
        activity = start(ChannelSatelliteListActivity.class);
        waitUntil(() -> list().getAdapter() != null);
        // The backend is seeded with three satellite channels.
        assertEquals(3, list().getCount());
        // The row is built straight from the adapter, so no layout pass is needed.
        TextView row = list().getAdapter().getView(0, null, list()).findViewById(android.R.id.text2);
        assertEquals("Astra 19.2E  11494 H  SR 22000", row.getText().toString());

        shadowOf(list()).performItemClick(1);
        // The details activity is built from the intent the tap started, so its extra carries the
        // tapped channel.
        ChannelSatelliteActivity details = Robolectric.buildActivity(ChannelSatelliteActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("ORF1 HD", details.getTitle());
        TextView text = (TextView) ((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0);
        // Row 1's channel has frequency 11302.
        assertTrue(text.getText().toString().contains("Frequency: 11302 MHz"));
    }

    @Test
    public void failedLoadShowsRetryWhichReloads() throws Exception {
        // No server listens at that address, so with the short retry delay the load fails quickly.
        ParseTestHelper.connect("http://localhost:9/parse/");
        activity = start(ChannelSatelliteListActivity.class);
        waitUntil(() -> retryButton().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list().getVisibility());

        // Switches back to the working server; the retry widget's first child, the clickable
        // button, is then tapped.
        ParseTestHelper.connect(null);
        ((ViewGroup) retryButton()).getChildAt(0).performClick();
        waitUntil(() -> list().getVisibility() == View.VISIBLE);
        assertEquals(3, list().getCount());
        // A successful reload hides retry again.
        assertEquals(View.GONE, retryButton().getVisibility());
    }

    @Test
    public void refreshGoesOnAfterALoadThatOutlastsItsTurn() throws Exception {
        // Port 0 picks a free port. The socket never accepts or answers, so the first request
        // hangs.
        try (ServerSocket silent = new ServerSocket(0)) {
            ParseTestHelper.connect("http://localhost:" + silent.getLocalPort() + "/parse/");
            activity = start(ChannelSatelliteListActivity.class);
            // the first load still waits for an answer when the 15 minutes are up
            idleFor(Duration.ofMinutes(15));
        }
        // Leaving the try block closes the socket, which makes the pending load fail.
        waitUntil(() -> retryButton().getVisibility() == View.VISIBLE);

        ParseTestHelper.connect(null);
        // The tick that came during the hung load was skipped but rescheduled, so this next one
        // loads from the working server.
        idleFor(Duration.ofMinutes(15));
        waitUntil(() -> list().getVisibility() == View.VISIBLE);
    }

    @Test
    public void closedListStopsReloading() throws Exception {
        ActivityController<ChannelSatelliteListActivity> controller = Robolectric.buildActivity(ChannelSatelliteListActivity.class).setup();
        View progressBar = controller.get().findViewById(R.id.progressBar);
        // Waits for the first load to end.
        waitUntil(() -> progressBar.getVisibility() == View.GONE);
        controller.destroy();
        // A tick would show the progress bar again, so it stays GONE only if no tick fires.
        idleFor(Duration.ofMinutes(15));
        assertEquals(View.GONE, progressBar.getVisibility());
    }
}
