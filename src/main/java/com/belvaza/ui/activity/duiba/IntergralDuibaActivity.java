/*
 * Credit activity that fetches its page address from a remote service and builds its own title bar
 * and web view. requestRedirectUrl shows a progress dialog and sends an asynchronous request. The
 * request's callback dismisses the dialog, then opens the returned URL or reports failure. A check
 * posted 100 ms later can show the dialog again. The redirected flag is set by the callback on
 * success and read by DelayedDialogRunnable, so the dialog does not return once a page has opened.
 */
package com.belvaza.ui.activity.duiba;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;

public class IntergralDuibaActivity extends CreditActivity {

    /**
     * Package-visible so IntergralDuibaCallback can set it and DelayedDialogRunnable can read it.
     */
    boolean redirected;

    public static Intent createIntent(final Activity from, String url) {
        Intent intent = new Intent();
        intent.setClass(from, IntergralDuibaActivity.class);
        // The url extra is added only for a non-empty argument, while navColor and titleColor are
        // always #FFFFFF and #666666.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        intent.putExtra("navColor", "#FFFFFF");
        intent.putExtra("titleColor", "#666666");
        return intent;
    }

    @Override
    protected void requestRedirectUrl(CreditCallback callback) {
        // Touching outside the dialog does not close it, but the back key can cancel it.
        ProgressDialog dialog = ProgressDialog.show(this, null, "努力加载中，请稍后..", true, true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        super.requestRedirectUrl(callback);
        RemoteAccessor accessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        IntergralDuibaRequest req = new IntergralDuibaRequest();
        // The callback gets the dialog and the caller's CreditCallback so it can close one and
        // report to the other.
        accessor.executeAsync(req.getRequestMethod(), null, req.toJsonString(), new IntergralDuibaCallback(this, dialog, callback));
        // The Handler posts to the looper of the calling thread, and after 100 ms it shows the
        // dialog again if it was closed and no redirect has happened.
        new Handler().postDelayed(new DelayedDialogRunnable(this, dialog), 100);
    }

    @Override
    protected void buildContentView() {
        contentView = new LinearLayout(this);
        contentView.setBackgroundColor(Color.GRAY);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        int titleHeight = dpToPx(this, 50);
        // Must run before titleBar is added, because it replaces titleBar with a new
        // RelativeLayout.
        buildTitleBar();
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        // These 50 dp params replace the ones the bar set on itself in buildTitleBar.
        contentView.addView(titleBar, titleLP);
        buildWebView();
        contentView.addView(webView);
    }

    @Override
    protected void buildTitleBar() {
        // The views created below overwrite whatever the superclass call left in titleBar,
        // titleText, backButton and shareButton.
        super.buildTitleBar();
        int titleTextWidth = dpToPx(this, 200);
        dpToPx(this, 50);
        int backIconSize = dpToPx(this, 20);
        int rightMargin = dpToPx(this, 10);
        titleBar = new RelativeLayout(this);
        titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, backIconSize));
        titleBar.setBackgroundResource(R.drawable.shape_head_title_bg);
        titleText = new TextView(this);
        titleText.setMaxWidth(titleTextWidth);
        titleText.setLines(1);

        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it being scaled a second
        // time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(net.drarara.pay.R.dimen.text_32px));

        titleText.setTextColor(getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
        titleBar.addView(titleText);
        // addView without params gave the TextView RelativeLayout.LayoutParams, which is why this
        // cast holds.
        RelativeLayout.LayoutParams titleLP = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        titleLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton = new ImageView(this);
        backButton.setBackgroundResource(com.belvaza.zbar.R.drawable.common_icon_back_black);
        RelativeLayout.LayoutParams backLP = new RelativeLayout.LayoutParams(backIconSize, backIconSize);
        backLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        backLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backLP.setMargins(rightMargin, 0, 0, 0);
        titleBar.addView(backButton, backLP);
        shareButton = new TextView(this);
        shareButton.setLines(1);
        shareButton.setTextSize(20);
        shareButton.setText("分享");
        shareButton.setPadding(0, 0, rightMargin, 0);
        shareButton.setTextColor(titleColor);
        titleBar.addView(shareButton);
        RelativeLayout.LayoutParams shareLP = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
        shareLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        shareLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // INVISIBLE keeps the button's space in the layout while it shows nothing and takes no
        // taps.
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setClickable(false);
    }
}
