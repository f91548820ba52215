/*
 * Weibo share callback activity that inherits all behavior from the library's base class and adds
 * nothing.
 */
package com.belvaza.social;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
