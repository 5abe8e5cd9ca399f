/*
 * Launch screen that shows a progress dialog, fetches the Parse config by a fixed object id, and
 * then branches on it. A production config goes through InitActivity's init, and onAfterInit then
 * opens MainActivity; any other config goes straight to ChannelSatelliteListActivity. Either path
 * dismisses the dialog and finishes this activity.
 */
package khang.tv.online.germany.ui;

import android.content.Intent;
import android.os.Bundle;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import khang.tv.online.germany.App;
import khang.tv.online.germany.ParseGate;
import khang.tv.online.germany.R;
import khang.tv.online.germany.manager.DialogManager;

import vn.global.player.ui.InitActivity;

public class LaunchActivity extends InitActivity {

    private DialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogManager = new DialogManager(this);
        dialogManager.showProgress(R.string.khang_waiting);

        // fetch setting
        ParseQuery.getQuery("Config").getInBackground("IStMQ7Lfbv", new GetCallback<ParseObject>() {

            @Override
            public void done(ParseObject po, ParseException e) {
                if (e == null) {
                    // On error App keeps the config it already had, and the branch below still
                    // runs on that config.
                    App.setConfig(ParseGate.parseConfig(po));
                }
                if (App.getConfig().isProduction()) {
                    // init belongs to InitActivity; the progress dialog stays up until openMain or
                    // openChannelList dismisses it.
                    LaunchActivity.this.init();

                } else {
                    openChannelList();
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        this.openMain();
    }

    private void openChannelList() {
        dialogManager.dismissProgress();

        Intent intent = new Intent(getApplicationContext(), ChannelSatelliteListActivity.class);
        startActivity(intent);
        // Finishing here means the back key on the next screen does not return to the launch
        // screen.
        finish();
    }

    private void openMain() {
        dialogManager.dismissProgress();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
