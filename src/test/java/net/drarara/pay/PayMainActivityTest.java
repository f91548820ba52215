/*
 * Drives PayMainActivity against PayPlatformStandIn, reached at its url(), which answers each path
 * with the JSON the test puts in replies and keeps each request's form in requests by path.
 * Opening the activity with an order fetches the pay-way list; choosing a way posts a prepay
 * order, whose reply's pay_params go to the pay method for the chosen gateway type. The activity
 * then finishes with an NCPPayResp in its result intent. Request forms are checked for a correct
 * sign, and setting badSign makes either reply be refused. PayJsMethodTest reuses waitFor and
 * Condition.
 */
package net.drarara.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.ThirdPayWayRes;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.utils.SignUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayMainActivityTest {

    PayPlatformStandIn platform;

    /**
     * Each test gets its own platform; the SDK is pointed at it with the shared key, token
     * checking and the new payment flow are switched off, and the pay-way list reply is registered
     * before any activity opens.
     */
    @Before
    public void setUp() throws Exception {
        platform = new PayPlatformStandIn();
        DrararaPay.setPaymentDomain(platform.url());
        DrararaPay.setPayKey(PayPlatformStandIn.KEY);
        DrararaPay.setCheckToken(false);
        DrararaPay.setNewPayment(false);
        platform.replies.put("/get_gateways_self", gateways());
    }

    @After
    public void tearDown() {
        // Stops this test's platform once the test ends.
        platform.stop();
    }

    /**
     * The platform sends the gateway list as a JSON string inside the reply rather than a nested
     * array, hence toJSONString. Two ways give the list adapter two entries.
     */
    static JSONObject gateways() {
        JSONArray list = new JSONArray();
        list.add(gateway("11", "alipay_app", "支付宝"));
        list.add(gateway("12", "wxpay_app", "微信"));
        JSONObject reply = new JSONObject();
        reply.put("code", "success");
        reply.put("gateways", list.toJSONString());
        return reply;
    }

    static JSONObject gateway(String id, String type, String name) {
        JSONObject way = new JSONObject();
        way.put("gateway_id", id);
        way.put("gateway_type", type);
        way.put("gateway_name", name);
        return way;
    }

    /**
     * total_fee 1250 is shown as "12.5元", divided by 100; accdescrp is the order name, and acccode
     * and order_no go into the pay-way request.
     */
    static String order() {
        JSONObject order = new JSONObject();
        order.put("app_id", "A1");
        order.put("acccode", "M1");
        order.put("order_no", "O1");
        order.put("olid", "L1");
        order.put("merchant_olid", "MO1");
        order.put("accdescrp", "校园卡充值");
        order.put("total_fee", 1250);
        return order.toJSONString();
    }

    static ActivityController<PayMainActivity> open() {
        Intent intent = new Intent().putExtra(DrararaPay.NCPPayIntentExtraOrderParam, order());
        return Robolectric.buildActivity(PayMainActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds (the requests run on worker threads). */
    static void waitFor(Condition condition) throws InterruptedException {
        // At most 200 rounds of idling the main looper and sleeping 20 ms, about 4 s in all; it
        // returns without failing when time runs out, leaving the caller's assertions to report
        // it. The last idle runs work posted during the final sleep.
        for (int i = 0; i < 200 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean met();
    }

    static NCPPayResp result(Activity activity) {
        Intent data = shadowOf(activity).getResultIntent();
        assertNotNull("no pay result was sent", data);
        // The result extra holds an NCPPayResp serialized as JSON.
        return JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
    }

    static void assertSigned(Map<String, String> form) {
        // The sign must equal SignUtil.sign over every other field with the shared key, so the
        // copy drops sign before signing.
        Map<String, String> unsigned = new HashMap<String, String>(form);
        String sign = unsigned.remove("sign");
        assertEquals(SignUtil.sign(unsigned, PayPlatformStandIn.KEY), sign);
    }

    @Test
    public void opensWithTheOrderAndListsThePlatformsPayWays() throws Exception {
        final PayMainActivity activity = open().get();
        waitFor(new Condition() {
            public boolean met() { return activity.contentLayout.getVisibility() == View.VISIBLE; }
        });

        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals("校园卡充值", activity.orderNameText.getText().toString());
        assertEquals("12.5元", activity.orderMoneyText.getText().toString());
        // The request that fetched the list carried the order's order_no and acccode.
        assertEquals(2, activity.payWayList.getAdapter().getCount());
        Map<String, String> form = platform.requests.get("/get_gateways_self");
        assertEquals("O1", form.get("order_no"));
        assertEquals("M1", form.get("acccode"));
        assertSigned(form);
    }

    @Test
    public void aPayWayListWithAWrongSignIsRefused() throws Exception {
        // With badSign set before opening, the pay-way reply fails its check and the error layout
        // shows the PAYWAY_FORBIDDEN message.
        platform.badSign = true;
        final PayMainActivity activity = open().get();
        waitFor(new Condition() {
            public boolean met() { return activity.errorLayout.getVisibility() == View.VISIBLE; }
        });

        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(NCPPayResultStatus.PAYWAY_FORBIDDEN.errMsg(), activity.errorText.getText().toString());
    }

    /**
     * Choosing Alipay: the prepay order carries the chosen gateway and is signed; the platform's
     * pay_params go to the Alipay method, whose client answers "cancelled", so the order comes
     * back unpaid.
     */
    @Test
    public void choosingAPayWaySendsASignedPrepayOrderAndAnUnpaidResultComesBack() throws Exception {
        JSONObject payParams = new JSONObject();
        payParams.put("alipayparam", "partner=1&out_trade_no=B7");
        payParams.put("businessno", "B7");
        JSONObject prepay = new JSONObject();
        prepay.put("code", "success");
        prepay.put("business_no", "B7");
        // pay_params travels as a JSON string holding the pay method's parameters and the business
        // number.
        prepay.put("pay_params", payParams.toJSONString());
        platform.replies.put("/prepay_order", prepay);

        final PayMainActivity activity = open().get();
        waitFor(new Condition() {
            public boolean met() { return activity.payWayList.getAdapter().getCount() == 2; }
        });
        // Position 0 is the first gateway, id 11 with type alipay_app.
        activity.payWayList.performItemClick(null, 0, 0);
        waitFor(new Condition() {
            public boolean met() { return activity.isFinishing(); }
        });

        Map<String, String> form = platform.requests.get("/prepay_order");
        assertEquals("11", form.get("gateway_id"));
        assertEquals("alipay_app", form.get("gateway_type"));
        assertEquals("A1", form.get("app_id"));
        // The prepay form copies app_id from the order, sends is_continue "0" and has no otherinfo
        // field.
        assertEquals("0", form.get("is_continue"));
        assertFalse(form.containsKey("otherinfo"));
        assertSigned(form);
        assertTrue(activity.isFinishing());
        assertEquals(NCPPayResultStatus.PAYERROR_BYCANCEL.errCode(), result(activity).getErrCode());
        // The business number from the prepay reply stays in preferences after the payment
        // attempt.
        assertEquals("B7", PrefsUtil.getString(activity, "xq_drarara_pay_businessno"));
    }

    @Test
    public void aPrepayReplyWithAWrongSignIsForbidden() throws Exception {
        final PayMainActivity activity = open().get();
        waitFor(new Condition() {
            public boolean met() { return activity.payWayList.getAdapter().getCount() == 2; }
        });
        // The prepay reply and badSign are set only after the list has loaded, so the pay-way list
        // still passes its sign check and only the prepay reply fails it.
        JSONObject prepay = new JSONObject();
        prepay.put("code", "success");
        prepay.put("pay_params", "{}");
        platform.replies.put("/prepay_order", prepay);
        platform.badSign = true;

        // Position 1 picks the second gateway.
        activity.payWayList.performItemClick(null, 1, 1);
        waitFor(new Condition() {
            public boolean met() { return activity.isFinishing(); }
        });

        assertEquals(NCPPayResultStatus.PAY_FORBIDDEN.errCode(), result(activity).getErrCode());
    }

    /** The gateway type picks the pay method from pay.properties. */
    @Test
    public void theGatewayTypeChoosesThePayMethod() throws Exception {
        // Under Robolectric wxpay_app and mobilehb_app find no client installed, an unknown type
        // is unsupported, and 1002_dragon with its nested ccb_params fails.
        assertEquals(NCPPayResultStatus.WXPAY_UNINSTALL.errCode(), startThirdPay("wxpay_app", "{\"businessno\":\"B1\"}"));
        assertEquals(NCPPayResultStatus.PAYPAY_UNSUPPORT.errCode(), startThirdPay("nosuchpay", "{}"));
        assertEquals(NCPPayResultStatus.MHBPAY_UNINSTALL.errCode(), startThirdPay("mobilehb_app", "{\"order_no\":\"O1\"}"));
        assertEquals(NCPPayResultStatus.PAYFAIL.errCode(),
                startThirdPay("1002_dragon", "{\"ccb_params\":\"{\\\"DragonPayParam\\\":\\\"x\\\"}\"}"));
    }

    /**
     * Skips the list click: waits for the list, sets selectedWay to a way holding only a gateway
     * type, and calls startThirdPay with the given pay params, returning the error code the
     * activity finishes with. Each call opens a new activity.
     */
    int startThirdPay(String gatewayType, String payParams) throws Exception {
        final PayMainActivity activity = open().get();
        waitFor(new Condition() {
            public boolean met() { return activity.payWayList.getAdapter().getCount() == 2; }
        });
        ThirdPayWayRes way = new ThirdPayWayRes();
        way.setGateway_type(gatewayType);
        activity.selectedWay = way;
        activity.startThirdPay(payParams);
        waitFor(new Condition() {
            public boolean met() { return activity.isFinishing(); }
        });
        return result(activity).getErrCode();
    }
}
