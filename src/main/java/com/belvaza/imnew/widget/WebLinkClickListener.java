/*
 * Opens the tapped link text in WXWebViewActivity through openUrl, using the chat row widget's
 * context; the LinkMode argument is not used.
 */
package com.belvaza.imnew.widget;

import com.belvaza.ui.widget.textview.LinkMode;
import com.belvaza.ui.widget.textview.OnLinkClickListener;
import com.belvaza.webview.activity.WXWebViewActivity;

class WebLinkClickListener implements OnLinkClickListener {

    final ChatListItemWidget widget;

    WebLinkClickListener(ChatListItemWidget widget) {

        this.widget = widget;
    }

    @Override
    public void onLinkClick(LinkMode mode, String string) {
        WXWebViewActivity.openUrl(widget.getContext(), "", string);

    }

}
