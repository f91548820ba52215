/*
 * Wraps a RemoteRef chosen by the subclass constructor and forwards remote invocation and
 * connector pool setup to it. It also gives subclasses logging helpers and a shared failure
 * message.
 */
package com.dornemex.cheetah.client;

import com.dornemex.cheetah.client.transport.ConnectorPool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 远程服务存根
 */
public abstract class AbstractRemoteStub implements RemoteRef {

	protected static final String FAILED_MSG = "远程接口调用失败。";

	protected final transient Log logger = LogFactory.getLog(this.getClass());

	private RemoteRef ref = null;

	public AbstractRemoteStub(RemoteRef ref) {
		assert ref != null;
		this.ref = ref;
	}

	protected void debug(String msg) {
		logger.debug(msg);
	}

	protected void error(String msg) {
		logger.error(msg);
	}

	protected void info(String msg) {
		logger.info(msg);
	}

	@Override
	public Object invoke(int methodNumber, String methodName, Object[] params)
			throws Exception {
		// The constructor's assert is skipped when assertions are disabled, so a null reference is
		// still caught here before delegation.
		if (ref == null) {
			throw new NullPointerException("RemoteRef is required!");
		}
		return ref.invoke(methodNumber, methodName, params);
	}

	@Override
	public void setConnectorPool(ConnectorPool pool) {
		// Same guard as invoke, but a missing reference is reported as an IllegalStateException
		// instead of a NullPointerException.
		if (ref == null) {
			throw new IllegalStateException("RemoteRef is required!");
		}
		ref.setConnectorPool(pool);
	}

}
