/*
 * Passes a scanned QR code to SupwisdomVirtualCardHelper.scanResultPay, together with session,
 * user, default-card and school details. The user, the preferences and the school info are fetched
 * as beans from BeanFactoryHelper. The user's eCardVersion JSON string is parsed only to supply
 * the public code. The method returns false after starting the payment call and never writes to
 * meta.
 */
package com.belvaza.scheme.support;

import cn.drarara.hce.supwisdom.SupwisdomVirtualCardHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.login.BindEcardInfo;
import com.belvaza.rest.entities.login.EcardVersion;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.utils.Logger2;

import java.util.HashMap;
import java.util.Iterator;

/**
 * @描述: 处理扫描后调用的插件协议，扫描后的二维码直接交给电子卡进行后续支付操作。
 */

public class SupwisdomScanResultDataTransfer extends AbsSchemeDataTransfer {
    @Override
    public boolean handleData(HashMap<String, Object> meta, String args) {
        LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        ApplicationPreference prefer = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        EcardVersion version = JSON.parseObject(user.geteCardVersion(), EcardVersion.class);
        Iterator<BindEcardInfo> infos = user.getBindEcardInfoObj().iterator();
        BindEcardInfo defaultCard = null;
        // The scan stops at the first card flagged as default. If no card is flagged, defaultCard
        // stays null.
        while(infos.hasNext()){
            BindEcardInfo info = infos.next();
            if(info.getDefaultCard()){
                defaultCard = info;
                break;
            }
        }

        SchoolInfo schoolInfo = BeanFactoryHelper.getInstance().getBean(SchoolInfo.class);
        String token = prefer.getSession();
        String mobile = user.getMobile();
        String memberId = user.getName();
        // Precondition: one bound card must be flagged as default, because defaultCard is
        // dereferenced here without a null check.
        String cardId = defaultCard.getParam().getOutid();
        String userId = String.valueOf(user.getCustomId());
        String schoolName = schoolInfo.getName();
        String schoolUrlIcon = schoolInfo.getIcon();
        String publicCode = version.getCode();

        // args is parsed without an emptiness check. It must be a JSON object whose result field
        // carries the scanned QR text.
        JSONObject obj = JSON.parseObject(args);
        String qrCode = obj.getString("result");
        Logger2.debug("树维二维码：" + qrCode);
        SupwisdomVirtualCardHelper.scanResultPay(context, token, mobile, memberId,
                cardId, userId,schoolName,schoolUrlIcon,publicCode,qrCode);
        // The result is false even though the payment call above was started.
        return false;
    }

}
