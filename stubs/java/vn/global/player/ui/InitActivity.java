// Stand-in for the maker's player library start screen: there is no player to prepare here, so
// init() goes straight on to onAfterInit().
package vn.global.player.ui;

import android.app.Activity;

public abstract class InitActivity extends Activity {

    protected void init() {
        onAfterInit();
    }

    public abstract void onAfterInit();
}
