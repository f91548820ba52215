/*
 * Checks the last step of DeviceDiscover: once a real IP answer arrives, the state becomes
 * STATE_SUCCEED, the real-IP task is dropped and the report goes to the host. Discovery stays off
 * until the system property is set, so start alone leaves STATE_INITIAL. The test then sets the
 * state and task fields by hand and posts the answer to the discoverer's handler, rather than
 * reaching that state through start.
 */
package com.xiaomi.metoknlp.devicediscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.metoknlp.SdkInitializer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoverTest {

    /**
     * Receives the report through sendReport and keeps the last JSON string for the assertions; it
     * wraps the Robolectric application so it can serve as the context.
     */
    static class Host extends ContextWrapper implements SdkInitializer {
        String report;
        Host() { super(RuntimeEnvironment.getApplication()); }
        public void sendReport(String reportJson) { report = reportJson; }
    }

    @After
    public void disable() {
        // Clears the switch after each test so a later test starts with discovery off again.
        System.clearProperty("metoknlp.discover.enabled");
    }

    @Test
    public void realIpAnswerFinishesDiscoveryAndSendsTheReport() throws Exception {
        Host host = new Host();
        DeviceDiscover discover = new DeviceDiscover();
        discover.start(host);
        assertEquals(DeviceDiscover.STATE_INITIAL, discover.state);   // discovery is off by default

        System.setProperty("metoknlp.discover.enabled", "true");
        discover.state = DeviceDiscover.STATE_REAL_IP;
        discover.realIpTask = new RealIpTask(discover);
        // Idling the main looper below delivers this message to the handler, so the state change
        // happens before the assertions.
        Message.obtain(discover.handler, DeviceDiscover.E_REAL_IP_RECEIVED, "198.51.100.7").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DeviceDiscover.STATE_SUCCEED, discover.state);
        assertNull(discover.realIpTask);
        assertEquals("198.51.100.7", new JSONObject(host.report).getString("realIp"));
    }
}
