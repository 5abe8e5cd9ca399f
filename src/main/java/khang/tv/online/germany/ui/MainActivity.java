/*
 * Main screen: a sliding left menu lists Menu entries, and showMenu stores the chosen one and puts
 * a new ChannelListFragment in the main container. Ads come from Google Mobile Ads unless the
 * config marks AdMob as banned, in which case a StartApp banner and full-screen ad are used
 * instead. One Handler runs two loops that repost themselves: message 0 reloads whichever
 * full-screen ad exists every 30 minutes, and message 1 refetches the Parse config every 3 hours.
 * onResume shows a ready AdMob interstitial, else a ready StartApp ad, else an app-rating prompt.
 */
package khang.tv.online.germany.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import khang.tv.online.germany.App;
import khang.tv.online.germany.Menu;
import khang.tv.online.germany.ParseGate;
import khang.tv.online.germany.R;

import vn.global.common.apprate.AppRate;
import vn.global.common.menu.AppAction;
import vn.global.common.utils.ImageUtils;

public class MainActivity extends SlidingFragmentActivity {

    /**
     * Set by showMenu before the fragment swap and read through getCurrentMenu.
     */
    private Menu currentMenu;

    private RelativeLayout adsZone;

    private AdView adView;

    private InterstitialAd interstitialAd;

    private Banner banner;

    private StartAppAd startAppAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Call order below matters. StartAppSDK is set up before any StartApp object exists.
        // showMenu runs before setupSlidingMenu sets the content view, which works because a
        // committed transaction is applied later rather than at once. setupAds must follow
        // setupSlidingMenu because it looks up views in that layout.
        super.onCreate(savedInstanceState);

        // config StartApp
        StartAppSDK.init(this, getString(R.string.khang_startapp_account_id), getString(R.string.khang_startapp_app_id), true);

        // show default menu
        this.showMenu(Menu.createGermanyMenu());

        // setup slideing menu
        this.setupSlidingMenu();

        // setup ads
        this.setupAds();

