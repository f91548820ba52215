/*
 * Unchecked exception for failed remote calls. It also carries two flags read by the request
 * tasks: serverFailed, set by the caller, and isOpenRetryPolicy, derived from CommandUrlPolicy.
 * RemoteAsyncTask retries only when both flags are true.
 */
package com.beldatix.remote;

import android.text.TextUtils;

import com.beldatix.mobile.core.NestedRuntimeException;
import com.beldatix.remote.support.CommandUrlPolicy;

public class RemoteAccessorException extends NestedRuntimeException {

	private static final long serialVersionUID = -4533512494265168359L;
	
	private boolean serverFailed = false;

	private boolean isOpenRetryPolicy;
	
	public boolean isOpenRetryPolicy() {
		return isOpenRetryPolicy;
	}

	public boolean isServerFailed() {
		return serverFailed;
	}

	public RemoteAccessorException() {
		super("remote exception.");
	}

	public RemoteAccessorException(String message) {
		super(message);
	}

	public RemoteAccessorException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public RemoteAccessorException(String message, Throwable cause, boolean serverFailed) {
		// Passes no command name, so the retry policy stays off.
		this(message,cause,serverFailed, false,null);
	}
	
	public RemoteAccessorException(String message, Throwable cause, boolean serverFailed, boolean networkException, String commandName) {
		super(message, cause);
		this.serverFailed = serverFailed;
		// Retry is switched on only for a non-empty command name that CommandUrlPolicy approves
		// for this network-failure flag.
		if (!TextUtils.isEmpty(commandName) && CommandUrlPolicy.shouldRetry(networkException, commandName)) {
			isOpenRetryPolicy = true;
		}
	}

}
