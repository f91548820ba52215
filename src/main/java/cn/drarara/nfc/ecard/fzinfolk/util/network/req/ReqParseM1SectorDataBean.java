/*
 * Asks the server to parse sector content read from an M1 card: data holds what was read. The
 * constructor fixes the command, and the device fields come from the inherited constructors.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.util.network.base.request.BaseMobileReq;

/**
 * 解析 M1 卡扇区数据请求：data 为读出的扇区内容。
 */
public class ReqParseM1SectorDataBean extends BaseMobileReq {
	private static final long serialVersionUID = 1L;

	private String data;
	private String ecode;

	public ReqParseM1SectorDataBean() {
		this.setCommand(SPTSM_DATATRANSFER_PARSEM1SECTORDATA);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
}
