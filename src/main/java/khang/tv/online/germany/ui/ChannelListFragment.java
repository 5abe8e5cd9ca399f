/*
 * Fills a ListView with the channels of the menu that MainActivity holds when the view is made,
 * using that menu's ParseQuery and ParseGate. Handler message 0 drives a cycle. onCreateView sends
 * the first one. Each message starts a load unless one is running and posts the next for 15
 * minutes later, and onDestroyView drops the pending one. isLoading is shared by the load callback
 * and the handler, which both run on the main thread. Each load first shows the progress bar, then
 * either the list or the retry button.
 */
package khang.tv.online.germany.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import khang.tv.online.germany.Menu;
import khang.tv.online.germany.ParseGate;
import khang.tv.online.germany.R;
import khang.tv.online.germany.model.Channel;

import vn.global.common.widget.LoadingImageView;
import vn.global.common.widget.RetryButton;

/**
 * Lists the channels of MainActivity's current menu, reloads them every 15 minutes, and plays the
 * tapped one.
 */
public class ChannelListFragment extends Fragment {

    /**
     * Read once in onCreateView; every reload keeps using this menu even if MainActivity's current
     * menu changes later.
     */
    private Menu menu;

    private ListView listView;

    private ProgressBar progressBar;

    private RetryButton retryButton;

    /**
     * Set when a load starts and cleared in its callback, on success or failure; only the handler
     * reads it.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_channel_list, container, false);

        listView = (ListView) view.findViewById(R.id.channel_listview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        retryButton = (RetryButton) view.findViewById(R.id.retryButton);

        retryButton.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannels();
            }
        });

        // The host must be a MainActivity, or the cast fails.
        menu = ((MainActivity) getActivity()).getCurrentMenu();

        // Message 0 with no delay, so the first load starts on the next looper turn, after
        // onCreateView has returned.
        handler.sendEmptyMessage(0);
        return view;
    }

    private void loadChannels() {
        isLoading = true;

        // The query object is shared across loads, so cancelling it drops any find still pending
        // before the new one starts.
        menu.getQuery().cancel();
        menu.getQuery().findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {

                // Runs before the error check, so a null list from a failure becomes an empty one
                // that is simply not shown.
                List<Channel> channels = ParseGate.parseChannels(parseObjects);
                // On error the previous adapter, if there is one, stays attached; only the
                // visibility changes below.
                if (e != null) {
                    e.printStackTrace();

                } else if (getActivity() != null) { // prevent run this when Activity already destroyed
                    // The item layout's channel_name doubles as ArrayAdapter's text field. getView
                    // then writes the name over it, because the default would show toString.
                    ArrayAdapter<Channel> adapter = new ArrayAdapter<Channel>(getActivity(), R.layout.it_channel, R.id.channel_name, channels) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View itemView = super.getView(position, convertView, parent);
                            ((LoadingImageView) itemView.findViewById(R.id.channel_logo)).setUrl(getItem(position).getLogoUrl());
                            ((TextView) itemView.findViewById(R.id.channel_name)).setText(getItem(position).getName());
                            return itemView;
                        }
                    };
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(itemClickListener);
                }

                progressBar.setVisibility(View.GONE);
                // An error hides the list and shows retry, and success does the reverse. For
                // example, a server that does not answer gives list GONE and retry VISIBLE.
                listView.setVisibility((e != null) ? View.GONE : View.VISIBLE);
                retryButton.setVisibility((e != null) ? View.VISIBLE : View.GONE);

                // Cleared last, so the next 15-minute tick can start a new load.
                isLoading = false;
            }
        });

        // The callback arrives later on the main thread, so these lines run first and the
        // callback's visibility changes win.
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Kept as a field so that every new adapter gets the same listener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The adapter holds Channel items, so the cast holds.
            Channel channel = (Channel) adapterView.getItemAtPosition(position);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(channel.getStreamUrl()), "video/*");
            startActivity(intent);
        }
    };

    /**
     * The anonymous Handler refers to the fragment; onDestroyView removes its queued message.
     */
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
                    // 15 * 60 * 1000 = 900000 ms. The next tick is posted whether or not a load
                    // started, so a skipped tick does not end the cycle.
                    sendEmptyMessageDelayed(0, 15 * 60 * 1000);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the cycle, so no tick stays queued once the view is gone.
        handler.removeMessages(0);
    }
}
