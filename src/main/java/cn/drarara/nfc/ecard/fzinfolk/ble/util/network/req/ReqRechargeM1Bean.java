/*
 * A recharge request for an M1 card. The constructor sets the rechargeM1 command, and callers fill
 * in the card number, sector data, times, amount, version and wallet. Only the two time setters
 * change their input.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request.BaseMobileReq;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request.IRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReqRechargeM1Bean extends BaseMobileReq {
	
	public ReqRechargeM1Bean(){
		this.setCommand(IRequest.SPTSM_DATATRANSFER_RECHARGEM1);
	}
	
	private static final long serialVersionUID = -1062984858604413482L;
	
	private String cardno;
	private String sectorData;
	private String time;
	private String resetTime;
	private long money;
	private long version;
	private int wallet;
	public String getCardno() {
		return cardno;
	}
	public String getSectorData() {
		return sectorData;
	}
	public String getTime() {
		return time;
	}
	public String getResetTime() {
		return resetTime;
	}
	public long getMoney() {
		return money;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public void setSectorData(String sectorData) {
		this.sectorData = sectorData;
	}
	public void setTime(String time) {
		// Whenever StringUtil.isEmpty reports the input empty, the field holds fourteen zeros
		// rather than the blank value.
		if (StringUtil.isEmpty(time)){
			this.time="00000000000000";
		}else{
			this.time = time;
		}
	}
	/** 重置日期统一为 yyyyMMdd 格式 */
	public void setResetTime(String resetTime) {
		if (StringUtil.isEmpty(resetTime)){
			this.resetTime="00000000";
		}else{
			// The choice rests on length alone: 8 characters are kept as already yyyyMMdd, and a
			// 10-character value such as yyyy-MM-dd loses its hyphens to become 8 digits.
			if ( resetTime.length()==8 ){
				this.resetTime=resetTime;
			}else if ( resetTime.length()==10 ){
				this.resetTime = resetTime.replaceAll("-", "");
			}else{
				// Any other length is parsed as yyyy-MM-dd hh:mm:ss and reformatted to yyyyMMdd.
				// If parsing fails, the stack trace is printed and the raw string is stored as it
				// came.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
		    	SimpleDateFormat sdfYMD=new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		    	try {
					this.resetTime= sdfYMD.format(sdf.parse(resetTime));
				} catch (ParseException e) {
					e.printStackTrace();
					this.resetTime = resetTime;
				}
			}
		}
	}
	public void setMoney(long money) {
		this.money = money;
	}
	public long getVersion() {
		return version;
	}
	public void setVersion(long version) {
		this.version = version;
	}
	public int getWallet() {
		return wallet;
	}
	public void setWallet(int wallet) {
		this.wallet = wallet;
	}
    
    
    

}
