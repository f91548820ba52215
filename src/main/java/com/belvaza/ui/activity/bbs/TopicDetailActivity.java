/*
 * Shows one topic and the posts linked to it, loading the topic detail on create and posts page by
 * page through async callbacks. The list offers pull-to-refresh only until other code enables
 * load-more, and finishLoading uses loadMode to stop whichever indicator is running. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, reacts to post changes made
 * elsewhere, and the activity exposes removal helpers that edit the adapter's items. Tapping the
 * topic image either opens the post editor or sends the user to a binding screen, depending on the
 * logged-in user's state.
 */
package com.belvaza.ui.activity.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.bbs.dialog.ReportShieldDialog;
import com.belvaza.interest.dialog.ShareDialog;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.TopicBbsListReqData;
import com.belvaza.rest.entities.bbs.TopicDetailReqData;
import com.belvaza.rest.entities.bbs.TopicDetailResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.share.ShareService;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ToastUtils;

/**
 * 话题详情
 * 
 */
public class TopicDetailActivity extends AppBaseActivity implements View.OnClickListener {

	/**
	 * Refresh and load-more are told apart so that finishLoading stops only the indicator that is
	 * running.
	 */
	private static final int MODE_REFRESH = 0;

	private static final int MODE_LOAD_MORE = 1;

	/**
	 * Number of posts asked for in each page request.
	 */
	private static final int PAGE_SIZE = 10;

	private BroadcastReceiver actionReceiver;
	TopicDetailAdapter adapter;
	ProgressBar progressBar;
	TopicDetailResult topicDetail;
	ImageView topicImage;
	int loadMode;
	/**
	 * Paging cursor; any value of 0 or below means the first page, because the request leaves
	 * lastId out.
	 */
	long lastBbsId = -1l;
	/**
	 * Read from EXTRA_TOPIC_ID in onCreate, with -1 when the extra is missing.
	 */
	long topicId;
	private ShareDialog.ShareListener shieldListener = new TopicShareListener(this);
	XListView listView;

	/**
	 * Listens for four actions: item change, post shield, user shield and post delete.
	 */
	private void registerActionReceiver() {
		actionReceiver = new TopicActionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_CHANGE_CURRENT_ITEM");
		filter.addAction("action_shield_bbs");
		filter.addAction("action_shield_user");
		filter.addAction("ACTION_UPDATE_DELETE_BBS");
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * Every item is cast to BbsInfoResult, so the adapter must hold only posts; every post with a
	 * matching id goes, and the list is invalidated after each removal.
	 */
	void removeBbsById(long bbsId) {
		for (int i = 0; i < adapter.getItems().size(); i++) {
			BbsInfoResult result = (BbsInfoResult) adapter.getItems().get(i);
			if (result.getId() == bbsId) {
				adapter.getItems().remove(i);
				adapter.notifyDataSetInvalidated();
				// Steps back so the item that moved into slot i is checked as well.
				i--;
			}
		}
	}

	/**
	 * The chosen post is handed to BbsActionCallback, which receives whatever the user picks in
	 * the report and shield dialog.
	 */
	void showShieldDialog(BbsInfoResult bbsResult) {
		ReportShieldDialog dialog = new ReportShieldDialog(TopicDetailActivity.this);
		dialog.setListener(new BbsActionCallback(this, bbsResult));
		dialog.show();
	}

	final void shareTopic(ShareService shareService, SocialShareBean bean) {
		shareService.shareBean(bean, new TopicShareResultListener(this));
	}

	/**
	 * 加载话题详情
	 */
	final void loadTopicDetail() {
		// Requests the topic detail by topicId; TopicDetailCallback gets the reply.
		TopicDetailReqData req = new TopicDetailReqData();
		req.setId(topicId);
		SchoolCircleRequest comRequest = new SchoolCircleRequest();
		comRequest.requestAsync(req.getRequestMethod(), req.toJsonString(), new TopicDetailCallback(this));
	}

	final void removeBbsByUserId(long userId) {
		for (int i = 0; i < adapter.getItems().size(); i++) {
			BbsInfoResult result = (BbsInfoResult) adapter.getItems().get(i);
			if (result.getUserId() == userId) {
				adapter.getItems().remove(i);
				adapter.notifyDataSetInvalidated();
				i--;
			}
		}
	}

	/**
	 * 加载话题关联的bbs列表分页每页显示10条
	 */
	final void loadTopicBbsList() {
		TopicBbsListReqData req = new TopicBbsListReqData();
		req.setPageSize(PAGE_SIZE);
		// The first request sends no lastId, so the server begins from the start; later pages pass
		// the last post id seen.
		if (lastBbsId > 0) {
			req.setLastId(lastBbsId);
		}
		req.setTopicId(topicId);
		SchoolCircleRequest comRequest = new SchoolCircleRequest();
		comRequest.requestAsync(req.getRequestMethod(), req.toJsonString(), new TopicBbsListCallback(this));
	}

	/**
	 * Does nothing when loadMode is neither mode.
	 */
	final void finishLoading() {
		if (loadMode == MODE_REFRESH) {
			listView.stopRefresh();
		} else if (loadMode == MODE_LOAD_MORE) {
			listView.stopLoadMore();
		}
	}

	/**
	 * Builds the launch intent; onCreate reads the topic id from it.
	 */
	public static Intent buildIntent(Context context, long topicId, String topicText) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra(EXTRA_TOPIC_ID, topicId);
		intent.putExtra(EXTRA_TOPIC_TEXT, topicText);
		return intent;
	}

