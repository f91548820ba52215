/*
 * Drives an NFC card screen: it validates launch extras, works out the type of each tapped card,
 * reads its data, and runs background tasks that query unclaimed subsidies, claim them, or perform
 * the zero-charge (冲零) step. A card intent enters at resolveIntent and is routed to either the
 * ISO-DEP CPU path (readIsoDepCard) or the MIFARE Classic path (startM1Query). Each task reports
 * back through an IBaseCallBack or M1TaskCallback. Results are then dispatched to the abstract
 * hooks that subclasses implement for display. Shared fields such as outId, cardName,
 * unclaimedDetail and m1Secret carry card data from reading to claiming. The six task fields are
 * checked for RUNNING so that a new tap or the back key cannot interrupt a task in progress.
 */
package cn.drarara.nfc.ecard.fzinfolk.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.drarara.nfc.ecard.fzinfolk.FZinfoLKSuccessActivity;
import cn.drarara.nfc.ecard.fzinfolk.syslog.LogDatabase;
import cn.drarara.nfc.ecard.fzinfolk.util.FileLogger;
import cn.drarara.nfc.ecard.fzinfolk.util.ResourceHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.TextTruncator;
import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ByteUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.UnclaimedRecord;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.CommissionPayBodyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.util.task.AsyncLogUploader;
import cn.drarara.nfc.ecard.fzinfolk.util.task.CommissionPay4M1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.CommissionPayAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardCodeEnum;
import cn.drarara.nfc.ecard.fzinfolk.util.task.FZinfoLK4M1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.FZinfoLKAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.GetFZinfo4M1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.GetFZinfoAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.InductionCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.M1TaskCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.NfcInductionLoader;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardBatch;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the UI through the abstract hooks and start claims through fzInfoLK or a
 * re-query through fzInfoReQuery. Everything else here runs from Android lifecycle calls and NFC
 * intents.
 */
@SuppressWarnings("deprecation")
public abstract class BaseFZinfoLKActivity extends FZBaseNFCActivity {

	/**
	 * These keys serve as intent extra names and also as the Bundle keys in onSaveInstanceState
	 * and onRestoreInstanceState, so renaming one changes both uses.
	 */
	public static final String KEY_PARAM_CUSTOMERCODE = "KEY_PARAM_CUSTOMERCODE"; // 客户编码
	public static final String KEY_PARAM_UNITCODE = "KEY_PARAM_UNITCODE"; // 一卡通编码
	public static final String KEY_PARAM_ECARDCODE = "KEY_PARAM_ECARDCODE"; // 一卡通版本标识
	public static final String KEY_PARAM_SWP_CARDID = "KEY_PARAM_SWP_CARDID"; // SWP物理卡号
	public static final String KEY_PARAM_USERID = "KEY_PARAM_USERID"; // 用户id
	public static final String KEY_PARAM_SCHOOLNAME = "KEY_PARAM_SCHOOLNAME";
	public static final String KEY_PARAM_SCHOOL_BADGE = "KEY_PARAM_SCHOOL_BADGE";

	public static final String KEY_PARAM_MOBILE = "KEY_PARAM_MOBILE";

	/**
	 * When this boolean extra is true, old file logs are cleaned on start and the flag is passed
	 * to every task through setDebug_time_consuming.
	 */
	public static final String KEY_PARAM_DEBUG_TIME_CONSUMING = "KEY_PARAM_DEBUG_TIME_CONSUMING";

	/**
	 * This key carries outId in both the claim-success and zero-charge-success broadcasts, and is
	 * also used to save outId in state.
	 */
	public static final String KEY_RES_OUTID = "KEY_RES_OUTID"; // 出参：外部号
	public static final String KEY_CARD_NAME = "KEY_CARD_NAME"; // 卡领取人姓名
	public static final String KEY_CARD_SCHOOLNAME = "KEY_CARD_SCHOOLNAME"; // 卡所属机构名称
	public static final String KEY_RES_DATA = "KEY_RES_DATA"; // 出参：领款数据

	/**
	 * doLKCompleteResult sends this broadcast after every claim attempt, including one where
	 * nothing succeeded. It carries outId and the toString form of the claim data.
	 */
	public static final String ACTION_BROADCAST_LK_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS"; // 补助领取完成后发送此广播
	/**
	 * CommissionPayCallback sends this broadcast only when the zero-charge task returns RESULT
	 * 100.
	 */
	public static final String ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS"; // 补助冲零成功后发送此广播

	/**
	 * 该对象由{@link #readIntentParams()} 设置为客户编码
	 */
	private String customerCode;

	/**
	 * 该对象由{@link #readIntentParams()} 设置为一卡通编码
	 */
	private String unitCode;

	/**
	 * 该对象由{@link #readIntentParams()} 设置为手机号
	 */
	private String mobile;

	/**
	 * 该对象由{@link #readIntentParams()} 设置为学校名称
	 */
	private String schoolName;
	/**
	 * Comes from the intent. It is handed to setSchoolName on every card intent, together with
	 * schoolName and cardSchoolName.
	 */
	private String schoolBadge;

	/**
	 * 该对象由{@link #readIntentParams()} 设置为一卡通版本标识
	 */
	private String ecardCode = EcardCodeEnum.ECODE_CAP_T.toString();

	/**
	 * 该对象由{@link #readIntentParams()} 设置为SWP物理卡号
	 */
	private String swpCardId;

	/**
	 * 该对象由{@link #readIntentParams()} 设置为用户id
	 */
	private String userId;

	/**
	 * 该对象在读卡成功后赋值，由{@link #onSaveInstanceState(Bundle)}
	 * {@link #onRestoreInstanceState(Bundle)} 保存和恢复
	 */
	private String outId;
	/**
	 * Set only when a DATALOOK query succeeds. It is cleared on each new card intent and is the
	 * input for the DATALOOK claim task instead of the item list. It is saved as Serializable
	 * under a literal key.
	 */
	private ResQueryUnclaimedDetail4DL unclaimedDetail;

	/**
	 * 用户姓名
	 */
	private String cardName;
	/**
	 * 用户所属学校/机构 名称
	 */
	private String cardSchoolName;

	/**
	 * While true, startM1Query does not update the progress dialog text before starting the M1
	 * read.
	 */
	public boolean nfcguideState;

	/** 异步任务相关对象 */
	private GetFZinfoAsyncTask queryTask;
	/**
	 * The package-private task fields are read by the dialog close listener and by LKTaskCallback,
	 * so a callback can reach the task that invoked it.
	 */
	FZinfoLKAsyncTask lkTask;
	CommissionPayAsyncTask commissionTask;
	private GetFZinfo4M1AsyncTask m1QueryTask;
	FZinfoLK4M1AsyncTask m1LkTask;
	CommissionPay4M1AsyncTask m1CommissionTask;

	/**
	 * Defaults to false. It is set only from the intent or from restored state.
	 */
	private boolean debugTimeConsuming;
	/**
	 * Created at the end of readIntentParams, after all validation passes. resolveIntent uses it
	 * to report cards that are neither ISO-DEP nor MIFARE Classic.
	 */
	private AsyncLogUploader debugLogger;

	/**
	 * Filled by M1CardCallback.onSecretReceived and passed to later M1 query and claim tasks.
	 * resolveIntent does not reset it, so it survives between taps.
	 */
	private CardBatch m1Secret;

	// NFC感应区位置图
	private NfcInductionLoader nfcInductionTask;
	/**
	 * Task callbacks post progress and status codes to this handler so the work reaches the thread
	 * that owns the handler.
	 */
	Handler handler = new ActivityHandler(this);

	/**
	 * Built lazily by onCreateFAQDialog. resolveIntent dismisses it when a card arrives.
	 */
	Dialog faqDialog;

	/**
	 * 清空并填充未领款列表
	 */
	protected abstract void adapterClearAndAppendData(String cardUid, List<ResReplacementBean> instList);

	/**
	 * 读卡成功后显示卡内信息
	 * 
	 * @param username
	 * @param outId
	 * @param customerId
	 * @param oddfare
	 * @param suboddfareacc
	 */
	protected abstract void showAndInitUserInfo(String username, String outId, long customerId, int oddfare, int suboddfareacc);

