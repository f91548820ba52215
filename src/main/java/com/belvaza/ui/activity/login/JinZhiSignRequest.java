/*
 * Builds a JinZhiLoginReqData from the m_sign extra alone, with url and school code fixed to empty
 * strings, and keeps it as the request to send. LoginRequestFactory picks it only when none of its
 * earlier branches matched.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.belvaza.rest.entities.login.JinZhiLoginReqData;

public class JinZhiSignRequest extends LoginRequest {
    public static String signExtra = "m_sign";

    @Override
    public void parseIntent(Intent intent) {
        JinZhiLoginReqData jinZhiLoginReqData = new JinZhiLoginReqData();
        jinZhiLoginReqData.setUrl("");
        jinZhiLoginReqData.setM_sign(intent.getStringExtra(signExtra));
        jinZhiLoginReqData.setM_schoolcode("");
        request = jinZhiLoginReqData;
    }
}
