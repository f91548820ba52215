/*
 * Base fragment that inflates its layout once and keeps the root view, reusing it on later
 * onCreateView calls without running initView again. On attach and detach it registers with a
 * hosting AppBaseActivity, which asks interceptBack() before finishing on the back key. Views
 * passed to bindClick share one listener that calls onViewClick, remote requests go through the
 * host activity, and onResume and onPause bracket behavior timing when statsEnabled is true.
 */
package com.belvaza.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.client.request.RequestDownload;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.TaskCallback;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.ImageLoader;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {
	
	static final String TAG = BaseFragment.class.getSimpleName();

	
	private boolean resumed;
	private boolean contentVisible=true;
	
	/**
	 * Checked separately in onResume and onPause; change it before onResume so the start and end
	 * timing calls stay paired.
	 */
	protected boolean statsEnabled = true;
	
	private View rootView;
	
	protected abstract void initView();
	
	protected abstract int getLayoutId();
	
	/**
	 * Called after the root view is inflated and sized, just before initView.
	 */
	protected void onLayoutInflated(LayoutInflater inflater, Bundle saveState) {}
	/**
	 * Called right after inflation, before the root's layout params are replaced.
	 */
	protected void onContentViewReady(View content) {}
	
	
	protected View getRootView() {
		return rootView;
	}
	
	
	@SuppressWarnings("unchecked")
	protected <T extends View> T findViewById(int resId) {
		// Throws NullPointerException before onCreateView has built the root view; findView
		// returns null instead.
		return (T) rootView.findViewById(resId);
	}
	
	protected void setViewVisibility(View view, int visibility) {
		if(null != view) view.setVisibility(visibility);
	}
	
	protected void setViewVisible(View view, boolean visible) {
		if(visible) view.setVisibility(View.VISIBLE);
		else view.setVisibility(View.GONE);
	}
	protected RemoteAsyncTask<ResultDownload> requestDownload(RequestDownload request,long schoolID,
			String logPrefixText, TaskCallback callback) {
		// No checks here: a detached fragment throws NullPointerException and a host that is not
		// an AppBaseActivity throws ClassCastException.
		AppBaseActivity activity = (AppBaseActivity) getActivity();
		return activity.requestRemoteDownload(request,schoolID,logPrefixText, activity, callback);
	}
	
	protected void requestText(RequestData data, TaskCallback callback) {
		AppBaseActivity activity = (AppBaseActivity) getActivity();
		// The request is dropped without notice when the fragment has no activity.
		if(null != activity) activity.requestRemoteText(data, activity, callback);
	}
	
	public void setContentVisible(boolean contentVisible) {
		this.contentVisible=contentVisible;
	}
	
	protected View findView(int id) {
		if(null == rootView) return null;
		return rootView.findViewById(id);
	}
	
	@Override
	public void onDestroy() {
		try {
			ImageLoader.clearMemory(this.getActivity());
			super.onDestroy();
		} catch (Exception e) {
			
		}
	}
	
	public void onViewClick(View v) {
	}
	
	protected void bindClick(View view) {
		if(null != view) {
			// One shared clickListener serves all bound views; a null view is ignored.
			view.setOnClickListener(clickListener);
		}
	}
	
	public ApplicationPreference getPreference(){
		return BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	
	/** 接受点击事件 */
	View.OnClickListener clickListener = new FragmentClickListener(this);
	/**
	 * Returns the activity, so it is null while the fragment is not attached.
	 */
	@Override
	public Context getContext() {
		return getActivity();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered under toString(); onDetach removes by the same key, so removal works only if
		// toString() returns the same text then.
		if(activity instanceof AppBaseActivity) {
			((AppBaseActivity) activity).addFragment(toString(), BaseFragment.this);
		}
	}
	

	
	protected void onVisibleLoad() {
	}
	
	public void dispatchVisibleLoad() {
		// onVisibleLoad runs here only once onResume has set resumed.
		if(resumed) onVisibleLoad();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On a repeat call the kept root is removed from its old parent, since a view with a
		// parent cannot be added to another, and returned without calling initView again.
		if(null != rootView) {
			ViewGroup rootParent=(ViewGroup) rootView.getParent();
			if(rootParent!=null)
				rootParent.removeView(rootView);
		}else {
			// A layout id of zero or less means no view: null is returned and nothing is
			// initialised, so the next call checks again.
			if(getLayoutId() <= 0) return null;
			// attachToRoot is false; the fragment manager adds the returned view to container.
			rootView = inflater.inflate(getLayoutId(), container, false);
			onContentViewReady(rootView);
			rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			onLayoutInflated(inflater,savedInstanceState);
			initView();
		}
		return rootView;
	}
	

	
	@Override
	public void onResume() {
		super.onResume();
		if(statsEnabled){
			BehaviorAnalysisUtil.startFragmentTiming(this.getClass());
		}
		resumed=true;
		onVisibleLoad();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 关闭Fragment timing
		 */
		if(statsEnabled){ 
			BehaviorAnalysisUtil.endFragmentTiming(this.getClass());
		}
	}
	

	public boolean isBackIntercepted() {
		return interceptBack();
	}
	
	/**
	 * Override to return true to consume the back key; AppBaseActivity.onBackClick asks every
	 * registered fragment.
	 */
	protected boolean interceptBack() {
		return false;
	}
	
	public boolean isContentVisible() {
		return contentVisible;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Drops the back-key registration; getActivity() is checked because the host may already
		// be gone.
		if((null != getActivity()) && (getActivity() instanceof AppBaseActivity)) {
			((AppBaseActivity)getActivity()).removeFragment(toString());
		}
        try {
			// Clears the support Fragment's private child manager field by reflection; if that
			// field is absent or inaccessible, detach throws RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
