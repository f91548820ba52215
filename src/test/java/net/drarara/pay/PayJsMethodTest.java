/*
 * Tests the page-facing PayJsMethod.pay and the choice DrararaPay.sendPay makes between pay
 * screens. A page call names a pay-way class, its parameters and a callback; the result returns to
 * the page as a javascript: URL that calls that callback with a JSON string, which payFromPage
 * unwraps. sendPay starts PayNoViewActivity when the order names its gateway and PayMainActivity
 * otherwise.
 */
package net.drarara.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.webview.payjs.PayJsMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paying from a web page (new flow) and the SDK entry's choice of pay screen. */
@RunWith(RobolectricTestRunner.class)
public class PayJsMethodTest {

    /**
     * Nothing else is loaded into the WebView, so the first URL it records is the callback. Its
     * argument is a quoted JSON string, so it is parsed once into a String and again into an
     * object.
     */
    static JSONObject payFromPage(String payWayClass, String payParam) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final WebView webView = new WebView(activity);
        activity.setContentView(webView);
        PayJsMethod method = new PayJsMethod(activity, webView);
        JSONObject call = new JSONObject();
        call.put("paywayclass", payWayClass);
        call.put("parValue", payParam);
        call.put("parCallBack", "onPaid");
        method.pay(call.toJSONString());
        // The pay way may answer off the main thread; waitFor idles the main looper until the
        // callback URL appears.
        PayMainActivityTest.waitFor(new PayMainActivityTest.Condition() {
            public boolean met() { return shadowOf(webView).getLastLoadedUrl() != null; }
        });
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:onPaid(") && url.endsWith(")"));
        String argument = url.substring("javascript:onPaid(".length(), url.length() - 1);
        return JSONObject.parseObject(JSONObject.parseObject(argument, String.class));
    }

    @Test
    public void aPayWayWhoseClientIsMissingOrUnknownAnswersWithItsStatus() throws Exception {
        // Under Robolectric no client app is installed, so the WXPay class answers with its
        // not-installed status and an unknown class with the unsupported status, both as string
        // codes.
        assertEquals(String.valueOf(NCPPayResultStatus.WXPAY_UNINSTALL.errCode()),
                payFromPage("WXPay", "{}").getString("code"));
        assertEquals(String.valueOf(NCPPayResultStatus.PAYPAY_UNSUPPORT.errCode()),
                payFromPage("NoSuchPay", "{}").getString("code"));
    }

    @Test
    public void anAlipayPaymentFromThePageComesBackCancelled() throws Exception {
        JSONObject answer = payFromPage("AliPay", "partner=1&out_trade_no=B8");
        // The outer code is "0" even though the payment came back cancelled; the client's own
        // status is nested as JSON under result.
        assertEquals("0", answer.getString("code"));
        assertEquals("6001", JSONObject.parseObject(answer.getString("result")).getString("resultStatus"));
    }

    @Test
    public void anOrderWithItsGatewayGoesStraightToPayNoViewActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An order carrying gateway_id and gateway_type goes straight to PayNoViewActivity.
        DrararaPay.sendPay(activity, "{\"order_no\":\"O1\",\"gateway_id\":\"7\",\"gateway_type\":\"0901\"}", 7701);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayNoViewActivity.class.getName(), started.getComponent().getClassName());

        // Without a gateway the order goes to PayMainActivity, and the order JSON is passed on
        // unchanged in the order extra.
        DrararaPay.sendPay(activity, "{\"order_no\":\"O1\"}", 7701);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"order_no\":\"O1\"}", started.getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam));
    }
}
