package com.belvaza.rest.callback;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.comman.ShareAddCreditReqData;
import com.belvaza.rest.entities.comman.ShareAddCreditResponseData;
import com.belvaza.rest.entities.comman.ShareAddCreditResult;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.utils.Logger2;

/**
 * 分享成功后给用户增加积分（TXQ_JF001），结果只记日志。
 */
public class ShareCreditTask implements ResponseCallback<ShareAddCreditResult> {

	/**
	 * @param type 分享的类型
	 */
	public void addShareCredit(int type) {
		ShareAddCreditReqData data = new ShareAddCreditReqData();
		data.setType(type);
		new SchoolCircleRequest().requestAsync(data.getRequestMethod(), data.toJsonString(), this);
	}

	@Override
	public void onSuccess(ShareAddCreditResult result) {
		Logger2.debug("---分享加积分成功");
	}

	@Override
	public void onFailure(String message) {
		Logger2.debug("---分享加积分失败：" + message);
	}

	@Override
	public void onError(Exception e) {
		Logger2.debug("---分享加积分出错：" + e.getMessage());
	}

	@Override
	public ResponseData<ShareAddCreditResult> createResponseData() {
		return new ShareAddCreditResponseData();
	}
}
