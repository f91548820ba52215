/*
 * Stops the Apache HttpClient from following redirects: isRedirectRequested always answers false,
 * so 3xx responses come back to the caller as they are.
 */
package cn.drarara.hce.util.network;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 不处理http重定向
 */
public class NoRedirectHandler extends DefaultRedirectHandler {

	@Override
	public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
		return false;
	}
	
	
}
