/*
 * Tests PayResultChecker against PayPlatformStandIn. Each case stores the platform's order_status
 * for /query_order_by_businessno, runs a check from a Robolectric activity, waits for that
 * activity to finish and returns the error code it ended with. Along the way it asserts that the
 * query named the business number and was signed.
 */
package net.drarara.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import net.drarara.pay.business.PayResultChecker;
import net.drarara.pay.common.NCPPayResultStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order query after a pay client returned: only the platform's word makes an order paid. */
@RunWith(RobolectricTestRunner.class)
public class PayResultCheckerTest {

    PayPlatformStandIn platform;

    @Before
    public void setUp() throws Exception {
        platform = new PayPlatformStandIn();
        DrararaPay.setPaymentDomain(platform.url());
        DrararaPay.setPayKey(PayPlatformStandIn.KEY);
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    /**
     * Each call replaces the stored reply, so one test may call check twice with different
     * statuses, as the wap test does with "0" and then "1".
     */
    int check(String orderStatus, boolean h5Pay) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("code", "success");
        reply.put("order_status", orderStatus);
        platform.replies.put("/query_order_by_businessno", reply);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new PayResultChecker(activity, "B9", "A1", "M1", h5Pay).startCheck();
        PayMainActivityTest.waitFor(new PayMainActivityTest.Condition() {
            public boolean met() { return activity.isFinishing(); }
        });
        Map<String, String> form = platform.requests.get("/query_order_by_businessno");
        assertEquals("B9", form.get("business_no"));
        PayMainActivityTest.assertSigned(form);
        return PayMainActivityTest.result(activity).getErrCode();
    }

    @Test
    public void aWapOrderThePlatformReportsUnpaidComesBackAsAFailure() throws Exception {
        assertEquals(NCPPayResultStatus.H5PAY_ERROR.errCode(), check("0", true));
        assertEquals(NCPPayResultStatus.SUCCESS.errCode(), check("1", true));
    }

    @Test
    public void aQueryReplyWithAWrongSignIsNotTakenAsPaid() throws Exception {
        // Every reply now carries sign "0000", so even order_status "1" must end as
        // CHECKBUSINESS_FORBIDDEN and not SUCCESS.
        platform.badSign = true;
        assertEquals(NCPPayResultStatus.CHECKBUSINESS_FORBIDDEN.errCode(), check("1", false));
    }
}
