/*
 * Callback for the S06002 request that activates the card. On result code 0 or 101 it sets the
 * card status, and it stores a fresh default pay way both in memory and in the cache keyed by
 * mobile. Code 101 also carries a new Asn and triggers a card-info update. Code 0 refreshes the QR
 * code and reloads the pay types. Other codes show an error dialog unless the activity is
 * finishing.
 */
package com.drarara.mobile.virtualcard;

import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.task.belvaza.S06002Callback;
import cn.drarara.hce.vo.UserInfoVo;

import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;
import com.drarara.mobile.virtualcard.utils.LogUtil;

class VirtualCardActivity$2 implements S06002Callback {
    final VirtualCardActivity this$0;

    VirtualCardActivity$2(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void onPostExecute(ResS06002 obj) {
        // The progress dialog is closed only on a live activity, both here and in onCancelled.
        if (!this.this$0.isFinishing()) {
            this.this$0.closeProgressDialog();
        }
        LogUtil.v("cap_vcard", "####S06002请求成功 ResultCode：" + obj.getResultCode() + "|Asn:" + obj.getAsn());
        int rescode = obj.getResultCode();
        if (rescode == 0 || rescode == 101) {
            UserInfoVo userInfo = this.this$0.getUserInfo();
            userInfo.setCardStatus((byte) -15);
            UnionPayWayBean payWay = this.this$0.createDefaultPayWayBean();
            this.this$0.setPayWayDefault(payWay);
            this.this$0.getPreferUtil().saveHceCapUnionPayWayCache(userInfo.getMobile(), payWay);
            if (rescode == 101) {
                LogUtil.v("cap_vcard", "####S06002请求成功 newAsn：" + obj.getAsn());
                try {
                    // A non-numeric Asn is only printed; userInfo keeps its old Asn, and the
                    // update below still runs.
                    userInfo.setAsn(Long.valueOf(obj.getAsn()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                this.this$0.asynUpdateVCardInfo(true, true, false);
            } else {
                // qrCodeListener may be unset, so the refresh is skipped when it is null.
                if (this.this$0.qrCodeListener != null) {
                    this.this$0.qrCodeListener.refreshQrCodeOrUpdateVCardInfo();
                }
                this.this$0.getCustomerPayType(false);
            }
            // This save runs on both success paths after the status and any new Asn are set, so
            // the cached user info carries them.
            this.this$0.getPreferUtil().saveHceCapUserInfoCache(userInfo.getCustomerCode(), userInfo.getOutId(), userInfo);
            return;
        } else if (this.this$0.isFinishing()) {
            return;
        } else {
            this.this$0.showErrorToHelperDialog(obj.getResultMessage());
        }
    }

    public void onCancelled() {
        if (!this.this$0.isFinishing()) {
            this.this$0.closeProgressDialog();
        }
    }
}
