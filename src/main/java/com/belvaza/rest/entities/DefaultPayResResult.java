/*
 * Holds a payment payload with the same shape as BaseResult: data text, code_, result_ and
 * message_. It is filled by fastjson in DefaultPayResponseData.
 */
package com.belvaza.rest.entities;

import java.io.Serializable;

public class DefaultPayResResult implements Serializable
{

	/** 服务器端返回的基本数据 */
	protected String data;
	protected int code_;
	/**
	 * Copied into the response status, so a payload without result_ gives false.
	 */
	protected boolean result_;
	protected String message_;

	private static final long serialVersionUID = 7957162401758238971L;

	public int getCode_()
	{
		return code_;
	}

	public String getData()
	{
		return data;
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

	public void setData(String data)
	{
		this.data = data;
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
