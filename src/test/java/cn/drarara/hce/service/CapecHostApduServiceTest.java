package cn.drarara.hce.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.nfc.cardemulation.HostApduService;
import android.os.Looper;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.util.CapecKeyStore;
import cn.drarara.hce.util.CryptoUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.util.se.Hex;
import cn.drarara.hce.vo.EcardCodeEnum;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class CapecHostApduServiceTest {

    private Context app;
    /** Background runs of the service's tasks, held until a test lets them run. */
    private final List<Runnable> pending = new ArrayList<Runnable>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                pending.add(command);
            }
        });
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private static UserInfoVo supwisdomUser(int hceStatus) {
        UserInfoVo user = new UserInfoVo();
        user.setCustomerCode("10001");
        user.setCustomerName("测试大学");
        user.setUserName("张三");
        user.setMobile("13800000000");
        user.setSessionId("S1");
        user.setOutId("OUT1");
        user.setAsn(12345L);
        user.setEcardCode(EcardCodeEnum.ECODE_SUPWISDOM.toString());
        user.setHceStatus(hceStatus);
        return user;
    }

    private CapecHostApduService startWith(UserInfoVo user) throws Exception {
        CapecKeyStore store = new CapecKeyStore(app);
        store.saveUserInfo(user.toString());
        ResSupwisdomActivate activate = new ResSupwisdomActivate();
        activate.setGid("G1");
        activate.setOutid(user.getOutId());
        activate.setPkey("00");
        activate.setSeed32("SEED");
        activate.setServerpubkey("KEY");
        activate.setClientprikey(CryptoUtil.getPrivateKey(CryptoUtil.generateKeyPair()));
        store.saveSupwisdomActivate(user.getCustomerCode(), user.getOutId(), activate);
        return Robolectric.buildService(CapecHostApduService.class).create().get();
    }

    /** The AID that the service's manifest entry registers, read from its APDU service XML. */
    private String registeredAid() throws Exception {
        Intent intent = new Intent(HostApduService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertEquals(1, services.size());
        ServiceInfo info = services.get(0).serviceInfo;
        assertEquals(CapecHostApduService.class.getName(), info.name);
        assertEquals(android.Manifest.permission.BIND_NFC_SERVICE, info.permission);
        assertEquals(R.xml.hce_apduservice, info.metaData.getInt(HostApduService.SERVICE_META_DATA));
        XmlResourceParser parser = app.getResources().getXml(R.xml.hce_apduservice);
        String category = null;
        String aid = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "aid-group".equals(parser.getName())) {
                category = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "category");
            } else if (event == XmlPullParser.START_TAG && "aid-filter".equals(parser.getName())) {
                aid = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
            }
        }
        assertEquals("payment", category);
        return aid;
    }

    private static byte[] select(String aid) {
        return Hex.decodeHexString(String.format("00A40400%02X%s00", aid.length() / 2, aid));
    }

    @Test
    public void activatedCardAnswersAnUnknownCommandWithAnEmptyResponse() throws Exception {
        CapecHostApduService service = startWith(supwisdomUser(0));

        byte[] response = service.processCommandApdu(Hex.decodeHexString("80CA9F7F00"), null);

        assertEquals(0, response.length);
    }

    @Test
    public void failedOfflineStatusCheckClosesTheCardSoSelectGetsNoAnswer() throws Exception {
        String aid = registeredAid();
        CapecHostApduService service = startWith(supwisdomUser(0));
        // the status query started by onCreate runs, finds no network, and its answer comes back
        for (Runnable run : new ArrayList<Runnable>(pending)) {
            run.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有检测到可用网络，请检查网络是否开启！", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, new CapecKeyStore(app).loadUserInfo().getCardStatus());

        byte[] response = service.processCommandApdu(select(aid), null);

        assertEquals(0, response.length);
    }

    @Test
    public void suspendedCardRefusesSelectAndTellsTheUser() throws Exception {
        CapecHostApduService service = startWith(supwisdomUser(5));

        byte[] response = service.processCommandApdu(select(registeredAid()), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, response.length);
        assertTrue(ShadowToast.showedToast("虚拟校园卡已暂停使用！"));
    }
}
