/*
 * Carries three values from a bank-recharge reply (a check code, an operation timestamp string and
 * a plan code) as public fields with matching getters and setters; being Serializable, an instance
 * can be passed or stored whole.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res;

import java.io.Serializable;

public class ResBankQCBean implements Serializable {
	private static final long serialVersionUID = 8736442349116308607L;
	public String MAC2;// 当此笔业务存在“延迟响应”时，此参数为校验码，应用需保存，作为下一笔业务的处理参数
	public String OPDT;// 授权操作日期时间（YYYYMMDDHHmmss）
	public int PLANID;// 计划代码，如果需要冲销该笔充值操作，此参数应保存下来，供“充值通知”接口使用,若TAC非0xFFFFFFFF,则此字段不作为冲销依据

	public String getMAC2() {
		return MAC2;
	}

	public String getOPDT() {
		return OPDT;
	}

	public int getPLANID() {
		return PLANID;
	}

	public void setMAC2(String mac2) {
		this.MAC2 = mac2;
	}

	public void setOPDT(String opdt) {
		this.OPDT = opdt;
	}

	public void setPLANID(int planID) {
		this.PLANID = planID;
	}

}
