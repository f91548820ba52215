/*
 * Base AsyncTask for card tasks that holds per-card state (UID, e-card code, cancel flag, last
 * error message) and offers fastjson helpers that return null instead of throwing when parsing
 * fails. Its doInBackground returns null, so subclasses supply the actual work.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import android.os.AsyncTask;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BaseCardTask extends AsyncTask<Integer, Integer, ResData> {

	private String cardUid;
	private String ecardCode;
	private boolean taskCancelled = false;
	/**
	 * Message shown for a failed card exchange; when empty, getErrorApduException fills in a
	 * default.
	 */
	private String errorApduException;
	
	public BaseCardTask() {
	}
	
	@Override
	protected ResData doInBackground(Integer... event) {
		return null;
	}
	
	protected String getCardUid() {
		return cardUid;
	}

	public String getEcardCode() {
		return ecardCode;
	}

	/**
	 * Lazily stores a default read-failure prompt (code 2109) when no message was set, so callers
	 * never receive null or empty text.
	 */
	public String getErrorApduException() {
		if (StringUtil.isEmpty(errorApduException)) {
			errorApduException = "读卡失败，请重新放卡（2109）";
		}
		return errorApduException;
	}

	public boolean isTaskCancelled() {
		return taskCancelled;
	}

	/**
	 * Parses a JSON object into clazz; any parse exception is printed and turned into a null
	 * result, so callers must null-check.
	 */
	protected <T> T json4Obj(String body, Class<T> clazz) {
		T res;
		try {
    		res = JSONObject.parseObject(body,clazz);
		} catch (Exception e) {
			e.printStackTrace();
			res=null;
		}
		return res;
	}
	
	/**
	 * Same as json4Obj but for a JSON array; returns null on any parse exception.
	 */
	protected <T> List<T> json4Objs(String body, Class<T> clazz) {
		List<T> res;
		try {
    		res = JSONArray.parseArray(body,clazz);
		} catch (Exception e) {
			e.printStackTrace();
			res=null;
		}
		return res;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	protected void setCardUid(String cardUid) {
		this.cardUid = cardUid;
	}

	public void setEcardCode(String ecardCode) {
		this.ecardCode = ecardCode;
	}

	public void setErrorApduException(String errorApduException) {
		this.errorApduException = errorApduException;
	}

	public void setTaskCancelled(boolean taskCancelled) {
		this.taskCancelled = taskCancelled;
	}

	/**
	 * Timeout passed to MifareClassic.setTimeout, 1000 * 10 = 10000 ms.
	 */
	protected static final int TAG_TIMEOUT = 1000 * 10;

	protected static final int C_WZERO_IMPORTID = -1;
	protected static final int C_WZERO_ACCCODE = 253;

}
