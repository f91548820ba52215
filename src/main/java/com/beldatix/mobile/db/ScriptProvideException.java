/*
 * Checked exception for a SQL script whose content could not be loaded; SqlScriptParser rethrows
 * it as an Error.
 */
package com.beldatix.mobile.db;

public class ScriptProvideException extends Exception {

	private static final long serialVersionUID = 3674633174178355109L;

	public ScriptProvideException() {
		super("load inputstream of script failed!");
	}

	public ScriptProvideException(String msg) {
		super(msg);
	}

	public ScriptProvideException(String detailMessage, Throwable e) {
		super(detailMessage, e);
	}

}
