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

/**
 * Starts the app as Android would, under Robolectric and against the local backend: the
 * manifest's App, then the launcher activity; follows it to the screen it opens, prints that
 * screen's title and rows and saves a screenshot to target/screen.png.
 * Run: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends BackendTest {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = start(launch);
        waitUntil(() -> launcher.isFinishing());

        Activity screen = start(shadowOf(launcher).getNextStartedActivity());
        ListView list = screen.findViewById(R.id.channel_listview);
        waitUntil(() -> list.getAdapter() != null || screen.findViewById(R.id.retryButton).isShown());
        Thread.sleep(500); // the logos
        waitUntil(() -> true);

        System.out.println("Screen: " + screen.getClass().getSimpleName() + ", title: " + screen.getTitle());
        for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.channel_name);
            System.out.println("  " + (name != null ? name.getText() : list.getAdapter().getItem(i)));
        }

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
