// Stand-in for the maker's ImageUtils: only the dp conversion the app calls.
package vn.global.common.utils;

import android.content.Context;

public class ImageUtils {

    public static int getDisplayDp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
