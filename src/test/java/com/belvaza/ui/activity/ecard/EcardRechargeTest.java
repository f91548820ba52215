/*
 * Walks the recharge path across three screens. EcardChargePayJineActivity loads the bound card
 * and, on an amount tap, starts EcardChargePaywayActivity for a result; that sheet lists the
 * server's gateways, and its pay button creates an order on the server and starts
 * PayNoViewActivity with the order's parameters. The test then feeds the pay library's answer back
 * through receiveResult and checks what the sheet makes of the order's state on the server: a
 * dialog while unpaid, the success screen and RESULT_OK once paid. The pay helper stores the pay
 * intent in lastPayIntent, which receiveResult needs, so each receiveResult must follow a pay
 * call.
 */
package com.belvaza.ui.activity.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.ecard.CardSession;
import com.belvaza.ecard.activity.EcardChargePaywayActivity;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.PayNoViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Recharge: the amount page shows the bound card, an amount opens the pay-way sheet with the
 * server's gateways, paying creates the order and hands it to the pay library; the status check
 * tells an unpaid order from a paid one.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardRechargeTest {

    /**
     * One account serves login, binding and the order lookup in pay, so all three agree.
     */
    private static final String MOBILE = "13900000001";

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    @Test
    public void rechargeCreatesAnOrderThatStaysUnpaidUntilThePaymentArrives() {
        long school = campus.server().addSchool("测试大学");
        campus.server().addCard(school, "20260001", "张三", "123456", "10.50");
        campus.server().addAccount(MOBILE, "secret1", "小张");
        // The card is bound up front; the amount page reads the bound card rather than binding
        // one.
        campus.server().bindCard(MOBILE, "20260001");
        CardSession.logIn(MOBILE, "secret1");

        final EcardChargePayJineActivity amountPage = Robolectric.buildActivity(EcardChargePayJineActivity.class).setup().get();
        // selectedCard is set once the card request answers; the header text is checked only after
        // that.
        CardSession.waitFor(new CardSession.Check<Object>() {
            public Object get() {
                return amountPage.selectedCard;
            }
        });
        // The header joins holder and number with two tabs.
        assertEquals("张三\t\t20260001", ((TextView) amountPage.findViewById(R.id.item_chooseEcardNumber)).getText().toString());
        GridView amounts = (GridView) amountPage.findViewById(R.id.gvAmount);
        // Position 2 in the amount grid is the 50 choice, as the sheet's money text and the
        // order's total_fee of 50.00 confirm below.
        amounts.performItemClick(null, 2, 2); // 50
        // The amount page starts the sheet for a result; that intent carries the amount into the
        // sheet built next.
        ShadowActivity.IntentForResult toPayWay = shadowOf(amountPage).getNextStartedActivityForResult();
        assertEquals(EcardChargePaywayActivity.class.getName(), toPayWay.intent.getComponent().getClassName());

        final EcardChargePaywayActivity sheet = Robolectric.buildActivity(EcardChargePaywayActivity.class, toPayWay.intent).setup().get();
        final ListView ways = (ListView) sheet.findViewById(net.drarara.pay.R.id.lv_payway);
        // Waits until the gateway list holds two entries, so the sheet's request has answered
        // before paying.
        CardSession.waitFor(new CardSession.Check<Boolean>() {
            public Boolean get() {
                return ways.getAdapter().getCount() == 2;
            }
        });
        // The sheet shows the amount without decimals, while the order carries 50.00.
        assertEquals("50", ((TextView) sheet.findViewById(net.drarara.pay.R.id.tv_money)).getText().toString());

        String order = pay(sheet);
        // the pay library comes back without a payment: the server says the order is unpaid
        shadowOf(sheet).receiveResult(lastPayIntent, Activity.RESULT_CANCELED, null);
        // The unpaid dialog appears only after the sheet's status request answers, hence the wait.
        CardSession.waitFor(new CardSession.Check<Boolean>() {
            public Boolean get() {
                return CardSession.dialogText().contains("支付未完成");
            }
        });
        assertTrue(CardSession.dialogText(), CardSession.dialogText().contains("支付未完成，或您取消了支付"));
        // An unpaid order leaves the sheet open so the user can pay again.
        assertTrue(!sheet.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        // again; this time the payment platform's notice reaches the server before the check
        String second = pay(sheet);
        // Each pay tap creates a new order number.
        assertTrue(!second.equals(order));
        // payOrder marks the second order paid on the server; its true return shows the order was
        // found there.
        assertTrue(campus.server().payOrder(second));
        // Same cancelled result as the first round; only the order's state on the server differs,
        // and that alone must decide the outcome.
        shadowOf(sheet).receiveResult(lastPayIntent, Activity.RESULT_CANCELED, null);
        Intent success = CardSession.waitFor(new CardSession.Check<Intent>() {
            public Intent get() {
                Intent next = shadowOf(sheet).getNextStartedActivity();
                // Started activities are drained one by one until the success screen; other starts
                // in between are skipped, and null comes back if none is queued yet.
                while (next != null && !EcardChargeSuccessActivity.class.getName().equals(next.getComponent().getClassName())) {
                    next = shadowOf(sheet).getNextStartedActivity();
                }
                return next;
            }
        });
        assertNotNull(success);
        assertEquals(EcardChargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        // The success screen gets the amount as a two-decimal string.
        assertEquals("50.00", success.getStringExtra("money"));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void anOtherAmountNeedsAtMostFourDigitsAndTwoDecimals() {
        // Up to four integer digits and up to two decimals pass, as does a trailing dot while the
        // amount is still being typed.
        assertTrue(EcardChargePayJineActivity.isValidMoney("9999.99"));
        assertTrue(EcardChargePayJineActivity.isValidMoney("0.01"));
        assertTrue(EcardChargePayJineActivity.isValidMoney("0.")); // still being typed
        assertFalse(EcardChargePayJineActivity.isValidMoney("10000"));
        assertFalse(EcardChargePayJineActivity.isValidMoney("12.345"));
        // A well-formed zero amount is refused, as is a leading zero such as 050.
        assertFalse(EcardChargePayJineActivity.isValidMoney("0.00"));
        assertFalse(EcardChargePayJineActivity.isValidMoney("050"));
    }

    /** Taps pay on the first gateway; returns the order the server made, after the app handed it to the pay library. */
    private String pay(final EcardChargePaywayActivity sheet) {
        sheet.findViewById(net.drarara.pay.R.id.ll_submit_pay).performClick();
        // A one-element array lets the anonymous check hand its find out, since captured locals
        // must be final.
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        CardSession.waitFor(new CardSession.Check<Object>() {
            public Object get() {
                ShadowActivity.IntentForResult next = shadowOf(sheet).getNextStartedActivityForResult();
                // Other started activities are skipped until the pay library's PayNoViewActivity.
                while (next != null && !PayNoViewActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    next = shadowOf(sheet).getNextStartedActivityForResult();
                }
                started[0] = next;
                return next;
            }
        });
        assertNotNull("the order was not handed to the pay library", started[0]);
        assertEquals(7701, started[0].requestCode);
        // The server's latest order for the account is taken as the one this tap created; the pay
        // parameters must name it.
        String order = campus.server().latestOrder(MOBILE);
        // The order parameters travel as a JSON string in the DrararaPay extra.
        JSONObject param = JSONObject.parseObject(started[0].intent.getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam));
        assertEquals(order, param.getString("order_no"));
        assertEquals("50.00", param.getString("total_fee"));
        // The gateway type shows the first gateway in the list was used.
        assertEquals("alipay", param.getString("gateway_type"));
        // Kept for receiveResult, which matches the answer to this intent.
        lastPayIntent = started[0].intent;
        return order;
    }

    /** The intent that started the pay library, to hand its answer back. */
    private Intent lastPayIntent;
}
