/*
 * Adapts a list of home menu items to plain TextView rows. The list is kept, not copied, so
 * getCount and getView read it as it stands at each call.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of the home navigation menu: the item's icon to the left of its title. */
class HomeMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeMenuDialogView.HomeMenuItem> items;

    HomeMenuAdapter(Context context, List<HomeMenuDialogView.HomeMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HomeMenuDialogView.HomeMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's menuId, the same value the click listener uses to choose the
        // action.
        return items.get(position).menuId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps nothing from its old item, because text, gravity, padding and
        // drawable are all set again below.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        HomeMenuDialogView.HomeMenuItem item = getItem(position);
        view.setText(item.title);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // These are raw pixel values, not dp, so rows look smaller on denser screens.
        view.setPadding(32, 24, 32, 24);
        view.setCompoundDrawablePadding(16);
        // The icon goes in the left slot; 0 in the other slots means no drawable there.
        view.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
        return view;
    }
}
