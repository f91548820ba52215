/*
 * BaseResp subtype that adds one induction flag, which defaults to 0, and prints itself as
 * fastjson JSON text.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import cn.drarara.nfc.ecard.fzinfolk.util.network.base.response.BaseResp;

import com.alibaba.fastjson.JSONObject;

public class ResGetNfcInductionBean extends BaseResp{

	private static final long serialVersionUID = -1062984858604413482L;
	
	private int induction = 0; 		//默认感应关闭   0关闭  1感应
	
	public ResGetNfcInductionBean(){
		
	}
	
	/**
	 * 创建一个带错误码和错误消息的响应对象
	 * @param resultCode
	 * @param message
	 */
	public ResGetNfcInductionBean(int resultCode,String message){
		// Passes the code and message to BaseResp, and induction keeps its default of 0.
		super(resultCode,message);
	}
	
	public int getInduction() {
		return induction;
	}

	public void setInduction(int induction) {
		this.induction = induction;
	}
	
	@Override
    public String toString()  {
		return JSONObject.toJSONString(this);
	}


    

}
