/*
 * Error panel for a web page: it inflates webview_widget_error_page, shows a message, and exposes
 * a refresh control whose click handler the caller supplies. Showing and hiding work only through
 * the view's own visibility.
 */
package com.belvaza.webview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.AbsLinearLayout;

public class WebViewErrorPage extends AbsLinearLayout {

    private TextView messageView;
    private TextView refreshButton;
    public String message;

    public WebViewErrorPage(Context context) {
        super(context);
    }

    public WebViewErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.webview_widget_error_page;
    }

    @Override
    protected void initView() {
        // The two views are assigned only here, so showMessage and setRefreshListener depend on
        // initView having run first.
        messageView = (TextView) getViewById(com.belvaza.zbar.R.id.tv_msg);
        refreshButton = (TextView) getViewById(R.id.btn_refresh);
    }

    public void showMessage(String message) {
        messageView.setText(message);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the panel also gives up its layout space, and isShowing
        // then reports false.
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    public void setRefreshListener(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }
}
