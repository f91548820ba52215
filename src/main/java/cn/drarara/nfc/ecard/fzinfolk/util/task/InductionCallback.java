package cn.drarara.nfc.ecard.fzinfolk.util.task;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;

/**
 * 读取刷卡感应设置的回调.
 *
 */
public interface InductionCallback {
	/**
	 * 刷卡感应设置获取完毕后的回调.
	 * @param result : 读取结果
     */
	void onInductionLoaded(ResGetNfcInductionBean result);
}
