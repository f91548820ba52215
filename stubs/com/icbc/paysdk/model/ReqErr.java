// Stand-in for the ICBC pay SDK error, which no registry serves: the kind of error.
package com.icbc.paysdk.model;

public class ReqErr {

	private String errorType;

	public ReqErr(String errorType) {
		this.errorType = errorType;
	}

	public String getErrorType() {
		return errorType;
	}
}
