/*
 * Hands out one shared WelcomeService stub, built lazily through a nested holder class. The holder
 * reads the static pool when it is first touched, so setConnectorPool must run before the first
 * createWelcomeService call.
 */
package com.dornemex.cheetah.client;

import com.dornemex.cheetah.interfaces.WelcomeService;

public class BaseCheetahFactory extends AbstractCheetahFactory {

	protected BaseCheetahFactory() {

	}

	public static final WelcomeService createWelcomeService() {
		return ServiceFactory.welcomeServiceProxy;
	}

	private static class ServiceFactory {

		static final WelcomeService welcomeServiceProxy = initWelcomeService();

		static final WelcomeService initWelcomeService() {
			WelcomeIoStub stub = new WelcomeIoStub();
			stub.setConnectorPool(pool);
			return stub;
		}

	}
}
