/*
 * Holds an image upload reply: result_ kept as text, a numeric code_, message, and the picture's
 * access URL and relative path. toString prints every field for logging.
 */
package com.belvaza.rest.entities;

import java.io.Serializable;

public class UpLoadImageResult implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept as a string, so callers compare text rather than test a boolean.
	 */
	private String result_;
	/**
	 * Stays 0 when the reply has no code_ key.
	 */
	private int code_;
	private String message;
	
	//上传之后返回访问图片的url和相对路径
	private String customPic;
	
	/**
	 * Relative path paired with customPic, the access URL of the same uploaded image.
	 */
	private String customPicPath;
	
	
	public int getCode_() {
		return code_;
	}
	public String getCustomPic() {
		return customPic;
	}
	public String getCustomPicPath() {
		return customPicPath;
	}
	public String getMessage() {
		return message;
	}
	public String getResult_() {
		return result_;
	}
	public void setCode_(int code_) {
		this.code_ = code_;
	}
	public void setCustomPic(String customPic) {
		this.customPic = customPic;
	}
	public void setCustomPicPath(String customPicPath) {
		this.customPicPath = customPicPath;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResult_(String result_) {
		this.result_ = result_;
	}
	@Override
	public String toString() {
		// Lists all five fields; null values print as "null".
		return "UpLoadImageResult [result_=" + result_ + ", code_=" + code_
				+ ", message=" + message + ", customPic=" + customPic
				+ ", customPicPath=" + customPicPath + "]";
	}
	

}
