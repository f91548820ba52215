/*
 * Serializable carrier of one public integer flag; the field is read and written directly, with no
 * accessors.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import java.io.Serializable;

public class CommissionPayBodyBean implements Serializable {
	private static final long serialVersionUID = 8825070756673706872L;

	public int ISECARDE; // 电子钱包功能是否开通 0：未开通 1：开通
}
