/*
 * Shows a failed QR-scan card payment and lets the user retry or cancel it. The launch intent
 * supplies the user identity and the failed scan result, which fill the amount, shop and error
 * message views and are kept across state saves. A retry runs the scan pay task; when that returns
 * -11114, a payment password dialog is shown, and its input listener resumes payment through the
 * same task with the password. On success the result goes either to an external result view or to
 * PaySuccessActivity, which ends this screen; any other code only replaces the error text.
 */
package cn.drarara.hce.supwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.util.BelvazaUtil;
import cn.drarara.hce.supwisdom.vo.PayResultVo;
import cn.drarara.hce.supwisdom.widget.dialog.PaymentPasswordDialog;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCardPayTask;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.Locale;

/**
 * 支付失败界面
 */
public class PayFailActivity extends HceBaseActivity {
	
	/**付款金额*/
    private TextView tvPayMoney;
    /**付款地点*/
    private TextView tvPayLocation;
    /**付款失败的信息*/
    TextView tvErrorMessage;
    /**取消支付*/
    private Button btnCanclePay;
    /**再次尝试*/
    private Button btnRePay;
    
    /**支付密码输入框*/
    PaymentPasswordDialog paymentPasswordDialog;
    
	/**用户信息*/
	UserInfoVo userInfo;
	/**扫码支付请求返回结果*/
	ResSupwisdomQrScan supwisdomQrScan;
    
    /**扫码支付任务*/
    private SupwisdomQrscanCardPayTask supwisdomQrscanTask;
    
    /**
     * Reads both extras under the keys also used by onSaveInstanceState; the scan result is
     * dereferenced at once, so the launching intent must carry it.
     */
    private void initData() {
    	setTitle(R.string.hce_string_supwisdom_popup_pay_fail);
    	
		Intent intent = getIntent();
		userInfo = (UserInfoVo) intent.getSerializableExtra("KEY_PARAM_USER_INFO");
		supwisdomQrScan = (ResSupwisdomQrScan) intent.getSerializableExtra("key_extra_qrscan");
		// The total amount is in fen, so 1234 becomes 12.34 and shows as ¥12.34; Locale.CHINA
		// keeps a dot as the decimal separator.
		tvPayMoney.setText(String.format(Locale.CHINA ,"¥%.02f",supwisdomQrScan.getTotal_amount()/100f));
		tvPayLocation.setText(supwisdomQrScan.getShopname());
		tvErrorMessage.setText(supwisdomQrScan.getRetmsg());
	}

    /**
     * 扫码支付请求
     */
	final void qrScanCardPay(String customerCode,
			String customerName, String mobile,
			String sessionId, String outid,
			int paytype, String server, String refno) {
		
		// The task is built lazily and then held in a field shared with qrScanCardPayPwdConfirm,
		// so the identity values from whichever call created it stay in use for later calls.
		if(supwisdomQrscanTask == null){
            supwisdomQrscanTask = new SupwisdomQrscanCardPayTask(PayFailActivity.this,
            		customerCode, customerName, 
            		mobile,sessionId);
		}
		// The progress dialog stays up until the callback's onPostExecute or onCancelled closes
		// it.
		updateCustomProgressDialog("正在支付，请稍候...", false);
		
		supwisdomQrscanTask.execute(outid,server,refno,paytype,new SupwisdomQrscanCallback() {
			
			@Override
			public void onPostExecute(ResSupwisdomQrScan qrScanResult) {				
				Log.d("qrpay", "支付结果:"+ qrScanResult);
				closeProgressDialog();
				// Retcode -11114 routes to the password dialog, using identity from userInfo and
				// server, refno, amount and shop from the original failed scan rather than the
				// values passed to this method.
				if(qrScanResult.getRetcode() == -11114){	
					//弹出支付密码输入框					
					showPaymentPasswordDialog(userInfo.getCustomerCode(),
							userInfo.getCustomerName(),
							userInfo.getMobile(), userInfo.getSessionId(), userInfo.getOutId(), supwisdomQrScan.getServer(), supwisdomQrScan.getRefno(),supwisdomQrScan.getTotal_amount(), supwisdomQrScan.getShopname());
				}else if(qrScanResult.getRetcode() == 0){
					showSnackToast("支付完成！");
					// The receipt is built from the original scan's fields, not from qrScanResult,
					// with the amount formatted as in initData but without the currency sign.
					PayResultVo result = new PayResultVo(supwisdomQrScan.getTradename(), supwisdomQrScan.getRefno(),
							String.format(Locale.CHINA, "%.02f", supwisdomQrScan.getTotal_amount()/100f),
							supwisdomQrScan.getShopname(), supwisdomQrScan.getPaytime());
					boolean isOpenOutinResult = BelvazaUtil.openBelvaZaWebViewPayResult(PayFailActivity.this, result.toString());
					// When the external result view is opened, this screen stays open and
					// PaySuccessActivity is not started.
					if(!isOpenOutinResult) {
						final Intent intent = new Intent(PayFailActivity.this, PaySuccessActivity.class);
						// The shop name from the original scan is copied into the new result so
						// the success screen, which reads it under the same extra key, can show
						// it.
						qrScanResult.setShopname(supwisdomQrScan.getShopname());
						intent.putExtra("key_extra_qrscan", qrScanResult);
						startActivity(intent);
						finish();
					}
				}else{
					// Any retcode other than 0 or -11114 keeps the user here and shows the
					// server's message.
					tvErrorMessage.setText(qrScanResult.getRetmsg());
				}
			}
			
			@Override
			public void onCancelled() {
				closeProgressDialog();
			}
		});
    }

