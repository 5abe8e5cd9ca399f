package khang.tv.online.germany;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.parse.ParseTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import khang.tv.online.germany.ui.LaunchActivity;
import khang.tv.online.germany.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        ParseTestHelper.destroy();
    }

    @Test
    public void productionConfigOpensMain2() throws Exception {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(App.getConfig().isProduction());
    }
    @Test
    public void productionConfigOpensMain() throws Exception {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(App.getConfig().isProduction());
    }
}
