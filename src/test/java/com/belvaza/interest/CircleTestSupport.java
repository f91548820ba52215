package com.belvaza.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.common.lib.toast.BaseToast;
import com.belvaza.common.lib.toast.DefaultToast;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.widget.TitleView;
import com.drarara.qhus.R;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test setup shared by the circle tests: the app's own password login, a bounded wait, what is shown. */
public final class CircleTestSupport {

    private CircleTestSupport() {
    }

    /** Logs the account in on the app's login screen (password mode), as a user does; mobile as shown: "139 0000 0001". */
    public static void logIn(String mobile, String password) throws Exception {
        // A new server each test: forget the key, login and circle token of the one before.
        forgetToast();
        ApplicationPreference.getInstance().setChangeKeyStatus(false);
        ApplicationPreference.getInstance().setLoginStatus(false);
        ApplicationPreference.getInstance().setBbsToken("");
        Activity login = Robolectric.buildActivity(LoginAndRegistActivity.class).setup().get();
        ((TitleView) login.findViewById(R.id.tv_titleView)).getRightText().performClick();
        ((EditPhoneWidget) login.findViewById(R.id.edit_phoneview)).setPhone(mobile);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        final ApplicationPreference ap = ApplicationPreference.getInstance();
        boolean done = waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ap.isLoggedIn();
            }
        });
        assertTrue("login did not finish: " + toastText(), done);
        assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Idles the main looper every 50 ms until the condition holds, for at most 20 s (the machine may be busy). */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    /**
     * The text of the app's toast (DefaultToast, a window view, not a platform Toast) while it is on
     * screen, else null. The toast is one static instance: forgetToast() drops the one of an earlier test.
     */
    public static String toastText() throws Exception {
        Object toast = field(DefaultToast.class, "instance").get(null);
        if (toast == null || field(BaseToast.class, "attachedView").get(toast) == null) {
            return null;
        }
        return ((TextView) field(DefaultToast.class, "textView").get(toast)).getText().toString();
    }

    public static void forgetToast() throws Exception {
        field(DefaultToast.class, "instance").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The texts of the shown TextViews under this view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
