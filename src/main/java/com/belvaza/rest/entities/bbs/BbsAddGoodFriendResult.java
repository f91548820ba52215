package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 服务端返回的数据（fastjson 按属性名绑定）
 */
public class BbsAddGoodFriendResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