        // schedule setting
        this.scheduleConfigFetch();
    }

    /*
     * Sliding menu
     */
    private void setupSlidingMenu() {

        setContentView(R.layout.a_main);
        // The behind view holds the left menu container that MenuListFragment is placed into just
        // below.
        setBehindContentView(R.layout.f_menu_left);

        // add sliding menu fragment
        MenuListFragment menuListFragment = new MenuListFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_left, menuListFragment);
        // A plain commit is used here because this runs inside onCreate, before any state is
        // saved.
        transaction.commit();

        // show home as up in the actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // customize slidingmenu behavior
        SlidingMenu slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.khang_shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        // Full-screen touch mode lets a swipe anywhere on the content open the menu.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        // False keeps the action bar fixed while the content slides.
        setSlidingActionBarEnabled(false);
    }

    /**
     * Each call builds a new ChannelListFragment after storing the menu. toggle flips the sliding
     * menu, so a pick from the open menu also closes it.
     */
    public void showMenu(Menu menu) {
        currentMenu = menu;

        ChannelListFragment fragment = new ChannelListFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment, fragment);
        transaction.commitAllowingStateLoss();

        getSlidingMenu().toggle();
        setTitle(menu.getName());
    }

    public Menu getCurrentMenu() {
        return currentMenu;
    }

    /*
     * Action Bar
     */
    private com.actionbarsherlock.view.Menu optionsMenu;

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        // Kept so onKeyUp can open submenu 100 when the hardware menu key is pressed.
        this.optionsMenu = menu;
        try {
            // Submenu 100 groups the four actions behind one overflow icon; item ids 1 to 4 are
            // the cases handled in onOptionsItemSelected.
            SubMenu sub = menu.addSubMenu(0, 100, 0, "SubMenu");
            sub.add(0, 1, 0, R.string.menu_rate_app).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            sub.add(0, 3, 0, R.string.menu_share_app).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            sub.add(0, 2, 0, R.string.menu_more_app).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            sub.add(0, 4, 0, R.string.menu_send_mail).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuItem item = sub.getItem();
            item.setIcon(R.drawable.abs__ic_menu_moreoverflow_holo_light);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    if (optionsMenu != null && optionsMenu.findItem(100) != null) {
                        // Pressing the menu key opens the submenu; true is returned either way, so
                        // the key never reaches the superclass.
                        optionsMenu.performIdentifierAction(100, 0);
                    }
                    return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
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

            case android.R.id.home:
                // The home button toggles the sliding menu, since home-as-up was enabled in
                // setupSlidingMenu.
                toggle();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * Ads
     */
    private void setupAds() {
        // ads_zone is where loadBannerAd adds the StartApp banner.
        adsZone = (RelativeLayout) findViewById(R.id.ads_zone);
        // The config is read once here; a later refetch does not switch ad providers until the
        // activity is recreated.
        if (!App.getConfig().isAdmobBanned()) {
            loadAdmobAds();
        } else {
            setupFallbackAds();
        }
    }

    // load admob
    private void loadAdmobAds() {
        // admob banner ad
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setVisibility(View.VISIBLE);
        // admod fullscreen ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.khang_admob_fullscreen_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // schedule load ads
        handler.sendEmptyMessageDelayed(0, 30 * 60 * 1000);
    }

    // load fallback ads
    private void setupFallbackAds() {
        // load banner
        this.loadBannerAd();
        // load fullscreen
        this.loadStartAppAd();
    }

    // load banner ad
    private void loadBannerAd() {
        banner = new Banner(this);
        RelativeLayout.LayoutParams bannerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ImageUtils.getDisplayDp(this, 50));
        // The banner is centred in ads_zone, wraps its content in width, and takes its height from
        // ImageUtils.getDisplayDp for 50.
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        banner.setLayoutParams(bannerParams);
        adsZone.addView(banner);
    }

    // load fullscreen ad
    private void loadStartAppAd() {
        // Both ad paths post message 0, but setupAds takes only one of them, so a single 30-minute
        // loop runs.
        startAppAd = new StartAppAd(this);
        // load ad
        startAppAd.loadAd();
        // schedule load ads
        handler.sendEmptyMessageDelayed(0, 30 * 60 * 1000);
    }


    /*
     * Others
     */
    // schedule to check setting every 3 hour
    private void scheduleConfigFetch() {
        handler.sendEmptyMessageDelayed(1, 3 * 60 * 60 * 1000);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // Each provider is reloaded only if it exists and has no ad ready; only one of
                    // the two is ever created, so the null checks pick it out.
                    if (interstitialAd != null && !interstitialAd.isLoaded()) {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    if (startAppAd != null && !startAppAd.isReady()) {
                        startAppAd.loadAd();
                    }
                    sendEmptyMessageDelayed(0, 30 * 60 * 1000);
                    break;
                }
                case 1: {
                    ParseQuery.getQuery("Config").getInBackground("IStMQ7Lfbv", new GetCallback<ParseObject>() {

                        @Override
                        public void done(ParseObject po, ParseException e) {
                            if (e == null) {
                                App.setConfig(ParseGate.parseConfig(po));
                            }
                        }
                    });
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
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Priority order: a loaded AdMob interstitial first, then a ready StartApp ad, and
        // otherwise the rating prompt.
        if (interstitialAd != null && interstitialAd.isLoaded()) { // loaded and wait to show
            interstitialAd.show();

        } else if (startAppAd != null && startAppAd.isReady()) { // loaded and wait to show
            startAppAd.showAd();
            // Clearing the reference makes the StartApp ad show at most once; the reload loop then
            // skips it because it is null.
            startAppAd = null;

        } else { // just show app rating
            new AppRate(this).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both handler loops so neither runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // While banned is set, back shows the dialog and never reaches confirmExit or the
        // superclass.
        if (App.getConfig().isBanned()) {
            AppAction.showBannedDialog(this, "market://details?id=" + App.getConfig().getPackageName());
        } else {
            AppAction.confirmExit(this, new Runnable() {
                        @Override
                        public void run() {
                            AppAction.openMoreApps(MainActivity.this, "market://search?q=pub:" + App.getConfig().getPublisherName());
                        }
                    }
            );
        }
    }
}
