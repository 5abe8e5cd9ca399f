/*
 * Builds the left sliding menu: it fills a MenuAdapter with the list from Menu.getMenus and, on a
 * tap, hands the chosen Menu to the host MainActivity through showMenu.
 */
package khang.tv.online.germany.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.List;

import khang.tv.online.germany.Menu;
import khang.tv.online.germany.R;

public class MenuListFragment extends SherlockFragment {
    private ListView listView;
    /**
     * The same list instance the adapter holds, so a clicked position indexes the entry drawn in
     * that row.
     */
    private List<Menu> menus;
    private MenuAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_menu_list, container, false);

        listView = (ListView) view.findViewById(R.id.menu_listview);
        menus = Menu.getMenus();
        adapter = new MenuAdapter(getActivity(), menus);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        return view;
    }

    /*
     * Others
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The cast on the next line ties this fragment to MainActivity, which must be its host
            // or a ClassCastException follows.
            Menu menu = menus.get(position);
            ((MainActivity) getActivity()).showMenu(menu);
        }
    };

    /*
     * Life cycle
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the menu rows when the fragment resumes.
            adapter.notifyDataSetChanged();
        }
    }
}
