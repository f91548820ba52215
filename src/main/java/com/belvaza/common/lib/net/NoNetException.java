/*
 * NetException subtype thrown with code -1 by DefaultNetClient and DownloadThread when
 * NetworkUtils reports no connection.
 */
package com.belvaza.common.lib.net;

public class NoNetException extends NetException {

	public NoNetException(int code, Exception e) {
		super(code, e);
	}
	
	public NoNetException(int code, String message) {
		super(code, message);
	}

}
