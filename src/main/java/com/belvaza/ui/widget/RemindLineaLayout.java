/*
 * Two-tab switch bar, inflated from layout_remind into itself. Clicking the chat view selects
 * container child 0, and clicking the notification view selects child 2; child 1 is skipped as a
 * non-tab. selectTab notifies the listener only when the selection actually changes. The count
 * setters pass non-negative numbers on to each tab.
 */
package com.belvaza.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarara.qhus.R;

/**
 * 
 * 通知/聊天切换栏，带红色数字提醒
 * 
 */
public class RemindLineaLayout extends LinearLayout implements View.OnClickListener {

    public RemindLineaLayout(Context context) {
        this(context, null);
    }

    public RemindLineaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public RemindLineaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private RemindRedTextView chatView;
    private RemindRedTextView notificationView;
    private LinearLayout tabContainer;

    private void initViews() {
        View rootView = inflate(getContext(), R.layout.layout_remind, this);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.activity_head_messageMenu_top);
        notificationView = (RemindRedTextView) rootView.findViewById(R.id.fragment_message_menu_notifaction);
        chatView = (RemindRedTextView) rootView.findViewById(R.id.fragment_message_menu_chat);

        notificationView.setOnClickListener(this);
        chatView.setOnClickListener(this);
    }

    public void setChatCount(int count) {
        // Negative counts are ignored and setCount is not called.
        if (count >= 0) {
            chatView.setCount(count);
        }
    }

    private OnTabSelectedListener tabSelectedListener;

    public static final int TAB_CHAT = 0;
    public static final int TAB_NOTIFICATION = 2;

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        // null is ignored, so this setter cannot clear a listener once it is installed.
        if (tabSelectedListener != null) {
            this.tabSelectedListener = tabSelectedListener;
        }
    }

    public void setNotificationCount(int count) {
        if (count >= 0) {
            notificationView.setCount(count);
        }
    }

    public void selectTab(int index) {
        if (tabContainer.getChildCount() > 0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                // 跳过位于两个tab之间的子View
                if (i == 1) {
                    continue;
                }
                RemindRedTextView textView = (RemindRedTextView) tabContainer.getChildAt(i);
                if (index == i) {// 当前选中
                    // Re-selecting a tab that is already selected fires nothing, and an index that
                    // matches no tab child only clears the tabs.
                    if (!textView.isSelected()) {
                        textView.setSelected(true);
                        if (tabSelectedListener != null) {
                            tabSelectedListener.onTabSelected(index);
                        }
                    }
                } else {
                    textView.setSelected(false);
                }
            }
        }
    }

    /**
     * Sets the child selected without clearing the other tab or notifying the listener; index must
     * point at a RemindRedTextView child, because the cast is unchecked.
     */
    public void markTabSelected(int index) {
        if (tabContainer.getChildCount() > 0) {
            ((RemindRedTextView) tabContainer.getChildAt(index)).setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The ids map to the TAB_CHAT and TAB_NOTIFICATION values, 0 and 2.
        case R.id.fragment_message_menu_chat:
            selectTab(0);
            break;
        case R.id.fragment_message_menu_notifaction:
            selectTab(2);
            break;
        default:
            break;
        }
    }

    public static interface OnTabSelectedListener {
        /**
         * @param index
         *            选中的tab索引
         */
        void onTabSelected(int index);
    }
}
