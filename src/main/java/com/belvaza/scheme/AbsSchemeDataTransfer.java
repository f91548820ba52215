/*
 * Shared base for scheme data handlers: it keeps the context the launcher sets before handleData,
 * defaults to finishing the launching activity, and shows toasts through the application instance.
 */
package com.belvaza.scheme;

import android.content.Context;

import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastUtils;

/**
 * 基类
 */
public abstract class AbsSchemeDataTransfer implements InterfaceSchemeDataTransfer {

    public Context context;

    @Override
    public boolean shouldFinish() {
        return true;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    protected void showToast(String msg) {
        ToastUtils.showToastText(SystemApplication.getInstance(), msg);
    }
}
