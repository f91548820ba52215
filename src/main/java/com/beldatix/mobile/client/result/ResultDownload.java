/*
 * Describes a downloaded file by its directory, name and size, with chained setters. getPath joins
 * the directory and name into one path.
 */
package com.beldatix.mobile.client.result;

import java.io.File;

public class ResultDownload {
	private String directory;
	private long size;
	private String fileName;
	
	public ResultDownload setSize(long size) {
		this.size = size;
		return this;
	}

	public ResultDownload setDirectory(String directory) {
		this.directory = directory;
		return this;
	}
	
	public String getDirectory() {
		return this.directory;
	}

	public long getSize() {
		return this.size;
	}

	public ResultDownload setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}
	
	public String getFileName() {
		return this.fileName;
	}
	
	/**
	 * Uses the platform separator; for example, directory /data/files and name a.pdf give
	 * /data/files/a.pdf on Android.
	 */
	public String getPath() {
		return this.directory + File.separator + this.fileName;
	}
}
