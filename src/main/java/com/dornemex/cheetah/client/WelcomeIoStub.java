/*
 * Client stub for the welcome service. Each method invokes the wrapped reference with its method
 * name and no arguments, wraps any failure in a RemoteException with the shared message, and casts
 * the reply.
 */
package com.dornemex.cheetah.client;

import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.cheetah.interfaces.WelcomeService;
import com.dornemex.cheetah.pojo.Help;
import com.dornemex.cheetah.pojo.Version;

public class WelcomeIoStub extends IoRemoteStub implements WelcomeService {

	@Override
	public Help getHelp() throws Exception {
		Object returnObject = null;
		try {
			returnObject = this.invoke(99996, "getHelp", new Object[] {});
		} catch (Exception e) {
			throw new RemoteException(FAILED_MSG, e);
		}
		// A null reply passes the cast and is returned as null.
		return (Help) returnObject;
	}

	@Override
	public Version getVersion() throws Exception {
		Object returnObject = null;
		try {
			returnObject = this.invoke(99996, "getVersion", new Object[] {});
		} catch (Exception e) {
			throw new RemoteException(FAILED_MSG, e);
		}
		return (Version) returnObject;
	}

}
