/*
 * Menu entry handler that opens app notices through the MessageMenuView. It then reports the click
 * through a new ClickLogReporter, with the current time in milliseconds and a fixed action name.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.service.ClickLogReporter;

/**
 * 消息菜单点击监听器
 */
class MessageMenuClickListener implements View.OnClickListener {
    final MessageMenuView menuView;

    MessageMenuClickListener(MessageMenuView menuView) {
        // 保存菜单引用
        this.menuView = menuView;
    }

    /**
     * The notice page is opened before the log is sent, so the log call does not delay navigation.
     */
    @Override
    public void onClick(View clickedView) {
        // 打开应用消息
        this.menuView.openAppNotice();

        // 统计日志
        new ClickLogReporter()
                .logNoticeMenuNameClick(
                        System.currentTimeMillis(), // 当前时间
                        "应用通知" // 动作名称
                );
    }
}
