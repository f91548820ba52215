/*
 * Update prompt dialog with a title, a message and two buttons; the caller sets their text and
 * click handlers after construction.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;

public class UpdateDialog extends BaseDialog2 {

    /**
     * These fields are assigned in initViews during the BaseDialog2 constructor. They must stay
     * without initializers, or Java would reset them to null after that call.
     */
    private TextView titleView;
    private TextView contentView;
    private TextView okButton;
    private TextView cancelButton;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and writes to the layout's
     * title view, not to the window title.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setOkButton(String okText,View.OnClickListener okListener){
        okButton.setText(okText);
        okButton.setOnClickListener(okListener);
    }

    public void setCancelButton(String cancelText,View.OnClickListener cancelListener){
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findView(net.drarara.pay.R.id.tv_title);
        contentView = (TextView) findView(R.id.tv_content);
        okButton = (TextView) findView(R.id.btn_ok);
        cancelButton = (TextView) findView(R.id.btn_cancel);
    }

    public void setContent(String content){
        contentView.setText(content);
    }
}
