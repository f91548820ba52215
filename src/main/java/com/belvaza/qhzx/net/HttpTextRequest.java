/*
 * Specializes BaseNetClient so that a request is sent with the inherited postRequest and its body
 * bytes are returned as a String.
 */
package com.belvaza.qhzx.net;

import com.belvaza.common.lib.net.FormPart;
import com.belvaza.common.lib.net.NetResponse;
import com.belvaza.net.BaseNetClient;

import java.util.List;

public class HttpTextRequest extends BaseNetClient{
	@Override
	protected String executeRequest(String params, String url) throws Exception{
		NetResponse r = this.postRequest(params, url);
		// new String(byte[]) decodes the body with the platform default charset.
		return new String(r.getBody());
	}

	@Override
	protected String executeUpload(String params, String url, List<FormPart<String>> list) throws Exception {
		return null;
	}
	
}
