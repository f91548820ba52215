/*
 * An invoke request that writes itself to an OutputChannel and reads itself from an InputChannel.
 * serialize writes the service number, method and parameter count, then each parameter according
 * to its runtime type. deserialize reads the same three header fields in that order, then each
 * parameter through readUnstable. Parameters are checked at construction against the types that
 * isSerializeType allows.
 */
package com.dornemex.cheetah.core.simp;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.SerializeBean;

public class IoInvokeRequest extends AbstractUnicastRef {

	/**
	 * With bypass true, the number and method checks are skipped, but non-null parameters are
	 * still checked.
	 */
	public IoInvokeRequest(int serviceNumber, String method,
			Object[] parameters, boolean bypass) {
		super(serviceNumber, method, parameters, bypass);
	}

	void checkParameters(Object[] objs) {
		// Runs only when parameters is non-null; the first unsupported object aborts construction
		// with IllegalArgumentException.
		for (Object obj : objs) {
			if (!isSerializeType(obj))
				throw new IllegalArgumentException(
						"Object Type is not Serialize! If input is Object then it must be extends from SerializeBean: "
								+ obj);
		}
	}

	public void deserialize(InputChannel source) {
		this.serviceNumber = source.readINT();
		this.method = source.readUTF();
		this.parameterSize = source.readINT();
		if (this.parameterSize > 0) {
			this.parameters = new Object[this.parameterSize];
			for (int i = 0; i < this.parameterSize; i++)
				this.parameters[i] = source.readUnstable();
		}
	}

	/**
	 * Accepts null, strings, Integer, Boolean, Long, Float, Double and any SerializeBean subtype;
	 * anything else, such as a List, returns false.
	 */
	protected boolean isSerializeType(Object object) {
		boolean ret = true;
		if(object != null){
			Class<?> clz = object.getClass();
			if (!clz.isPrimitive() && !(object instanceof String) && clz != Integer.class
					&& clz != Boolean.class && clz != Long.class && clz != Float.class
					&& clz != Double.class && !SerializeBean.class.isAssignableFrom(clz)) {
				ret = false;
			}
		}
		return ret;
	}

	public void serialize(OutputChannel dest) {
		dest.putINT(this.serviceNumber);
		dest.putUTF(this.method);
		dest.putINT(this.parameterSize);
		if (this.parameterSize > 0) {
			for (int i = 0; i < this.parameterSize; i++) {
				// Strings go out as UTF, Integer as an int and Boolean as a boolean; every other
				// value is cast to SerializeBean and written with putObject.
				Object val = this.parameters[i];
				Class clazz = val.getClass();
				if (clazz.isPrimitive()) {
					if (clazz == Integer.TYPE)
						dest.putINT(((Integer) val).intValue());
					else if (clazz == Boolean.TYPE)
						dest.putBoolean(((Boolean) val).booleanValue());
					else if (clazz == byte[].class)
						dest.putBytes(((byte[]) ((byte[]) val)
								.clone()));
					else
						throw new IllegalArgumentException("Unknown data type: " + clazz);
				} else if (val instanceof String)
					dest.putUTF(val.toString());
				else if (clazz == Integer.class)
					dest.putINT(((Integer) val).intValue());
				else if (clazz == Boolean.class)
					dest.putBoolean(((Boolean) val).booleanValue());
				else
					dest.putObject((SerializeBean) val);
			}
		}
	}

	public String toString() {
		StringBuilder builder = new StringBuilder(128);
		builder.append("[number=");
		builder.append(this.serviceNumber);
		builder.append(", method=");
		builder.append(this.method);
		builder.append(", parameterSize=");
		builder.append(this.parameterSize);
		builder.append(", beanId=");
		builder.append(this.beanId);
		if (this.parameterSize > 0) {
			builder.append(", parameters={");
			for (Object object : parameters) {
				builder.append(object);
				builder.append(",");
			}
			builder.append("}");
		}
		builder.append("]");
		return builder.toString();
	}
}
