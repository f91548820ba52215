/*
 * Screen for choosing an interest-circle category before creating a circle. onCreate builds the
 * grid, registers a receiver for InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS, attaches
 * InterestTypeAdapter and issues the first loadTypes. Further pages of 15 types are fetched with
 * lastId as a cursor. updateNextButton enables the next button only while the adapter reports a
 * selected position, and goNext passes the selected type's id to InterestCreateActivity.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.pullrefresh.AutoLoadMoreGridView;
import com.belvaza.interest.adapter.InterestTypeAdapter;
import com.belvaza.interest.model.InterestTypeReqData;
import com.belvaza.interest.widget.InterestSelectTypeTipWidget;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

/**
 * 圈子分类选择界面
 */
public class InterestSelectTypeActivity extends BaseActivity {
	// ------------------------------------------------------------------------
	private static final int PAGE_SIZE = 15;
	// ------------------------------------------------------------------------
	private TitleView titleView;
	AutoLoadMoreGridView gridView;
	View progressView;
	private TextView nextButton;
	InterestTypeAdapter adapter;
	/**
	 * Kept so onDestroy can unregister it. It stays null if registerCreateReceiver never ran.
	 */
	private BroadcastReceiver receiver;
	// ------------------------------------------------------------------------
	long lastId = 0;

	// ------------------------------------------------------------------------
	/**
	 * 创建Activity的Intent
	 * 
	 * @param context
	 * @return Intent
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, InterestSelectTypeActivity.class);
		return intent;
	}

	// ------------------------------------------------------------------------
	/**
	 * 初始化视图组件
	 */
	private void initViews() {
		titleView = (TitleView) findView(R.id.titleView);
		titleView.setTitleText("选择分类");
		titleView.getBackButton().setOnClickListener(new SelectTypeBackListener(this));
		gridView = (AutoLoadMoreGridView) findView(R.id.gv_interest_type);
		gridView.setTipView(new InterestSelectTypeTipWidget(this));
		gridView.setOnItemClickListener(new SelectTypeItemClickListener(this));
		gridView.setOnLoadMoreListener(new SelectTypeLoadMoreListener(this));
		gridView.setFooterText("");
		progressView = findView(R.id.progress_view);
		nextButton = (TextView) findView(net.drarara.pay.R.id.btn_next);
		nextButton.setOnClickListener(new SelectTypeConfirmListener(this));
	}

	/**
	 * 注册接收创建成功的广播
	 */
	private void registerCreateReceiver() {
		receiver = new SelectTypeCreatedReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS);
		registerReceiver(receiver, filter);
	}

	/**
	 * 加载类型数据
	 */
	final void loadTypes() {
		InterestTypeReqData data = new InterestTypeReqData();
		// Paging uses a cursor, not a page number: lastId starts at 0 for the first request, and
		// each request asks for PAGE_SIZE types.
		data.setLastId(lastId);
		data.setPageSize(PAGE_SIZE);
		// 打印日志
		Logger2.debug("---调用获取兴趣圈类型接口：入参=" + data.toJsonString());
		SchoolCircleRequest request = new SchoolCircleRequest();
		request.sendRequest(data.getRequestMethod(), data.toJsonString(),
				new InterestTypeDataCallback(this));
	}

	public void goNext() {
		// Only positions 0 and up proceed, because -1 stands for no selection. Otherwise a toast
		// asks the user to pick a type.
		if (adapter.getSelectedPosition() > -1) {
			Intent intent = InterestCreateActivity.createIntent(this,
					adapter.getItem(adapter.getSelectedPosition()).getId());
			startActivity(intent);
		} else {
			showToast("请选择兴趣圈类型");
		}

	}

	public void updateNextButton() {
		// 更新下一步按钮状态
		int selectPosition = adapter.getSelectedPosition();
		// Uses the same -1 convention as goNext: any real selection enables the button.
		nextButton.setEnabled(selectPosition > -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_activity_select_type);
		initViews();
		registerCreateReceiver();
		// The adapter is attached only after initViews has wired the grid listeners.
		// updateNextButton then sets the button's state before any type has loaded.
		adapter = new InterestTypeAdapter(this);
		gridView.setAdapter(adapter);
		updateNextButton();
		loadTypes();
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the call is wrapped and the error is only printed.
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
