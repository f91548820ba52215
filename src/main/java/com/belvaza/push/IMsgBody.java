/*
 * A push message body that reports whether it serves a type string and fills itself from raw text.
 */
package com.belvaza.push;

public interface IMsgBody {
	public String getType();

	public void setType(String type);
	
	public boolean parse(String body);
	
	public boolean matchesType(String type);

}
