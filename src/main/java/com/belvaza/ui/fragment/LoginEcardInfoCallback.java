/*
 * Handles the response of the ecard balance request for FragmentHomeNew. Each of the four outcome
 * methods clears the fragment's isRequestingEcard flag. A successful result is stored in the bean
 * factory and then passed to the home adapter.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResponse;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.utils.Logger2;

/**
 * 卡通余额的回调
 */
class LoginEcardInfoCallback extends TextTaskCallback {

	final FragmentHomeNew homeFragment;

	LoginEcardInfoCallback(FragmentHomeNew homeFragment) {
				this.homeFragment = homeFragment;
	}

	protected void handleBalanceResult(LoginEcardInfoResult result) {
		Logger2.verbose("---一卡通余额接口S01004调用成功---");

		homeFragment.isRequestingEcard = false;



		((MapBeanFactory) BeanFactoryHelper.getInstance()).putBean(LoginEcardInfoResult.class, result);



			// The result is put into the MapBeanFactory before this call, so code reading
			// LoginEcardInfoResult from the bean factory sees the same value the adapter shows.
			homeFragment.homeAdapter.setEcardInfo(result);




	}

	@Override
	protected ResponseData<LoginEcardInfoResult> createResponseData(String text) {

		// The raw text is only logged; an empty LoginEcardInfoResponse is returned for the base
		// class to use.
		Logger2.verbose("--一卡通余额接口S01004调用结果：" + text);

		return new LoginEcardInfoResponse();
	}

	@Override
	public void error(RemoteAccessorException e) {
		super.error(e);
		homeFragment.isRequestingEcard = false;
		Logger2.verbose("--一卡通余额接口S01004调用出错：" + e.getMessage());
	}

	@Override
	protected void failed(String errorMsg) {
		// Unlike error and responseEmpty, this does not call the super method.
		homeFragment.isRequestingEcard = false;
		Logger2.verbose("--一卡通余额接口S01004调用失败：" + errorMsg);

	}

	@Override
	public void responseEmpty() {
		super.responseEmpty();
		homeFragment.isRequestingEcard = false;
		Logger2.verbose("--一卡通余额接口S01004调用出错：空数据");
	}

	@Override
	protected void success(Object responseData) {
		// The cast expects the base class to deliver a LoginEcardInfoResult.
		handleBalanceResult((LoginEcardInfoResult) responseData);
	}

}
