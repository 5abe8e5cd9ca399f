/*
 * Starts the app as a launcher tap would and follows LaunchActivity to the screen it opens. It
 * waits for that screen's list or its retry button, prints the title and the row names, then draws
 * the window into a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package khang.tv.online.germany;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's run of the app: prints the screen that it opens and saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends BackendTest {

    @Test
    public void run() throws Exception {
        // Uses the package's launch intent, so the manifest decides the first activity.
        Activity launcher = start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("khang.tv.online.germany"));
        waitUntil(launcher::isFinishing);
        // Builds the next activity from the exact intent that LaunchActivity started.
        Activity screen = start(shadowOf(launcher).getNextStartedActivity());
        ListView list = screen.findViewById(R.id.channel_listview);
        // Either outcome ends the wait: the adapter is set after a load, or retry is shown after a
        // failure.
        waitUntil(() -> list.getAdapter() != null || screen.findViewById(R.id.retryButton).isShown());
        // Real time, since the downloads run off the looper.
        Thread.sleep(500); // the logos
        waitUntil(() -> true);

        System.out.println(screen.getClass().getSimpleName() + ": " + screen.getTitle());
        // Ends at once when no adapter was set, which means the load failed.
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View name = row.findViewById(R.id.channel_name);
            // Channel rows have channel_name; satellite rows use the platform's text1.
            System.out.println("  " + ((TextView) (name != null ? name : row.findViewById(android.R.id.text1))).getText());
        }
        View decor = screen.getWindow().getDecorView();
        // Sized to the laid-out window; ARGB_8888 keeps full color with alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Builds whatever class the intent names and passes the intent along, so its extras reach the
     * activity.
     */
    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
