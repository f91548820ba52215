/*
 * Shows a successful card charge in one of two layouts, chosen by whether the stored user's lead
 * money value is "0". getLayoutResId reads the user from preferences and caches it in loginUser.
 * initView and showChargeResult repeat the same test, so they bind and fill only the views of the
 * layout that was actually inflated. showChargeResult and setCompleteText need those views, so
 * they must be called after inflation.
 */
package com.belvaza.ecard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.AbsLinearLayout;

/**
 * 充值成功详细显示
 */
public class EcardChargeSuccessView extends AbsLinearLayout {
	private TextView finishView,userView,moneyView;//虚拟卡
	private TextView tipOneView,tipTwoView,completeView;
	/**
	 * Cached by getLayoutResId and read by the click listeners in this package.
	 */
	LoginUserResult loginUser;
	private static final String FZINFOLK_URI="campusapp://campus.example?page=fzinfolk";
	public EcardChargeSuccessView(Context context) {
		super(context);
	}

	public EcardChargeSuccessView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Only the non-virtual-card layout binds completeView; with the virtual-card layout it stays
	 * null.
	 */
	public void setCompleteText(String text) {
		completeView.setText(text);
	}

	@SuppressLint("SetTextI18n")
	public void showChargeResult(String money, String cardNum, String time) {
		// Uses the same test as getLayoutResId. The virtual-card string is formatted with cardNum
		// and time and the money goes to its own view. The other layout formats money, cardNum and
		// time into one tip and shows the user's recharge prompt as a second tip.
		if (loginUser != null && "0".equals(loginUser.getLeadMoney())) {
			userView.setText(String.format(getContext().getString(R.string.ecard_charge_sucess_user), cardNum, time));
			moneyView.setText(money);
		} else {
			tipOneView.setText(String.format(getContext().getString(R.string.ecard_charge_sucess_tip1), money, cardNum, time));
			tipTwoView.setText(loginUser.getRechargePrompt());
		}
	}

	@Override
	protected int getLayoutResId() {
		// loginUser is assigned here, so the later initView and showChargeResult calls see the
		// same user that chose the layout.
		ApplicationPreference applicationPreference=BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		loginUser=applicationPreference.getUserInfo();
		if (loginUser!=null&&"0".equals(loginUser.getLeadMoney())) {
			return R.layout.ecard_charge_success_virtualcard;
		}else {
			return R.layout.ecard_charge_success_now;
		}
	}

	@Override
	protected void initView() {
		// initView relies on loginUser having already been set by getLayoutResId.
		if (loginUser!=null&&"0".equals(loginUser.getLeadMoney())) {
			finishView=(TextView)getViewById(R.id.ecard_charge_finsh);
			userView=(TextView) getViewById(R.id.ecard_charge_user);
			moneyView=(TextView) getViewById(R.id.ecard_charge_money);
			finishView.setOnClickListener(new FinishOnClickListener(this));
		}else {
			tipOneView = (TextView) getViewById(R.id.ecard_charge_tip1);
			tipTwoView = (TextView) getViewById(R.id.ecard_charge_tip2);
			completeView = (TextView) getViewById(R.id.ecard_charge_complete);
			completeView.setOnClickListener(new CompleteOnClickListener(this));
		}
	}

}
