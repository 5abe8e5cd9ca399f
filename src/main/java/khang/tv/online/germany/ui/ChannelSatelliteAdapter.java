/*
 * Binds a list of ChannelSatellite to the platform's two-line row layout. It keeps ArrayAdapter's
 * view recycling and fills both lines itself: the first holds the name, and the second packs
 * satellite, frequency, polarization and symbol rate into one string.
 */
package khang.tv.online.germany.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import khang.tv.online.germany.model.ChannelSatellite;

/**
 * Rows of satellite channels: the name, and below it the data to tune in.
 */
public class ChannelSatelliteAdapter extends ArrayAdapter<ChannelSatellite> {

    public ChannelSatelliteAdapter(Context context, List<ChannelSatellite> channels) {
        // text1 is named as the field ArrayAdapter writes toString into; getView then overwrites
        // it with the name.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, channels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super either recycles convertView or inflates a new row, so only the text needs setting.
        View itemView = super.getView(position, convertView, parent);
        // The second line puts two spaces between groups; for example frequency 11494,
        // polarization H and symbol rate 22000 give "<satellite>  11494 H  SR 22000".
        ChannelSatellite channel = getItem(position);

        ((TextView) itemView.findViewById(android.R.id.text1)).setText(channel.getName());
        ((TextView) itemView.findViewById(android.R.id.text2)).setText(channel.getSatellite() + "  "
                + channel.getFrequency() + " " + channel.getPolarization() + "  SR " + channel.getSymbolRate());
        return itemView;
    }
}
