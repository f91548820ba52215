/*
 * Name list fixed to the URL data type, ignoring setDataType.
 */
package com.beldatix.web.authen;

/**
 * 名单类（URL）
 */
public class UrlNameList extends NameList {

	@Override
	public DataType getDataType() {
		return DataType.TYPE_URL;
	}
}
