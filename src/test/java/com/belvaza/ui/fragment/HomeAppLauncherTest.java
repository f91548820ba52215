package com.belvaza.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.notice.AppNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tapping a home grid app: binding first where the app needs a card, else the app's own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeAppLauncherTest {

    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MapBeanFactory factory = new MapBeanFactory(app);
        BeanFactoryHelper.setInstance(factory);
        ApplicationPreference.setContext(app);
        factory.putBean(ApplicationPreference.class, ApplicationPreference.getInstance());
        LoginUserResult user = new LoginUserResult();
        user.setNickname("同学");
        user.setBindCard(false);
        ApplicationPreference.getInstance().setUserInfo(user);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static SubApp nativeApp(String redDot, boolean needsCard) {
        SubApp app = new SubApp("7", "应用通知", "");
        app.setOpenType("1");
        app.setFullClassName(AppNoticeActivity.class.getName());
        app.setRedDotId(redDot);
        app.setIsBindEcard(needsCard);
        return app;
    }

    @Test
    public void anAppNeedingACardSendsAnUnboundUserToBinding() {
        new HomeAppLauncher(activity).onAppClick(nativeApp("dot-1", true));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EcardBindActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aNativeAppOpensItsScreenAndItsRedDotCountsAsRead() {
        assertFalse(HomeAppLauncher.isRedDotRead("dot-2"));

        new HomeAppLauncher(activity).onAppClick(nativeApp("dot-2", false));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppNoticeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(HomeAppLauncher.isRedDotRead("dot-2"));
        assertFalse(HomeAppLauncher.isRedDotRead("dot-3"));
    }
}
