/*
 * Parses a forum-notice service reply into BbsNoticeResult by fastjson bean mapping, with no extra
 * checks or logging.
 */
package com.belvaza.rest.entities.notice;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsNoticeResponse extends AbstractResponseData<BbsNoticeResult> {
	@Override
	protected BbsNoticeResult translateToObject(String response) {
		BbsNoticeResult result = JSON.parseObject(response, BbsNoticeResult.class);
		return result;
	}
}
