/*
 * A serializable sticker with a public code field and a gif flag that defaults to false.
 */
package com.belvaza.rest.entities.sticker;

import java.io.Serializable;

/**
 * 表情
 */
public class Sticker implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 表情编码，也是缓存文件名 */
	public String chat_code;
	/**
	 * Primitive, so an unset sticker counts as not animated.
	 */
	private boolean gif;

	public boolean isGif() {
		return gif;
	}

	public void setGif(boolean gif) {
		this.gif = gif;
	}
}
