/*
 * Starts or stops card emulation by starting CapecHostApduService with a UserInfoVo, turned into a
 * string by toString, under the CARD_INFO extra. Where HceCoreUtil reports no HCE support,
 * starting runs a background key-fetch task instead, and stopping does nothing. Start requests
 * carry status 0; stop requests carry the caller's status and contact fields copied from the
 * stored user info.
 */
package cn.drarara.hce.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.drarara.hce.entrance.guard.task.GetHceDraraRaKeyTask;
import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.concurrent.Executors;

public class DrararaVirtualCardHelper {
	
	/**
	 * Keeps the latest key task across calls, so that a new request can cancel one that is still
	 * running.
	 */
	private static GetHceDraraRaKeyTask getHceKeyAsyncTask;

	private static final void asynUpdateVCardKey(final Context context,
			String sessionId, long asn, String mobile, String userName,
			String outID, String customerCode) {

		// fetch the current capec hce key parameters asynchronously
		try {
			// Only a task in the RUNNING state is cancelled; a finished one is simply replaced.
			if (null != getHceKeyAsyncTask
					&& getHceKeyAsyncTask
							.getStatus() == AsyncTask.Status.RUNNING) {
				getHceKeyAsyncTask.cancel(true);
			}

			getHceKeyAsyncTask = new GetHceDraraRaKeyTask(
					context, outID, customerCode, null, mobile, asn, sessionId,
					null, userName, null);

			// Before API 11, execute already ran tasks in parallel; from then on,
			// executeOnExecutor with a fresh cached pool on each call keeps this task from waiting
			// behind others on the default serial executor.
			if (android.os.Build.VERSION.SDK_INT < 11) {
				getHceKeyAsyncTask.execute();
			} else {
				getHceKeyAsyncTask.executeOnExecutor(Executors
						.newCachedThreadPool());
			}
		} catch (Exception e) {
			// Failures are only logged, so the caller gets no sign that the key task did not
			// start.
			e.printStackTrace();
		}

	}

	/**
	 * start drarara hce service .
	 * 
	 * @param context
	 * @param sessionId
	 * @param asn
	 * @param mobile
	 * @param userName
	 * @param outID
	 * @param customerId
	 * @param customerCode
	 */
	public static void startHCEService(final Context context,
			final String sessionId, final long asn, final String mobile,
			final String userName, final String outID, String customerId,
			String customerCode) {
		// Same as the nine-argument form, with customerName set to null.
		startHCEService(context, sessionId, asn, mobile, userName, outID,
				customerId, customerCode, null);
	}

	/**
	 * start drarara hce service .
	 * 
	 * @param context
	 * @param sessionId
	 * @param asn
	 * @param mobile
	 * @param userName
	 * @param outID
	 * @param customerId
	 * @param customerCode
	 * @param customerName
	 */
	public static void startHCEService(final Context context,
			final String sessionId, final long asn, final String mobile,
			final String userName, final String outID, String customerId,
			String customerCode, String customerName) {

		do {

			// A blank session ID ends the call with no service start and no key task.
			if (StringUtils.isBlank(sessionId)) {
				return;
			}

			if (!HceCoreUtil.checkSupport4Hce(context)) {
				// for emulate HCE
				asynUpdateVCardKey(context, sessionId, asn, mobile,
						customerId, customerCode, customerName);
				return;
			}

			if (context instanceof Activity) {

			}

			UserInfoVo userInfo = new UserInfoVo();
			userInfo.setAsn(asn);
			userInfo.setCustomerCode(customerCode);
			userInfo.setCustomerName(customerName);
			userInfo.setMobile(mobile);
			userInfo.setOutId(outID);
			userInfo.setCustomerid(customerId);
			userInfo.setSessionId(sessionId);
			userInfo.setUserName(userName);
			// Status 0 is fixed for start requests; stopHCEService sends the caller's status
			// through the same extra.
			userInfo.setHceStatus(0);
			Intent intent = new Intent(context, CapecHostApduService.class);
			intent.putExtra("com.drarara.hce.core.CARD_INFO", userInfo.toString());
			context.startService(intent);
		} while (false);
	}

	/**
	 * stop drarara hce service .
	 * 
	 * @param context
	 * @param status
	 */
	public static void stopHCEService(final Context context,
			final int status) {

		if (!HceCoreUtil.checkSupport4Hce(context)) {
			return;
		}

		UserInfoVo userInfo = null;
		try {
			// If reading the stored user info fails, the error is logged and the stop request goes
			// out with only the status set.
			userInfo = new CapecKeyStore(context).getUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(context, CapecHostApduService.class);
		UserInfoVo hceStopUserInfo = new UserInfoVo();
		if (null != userInfo) {
			hceStopUserInfo.setMobile(userInfo.getMobile());
			hceStopUserInfo.setUnitCode(userInfo.getUnitCode());
			hceStopUserInfo.setCustomerCode(userInfo.getCustomerCode());
			hceStopUserInfo.setCustomerName(userInfo.getCustomerName());			
		}
		hceStopUserInfo.setHceStatus(status);
		intent.putExtra("com.drarara.hce.core.CARD_INFO", hceStopUserInfo.toString());
		context.startService(intent);
	}
	
}
