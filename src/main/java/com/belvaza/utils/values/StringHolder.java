/*
 * Exposes a constant string default, computed once by createEmpty when the class loads.
 */
package com.belvaza.utils.values;

public class StringHolder {
	public final static String defaultValue =createEmpty();
	
	public static String createEmpty(){
		return "";
	}
}
