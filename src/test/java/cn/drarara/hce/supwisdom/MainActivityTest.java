package cn.drarara.hce.supwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import cn.drarara.hce.vo.EcardCodeEnum;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * The card screen opens on its pay-code tab, where a card not yet activated gets the activation
     * prompt, and its NFC tab switches in.
     */
    @Test
    public void opensWithItsTabsAndAsksToActivateTheCard() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        UserInfoVo user = new UserInfoVo();
        user.setCustomerCode("10001");
        user.setCustomerName("测试大学");
        user.setUserName("张三");
        user.setMobile("13800000000");
        user.setSessionId("S1");
        user.setOutId("OUT1");
        user.setEcardCode(EcardCodeEnum.ECODE_SUPWISDOM.toString());
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("KEY_PARAM_USER_INFO", user)
                .putExtra(MainActivity.KEY_PARAM_HCE_SUPPORT, false);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals("虚拟校园卡", ((TextView) activity.findViewById(R.id.tvBarTitle)).getText().toString());
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals(String.valueOf(R.string.hce_string_supwisdom_tab_qrcode), tabHost.getCurrentTabTag());
        assertEquals("测试大学", ((TextView) activity.findViewById(R.id.tvSchoolName)).getText().toString());
        assertEquals("功能未激活，请激活后使用！", ((TextView) activity.findViewById(R.id.tvTip)).getText().toString());

        // without HCE support on the device the NFC tab is the "not supported" page
        activity.findViewById(R.id.rbtnNfc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(R.string.hce_string_supwisdom_tab_nfc), tabHost.getCurrentTabTag());
        assertTrue(((TextView) activity.findViewById(R.id.tvTip)).getText().toString().startsWith("检测到您的手机可能不支持NFC功能"));
    }
}
