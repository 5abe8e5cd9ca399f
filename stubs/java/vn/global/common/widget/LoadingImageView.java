// Stand-in for the maker's LoadingImageView: shows a grey placeholder until the image downloads.
package vn.global.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class LoadingImageView extends ImageView {

    private String url;

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(final String url) {
        this.url = url;
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                post(() -> {
                    if (bitmap != null && url.equals(this.url)) {
                        setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
