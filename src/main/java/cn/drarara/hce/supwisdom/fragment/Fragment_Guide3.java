/*
 * Guide fragment that keeps the user info given to its constructor and wires two views in
 * initView. One starts ActivateHceActivity with that user info under
 * HceBaseActivity.KEY_PARAM_USERINFO and finishes the host; the other opens HceCoreUtil's
 * agreement address through BelvazaUtil.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import cn.drarara.hce.supwisdom.ActivateHceActivity;
import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.base.BaseFragment;
import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.util.BelvazaUtil;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.vo.UserInfoVo;

/**
 * Suppresses the lint check for fragments lacking a no-argument constructor, since this one takes
 * its user info through the constructor.
 */
@SuppressLint("ValidFragment")
public class Fragment_Guide3 extends BaseFragment {

	UserInfoVo userInfo;

	public Fragment_Guide3(UserInfoVo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	protected int getRootViewLayoutId() {
		return R.layout.hce_layout_supwisdom_fragment_guide3;
	}

	@Override
	protected void initView() {
		super.initView();
		findViewById(R.id.tv_open_sdk_virtual_card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(), ActivateHceActivity.class);
				intent.putExtra(HceBaseActivity.KEY_PARAM_USERINFO, userInfo);
				getActivity().startActivity(intent);
				// Finishing the host leaves the guide off the back stack beneath the activation
				// screen.
				getActivity().finish();
			}
		});
		findViewById(R.id.tv_tip_sdk_virtual_card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BelvazaUtil.openBelvaZaWebView(getContext(), HceCoreUtil.getAgreementUrl());
			}
		});
	}
}
