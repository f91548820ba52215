/*
 * Drives the personal page. initView binds the views, registers an unread-count content observer
 * and a broadcast receiver, fills in name, avatar and e-card row from the LoginUserResult bean,
 * and loads the page menu through PageMenuLoader with a callback given this fragment. The
 * loginUser field is the shared state: refreshUserInfo, onResume and onActivityResult reload it
 * from BeanFactoryHelper, and both onClick and the receiver read it. Each menu row is routed
 * through onClick to a web page, activity or chat, usually followed by a ClickLogReporter entry.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.FourSquareLoader;
import com.belvaza.basebusiness.business.PageMenuLoader;
import com.belvaza.basebusiness.business.StatisticsTracker;
import com.belvaza.basebusiness.fragment.HomeBaseFragment;
import com.belvaza.basebusiness.widget.MyFourSquareView;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.duiba.IntergralDuibaActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.mysetting.MyProfileActivity;
import com.belvaza.ui.activity.mysetting.SettingAppActivity;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.ImageLoader;
import com.belvaza.webview.activity.WXWebViewActivity;

public class FragmentMyNew2 extends HomeBaseFragment implements View.OnClickListener {

	/**
	 * Registered in registerImageReceiver; the receiver acts on these user-info actions only when
	 * the intent carries the image URL extra.
	 */
	public static final String ACTION_USERINFO_CHANGE = "com.belvaza.ui.activity.mysetting.userinfo_change";
	public static final String ACTION_USERINFO_SIGNIN = "com.belvaza.ui.activity.fragmentmy.userinfo_signin";
	private View topView;
	private View notesView;
	private View duibaView;
	private View ecardView;
	private View settingView;
	private View spareView;
	private View recommendView;
	private LinearLayout signinLayout;
	private ImageView stateImage;
	private TextView headerText;
	private TextView nicknameView;
	private MarkImageView picView;
	private TextView customNameView;
	private TextView subtitleText;
	/**
	 * Package-private fields like this one, unlike the private ones, can be reached by other
	 * classes in this package, such as the callbacks built with this fragment.
	 */
	TextView newVersionText;
	TextView settingRedDot;
	private ImageUpdateReceiver imageReceiver;

	private LinearLayout groupLayout;

	MyFourSquareView foursquareView;

	/**
	 * Reloaded from the bean factory in refreshUserInfo, onResume and onActivityResult, so onClick
	 * and ImageUpdateReceiver read the most recently fetched login result.
	 */
	LoginUserResult loginUser;

	TextView shapeText;

	private TextView titleView;

	private View creditsView;

	private View specialView;

	private LinearLayout suggestionLayout;

	private View walletView;

	LinearLayout setMenuBgLayout;

	LinearLayout setMenusLayout;

	private View alimonyView;

	LinearLayout alimonyBgLayout;

	/**
	 * Request code used when opening EcardBindActivity and matched again in onActivityResult.
	 */
	private static int REQUEST_ECARD_BIND = 1;

	int unusedCounter;

	/**
	 * 未读消息数量观察者
	 */
	private UnreadCountObserver noReadObserver = new UnreadCountObserver(new MyNew2UnreadHandler(this));

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_new2;
	}

	@Override
	protected void initView() {
		// Paired with trackPageEnd in onHiddenChanged.
		StatisticsTracker.trackPageStart(getContext(),"（没有开通同学圈）我的界面");
		// The order matters: initViews must fill the view fields before refreshUserInfo writes
		// into them and before the receiver can touch picView.
		initViews();
		registerUnreadObserver();
		refreshUserInfo();
		registerImageReceiver();
		loadPageMenu();
	}

	private void loadFourSquare() {
		FourSquareLoader loader = new FourSquareLoader();
		loader.loadFourSquare(new MyNew2RefreshCallback(this));
	}

	private void loadPageMenu() {
		PageMenuLoader loader = new PageMenuLoader();
		loader.loadPageMenu(new MyNew2MenuLoadCallback(this));
	}

	private void registerImageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("IMAGE_UPDATE_ACTION");
		filter.addAction(FragmentMyNew2.ACTION_USERINFO_CHANGE);
		filter.addAction(FragmentMyNew2.ACTION_USERINFO_SIGNIN);
		filter.addAction("IMAGE_UPDATE_PIC");
		this.imageReceiver = new ImageUpdateReceiver();
		// The receiver is registered on the hosting activity and handed to
		// IndexActivity.addReceiverForCleanup; this fragment's onDestroy unregisters only the
		// content observer.
		getActivity().registerReceiver(this.imageReceiver, filter);
		IndexActivity.addReceiverForCleanup(this.imageReceiver);
	}

	private void showBigAvatar() {
		// Reads the user bean afresh rather than using loginUser; with an empty avatar path
		// nothing opens, otherwise a one-image viewer starts at index 0.
		LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		String picUrl = user.getCustomPicPath();
		if (!TextUtils.isEmpty(picUrl)) {
			String[] imageUrls = new String[] { picUrl };
			ImageViewPagerActivity.startWithIndex(getActivity(), 0, imageUrls);
		}
	}

	private void refreshUserInfo() {
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

		customNameView.setText(loginUser.getCustomName_());
		nicknameView.setText(loginUser.getNickname());

		// getIsBindEcard returns a Boolean, so null counts as not bound; only a bound user gets
		// the mark drawable, and otherwise -1 is passed.
		if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard()) {
			picView.setMarkResource(R.drawable.icon_real_v_bigger);
		} else {
			picView.setMarkResource(-1);
		}
		ImageLoader.load(getActivity(), loginUser.getCustomPicPath()).circle(true)
				.placeholder(com.belvaza.hce.R.drawable.icon_default_my).into(picView);

		// ecardView visibility is set here, and onResume reads it to decide whether specialView
		// shows.
		if (loginUser.getIsLineCard()) {
			ecardView.setVisibility(View.VISIBLE);
		} else {
			ecardView.setVisibility(View.GONE);
		}

	}

	/**
	 * Rows given this fragment as listener are dispatched by id in onClick; specialView, shapeText
	 * and the menu layouts get no listener here.
	 */
	private void initViews() {

		picView = (MarkImageView) findView(R.id.my_pic);
		picView.setCompact(true);

		nicknameView = (TextView) findView(R.id.my_userName);
		customNameView = (TextView) findView(R.id.my_customname);
		topView = findView(R.id.my_top);
		notesView = findView(R.id.my_notes);
		groupLayout = (LinearLayout) findView(R.id.ll_group);
		groupLayout.setVisibility(View.GONE);
		ecardView = findView(R.id.my_ecard);
		settingView = findView(R.id.my_setting);
		signinLayout = (LinearLayout) findView(R.id.ll_my_signin);
		signinLayout.setVisibility(View.GONE);
		signinLayout.setBackgroundResource(R.drawable.transparent);
		creditsView = findView(R.id.my_credits);
		creditsView.setOnClickListener(this);
		recommendView = findView(R.id.my_RecommendToFriends);
		recommendView.setOnClickListener(this);
		duibaView = findView(R.id.my_credits_duiba_linea);
		duibaView.setOnClickListener(this);
		topView.setOnClickListener(this);
		notesView.setOnClickListener(this);
		ecardView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		specialView = findView(R.id.llSpecial);
		creditsView.setEnabled(false);
		picView.setOnClickListener(this);
		newVersionText = (TextView) findView(R.id.tv_new_version);
		settingRedDot = (TextView) findView(R.id.view_setting_red);
		walletView = findView(R.id.my_wallet);
		walletView.setOnClickListener(this);
		suggestionLayout = (LinearLayout) findView(R.id.ll_my_suggestion);
		suggestionLayout.setOnClickListener(this);
		shapeText = (TextView) findView(R.id.tv_my_shape);
		
		
		setMenusLayout = (LinearLayout) findView(R.id.ll_set_menus);

		setMenuBgLayout = (LinearLayout) findView(R.id.ll_set_menu_background);
		
		alimonyView = findView(R.id.my_alimony);
		alimonyView.setOnClickListener(this);
		alimonyBgLayout = (LinearLayout) findView(R.id.ll_set_alimony_background);
		foursquareView = (MyFourSquareView) findView(R.id.my_foursquareview);
	}

	protected void registerUnreadObserver() {
		// notifyForDescendants is true, so changes to any URI under CONTENT_URI also reach
		// noReadObserver; onDestroy unregisters it.
		getContext().getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true,
				noReadObserver);
		UnreadPollThread.updateProvider(new ContentValues());
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return for REQUEST_ECARD_BIND reloads the user and redraws the header.
		// That code is the one the e-card row uses when no card is bound.
		if (requestCode == REQUEST_ECARD_BIND && resultCode == Activity.RESULT_OK) {
			loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
			refreshUserInfo();
		}
	}

	@Override
	public void onClick(View clickView) {
		// Each case maps a row id to its action; most cases also send a ClickLogReporter entry
		// with the current time, a label, and the target URL or an empty string.
		switch (clickView.getId()) {
		case R.id.my_pic:// 点击个人头像大图显示
			showBigAvatar();
			break;
		case R.id.my_ecard:// 校园卡
			// With a bound card, the multi-card page opens when isMoreCard is true and its URL is
			// non-empty; otherwise the single e-card page opens. For example, isMoreCard true with
			// an empty multi-card URL falls back to getEcardH5Url. Without a bound card, the bind
			// screen opens for a result.
			if (loginUser.getBindCard()) {
				if (loginUser.isMoreCard() && !TextUtils.isEmpty(loginUser.getMoreEcardH5Url())) {
					WXWebViewActivity.openUrl(getContext(), "校园卡",
							loginUser.getMoreEcardH5Url());
					new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(),
							"校园卡", loginUser.getMoreEcardH5Url());
				} else {
					WXWebViewActivity.openUrl(getContext(), "校园卡",
							loginUser.getEcardH5Url());
					new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(),
							"校园卡", loginUser.getEcardH5Url());
				}
			} else {
				AppUtils.startActivityForResult(getActivity(), new Intent(getActivity(), EcardBindActivity.class),
						REQUEST_ECARD_BIND);
				new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(),
						"校园卡", "");
			}
			break;
		case R.id.my_credits_duiba_linea:// 积分兑换站
			BehaviorAnalysisUtil.trackMySettingPage(getActivity(), "粮票收购站");
			Intent intent2 = IntergralDuibaActivity.createIntent(getActivity(), null);
			getActivity().startActivity(intent2);
			new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "粮票收购站", "");
			break;
		case R.id.my_RecommendToFriends:// 推荐给好友
			BehaviorAnalysisUtil.trackMySettingPage(getActivity(), "推荐给好友");
			String recommendFriendsUrl = loginUser.getRecommendFriendsURL();
			WXWebViewActivity.openUrl(getContext(), "推荐给好友",
					recommendFriendsUrl);
			new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(),
					"推荐给好友", recommendFriendsUrl);
			break;
		case R.id.my_top:// 个人信息
			AppUtils.startActivityOfClass(getContext(), MyProfileActivity.class);
			break;
		case R.id.ll_my_suggestion:// 客服
			BehaviorAnalysisUtil.trackMySettingPage(getContext(), "客服");
			WXChatActivity.startChat(getActivity(), "66");
			new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "客服", "");
			break;
		case R.id.my_setting:// 系统设置
			AppUtils.startActivityOfClass(getContext(), SettingAppActivity.class);
			new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(),
					"设置", "");
			break;
		case R.id.my_wallet:// 完美钱包
			BehaviorAnalysisUtil.trackMySettingPage(getActivity(),"完美钱包");
			JSONObject eventObj = new JSONObject();
			eventObj.put("source", "1");
			eventObj.put("source_unique", String.valueOf(loginUser.getId()));
			eventObj.put("name", loginUser.getNickname());
			eventObj.put("phone", loginUser.getMobile());
			eventObj.put("account_type", "2");
			eventObj.put("account_subtype", String.valueOf(loginUser.getCustomId()));
			eventObj.put("account", loginUser.getEcardCustomerid());
			String walletUrl = loginUser.getWalletUrl();
			new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "钱包", walletUrl);
			break;
		case R.id.my_alimony:// 生活费
			BehaviorAnalysisUtil.trackMySettingPage(getContext(), "生活费");

			// Opens with an empty title, unlike the titled pages in the other cases.
			String alimonyUrl = loginUser.getAlimonyUrl();
			WXWebViewActivity.openUrl(getContext(), "", alimonyUrl);
			new ClickLogReporter().logMyPageMenuClick(System.currentTimeMillis(), "生活费", alimonyUrl);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		getContext().getContentResolver().unregisterContentObserver(noReadObserver);
		super.onDestroy();
	}

	/**
	 * Redraws the avatar from broadcasts. An intent with the image URL extra loads that URL
	 * directly and keeps the cached loginUser for the bind mark. An IMAGE_UPDATE_PIC intent
	 * without the extra reloads everything via refreshUserInfo, and other intents without the
	 * extra change nothing.
	 */
	private class ImageUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.hasExtra("IMAGE_UPDATE_ACTION_IMAGE_URL")) {
				String imageUrl = intent.getStringExtra("IMAGE_UPDATE_ACTION_IMAGE_URL");
				if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard()) {
					picView.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					picView.setMarkResource(-1);
				}
				ImageLoader.load(getActivity(), imageUrl).circle(true)
						.placeholder(com.belvaza.hce.R.drawable.icon_default_my).into(picView);
			} else if (intent != null && intent.getAction().equals("IMAGE_UPDATE_PIC")) {
				refreshUserInfo();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs for both hiding and showing, so every visibility change ends the page-statistics
		// entry begun in initView.
		StatisticsTracker.trackPageEnd(getContext(),"（没有开通同学圈）我的界面");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the user on every resume so the avatar and bind mark follow the current bean.
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		
		if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard()) {
			picView.setMarkResource(R.drawable.icon_real_v_bigger);
		} else {
			picView.setMarkResource(-1);
		}
		ImageLoader.load(getActivity(), loginUser.getCustomPicPath()).circle(true)
				.placeholder(com.belvaza.hce.R.drawable.icon_default_my).into(picView);
			// With the wallet row hidden just above, specialView shows only when ecardView is
			// visible, as set by refreshUserInfo from getIsLineCard.
			walletView.setVisibility(View.GONE);
		if (ecardView.getVisibility() == View.GONE && walletView.getVisibility() == View.GONE) {
			specialView.setVisibility(View.GONE);
		} else {
			specialView.setVisibility(View.VISIBLE);
		}
		if (loginUser.isSupportAlimony()) {
			alimonyView.setVisibility(View.GONE);
		} else {
			alimonyView.setVisibility(View.GONE);
		}
	}
}
