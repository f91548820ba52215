/*
 * Maps a launch intent's extras to a bare login request body. Three sets of extras are checked in
 * a fixed order, and the first match wins; when none matches, null is returned. The key strings
 * match the constants in the request classes, so this path and LoginRequestFactory read the same
 * intent. Unlike the factory, there is no branch for m_sign alone.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.login.DongRuanReqData;
import com.belvaza.rest.entities.login.JinZhiLoginReqData;
import com.belvaza.rest.entities.login.OldJinZhiLoginReqData;

public class LoginExtras {

    //老金智
    public static String userNameExtra = "userName";
    public static String flagExtra = "flag";
    public static String timeExtra = "time";
    public static String keyExtra = "key";

    //金智
    public static String urlExtra = "url";
    public static String signExtra = "m_sign";
    public static String schoolCodeExtra = "m_schoolcode";

    // 东软
    public static String actionExtra = "action";

    public static RequestData createRequest(final Intent intent) {
        RequestData requestData = null;
        // All four keys must be present. Because this check runs first, an intent that also
        // carries m_sign and m_schoolcode still lands here.
        if (intent.hasExtra(userNameExtra) && intent.hasExtra(flagExtra)
                && intent.hasExtra(timeExtra) && intent.hasExtra(keyExtra)) {
            System.out.println("老金智入口地址为：---------------------------------");
            requestData = new OldJinZhiLoginReqData();
            ((OldJinZhiLoginReqData) requestData).setUserName(intent
                    .getStringExtra(userNameExtra));
            ((OldJinZhiLoginReqData) requestData).setFlag(intent.getStringExtra(flagExtra));
            ((OldJinZhiLoginReqData) requestData).setKey(intent.getStringExtra(keyExtra));
            ((OldJinZhiLoginReqData) requestData).setTime(intent.getStringExtra(timeExtra));
        } else if (intent.hasExtra(signExtra) && intent.hasExtra(schoolCodeExtra)) {
            // Needs both m_sign and m_schoolcode; url may be absent and is then set to null.
            System.out.println("金智入口地址为：---------------------------------");
            requestData = new JinZhiLoginReqData();
            ((JinZhiLoginReqData) requestData).setUrl(intent
                    .getStringExtra(urlExtra));
            ((JinZhiLoginReqData) requestData).setM_sign(intent
                    .getStringExtra(signExtra));
            ((JinZhiLoginReqData) requestData).setM_schoolcode(intent
                    .getStringExtra(schoolCodeExtra));
        } else if (intent.hasExtra(actionExtra)) {
            // Reached only when neither earlier set matched; the action extra alone is enough.
            System.out.println("东软入口地址为：---------------------------------");
            requestData = new DongRuanReqData();
            ((DongRuanReqData) requestData).setParams(intent
                    .getStringExtra(actionExtra));
        }
        // Logs the built request, or an empty line when no branch matched.
        System.out.println(requestData == null ? "" : requestData.toString());
        return requestData;
    }

}
