/*
 * Extends the inherited pay-type data with a checked flag and a list position, so one object can
 * carry both the option and its selection state in a list.
 */
package com.drarara.mobile.virtualcard.bean;

import cn.drarara.hce.util.network.res.unionpay.vo.UnionPayTypeVo;

public class UnionPayWayBean extends UnionPayTypeVo {

	private boolean isCheck;
	private int payWayPosition;

	public int getPayWayPosition() {
		return payWayPosition;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setPayWayPosition(int payWayPosition) {
		this.payWayPosition = payWayPosition;
	}

}
