/*
 * Background task that fetches the activity's current user info and opens a blocking WebSocket
 * connection with that user's customer code and session id.
 */
package com.drarara.mobile.virtualcard;

import cn.drarara.hce.vo.UserInfoVo;

import com.drarara.mobile.virtualcard.utils.WebSocketUtil;

class VirtualCardActivity$1 implements Runnable {
    final VirtualCardActivity this$0;

    VirtualCardActivity$1(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        try {
            UserInfoVo userInfoVo = this.this$0.getUserInfo();
            String customerCode = userInfoVo.getCustomerCode();
            String sessionId = userInfoVo.getSessionId();
            // Any exception here is only printed, so a failed connect reports nothing back to the
            // activity.
            WebSocketUtil.connectBlock(this.this$0, customerCode, sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
