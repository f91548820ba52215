/*
 * Empty activity whose WeChat callback handling comes entirely from the Umeng WXCallbackActivity
 * base class.
 */
package com.drarara.mobile.ncp.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
