/*
 * Serializable bean of eighteen private fields (nine int, two long, seven String), each reached
 * only through a plain getter and setter with no checks or conversion. A new instance starts with
 * its numbers at 0 and its strings null. toString renders the instance as JSON text through
 * fastjson.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResParseM1SectorDataBean  implements Serializable {

	private static final long serialVersionUID = -1062984858604413482L;
	
	private int affairid07;
	private String asn;
	/**
	 * cardno and customerid are long, while every other numeric field is int.
	 */
	private long cardno;
	private int cardsn;
	private long customerid;
	private String icno;
	private String mac1;
	private int oddfare;
	private int opcount;
	private String outid;
	private String resetdate;
	private int saveopcount;
	private String sectorData;
	private int suboddfareacc;
	private int subopcount;
	private int subsaveopcount;
	private int sumfare;
	private String username;


    
    public ResParseM1SectorDataBean(){
    	
    }

	public int getAffairid07() {
		return affairid07;
	}

	public String getAsn() {
		return asn;
	}

	public long getCardno() {
		return cardno;
	}

	public int getCardsn() {
		return cardsn;
	}

	public long getCustomerid() {
		return customerid;
	}

	public String getIcno() {
		return icno;
	}

	public String getMac1() {
		return mac1;
	}

	public int getOddfare() {
		return oddfare;
	}

	public int getOpcount() {
		return opcount;
	}

	public String getOutid() {
		return outid;
	}

	public String getResetdate() {
		return resetdate;
	}

	public int getSaveopcount() {
		return saveopcount;
	}

	public String getSectorData() {
		return sectorData;
	}

	public int getSuboddfareacc() {
		return suboddfareacc;
	}

	public int getSubopcount() {
		return subopcount;
	}

	public int getSubsaveopcount() {
		return subsaveopcount;
	}

	public int getSumfare() {
		return sumfare;
	}

	public String getUsername() {
		return username;
	}

	public void setAffairid07(int affairid07) {
		this.affairid07 = affairid07;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setCardno(long cardno) {
		this.cardno = cardno;
	}

	public void setCardsn(int cardsn) {
		this.cardsn = cardsn;
	}

	public void setCustomerid(long customerid) {
		this.customerid = customerid;
	}

	public void setIcno(String icno) {
		this.icno = icno;
	}

	public void setMac1(String mac1) {
		this.mac1 = mac1;
	}

	public void setOddfare(int oddfare) {
		this.oddfare = oddfare;
	}

	public void setOpcount(int opcount) {
		this.opcount = opcount;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setResetdate(String resetdate) {
		this.resetdate = resetdate;
	}

	public void setSaveopcount(int saveopcount) {
		this.saveopcount = saveopcount;
	}

	@JSONField(serialize=false)
	public void setSectorData(String sectorData) {
		// This setter, not the getter, carries serialize=false; getSectorData has no such mark.
		this.sectorData = sectorData;
	}

	public void setSuboddfareacc(int suboddfareacc) {
		this.suboddfareacc = suboddfareacc;
	}

	public void setSubopcount(int subopcount) {
		this.subopcount = subopcount;
	}

	public void setSubsaveopcount(int subsaveopcount) {
		this.subsaveopcount = subsaveopcount;
	}

	public void setSumfare(int sumfare) {
		this.sumfare = sumfare;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// The text is built through fastjson at call time, so it reflects the current field
		// values.
		return JSONObject.toJSONString(this);
	}
	
}
