/*
 * Robolectric tests of the screens' options menu, back key and ads under different Config values.
 * The values are set directly through App.setConfig or changed on the backend. Each test starts an
 * activity, drives a key, a menu item or a dialog button, and checks the intent that was started.
 * Posted work runs only when idleFor advances the main looper.
 */
package khang.tv.online.germany;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import khang.tv.online.germany.ui.ChannelSatelliteListActivity;
import khang.tv.online.germany.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest extends BackendTest {

    /**
     * production is always true here and only the two ban flags vary. The package and publisher
     * names are fixed, and the expected intents repeat them.
     */
    private static void config(boolean banned, boolean admobBanned) {
        App.setConfig(new Config(true, banned, admobBanned, "pkg.tv", "Pub TV"));
    }

    /**
     * substring(22) strips the "android.intent.action." prefix, so android.intent.action.SENDTO
     * becomes SENDTO. It then appends the data URI, or the EXTRA_TEXT for SEND, which carries no
     * data.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction().substring(22) + " " + (intent.getData() != null ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Checks that the latest alert is showing and that its message contains the text. Button 0
     * only checks; any other button is clicked and its posted work is run.
     */
    private static void dialog(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing() && shadowOf(dialog).getMessage().toString().contains(message));
        if (button != 0) {
            dialog.getButton(button).performClick();
            idleFor(Duration.ZERO);
        }
    }

    @Test
    public void actionsUseTheConfigsPackageAndPublisher() {
        config(false, false);
        ChannelSatelliteListActivity activity = start(ChannelSatelliteListActivity.class);
        idleFor(Duration.ZERO);
        // Options item ids 1 to 4 map to these in order: store page, publisher search, share link,
        // mail.
        String[] expected = {"VIEW market://details?id=pkg.tv", "VIEW market://search?q=pub:Pub TV",
                "SEND http://play.google.com/store/apps/details?id=pkg.tv", "SENDTO mailto:support@khang.tv"};
        for (int id = 1; id <= 4; id++) {
            // Fires each options item by id as if it were tapped, then reads the intent it
            // started.
            activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
            assertEquals(expected[id - 1], started(activity));
        }
    }

    @Test
    public void menuKeyOpensTheActionsSubmenu() {
        MainActivity activity = start(MainActivity.class);
        // true means the activity handled the menu key itself.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        idleFor(Duration.ZERO);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void backWithBannedConfigOffersTheStore() {
        config(true, false);
        MainActivity activity = start(MainActivity.class);
        activity.onBackPressed();
        // With banned set, back shows the store dialog instead of exiting. Its positive button
        // opens the store page, and the activity stays open.
        dialog("no longer available", AlertDialog.BUTTON_POSITIVE);
        assertEquals("VIEW market://details?id=pkg.tv", started(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksToExitOrSeeMoreApps() {
        config(false, false);
        ChannelSatelliteListActivity activity = start(ChannelSatelliteListActivity.class);
        activity.onBackPressed();
        // Neutral leads to the publisher's other apps and keeps the activity; a second back
        // answered with positive finishes it.
        dialog("exit", AlertDialog.BUTTON_NEUTRAL);
        assertEquals("VIEW market://search?q=pub:Pub TV", started(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog("exit", AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void admobShowsItsBannerAndResumeAsksForRating() {
        // There is no config call, so the default from App.onCreate, with admobBanned false, is in
        // effect.
        MainActivity activity = start(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // A rating dialog appears on resume with no user action.
        dialog("rate", 0);
    }

    @Test
    public void bannedAdmobGivesStartAppAds() {
        config(false, true);
        MainActivity activity = start(MainActivity.class);
        ViewGroup adsZone = (ViewGroup) activity.findViewById(R.id.ads_zone);
        // The StartApp banner is expected as the last child of the ads zone.
        assertTrue(adsZone.getChildAt(adsZone.getChildCount() - 1) instanceof Banner);
        dialog("StartApp ad", 0);
    }

    @Test
    public void configIsFetchedAgainEveryThreeHoursUntilTheScreensClose() throws Exception {
        // setup runs the whole sequence from create to resume, which starts the periodic config
        // fetch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        putConfig("publisherName", "Another Publisher");
        // Three hours of looper time fire the next fetch, and waitUntil then lets the real network
        // reply land.
        idleFor(Duration.ofHours(3));
        waitUntil(() -> "Another Publisher".equals(App.getConfig().getPublisherName()));
        main.destroy();
        // Opens and closes the satellite list as well, so neither screen should keep scheduling
        // fetches.
        Robolectric.buildActivity(ChannelSatelliteListActivity.class).setup().destroy();
        putConfig("publisherName", "Khang TV");
        // Four hours would cover another fetch if one were still scheduled. The sleep and the
        // final idle give any late reply time to apply before the check.
        idleFor(Duration.ofHours(4));
        Thread.sleep(1000);
        idleFor(Duration.ZERO);
        assertEquals("Another Publisher", App.getConfig().getPublisherName());
    }
}
