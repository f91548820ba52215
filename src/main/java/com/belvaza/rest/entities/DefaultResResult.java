/*
 * Holds only code_, result_ and message_ for the general response path, with no data field, and is
 * filled by fastjson.
 */
package com.belvaza.rest.entities;

import java.io.Serializable;

public class DefaultResResult implements Serializable
{

	/** 服务器端返回的基本数据 */
	protected int code_;
	/**
	 * Stays false when absent, and DefaultResponseData copies it into the response status.
	 */
	protected boolean result_;
	protected String message_;

	private static final long serialVersionUID = 8292251645456202599L;

	public int getCode_()
	{
		return code_;
	}

	public String getMessage_()
	{
		return message_;
	}

	public boolean isResult_()
	{
		return result_;
	}

	public void setCode_(int code_)
	{
		this.code_ = code_;
	}

	public void setMessage_(String message_)
	{
		this.message_ = message_;
	}

	public void setResult_(boolean result_)
	{
		this.result_ = result_;
	}
	

}
