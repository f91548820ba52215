/*
 * Runs a QR-code card payment off the main thread and reports one ResSupwisdomQrScan to a
 * SupwisdomQrscanCallback. The outer task keeps the user credentials from its constructor. Both
 * execute overloads go through executeTask, which copies those credentials and the per-call
 * arguments into a new HttpTask and starts it only when isFinished() is true. In the background, a
 * non-blank payment password selects the password-confirm call; otherwise the plain card-pay call
 * runs. Either way, codes 10003 and 10004 trigger a pay-check call whose code and message replace
 * the first result. The callback then gets the result on the main thread, or onCancelled if the
 * task was cancelled.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPay;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayCheck;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayPwdConfirm;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomQrscanCardPayTask extends BaseTask {
	private Context context;
	private String userId;
	private String token;
	private String deviceId;
	private String appId;

    /**
     * Holds its own copy of every argument, so later calls on the outer task cannot change a run
     * in progress; amount is read only on the card-pay branch.
     */
    private class HttpTask extends AsyncTask<Void, Integer, ResSupwisdomQrScan> {

        private Context context;
        private String userId;
        private String token;
        private String deviceId;
        private String appId;
        private String channelCode;
        private String payPassword;
        private String qrCode;
        private String sessionId;
        private int amount;

        private SupwisdomQrscanCallback callback;

        public HttpTask(Context context, String userId, String token, String deviceId, String appId,
        		String channelCode, String payPassword, String qrCode, String sessionId, int amount, SupwisdomQrscanCallback callback) {
            this.context = context;
            this.userId = userId;
            this.token = token;
            this.deviceId = deviceId;
            this.appId = appId;
            this.channelCode = channelCode;
            this.payPassword = payPassword;
            this.qrCode = qrCode;
            this.sessionId = sessionId;
            this.amount = amount;
            this.callback = callback;
        }

        @Override
        protected ResSupwisdomQrScan doInBackground(Void... voids) {
        	Log.d("mtcle", "server=" + this.qrCode);
        	ResSupwisdomQrScan res = null;
        	// The password decides the branch. A non-blank password goes to the confirm call,
        	// which takes no amount. A null or blank password, which the first execute overload
        	// always passes, goes to card pay.
        	if (StringUtils.isNotBlank(this.payPassword)) {
				ResSupwisdomCardPayPwdConfirm payConfirmRes = HceCoreUtil.supwisdomCardPayPwdConfirm(context, this.userId, this.token,
						this.deviceId, this.appId, this.channelCode, this.qrCode, sessionId, this.payPassword);
				// For 10003 or 10004 the confirm result is dropped and a separate pay-check call
				// supplies the reported code and message; amount, refno and paytime stay unset in
				// that case.
				if(payConfirmRes.getRetcode() == 10003 || payConfirmRes.getRetcode() == 10004){
					ResSupwisdomCardPayCheck payCheckRes = HceCoreUtil.supwisdomCardPayCheck(context, this.userId, this.token, this.deviceId,
							this.appId, this.channelCode, this.qrCode, sessionId);
					res = new ResSupwisdomQrScan(payCheckRes.getRetcode(), payCheckRes.getRetmsg());
				}else if (payConfirmRes.getRetcode() == 0) {
					// Only a zero code copies amount, reference number and pay time onto the
					// result.
					res = new ResSupwisdomQrScan(payConfirmRes.getRetcode(), payConfirmRes.getRetmsg());
					res.setTotal_amount(payConfirmRes.getAmount());
					res.setRefno(payConfirmRes.getRefno());
					res.setPaytime(payConfirmRes.getPaytime());
				}else{
					res = new ResSupwisdomQrScan(payConfirmRes.getRetcode(), payConfirmRes.getRetmsg());
				}
				
			}else{
				// 卡片支付
				ResSupwisdomCardPay cardPayRes = HceCoreUtil.supwisdomCardPay(context, this.userId, this.token, this.deviceId,
						this.appId, this.channelCode, this.qrCode, sessionId, amount);
				Log.d("mtcle", "卡片支付:" + cardPayRes);
				// The confirm flag is tested before the return code, so a response that needs a
				// password reports -11114 with the server message whatever its retcode; only the
				// password overload of execute reaches the confirm call.
				if (cardPayRes.isNeedpwdconfirm()) {
					// 需要支付密码的交易
					res = new ResSupwisdomQrScan(-11114, cardPayRes.getRetmsg());
				}else if(cardPayRes.getRetcode() == 10003 || cardPayRes.getRetcode() == 10004){
					ResSupwisdomCardPayCheck payCheckRes = HceCoreUtil.supwisdomCardPayCheck(context, this.userId, this.token, this.deviceId,
							this.appId, this.channelCode, this.qrCode, sessionId);
					res = new ResSupwisdomQrScan(payCheckRes.getRetcode(), payCheckRes.getRetmsg());
				}else if (cardPayRes.getRetcode() == 0) {
					res = new ResSupwisdomQrScan(cardPayRes.getRetcode(), cardPayRes.getRetmsg());
					res.setTotal_amount(cardPayRes.getAmount());
					res.setRefno(cardPayRes.getRefno());
					res.setPaytime(cardPayRes.getPaytime());
				}else{
					res = new ResSupwisdomQrScan(cardPayRes.getRetcode(), cardPayRes.getRetmsg());
				}
			}
        	
            return res;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            callback.onCancelled();
        }

        @Override
        protected void onPostExecute(ResSupwisdomQrScan res) {
        	callback.onPostExecute(res);
        }
    }

    public SupwisdomQrscanCardPayTask() {

    }

    public SupwisdomQrscanCardPayTask(Context context, String userId, String token, String deviceId, String appId) {
        this.context = context;

        this.userId = userId;
        this.token = token;
        this.deviceId = deviceId;
        this.appId = appId;
    }

    private void executeTask(String channelCode, String payPassword, String qrCode, String sessionId, int amount, SupwisdomQrscanCallback callback) {
        // While isFinished() is false the call returns without starting anything, and the callback
        // is never invoked.
        if (isFinished()) {
            synchronized (this) {
                int deviceVersionCode = Build.VERSION.SDK_INT;
                HttpTask httpTask = new HttpTask(context, userId, token, deviceId, appId, channelCode, payPassword, qrCode, sessionId, amount, callback);
                setTask(httpTask);
                // executeOnExecutor 需要 API 11 及以上
                if (deviceVersionCode < 11) {
                    httpTask.execute();
                } else {
                    // From API 11 the shared thread pool is used, so this run is not queued behind
                    // other AsyncTasks on the default serial executor.
                    httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
    
    /**
     * 普通二维码支付
     */
    public void execute(String channelCode, String qrCode, String sessionId, int amount, SupwisdomQrscanCallback callback) {
        executeTask(channelCode, null, qrCode, sessionId, amount, callback);
    }

    public void execute(String channelCode, String payPassword, String qrCode, String sessionId, SupwisdomQrscanCallback callback) {
        // Amount is fixed at 0 because the confirm call takes none; if payPassword is blank, the
        // card-pay branch runs with that 0.
        executeTask(channelCode, payPassword, qrCode, sessionId, 0, callback);
    }

}
