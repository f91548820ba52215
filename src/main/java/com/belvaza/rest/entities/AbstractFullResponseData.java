/*
 * Hands the whole raw JSON to the subclass with no envelope checks, and always reports success
 * with an empty message, whatever the content.
 */
package com.belvaza.rest.entities;

import com.beldatix.mobile.client.ResponseData;

public abstract class AbstractFullResponseData<T> implements ResponseData<T>
{
	private T data = null;

	@Override
	public T getResultData()
	{
		return data;
	}

	@Override
	public String getResultMessage()
	{
		return "";
	}

	@Override
	public boolean getResultStatus()
	{
		return true;
	}

	@Override
	public void toObjectFromJson(String json)
	{
		// There is no blank check, so how translateToObject handles null or invalid text decides
		// the outcome.
		this.data = translateToObject(json);
	}

	protected abstract T translateToObject(String json);
}
