/*
 * Drives the virtual card screens end to end against a local CampusServer: setUp seeds a school, a
 * card, an account bound to it and logs that account in, then each test opens the card the way the
 * home menu does and drives the pay-password page by clicking its digit buttons. Background work
 * is awaited by handing ForumSession.waitFor small Check objects that yield null or false until
 * the awaited state appears, and the server's counters (virtualCardCalls, virtualCardOpened) show
 * which services were reached. Every screen is built through start so tearDown can destroy it, and
 * toast and dialog text are read by reflection or by walking the dialog's views.
 */
package com.drarara.mobile.virtualcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.bbs.ForumSession;
import com.belvaza.db.CacheStore;
import com.belvaza.ecard.charge.VirtualCardOpener;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.qhus.ShadowShortcutHelper;
import com.drarara.mobile.virtualcard.utils.Constant;
import com.drarara.mobile.virtualcard.widget.toast.WxDefaultToast;
import com.drarara.qhus.CampusServerRule;
import com.drarara.server.CampusServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The virtual campus card of a logged-in user with a bound card: the card screen asks the card's
 * state (S06001), an unsigned card goes to the pay-password page, whose six digits are checked
 * (S01006) before the card is opened (S06002).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShortcutHelper.class, instrumentedPackages = "com.belvaza.utils.shortcut")
