/*
 * Supplies the default toast layout with one text view, and one shared instance. makeToast creates
 * that instance on first use from the given context and ignores later contexts. Each call
 * overwrites the text and duration, and the caller must still call show.
 */
package com.drarara.mobile.virtualcard.widget.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.R;

public class WxDefaultToast extends AbsCustomToast {

    private TextView tv_msg;

    /**
     * Shared by all makeToast calls and never reset.
     */
    private static WxDefaultToast mWxToast;

    public WxDefaultToast(Context context) {
        super(context);
    }

    public static synchronized InterfaceToast makeToast(Context context,
            String text, int duration) {
        if (mWxToast == null) {
            mWxToast = new WxDefaultToast(context);
        }

        mWxToast.setText(text);
        mWxToast.setDuration(duration);
        return mWxToast;
    }

    @Override
    protected View getView() {
        // Called from the super constructor, so tv_msg is set before makeToast's first setText.
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.widget_default_toast, null);
        tv_msg = (TextView) layout.findViewById(R.id.tv_toast_msg);
        return layout;
    }

    @Override
    public void setText(String text) {
        tv_msg.setText(text);
    }

}
