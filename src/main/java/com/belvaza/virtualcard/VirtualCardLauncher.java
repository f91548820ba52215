/*
 * Packs a caller's token, identity, customer and page details into one VirtualCardUserInfo and
 * hands it to VirtualCardStart, so a caller launches the virtual card screen with a single static
 * call and never builds the info object itself.
 */
package com.belvaza.virtualcard;

import android.content.Context;

import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardStart;
import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo;

public class VirtualCardLauncher {

    public static void startVirtualCard(Context context, String token, String dpcode, String ecardCustomerid, String mobile, String xm,
                                        String outid, long asn, String customerCode, String customerName, String customerLogo,
                                        String ecardH5url, String voiceContent) {
        VirtualCardUserInfo virtualCardUserInfo = new VirtualCardUserInfo();
        virtualCardUserInfo.setToken(token);
        virtualCardUserInfo.setDpcode(dpcode);
        virtualCardUserInfo.setEcardCustomerid(ecardCustomerid);
        virtualCardUserInfo.setMobile(mobile);
        virtualCardUserInfo.setXm(xm);
        virtualCardUserInfo.setOutid(outid);
        virtualCardUserInfo.setAsn(asn);
        virtualCardUserInfo.setCustomerCode(customerCode);
        virtualCardUserInfo.setCustomerName(customerName);
        virtualCardUserInfo.setCustomerLogo(customerLogo);
        virtualCardUserInfo.setEcardH5url(ecardH5url);
        virtualCardUserInfo.setVoiceContent(voiceContent);
        // The launch happens only after every field is set, and each argument is passed through as
        // given, nulls included, since nothing here checks the values.
        VirtualCardStart.start(context, virtualCardUserInfo);
    }
}
