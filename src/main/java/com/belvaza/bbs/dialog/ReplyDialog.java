/*
 * Action sheet shown for one reply in a forum post, offering reply, copy, delete and report. The
 * constructor keeps the post, the reply and the callback. onCreate inflates the layout, and
 * initViews wires the buttons and picks which are visible by comparing the logged-in user from
 * BeanFactoryHelper with the post author and the reply author. onClick dismisses first and then
 * forwards to the matching callback method.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.BaseDialog;

public class ReplyDialog extends BaseDialog implements View.OnClickListener {
	private ReplyCallback callback;
	
	private TextView replyView;
	private TextView copyView;
	private TextView deleteView;
	private TextView reportView;
	private TextView cancelView;

	private BbsInfoResult bbsInfo;
	private BbsReplayItemInfo replyItem;
	
	public ReplyDialog(Context context, BbsInfoResult bbsInfo, BbsReplayItemInfo replyItem, ReplyCallback callback) {
		super(context);
		this.bbsInfo = bbsInfo;
		this.replyItem = replyItem;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		case com.belvaza.zbar.R.id.tvCancel:
			if (callback != null) {
				callback.onCancel();
			}
			break;
		case R.id.tvCopy:
			if (callback != null) {
				callback.onCopy();
			}
			break;
		case R.id.tvReply:
			if (callback != null) {
				callback.onReply();
			}
			break;
		case R.id.tvDelete:
			if (callback != null) {
				callback.onDelete();
			}
			break;
		case R.id.tvReport:
			if (callback != null) {
				callback.onReport();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_dialog_reply_click);
		initViews();
	}

	private void initViews() {
		replyView = (TextView) findViewById(R.id.tvReply);
		replyView.setOnClickListener(this);
		copyView = (TextView) findViewById(R.id.tvCopy);
		copyView.setOnClickListener(this);
		deleteView = (TextView) findViewById(R.id.tvDelete);
		deleteView.setOnClickListener(this);
		reportView = (TextView) findViewById(R.id.tvReport);
		reportView.setOnClickListener(this);
		cancelView = (TextView) findViewById(com.belvaza.zbar.R.id.tvCancel);
		cancelView.setOnClickListener(this);
		
		// Needs a logged-in user bean with a non-null id and a reply with a non-null user id,
		// because both ids are unboxed with longValue.
		LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		// Reply and copy are always shown. Delete is shown when the user wrote the post or the
		// reply, and report is shown when the reply is someone else's. For example, on another
		// user's post with another user's reply, delete is GONE and report is VISIBLE.
		if (bbsInfo.getUserId() == user.getId().longValue()) {//我发的帖子
			if (replyItem.getUserId().longValue() == user.getId().longValue()) {//我自己的回复
				replyView.setVisibility(View.VISIBLE);
				copyView.setVisibility(View.VISIBLE);
				deleteView.setVisibility(View.VISIBLE);
				reportView.setVisibility(View.GONE);
			}else {
				replyView.setVisibility(View.VISIBLE);
				copyView.setVisibility(View.VISIBLE);
				deleteView.setVisibility(View.VISIBLE);
				reportView.setVisibility(View.VISIBLE);
			}
		} else {//别人发的帖子
			if (replyItem.getUserId().longValue() == user.getId().longValue()) {//我自己的回复
				replyView.setVisibility(View.VISIBLE);
				copyView.setVisibility(View.VISIBLE);
				deleteView.setVisibility(View.VISIBLE);
				reportView.setVisibility(View.GONE);
			}else {
				replyView.setVisibility(View.VISIBLE);
				copyView.setVisibility(View.VISIBLE);
				deleteView.setVisibility(View.GONE);
				reportView.setVisibility(View.VISIBLE);
			}
		}
	}


	public interface ReplyCallback {
		void onReply();
		void onCopy();
		void onDelete();
		void onReport();
		void onCancel();
	}
}
