package khang.tv.online.germany;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseTestHelper;

import org.junit.After;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app against the backend of stubs/parse-server.
 */
public abstract class BackendTest {

    @After
    public void destroyParse() {
        ParseTestHelper.destroy();
    }

    /** Runs the main looper until the condition holds: Parse calls back on it. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
