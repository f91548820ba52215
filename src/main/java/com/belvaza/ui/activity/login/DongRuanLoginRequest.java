/*
 * Builds a DongRuanReqData from the intent's action extra and keeps it as the request LoginRequest
 * sends; a missing extra leaves params null.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.belvaza.rest.entities.login.DongRuanReqData;

public class DongRuanLoginRequest extends LoginRequest {
    // 东软
    public static String actionExtra = "action";

    @Override
    public void parseIntent(Intent intent) {
        DongRuanReqData dongRuanReqData = new DongRuanReqData();
        dongRuanReqData.setParams(intent.getStringExtra(actionExtra));
        request = dongRuanReqData;
    }
}
