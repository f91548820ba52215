/*
 * Result object that carries a status code, a message, an optional body string and stack-trace
 * text, plus scratch data for transaction steps. The String constructor sets RESULT to 100, the
 * success value, while the other constructors take the code from the caller. addTransParam creates
 * the transParams JSON map on first use, and getTransParam(key) returns null until that happens.
 * Every getter is marked serialize=false, and toString renders the object with fastjson.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ResData implements Serializable {
	
	private static final long serialVersionUID = 7749848030467045569L;

	
	public ResData() {
		super();
	}
	
	public ResData(int result) {
		super();
		this.RESULT = result;
	}
	
	public ResData(int result, String msg) {
		super();
		this.RESULT = result;
		this.MSG = msg;
	}

	public ResData(int result, String msg, Exception e) {
		super();
		this.RESULT = result;
		this.MSG = msg;
		// Keeps the String that TsmServiceClient.stackTraceToString builds from e, not the
		// exception object itself.
		this.exceptionMessage = TsmServiceClient.stackTraceToString(e);
	}

	public ResData(String body) {
		super();
		// The RESULT field comment gives 100 as the success value, so a body passed alone is
		// treated as a success.
		this.RESULT = 100;
		this.BODY = body;
	}

	public int RESULT;	// 状态值(100:成功)
    
	public String MSG; // 结果描述
    
	private String exceptionMessage;	// 异常信息

	private String ecardCode;	// 电子码
    
    public String BODY;

	private JSONObject transParams;	// 事务流程中交易参数定义
	private List<?> transSparams;	// 业务特殊处理对象集合

	private Serializable transParam;	// 用于临时存放归属于某个事务步骤的数据模型


	public void addTransParam(String key, Object value) {
		// The map is created lazily, so a ResData that never receives a trans param keeps
		// transParams null.
		if (this.transParams == null) {
			this.transParams = new JSONObject();
		}
		// A repeated key replaces the value stored earlier.
		this.transParams.put(key, value);
	}

	@JSONField(serialize = false)
	public String getBODY() {
		return BODY;
	}

	@JSONField(serialize = false)
	public String getEcardCode() {
		return ecardCode;
	}

	@JSONField(serialize = false)
	public String getExceptionMessage() {
		return exceptionMessage;
	}

	@JSONField(serialize = false)
	public String getMSG() {
		return MSG;
	}

	@JSONField(serialize = false)
	public int getRESULT() {
		return RESULT;
	}

	@JSONField(serialize = false)
	public Serializable getTransParam() {
		return transParam;
	}

	@JSONField(serialize = false)
	public Object getTransParam(String key) {
		// Returns null both when no parameter was ever added and when this key is absent.
		return this.transParams == null ? null : this.transParams.get(key);
	}

	@JSONField(serialize = false)
	public JSONObject getTransParams() {
		return transParams;
	}

	@JSONField(serialize = false)
	public List<?> getTransSparams() {
		return transSparams;
	}

	public void setBODY(String bODY) {
		BODY = bODY;
	}

	public ResData setEcardCode(String ecardCode) {
		// Returns this so calls can be chained, unlike the void setters.
		this.ecardCode = ecardCode;
		return this;
	}

	public ResData setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
		return this;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setRESULT(int rESULT) {
		RESULT = rESULT;
	}

	public void setTransParam(Serializable transParam) {
		this.transParam = transParam;
	}

	public void setTransSparams(List<?> transSparams) {
		this.transSparams = transSparams;
	}

	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}


}
