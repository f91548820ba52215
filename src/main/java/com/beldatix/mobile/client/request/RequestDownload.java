/*
 * Describes a file download request. The request target is either a caller-supplied URL or a path
 * built from the file id, and toMap sends the file id as the only parameter.
 */
package com.beldatix.mobile.client.request;

import com.beldatix.mobile.client.MapTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestDownload implements MapTransfer,RequestData{
	private String fileId;
	private String downloadUrl;
	
	public RequestDownload(String fileId,String downloadUrl) {
		this.fileId = fileId;
		this.downloadUrl = downloadUrl;
	}
	
	public String getDownloadUrl() {
		return this.downloadUrl;
	}

	@Override
	public String getRequestMethod() {
		// When hasDownloadUrl is false, the target is built from fileId; for example, fileId 42
		// gives m/down.do?id=42.
		return hasDownloadUrl()?this.downloadUrl : "m/down.do?id=" + this.fileId;
	}
	
	public boolean hasDownloadUrl() {
		return StringUtils.isValidString(this.downloadUrl);
	}

	@Override
	public Map<String, String> toMap() {
		Map<String,String> params = new HashMap<String, String>(2);
		params.put("fileId", this.fileId);
		
		return params;
	}
}
