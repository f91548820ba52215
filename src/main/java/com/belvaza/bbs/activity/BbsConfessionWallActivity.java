/*
 * Shows a paged confession wall for one circle in a ViewPager and decides whether the user may
 * post to it. onCreate reads the customerId extra, binds the title bar, pager and empty text,
 * requests the first page, then attaches the back, right-title and page-change listeners. Each
 * listener and the list callback receives this activity, so they share its paging fields
 * (currentPage, pageSize, lastId, hasMore, loading) and the confessions list. checkPostPermission
 * routes the user to the post screen, a toast or a bind screen. A broadcast receiver for
 * ACTION_CONFESSION_POST is registered in onStart and unregistered in onDestroy.
 */
package com.belvaza.bbs.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.adapter.BbsConfessionWallAdapter;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.bbs.model.BbsConfessionInfo;
import com.belvaza.bbs.model.BbsConfessionListReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.TitleView;

import java.util.List;

/**
 * @Description:表白墙
 */
public class BbsConfessionWallActivity extends BaseActivity {
	/**
	 * Assigned this in onCreate; registerPostReceiver, checkPostPermission and onDestroy go
	 * through it, so they rely on onCreate having run.
	 */
	BbsConfessionWallActivity activity;
	private long customerId; // 用户ID
	ViewPager viewPager;
	TextView emptyText;
	private TitleView titleView;
	BbsConfessionWallAdapter adapter;
	/**
	 * A broadcast must carry this action for postReceiver to receive it; it is public so other
	 * classes can send it.
	 */
	public static final String ACTION_CONFESSION_POST = "action_confession_post";
	/**
	 * Page 1 marks a fresh load: loadConfessions then shows the progress bar and resets lastId to
	 * 0.
	 */
	int currentPage = 1;
	int pageSize = 10;
	long lastId = 0l; // 最后一个ID
	boolean hasMore = true;
	/**
	 * Guards against a second list request while one is pending; loadConfessions only ever sets it
	 * to true.
	 */
	boolean loading = false;
	List<BbsConfessionInfo> confessions;
	/**
	 * Built at field initialization with a reference to this activity.
	 */
	private BroadcastReceiver postReceiver = new ConfessionPostReceiver(this);

	/**
	 * Request codes for the two bind screens, checked together in onActivityResult.
	 */
	private static int REQUEST_ECARD_BIND = 1;// 绑定电子卡
	private static int REQUEST_STUDENT_BIND = 2;

	private LoginUserResult loginUser;

	private void initView() {
		titleView = (TitleView) findView(R.id.tv_titleView);
		viewPager = (ViewPager) findView(R.id.viewpager);
		emptyText = (TextView) findView(R.id.text_empty);
		titleView.setTitle(getResources().getString(R.string.confession_wall_title));

		titleView.getRightText().setText(getResources().getString(R.string.confession_Immediate));
		titleView.getBackView().setVisibility(View.VISIBLE);
		titleView.getRightImage().setVisibility(View.GONE);
		titleView.getRightText().setVisibility(View.VISIBLE);
		titleView.getRightLayout().setVisibility(View.VISIBLE);

		progressBar = (ProgressBar) findView(net.drarara.pay.R.id.progressBar);
	}

	/**
	 * Puts customerId under the same key onCreate reads back.
	 */
	public static void start(Activity activity, long customerId) {
		Intent intent = new Intent(activity, BbsConfessionWallActivity.class);
		intent.putExtra("customerId", customerId);
		activity.startActivity(intent);
	}

	ProgressBar progressBar;

