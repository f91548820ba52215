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
		
		if (callback != null) {
			callback.onStart();
		}
		SchoolCircleRequest request = new SchoolCircleRequest();
		
		request.requestAsync(requestData.getRequestMethod(), 
				requestData.toJsonString(), 
				new FollowRequestResponseHandler(this, callback));
		
	}
	
	
	
	/** Other names under which the screens send the same follow / unfollow request. */
	public void request(long connUserId, FollowRequestCallback callback) {
		requestAttention(connUserId, callback);
	}

	public void follow(long connUserId, FollowRequestCallback callback) {
		requestAttention(connUserId, callback);
	}

	public void toggleFollow(long connUserId, FollowRequestCallback callback) {
		requestAttention(connUserId, callback);
	}

	public void changeFollowState(long connUserId, final Callback callback) {
		requestAttention(connUserId, new FollowRequestCallback() {
			@Override
			public void onStart() {
				callback.onStart();
			}

			@Override
			public void onSuccess(DefaultResResult defaultResult) {
				callback.onResult(defaultResult);
			}

			@Override
			public void onFinish() {
				callback.onFinish();
			}
		});
	}

	/* ---------------------回调接口--------------------- */
	public interface AttentionCallback{
		void onResult(AttentionResult attentionResult);
	}
	/**
	 * onStart comes before the request is sent and onFinish after any answer; onSuccess only when the
	 * server marks the result true.
	 */
	public interface FollowRequestCallback {
		void onStart();

		void onSuccess(DefaultResResult defaultResult);

		/** Called last, whatever the outcome. */
		void onFinish();
	}

	/** The same as FollowRequestCallback with the result named onResult. */
	public interface Callback {
		void onStart();

		void onResult(DefaultResResult result);

		void onFinish();
	}
	
	
	
	
}
