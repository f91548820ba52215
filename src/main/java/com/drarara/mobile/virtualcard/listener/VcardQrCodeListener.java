/*
 * Contract a QR-code screen implements so other code can force a refresh, stop its code timer,
 * push updated user card info, show an error state or pass in the chosen pay way.
 */
package com.drarara.mobile.virtualcard.listener;

import cn.drarara.hce.vo.UserInfoVo;

import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;

public interface VcardQrCodeListener {

    void forceRefreshQrCode();
    void forceStopQrCodeTimer();
    void refreshQrCodeOrUpdateVCardInfo();
    void updateVCardInfoCallback(UserInfoVo userInfoVo);
    void showQrErrorView();
    void setPayWay(UnionPayWayBean payWay);
}
