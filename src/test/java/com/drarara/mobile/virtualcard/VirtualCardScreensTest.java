/*
 * Robolectric tests of screens that open from their intent alone, with no server or login: the
 * guide is paged to its third page before its open button is tapped, and the QR and bar code pages
 * are built with a code18 extra and checked for a drawn bitmap.
 */
package com.drarara.mobile.virtualcard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.drarara.hce.vo.UserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The card's screens that need no server: the first-use guide, and the full-screen QR and bar code
 * pages the code area opens with the code it shows ("code18").
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardScreensTest {

    @Test
    public void theGuidesLastPageAnswersOpen() {
        VitualCardGuideActivity guide = Robolectric.buildActivity(VitualCardGuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_viewPager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.tv_open_sdk_virtual_card).performClick();
        assertTrue(guide.isFinishing());
        // Both conditions sit in one assertion, so a missing "open" extra (read with the default
        // false) fails just as a wrong result code does.
        assertTrue(shadowOf(guide).getResultCode() == Activity.RESULT_OK
                && shadowOf(guide).getResultIntent().getBooleanExtra("open", false));
    }

    @Test
    public void theFullScreenPagesDrawTheCodeTheyAreGiven() {
        UserInfoVo user = new UserInfoVo();   // the card screen's user, which the code area passes on
        user.setMobile("13900000001");
        user.setCustomerCode("1001");
        user.setOutId("20260001");
        // The QR page gets both the code and the user info; the bar page below is given only the
        // code.
        Intent qr = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)
                .putExtra("code18", "134567890123456789").putExtra("KEY_PARAM_USER_INFO", user);
        QrCodeActivity qrPage = Robolectric.buildActivity(QrCodeActivity.class, qr).setup().get();
        // The cast chain throws if the ImageView holds no drawable or one that isn't a
        // BitmapDrawable, so reaching assertNotNull already shows a bitmap drawable was set.
        assertNotNull(((BitmapDrawable) ((ImageView) qrPage.findViewById(R.id.imgQRcode)).getDrawable()).getBitmap());

        Intent bar = new Intent(RuntimeEnvironment.getApplication(), BarCodeActivity.class).putExtra("code18", "134567890123456789");
        BarCodeActivity barPage = Robolectric.buildActivity(BarCodeActivity.class, bar).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) barPage.findViewById(R.id.imgBarCode)).getDrawable()).getBitmap());

        qrPage.findViewById(R.id.imgQRcode).performClick();   // a tap closes the page
        // isFinishing is true as soon as finish() has been called, without the page having to be
        // destroyed.
        assertTrue(qrPage.isFinishing());
    }
}
