/*
 * Carries an invoke request through Java's Externalizable mechanism. writeExternal emits the
 * service number, the method as UTF, the parameter count and each parameter through
 * UnicastRefUtil, and readExternal reads them back in that same order. Any parameter types are
 * accepted, since checkParameters does nothing.
 */
package com.dornemex.cheetah.core.simp;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.util.UnicastRefUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class ExternalInvokeRequest extends AbstractUnicastRef implements
		Externalizable {

	/**
	 * Externalizable needs a public no-argument constructor; bypass skips validation so that
	 * readExternal can fill the fields.
	 */
	public ExternalInvokeRequest() {
		super(0, null, null, true);
	}

	public ExternalInvokeRequest(int serviceNumber, String method,
			Object[] parameters) {
		super(serviceNumber, method, parameters, false);
	}

	void checkParameters(Object[] parameters) {
	}

	public void deserialize(InputChannel source) {
	}

	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		this.serviceNumber = input.readInt();
		this.method = input.readUTF();
		this.parameterSize = input.readInt();
		if (this.parameterSize > 0) {
			this.parameters = new Object[this.parameterSize];
			for (int i = 0; i < this.parameterSize; i++) {
				// Each value is preceded by an int type code, which selects how UnicastRefUtil
				// reads it.
				int type = input.readInt();
				this.parameters[i] = UnicastRefUtil.unmarshalValueWithType(type,
						input);
			}
		}
	}

	public void serialize(OutputChannel dest) {
	}

	public String toString() {
		StringBuilder builder = new StringBuilder(256);
		builder.append("[number=");
		builder.append(this.serviceNumber);
		builder.append(", method=");
		builder.append(this.method);
		builder.append(", parameterSize=");
		builder.append(this.parameterSize);
		// Each parameter is followed by a comma, for example "[number=3, method=get,
		// parameterSize=1, parameters={x,}]".
		if (this.parameterSize > 0) {
			builder.append(", parameters={");
			for (int i = 0; i < this.parameterSize; i++) {
				builder.append(this.parameters[i]);
				builder.append(",");
			}
			builder.append("}");
		}
		builder.append("]");
		return builder.toString();
	}

	public void writeExternal(ObjectOutput output)
			throws IOException {
		output.writeInt(this.serviceNumber);
		// writeUTF throws NullPointerException on null, so method must be set before writing.
		output.writeUTF(this.method);
		output.writeInt(this.parameterSize);
		if (this.parameters != null)
			for (int i = 0; i < this.parameterSize; i++)
				UnicastRefUtil.marshalValueWithType(
						this.parameters[i].getClass(), this.parameters[i],
						output);
	}
}
