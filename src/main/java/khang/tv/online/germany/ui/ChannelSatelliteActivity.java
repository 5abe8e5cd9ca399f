/*
 * Shows one ChannelSatellite as the window title and as a single padded TextView built in code,
 * with no layout resource. The channel comes only from the intent, so the caller must put a
 * ChannelSatellite under EXTRA_CHANNEL_SATELLITE before starting this activity.
 */
package khang.tv.online.germany.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import khang.tv.online.germany.model.ChannelSatellite;

/**
 * Details of one satellite channel, handed in as extra EXTRA_CHANNEL_SATELLITE.
 */
public class ChannelSatelliteActivity extends SherlockActivity {

    /**
     * The list screen uses this key when it starts this activity.
     */
    public static final String EXTRA_CHANNEL_SATELLITE = "EXTRA_CHANNEL_SATELLITE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is required; without it channel is null.
        ChannelSatellite channel = (ChannelSatellite) getIntent().getSerializableExtra(EXTRA_CHANNEL_SATELLITE);
        setTitle(channel.getName());

        TextView details = new TextView(this);
        // The padding is in pixels; the text size of 18 is in scaled pixels, the default unit of
        // setTextSize.
        details.setPadding(24, 24, 24, 24);
        details.setTextSize(18);
        // One field per line; for example frequency 11302 gives the line "Frequency: 11302 MHz".
        details.setText("Name: " + channel.getName()
                + "\nSatellite: " + channel.getSatellite()
                + "\nFrequency: " + channel.getFrequency() + " MHz"
                + "\nPolarization: " + channel.getPolarization()
                + "\nSymbol rate: " + channel.getSymbolRate() + " kS/s");
        setContentView(details);
    }
}
