/*
 * Click handler in the pay-way dialog that starts UnionPay all-channel activation with the current
 * user's customer code, mobile and session id, then logs the returned result.
 */
package com.drarara.mobile.virtualcard;

import android.view.View;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.vo.UserInfoVo;

import com.drarara.mobile.virtualcard.utils.LogUtil;

class VirtualCardActivity$10 implements View.OnClickListener {
    final VirtualCardActivity this$0;

    VirtualCardActivity$10(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        UserInfoVo userInfo = this.this$0.getUserInfo();
        String cusCode = userInfo.getCustomerCode();
        String mobile = userInfo.getMobile();
        String sessionid = userInfo.getSessionId();
        LogUtil.d("cap_vcard", "银联全渠道支付开通（打开银联开通WebView）result:"
                + HceCoreUtil.unionPayOpenCardFront(this.this$0, cusCode, mobile, sessionid));
        // The dialog is dismissed whatever the activation call returned.
        this.this$0.dismissPayWayDialog();
    }
}
