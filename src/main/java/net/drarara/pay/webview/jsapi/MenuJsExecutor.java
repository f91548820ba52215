/*
 * Lets a page set the title-bar menu. setMenu passes a JSON array of items, showMenu and hideMenu
 * toggle the menu area, and any other name throws. Each request is forwarded as a message to a
 * Handler, so the view work runs on that Handler's thread. A single item becomes a direct button
 * showing its icon, or its title when it has no icon, while several items share a menu icon that
 * opens a popup list. Choosing an item calls onItemClickEvent, which by default loads that item's
 * URL in the WebView.
 */
package net.drarara.pay.webview.jsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.drarara.pay.lib.R;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.image.ImageLoader;
import net.drarara.pay.view.ListPopup;
import net.drarara.pay.webview.TitleBarHost;

public class MenuJsExecutor extends AbstractJsExecutor {
    protected static final String TAG = MenuJsExecutor.class.getSimpleName();

    protected String mCallbackMethodName;
    /** js中beanName */
    private static final String METHOD_SET_MENU = "setMenu";
    private static final String METHOD_SHOW_MENU = "showMenu";
    private static final String METHOD_HIDE_MENU = "hideMenu";
    private ImageView mImageView;

    private TextView mTextView; // 显示文字设定

    View mSetingLayout;

    protected WebMenuListAdapter adapter;
    private TitleBarHost mWebViewParentInterface;

    /**
     * Created without a Looper, so it runs on the thread that constructs the executor; what 1
     * carries the menu JSON, 2 shows the menu area and 3 hides it.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                init(String.valueOf(msg.obj));
            } else if (msg.what == 2) {
                showMenu();
            } else if (msg.what == 3) {
                hideMenu();
            }
        }
    };


    public MenuJsExecutor(WebView webview, ImageView imageView,
                          TextView textView, View settingLayout, TitleBarHost hostListener) {
        super(webview);
        mImageView = imageView;
        mTextView = textView;
        mSetingLayout = settingLayout;
        mWebViewParentInterface = hostListener;
    }

    /**
     * Created on the first multi-item menu and reused afterwards; later setMenu calls only replace
     * the adapter's items.
     */
    ListPopup menuPopWindow;

    /**
     * Subclasses may override this to handle a choice differently; position is 0 for a single-item
     * button.
     */
    protected void onItemClickEvent(int position, WebMenuItem webMenuItem) {
        getWebView().loadUrl(webMenuItem.getUrl());
    }

    /**
     * 通过json数组表示获取菜单数组列表
     *
     * @param json
     */
    protected List<WebMenuItem> getMenuList(String json) {
        // Uses fastjson to map each array element to a WebMenuItem; malformed JSON throws, which
        // init catches.
        return JSONObject.parseArray(json, WebMenuItem.class);
    }

    final void init(String json) {
        LogUtil.d(TAG, json);
        try {
            if (!TextUtils.isEmpty(json)) {
                final List<WebMenuItem> list = getMenuList(json);
                // An empty array leaves the menu area and its click handler exactly as the
                // previous call left them.
                if (list.size() != 0) {
                    if (list.size() == 1) {
                        mSetingLayout.setVisibility(View.VISIBLE);
                        // A null or empty icon falls back to a text button showing the item's
                        // title.
                        if (TextUtils.isEmpty(list.get(0).getIcon())) {
                            mImageView.setVisibility(View.GONE);
                            mTextView.setVisibility(View.VISIBLE);
                            mTextView.setText(list.get(0).getTitle());
                        } else {
                            mImageView.setVisibility(View.VISIBLE);
                            mTextView.setVisibility(View.GONE);
                            // The icon string is handed to ImageLoader with the current Activity,
                            // so setContext must already have been called.
                            ImageLoader.getInstance().with(getContext())
                                    .display(list.get(0).getIcon(), mImageView);
                        }

                        if (mWebViewParentInterface != null)
                            mWebViewParentInterface.setMultipleMenu(false);
                        // 为菜单按钮设置事件响应
                        mSetingLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickEvent(0, list.get(0));
                            }
                        });
                    } else {
                        // 显示设置图标，在弹出菜单列表
                        mSetingLayout.setVisibility(View.VISIBLE);
                        mTextView.setVisibility(View.GONE);
                        mImageView.setVisibility(View.VISIBLE);
                        mImageView.setImageResource(R.drawable.xq_icon_topbar_menu);
                        if (mWebViewParentInterface != null)
                            mWebViewParentInterface.setMultipleMenu(true);
                        if (menuPopWindow == null) {
                            // The Activity from getContext() is needed for the adapter, the popup
                            // and the popup width taken from resources.
                            adapter = new WebMenuListAdapter(getContext());
                            menuPopWindow = new ListPopup(
                                    getContext(), adapter);
                            menuPopWindow
                                    .setWidth((int) getContext()
                                            .getResources()
                                            .getDimension(R.dimen.maign_maign_160dp));
                            menuPopWindow.setBackgroundRes(R.drawable.xq_bg_dropdownmenu);
                            menuPopWindow.getListView().setDividerHeight(1);
                            menuPopWindow.setItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view,
                                                        int position, long l) {
                                    // The clicked row's item comes from the adapter, which holds
                                    // the list from the latest setMenu call.
                                    onItemClickEvent(position, adapter.getItem(position));
                                    menuPopWindow.dismiss();
                                }
                            });
                        }
                        adapter.setListItem(list);
                        // 为菜单按钮设置事件响应
                        mSetingLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                menuPopWindow.show(mSetingLayout);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, is printed, and the menu stays as far as it had
            // been updated.
            e.printStackTrace();
        }
    }

    public void showMenu() {
        mSetingLayout.setVisibility(View.VISIBLE);
    }

    public void hideMenu() {
        mSetingLayout.setVisibility(View.GONE);
    }

    @Override
    public String getBinderName() {
        return "ncpPaySdk_menu";
    }

    @Override
    protected String getMethodValue(Context context, String method, String parameter) {
        if (METHOD_SET_MENU.equals(method)) {
            JSONObject jsonObject = JSONObject.parseObject(parameter);
            mCallbackMethodName = jsonObject.getString("parCallBack");
            String json = jsonObject.getString("parValue");
            // The menu JSON is handed to the handler because script calls arrive off the UI
            // thread, and the views must be changed on it.
            Message message = new Message();
            message.obj = json;
            message.what = 1;
            handler.sendMessage(message);
        } else if (METHOD_SHOW_MENU.equals(method)) {
            handler.sendEmptyMessage(2);
        }  else if (METHOD_HIDE_MENU.equals(method)) {
            handler.sendEmptyMessage(3);
        } else {
            throw new UnsupportedOperationException("not found method: " + method);
        }

        // Every handled name returns "true" at once, before the handler has applied the change.
        return "true";
    }
}
