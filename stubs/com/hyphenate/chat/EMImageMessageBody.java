// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: image body of a message; a local file, no upload here so no remote url.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {

	private static final long serialVersionUID = 1L;

	private final String localUrl;
	private final String fileName;
	private String remoteUrl;
	private String thumbnailUrl;

	public EMImageMessageBody(File file) {
		this.localUrl = file.getAbsolutePath();
		this.fileName = file.getName();
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	@Override
	public String toString() {
		return "image:" + fileName;
	}
}
