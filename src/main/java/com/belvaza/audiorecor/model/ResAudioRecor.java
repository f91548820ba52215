/*
 * Serializable bean holding the address and name of an uploaded recording; its toString renders it
 * as JSON through fastjson.
 */
package com.belvaza.audiorecor.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 录音上传结果：服务端保存的文件地址与名称
 */
public class ResAudioRecor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String fileName;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/** 以 json 交给页面 */
	@Override
	public String toString() {
		// fastjson reads the fields through their getters, and by default it leaves out fields
		// that are null.
		return JSON.toJSONString(this);
	}
}