	/**
	 * Sends one page request per call. Example: with currentPage 1, the request carries lastId 0,
	 * currPage 1 and pageSize 10. While loading is true nothing is sent, and a customerId of -1
	 * (the missing-extra default) also sends nothing.
	 */
	final void loadConfessions() {
		if (currentPage == 1) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (!loading) {
			loading = true;
			if (customerId != -1) {
				BbsConfessionListReqData requrestData = new BbsConfessionListReqData();
				if (currentPage == 1) {
					lastId = 0;
				}
				requrestData.setLastId(lastId);
				requrestData.setPageSize(pageSize);
				requrestData.setCurrPage(currentPage);
				requrestData.setCustomerId(customerId);
				// The method name and JSON body both come from the request object; the reply goes
				// to a ConfessionListCallback that holds this activity.
				new SchoolCircleRequest().requestAsync(requrestData.getRequestMethod(), requrestData.toJsonString(), new ConfessionListCallback(this));
			}
		}
	}

	final void showEmpty() {
		viewPager.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
	}

	private void setListeners() {
		titleView.getBackView().setOnClickListener(new CloseClickListener(this));

		titleView.getRightLayout().setOnClickListener(new RefreshClickListener(this));
		viewPager.addOnPageChangeListener(new ConfessionPageListener(this));
	}

	private void registerPostReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_CONFESSION_POST);
		activity.registerReceiver(postReceiver, intentFilter);
	}

	/**
	 * The intent is built on the application context; extras are optional, and the result returns
	 * to onActivityResult under requestCode.
	 */
	public void startTargetActivity(Class<?> targetActivityClass, Bundle data, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), targetActivityClass);
		if (data != null) {
			intent.putExtras(data);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Does nothing when no login user is found. A user with a bound card or student binding, or
	 * perfertType 0, gets a toast if isStudentCircle and otherwise the post screen. perfertType 1
	 * opens student binding and 2 opens card binding, even when noShowDialog is true. Any other
	 * value does nothing.
	 */
	protected void checkPostPermission(boolean noShowDialog) {
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		if (loginUser != null) {
			if (loginUser.getBindCard() || loginUser.getBindStu()) { // 已绑定的权限
				if (!noShowDialog) {
					if (loginUser.isStudentCircle()) {
						showToastFromResource(R.string.isStudentCircle);
					} else {
						Intent intent = new Intent(activity, BbsPostConfessionActivity.class);
						intent.putExtra("customerId", customerId);
						activity.startActivity(intent);
					}
				}
			} else {
				if (loginUser.getPerfertType() == 0) {
					if (!noShowDialog) {
						if (loginUser.isStudentCircle()) {
							showToastFromResource(R.string.isStudentCircle);
						} else {
							Intent intent = new Intent(activity, BbsPostConfessionActivity.class);
							intent.putExtra("customerId", customerId);
							activity.startActivity(intent);
						}
					}
				} else if (loginUser.getPerfertType() == 1) {
					Bundle data = new Bundle();
					// The flag extra carries a layout id to the bind screen.
					data.putInt("flag", R.id.Activity_index_main_content);
					startTargetActivity(StudentBindActivity.class, data, REQUEST_STUDENT_BIND);
				} else if (loginUser.getPerfertType() == 2) {
					Bundle data = new Bundle();
					data.putInt("flag", R.id.Activity_index_main_content);
					startTargetActivity(EcardBindActivity.class, data, REQUEST_ECARD_BIND);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful bind reloads the login user, so the next permission check sees the new
		// binding.
		if ((requestCode == REQUEST_ECARD_BIND || requestCode == REQUEST_STUDENT_BIND) && resultCode == RESULT_OK) {
			loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_confession_wall);
		// Defaults to -1 when the extra is missing, which stops loadConfessions from sending
		// requests.
		customerId = getIntent().getLongExtra("customerId", -1);// 进入校园圈的id
		activity = this;
		setSwipeBackEnable(false);
		loginUser = getLoginUser();
		initView();
		// Must follow initView, because loadConfessions uses progressBar.
		loadConfessions();
		setListeners();
	}

	@Override
	public void onDestroy() {
		if (postReceiver != null) {
			activity.unregisterReceiver(postReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered on every onStart.
		registerPostReceiver();
	}
}
