/*
 * Copies the userName, flag, key and time extras into an OldJinZhiLoginReqData and keeps it as the
 * request for LoginRequest.send. LoginRequestFactory checks for all four of these extras first,
 * before any other branch.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.belvaza.rest.entities.login.OldJinZhiLoginReqData;

public class OldJinZhiLoginRequest extends LoginRequest {
    //老金智
    public static String userNameExtra = "userName";
    public static String flagExtra = "flag";
    public static String timeExtra = "time";
    public static String keyExtra = "key";


    @Override
    public void parseIntent(Intent intent) {
        OldJinZhiLoginReqData jinZhiLoginReqData = new OldJinZhiLoginReqData();
        jinZhiLoginReqData.setUserName(intent
                .getStringExtra(userNameExtra));
        jinZhiLoginReqData.setFlag(intent.getStringExtra(flagExtra));
        jinZhiLoginReqData.setKey(intent.getStringExtra(keyExtra));
        jinZhiLoginReqData.setTime(intent.getStringExtra(timeExtra));
        request = jinZhiLoginReqData;
    }

}
