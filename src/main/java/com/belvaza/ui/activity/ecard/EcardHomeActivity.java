/*
 * Builds the campus card home screen. onCreate first binds the views and sets up the two-column
 * grid with its adapter. Then loadData fills the two balance fields from a shared
 * LoginEcardInfoResult bean and gives the grid a fixed list of feature entries. Taps on grid items
 * go to HomeItemClickListener, while taps on the charge view and the password layout reach this
 * activity's onClick.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园卡管理
 */
public class EcardHomeActivity extends AppBaseActivity implements View.OnClickListener {

	private LinearLayout modifyPwdLayout;// 修改密码
	private TextView mainFareView;// 主钱包余额
	private TextView subFareView;
	private TextView chargeView;// 缴费充值
	private MyGridView appGrid;
	SubAppGridAdapter appAdapter;

	private void loadData() {
		setTitleMessage(R.string.ecard_home);
		// The card info is looked up in the shared bean registry; when no bean is registered, both
		// balance fields are left as they are and only the grid is filled.
		LoginEcardInfoResult ecardInfo = BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class);
		if(ecardInfo!=null){
			mainFareView.setText(ecardInfo.getMainFare());
			subFareView.setText(ecardInfo.getSubsidyFare());
		}
		List<SubApp> appList = new ArrayList<>(5);
		// Each entry carries the drawable resource id turned into a decimal string, a title from
		// string resources and a subtitle line.
		appList.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_jymx),
				getString(R.string.ecard_home_jymx), "本月共有45笔交易"));
		appList.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_lkcx),
				getString(R.string.ecard_home_lkcx), "还有2笔未领款"));
		appList.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_kgs),
				getString(R.string.ecard_home_kgs), "一键挂失"));
		appList.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_pickcard),
				getString(R.string.ecard_home_pickcard), "拾金不昧，胜造七级浮屠"));
		appList.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_nfc),
				getString(R.string.ecard_home_nfc), "全新的读卡体验"));
		appList.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_xgmm),
				getString(R.string.ecard_home_xgmm), "修改密码"));
		appAdapter.setItems(appList);
	}

	private void initViews() {
		mainFareView = getViewById(R.id.tvMainFare);
		subFareView = getViewById(R.id.tvWlSubFare);	
		chargeView = getViewById(R.id.tvCharge);
		chargeView.setOnClickListener(this);
		modifyPwdLayout = getViewById(R.id.llModifyPwd);
		modifyPwdLayout.setOnClickListener(this);
		
		appGrid = getViewById(R.id.gvApp);
		// With two columns the six entries lay out as three rows.
		appGrid.setNumColumns(2);
		appAdapter = new SubAppGridAdapter(this);
		appGrid.setAdapter(appAdapter);
		appGrid.setOnItemClickListener(new HomeItemClickListener(this));
	}

	@Override
	protected void onCreate() {
		// The order matters: loadData writes to mainFareView, subFareView and appAdapter, which
		// are only assigned in initViews.
		initViews();
		loadData();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_ecard_home;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

}
