package com.belvaza.follow.request;

import android.content.Context;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.follow.model.AttentionResult;
import com.belvaza.follow.model.AttentionUserReqData;
import com.belvaza.rest.entities.DefaultResResult;

/**
 * 关注、取消关注请求处理封装
 * 
 */
public class FollowRequest {
	
	Context context;

	private ApplicationPreference preference;
	
	/**
	 * The preference bean is looked up once here, so a later change to the bean factory does not
	 * reach this instance.
	 */
	public FollowRequest(Context context) {
		this.context = context;
		preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
	}
	
	/**
	 * 关注、取消关注
	 */
	public void requestAttention(long connUserId, final FollowRequestCallback callback) {
		
		// The action (follow or unfollow) is taken from the stored attention state rather than a
		// parameter, so that state must be set before this call or the wrong action goes out.
		String action = preference.getAttentionState();
		AttentionUserReqData requestData = new AttentionUserReqData();
		requestData.setConnUserId(connUserId);
		requestData.setAction(action);
		
		SchoolCircleRequest request = new SchoolCircleRequest();
		
		request.requestAsync(requestData.getRequestMethod(), 
				requestData.toJsonString(), 
				new FollowRequestResponseHandler(this, callback));
		
	}
	
	
	
	/* ---------------------回调接口--------------------- */
	public interface AttentionCallback{
		void onResult(AttentionResult attentionResult);
	}
	/**
	 * Success is reported only when the server marks the result true. A false result calls none of
	 * these methods.
	 */
	public interface FollowRequestCallback {
		void onSuccess(DefaultResResult defaultResult);

		void onFailure();
		
		void onError();
	}
	
	
	
	
}
