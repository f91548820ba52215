package com.belvaza.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening an address: web addresses go to the web page screen with their title, other schemes to
 * whatever handles them, an empty address nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class WXWebViewActivityOpenUrlTest {

    @Test
    public void webAddressOpensWebScreenOtherSchemesGoOutside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WXWebViewActivity.openUrl(activity, "校园卡", "https://m.campus-app.example/card");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.campus-app.example/card", web.getStringExtra(WXWebViewActivity.EXTRA_URL));
        assertEquals("校园卡", web.getStringExtra(WXWebViewActivity.EXTRA_TITLE));
        assertFalse(web.getBooleanExtra(WXWebViewActivity.EXTRA_HIDE_TITLE, true));

        WXWebViewActivity.openUrl(activity, "", "tel:10086");
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("tel:10086", outside.getDataString());
        assertNull(outside.getComponent());

        WXWebViewActivity.openUrl(activity, "", "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