public class VirtualCardTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    private CampusServer server;

    @Before
    public void setUp() {
        server = campus.server();
        System.setProperty("vcard.tsm.server", server.baseUrl());
        System.setProperty("vcard.ecardpay.server", server.baseUrl() + "/ecardpay");
        pointCardPagesAt(server.baseUrl());
        setToast(null);   // the screen's toast: one static view, maybe of an earlier test
        // The fourth argument of addCard, 135790, is the pay password the tests type as the right
        // one; the login uses the account bound to that card.
        long school = server.addSchool("测试大学");
        server.setEcardVersion(school, "1001");
        server.addCard(school, "20260001", "张三", "135790", "10.50");
        server.addAccount("13900000001", "secret1", "小张");
        server.bindCard("13900000001", "20260001");
        ForumSession.logIn("13900000001", "secret1");
    }

    /** Screens a test started: destroyed at the end, which stops their timers (pay result, code refresh). */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy in lifecycle order, before the
        // server properties are cleared.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        System.clearProperty("vcard.tsm.server");
        System.clearProperty("vcard.ecardpay.server");
    }

    @Test
    public void anUnsignedCardIsOpenedWithItsPayPassword() {
        signCard();

        // opened: the next check finds the card usable and stays on the card screen
        VirtualCardActivity again = openCard();
        // Opening the card a second time makes a second S06001 call; waiting until the server has
        // counted two, then idling the main looper, lets the screen handle the reply before the
        // test checks that it started nothing and stayed open.
        ForumSession.waitFor(calls("S06001", 2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    @Test
    public void anOpenedCardIsStoppedFromTheScreensMenu() {
        signCard();
        final VirtualCardActivity card = openCard();
        // The menu button is clicked only once it is visible, and assertTrue fails with "no menu"
        // if waitFor gives up first.
        assertTrue("no menu", ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return card.findViewById(R.id.btnBarRight_sdk_virtual_card).getVisibility() == View.VISIBLE;
            }
        }));
        card.findViewById(R.id.btnBarRight_sdk_virtual_card).performClick();
        // The menu is a ListView inside the latest dialog; item 0 is the stop entry its inline
        // comment names.
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_lv_sdk_virtual_card);
        shadowOf(menu).performItemClick(0);                       // 停用虚拟卡
        // get() is called at once rather than through waitFor, so the confirmation must already be
        // showing when the item click returns.
        assertEquals("确定暂停使用虚拟卡？", dialogText("确定暂停使用虚拟卡？").get());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();   // 确定
        // The toast only appears after the server has answered, so it is awaited; the server's
        // record must then show the card no longer opened.
        assertEquals("虚拟卡支付已停用", ForumSession.waitFor(toastText()));
        assertFalse(server.virtualCardOpened("20260001"));
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsOpened() {
        VirtualCardActivity card = openCard();
        // For the unsigned card the next screen started is the pay-password page, built here from
        // that very intent.
        PwdActivity page = start(PwdActivity.class, waitForNext(card));
        type(page, "111111");
        // A wrong code must bring up the error dialog, keep the page open and empty its input, and
        // no S06002 open call may follow.
        assertEquals("交易密码错误", ForumSession.waitFor(dialogText("交易密码错误")));
        assertFalse(page.isFinishing());
        assertEquals("", ((TextView) page.findViewById(R.id.inputViewPassword)).getText().toString());
        assertEquals(0, server.virtualCardCalls("S06002"));
        assertFalse(server.virtualCardOpened("20260001"));
    }

    @Test
    public void withoutNetworkThePasswordIsNotSent() {
        PwdActivity page = start(PwdActivity.class, waitForNext(openCard()));
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed after the page is up, so the check happens when the digits are
        // sent, not when the page opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(page, "135790");
        assertEquals("网络未连接，请先连接网络", dialogText("网络未连接，请先连接网络").get());
        assertEquals("", ((TextView) page.findViewById(R.id.inputViewPassword)).getText().toString());
        assertEquals(0, server.virtualCardCalls("S01006"));
    }

    @Test
    public void aCardUnboundElsewhereClosesTheCardScreen() {
        server.unbindCard("13900000001");          // after the login: the app still shows it bound
        VirtualCardActivity card = openCard();
        // The state check answers with code 06001, shown in the toast; the screen must then finish
        // without starting another screen.
        assertEquals("该校园卡不存在或已注销！[06001]", ForumSession.waitFor(toastText()));
        assertTrue(ForumSession.waitFor(finished(card)));
        assertEquals(null, shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void aUserOfASchoolWithoutTheCardSystemGetsNoCard() {
        server.addAccount("13900000002", "secret2", "小李");     // no school, no card
        ForumSession.logIn("13900000002", "secret2");
        // The second user's home screen; the refusal is read at once from ForumSession.toastText,
        // not the card's own toast, so it must be shown synchronously by openVirtualCard.
        Activity home = start(IndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        new VirtualCardOpener(home).openVirtualCard();
        assertEquals("该学校未开通此功能", ForumSession.toastText());
        assertEquals(null, nextOf(home, VirtualCardActivity.class));
    }

    /** Opens the unsigned card: its screen sends the user to the pay-password page, which opens it. */
    private void signCard() {
        Intent pwd = waitForNext(openCard());
        assertEquals(PwdActivity.class.getName(), pwd.getComponent().getClassName());
        // Exactly one S06001 call is expected here, so signCard must be the first openCard of a
        // test, as it is in both tests that use it.
        assertEquals(1, server.virtualCardCalls("S06001"));
        PwdActivity page = start(PwdActivity.class, pwd);
        type(page, "135790");
        // The result code is read only after the page has finished, once S01006 and S06002 have
        // both been answered.
        ForumSession.waitFor(finished(page));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(server.virtualCardOpened("20260001"));
    }

    /** The virtual card's page addresses (Constant, read from vcard.server once per class loader) on the stand-in. */
    static void pointCardPagesAt(String base) {
        // Fields that were already read from the property would keep the old address, so each
        // Constant field is also rewritten with the same page layout.
        System.setProperty("vcard.server", base);
        Constant.VirtualCardH5Server = base;
        String pages = base + "/vitualcardh5/h5/src/html/";
        Constant.URL_BANKCARDLIST = pages + "bankcardlist.html";
        Constant.URL_PAY_RESULT = pages + "payresult.html";
        Constant.URL_PUSH_RESULT = pages + "pushresult.html";
        Constant.URL_XIEYI = pages + "agreement.html";
        Constant.VirtualCardHelper = pages + "help.html?sessionId=%s";
        Constant.WebSocketServer = base.replace("http", "ws") + "/ws";
    }

    /**
     * The logged-in user's home screen (which keeps the school's info), then the virtual card as the
     * home menu opens it (VirtualCardOpener); returns the card screen it started.
     */
    private VirtualCardActivity openCard() {
        Activity home = homeScreen();
        new VirtualCardOpener(home).openVirtualCard();
        // nextOf skips any other screens home started; null means the opener started no card
        // screen.
        Intent intent = nextOf(home, VirtualCardActivity.class);
        assertNotNull("the card screen was not opened", intent);
        return start(VirtualCardActivity.class, intent);
    }

    private IndexActivity homeScreen() {
        IndexActivity home = start(IndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        // The Check returns the cached school URL only once it names the seeded school, so a stale
        // or missing value keeps waitFor polling.
        assertNotNull("no school info", ForumSession.waitFor(new ForumSession.Check<String>() {
            public String get() {
                String school = CacheStore.getInstance().getSchoolUrl();
                return school != null && school.contains("测试大学") ? school : null;
            }
        }));
        return home;
    }

    /** The first screen of that class the activity started, or null. */
    private static Intent nextOf(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes each intent it returns, so the loop consumes every
        // started intent up to the match and later calls won't see them; intents without a
        // component are skipped.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible; keeping the
        // controller lets tearDown destroy it.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void setToast(Object toast) {
        try {
            // The field is static (read and set with a null target); any reflection failure
            // becomes an AssertionError that fails the test.
            Field f = WxDefaultToast.class.getDeclaredField("mWxToast");
            f.setAccessible(true);
            f.set(null, toast);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text the screen's toast (WxDefaultToast) shows, or null. */
    private static ForumSession.Check<String> toastText() {
        return new ForumSession.Check<String>() {
            public String get() {
                try {
                    Field f = WxDefaultToast.class.getDeclaredField("mWxToast");
                    f.setAccessible(true);
                    Object toast = f.get(null);
                    // A null toast means none has been shown since setUp, so waitFor keeps
                    // polling.
                    if (toast == null) {
                        return null;
                    }
                    Field tv = WxDefaultToast.class.getDeclaredField("tv_msg");
                    tv.setAccessible(true);
                    return ((TextView) tv.get(toast)).getText().toString();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    private static void type(PwdActivity page, String digits) {
        for (char ch : digits.toCharArray()) {
            // Each character is turned into a button id by name, e.g. '3' looks up btnNum3, and
            // that button is clicked.
            int id = page.getResources().getIdentifier("btnNum" + ch, "id", page.getPackageName());
            page.findViewById(id).performClick();
        }
    }

    private static Intent waitForNext(final Activity activity) {
        // The returned intent is taken off the queue, so a second call waits for a later screen.
        Intent next = ForumSession.waitFor(new ForumSession.Check<Intent>() {
            public Intent get() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertNotNull("no next screen", next);
        return next;
    }

    private static ForumSession.Check<Boolean> finished(final Activity activity) {
        return new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return activity.isFinishing();
            }
        };
    }

    private ForumSession.Check<Boolean> calls(final String service, final int n) {
        return new ForumSession.Check<Boolean>() {
            public Boolean get() {
                // At least n, not exactly n, so extra calls still satisfy the wait;
                // calls("S06001", 2) holds once the second state check is counted.
                return server.virtualCardCalls(service) >= n;
            }
        };
    }

    /** The given text when the latest dialog shows it, else null. */
    static ForumSession.Check<String> dialogText(final String text) {
        return new ForumSession.Check<String>() {
            public String get() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Only a showing dialog with a window counts, and the text may sit in any TextView
                // under its decor view.
                return d != null && d.isShowing() && d.getWindow() != null
                        && shows(d.getWindow().getDecorView(), text) ? text : null;
            }
        };
    }

    private static boolean shows(View v, String text) {
        // Matching is depth first and against the whole text; a TextView is checked itself before
        // any children it may have.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
