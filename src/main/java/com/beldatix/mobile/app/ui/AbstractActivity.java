/*
 * Activity base that records every created instance on a static stack shared by all subclasses. It
 * pushes each instance in onCreate and removes it in onDestroy, so the static clear methods can
 * finish all tracked activities at once. It also keeps at most one progress dialog per activity,
 * replacing or updating it, and shows toasts.
 */
package com.beldatix.mobile.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.ui.activity.WXSwipeBackActivity;
import com.belvaza.ui.widget.ToastUtils;

import java.util.Stack;

public abstract class AbstractActivity extends WXSwipeBackActivity {
    /**
     * Ordered by creation, most recent on top; entries stay until onDestroy or a clear call
     * removes them.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();

    protected ProgressDialog mProgressDialog;

    /**
     * 结束堆栈中的所有Activity
     */
    public static void clearActivitiesFromStack() {
        Stack<Activity> activityStack = AbstractActivity.activityStack;
        int size = AbstractActivity.activityStack.size();
        Activity activity = null;
        // Walks from the top down, so the newest activity is finished first; finish is called even
        // on activities already finishing, and the check only changes the log text.
        for (int i = size; i > 0; i--) {
            activity = (Activity) activityStack.get(i - 1);
            if (activity != null) {
                LogUtils.debug(" current activity: " + activity.getClass().getName());
                if (!activity.isFinishing()) {
                    LogUtils.debug(activity.getClass().getName() + " 正在结束...");
                } else {
                    LogUtils.debug(activity.getClass().getName() + " 已结束...");
                }

                activity.finish();
            }
        }

        AbstractActivity.activityStack.clear();
    }

    /**
     * 清除堆栈的Activity
     *
     * @param activity 不结束的Activity
     */
    public static void clearActivitiesFromStack(Activity activity) {

        Stack<Activity> activityStack = AbstractActivity.activityStack;
        int size = AbstractActivity.activityStack.size();
        Activity tmpActivity = null;
        for (int i = size; i > 0; i--) {
            tmpActivity = (Activity) activityStack.get(i - 1);
            // The kept activity is skipped here but still dropped by the clear below, so it is no
            // longer tracked and a later clear call will not finish it.
            if (tmpActivity != null && tmpActivity != activity) {

                LogUtils.debug(" current activity: " + tmpActivity.getClass().getName());
                if(!tmpActivity.isFinishing()){
                    LogUtils.debug(tmpActivity.getClass().getName()+" 正在结束...");
                }else{
                    LogUtils.debug(tmpActivity.getClass().getName()+" 已结束...");
                }
                tmpActivity.finish();
            }
        }

        AbstractActivity.activityStack.clear();
    }

    private static boolean isEmptyStack() {
        return activityStack.empty();
    }

    /**
     * 移除进度对话框
     */
    public void closeProgressDialog() {
        if (!isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        activityStack.push(this);
    }

    @Override
    protected void onDestroy() {

        // After a clear call the stack may already be empty; remove does nothing when this
        // instance is absent.
        if (!isEmptyStack()) {
            activityStack.remove(this);
        }

        super.onDestroy();
    }

    public void showProgressDialog(String message) {
        this.showProgressDialog(message, true);
    }

    /**
     * 活动显示进度对话框
     *
     * @param message
     * @param isCancelOnTouchOutside
     */
    protected void showProgressDialog(String message,
                                      boolean isCancelOnTouchOutside) {
        // Skipped while finishing, so no dialog is attached to a window that is going away.
        if (!isFinishing()) {
            // 若已经有，先关闭旧的......
            closeProgressDialog();

            mProgressDialog = ProgressDialog.show(AbstractActivity.this, null,
                    message, true, true);

            // Touching outside never dismisses the dialog; the flag only sets setCancelable, which
            // controls whether the back key can cancel it.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(isCancelOnTouchOutside);
        }
    }

    /**
     * 显示Toast消息
     */
    public void showToastMessageForShort(String message) {
        ToastUtils.showToastText(this, message);
    }

    protected void updateProgressDialog(final String message) {
        updateProgressDialog(message, true);
    }

    protected void updateProgressDialog(final String message,
                                        final boolean isCancelOnTouchOutside) {
        if (!isFinishing()) {
            // Reuses a visible dialog by changing its text and cancelable flag; otherwise it shows
            // a new one, for example after the previous one was dismissed.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setMessage(message);
                mProgressDialog.setCancelable(isCancelOnTouchOutside);
            }else{
                showProgressDialog(message,isCancelOnTouchOutside);
            }
        }
    }

}
