// Stand-in for the maker's LoadingImageView widget: downloads an image off the UI thread and shows
// it; a grey placeholder shows until then, or when the download fails.
package vn.global.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadingImageView extends ImageView {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(final String url) {
        this.url = url;
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap loaded = bitmap;
            MAIN.post(() -> {
                if (loaded != null && url.equals(this.url)) {
                    setImageBitmap(loaded);
                }
            });
        });
    }
}