	public static final String EXTRA_TOPIC_ID = "topic_id";

	public static final String EXTRA_TOPIC_TEXT = "topic_text";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_topic: {
			String topicTitle = adapter.getTopicTitle();
			LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
			Intent intent = new Intent();
			// A user with a bound card or a bound student identity may post right away, unless
			// isStudentCircle is set, which shows a toast and stops.
			if (user.getBindCard() || user.getBindStu()) {
				if(user.isStudentCircle()) {
					ToastUtils.showToastRes(this, R.string.isStudentCircle);
					return;
				}
				else {
					// The editor opens with the topic title as its preset content.
					intent.setClass(this, BbsPostNoteActivity.class);
				}
				intent.putExtra("arg_title", getString(R.string.bbs_topic_post_title));
				intent.putExtra("arg_content", topicTitle);
				AppUtils.startActivity(this, intent);
			} else {
				// Unbound users take one of three paths: type 0 posts like a bound user, type 1
				// opens student binding, type 2 opens card binding, and any other value does
				// nothing.
				if (user.getPerfertType() == 0) {
					if(user.isStudentCircle()) {
						ToastUtils.showToastRes(this, R.string.isStudentCircle);
						return;
					}
					else {
						intent.setClass(this, BbsPostNoteActivity.class);
					}
					intent.putExtra("arg_title", getString(R.string.bbs_topic_post_title));
					intent.putExtra("arg_content", topicTitle);
					AppUtils.startActivity(this, intent);
				} else if (user.getPerfertType() == 1) {
					Bundle mBundle = new Bundle();
					mBundle.putInt("flag", R.id.Activity_index_main_content);
					AppUtils.startActivityOfClass(this, StudentBindActivity.class);
				} else if (user.getPerfertType() == 2) {
					Bundle mBundle = new Bundle();
					mBundle.putInt("flag", R.id.Activity_index_main_content);
					AppUtils.startActivityOfClass(this, EcardBindActivity.class);
				}
			}
			break;
		}
		case R.id.no_net_ll:
		case R.id.btn_refresh:
			// Both the empty-state area and the refresh button land here; with no network the list
			// stays hidden, otherwise the detail reloads and the list shows again.
			if (!AppUtils.isConnected()) {
				listView.setVisibility(View.GONE);
				noNetLayout.setVisibility(View.VISIBLE);
				ToastUtils.showToastText(TopicDetailActivity.this, "网络未连接，请先打开网络");
			} else {
				loadTopicDetail();
				listView.setVisibility(View.VISIBLE);
				noNetLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.activity_head_linea_settig:
			// The header's share image opens the share dialog, whose choices go to shieldListener.
			ShareDialog shareDialog = new ShareDialog(TopicDetailActivity.this, true, shieldListener);
			shareDialog.show();
			break;
		default:
			break;
		}
	}

	private TextView emptyText;

	private TextView refreshButton;

	private LinearLayout noNetLayout;

	@Override
	protected void onCreate() {
		setTitleMessage("");
		setHeadSettingImage(R.drawable.common_icon_share_black);
		setBackSetVisiablity(true);
		// 右上布局监听
		setHeadTitleSetClickListener(this);

		// Must be read before loadTopicDetail is called at the end of onCreate, since the request
		// uses it.
		topicId = getIntent().getLongExtra(EXTRA_TOPIC_ID, -1);

		emptyText = (TextView) findViewById(R.id.tv_empty);
		refreshButton = (TextView) findViewById(R.id.btn_refresh);
		noNetLayout = (LinearLayout) findViewById(R.id.no_net_ll);
		noNetLayout.setVisibility(View.GONE);
		noNetLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		adapter = new TopicDetailAdapter(this);
		adapter.setOnBbsSelectListener(new TopicInfoCallback(this));
		listView = (XListView) findViewById(R.id.xflash_list);
		// Load-more starts disabled, so only pull-to-refresh works at first.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new TopicListRefreshListener(this));
		listView.setAdapter(adapter);

		topicImage = (ImageView) findViewById(R.id.iv_topic);
		topicImage.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(net.drarara.pay.R.id.progressBar);
		// When offline the list is hidden, but loadTopicDetail still runs below.
		if (!AppUtils.isConnected()) {
			listView.setVisibility(View.GONE);
			noNetLayout.setVisibility(View.VISIBLE);
		}

		loadTopicDetail();
		// Registered last; onDestroy checks for null in case onCreate never got this far.
		registerActionReceiver();
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the call is guarded.
		try {
			if (actionReceiver != null)
				unregisterReceiver(actionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_topic_detail;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