	/**
	 * 
	* <p>描述: 显示支付密码输入dialog </p>
	* @param totalAmount 格式：分
	 */
	final void showPaymentPasswordDialog(String customerCode,
			String customerName, String mobile,
			String sessionId, String outid, String server, String refno,
			int totalAmount, String payLocation) {
		// The dialog and its listeners are created only on the first call; the input listener
		// keeps the identity values passed then, while amount and location are refreshed on every
		// call.
		if (paymentPasswordDialog == null) {
			paymentPasswordDialog = PaymentPasswordDialog.createDialog(PayFailActivity.this);
			paymentPasswordDialog.setOnInputCompleteListener(new OnPaymentPasswordInputCompleteListener(
					customerCode, customerName, mobile, sessionId, outid, server, refno));
			View.OnClickListener onBtnClickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int vId = v.getId();
					if(vId == R.id.ibtnDialogClose){					
					}
				}
			};
			paymentPasswordDialog.setOnButtonClickListener(onBtnClickListener);
		}
		paymentPasswordDialog.setMoney(totalAmount);
		paymentPasswordDialog.setPayLocation(payLocation);
		paymentPasswordDialog.show(userInfo);
	}
	

	/**
	 * Captures the identity, server and refno when the dialog is first built, so that a completed
	 * password entry can resend the payment.
	 */
	class OnPaymentPasswordInputCompleteListener implements PaymentPasswordDialog.OnInputCompleteListener{
		
		private String customerCode;
		private String customerName;
		private String mobile;
		private String sessionId;
		private String outid;
		private String server;
		private String refno;
		
		public OnPaymentPasswordInputCompleteListener(String customerCode,
				String customerName, String mobile,
				String sessionId, String outid, String server, String refno) {
			super();
			this.customerCode = customerCode;
			this.customerName = customerName;
			this.mobile = mobile;
			this.sessionId = sessionId;
			this.outid = outid;
			this.server = server;
			this.refno = refno;
		}

		@Override
		public void inputComplete(String paymentPassword) {
			qrScanCardPayPwdConfirm(customerCode, customerName, mobile, sessionId, outid, paymentPassword, server, refno);
			
		}
		
	}		

	/**
	 * 
	* <p>描述: 支付密码输入完成后调用 </p>
	* @param paymentPassword 支付密码（用户输入）
	 */
	private void qrScanCardPayPwdConfirm(String customerCode,
			String customerName, String mobile,
			String sessionId, String outid,
			String paymentPassword, String server, String refno) {
		// Reuses the same task field as qrScanCardPay, so after a retry the existing task object
		// is executed again with the password variant of execute.
		if(supwisdomQrscanTask == null){
            supwisdomQrscanTask = new SupwisdomQrscanCardPayTask(PayFailActivity.this, customerCode, customerName, mobile,sessionId);
		}
		updateCustomProgressDialog("正在支付，请稍候...", false);
		supwisdomQrscanTask.execute(outid,paymentPassword,server,refno,new SupwisdomQrscanCallback() {
			
			@Override
			public void onPostExecute(ResSupwisdomQrScan qrScanResult) {
				Log.d("qrpay", "支付结果:"+ qrScanResult);
				closeProgressDialog();
				// The password dialog is closed whatever the result, and also on cancel.
				paymentPasswordDialog.dismiss();
				if(qrScanResult.getRetcode() == 0){
					showSnackToast("支付完成！");

					PayResultVo result = new PayResultVo(supwisdomQrScan.getTradename(), supwisdomQrScan.getRefno(),
							String.format(Locale.CHINA, "%.02f", supwisdomQrScan.getTotal_amount()/100f),
							supwisdomQrScan.getShopname(), supwisdomQrScan.getPaytime());
					boolean isOpenOutinResult = BelvazaUtil.openBelvaZaWebViewPayResult(PayFailActivity.this, result.toString());
					if(!isOpenOutinResult) {
						final Intent intent = new Intent(PayFailActivity.this, PaySuccessActivity.class);
						qrScanResult.setShopname(supwisdomQrScan.getShopname());
						intent.putExtra("key_extra_qrscan", qrScanResult);
						startActivity(intent);
						finish();
					}
				}else{
					tvErrorMessage.setText(qrScanResult.getRetmsg());
				}
			}
			
			@Override
			public void onCancelled() {
				closeProgressDialog();
				paymentPasswordDialog.dismiss();
			}
		});
	}

	@Override
    protected int getContentViewLayoutId() {
        return R.layout.hce_layout_supwisdom_activity_qrpay_fail;
    }

    @Override
    protected void initView() {
        super.initView();
        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        tvPayLocation = (TextView) findViewById(R.id.tvPayLocation);
        tvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);

        btnCanclePay = (Button) findViewById(R.id.btnCanclePay);
        btnCanclePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnRePay = (Button) findViewById(R.id.btnRePay);
        btnRePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	// Retries with the stored user identity and the failed scan's server and refno.
            	qrScanCardPay(userInfo.getCustomerCode(), userInfo.getCustomerName(), userInfo.getMobile(), userInfo.getSessionId(), userInfo.getOutId(), supwisdomQrScan.getTotal_amount(), supwisdomQrScan.getServer(), supwisdomQrScan.getRefno());
            }
        });
        // Runs last because it fills the views looked up above.
        initData();
    }
    

    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same keys as the intent extras so onRestoreInstanceState can read them
		// back; null fields are skipped, and restore only overwrites a field whose key is present.
		if (userInfo != null) {
			outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
		}
		if (supwisdomQrScan != null) {
			outState.putSerializable("key_extra_qrscan", supwisdomQrScan);
		}
    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) {
			userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
		}
		if (savedInstanceState.containsKey("key_extra_qrscan")) {
			supwisdomQrScan = (ResSupwisdomQrScan) savedInstanceState.getSerializable("key_extra_qrscan");
		}
	}
}
