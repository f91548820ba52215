package com.drarara.qhus;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.RemoteUrlConfig;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.drarara.server.CampusServer;

import org.junit.rules.ExternalResource;

/**
 * Starts the campus back end's stand-in on a loopback port and points the app at it through the app's own
 * remote-server setting. Use in a Robolectric test, after the Application has started:
 * {@code @Rule public CampusServerRule campus = new CampusServerRule();} then {@code campus.server()}.
 */
public class CampusServerRule extends ExternalResource {

    private CampusServer server;

    public CampusServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = CampusServer.start(0);
        ApplicationPreference ap = ApplicationPreference.getInstance();
        ap.setRemoteAvailable(true);
        ap.setRemoteHttps(false);
        ap.setRemoteIp("127.0.0.1");
        ap.setRemotePort(server.port());
        ap.setRemoteService("campus");
        ap.setRemoteBbsIp("127.0.0.1");
        ap.setRemoteBbsPort(server.port());
        ap.setRemoteServiceBbs("share");
        ApplicationPreference.LOCAL_CAMPUS_URL = server.baseUrl() + "/campus";
        BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class).setServerHost(ap.getCampusUrl());
        BeanFactoryHelper.getInstance().getBean(RemoteUrlConfig.class).setServerUrl(ap.getCampusUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
