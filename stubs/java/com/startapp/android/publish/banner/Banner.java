// Stand-in for the StartApp banner, which no registry serves: a plain ad stand-in with no network.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Context context) {
        super(context);
        // Shows a fixed label instead of a fetched ad.
        setText("StartApp ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 120, 90));
    }
}