	/**
	 * Validation runs in a fixed order. A missing SWP card id makes the customer code and unit
	 * code mandatory. The ecard code must be non-empty and match an enum value. Each failure shows
	 * a toast, calls finish and returns, so every field below it stays unset.
	 */
	private final void readIntentParams() {
		final Intent intent = getIntent();
		if (intent.hasExtra(KEY_PARAM_SWP_CARDID)) {
			this.swpCardId = intent.getStringExtra(KEY_PARAM_SWP_CARDID);
		}
		// A non-empty swpCardId skips both code checks. In that case customerCode and unitCode may
		// stay null.
		if (StringUtil.isEmpty(this.swpCardId)) {
			if (!intent.hasExtra(KEY_PARAM_CUSTOMERCODE)) {
				// The message is looked up by resource name when the resource exists, otherwise
				// the built-in text with code 2111 is shown. The same pattern is used for 2112.
				int _id = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_nocustomercode");
				if (_id > 0) {
					showToast(_id);
				} else {
					showToast("客户信息没有配置，请联系官方客服（2111）");
				}
				finish();
				return;
			}
			if (!intent.hasExtra(KEY_PARAM_UNITCODE)) {
				int _id = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_nounitcode");
				if (_id > 0) {
					showToast(_id);
				} else {
					showToast("一卡通编码没有配置，请联系官方客服（2112）");
				}
				finish();
				return;
			}
		}
		
		// If the extra is absent, the CAP_T default is kept. If the extra is present but empty,
		// the check below rejects it.
		if (intent.hasExtra(KEY_PARAM_ECARDCODE)) {
			this.ecardCode = intent.getStringExtra(KEY_PARAM_ECARDCODE);
		}
		if (StringUtil.isEmpty(this.ecardCode)) {
			showToast("一卡通版本没有配置，请联系官方客服（2113）");
			finish();
			return;
		}
		boolean isExistEcardCode = false;
		// A code is accepted when its truncateToFour form equals that of any enum value. Later
		// dispatch compares truncateToTwo forms instead.
		for (EcardCodeEnum ece : EcardCodeEnum.values()) {
			if (TextTruncator.truncateToFour(this.ecardCode).equals(TextTruncator.truncateToFour(ece.toString()))) {
				isExistEcardCode = true;
				break;
			}
		}
		if (!isExistEcardCode) {
			showToast("一卡通版本配置有误，请联系官方客服（2114）");
			finish();
			return;
		}
		if (intent.hasExtra(KEY_PARAM_CUSTOMERCODE)) {
			this.customerCode = intent.getStringExtra(KEY_PARAM_CUSTOMERCODE);
		}
		if (intent.hasExtra(KEY_PARAM_UNITCODE)) {
			this.unitCode = intent.getStringExtra(KEY_PARAM_UNITCODE);
		}
		if (intent.hasExtra(KEY_PARAM_MOBILE)) {
			this.mobile = intent.getStringExtra(KEY_PARAM_MOBILE);
		}
		if (intent.hasExtra(KEY_PARAM_USERID)) {
			this.userId = intent.getStringExtra(KEY_PARAM_USERID);
		}
		if (intent.hasExtra(KEY_PARAM_SCHOOLNAME)) {
			this.schoolName = intent.getStringExtra(KEY_PARAM_SCHOOLNAME);
		}
		if (intent.hasExtra(KEY_PARAM_SCHOOL_BADGE)) {
			this.schoolBadge = intent.getStringExtra(KEY_PARAM_SCHOOL_BADGE);
		}
		if (intent.hasExtra(KEY_PARAM_DEBUG_TIME_CONSUMING)) {
			debugTimeConsuming = intent.getBooleanExtra(KEY_PARAM_DEBUG_TIME_CONSUMING, false);
		}
		if (debugTimeConsuming) {
			// Clears earlier log files once per start, so a debug run begins with fresh logs.
			FileLogger.cleanOldLogs(this);
		}

		// 获取NFC感应区位置图
		nfcInductionTask = new NfcInductionLoader();
		// The loader calls back with an induction value. 1, 2 and 3 pick top, middle and bottom
		// area drawables. Any other value, or a drawable that is missing, leaves the current image
		// unchanged.
		nfcInductionTask.fetchNfcInduction(this, customerCode, unitCode, mobile, new InductionCallback() {
			@Override
			public void onInductionLoaded(ResGetNfcInductionBean respBean) {
				int nfcInductionResId = 0;
				if (respBean.getInduction() == 1) {
					nfcInductionResId = ResourceHelper.getIdentifier(BaseFZinfoLKActivity.this, "drawable", "fzinfo_drawable_nfc_area_top");
				} else if (respBean.getInduction() == 2) {
					nfcInductionResId = ResourceHelper.getIdentifier(BaseFZinfoLKActivity.this, "drawable", "fzinfo_drawable_nfc_area_middle");
				} else if (respBean.getInduction() == 3) {
					nfcInductionResId = ResourceHelper.getIdentifier(BaseFZinfoLKActivity.this, "drawable", "fzinfo_drawable_nfc_area_bottom");
				}
				if (nfcInductionResId != 0) {
					setNfcInductionResId(nfcInductionResId);
				}
			}
		});

		debugLogger = new AsyncLogUploader(this, customerCode, unitCode, mobile, swpCardId);

		// Closing the progress dialog only sets a cancelled flag on the claim and zero-charge
		// tasks, both CPU and M1. The query tasks are not flagged here.
		setOnDialogCloseClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 终止掉领款和冲零异步任务
				if (lkTask != null) {
					lkTask.setTaskCancelled(true);
				}
				if (m1LkTask != null) {
					m1LkTask.setTaskCancelled(true);
				}
				if (commissionTask != null) {
					commissionTask.setTaskCancelled(true);
				}
				if (m1CommissionTask != null) {
					m1CommissionTask.setTaskCancelled(true);
				}
			}
		});
	}

	/**
	 * 供子类共用的异步任务cancel方法
	 * 
	 * @param task
	 */
	protected void asyncTaskCancel(AsyncTask<Integer, Integer, ResData> task) {
		// Only a RUNNING task is cancelled with interrupt allowed. Null, PENDING and FINISHED
		// tasks are left alone.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
	}

	/**
	 * 供子类共用的异步任务是否执行中的判断方法
	 * 
	 * @param task
	 */
	protected boolean asyncTaskIsRuning(AsyncTask<Integer, Integer, ResData> task) {
		// A task that was never created counts as not running.
		if (task == null) {
			return false;
		}
		return task.getStatus() == AsyncTask.Status.RUNNING;
	}

	/**
	 * 设置是否可点击重新查询领卡信息按钮。
	 * 
	 * @param status
	 *            true:可点击；false:不可点击
	 */
	protected abstract void setReQueryFZInfoEnable(boolean status);

	/**
	 * 设置卡上是否有未领款
	 * 
	 * @param hasFZInfo
	 *            true:代表有未领补助；false:代表无未领补助。
	 */
	protected abstract void checkExistFZInfo(boolean hasFZInfo);

	/**
	 * 拦截返回按键事件
	 */
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		// Only the ACTION_DOWN of the back key is taken over. The key-up and all other keys go to
		// the normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return doBack();
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 在发生返回按键事件时执行，有任务执行中时不退出。
	 * 
	 * @return
	 */
	protected boolean doBack() {
		// Exit is refused while any of the six tasks is RUNNING. A task that is PENDING or
		// FINISHED does not block it.
		if (asyncTaskIsRuning(queryTask) || asyncTaskIsRuning(lkTask) || asyncTaskIsRuning(commissionTask) || asyncTaskIsRuning(m1LkTask)
				|| asyncTaskIsRuning(m1QueryTask) || asyncTaskIsRuning(m1CommissionTask)) {
			showSnackToast("任务正在执行，请不要退出...");
			return false;
		} else {
			finish();
			return true;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This can call finish() when the extras are invalid. After that, the activity fields stay
		// at their defaults.
		readIntentParams();
	}

	@Override
	protected void resolveIntent(final Intent intent) {
		// A new card closes the help dialog so the read results are visible.
		if (faqDialog != null) {
			faqDialog.dismiss();
		}
		// This is called before the new card is read, so cardSchoolName still holds whatever the
		// last CAP_T read or restored state left in it.
		setSchoolName(schoolName, cardSchoolName, schoolBadge);
		// Clearing outId and unclaimedDetail keeps a previous card's values from reaching a claim
		// or broadcast for this card.
		this.outId = "";
		this.unclaimedDetail = null;
		if (intent == null) {
			setCardUid(null);
			showSnackToast("读卡失败！");
			cleanAndHideUserInfo();
		} else if (asyncTaskIsRuning(queryTask) || asyncTaskIsRuning(lkTask) || asyncTaskIsRuning(commissionTask) || asyncTaskIsRuning(m1LkTask)
				|| asyncTaskIsRuning(m1QueryTask) || asyncTaskIsRuning(m1CommissionTask)) {
			// 有任务执行中，忽略本次读卡
		} else {
			final String action = intent.getAction();
			if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
					|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
				// A missing tag clears every card reference. This makes fzInfoLK and fzInfoReQuery
				// report failure 2110 until the next good read.
				final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				if (tag == null) {
					setIsoDepCpu(null);
					setMifareClassic(null);
					setCardUid(null);
					showSnackToast("读卡失败，请重新放卡（2110）");
					cleanAndHideUserInfo();
					return;
				} else {
					final byte[] _uid = tag.getId();
					// The UID bytes are reversed before hex encoding. For example,
					// {0x01,0x02,0x03,0x04} is encoded as the bytes 04 03 02 01.
					setCardUid(HexUtil.bytesToHexString(ByteUtil2.reverseBytes(_uid)));
				}
				// ISO-DEP is tried first. The same tag's MifareClassic handle is also stored so
				// the CAP_T read can fall back to the M1 path when the CPU commands fail.
				final IsoDep isoDep = IsoDep.get(tag);
				if (isoDep != null) {// CPU卡
					try {
						final MifareClassic mifareClassic = MifareClassic.get(tag);
						setMifareClassic(mifareClassic);
					} catch (Exception e) {
						e.printStackTrace();
						setMifareClassic(null);
					}
					readIsoDepCard(isoDep);
				} else {// 可能是M1卡
					// Without ISO-DEP the tag is treated as M1 if MifareClassic.get returns a
					// handle. Otherwise it is unsupported.
					setIsoDepCpu(null);
					final MifareClassic mifareClassic = MifareClassic.get(tag);
					if (mifareClassic != null) {
						setMifareClassic(mifareClassic);
						startM1Query();
					} else {// 不是M1卡
						// 发送异常信息
						final NfcA nfca = NfcA.get(tag);
						if (nfca != null) {
							showSnackToast("该手机暂不支持（2105）");
							byte[] atqa = null;
							try {
								atqa = nfca.getAtqa();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A matching ATQA pattern selects the log text that names a Mifare
							// Classic tag. Any other or unreadable ATQA gets the generic text.
							if (atqa != null && atqa.length > 1 && atqa[1] == 0x00 && (atqa[0] == 0x04 || atqa[0] == 0x44 || atqa[0] == 0x02 || atqa[0] == (byte) 0x42)) {
								debugLogger.uploadLog("NfcA", "mifareClassic == null && nfcA != null but Mifare Classic tag");
							} else {
								debugLogger.uploadLog("NfcA", "mifareClassic == null && nfcA != null");
							}
						} else {
							showSnackToast("该手机暂不支持（2105）");
						}
						setMifareClassic(null);
						setCardUid(null);
						cleanAndHideUserInfo();
					}
				}
			} else {
				// Any other intent action clears the card state and hides the user info.
				setIsoDepCpu(null);
				setMifareClassic(null);
				setCardUid(null);
				cleanAndHideUserInfo();
			}
		}
	}

	/**
	 * 设置学校名称
	 * 
	 * @param schoolNmame    启动参数传入的学校名称
	 * @param cardSchoolName 卡内读出的学校名称
	 * @param mschoolBadge   启动参数传入的校徽
	 */
	protected abstract void setSchoolName(String schoolNmame, String cardSchoolName, String mschoolBadge);

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Only non-empty values are written. Absent keys are skipped on restore, so any value
		// already in the field is kept.
		super.onSaveInstanceState(outState);

		if (StringUtil.isNotEmpty(customerCode)) {
			outState.putString(KEY_PARAM_CUSTOMERCODE, customerCode);
		}
		if (StringUtil.isNotEmpty(unitCode)) {
			outState.putString(KEY_PARAM_UNITCODE, unitCode);
		}
		if (StringUtil.isNotEmpty(mobile)) {
			outState.putString(KEY_PARAM_MOBILE, mobile);
		}
		if (StringUtil.isNotEmpty(userId)) {
			outState.putString(KEY_PARAM_USERID, userId);
		}
		if (StringUtil.isNotEmpty(schoolName)) {
			outState.putString(KEY_PARAM_SCHOOLNAME, schoolName);
		}
		if (StringUtil.isNotEmpty(schoolBadge)) {
			outState.putString(KEY_PARAM_SCHOOL_BADGE, schoolBadge);
		}
		if (StringUtil.isNotEmpty(ecardCode)) {
			outState.putString(KEY_PARAM_ECARDCODE, ecardCode);
		}
		if (StringUtil.isNotEmpty(swpCardId)) {
			outState.putString(KEY_PARAM_SWP_CARDID, swpCardId);
		}
		if (StringUtil.isNotEmpty(this.outId)) {
			outState.putString(KEY_RES_OUTID, this.outId);
		}
		if (StringUtil.isNotEmpty(this.cardName)) {
			outState.putString(KEY_CARD_NAME, this.cardName);
		}
		if (StringUtil.isNotEmpty(this.cardSchoolName)) {
			outState.putString(KEY_CARD_SCHOOLNAME, this.cardSchoolName);
		}
		if (unclaimedDetail!=null) {
			// The unclaimed detail uses a literal key, and onRestoreInstanceState must read the
			// same string.
			outState.putSerializable("ResQueryUnclaimedDetail", unclaimedDetail);
		}
		if (debugTimeConsuming) {
			outState.putBoolean(KEY_PARAM_DEBUG_TIME_CONSUMING, debugTimeConsuming);
		}
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		// Android calls this after onCreate, so values restored here overwrite those just read
		// from the intent by readIntentParams.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.containsKey(KEY_PARAM_CUSTOMERCODE)) {
			this.customerCode = savedInstanceState.getString(KEY_PARAM_CUSTOMERCODE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_UNITCODE)) {
			this.unitCode = savedInstanceState.getString(KEY_PARAM_UNITCODE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_MOBILE)) {
			this.mobile = savedInstanceState.getString(KEY_PARAM_MOBILE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_USERID)) {
			this.userId = savedInstanceState.getString(KEY_PARAM_USERID);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_SCHOOL_BADGE)) {
			this.schoolBadge = savedInstanceState.getString(KEY_PARAM_SCHOOL_BADGE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_SCHOOLNAME)) {
			this.schoolName = savedInstanceState.getString(KEY_PARAM_SCHOOLNAME);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_ECARDCODE)) {
			// ecardCode is restored without the truncateToFour check that readIntentParams
			// applies.
			this.ecardCode = savedInstanceState.getString(KEY_PARAM_ECARDCODE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_SWP_CARDID)) {
			this.swpCardId = savedInstanceState.getString(KEY_PARAM_SWP_CARDID);
		}
		if (savedInstanceState.containsKey(KEY_RES_OUTID)) {
			this.outId = savedInstanceState.getString(KEY_RES_OUTID);
		}
		if (savedInstanceState.containsKey(KEY_CARD_NAME)) {
			this.cardName = savedInstanceState.getString(KEY_CARD_NAME);
		}
		if (savedInstanceState.containsKey(KEY_CARD_SCHOOLNAME)) {
			this.cardSchoolName = savedInstanceState.getString(KEY_CARD_SCHOOLNAME);
		}
		if (savedInstanceState.containsKey("ResQueryUnclaimedDetail")) {
			this.unclaimedDetail = (ResQueryUnclaimedDetail4DL) savedInstanceState.getSerializable("ResQueryUnclaimedDetail");
		}
		if (savedInstanceState.containsKey(KEY_PARAM_DEBUG_TIME_CONSUMING)) {
			this.debugTimeConsuming = savedInstanceState.getBoolean(KEY_PARAM_DEBUG_TIME_CONSUMING, false);
		}
	}

	/**
	 * 隐藏显示用户信息
	 */
	protected abstract void cleanAndHideUserInfo();

	/**
	 * 根据一卡通版本标识读取CPU卡并查询领取信息
	 * 
	 * @param isoDep
	 */
	private void readIsoDepCard(final IsoDep isoDep) {
		// The branch is picked by comparing truncateToTwo forms with three enum values. If none
		// matches, no read or query starts.
		super.setIsoDepCpu(isoDep);
		if (TextTruncator.truncateToTwo(this.ecardCode).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_CAP_T.toString()))) {
			readCapTCard();
		} else if (TextTruncator.truncateToTwo(ecardCode).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			startQueryTask();

		} else if (TextTruncator.truncateToTwo(ecardCode).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
			readSupwisdomCard();
		}
	}

	/** 读CAP_T版本CPU卡 */
	private void readCapTCard() {
		// Reads the CAP_T card in order: select, the data used as the pending-log key, customer
		// number, outside number, school name, name, then two balances. Any failure after the
		// second step aborts with code 2109 and hides the info.
		int currentnum = 0;
		int accountMoney = 0;
		byte[] result = null;
		byte[] codeBytes = null;
		String codeResult = "";
		final BaseNFCAsyncTask nfcTask = new BaseNFCAsyncTask();
		try {
			nfcTask.setIdCpu(getIsoDepCpu());
			ResData _res = nfcTask.transceiveAPDU4SelRoot();
			// If the select does not give RESULT 100, or the next read fails, the card is handed
			// to the M1 path when a MifareClassic handle was captured. Otherwise the user sees the
			// error.
			if (_res.getRESULT()!=100) {
				MifareClassic mifareClassic = getMifareClassic();
				if(mifareClassic != null){
					setIsoDepCpu(null);
					setMifareClassic(mifareClassic);
					startM1Query();
				}else {
					showSnackToast(_res.getMSG());
					cleanAndHideUserInfo();
				}
				return;
			}
			// This response is kept in codeBytes and used after the connection closes to build the
			// pending-log lookup key.
			codeBytes = nfcTask.transceiveAPDU("00B0950A0A");
			if (!ApduResponseUtil.isSuccess(codeBytes)) {
				MifareClassic mifareClassic = getMifareClassic();
				if(mifareClassic != null){
					setIsoDepCpu(null);
					setMifareClassic(mifareClassic);
					startM1Query();
				}else {
					showSnackToast("读卡失败，请重新放卡（2109）");
					cleanAndHideUserInfo();
				}
				return;
			}

			// 获取客户号
			result = nfcTask.transceiveAPDU("00B0820109");
			if (!ApduResponseUtil.isSuccess(result)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			byte[] ben3 = new byte[3];
			// The first three response bytes become a hex string and are parsed base 16. For
			// example, bytes 00 01 0A give "00010A", which is 266.
			ByteUtil2.copyBytes(result, 0, ben3, 0, ben3.length);
			String userId = HexUtil.bytesToHexString(ben3);
			final long customerId = Long.valueOf(userId, 16);

			// 获取外部号
			result = nfcTask.transceiveAPDU("00B0968414");
			if (!ApduResponseUtil.isSuccess(result)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			// The status word is removed before decoding. String.trim then strips leading and
			// trailing characters up to U+0020, which includes NUL padding.
			result = ApduResponseUtil.stripStatusWord(result);
			this.outId = ByteUtil2.decodeBytes(result, 0, result.length, "UTF-8").trim();

			// 获取学校名称
			result = nfcTask.transceiveAPDU("00B0962F3E");
			if (!ApduResponseUtil.isSuccess(result)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			result = ApduResponseUtil.stripStatusWord(result);
			// School name and personal name are decoded as GBK, while the outside number is
			// decoded as UTF-8.
			this.cardSchoolName = ByteUtil2.decodeBytes(result, 0, result.length, "gbk").trim();

			// 获取姓名
			result = nfcTask.transceiveAPDU("00B0960214");
			if (!ApduResponseUtil.isSuccess(result)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			result = ApduResponseUtil.stripStatusWord(result);
			
			byte[] nameBytes = result;
			this.cardName = ByteUtil2.decodeBytes(nameBytes, 0, nameBytes.length, "gbk").trim();

			// 获取补助余额
			result = nfcTask.transceiveAPDU("00A4000002EC11");
			// The balance reads are optional. If a select or read fails, its value stays 0 and the
			// read goes on without an error.
			if (ApduResponseUtil.isSuccess(result)) {
				result = nfcTask.transceiveAPDU("805C000204");
				if (ApduResponseUtil.isSuccess(result)) {
					result = ApduResponseUtil.stripStatusWord(result);
					accountMoney = ByteUtil2.bytesToInt(result);
				}
			}
			result = nfcTask.transceiveAPDU("00A4000002EC12");
			if (ApduResponseUtil.isSuccess(result)) {
				result = nfcTask.transceiveAPDU("805C000204");
				if (ApduResponseUtil.isSuccess(result)) {
					result = ApduResponseUtil.stripStatusWord(result);
					currentnum = ByteUtil2.bytesToInt(result);
				}
			}
			// This decodes the same name bytes again, so userName equals cardName.
			String userName = ByteUtil2.decodeBytes(nameBytes, 0, nameBytes.length, "gbk").trim();
			showAndInitUserInfo(userName, outId, customerId, accountMoney, currentnum);
		} catch (final Exception e) {
			e.printStackTrace();
			showSnackToast("读卡失败，请重新放卡（2109）");
			cleanAndHideUserInfo();
			return;
		} finally {
			nfcTask.closeSEConnection();
		}

		// This runs after the connection is closed. The lookup key is the card UID, when set, with
		// the hex data from the first read appended to it.
		codeResult = ApduResponseUtil.getDataHexSkipHeader(codeBytes);
		// 检查本地是否有该卡未完成的写卡记录
		String cardUidAndResultBar = codeResult;
		if(StringUtil.isNotEmpty(getCardUid())){
			cardUidAndResultBar = getCardUid().concat(cardUidAndResultBar);
		}

		ResData checkRes = checkPendingCommission(cardUidAndResultBar);
		// RESULT -7 means configuration is missing, so the screen is closed. RESULT 101 means the
		// rewrite prompt is showing, so no query starts. Only RESULT 100 goes on to the query.
		if (checkRes.getRESULT()==-7) {
			finish();
			return;
		}
		if (checkRes.getRESULT()==100) {
			startQueryTask();
		}
	}

	/** 读SUPWISDOM版本CPU卡 */
	private void readSupwisdomCard() {
		// Reads a SUPWISDOM card: it opens the connection, selects the info file, reads one record
		// and takes the name and outside number from fixed offsets.
		final BaseNFCAsyncTask nfcTask = new BaseNFCAsyncTask();
		try {
			nfcTask.setIdCpu(getIsoDepCpu());
			try {
				// A failure to open the connection is reported as 2110, while read failures use
				// 2109.
				nfcTask.openSEConnection();
			} catch (Exception e1) {
				e1.printStackTrace();
				showSnackToast("读卡失败，请重新放卡（2110）");
				cleanAndHideUserInfo();
				return;
			}
			// 选择主目录
			byte[] resultBytes = nfcTask.transceiveAPDU("00A40000023F00");
			// 进入基本信息文件
			resultBytes = nfcTask.transceiveAPDU("00A4000002DF03");
			if (!ApduResponseUtil.isSuccess(resultBytes)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			// 读用户基本信息
			resultBytes = nfcTask.transceiveAPDU("00B096006F");
			if (!ApduResponseUtil.isSuccess(resultBytes)) {
				showSnackToast("读卡失败，请重新放卡（2109）");
				cleanAndHideUserInfo();
				return;
			}
			resultBytes = ApduResponseUtil.stripStatusWord(resultBytes);
			byte[] nameBytes = new byte[32];
			// The record layout used here is bytes 0 to 31 for the name (GBK) and bytes 66 to 85
			// for the outside number (UTF-8).
			ByteUtil2.copyBytes(resultBytes, 0, nameBytes, 0, nameBytes.length);
			byte[] outidBytes = new byte[20];
			ByteUtil2.copyBytes(resultBytes, 66, outidBytes, 0, outidBytes.length);
			this.outId = ByteUtil2.decodeBytes(outidBytes, 0, outidBytes.length, "UTF-8").trim();
			
			String userName = ByteUtil2.decodeBytes(nameBytes, 0, nameBytes.length, "gbk").trim();
			// This path reads no customer id or balances, so zeros are shown for them.
			showAndInitUserInfo(userName, outId, 0L, 0, 0);
		} catch (final Exception e1) {
			e1.printStackTrace();
			showSnackToast("读卡失败，请重新放卡（2109）");
			cleanAndHideUserInfo();
			return;
		} finally {
			nfcTask.closeSEConnection();
		}
		// The query starts only after the read succeeded and the connection was closed; each
		// failure path returns earlier.
		startQueryTask();
	}

	/**
	 * 启动获取一卡通数据异步任务，根据一卡通版本标识来调用不用的服务接口
	 */
	private void startQueryTask() {
		if (TextTruncator.truncateToTwo(this.ecardCode).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_CAP_T.toString()))) {
			// The three constructors take different inputs. CAP_T passes the ISO-DEP handle and
			// swpCardId, DATALOOK passes the UID and the handle, and SUPWISDOM passes only the
			// UID. Each callback is given the UID current at start.
			queryTask = new GetFZinfoAsyncTask(this, getIsoDepCpu(), customerCode, unitCode, mobile, swpCardId, new QueryResultCallback(getCardUid()));
		} else if (TextTruncator.truncateToTwo(ecardCode).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			queryTask = new GetFZinfoAsyncTask(this, getCardUid(), getIsoDepCpu(), customerCode, unitCode, mobile, new QueryResultCallback(getCardUid()));
		} else if (TextTruncator.truncateToTwo(ecardCode).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
			queryTask = new GetFZinfoAsyncTask(this, getCardUid(), customerCode, unitCode, mobile, new QueryResultCallback(getCardUid()));
		}
		queryTask.setEcardCode(this.ecardCode);
		
		queryTask.setDebug_time_consuming(debugTimeConsuming);
		
		// Below API 11, plain execute is used. From API 11 on, the thread pool executor lets this
		// task run alongside other AsyncTasks instead of queueing behind them.
		if (Build.VERSION.SDK_INT < 11) {
			queryTask.execute();
		} else {
			queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 启动冲零异步任务
	 */
	private void startCommissionPayTask() {
		// Zero-charge for CPU cards. Passing false to the callback makes a success re-run the CPU
		// query rather than the M1 read.
		commissionTask = new CommissionPayAsyncTask(this, getIsoDepCpu(), customerCode, unitCode, mobile, swpCardId, new CommissionPayCallback(false));
		commissionTask.setDebug_time_consuming(debugTimeConsuming);
		commissionTask.setEcardCode(this.ecardCode);
		
		if (Build.VERSION.SDK_INT < 11) {
			commissionTask.execute();
		} else {
			commissionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 处理查询补助结果 对于返回的bean对象，并非永远都是代表失败的情况
	 * 
	 * @param resBean
	 */
	private void handleCommissionResult(final ResData resBean, final boolean isM1TaskStyle) {
		// Handles CAP_T CPU query results and every M1 query result. isM1TaskStyle tells the retry
		// dialog which zero-charge task to start.
		List<ResReplacementBean> resList = null;

		switch (resBean.getRESULT()) {
		// 有补助列表
		case 100:
			try {
				resList = JSONObject.parseArray(resBean.getBODY(), ResReplacementBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (resList != null && resList.size() > 0) {
				adapterClearAndAppendData(getCardUid(), resList);
				checkExistFZInfo(true);
			} else {
				checkExistFZInfo(false);
			}
			break;

		// 未到领取日期
		case 101:
			// The fixed not-yet-due text appears only when MSG is empty.
			if (StringUtil.isEmpty(resBean.getMSG())) {
				showSnackToast("有未领款，但未到领取日期，暂不能领取！");
			}
			checkExistFZInfo(false);
			break;

		case 102:
			try {
				resList = JSONObject.parseArray(resBean.getBODY(), ResReplacementBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// For 102, items are shown only when the list is non-empty and MSG is also non-empty.
			if (resList != null && resList.size() > 0 && StringUtil.isNotEmpty(resBean.getMSG())) {
				adapterClearAndAppendData(getCardUid(), resList);
				checkExistFZInfo(true);
			} else {
				checkExistFZInfo(false);
			}
			break;

		// 需要冲零
		case 99:
			checkExistFZInfo(false);
			if (StringUtil.isNotEmpty(resBean.getMSG())) {
				// Any "充零" in the server message is replaced with "冲零" before it is shown in the
				// confirm dialog.
				if (resBean.getMSG().contains("充零")) {
					showSingletonAlert(this, false, new CommissionRetryListener(isM1TaskStyle, resBean), resBean.getMSG().replaceAll("充零", "冲零"));
				} else {
					showSingletonAlert(this, false, new CommissionRetryListener(isM1TaskStyle, resBean), resBean.getMSG());
				}
			} else {
				showSingletonAlert(this, false, new CommissionRetryListener(isM1TaskStyle, resBean), "冲零日期已到，请冲零！");
			}
			break;

		// RESULT -1 hides the card info and shows the message.
		case -1:
			cleanAndHideUserInfo();
			showSnackToast(resBean.getMSG());
			break;

		// 其他错误
		default:
			// Any other code enables the re-query button. A message longer than 30 characters goes
			// to an alert dialog, and a shorter one goes to a snack toast.
			setReQueryFZInfoEnable(true);
			if (StringUtil.isEmpty(resBean.getMSG())) {
				showSnackToast("获取未领款信息失败！");
			} else {
				if (resBean.getMSG().length() > 30) {
					UiUtil.showAlert(this, resBean.getMSG());
				} else {
					showSnackToast(resBean.getMSG());
				}
			}
			break;
		}
	}

	/**
	 * Runs on the dialog's positive button only. The M1 path passes the query result on so its
	 * BODY can preset the zero-charge task, while the CPU path does not use it.
	 */
	class CommissionRetryListener implements DialogInterface.OnClickListener {
		boolean isM1TaskStyle;
		ResData resBean;

		public CommissionRetryListener(boolean isM1TaskStyle, ResData resBean) {
			this.isM1TaskStyle = isM1TaskStyle;
			this.resBean = resBean;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				if (this.isM1TaskStyle) {
					startCommissionPay4M1(getCardUid(), resBean);
				} else {
					startCommissionPayTask();
				}
			}
		}
	}

	/**
	 * 处理查询未领结果 对于返回的bean对象，并非永远都是代表失败的情况
	 * 
	 * @param resBean
	 */
	private void handleUnclaimedResult(final ResData resBean) {
		List<ResReplacementBean> resList;
		switch (resBean.getRESULT()) {
		// 查询成功
		case 100:
			// On success, transParam holds the DATALOOK detail. Its serial and name become outId
			// and cardName for later claims and broadcasts.
			ResQueryUnclaimedDetail4DL detail = (ResQueryUnclaimedDetail4DL) resBean.getTransParam();
			unclaimedDetail = detail;
			this.outId = detail.getIdserial();
			this.cardName = detail.getUsername();
			showAndInitUserInfo(detail.getUsername(), this.outId, 0L, 0, 0);
			List<UnclaimedRecord> tradeList =  detail.getTradelist();
			if (tradeList!=null && tradeList.size()>0) {
				resList = new ArrayList<ResReplacementBean>();
				ResReplacementBean bean;
				UnclaimedRecord record;
				for (int i = 0; i < tradeList.size(); i++) {
					record = tradeList.get(i);
					// Each trade record becomes a replacement item built from its id, its txamt
					// parsed as an int, and its name.
					bean = new ResReplacementBean(record.getTxid(), Integer.parseInt(record.getTxamt()), record.getTxname());
					resList.add(bean);
				}
				this.adapterClearAndAppendData(getCardUid(), resList);
				checkExistFZInfo(true);
			}else {
				checkExistFZInfo(false);
			}
			break;
		// RESULT -1 and -2 hide the card info. Other failures keep it and enable re-query.
		case -1:
		case -2:
			cleanAndHideUserInfo();
			showSnackToast(resBean.getMSG());
			break;
		// 其他错误
		default:
			setReQueryFZInfoEnable(true);
			if (StringUtil.isEmpty(resBean.getMSG())) {
				showSnackToast("获取未领款信息失败！");
			} else {
				if (resBean.getMSG().length() > 30) {
					UiUtil.showAlert(this, resBean.getMSG());
				} else {
					showSnackToast(resBean.getMSG());
				}
			}
			break;
		}
	}

	/**
	 * 处理查询未领结果 对于返回的bean对象，并非永远都是代表失败的情况
	 * 
	 * @param resBean
	 */
	private void handleSupwisdomResult(final ResData resBean) {
		switch (resBean.getRESULT()) {
		// 查询成功
		case 100:
			@SuppressWarnings("unchecked")
			List<ResReplacementBean> trans_params = (List<ResReplacementBean>) resBean.getTransSparams();
			if (trans_params != null && trans_params.size() > 0) {
				this.adapterClearAndAppendData(getCardUid(), trans_params);
				checkExistFZInfo(true);
			} else {
				checkExistFZInfo(false);
			}
			break;
		// 其他错误
		default:
			setReQueryFZInfoEnable(true);
			if (StringUtil.isEmpty(resBean.getMSG())) {
				showSnackToast("获取未领款信息失败！");
			} else {
				if (resBean.getMSG().length() > 30) {
					UiUtil.showAlert(this, resBean.getMSG());
				} else {
					showSnackToast(resBean.getMSG());
				}
			}
			break;
		}
	}

	/**
	 * 查询未领结果回调接口。
	 */
	class QueryResultCallback implements IBaseCallBack {

		String cardUid;

		public QueryResultCallback(String cardUid) {
			this.cardUid = cardUid;
		}

		@Override
		public void updateProgress(final String message, final boolean isProgress) {
			// Progress uses what 3 when isProgress is true and 1 otherwise. Communication notices
			// use what 2.
			handler.sendMessage(handler.obtainMessage(isProgress ? 3 : 1, message));
		}

		@Override
		public void showCommNotice(final String commType) {
			handler.sendMessage(handler.obtainMessage(2, commType));
		}

		@Override
		public void doCancel() {
			closeProgressDialog();
		}

		@Override
		public void doFinish(final ResData resBean) {
			closeProgressDialog();
			// The re-query button is turned off first. Only the error branches of the result
			// handlers turn it back on.
			setReQueryFZInfoEnable(false);
			// Routing uses the ecard code in the result, not the activity's field.
			if(TextTruncator.truncateToTwo(resBean.getEcardCode()).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_CAP_T.toString()))){
				handleCommissionResult(resBean, false);
			}else if (TextTruncator.truncateToTwo(resBean.getEcardCode()).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
				handleUnclaimedResult(resBean);
			} else if (TextTruncator.truncateToTwo(resBean.getEcardCode()).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
				handleSupwisdomResult(resBean);
			}
		}
	}

	/**
	 * 冲零结果回调接口。
	 */
	class CommissionPayCallback implements IBaseCallBack {
		/**
		 * True when the zero-charge task was started for an M1 card. This decides which read runs
		 * again after success.
		 */
		boolean isReloadCard4M1;

		public CommissionPayCallback(boolean isReloadCard4M1) {
			this.isReloadCard4M1 = isReloadCard4M1;
		}

		@Override
		public void updateProgress(final String message, final boolean isProgress) {
			handler.sendMessage(handler.obtainMessage(isProgress ? 3 : 1, message));
		}

		@Override
		public void showCommNotice(final String commType) {
			handler.sendMessage(handler.obtainMessage(2, commType));
		}

		@Override
		public void doCancel() {
			closeProgressDialog();
		}

		@Override
		public void doFinish(final ResData resBean) {
			// On success the progress dialog is not closed here. The query started next closes it
			// in its own doFinish or doCancel. On failure it is closed at once.
			if (resBean.getRESULT()==100) {
				// 通知外部冲零成功
				Intent intent = new Intent(ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS);
				intent.putExtra(KEY_RES_OUTID, outId);
				sendBroadcast(intent);

				showSnackToast(resBean.getMSG());
				if (this.isReloadCard4M1) {
					// 重新读取M1卡信息
					startM1Query();
				} else {
					startQueryTask();
				}
			} else {
				closeProgressDialog();
				showSnackToast(resBean.getMSG());
			}
		}
	}

	/**
	 * 领取补助回调接口，领取补助成功跳转成功界面。
	 */
	class LKTaskCallback implements IBaseCallBack {

		/**
		 * Chooses whether the M1 or CPU claim task supplies the list of succeeded items and the
		 * claim data.
		 */
		private boolean isM1TaskStyle;

		public LKTaskCallback(boolean isM1TaskStyle) {
			this.isM1TaskStyle = isM1TaskStyle;
		}

		@Override
		public void updateProgress(final String message, final boolean isProgress) {
			handler.sendMessage(handler.obtainMessage(isProgress ? 3 : 1, message));
		}

		@Override
		public void showCommNotice(final String commType) {
			handler.sendMessage(handler.obtainMessage(2, commType));
		}

		@Override
		public void doCancel() {
			// A cancelled claim still reports any items that succeeded before the cancel, passing
			// a null result.
			closeProgressDialog();
			if (this.isM1TaskStyle) {
				doLKCompleteResult(null, m1LkTask.getReplacementsSuccess(), m1LkTask.getBelvaZaLKInfoBean());
			} else {
				doLKCompleteResult(null, lkTask.getReplacementsSuccess(), lkTask.getBelvaZaLKInfoBean());
			}
		}

		@Override
		public void doFinish(final ResData resBean) {
			closeProgressDialog();
			if (this.isM1TaskStyle) {
				doLKCompleteResult(resBean, m1LkTask.getReplacementsSuccess(), m1LkTask.getBelvaZaLKInfoBean());
			} else {
				doLKCompleteResult(resBean, lkTask.getReplacementsSuccess(), lkTask.getBelvaZaLKInfoBean());
			}
		}
	}

	/**
	 * 领款结束后，你可以在这里完成一些动作。
	 * 
	 * @param resBean
	 *            领款操作返回的结果（ResultBean）
	 * @param resList
	 *            领款操作成功的领款项列表
	 * @param belvaZaLKInfoBean
	 *            领款成功封装的传输数据
	 */
	protected void doLKCompleteResult(final ResData resBean, final List<ResReplacementBean> resList, final BelvaZaLKInfoBean belvaZaLKInfoBean) {
		belvaZaLKInfoBean.setUserId(userId);
		// 发送补助领取通知外部
		Intent openResult = new Intent(ACTION_BROADCAST_LK_SUCCESS);
		openResult.putExtra(KEY_RES_OUTID, this.outId);
		openResult.putExtra(KEY_RES_DATA, belvaZaLKInfoBean.toString());
		sendBroadcast(openResult);

		if (resList.size() > 0) {
			// A partial failure is shown as a toast rather than a snack toast, because the
			// activity finishes right after.
			if (resBean != null && resBean.RESULT!=100) {
				showToast(resBean.getMSG());
			}
			// 跳转成功领款界面
			float total_LKSum = 0F;
			for (ResReplacementBean respLK : resList) {
				total_LKSum += respLK.OPFARE;
			}
			FZinfoLKSuccessActivity.start(mContext, this.cardName, this.outId, total_LKSum);
			finish();
		} else {
			if (resBean != null && resBean.RESULT!=100) {
				showSnackToast(resBean.getMSG());
			}
			cleanAndHideUserInfo();
		}

	}

	/***
	 * 领款入口
	 */
	protected void fzInfoLK(final String cardUid, final List<ResReplacementBean> instList) {
		// Default entry point: fixed progress text and a cancelable dialog.
		this.fzInfoLK(cardUid, instList, "正在领款，不要移动卡片哦", true);
	}

	protected void fzInfoLK(final String cardUid, final List<ResReplacementBean> instList, String progressDialogTitle, boolean progressDialogCancelable) {
		// A call made while any claim, zero-charge or M1 query task is running returns without any
		// message.
		if (asyncTaskIsRuning(lkTask) || asyncTaskIsRuning(commissionTask) || asyncTaskIsRuning(m1LkTask) || asyncTaskIsRuning(m1QueryTask) || asyncTaskIsRuning(m1CommissionTask)) {
			return;
		}
		// The card type is whichever handle resolveIntent stored last. A CPU handle takes priority
		// over M1.
		if (getIsoDepCpu() != null) {// CPU卡
			startFZinfoLKTask(cardUid, instList, progressDialogTitle, progressDialogCancelable);
		} else if (getMifareClassic() != null) {// M1
			startFZinfoLK4M1(cardUid, instList);
		} else {
			showSnackToast("读卡失败，请重新放卡（2110）");
			cleanAndHideUserInfo();
		}
	}

	/**
	 * 按本地未完成的写卡记录重新写卡
	 */
	private void startFZinfoLKWithLogs(String cardUid, List<SysLog> sysLogs) {
		// Replays the pending write records for a CPU card. The callback only closes the progress
		// dialog, so no result is shown and no re-query follows.
		lkTask = new FZinfoLKAsyncTask(this, getIsoDepCpu(), cardUid, customerCode, unitCode, mobile, swpCardId, new IBaseCallBack() {
			@Override
			public void updateProgress(String message, boolean isProgress) {
				handler.sendMessage(handler.obtainMessage(isProgress ? 3 : 1, message));
			}

			@Override
			public void showCommNotice(String commType) {
				handler.sendMessage(handler.obtainMessage(2, commType));
			}

			@Override
			public void doCancel() {
				closeProgressDialog();
			}

			@Override
			public void doFinish(ResData resBean) {
				closeProgressDialog();
			}
		}, sysLogs);
		lkTask.setEcardCode(this.ecardCode);
		lkTask.setDebug_time_consuming(debugTimeConsuming);
		if (Build.VERSION.SDK_INT < 11) {
			lkTask.execute();
		} else {
			lkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/***
	 * CPU卡领取补助
	 */
	private void startFZinfoLKTask(String cardUid, List<ResReplacementBean> instList, String progressDialogTitle, boolean progressDialogCancelable) {
		// CAP_T passes the item list with the dialog title and cancel flag. DATALOOK passes
		// unclaimedDetail in place of the list. SUPWISDOM passes the list only.
		if (TextTruncator.truncateToTwo(ecardCode).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_CAP_T.toString()))) {
			lkTask = new FZinfoLKAsyncTask(this, getIsoDepCpu(), cardUid, customerCode, unitCode, mobile, swpCardId, instList, new LKTaskCallback(false));
			lkTask.setProgressDialogTitle(progressDialogTitle);
			lkTask.setProgressDialogCancelable(progressDialogCancelable);
		} else if (TextTruncator.truncateToTwo(ecardCode).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			lkTask = new FZinfoLKAsyncTask(this, getIsoDepCpu(), cardUid, unclaimedDetail, customerCode, unitCode, mobile, new LKTaskCallback(false));
		} else if (TextTruncator.truncateToTwo(ecardCode).equals(TextTruncator.truncateToTwo(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
			lkTask = new FZinfoLKAsyncTask(this, cardUid, getIsoDepCpu(), customerCode, unitCode, mobile, instList, new LKTaskCallback(false));
		}
		lkTask.setEcardCode(this.ecardCode);
		lkTask.setDebug_time_consuming(debugTimeConsuming);
		if (Build.VERSION.SDK_INT < 11) {
			lkTask.execute();
		} else {
			lkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 从本地数据库读取该卡未完成的写卡记录
	 * 
	 * @param cardUid
	 * @return
	 */
	private List<SysLog> querySysLogs(final String cardUid) {
		// Opens the log database for this one query and always closes the cursor and database. An
		// SQLiteException gives an empty list, which the caller treats as nothing pending.
		LogDatabase mDbHelper = null;
		List<SysLog> sysLogs = new ArrayList<SysLog>();
		Cursor cursor = null;
		try {
			mDbHelper = new LogDatabase(this);
			mDbHelper.open();
			cursor = mDbHelper.query(new String[] { "id", "content" }, cardUid);
			int count = cursor.getCount();
			// The cursor moves to the first row before the count check. The do-while runs only
			// when count > 0, so an empty result adds nothing.
			cursor.moveToFirst();
			if (count > 0) {
				SysLog sysLog;
				do {
					sysLog = new SysLog();
					// Only the content column is copied into each record.
					sysLog.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
					sysLogs.add(sysLog);
				} while (cursor.moveToNext());
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDbHelper != null) {
				mDbHelper.close();
			}
		}
		return sysLogs;
	}

	/**
	 * Starts the replay of pending records only when the confirm button is pressed. Any other
	 * button just closes the dialog.
	 */
	class SysLogRetryListener implements DialogInterface.OnClickListener {
		String cardUid;
		List<SysLog> sysLogs;

		public SysLogRetryListener(String cardUid, List<SysLog> sysLogs) {
			this.cardUid = cardUid;
			this.sysLogs = sysLogs;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				startFZinfoLKWithLogs(cardUid, sysLogs);
			}
		}
	}

	/**
	 * 检查本地未完成的写卡记录和客户配置
	 * 
	 * @param cardUid
	 * @return 100:可以继续查询；101:已提示重新写卡；-7:配置缺失
	 */
	private ResData checkPendingCommission(String cardUid) {
		// 有未完成的写卡记录时，需要用户确认后重新写入
		List<SysLog> sysLogs = querySysLogs(cardUid);
		// The lookup key is the combined UID and data string passed in, while the replay task
		// receives the plain getCardUid().
		if (sysLogs.size() > 0) {
			// The prompt states the number of pending records. For example, two records give a
			// message containing 2.
			showSingletonAlert(this, false, new SysLogRetryListener(getCardUid(), sysLogs), String.format("您卡上存在%d笔补助冲零日期没写，为了您正常消费，请点击确定写入！", sysLogs.size()));
			return new ResData(101, "");
		} else if (StringUtil.isEmpty(this.swpCardId) && StringUtil.isEmpty(this.customerCode)) {
			int _id = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_nocustomercode");
			if (_id > 0) {
				showToast(getString(_id));
			} else {
				showToast("客户信息没有配置，请联系官方客服（2111）");
			}
			return new ResData(-7, "");
		} else if (StringUtil.isEmpty(this.swpCardId) && StringUtil.isEmpty(this.unitCode)) {
			int _id = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_nounitcode");
			if (_id > 0) {
				showToast(getString(_id));
			} else {
				showToast("一卡通编码没有配置，请联系官方客服（2112）");
			}
			return new ResData(-7, "");
		} else {
			return new ResData(100, "");
		}
	}

	/***
	 * 重新查询领款信息
	 */
	protected void fzInfoReQuery() {
		// Re-queries using whichever card handle is stored. With neither handle, the user must tap
		// the card again.
		if (getIsoDepCpu() != null) {// CPU卡
			startQueryTask();
		} else if (getMifareClassic() != null) {// M1
			startM1Query();
		} else {
			showSnackToast("读卡失败，请重新放卡（2110）");
			cleanAndHideUserInfo();
		}
	}

	/**
	 * M1读取卡内领卡信息
	 */
	private void startM1Query() {
		// The M1 query receives the stored secret, which is null before the first
		// onSecretReceived.
		if (!nfcguideState) {
			updateCustomProgressDialog("正在读取卡信息，不要移开哦");
		}
		m1QueryTask = new GetFZinfo4M1AsyncTask(this, getCardUid(), getMifareClassic(), customerCode, unitCode, mobile, new M1CardCallback());
		m1QueryTask.setCurrentCardM1Secret(m1Secret);
		m1QueryTask.setEcardCode(this.ecardCode);
		m1QueryTask.setDebug_time_consuming(debugTimeConsuming);
		if (Build.VERSION.SDK_INT < 11) {
			m1QueryTask.execute();
		} else {
			m1QueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 设置NFC感应区位置图
	 * 
	 * @param resId 图片资源
	 */
	protected abstract void setNfcInductionResId(int resId);

	/** M1卡查询回调接口 */
	class M1CardCallback implements M1TaskCallback {

		@Override
		public void onSecretReceived(final CardBatch cardBatch) {
			m1Secret = cardBatch;
		}

		@Override
		public void onSectorParsed(final ResParseM1SectorDataBean m1SD) {
			runOnUiThread(new UserInfoRunnable(m1SD));
		}

		class UserInfoRunnable implements Runnable {
			ResParseM1SectorDataBean m1SD;

			public UserInfoRunnable(ResParseM1SectorDataBean m1SD) {
				this.m1SD = m1SD;
			}

			@Override
			public void run() {
				// outId and cardName set here are the values later used by the claim success
				// screen and the broadcasts.
				outId = m1SD.getOutid();
				cardName = m1SD.getUsername();
				showAndInitUserInfo(m1SD.getUsername(), outId, m1SD.getCustomerid(), m1SD.getOddfare(), m1SD.getSuboddfareacc());
			}
		}

		@Override
		public void onSubmitFailed() {
			// Submit failure posts 5, which disables re-query. Parse failure posts 6, which hides
			// the info. Submit success posts 4, which enables re-query.
			handler.sendMessage(handler.obtainMessage(5));
		}

		@Override
		public void onParseFailed() {
			handler.sendMessage(handler.obtainMessage(6));
		}

		@Override
		public void onSubmitSuccess() {
			handler.sendMessage(handler.obtainMessage(4));
		}

		@Override
		public void updateProgress(final String message, final boolean isProgress) {
			handler.sendMessage(handler.obtainMessage(isProgress ? 3 : 1, message));
		}

		@Override
		public void showCommNotice(final String commType) {
			handler.sendMessage(handler.obtainMessage(2, commType));
		}

		@Override
		public void doCancel() {
			closeProgressDialog();
		}

		@Override
		public void doFinish(final ResData resBean) {
			// M1 results use the same handling as CAP_T CPU results, with isM1TaskStyle set to
			// true.
			closeProgressDialog();
			handleCommissionResult(resBean, true);
		}
	}

	/**
	 * 冲零任务(M1)
	 */
	private void startCommissionPay4M1(String cardUid, ResData resBean) {
		// Passing true to the callback makes success re-run the M1 read. A BODY that is empty or
		// fails to parse leaves the task without a preset body.
		m1CommissionTask = new CommissionPay4M1AsyncTask(this.mContext, getMifareClassic(), cardUid, customerCode, unitCode, mobile, new CommissionPayCallback(true));
		if (StringUtil.isNotEmpty(resBean.getBODY())) {
			CommissionPayBodyBean bodyBean = null;
			try {
				bodyBean = JSONObject.parseObject(resBean.getBODY(), CommissionPayBodyBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bodyBean != null) {
				m1CommissionTask.setCommissionPayBody(bodyBean);
			}
		}
		m1CommissionTask.setEcardCode(this.ecardCode);
		m1CommissionTask.setDebug_time_consuming(debugTimeConsuming);
		updateCustomProgressDialog("正在冲零，请稍候...");
		if (Build.VERSION.SDK_INT < 11) {
			m1CommissionTask.execute();
		} else {
			m1CommissionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/***
	 * M1卡领取补助
	 */
	private void startFZinfoLK4M1(String cardUid, List<ResReplacementBean> instList) {
		// The claim task receives the secret captured by the earlier M1 query.
		m1LkTask = new FZinfoLK4M1AsyncTask(this, getMifareClassic(), cardUid, customerCode, unitCode, mobile, instList, new LKTaskCallback(true));
		m1LkTask.setCurrentCardM1Secret(m1Secret);
		m1LkTask.setDebug_time_consuming(debugTimeConsuming);
		m1LkTask.setEcardCode(this.ecardCode);
		if (Build.VERSION.SDK_INT < 11) {
			m1LkTask.execute();
		} else {
			m1LkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Static, holding the activity through a WeakReference, so queued messages do not keep a
	 * destroyed activity alive.
	 */
	static class ActivityHandler extends Handler {

		WeakReference<BaseFZinfoLKActivity> activityRef;

		ActivityHandler(BaseFZinfoLKActivity activity) {
			activityRef = new WeakReference<BaseFZinfoLKActivity>(activity);
		}

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			BaseFZinfoLKActivity activity = activityRef.get();
			// Only what codes 4, 5 and 6 are handled here. Other codes have no action in this
			// handler.
			switch (msg.what) {
			case 4:
				activity.setReQueryFZInfoEnable(true);
				break;
			case 5:
				activity.setReQueryFZInfoEnable(false);
				break;
			case 6:
				activity.cleanAndHideUserInfo();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the induction loader and cancels every running task before the activity is torn
		// down.
		if (nfcInductionTask != null) {
			nfcInductionTask.cancelAll();
		}
		asyncTaskCancel(queryTask);
		asyncTaskCancel(lkTask);
		asyncTaskCancel(commissionTask);
		asyncTaskCancel(m1QueryTask);
		asyncTaskCancel(m1LkTask);
		asyncTaskCancel(m1CommissionTask);
		super.onDestroy();
	}

	/**
	 * 使用默认图片名前缀的帮助页面
	 */
	protected Dialog onCreateFAQDialog() {
		return onCreateFAQDialog("fzinfo_drawable_nfc_faq_");
	}

	/**
	 * 通用的帮助页面，会循环查找图片资源名字为drawableName+“序号”的图片。
	 * 
	 * @param drawableName
	 */
	protected Dialog onCreateFAQDialog(String drawableName) {
		// The dialog is built only once. Later calls reuse it even if a different drawableName
		// prefix is passed.
		if (faqDialog == null) {
			// The style is resolved in order: "dialog", then the fullscreen dialog style, then the
			// platform default.
			int styleDialog = ResourceHelper.getIdentifier(this, "style", "dialog");
			if (styleDialog != 0) {
				faqDialog = new Dialog(this, styleDialog);
			} else {
				int styleFullScreen = ResourceHelper.getIdentifier(this, "style", "fzinfo_style_nfc_fullscreen_dialog");
				if (styleFullScreen != 0) {
					faqDialog = new Dialog(this, styleFullScreen);
				} else {
					faqDialog = new Dialog(this);
				}
			}
			faqDialog.setCanceledOnTouchOutside(false);
			ScrollView scrollView = new ScrollView(this);
			scrollView.setFadingEdgeLength(0);
			scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
			scrollView.setVerticalScrollBarEnabled(false);
			ViewGroup.LayoutParams scrollViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setPadding(0, getPadding10(), 0, getPadding10());
			linearLayout.setBackgroundColor(Color.parseColor("#666666"));
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams linearLayoutLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.setClickable(true);
			// A tap anywhere on the image column closes the dialog.
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					faqDialog.dismiss(); // 点击后关闭自身
				}
			});
			scrollView.addView(linearLayout, linearLayoutLp);
			int faqIndex = 0;
			// Looks for the prefix plus 1 to 4, for example fzinfo_drawable_nfc_faq_1 up to _4.
			// Missing drawables are skipped, and faqIndex keeps the found images in order.
			for (int i = 0; i < 4; i++) { // 最多查找四张图片
				int fzinfoNfcIndex = ResourceHelper.getIdentifier(this, "drawable", drawableName + (i + 1));
				if (fzinfoNfcIndex != 0) {
					ImageView iv = new ImageView(this);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					iv.setImageResource(fzinfoNfcIndex);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					linearLayout.addView(iv, faqIndex++, lp);
				}
			}
			// The no-title feature must be requested before setContentView, or the platform
			// rejects it.
			faqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			faqDialog.setContentView(scrollView, scrollViewLayoutParams);
		}
		faqDialog.show();
		// The window attributes are set after every show: full width and height at 0.8 alpha, with
		// the decor padding removed.
		Window window = faqDialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.alpha = 0.8F;
			window.setAttributes(params);
			window.getDecorView().setPadding(0, 0, 0, 0);
		}
		return faqDialog;
	}
}
