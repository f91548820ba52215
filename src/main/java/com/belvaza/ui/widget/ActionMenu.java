/*
 * Builds a horizontal popup of item titles next to an anchor view. Items are added first, and show
 * turns them into text views in insertion order. A click on any of these views closes the popup
 * and then reports the item's position and id to the single listener, which both setters replace.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small popup menu (copy, delete, ...) shown next to a long-pressed view. A tap on an item
 * closes the menu and tells the listener the item's position and id.
 */
public class ActionMenu {

    public interface ActionMenuListener {
        void onMenuItemClick(ActionMenu actionMenu, int index, int id);
    }

    private final Context context;
    private final List<ShareContent> items = new ArrayList<ShareContent>();
    private ActionMenuListener listener;
    /**
     * Set by show and replaced on each call, so dismiss closes only the latest popup.
     */
    private PopupWindow popup;

    public ActionMenu(Context context) {
        this.context = context;
    }

    public void addItem(ShareContent item) {
        items.add(item);
    }

    public void setListener(ActionMenuListener listener) {
        this.listener = listener;
    }

    public void setOnMenuItemClickListener(ActionMenuListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void show(View anchor) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(0xEE333333);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final ShareContent item = items.get(i);
            TextView view = new TextView(context);
            view.setText(item.getTitle());
            view.setTextColor(0xFFFFFFFF);
            view.setPadding(24, 16, 24, 16);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed first, so it is already gone when the listener runs.
                    dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(ActionMenu.this, index, item.getId());
                    }
                }
            });
            layout.addView(view);
        }
        // Focusable together with outside-touchable means a tap outside the popup closes it.
        popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // Shifted right by a third of the anchor's width and up by its height, so the popup's top
        // lines up with the anchor's top rather than its bottom. For example, a 300×90 anchor
        // gives offsets 100 and -90.
        popup.showAsDropDown(anchor, anchor.getWidth() / 3, -anchor.getHeight());
    }
}
