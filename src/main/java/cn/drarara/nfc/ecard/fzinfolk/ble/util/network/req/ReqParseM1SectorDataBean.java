/*
 * Carries one string of M1 sector data to be parsed; the constructor sets the command to
 * parseM1SectorData, so only data needs filling in.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request.BaseMobileReq;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request.IRequest;

public class ReqParseM1SectorDataBean extends BaseMobileReq {
	
	public ReqParseM1SectorDataBean(){
		this.setCommand(IRequest.SPTSM_DATATRANSFER_PARSEM1SECTORDATA);
	}
	
	private static final long serialVersionUID = -1062984858604413482L;
	
	private String data;
	
    
    
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
