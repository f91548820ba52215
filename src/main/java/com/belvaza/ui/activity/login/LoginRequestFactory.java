/*
 * Chooses a LoginRequest subclass from the extras the intent carries, parses the intent into it
 * and returns it. It returns null when no known set of extras is present, so callers must check
 * for null. The checks run in a fixed order, and the first match wins.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

public class LoginRequestFactory {

    public static LoginRequest create(final Intent intent) {
        LoginRequest request = null;
        if (intent.hasExtra(OldJinZhiLoginRequest.userNameExtra) && intent.hasExtra(
                OldJinZhiLoginRequest.flagExtra) && intent.hasExtra(
                OldJinZhiLoginRequest.timeExtra) && intent.hasExtra(OldJinZhiLoginRequest.keyExtra)) {
            System.out.println("老金智入口地址为：---------------------------------");
            request = new OldJinZhiLoginRequest();
            request.parseIntent(intent);
        } else if (intent.hasExtra(JinZhiUrlRequest.signExtra) && intent.hasExtra(
                JinZhiUrlRequest.schoolCodeExtra)) {
            System.out.println("金智入口地址为：---------------------------------");
            request = new JinZhiUrlRequest();
            request.parseIntent(intent);
        } else if (intent.hasExtra(DongRuanLoginRequest.actionExtra)) {
            System.out.println("东软入口地址为：---------------------------------");
            request = new DongRuanLoginRequest();
            request.parseIntent(intent);
        } else if (intent.hasExtra(JinZhiSignRequest.signExtra)) {
            System.out.println("金智开放平台登录：---------------------------------");
            request = new JinZhiSignRequest();
            request.parseIntent(intent);
        } else {
            System.out.println("未检测到门户登录：------------------------------");
        }
        return request;
    }
}
