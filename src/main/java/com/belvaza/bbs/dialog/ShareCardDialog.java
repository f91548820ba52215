/*
 * Share sheet for forum content that supplies its layout through getLayoutId and its wiring
 * through initViews, both overriding BaseDialog2. initViews registers the dialog as click listener
 * on five share targets and on the card area. Each click dismisses the dialog, records an
 * analytics event through BehaviorAnalysisUtil, and then calls the matching ShareCallback method
 * if a callback is set.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.BaseDialog2;
import com.belvaza.utils.BehaviorAnalysisUtil;

/**
 * 论坛内部分享对话框(分享至微信，微信好友圈，新浪微博，QQ，Qzone)
 */
public class ShareCardDialog extends BaseDialog2 implements View.OnClickListener{

	private ShareCallback callback;
	
	public ShareCardDialog(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_share_card;
	}
	
	/**
	 * The callback may be left unset, since every onClick branch checks it for null.
	 */
	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected void initViews() {
		// The views are held only in locals, so the ids matched in onClick must be the same ids
		// looked up here.
		LinearLayout shareCard = (LinearLayout) findView(R.id.bbs_share_card);
		TextView shareToWeixinView = (TextView) findView(R.id.tvShareToWeixin);
		TextView shareToWeixinCircleView = (TextView) findView(R.id.tvShareToWeixinCircle);
		TextView shareToSinaWbView = (TextView) findView(R.id.tvShareToSinaWb);
		TextView shareToQQView = (TextView) findView(R.id.tvShareToQQ);
		TextView shareToQzoneView = (TextView) findView(R.id.tvShareToQzone);
		
		shareCard.setOnClickListener(this);
		shareToWeixinView.setOnClickListener(this);
		shareToWeixinCircleView.setOnClickListener(this);
		shareToSinaWbView.setOnClickListener(this);
		shareToQQView.setOnClickListener(this);
		shareToQzoneView.setOnClickListener(this);
	}

	public interface ShareCallback{
		void onWeixinShare();
		void onWeixinCircleShare();
		void onSinaWeiboShare();
		void onQqShare();
		void onQzoneShare();
		void onCardClick();
	}
	
	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		case R.id.tvShareToWeixin:
			// Each share target sends its own fixed label to trackShare, and changing a label
			// changes what analytics records for that target.
			BehaviorAnalysisUtil.trackShare(getContext(), "WeiXin");
			if (callback != null) {
				callback.onWeixinShare();
			}
			break;
		case R.id.tvShareToWeixinCircle:
			BehaviorAnalysisUtil.trackShare(getContext(), "WeiXinPengYouQuan");
			if (callback != null) {
				callback.onWeixinCircleShare();
			}
			break;
		case R.id.tvShareToSinaWb:
			BehaviorAnalysisUtil.trackShare(getContext(), "SinaWeiBo");
			if (callback != null) {
				callback.onSinaWeiboShare();
			}
			break;
		case R.id.tvShareToQQ:
			BehaviorAnalysisUtil.trackShare(getContext(), "QQFriends");
			if (callback != null) {
				callback.onQqShare();
			}
			break;
		case R.id.tvShareToQzone:
			BehaviorAnalysisUtil.trackShare(getContext(), "QQZone");
			if (callback != null) {
				callback.onQzoneShare();
			}
			break;
		case R.id.bbs_share_card:
			// The card click goes to a separate tracking method instead of a share label.
			BehaviorAnalysisUtil.trackShareCard(getContext());
			if (callback != null) {
				callback.onCardClick();
			}
			break;
		}
	}
}
