// Stand-in for the maker's AppAction helpers: the store, share, mail and exit actions the app calls.
package vn.global.common.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class AppAction {

    public static void rateApp(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static void openMoreApps(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static void shareApp(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(intent);
    }

    public static void sendMail(Activity activity, String address) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    public static void showBannedDialog(Activity activity, String url) {
        new AlertDialog.Builder(activity).setMessage("This app is no longer available. Get it from the store?")
                .setPositiveButton("Open store", (dialog, which) -> openUrl(activity, url))
                .setNegativeButton("Close", null).show();
    }

    public static void confirmExit(Activity activity, Runnable moreApps) {
        new AlertDialog.Builder(activity).setMessage("Do you want to exit?")
                .setPositiveButton("Yes", (dialog, which) -> activity.finish())
                .setNegativeButton("No", null)
                .setNeutralButton("More apps", (dialog, which) -> moreApps.run()).show();
    }

    private static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
