/*
 * Bottom-anchored reward dialog. The user taps one of six preset amounts or types a custom one,
 * and the send controls are enabled only when the amount is allowed and covered by the balance.
 * onCreate starts a balance request whose RewardScoreCallback writes balance and balanceView
 * directly, which is why those fields are package-private. Preset taps go through
 * highlightSelected and updateBalance, and custom input goes through onAmountChanged; both paths
 * set selectedAmount and the enabled state of the send controls. A send tap with a positive
 * selectedAmount locks the buttons and passes the amount to RewardListener.onReward.
 */
package com.belvaza.bbs.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.My002ReqData;
import com.belvaza.utils.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 赞赏对话框
 */
public class RewardDialog extends Dialog implements View.OnClickListener {

	private TextView otherView;// 其他
	private EditText otherInput;// 其他内容
	TextView balanceView;// 显示当前余额
	private TextView tipView;// 输入不合法时的提示
	private Button btn20;
	private Button btn50;
	private Button btn100;
	private Button btn200;
	private Button btn666;
	private Button btn1000;
	private TextView appreciateView;
	private RelativeLayout appreciateLayout;
	private LinearLayout tipLayout;

	private LinearLayout otherLayout;
	private RewardListener listener;

	// 当前用户，获取余额
	final LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

	// 当前余额
	long balance;

	// 当前选中的数值：为大于0的数字
	private long selectedAmount;

	/**
	 * Made visible only after a positive amount has been handed to a listener.
	 */
	private ProgressBar progressBar;

	/**
	 * Applies the dialog style resource; the layout and window sizing are set later in onCreate.
	 */
	public RewardDialog(Context context) {
		super(context, R.style.dialog);
	}

