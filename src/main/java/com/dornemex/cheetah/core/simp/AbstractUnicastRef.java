/*
 * Holds a remote call request made of a service number, a method name and its arguments. The
 * constructor validates these, and each subclass supplies its own argument check.
 */
package com.dornemex.cheetah.core.simp;

import com.dornemex.cheetah.core.InvokeRequest;
import com.dornemex.cheetah.core.io.SerializeBean;

public abstract class AbstractUnicastRef extends SerializeBean implements InvokeRequest{

	String method;
	Object[] parameters;
	int parameterSize = 0;
	int serviceNumber = 0;

	public AbstractUnicastRef(int serviceNumber, String method, Object[] parameters, boolean bypass) {
		// Fields are reset first. With bypass false, a zero service number or a null or empty
		// method throws; bypass true lets empty instances be built for later deserialization.
		this.parameters = null;
		this.parameterSize = 0;
		this.serviceNumber = 0;
		if (!bypass && (serviceNumber == 0 || method == null || method.equals(
				"")))
			throw new IllegalArgumentException(
					"name and method is required!");
		this.serviceNumber = serviceNumber;
		this.method = method;
		this.parameters = parameters;
		if (parameters != null) {
			this.parameterSize = parameters.length;
			checkParameters(parameters);
		}
	}

	abstract void checkParameters(Object[] parameters);

	public String getMethod() {
		return this.method;
	}

	public int getParameterSize() {
		return this.parameterSize;
	}

	public Object[] getParameters() {
		return this.parameters;
	}

	public int getServiceNumber() {
		return this.serviceNumber;
	}
}
