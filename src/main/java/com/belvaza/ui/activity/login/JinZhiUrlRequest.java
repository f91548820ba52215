/*
 * Copies the url, m_sign and m_schoolcode extras into a JinZhiLoginReqData and keeps it as the
 * request for LoginRequest.send. LoginRequestFactory chooses it when m_sign and m_schoolcode are
 * both present; url is optional and becomes null when absent.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.belvaza.rest.entities.login.JinZhiLoginReqData;

public class JinZhiUrlRequest extends LoginRequest {
    public static String urlExtra = "url";
    public static String signExtra = "m_sign";
    public static String schoolCodeExtra = "m_schoolcode";

    @Override
    public void parseIntent(Intent intent) {
        JinZhiLoginReqData jinZhiLoginReqData = new JinZhiLoginReqData();
        jinZhiLoginReqData.setUrl(intent.getStringExtra(urlExtra));
        jinZhiLoginReqData.setM_sign(intent.getStringExtra(signExtra));
        jinZhiLoginReqData.setM_schoolcode(intent.getStringExtra(schoolCodeExtra));
        request = jinZhiLoginReqData;
    }
}
