/*
 * Base for tests that talk to a running Parse server. Tests change the backend's Config object
 * through putConfig. After each test the original values are written back and Parse is torn down,
 * so the next test's App can initialize it again. The helpers start activities, advance the main
 * looper and poll for asynchronous results.
 */
package khang.tv.online.germany;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseTestHelper;

import org.junit.After;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the tests run against stubs/parse-server. */
public abstract class BackendTest {

    /**
     * Maps each key to its value before the test's first change. putIfAbsent keeps that first
     * value, so a key changed twice, such as publisherName in ActionsTest, goes back to its
     * original value.
     */
    private final Map<String, Object> changedConfig = new HashMap<>();

    @After
    public void restoreBackend() throws Exception {
        for (Map.Entry<String, Object> field : changedConfig.entrySet()) {
            putConfig(field.getKey(), field.getValue());
        }
        // Torn down only after restoring, since the restore itself needs Parse.
        ParseTestHelper.destroy();
    }

    /** Changes the backend's Config until the test ends. */
    protected void putConfig(String key, Object value) throws Exception {
        // get and save block the test thread until the server answers.
        ParseObject config = ParseQuery.getQuery("Config").get("IStMQ7Lfbv");
        changedConfig.putIfAbsent(key, config.get(key));
        config.put(key, value);
        config.save();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Advances the main looper's clock by the duration and runs whatever falls due; ZERO runs only
     * what is already queued.
     */
    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper, where Parse calls back, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 20000 ms, that is 20 seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(Duration.ZERO);
            // The real sleep lets Parse's background threads make progress between looper runs.
            Thread.sleep(20);
        }
        // Fails with "timed out" if the condition still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