	@TargetApi(16)
	private void highlightSelected(int id) {

		switch (id) {

		case R.id.bt_20:
			hideKeyboard();
			tipLayout.setVisibility(View.GONE);
			otherView.setVisibility(View.VISIBLE);
			btn20.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_small_normal));
			btn20.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.white));
			break;
		default:
			btn20.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
			btn20.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
			break;
		}
		switch (id) {

		case R.id.bt_50:
			hideKeyboard();
			tipLayout.setVisibility(View.GONE);
			otherView.setVisibility(View.VISIBLE);
			btn50.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_small_normal));
			btn50.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.white));
			break;
		default:
			btn50.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
			btn50.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));

			break;
		}
		switch (id) {

		case R.id.bt_100:
			hideKeyboard();
			tipLayout.setVisibility(View.GONE);
			otherView.setVisibility(View.VISIBLE);
			btn100.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_small_normal));
			btn100.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.white));
			break;
		default:
			btn100.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
			btn100.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
			break;
		}
		switch (id) {

		case R.id.bt_200:
			hideKeyboard();
			tipLayout.setVisibility(View.GONE);
			otherView.setVisibility(View.VISIBLE);
			btn200.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_small_normal));
			btn200.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.white));
			break;
		default:
			btn200.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
			btn200.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
			break;
		}
		switch (id) {

		case R.id.bt_666:
			hideKeyboard();
			tipLayout.setVisibility(View.GONE);
			otherView.setVisibility(View.VISIBLE);
			btn666.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_small_normal));
			btn666.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.white));
			break;
		default:
			btn666.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
			btn666.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
			break;
		}
		switch (id) {

		case R.id.bt_1000:
			hideKeyboard();
			tipLayout.setVisibility(View.GONE);
			otherView.setVisibility(View.VISIBLE);
			btn1000.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_small_normal));
			btn1000.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.white));
			break;
		default:
			btn1000.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
			btn1000.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
			break;
		}

	}

	// 余额足够时才设置可以赞赏
	private void updateBalance(long balance, long num) {
		// Sets selectedAmount and enables sending only when the balance covers the preset.
		// Example: with balance 30 and preset 50, 30 >= 50 fails, so the text turns red with the
		// cannot-reward suffix and both send controls are disabled. Clickable is restored here
		// because the empty-input path in onAmountChanged turns it off.
		if (balance >= num) {
			selectedAmount = num;
			appreciateView.setEnabled(true);
			appreciateView.setClickable(true);
			appreciateLayout.setEnabled(true);
			appreciateLayout.setClickable(true);
			balanceView.setText("当前粮票余额" + balance);
			balanceView.setTextColor(getContext().getResources().getColor(R.color.gray_dark));
		} else {
			balanceView.setText("当前粮票余额" + balance + "，无法打赏");
			balanceView.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.red));

			appreciateView.setEnabled(false);
			appreciateLayout.setEnabled(false);

		}
	}

	/**
	 * 是否是合法的金额：1到1000的整数
	 * 
	 * @param amountStr
	 */
	private boolean isValidAmount(String amountStr) {
		// Accepts 1 to 999 written without a leading zero, plus exactly 1000; the lookahead
		// rejects any string that starts with 0. Examples: "5", "999" and "1000" pass, while "0",
		// "05", "1001" and "12a" fail.
		Pattern pattern = Pattern.compile("^(?!0)(?:[0-9]{1,3}|1000)$");
		Matcher matcher = pattern.matcher(amountStr);

		if (matcher.matches()) {
			return true;
		}

		return false;

	}

	/**
	 * 输入的金额发生改变时
	 */
	final void onAmountChanged() {
		// Re-checks the custom amount after every edit, through the TextWatcher, and whenever the
		// custom option is opened. Text that is valid and affordable becomes selectedAmount and
		// enables sending. Every other outcome disables sending and shows either the balance
		// warning or a tip.
		String content = otherInput.getText().toString();
		if (StringUtils.isValidString(content)) {
			// 如果输入的字符是合法可以转化为整数
			if (isValidAmount(content)) {

				// 如果输入的数值大于余额，显示不足
				if (Long.parseLong(content) > balance) {
					// Example: with balance 80 and input "120", the regex passes but 120 > 80, so
					// the balance line turns red and sending is disabled.
					balanceView.setText("当前粮票余额" + balance + "，无法打赏");
					tipView.setVisibility(View.INVISIBLE);
					balanceView.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.red));

					appreciateView.setEnabled(false);
					appreciateLayout.setEnabled(false);
				}
				// 如果输入的数值小于等于余额，可以赞赏
				else {
					// 更新当前的余额
					balanceView.setText("当前粮票余额" + balance);
					balanceView.setTextColor(getContext().getResources().getColor(R.color.gray_dark));
					// 隐藏提示按钮
					tipView.setVisibility(View.INVISIBLE);
					appreciateView.setEnabled(true);
					appreciateView.setClickable(true);
					appreciateLayout.setEnabled(true);
					appreciateLayout.setClickable(true);
					// This is the only path where typed text sets selectedAmount; for example,
					// "300" with balance 500 stores 300.
					selectedAmount = Long.parseLong(content);
				}

			}
			// 不合法字符串的情况：最大1000
			else {
				// 如果输入的金额不合法，是因为大于1000，最大限制为1000
				if (Long.parseLong(content) > 1000) {
					// 显示提示信息
					tipView.setVisibility(View.VISIBLE);
					// 赞赏按钮不可点击
					appreciateView.setEnabled(false);
					// Example: "1500" fails the regex and parses to 1500 > 1000, so the tip shows
					// the 1000 maximum and the balance line turns red.
					appreciateLayout.setEnabled(false);
					balanceView.setText("当前粮票余额" + balance + "，无法打赏");
					tipView.setText("最高赞赏1000粮票");
					balanceView.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.red));
				}

				// 其他不合法输入，提示输入正确数字
				else {
					// 显示提示文本：请输入正确数字
					tipView.setVisibility(View.VISIBLE);
					// Reached for numbers the regex rejects that are still at most 1000, such as
					// "0" or "05"; here the balance line keeps its normal color.
					appreciateView.setEnabled(false);
					appreciateLayout.setEnabled(false);
					tipView.setText("请输入正确数字");
					balanceView.setText("当前粮票余额" + balance);
					balanceView.setTextColor(getContext().getResources().getColor(R.color.gray_dark));

				}
			}
		}

		// 空字符串
		else {
			// 隐藏提示文本
			tipView.setVisibility(View.INVISIBLE);
			// Empty input also turns clickable off, so updateBalance and the valid branch above
			// must turn it back on.
			appreciateView.setEnabled(false);
			appreciateView.setClickable(false);
			appreciateLayout.setEnabled(false);
			appreciateLayout.setClickable(false);
			// 更新当前的余额，正常颜色
			balanceView.setText("当前粮票余额" + balance);
			balanceView.setTextColor(getContext().getResources().getColor(R.color.gray_dark));

		}
	}

	/**
	 * 输入法隐藏
	 */
	private void hideKeyboard() {
		// Uses the custom field's window token, which belongs to this dialog's window.
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(otherInput.getWindowToken(), 0);
	}

	/**
	 * 显示输入法
	 */
	private void showKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Toggles the soft input, then focuses the custom field so typed digits go there.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		otherInput.requestFocus();

	}

	private void loadBalance() {

		// Sends the My002 request as JSON through the shared RemoteAccessor; RewardScoreCallback
		// handles the reply and sets balance.
		My002ReqData rd = new My002ReqData();
		RemoteAccessor ra = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
		ra.executeAsync(rd.getRequestMethod(), null, rd.toJsonString(), new RewardScoreCallback(this));

	}

	public RewardListener getListener() {
		return listener;
	}

	public void setListener(RewardListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives selectedAmount from a send tap; the value passed is always greater than 0.
	 */
	public static interface RewardListener {
		public void onReward(long amount);
	}

	/**
	 * 重置按钮
	 */
	@TargetApi(16)
	private void resetButtons() {
		// Returns all six presets to the unselected gray look without changing selectedAmount;
		// used when switching to the custom amount.
		btn20.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
		btn20.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
		btn50.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
		btn50.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
		btn100.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
		btn100.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
		btn200.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
		btn200.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
		btn666.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
		btn666.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
		btn1000.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_reward_line_gray));
		btn1000.setTextColor(getContext().getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
	}

	/**
	 * 禁用按钮
	 */
	private void disableButtons() {
		// Called right after a send so no preset or second send can be tapped. Only clickability
		// changes here; the enabled state is left as it is.
		btn20.setClickable(false);
		btn50.setClickable(false);
		btn100.setClickable(false);
		btn200.setClickable(false);
		btn666.setClickable(false);
		btn1000.setClickable(false);

		appreciateView.setClickable(false);
		appreciateLayout.setClickable(false);

	}

	@Override
	public void dismiss() {
		// Hides the keyboard before the window goes away, since the token hideKeyboard uses comes
		// from this dialog's window.
		hideKeyboard();
		super.dismiss();
	}

	@Override
	public void onClick(View v) {

		// Each preset highlights its button, then checks its fixed amount against balance.
		// Example: with balance 120, tapping bt_100 passes 120 >= 100, so selectedAmount becomes
		// 100 and sending is enabled; tapping bt_200 would disable sending instead.
		switch (v.getId()) {
		case R.id.bt_20:
			highlightSelected(R.id.bt_20);
			updateBalance(balance, 20);
			break;

		case R.id.bt_50:
			highlightSelected(R.id.bt_50);
			updateBalance(balance, 50);

			break;

		case R.id.bt_100:
			highlightSelected(R.id.bt_100);
			updateBalance(balance, 100);

			break;

		case R.id.bt_200:
			highlightSelected(R.id.bt_200);
			updateBalance(balance, 200);
			break;

		case R.id.bt_666:
			highlightSelected(R.id.bt_666);
			updateBalance(balance, 666);
			break;

		case R.id.bt_1000:
			highlightSelected(R.id.bt_1000);
			updateBalance(balance, 1000);
			break;

		case R.id.tv_other:
			// 显示键盘
			showKeyboard();

			// 清除用户所有的选择
			resetButtons();

			// 更新显示状态
			onAmountChanged();

			// 设置其他按钮不可见，提示和数值布局可见
			otherView.setVisibility(View.GONE);
			tipLayout.setVisibility(View.VISIBLE);
			break;
		// The layout and the text view inside it run the same send logic, since either one may
		// receive the tap.
		case R.id.ll_appreciater:

			// Sending needs a positive amount. selectedAmount starts at 0, and only updateBalance
			// or a valid typed amount raises it.
			if (selectedAmount > 0) {
				appreciateView.setText("正在赞赏");
				appreciateView.setEnabled(true);
				appreciateLayout.setEnabled(true);
				// Locks the presets and send controls so the same reward cannot be sent twice from
				// this dialog.
				disableButtons();
				Logger2.debug("我进行了金钱赞赏" + selectedAmount + "粮票");

				if (listener != null) {
					listener.onReward(selectedAmount);
					// The progress bar appears only when a listener received the amount.
					progressBar.setVisibility(View.VISIBLE);
				}
				break;
			} else {
				// With no amount chosen, the bar stays hidden and both send controls become
				// unclickable.
				progressBar.setVisibility(View.INVISIBLE);

				appreciateView.setClickable(false);
				appreciateView.setEnabled(false);
				appreciateLayout.setClickable(false);
				appreciateLayout.setEnabled(false);
			}

			break;
		// Same as the layout case; the only difference is that the progress bar is hidden with
		// GONE rather than INVISIBLE when nothing is selected.
		case R.id.tv_appreciater:
			if (selectedAmount > 0) {
				appreciateView.setText("正在赞赏");
				appreciateView.setEnabled(true);
				appreciateLayout.setEnabled(true);

				disableButtons();
				Logger2.debug("我进行了金钱赞赏" + selectedAmount + "粮票");
				if (listener != null) {
					listener.onReward(selectedAmount);
					progressBar.setVisibility(View.VISIBLE);

				}
				break;
			} else {
				progressBar.setVisibility(View.GONE);

				appreciateView.setClickable(false);
				appreciateView.setEnabled(false);
				appreciateLayout.setClickable(false);
				appreciateLayout.setEnabled(false);
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_dialog_bbs_reward);
		Window window = getWindow();
		// Stretches the window to full width with content height and pins it to the bottom of the
		// screen.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		// Starts the balance request. Until its reply arrives, balance is 0, so every preset is
		// refused as unaffordable.
		loadBalance();

		btn20 = (Button) findViewById(R.id.bt_20);
		btn20.setOnClickListener(this);
		btn50 = (Button) findViewById(R.id.bt_50);
		btn50.setOnClickListener(this);
		btn100 = (Button) findViewById(R.id.bt_100);
		btn100.setOnClickListener(this);
		btn200 = (Button) findViewById(R.id.bt_200);
		btn200.setOnClickListener(this);
		btn666 = (Button) findViewById(R.id.bt_666);
		btn666.setOnClickListener(this);
		btn1000 = (Button) findViewById(R.id.bt_1000);
		btn1000.setOnClickListener(this);

		otherView = (TextView) findViewById(R.id.tv_other);
		otherView.setOnClickListener(this);

		tipView = (TextView) findViewById(com.belvaza.hce.R.id.tv_tip);
		otherInput = (EditText) findViewById(R.id.et_other);// 其他
		// Only afterTextChanged acts, so the amount is re-checked once per edit, using the final
		// text.
		otherInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				onAmountChanged();
			}
		});

		otherLayout = (LinearLayout) findViewById(R.id.ll_other);
		tipLayout = (LinearLayout) findViewById(R.id.ll_show_tip_and_num);// 选择其他时可见，选择具体数字时隐藏

		appreciateLayout = (RelativeLayout) findViewById(R.id.ll_appreciater);
		appreciateLayout.setOnClickListener(this);
		appreciateView = (TextView) findViewById(R.id.tv_appreciater);// 赞赏按钮
		appreciateView.setOnClickListener(this);
		// 赞赏按钮默认是不可点击的
		appreciateView.setEnabled(false);
		appreciateView.setClickable(false);

		appreciateLayout.setEnabled(false);
		appreciateLayout.setClickable(false);

		balanceView = (TextView) findViewById(R.id.tv_all);

		progressBar = (ProgressBar) findViewById(net.drarara.pay.R.id.progressBar);

	}

}
