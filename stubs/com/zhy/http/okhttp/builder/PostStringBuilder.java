// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: requests go through okhttp3; builds a POST of a text body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
	private final Request.Builder builder = new Request.Builder();
	private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
	private String content = "";

	public PostStringBuilder url(String url) {
		builder.url(url);
		return this;
	}

	public PostStringBuilder addHeader(String name, String value) {
		builder.addHeader(name, value == null ? "" : value);
		return this;
	}

	public PostStringBuilder mediaType(MediaType type) {
		this.mediaType = type;
		return this;
	}

	public PostStringBuilder content(String content) {
		this.content = content;
		return this;
	}

	public RequestCall build() {
		return new RequestCall(builder.post(RequestBody.create(mediaType, content)).build());
	}
}
