/*
 * Submits a scanned QR code to the server in the background, optionally after checking the channel
 * status, and hands the ResSupwisdomQrScan to a SupwisdomQrscanCallback on the main thread.
 * Credentials come from the constructor and the activation flag from setCheckActivate. Execute
 * copies both into a new HttpTask and starts it only when isFinished() is true, so
 * setCheckActivate must be called before execute to affect that run.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;
import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomQrscanTask extends BaseTask {

    private Context context;
    private String userId;
    private String token;
    private String deviceId;
    private String appId;
    /**
     * Off by default, so the status query is skipped unless setCheckActivate(true) is called.
     */
    private boolean checkActivate = false;

    private class HttpTask extends AsyncTask<Void, Integer, ResSupwisdomQrScan> {

        private Context context;
        private String userId;
        private String token;
        private String deviceId;
        private String appId;
        private boolean checkActivate = false;
        private String channelCode;
        private String qrCode;

        private SupwisdomQrscanCallback callback;

        public HttpTask(Context context, String userId, String token, String deviceId, String appId, boolean checkActivate,
                        String channelCode, String qrCode, SupwisdomQrscanCallback callback) {
            this.context = context;
            this.userId = userId;
            this.token = token;
            this.deviceId = deviceId;
            this.appId = appId;
            this.checkActivate = checkActivate;
            this.channelCode = channelCode;
            this.qrCode = qrCode;
            this.callback = callback;
        }

        @Override
        protected ResSupwisdomQrScan doInBackground(Void... voids) {
        	// With the check on, there are two early returns. A nonzero status retcode is passed
        	// on with its message. A zero retcode whose status is not exactly "enable", including
        	// null, yields -11112. Only an enabled status reaches the submit call.
        	if(checkActivate){
        		ResSupwisdomQueryStatus statusRes = HceCoreUtil.supwisdomQueryStatus(context, userId, token, deviceId, appId, channelCode);
        		if(statusRes.getRetcode() != 0){
        			return new ResSupwisdomQrScan(statusRes.getRetcode(), statusRes.getRetmsg());
        		}else{
        			if(!"enable".equals(statusRes.getStatus())){
        				return new ResSupwisdomQrScan(-11112, "功能未激活，请激活后使用！");
        			}
        		}
        	}
            return HceCoreUtil.supwisdomQrScanSubmit(context, userId, token, deviceId, appId, channelCode, qrCode);
            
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

    public SupwisdomQrscanTask() {

    }

    public SupwisdomQrscanTask(Context context, String userId, String token, String deviceId, String appId) {
        this.context = context;

        this.userId = userId;
        this.token = token;
        this.deviceId = deviceId;
        this.appId = appId;
    }

    public void execute(String channelCode, String qrCode, SupwisdomQrscanCallback callback) {
        // Ignored entirely, with no callback, while isFinished() is false; otherwise the task runs
        // on plain execute below API 11 and on the thread pool from 11.
        if (isFinished()) {
            synchronized (this) {
                int deviceVersionCode = Build.VERSION.SDK_INT;
                HttpTask httpTask = new HttpTask(context, userId, token, deviceId, appId, this.checkActivate, channelCode, qrCode, callback);
                setTask(httpTask);
                // executeOnExecutor 需要 API 11 及以上
                if (deviceVersionCode < 11) {
                    httpTask.execute();
                } else {
                    httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
    
    public void setCheckActivate(boolean checkActivate) {
		this.checkActivate = checkActivate;
	}

}
