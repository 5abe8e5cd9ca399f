/*
 * Hosts the satellite channel list: onCreate places a ChannelSatelliteListFragment in the main
 * container, and that fragment later calls getMenu to learn which query to run. The activity also
 * loads a banner and an interstitial from Google Mobile Ads. One Handler drives two loops that
 * reschedule themselves: message 0 reloads the interstitial every 30 minutes, and message 1
 * refetches the Parse config every 3 hours. A loaded interstitial is shown on the next onResume,
 * and onDestroy stops both loops. What the back key does depends on the current App config.
 */
package khang.tv.online.germany.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import khang.tv.online.germany.App;
import khang.tv.online.germany.Menu;
import khang.tv.online.germany.ParseGate;
import khang.tv.online.germany.R;

import vn.global.common.menu.AppAction;

public class ChannelSatelliteListActivity extends SherlockFragmentActivity {

    /**
     * Found in the layout by loadAds; the lifecycle callbacks check it for null because it is
     * unset before that call.
     */
    private AdView adView;

    /**
     * Created in loadAds and reloaded by handler message 0; it is only shown from onResume, once
     * isLoaded reports true.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setup fragment
        setContentView(R.layout.a_channel_satellite_list);
        ChannelSatelliteListFragment fragment = new ChannelSatelliteListFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment, fragment);
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved, at the cost of the transaction not being restored with that state.
        transaction.commitAllowingStateLoss();

        // disable back up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // setup ads
        setupAds();

        // schedule setting
        scheduleConfigFetch();
    }

    /**
     * ChannelSatelliteListFragment casts its host to this class and calls this to get the Menu
     * whose query it runs.
     */
    public Menu getMenu() {
        return Menu.createSatelliteGermanyMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        try {
            // Ids 1 to 4 are the cases handled in onOptionsItemSelected; all items share order 0,
            // so they are listed in add order and share appears before more apps.
            menu.add(0, 1, 0, R.string.menu_rate_app).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menu.add(0, 3, 0, R.string.menu_share_app).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menu.add(0, 2, 0, R.string.menu_more_app).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menu.add(0, 4, 0, R.string.menu_send_mail).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // The URL is built from App.getConfig at tap time, so a config replaced by handler
                // message 1 is used without restarting the activity.
                AppAction.rateApp(this, "market://details?id=" + App.getConfig().getPackageName()); // rate app
                break;

            case 2:
                AppAction.openMoreApps(this, "market://search?q=pub:" + App.getConfig().getPublisherName()); // more app
                break;

            case 3:
                AppAction.shareApp(this, "http://play.google.com/store/apps/details?id=" + App.getConfig().getPackageName()); // share app
                break;

            case 4:
                AppAction.sendMail(this, getString(R.string.app_support_mail)); // email app
                break;

            default:
                break;
        }
        // Handled items also fall through to the superclass, and its result is returned rather
        // than a fixed true.
        return super.onOptionsItemSelected(item);
    }

    /*
     * Ads
     */
    private void setupAds() {
        loadAds();
    }

    // load admob
    private void loadAds() {
        // admob banner ad
        adView = (AdView) findViewById(R.id.adView);
        // The banner is requested and made visible at once; the interstitial below is only loaded
        // here, not shown.
        adView.loadAd(new AdRequest.Builder().build());
        adView.setVisibility(View.VISIBLE);
        // admod fullscreen ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.khang_admob_fullscreen_id));
        // The interstitial waits for onResume to be shown; the next line queues the first reload
        // check 30 minutes (1,800,000 ms) later.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // schedule load ads
        handler.sendEmptyMessageDelayed(0, 30 * 60 * 1000);
    }


    /*
     * Others
     */
    // schedule to check setting every 3 hour
    private void scheduleConfigFetch() {
        // 3 * 60 * 60 * 1000 = 10,800,000 ms, so the first config refetch comes three hours after
        // onCreate, not at once.
        handler.sendEmptyMessageDelayed(1, 3 * 60 * 60 * 1000);
    }

    /**
     * Created during activity construction on the main thread, so it is bound to the main looper
     * and both loops run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // A new request is made only when no ad is ready, so a loaded ad waiting for
                    // onResume is not replaced.
                    if (interstitialAd != null && !interstitialAd.isLoaded()) {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    // Reposting itself keeps the 30-minute cycle going until onDestroy clears the
                    // queue.
                    sendEmptyMessageDelayed(0, 30 * 60 * 1000);
                    break;
                }
                case 1: {
                    ParseQuery.getQuery("Config").getInBackground("IStMQ7Lfbv", new GetCallback<ParseObject>() {

                        @Override
                        public void done(ParseObject po, ParseException e) {
                            // On error the previous config is kept unchanged.
                            if (e == null) {
                                App.setConfig(ParseGate.parseConfig(po));
                            }
                        }
                    });
                    // The next fetch is queued when this one starts, not when it completes, so a
                    // slow or failed fetch does not shift the 3-hour cycle.
                    sendEmptyMessageDelayed(1, 3 * 60 * 60 * 1000);
                    break;
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // An interstitial that loaded in the background appears the next time the user comes back
        // to this screen.
        if (interstitialAd != null && interstitialAd.isLoaded()) { // loaded and wait to show
            interstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message of this handler, ending both loops so they do
        // not fire after destroy.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // While banned is set, back shows the dialog and never reaches confirmExit or the
        // superclass, so this handler does not finish the activity.
        if (App.getConfig().isBanned()) {
            AppAction.showBannedDialog(this, "market://details?id=" + App.getConfig().getPackageName());
        } else {
            // The Runnable passed to confirmExit opens the publisher's app listing; when AppAction
            // runs it depends on its own code.
            AppAction.confirmExit(this, new Runnable() {
                        @Override
                        public void run() {
                            AppAction.openMoreApps(ChannelSatelliteListActivity.this, "market://search?q=pub:" + App.getConfig().getPublisherName());
                        }
                    }
            );
        }
    }
}
