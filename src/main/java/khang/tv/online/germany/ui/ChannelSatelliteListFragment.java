/*
 * Fetches satellite channels with the Menu query that the host ChannelSatelliteListActivity
 * supplies and shows them in a list, switching between a progress bar, the list and a retry
 * button. Handler message 0, sent from onCreateView, starts a load at once and repeats every 15
 * minutes. The isLoading flag makes a timer tick skip its load while one is still pending. Tapping
 * a row opens ChannelSatelliteActivity with the chosen channel as an extra, and onDestroyView ends
 * the cycle.
 */
package khang.tv.online.germany.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import khang.tv.online.germany.Menu;
import khang.tv.online.germany.ParseGate;
import khang.tv.online.germany.R;
import khang.tv.online.germany.model.ChannelSatellite;

import vn.global.common.widget.RetryButton;

public class ChannelSatelliteListFragment extends Fragment {

    private Menu menu;

    private ListView listView;

    private ProgressBar progressBar;

    private RetryButton retryButton;

    private ChannelSatelliteAdapter adapter;

    /**
     * Set true when loadChannels starts and false when its callback ends; only the handler checks
     * it, and the retry button loads regardless.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_channel_list, container, false);

        listView = (ListView) view.findViewById(R.id.channel_listview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        retryButton = (RetryButton) view.findViewById(R.id.retryButton);

        // retry button
        retryButton.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannels();
            }
        });

        // The cast ties this fragment to ChannelSatelliteListActivity; under any other host it
        // throws ClassCastException.
        menu = ((ChannelSatelliteListActivity) getActivity()).getMenu();


        // The first load runs without delay; each later one comes from the handler reposting
        // itself.
        handler.sendEmptyMessage(0);
        return view;
    }

    /*
     * Actions
     */
    private void loadChannels() {
        isLoading = true;

        menu.getQuery().cancel();
        menu.getQuery().findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {

                // Parsing happens before the error check; on error the result is simply not used.
                List<ChannelSatellite> channels = ParseGate.parseChannelSatellites(parseObjects);
                if (e != null) {
                    e.printStackTrace();

                } else if (getActivity() != null) { // prevent run this when Activity already destroyed
                    adapter = new ChannelSatelliteAdapter(getActivity(), channels);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(itemClickListener);
                }

                // These visibility changes run even after the activity is gone: success shows the
                // list and hides retry, an error does the reverse.
                progressBar.setVisibility(View.GONE);
                listView.setVisibility((e != null) ? View.GONE : View.VISIBLE);
                retryButton.setVisibility((e != null) ? View.VISIBLE : View.GONE);

                isLoading = false;
            }
        });

        // These lines run right after the request is started and before its callback, so the
        // progress bar shows for the whole load.
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }


    /*
     * Others
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The channel goes into the Intent directly, so ChannelSatellite must be Serializable
            // or Parcelable for putExtra to accept it.
            ChannelSatellite channel = (ChannelSatellite) adapterView.getItemAtPosition(position);

            Intent intent = new Intent(getActivity(), ChannelSatelliteActivity.class);
            intent.putExtra(ChannelSatelliteActivity.EXTRA_CHANNEL_SATELLITE, channel);
            startActivity(intent);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A load still running is left to finish; the 15-minute cycle goes on.
                    if (!isLoading) {
                        loadChannels();
                    }
                    // 15 * 60 * 1000 = 900,000 ms between load attempts.
                    sendEmptyMessageDelayed(0, 15 * 60 * 1000);
                    break;
            }
        }
    };

    /*
     * Life cycle
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the rows when the user comes back, for example from
            // ChannelSatelliteActivity.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only message 0 is removed; a new view runs onCreateView again and sends a fresh message
        // 0, so without this removal two cycles would run at once.
        handler.removeMessages(0);
    }
}
