/*
 * Reads an IsoDep smart card presented to the device and hands the decoded holder name,
 * identifier, department and wallet balances to page script as JSON. onResume looks up the
 * NfcAdapter and enables foreground dispatch so tag intents reach this activity, onPause disables
 * it, and onNewIntent passes each intent to handleIntent. handleIntent sends a fixed sequence of
 * APDU commands, fills a fresh NfcContent and calls the JavaScript function whose name the
 * nfc_content bridge method stored. The nfc_support bridge method instead answers at once with a
 * JSON status built from the adapter state.
 */
package com.belvaza.web.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.rest.entities.ecard.TradingRecordInfo;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.ApduUtils;
import com.belvaza.utils.ByteUtils;
import com.belvaza.utils.Logger2;

import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NfcJsExecutor extends AbstractJsExecutor {

	public NfcJsExecutor(WebView active) {
		super(active);
	}

	/**
	 * Holds the result of the latest card read; handleIntent replaces it at the start of each
	 * non-null intent.
	 */
	private NfcContent nfcContent;

	private static final String NFC_CONTENT_METHOD = "nfc_content";

	private static final String NFC_SUPPORT_METHOD = "nfc_support";

	/** JS回调函数名称格式，如 callback 或 obj.callback */
	private static final Pattern CALLBACK_NAME_PATTERN = Pattern
			.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

	/**
	 * NFC适配器
	 */
	private NfcAdapter nfcAdapter;

	/**
	 * Set only in onResume, so it stays false until the first resume, and nfc_support reports no
	 * NFC until then.
	 */
	private boolean nfcAvailable;

	/**
	 * Built by registerForegroundDispatch and passed to enableForegroundDispatch.
	 */
	private PendingIntent pendingIntent;
	private IntentFilter[] intentFilters;
	private String[][] techLists;

	/**
	 * Name of the page function that receives read results. It is set only through nfc_content and
	 * only when it matches CALLBACK_NAME_PATTERN: "app.onCard" is accepted, while "onCard()" is
	 * rejected and the earlier name is kept.
	 */
	private String jsCallback;

	/**
	 * An empty method name yields null. Any other name yields the JSON of a fresh NfcContent,
	 * which for nfc_content and unknown names still has result false and no message. The local
	 * nfcContent here is separate from the field that handleIntent fills.
	 */
	@Override
	protected String dispatchBindMethod(Context context, String methodName, String args) {
		NfcContent nfcContent = new NfcContent();
		String content;
		if (TextUtils.isEmpty(methodName)) {
			content = null;
		} else {
			if (methodName.equals(NFC_SUPPORT_METHOD)) {
				// Three outcomes: an enabled adapter gives true, a disabled adapter asks the user
				// to enable NFC in settings, and no adapter reports the device as unsupported.
				if (nfcAvailable && nfcAdapter.isEnabled()) {
					nfcContent.setResult(true);
					nfcContent.setMessage("该设备支持NFC");
				} else {
					if (nfcAvailable && !nfcAdapter.isEnabled()) {
						nfcContent.setResult(false);
						nfcContent.setMessage("请在系统设置中先启用NFC功能！");
					} else {
						nfcContent.setResult(false);
						nfcContent.setMessage("该设备暂不支持NFC");
					}
				}
			} else if (methodName.equals(NFC_CONTENT_METHOD)) {
				if (!TextUtils.isEmpty(args) && CALLBACK_NAME_PATTERN.matcher(args).matches()) {
					jsCallback = args;
				}
			}
			content = JSON.toJSONString(nfcContent);
		}
		return content;
	}

	@Override
	public String getBinderName() {
		return "belvaza_nfc";
	}

	/**
	 * Tag intents arrive here because the pending intent relaunches this activity with
	 * FLAG_ACTIVITY_SINGLE_TOP.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dispatch is turned off while paused; the null check covers devices with no adapter.
		if (nfcAdapter != null)
			nfcAdapter.disableForegroundDispatch(getContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is looked up again on each resume before registering, because registration
		// depends on nfcAvailable.
		nfcAvailable = initNfcAdapter();
		registerForegroundDispatch();
	}

	/**
	 * A null intent shows a "card not found" toast, and intents with other actions or tags without
	 * IsoDep are ignored. Nothing reaches the page if the second or third command fails or the
	 * fifth returns null; other failed reads just leave their field null. The finally block closes
	 * the IsoDep connection on every exit from the try block, and IOException is only logged.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null) {
			ToastUtils.showToast(getContext(), "未找到卡");
			return;
		} else {
			// A new NfcContent per intent keeps values from an earlier card out of this read.
			nfcContent = new NfcContent();
		}

		String action = intent.getAction();
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			IsoDep isodep = IsoDep.get(tag);

			if (isodep == null) {
				return;
			}

			try {
				isodep.connect();
				// Commands are written as hex text and converted to bytes by ApduUtils before each
				// transceive.
				byte[] apduBytes1 = ApduUtils.hexToBytes("00A404000E4E432E65436172642E4444463031");

				byte[] doRe = isodep.transceive(apduBytes1);

				byte[] apduBytes2 = ApduUtils.hexToBytes("00A40000023F00");
				byte[] doTransceive2 = isodep.transceive(apduBytes2);

				// The second and third responses gate the rest: a null or non-success status ends
				// the read without a callback.
				if (doTransceive2 == null) {
					return;
				} else {
					if (!ApduUtils.isSuccess(doTransceive2)) {
						return;
					}
				}

				byte[] apduBytes3 = ApduUtils.hexToBytes("00A4000002EC01");
				byte[] doTransceive3 = isodep.transceive(apduBytes3);

				if (doTransceive3 == null) {
					Logger2.errorMessage("读卡失败");
					return;
				} else {
					if (!ApduUtils.isSuccess(doTransceive3)) {
						Logger2.errorMessage("读卡失败");
						return;
					}
				}

				byte[] apduBytes4 = ApduUtils.hexToBytes("00B0960214");

				byte[] doTransceive4 = isodep.transceive(apduBytes4);
				if (doTransceive4 == null) {
				} else {
					if (!ApduUtils.isSuccess(doTransceive4)) {
					} else {
						// The response payload is decoded as GB18030 text and trimmed to give the
						// user name; outId and departName below follow the same steps.
						byte[] otherCardInfo1 = ApduUtils.getResponseData(doTransceive4);

						ApduUtils.copyBytes(otherCardInfo1, 0, doTransceive4, 0, doTransceive4.length - 2);

						String userName = ApduUtils.decodeString(otherCardInfo1, 0, otherCardInfo1.length, "GB18030")
								.trim();
						nfcContent.setUserName(userName);
					}
				}

				byte[] apduBytes5 = ApduUtils.hexToBytes("00B0968414");
				byte[] doTransceive5 = isodep.transceive(apduBytes5);

				// A null fifth response skips every later read and the callback itself.
				if (doTransceive5 == null) {
					Logger2.errorMessage("读卡失败");
				} else {
					if (!ApduUtils.isSuccess(doTransceive5)) {
					} else {
						byte[] otherCardInfo2 = ApduUtils.getResponseData(doTransceive5);

						ApduUtils.copyBytes(otherCardInfo2, 0, doTransceive5, 0, doTransceive5.length - 2);

						String outId = ApduUtils.decodeString(otherCardInfo2, 0, otherCardInfo2.length, "GB18030")
								.trim();
						nfcContent.setOutId(outId);
					}

					// 获取学校部门
					byte[] apduBytes6 = ApduUtils.hexToBytes("00B0962F3E");
					byte[] doTransceive6 = isodep.transceive(apduBytes6);
					if (doTransceive6 == null) {

					} else {
						if (!ApduUtils.isSuccess(doTransceive6)) {

						} else {
							byte[] otherCardInfo3 = ApduUtils.getResponseData(doTransceive6);

							ApduUtils.copyBytes(otherCardInfo3, 0, doTransceive6, 0, doTransceive6.length - 2);

							String departName = ApduUtils.decodeString(otherCardInfo3, 0, otherCardInfo3.length,
									"GB18030").trim();
							// Blank text, text that isMessyCode flags, or any run of six zeros
							// counts as no department and is stored as null.
							if (StringUtils.isBlank(departName) || isMessyCode(departName)
									|| departName.contains("000000")) {
								departName = null;
							}

							nfcContent.setDepartName(departName);
						}
					}

					// Each wallet is selected before its balance is read; if the select fails,
					// that balance stays null and readCard is not run for it.
					byte[] apduBytes0 = ApduUtils.hexToBytes("00A4000002EC11");

					byte[] doTransceive0 = isodep.transceive(apduBytes0);
					if (doTransceive0 == null) {
					} else {
						if (!ApduUtils.isSuccess(doTransceive0)) {
						} else {
							// 获得主钱包余额
							byte[] apduBytes7 = ApduUtils.hexToBytes("805C000204");
							byte[] doTransceive7 = isodep.transceive(apduBytes7);
							if (doTransceive7 == null) {
							} else {
								if (!ApduUtils.isSuccess(doTransceive7)) {
								} else {
									byte[] otherCardInfo5 = ApduUtils.getResponseData(doTransceive7);

									String cash = ApduUtils.toHexString(otherCardInfo5, otherCardInfo5.length);
									// The payload is read as a hex number of hundredths and
									// formatted with two decimals: hex "000004D2" gives 1234 and
									// "12.34", and 1205 gives "12.05" through %02d.
									Integer mainBalance = Integer.valueOf(cash, 16);

									nfcContent.setMainBalance(mainBalance / 100 + "."
											+ String.format(Locale.US, "%02d", mainBalance % 100));

								}
							}
							readCard(isodep);

						}
					}

					byte[] apduBytes8 = ApduUtils.hexToBytes("00A4000002EC12");

					byte[] doTransceive8 = isodep.transceive(apduBytes8);
					if (doTransceive8 == null) {
					} else {
						if (!ApduUtils.isSuccess(doTransceive8)) {
						} else {

							// 获得子钱包余额
							byte[] apduBytes9 = ApduUtils.hexToBytes("805C000204");
							byte[] doTransceive9 = isodep.transceive(apduBytes9);
							if (doTransceive9 == null) {
							} else {
								if (!ApduUtils.isSuccess(doTransceive9)) {
								} else {
									byte[] otherCardInfo8 = ApduUtils.getResponseData(doTransceive9);

									String cash = ApduUtils.toHexString(otherCardInfo8, otherCardInfo8.length);
									Integer subBalance = Integer.valueOf(cash, 16);

									nfcContent.setSubBalance(subBalance / 100 + "."
											+ String.format(Locale.US, "%02d", subBalance % 100));
								}
							}
							readCard(isodep);

						}
					}

					// Reached only when the fifth read returned a response; the JSON goes to the
					// stored jsCallback.
					sendResultToWeb(JSON.toJSONString(nfcContent));
				}

			} catch (IOException e) {
				Logger2.errorMessage(e != null && e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "");
			} finally {
				if (isodep != null) {

					try {
						isodep.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			}
		}
		return;

	}

	/**
	 * Reads record indexes 1 to 10 by rewriting byte 2 of the same command, so the third pass
	 * sends index 3. A null response or an IOException skips only that index, and a payload whose
	 * hex is all zeros counts as an empty slot.
	 */
	private void readCard(IsoDep isoDep) {
		for (int i = 0; i < 10; i++) {
			// 初始化指令不变，只改变记录索引值
			byte[] apduCmd = ByteUtils.hexToBytes("00B201C417");
			apduCmd[2] = (byte) (i + 1);
			byte[] recordInfo;
			try {
				recordInfo = isoDep.transceive(apduCmd);
				DebugUtil.logDebugWithTag("读钱包交易记录：", ByteUtils.bytesToHexString(recordInfo));
				if (recordInfo == null) {
					continue;
				} else {
					if (!ApduUtils.isSuccess(recordInfo)) {
					} else {
						byte[] temp = ApduUtils.getResponseData(recordInfo);

						if (StringUtils.isValidString(ByteUtils.bytesToHexString(temp).replaceAll("0", ""))) {

							// Fields are cut at fixed offsets of the raw response: 4 money bytes
							// from offset 5, 1 type byte at 9, 6 date-time bytes from 10, and a
							// BCD date-time read from 16. Type and money are parsed as hex, so
							// type byte 0x06 gives 6.
							TradingRecordInfo recordInfoTmp = new TradingRecordInfo();
							byte[] typeBytes = new byte[1];
							byte[] moneyBytes = new byte[4];
							byte[] dateTimeBytes = new byte[6];
							ByteUtils.copyBytes(recordInfo, 5, moneyBytes, 0, moneyBytes.length);

							ByteUtils.copyBytes(recordInfo, 9, typeBytes, 0, typeBytes.length);

							ByteUtils.copyBytes(recordInfo, 10, dateTimeBytes, 0, dateTimeBytes.length);

							recordInfoTmp.setTradingDateTime(ByteUtils.readBcdString(recordInfo, 16));

							recordInfoTmp.setTradingType((Integer.valueOf(ByteUtils.bytesToHexString(typeBytes), 16)));

							recordInfoTmp.setTradingMoney((Long.valueOf(ByteUtils.bytesToHexString(moneyBytes), 16)));

						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Does nothing when no adapter was found. The pending intent targets the current activity
	 * class with FLAG_ACTIVITY_SINGLE_TOP, so tags come back through onNewIntent. Any failure,
	 * including the wrapped MIME error, is caught and logged.
	 */
	private void registerForegroundDispatch() {
		if (nfcAvailable) {
			try {
				pendingIntent = PendingIntent.getActivity(getContext(), 0,
						new Intent(getContext(), getContext().getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

				IntentFilter techFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);

				IntentFilter ndefFilter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
				try {
					ndefFilter.addDataType("*/*");
				} catch (IntentFilter.MalformedMimeTypeException e) {
					throw new RuntimeException("fail", e);
				}

				intentFilters = new IntentFilter[] { ndefFilter, techFilter };

				// Each inner array holds one technology, so a tag that supports any one of them
				// matches.
				techLists = new String[][] { { NfcF.class.getName() }, { NfcA.class.getName() }, { NfcB.class.getName() },
						{ NfcV.class.getName() }, { IsoDep.class.getName() } };

				if (nfcAdapter != null) {
					nfcAdapter.enableForegroundDispatch(getContext(), pendingIntent, intentFilters, techLists);
				}
			} catch (Exception e) {
				Logger2.errorMessage("register NFc error");
			}

		}
	}

	/**
	 * Backslashes are escaped before single quotes, so the backslashes added for quotes are not
	 * doubled again: it's becomes it\'s inside callback('...'). The call runs by loading a
	 * javascript: URL in the WebView.
	 */
	private void sendResultToWeb(String message) {
		StringBuilder builder = new StringBuilder();

		// 转义后放入单引号的JS字符串
		String escaped = message.replace("\\", "\\\\").replace("'", "\\'");

		builder.append("javascript:").append(jsCallback).append("('").append(escaped).append("')");

		getWebView().loadUrl(builder.toString());
	}

	private boolean initNfcAdapter() {
		// getDefaultAdapter returns null on hardware without NFC, which is what nfcAvailable
		// records.
		nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
		return nfcAdapter != null;
	}

	/**
	 * 判断是否是汉字
	 * 
	 * @param a char值
	 * @return true, 是汉字
	 */
	public static boolean isChinese(char a) {
		// Besides the CJK ideograph blocks, general punctuation, CJK symbols and half/full-width
		// forms also count, so isMessyCode does not treat them as garbled.
		Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	/***
	 * 判断是否是乱码
	 * 
	 * @param code 字符串
	 * @return 是否是乱码
	 */
	public static boolean isMessyCode(String code) {
		// Strips whitespace and Unicode punctuation, then returns true when more than 40% of the
		// remaining characters are neither letters, digits nor accepted by isChinese. For example,
		// 3 such symbols out of 5 characters give 0.6 and return true, while 2 of 5 give 0.4 and
		// return false.
		Pattern p = Pattern.compile("\\s*|\t*|\r*|\n*");
		Matcher m = p.matcher(code);
		String after = m.replaceAll("");
		String temp = after.replaceAll("\\p{P}", "");
		char[] ch = temp.trim().toCharArray();
		float chLength = ch.length;
		float count = 0;
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			if (!Character.isLetterOrDigit(c)) {
				if (!isChinese(c)) {
					count = count + 1;
				}
			}
		}
		float result = count / chLength;
		if (result > 0.4) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Bean that fastjson serializes through its getters and isResult, used both for nfc_support
	 * replies and for card-read callbacks; toString returns the same JSON.
	 */
	public static class NfcContent implements Serializable {
		/** 用户名 */
		private String userName;
		/** 学校名称 */
		private String schoolName;
		private String outId;
		/** 主钱包余额 */
		private String mainBalance;
		/** 子钱包余额 */
		private String subBalance;
		/** 部门名称 */
		private String departName;

		public String getDepartName() {
			return departName;
		}

		public String getMainBalance() {
			return mainBalance;
		}

		public String getMessage() {
			return message;
		}

		public String getOutId() {
			return outId;
		}

		public String getSchoolName() {
			return schoolName;
		}

		public String getSubBalance() {
			return subBalance;
		}

		public String getUserName() {
			return userName;
		}

		public boolean isResult() {
			return result;
		}

		public void setDepartName(String departName) {
			this.departName = departName;
		}

		public void setMainBalance(String mainBalance) {
			this.mainBalance = mainBalance;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setOutId(String outId) {
			this.outId = outId;
		}

		public void setResult(boolean result) {
			this.result = result;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}

		public void setSubBalance(String subBalance) {
			this.subBalance = subBalance;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		/** 返回状态 */
		private boolean result;

		/** 状态信息 */
		private String message;

		@Override
		public String toString() {
			return JSON.toJSONString(this);
		}

	}
}
