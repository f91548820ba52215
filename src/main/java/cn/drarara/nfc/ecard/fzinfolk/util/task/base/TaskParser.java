/*
 * Helpers for task subclasses that turn card replies and text into values, falling back to a
 * default instead of throwing: 0 for bad numbers, null for bad JSON, and a ResData error for a
 * failed card reply.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import com.alibaba.fastjson.JSONObject;

public class TaskParser {

	protected int toInt(String text) {
		int ret = 0;
		try {
			ret = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

	protected ResData toResData(byte[] data) {
		ResData resData = null;
		// A failed reply becomes code 2109 with the status word in BODY. The message comes from
		// the status-word lookup, or a fixed read-failure prompt if that lookup gives nothing.
		if (!ApduResponseUtil.isSuccess(data)) {
			String err = ApduResponseUtil.getStatusWord(data);
			String message = ApduResponseUtil.getStatusMessage(err);
			if (StringUtil.isEmpty(message)) {
				resData = new ResData(2109,
						"读卡失败，请重新放卡（2109）");
				resData.setBODY(err);
			} else {
				resData = new ResData(2109, message);
				resData.setBODY(err);
			}
		} else {
			// On success the result is built from ApduResponseUtil.getDataHex of the whole reply.
			resData = new ResData(ApduResponseUtil.getDataHex(data));
		}

		return resData;
	}

	protected <T> T parseJson(String json, Class<T> cls) {
		T bean = null;
		try {
			bean = JSONObject.parseObject(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	protected double toDouble(String text) {
		double ret = 0;
		try {
			ret = Double.parseDouble(text);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
