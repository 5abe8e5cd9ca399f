// Stand-in for the maker's player start screen: no player here, so init() calls onAfterInit().
package vn.global.player.ui;

import android.app.Activity;

public abstract class InitActivity extends Activity {

    protected void init() {
        onAfterInit();
    }

    public abstract void onAfterInit();
}
