/*
 * Lets page script drive a title-bar menu through three bridge methods: setMenu, showMenu and
 * hideMenu. dispatchBindMethod only posts a numbered message to the handler, and handleMessage
 * then renders, shows or hides the menu, so bridge calls change views on the handler's looper
 * thread. renderMenu parses a JSON array of WebMenuItem. It turns one item into a direct icon or
 * text button and several items into a popup list. Every chosen item goes through openMenuItem,
 * which subclasses can override along with parseMenuItems.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageLoader;
import com.drarara.qhus.R;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ListPopup;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.business.NavbarHost;

import java.util.List;

/**
 * <p>
 * 菜单插件
 * </p>
 */
public class MenuJsExecutor extends AbstractJsExecutor {

    // 设置一个菜单项
    private static final String SET_MENU_METHOD = "setMenu";

    // 显示菜单
    private static final String SHOW_MENU_METHOD = "showMenu";

    // 隐藏菜单
    private static final String HIDE_MENU_METHOD = "hideMenu";

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds this
     * executor. Codes 1, 2 and 3 map to render, show and hide, matching the codes sent in
     * dispatchBindMethod.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                renderMenu(String.valueOf(msg.obj));
            } else if (msg.what == 2) {
                showMenu();
            } else if (msg.what == 3) {
                hideMenu();
            }
        }
    };

    /**
     * Container whose visibility and click listener are set by renderMenu, showMenu and hideMenu;
     * it comes from the constructor and is used without a null check.
     */
    LinearLayout menuLayout;

    /**
     * Created on the first render with several items and reused afterwards, together with adapter.
     */
    ListPopup popupMenu;

    protected WebMenuListAdapter adapter;

    private ImageView iconView;

    private TextView titleView;

    /**
     * Optional; when null, renderMenu skips the navbar visibility calls.
     */
    private NavbarHost menuStateListener;

    public MenuJsExecutor(WebView active, ImageView iconView, TextView titleView, LinearLayout layout,
            NavbarHost menuStateListener) {
        super(active);
        this.iconView = iconView;
        this.titleView = titleView;
        this.menuLayout = layout;
        this.menuStateListener = menuStateListener;
    }

    /**
     * A null or empty string, or one that parses to an empty list, leaves the views unchanged;
     * parse and view exceptions are caught and printed. Example: one item with no icon shows its
     * title text, while two items show the menu icon and a popup.
     */
    final void renderMenu(final String menuItems) {
        Logger2.debug(menuItems);
        try {
            if (!TextUtils.isEmpty(menuItems)) {
                final List<WebMenuItem> items = parseMenuItems(menuItems);
                if (items.size() == 0) { return; }
                // Single item: the whole layout becomes a button for that item, and the navbar is
                // told to hide.
                if (items.size() == 1) {
                    menuLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(items.get(0).getIcon())) {
                        iconView.setVisibility(View.GONE);
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(items.get(0).getTitle());
                    } else {
                        iconView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.GONE);
                        // The default avatar drawable is shown both while the icon loads and if
                        // loading fails.
                        ImageLoader.ImageListener listener = ImageLoader.getImageListener(iconView,
                                R.drawable.icon_default_avathor, R.drawable.icon_default_avathor);
                        SystemApplication.getInstance().getImageLoader().get(items.get(0).getIcon(), listener);
                    }
                    if (menuStateListener != null) {
                        menuStateListener.setNavbarVisible(false);
                    }
                    // Each render replaces the previous click listener, so a tap acts on the
                    // latest item list.
                    menuLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMenuItem(0, items.get(0));
                        }
                    });
                } else {
                    // Several items: a fixed menu icon replaces the title, the navbar is told to
                    // show, and taps open the popup list.
                    menuLayout.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.icon_topbar_menu);
                    if (menuStateListener != null) {
                        menuStateListener.setNavbarVisible(true);
                    }
                    // Built only once; later renders reuse the popup and its item listener and
                    // just swap the adapter's items.
                    if (popupMenu == null) {
                        adapter = new WebMenuListAdapter(getContext());
                        popupMenu = new ListPopup(getContext(), adapter);
                        popupMenu.setPopupWidth((int) getContext().getResources().getDimension(
                                net.drarara.pay.R.dimen.maign_maign_160dp));
                        popupMenu.setListBackground(R.drawable.bg_dropdownmenu);
                        popupMenu.getListView().setDividerHeight(1);
                        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The item is read from the adapter at click time, so it reflects
                                // the last list passed to setListItem.
                                openMenuItem(position, adapter.getItem(position));
                                popupMenu.dismiss();
                            }
                        });
                    }
                    adapter.setListItem(items);
                    menuLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupMenu.showBelow(menuLayout);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 子类可以实现自定义的处理方法
    protected void openMenuItem(int idx, WebMenuItem item) {
        // 默认实现,在当前webview打开链接
        getWebView().loadUrl(item.getUrl());
    }

    /**
     * <p/>
     * 解析一组菜单项, 子类可以根据不同的菜单项数据,作解析处理. 直接返回传入的<code>menuItems</code>对应的解析
     *
     * @param menuItems
     *            菜单项描述
     * @return 菜单项列表, 解析
     */
    protected List<WebMenuItem> parseMenuItems(String menuItems) {
        // The default parse expects a JSON array whose elements map onto WebMenuItem fields.
        return JSONObject.parseArray(menuItems, WebMenuItem.class);
    }

    /**
     * Returns "true" for the three known names without waiting for the UI work; any other name
     * throws UnsupportedOperationException. The raw args string travels in msg.obj only for
     * setMenu.
     */
    @Override
    protected String dispatchBindMethod(Context context, String methodName, String args) {
        if (SET_MENU_METHOD.equals(methodName)) {
            Message msg = new Message();
            msg.obj = args;
            msg.what = 1;
            handler.sendMessage(msg);
        } else if (SHOW_MENU_METHOD.equals(methodName)) {
            handler.sendEmptyMessage(2);
        } else if (HIDE_MENU_METHOD.equals(methodName)) {
            handler.sendEmptyMessage(3);
        } else {
            throw new UnsupportedOperationException("not found method: " + methodName);
        }
        return "true";
    }

    @Override
    public String getBinderName() {
        return "belvaza_menu";
    }

    /**
     * hideMenu and showMenu toggle only the container; the icon, title and listener set by
     * renderMenu stay as they were.
     */
    public void hideMenu() {
        menuLayout.setVisibility(View.GONE);
    }

    public void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
    }

}
