package com.belvaza.rest.callback;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖：内容与图片（photos）一起异步提交，结果交给回调。
 */
public class PublishBbsRequest {

	private final PublishBbsReqData reqData;
	private final ResponseCallback callback;

	public PublishBbsRequest(PublishBbsReqData reqData, ResponseCallback callback) {
		this.reqData = reqData;
		this.callback = callback;
	}

	public void execute() {
		List<FormPart<String>> parts = new ArrayList<FormPart<String>>();
		List<String> photos = reqData.getImgPath();
		if (photos != null) {
			for (String photo : photos) {
				parts.add(new FormPart<String>("photos", photo));
			}
		}
		new SchoolCircleRequest().requestAsyncWithFiles(reqData.getRequestMethod(), reqData.toJsonString(), parts,
				callback);
	}
}
