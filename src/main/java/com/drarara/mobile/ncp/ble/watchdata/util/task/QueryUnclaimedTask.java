/*
 * Reads card identity and balance fields from the watch's secure element over Bluetooth, then
 * sends them to the server to query unclaimed funds. AsyncTask.doInBackground calls runTask, which
 * runs queryCardInfo. That method opens and selects the card through SeBaseTask.openAndSelectCard,
 * sends a fixed sequence of card commands that fill a ReqReplacementBean, closes the channel, and
 * then posts the bean to GetFZinfo. onPostExecute hands the resulting ResData to the
 * TaskCallback2, and cancellation closes the channel before notifying the callback.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task;

import android.content.Context;

import com.drarara.mobile.ncp.ble.watchdata.util.BluetoothUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.ApduResponses;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.ByteUtils;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.HexUtils;
import com.drarara.mobile.ncp.ble.watchdata.util.network.CoreHttpClient;
import com.drarara.mobile.ncp.ble.watchdata.util.network.req.ReqReplacementBean;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;
import com.drarara.mobile.ncp.ble.watchdata.util.task.async.SeBaseTask;
import com.drarara.mobile.ncp.ble.watchdata.util.task.async.TaskCallback2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 联机未领款查询
 */
public class QueryUnclaimedTask extends SeBaseTask {
	private CoreHttpClient apiClient;
	private TaskCallback2 callback;

	public QueryUnclaimedTask(Context context, BluetoothUtil bluetooth, String appKey, String baseUrl, String apiToken,
			TaskCallback2 cb) {
		super(context, bluetooth);
		this.callback = cb;
		this.apiClient = new CoreHttpClient(context, appKey, baseUrl, apiToken);
	}

	/**
	 * Runs on the AsyncTask background thread, so showProgress reaches the callback off the main
	 * thread. Any unsuccessful card status returns code -2 before anything is sent, so only a
	 * fully read card reaches transfer.
	 */
	private ResData queryCardInfo() {

		callback.showProgress("正在查询未领款，请稍候...");

		String asnStr = null, resetdateStr = null, oddFareStr = null;
		long cardNo = 0;
		long customerid = 0;
		int cardsn = 0;
		ReqReplacementBean pojo = new ReqReplacementBean();
		try {
			// Any code other than 100 from openAndSelectCard is returned unchanged, so its -7, -1
			// or -2 reaches the callback, and the finally block still closes the channel.
			ResData select = this.openAndSelectCard();
			if (select.getRESULT() != 100) {
				return select;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
			pojo.setOpdt(format.format(new Date(System.currentTimeMillis())));
			byte[] asn = this.bluetoothUtil.transceiveAPDU("00B0950A0A");
			if (!ApduResponses.isSuccessStatus(asn)) {
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			} else {
				asnStr = ApduResponses.getDataHex(asn);
				pojo.setAsn(asnStr);
			}

			byte[] result1 = this.bluetoothUtil.transceiveAPDU("00B0820109");

			if (!ApduResponses.isSuccessStatus(result1)) {
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			}
			// Fields are cut from the raw response at fixed offsets: bytes 0–2 give customerid,
			// bytes 3–6 give cardno, and byte 8 gives cardsn, with byte 7 skipped. For example,
			// leading bytes 00 01 02 become the hex "000102", so customerid is 258. A byte 0xFF
			// gives cardsn 255 because of the & 0xff mask.
			byte[] customeridRaw = new byte[3];
			byte[] cardnoRaw = new byte[4];
			byte[] cardsnRaw = new byte[1];
			ByteUtils.copyBytes(result1, 0, customeridRaw, 0, customeridRaw.length);
			ByteUtils.copyBytes(result1, customeridRaw.length, cardnoRaw, 0, cardnoRaw.length);
			ByteUtils.copyBytes(result1, 8, cardsnRaw, 0, cardsnRaw.length);
			customerid = Long.valueOf(HexUtils.encodeHexString(customeridRaw), 16);
			cardNo = Long.valueOf(HexUtils.encodeHexString(cardnoRaw), 16);
			cardsn = cardsnRaw[0] & 0xff;
			pojo.setCustomerid(customerid);
			pojo.setCardsn(cardsn);
			pojo.setCardno(cardNo);

			byte[] resetDateRet = this.bluetoothUtil.transceiveAPDU("00B0840C04");
			if (!ApduResponses.isSuccessStatus(resetDateRet)) {
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			} else {
				byte[] strip = ApduResponses.stripStatusWord(resetDateRet);
				resetdateStr = ByteUtils.bytesToHexString(strip);
				pojo.setResetdate(resetdateStr);
			}

			byte[] moneyApp = this.bluetoothUtil.transceiveAPDU("00A4000002EC12");
			if (!ApduResponses.isSuccessStatus(moneyApp)) {
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			}
			// The data hex is parsed as base 16 and stored in both sub-odd-fare fields, so
			// "000003E8" gives 1000. An empty or non-hex string throws NumberFormatException,
			// which is caught below.
			byte[] oddFareRet = bluetoothUtil.transceiveAPDU("805C000204");
			if (!ApduResponses.isSuccessStatus(oddFareRet)) {
				return new ResData(-2, "未读取到信息，请检查手环是否发卡！");
			} else {
				oddFareStr = ApduResponses.getDataHex(oddFareRet);
				pojo.setSuboddfareacc(Long.valueOf(oddFareStr, 16));
				pojo.setSubsidyoddfare(pojo.getSuboddfareacc());
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			return new ResData(-9, "卡数据格式化失败，请稍后再试...");
		} catch (Exception e) {
			e.printStackTrace();
			return new ResData(-9, "未读取到信息，请检查手环是否发卡！");
		} finally {
			this.bluetoothUtil.closeSEChannel();
		}
		return apiClient.transfer("GetFZinfo", pojo.toString());
	}

	@Override
	protected ResData runTask(Integer... data) {
		return queryCardInfo();
	}

	/**
	 * Runs the base onPostExecute first, then the callback. onPostExecute below reaches this
	 * method through a cast that relies on runTask returning a ResData.
	 */
	protected void deliverResult(ResData result) {
		super.onPostExecute(result);
		this.callback.onTaskResult(result);

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		this.callback.onTaskCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ResData) result);
	}

}
