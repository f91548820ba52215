/*
 * Callback for the S06002 request that stops the virtual card. On result code 0 or 101 it marks
 * the card stopped in the cached user info and stops the HCE service. It then removes the cached
 * key for that customer and Asn and closes the activity. Any other code only shows a toast.
 */
package com.drarara.mobile.virtualcard;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.DrararaVirtualCardHelper;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.task.belvaza.S06002Callback;
import cn.drarara.hce.vo.UserInfoVo;

import com.drarara.mobile.virtualcard.utils.LogUtil;

class VirtualCardActivity$6 implements S06002Callback {
    final VirtualCardActivity this$0;

    VirtualCardActivity$6(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void onPostExecute(ResS06002 obj) {
        if (!this.this$0.isFinishing()) {
            this.this$0.closeProgressDialog();
        }
        LogUtil.v("cap_vcard", "####S06002请求成功 ResultCode：" + obj.getResultCode());
        int rescode = obj.getResultCode();
        if (rescode == 0 || rescode == 101) {
            UserInfoVo userInfo = this.this$0.getUserInfo();
            // Status -1 and firstUsing false are saved before the service stops, so the cache
            // already shows the stopped card.
            userInfo.setCardStatus((byte) -1);
            userInfo.setFirstUsing(false);
            this.this$0.getPreferUtil().saveHceCapUserInfoCache(userInfo.getCustomerCode(), userInfo.getOutId(), userInfo);
            DrararaVirtualCardHelper.stopHCEService(this.this$0, 5);
            HceCoreUtil.removeHceDraraRaKeyCache(this.this$0, userInfo.getCustomerCode(), userInfo.getAsn());
            // finish comes last, after the cache and key cleanup that need the activity as
            // context.
            this.this$0.finish();
            return;
        }
        // On failure the activity stays open and the card state is untouched.
        this.this$0.showToast(obj.getResultMessage());
    }

    public void onCancelled() {
        if (!this.this$0.isFinishing()) {
            this.this$0.closeProgressDialog();
        }
    }
}
