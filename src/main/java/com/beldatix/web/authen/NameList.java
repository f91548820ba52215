/*
 * Holds one authorization list for an app: its data kind (host, URL or command), whether it is a
 * white or black list, and the strings it holds. Subclasses pin the data kind by overriding
 * getDataType.
 */
package com.beldatix.web.authen;

import java.util.List;

/**
 * 授权名单
 */
public class NameList {

	public enum NameType {

		/**
		 * The int codes differ from declaration order, since TYPE_NONE is 0 but has ordinal 2, so
		 * persist getTypeValue rather than ordinal().
		 */
		TYPE_WHITE(1), TYPE_BLACK(2), TYPE_NONE(0);

		int value;

		private NameType(int value) {
			this.value = value;
		}

		public int getTypeValue() {
			return value;
		}
	}

	public enum DataType {

		TYPE_HOST(1), TYPE_URL(2), TYPE_COMMAND(0);

		int value;

		private DataType(int value) {
			this.value = value;
		}

		public int getTypeValue() {
			return value;
		}
	}

	private String appId;

	private DataType dataType;

	/**
	 * Defaults to none until setNameType runs, so a fresh list is neither white nor black.
	 */
	private NameType nameType = NameType.TYPE_NONE;

	private List<String> list;

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public void setNameType(NameType nameType) {
		this.nameType = nameType;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public String getAppId() {
		return appId;
	}

	public NameType getNameType() {
		return nameType;
	}

	public List<String> getList() {
		return list;
	}

	@Override
	public String toString() {
		return "[appId=" + appId + ", dataType=" + dataType + ", nameType="
				+ nameType + ", list=" + list + "]";
	}
}
