/*
 * Starts LoginSimActivity with a tag of 0 and an app key and checks the page it opens. The
 * activity's content root holds a WebView as its first child, and its last loaded URL must be the
 * server's auth page carrying the app package and the intent's app key as query parameters.
 */
package com.valrevia.sim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valrevia.sim.sdk.app.LoginSimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginSimActivityTest {

    @Test
    public void opensTheAuthPageOfTheConfiguredServer() {
        Intent intent = new Intent().putExtra("tag", 0).putExtra("appKey", "key-0123456789");
        LoginSimActivity activity = Robolectric.buildActivity(LoginSimActivity.class, intent).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView web = (WebView) content.getChildAt(0);
        assertEquals("http://127.0.0.1:6625/app-admin/app/authBluetooth/index.do?appPackage=com.drarara.qhus"
                + "&appKey=key-0123456789", shadowOf(web).getLastLoadedUrl());
    }
}
