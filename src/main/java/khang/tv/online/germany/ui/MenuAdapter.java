/*
 * Turns a list of Menu entries into rows, each showing the entry's image from its URL and its
 * name.
 */
package khang.tv.online.germany.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import khang.tv.online.germany.Menu;
import khang.tv.online.germany.R;

import vn.global.common.widget.LoadingImageView;

public class MenuAdapter extends ArrayAdapter<Menu> {

    private LayoutInflater inflater;

    private List<Menu> menus;

    public MenuAdapter(Context context, List<Menu> menus) {
        // The same list goes to the superclass, so getCount and getItem match the rows built
        // below.
        super(context, R.layout.it_menu, menus);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.menus = menus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Menu menu = menus.get(position);

        // convertView is ignored, and every call inflates a new row from it_menu.
        View itemView = inflater.inflate(R.layout.it_menu, parent, false);

        LoadingImageView logo = (LoadingImageView) itemView.findViewById(R.id.menu_logo);
        TextView title = (TextView) itemView.findViewById(R.id.menu_title);

        // LoadingImageView is given the image URL, and the image itself comes from that widget's
        // own code.
        logo.setUrl(menu.getImageUrl());
        title.setText(menu.getName());

        return itemView;
    }
}
