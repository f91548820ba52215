/*
 * Shared log tag and the request codes that link startActivityForResult calls to the routing in
 * onActivityResult.
 */
package com.belvaza.common.lib.webview;

public class WebViewConstants {

    public final static String LOG_TAG = "WXWebView";

    public final static int REQUEST_CODE_FILE_CHOOSER = 1001;
    public final static int REQUEST_CODE_CAMERA_VIDEO = 1009;
    public final static int REQUEST_CODE_RESERVED = 1111;
}
