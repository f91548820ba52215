/*
 * Carries the options that tell SelectorPotoAcivity how to obtain an image: the source type,
 * whether to crop, the crop aspect and output size, and the file paths for the cropped result and
 * the camera shot. An instance is made with the nested Builder and passed through an Intent extra,
 * which is why the class is Serializable. Setters allow a built instance to be changed afterwards.
 */
package com.belvaza.common.lib.selectorimage;

import java.io.Serializable;

public class FunctionConfig implements Serializable{
	
	/**
	 * SelectorPotoAcivity.onCreate compares this against 1, 2 and 3; any other value starts
	 * nothing.
	 */
	public int type;//类型 1.相机 2相册 3.弹出框
	/**
	 * The aspect and output sizes go straight into the crop Intent extras, so values that were
	 * never set are sent as 0.
	 */
	private int aspectX ;
	private int aspectY ;
	private int outputX ;
	private int outputY ;
	private boolean isCopy ;// 是否需要剪切
	/**
	 * Must be set whenever isCopy is true, because cropImage builds a File from it and creates its
	 * parent folder.
	 */
	private String copyUrl ;//剪切后图片保存的地址
	/**
	 * When this is null or empty, captureImage creates a timestamped jpg under a temp folder on
	 * external storage instead.
	 */
	private String cemeraUrl;//相机临时存放图片的地址
	
	
	/**
	 * Copies every Builder field, so later Builder calls leave this instance unchanged.
	 */
	private FunctionConfig(Builder builder){
		this.type = builder.type;
		this.outputX = builder.outputX;
		this.outputY = builder.outputY;
		this.isCopy = builder.isCopy;
		this.copyUrl = builder.copyUrl;
		this.aspectX = builder.aspectX;
		this.aspectY = builder.aspectY;
		this.cemeraUrl = builder.cemeraUrl;
	}
	
	public int getAspectX() {
		return aspectX;
	}
	public int getAspectY() {
		return aspectY;
	}
	public String getCemeraUrl() {
		return cemeraUrl;
	}
	public String getCopyUrl() {
		return copyUrl;
	}
	public int getOutputX() {
		return outputX;
	}
	public int getOutputY() {
		return outputY;
	}
	public int getType() {
		return type;
	}
	public boolean isCopy() {
		return isCopy;
	}
	public void setAspectX(int aspectX) {
		this.aspectX = aspectX;
	}
	public void setAspectY(int aspectY) {
		this.aspectY = aspectY;
	}
	public void setCemeraUrl(String cemeraUrl) {
		this.cemeraUrl = cemeraUrl;
	}
	public void setCopyUrl(String copyUrl) {
		this.copyUrl = copyUrl;
	}
	public void setIsCopy(boolean isCopy) {
		this.isCopy = isCopy;
	}
	public void setOutputX(int outputX) {
		this.outputX = outputX;
	}
	public void setOutputY(int outputY) {
		this.outputY = outputY;
	}
	public void setType(int type) {
		this.type = type;
	}
	

	public static class Builder{
		public int type;
		private int aspectX ;
		private int aspectY ;
		private int outputX ;
		private int outputY ;
		private boolean isCopy ;// 是否需要剪切
		private String copyUrl ;//剪切后图片保存的地址
		private String cemeraUrl;//相机临时存放图片的地址
		
		public Builder aspectX(int aspectX){
			this.aspectX = aspectX;
			return this;
		}
		
		public Builder aspectY(int aspectY){
			this.aspectY = aspectY;
			return this;
		}
		
		public Builder cemeraUrl(String cemeraUrl){
			this.cemeraUrl = cemeraUrl;
			return this;
		}
		
		public Builder copyUrl(String copyUrl){
			this.copyUrl = copyUrl;
			return this;
		}
		
		
		/**
		 * Sets the crop flag that isCopy() later reports.
		 */
		public Builder isCopy2(boolean isCopy){
			this.isCopy = isCopy;
			return this;
		}
		
		public Builder type(int type){
			this.type = type;
			return this;
		}
		
		public Builder outputX(int outputX){
			this.outputX = outputX;
			return this;
		}
		public Builder outputY(int outputY){
			this.outputY = outputY;
			return  this;
		}
		
		/**
		 * Each call creates a new FunctionConfig from the builder's current values, so one Builder
		 * can produce several configs.
		 */
		public FunctionConfig build(){
			return new FunctionConfig(this);
		}
		
	}
	
	
}
