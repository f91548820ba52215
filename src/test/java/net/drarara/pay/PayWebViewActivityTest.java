/*
 * Opens WebViewActivity for a POST of business_no=B1 to a loopback address, clicks its close
 * button, and checks that exactly one RESULT_CLOSED arrives as a local broadcast on resultAction
 * and that the activity finishes.
 */
package net.drarara.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.drarara.pay.lib.R;
import net.drarara.pay.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay page (wap, wallet, virtual card): closing it tells the payer, which then asks the platform. */
@RunWith(RobolectricTestRunner.class)
public class PayWebViewActivityTest {

    @Test
    public void closingThePayPageReportsCode1ToThePayer() {
        final List<String> codes = new ArrayList<String>();
        Context context = RuntimeEnvironment.getApplication();
        // Registered before the activity is built, so no report sent during setup or the click can
        // be missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                codes.add(intent.getStringExtra(WebViewActivity.resultExtraKey));
            }
        }, new IntentFilter(WebViewActivity.resultAction));
        Intent intent = WebViewActivity.newPostIntent(context, "http://127.0.0.1:9/wap", "business_no=B1");

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        View close = activity.findViewById(R.id.xq_pay_web_close);
        close.performClick();
        // Local broadcasts are delivered through the main looper, so the queued work must run
        // before the codes are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // A count of one shows the click sent a single report.
        assertEquals(1, codes.size());
        assertEquals(WebViewActivity.RESULT_CLOSED, codes.get(0));
        assertTrue(activity.isFinishing());
    }
}
