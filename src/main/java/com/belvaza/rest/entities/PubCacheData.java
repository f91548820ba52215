package com.belvaza.rest.entities;

import java.io.Serializable;

/**
 * 公共缓存表的一行：编号、创建与更新时间、缓存的 json 数据
 */
public class PubCacheData implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public long createTime;
	public long updateTime;
	public String jsonData;
}
