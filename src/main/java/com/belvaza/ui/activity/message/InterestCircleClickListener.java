/*
 * Routes a tap on an interest-circle notice by the notice's type. Types 12, 13 and 14 open the
 * circle home with the circle id and name. Any other type opens the circle's apply page with the
 * id only.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.rest.entities.notice.InterestNoticeInfo;

/**
 * 兴趣圈子点击监听器
 */
class InterestCircleClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final BbsNoticeInfo noticeInfo;
    final InterestNoticeInfo interestInfo;

    InterestCircleClickListener(MessageNoticeAdapter adapter, BbsNoticeInfo noticeInfo, InterestNoticeInfo interestInfo) {
        // 保存适配器实例
        this.adapter = adapter;
        // 保存消息通知信息
        this.noticeInfo = noticeInfo;
        // 保存兴趣通知信息
        this.interestInfo = interestInfo;
    }

    @Override
    public void onClick(View view) {
        // The type is a long that is checked against three fixed values. For example, type 13 goes
        // to openInterestHome, while type 11 or 15 goes to openInterestApply.
        long noticeType = this.noticeInfo.getType(); // 获取消息类型

        // 检查是否为特定的通知类型
        if (noticeType != 12 && noticeType != 13 && noticeType != 14) {
            // 打开兴趣圈子申请页
            this.adapter.openInterestApply(this.interestInfo.getCircleId());
        } else {
            // 打开兴趣圈子首页
            this.adapter.openInterestHome(
                    this.interestInfo.getCircleId(), // 圈子ID
                    this.interestInfo.getCircleName() // 圈子名称
            );
        }
    }
}
