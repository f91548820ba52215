/*
 * Runs a one-to-one chat with the partner in userInfo: it loads stored history through background
 * tasks, sends typed text and picked or captured images through SendKefuMessageTask, and shows
 * broadcast messages only when they come from that partner. A send is tracked through ChatCache's
 * current id; TimeoutThread sleeps 25 seconds and then posts to TimeoutHandler, which marks the
 * matching message failed in the adapter and in ChatMessageDao, unless the thread was interrupted
 * first. onCreate must set userInfo, loginUser, connectStatus and the DAOs before initViews and
 * loadHistory read them. The partner survives recreation through the saved instance state.
 */
package com.belvaza.im.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.qhus.R;
import com.umeng.socialize.utils.Log;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.RecentContactsDao;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.im.adapter.ChatMessageAdapter2;
import com.belvaza.im.huanxin.GetHuanXinAccountRequest;
import com.belvaza.im.huanxin.HuanXinAccountResponse;
import com.belvaza.im.huanxin.HuanXinAccountResult;
import com.belvaza.im.transform.ChatCache;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.HxChatMessageHandler;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Base64Util;
import com.belvaza.utils.BitmapUtils;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.Logger2;

import java.io.File;

public class ChatOnlineNewActivity extends BaseChatActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private static final int CODE_ONE = 1;
	private static final int CODE_TWO = 2;
	/**
	 * Request codes matched in onActivityResult: CODE_THREE for an image whose Uri arrives in the
	 * result Intent, CODE_FOUR for an image written to the getImageUri file.
	 */
	private static final int CODE_THREE = 3;
	private static final int CODE_FOUR = 4;
	private static final int CODE_SEVEN = 7;
	public final static String KEFU_ACCOUNT = "kefu_01";
	/**
	 * Base name of the file read back for CODE_FOUR; being static, it is shared by every instance
	 * of this activity.
	 */
	public static String imageName;
	public static final String SERVICE_CODE = "66";

	UserInfo userInfo;

	private Button sendButton;

	LoginUserResult loginUser;

	/** 聊天内容的列表组件 */
	XListView messageList;

	/** 聊天内容的列表 */
	ChatMessageAdapter2 messageAdapter;

	ChatMessageDao messageDb;

	RecentContactsDao sessionDb;
	int pendingCount;

	EditText inputEdit;

	private ConnectStatus connectStatus = null;

	protected Handler uiHandler;

	protected Dialog dialog;

	protected static final String[] PICK_OPTIONS = { "选择本地图片", "" };

	private ChatMessageReceiver messageReceiver;
	/**
	 * Equals 0, the what value TimeoutThread posts and the only one TimeoutHandler acts on.
	 */
	private final static int CODE_SEND_MESSAGE_TIMEOUT = 0;
	private TimeoutHandler timeoutHandler = new TimeoutHandler();// 超时发送的消息
	Thread timeoutThread = null;// 25秒超时处理

	@SuppressLint("HandlerLeak")
	private class TimeoutHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CODE_SEND_MESSAGE_TIMEOUT) {
				// Only a positive current id means a send is still awaiting its result; the
				// matching message is found by parsing each msgId as a long, so a non-numeric
				// msgId throws NumberFormatException.
				long currentId = ChatCache.getCurrentUserId();
				if (currentId > 0) {

					for (int x = 0; x < messageAdapter.getCount(); x++) {

						ChatMessageInfo msgInfo = messageAdapter.getMessage(x);

						if (Long.parseLong(msgInfo.getMsgId()) == currentId) {
							// 设置消息发送为失败
							msgInfo.setStatusCall(-1);
							// 更新数据库为失败
							saveMessageStatus(msgInfo.getId(), msgInfo.getStatusCall());
							// 刷新列表
							messageAdapter.notifyDataSetChanged();
							// Resetting to 0 turns any later timeout message into a no-op until a
							// new send sets an id.
							ChatCache.setCurrentUserId(0L);
							break;
						}
					}

				}
			}
		}
	}

	class TimeoutThread extends Thread {
		@Override
		public void run() {
			try {
				// An interrupt during this 25-second wait ends the thread without posting, so the
				// message keeps its current status.
				Thread.sleep(25000);
			} catch (InterruptedException e) {
				LogUtils.debug(".......... 消息发送等待线程被中断，说明发送成功");
				return;
			}

			Message msg = new Message();
			msg.what = 0;
			timeoutHandler.sendMessage(msg);
		}
	}

	/**
	 * 根据消息Id更新消息状态
	 */
	void saveMessageStatus(long id, int result) {

		// SQLite failures are only printed, so the adapter can show a status the database did not
		// store.
		try {
			messageDb.updateStatusById(id, result);
		} catch (SQLiteException e) {

			e.printStackTrace();
		}
	}

	private class ChatMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Stops the ordered broadcast from reaching lower-priority receivers, including for
			// messages this screen then drops.
			abortBroadcast();
			Log.i("ChatOnlineNewActivity", "");
			ChatMessageInfo info = (ChatMessageInfo) intent
					.getSerializableExtra("");
			// The sender is compared with the string form of the open partner's id.
			if (userInfo.getID().toString().equals(info.getFrom())) {
				messageAdapter.addMessage(info);
				scrollToBottom();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void sendMessage(String content, boolean input, int status) {

		// When connectStatus.isMobile() is false the send is abandoned after a toast.
		if (!connectStatus.isMobile()) {
			showToastMessage("");

			return;
		}

		// THREAD_POOL_EXECUTOR lets sends run in parallel rather than queue behind other
		// AsyncTasks on the serial default; typed text passes true with status 0, images false
		// with 101.
		new SendKefuMessageTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, content, input, status);
	}

	/**
	 * 获得图片名
	 */
	public static String getFileName(String fileName) {
		String name = getFileNameFromPath(fileName);

		if (StringUtils.isEmpty(name)) {
			return null;
		}

		return name.replaceAll("", "");
	}

	/**
	 * Returns the part after the last File.separator; for example, "/sdcard/a.png" gives "a.png",
	 * while an empty path or one with no separator gives null.
	 */
	public static String getFileNameFromPath(String fileName) {
		String name = null;
		if (!StringUtils.isEmpty(fileName)) {
			int index = fileName.lastIndexOf(File.separator);
			if (index != -1) {
				name = fileName.substring(index + 1);
			}
		}

		return name;
	}

	/**
	 * Scans from the end down to index 137 and cuts at the last '[' found there; for example, 150
	 * characters with '[' at index 140 keep their first 140, and text of 137 characters or fewer
	 * is returned unchanged.
	 */
	private String trimTrailingBracket(String src) {
		String result = new String();
		char[] temp = src.toCharArray();
		boolean bFound = false;
		for (int i = temp.length - 1; i > 136; i--) {
			if (temp[i] == '[') {
				result = src.substring(0, i);
				bFound = true;
				break;
			}
		}
		return bFound ? result : src;
	}

	/**
	 * Builds the list and adapter for userInfo, routes the photo and send buttons to onClick,
	 * starts the recent-history thread and sets PictureClickListener as the resend handler;
	 * userInfo must already be set.
	 */
	private void initViews() {
		setTitleMessage(userInfo.getName());
		LogUtils.debug("" + userInfo.getID());

		setBackLineaVisiablity(true);

		messageList = (XListView) this.findViewById(R.id.lvChat);
		messageList.setRefreshTime("刚刚");
		messageList.setPullLoadEnable(false);
		messageList.setPullRefreshEnable(true);

		// 设置监听回调方法
		messageList.setXListViewListener(this);

		messageAdapter = new ChatMessageAdapter2(this, userInfo);

		this.messageList.setAdapter(messageAdapter);

		inputEdit = (EditText) this.findViewById(R.id.chatBottom).findViewById(R.id.bbs_note_post_edit);

		// 照片按钮
		findViewById(R.id.chatBottom).findViewById(R.id.bottom_pic_onclick).setOnClickListener(this);

		// 发送消息按钮
		findViewById(R.id.chatBottom).findViewById(R.id.btnSendContent).setOnClickListener(this);

		// 初始化聊天内容列表
		new LoadRecentHistoryThread(this).start();

		/*
		 * 重新发送消息
		 */
		messageAdapter.setResendListener(new PictureClickListener(this));
	}

	@Override
	protected void initContent() {
		// Fills the BaseChatActivity fields inputEditText, faceButton and faceLayout, and gives
		// the input focus.
		inputEditText = (EditText) findViewById(R.id.bbs_note_post_edit);
		inputEditText.setHint("");

		inputEditText.setFocusable(true);
		inputEditText.setFocusableInTouchMode(true);
		inputEditText.requestFocus();

		faceButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case CODE_THREE:
					String filePath;
					// From API 19 the picked Uri path may carry an id after a colon; for example,
					// ".../image:42" is resolved by id "42", while a path without a colon resolves
					// from the Uri itself.
					if (android.os.Build.VERSION.SDK_INT >= 19) {
						Uri selectedImage = data.getData();
						String imgPath = selectedImage.getPath();
						String[] str = imgPath.split(":");
						if (str.length < 2) {
							filePath = Base64Util.getPathFromUri(this, selectedImage);
						} else {
							filePath = Base64Util.getPathFromId(this, str[1]);
						}
					} else {// 这种方法在4.4之前都可以

						filePath = Base64Util.getPathFromUri(this, data.getData());

					}
					handlePickedImage(filePath);
					break;
				case CODE_FOUR:
					// The captured image is read from the external-storage file named by
					// imageName, so storage must be mounted.
					if (BitmapUtils.isExternalStorageMounted()) {
						String fileNamePath = getImageUri().getPath();
						handlePickedImage(fileNamePath);
					} else {
						Toast.makeText(ChatOnlineNewActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
			}
		}
	}

	private Uri getImageUri() {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName + ".jpg"));
	}

	/**
	 * Rejects non-image extensions, then sends either the compressed copy's path, for files over
	 * 100 KB, built as the device image cache plus the original name plus ".jpeg", or the path
	 * returned by saveImageMessageFile; an empty path sends nothing.
	 */
	public void handlePickedImage(String filePath) {
		String extension = BitmapUtils.getFileExtension(filePath);

		// 选择的图片地址路径
		System.out.println("获取到的图片地址为：" + filePath);
		if (!BitmapUtils.isImageExtension(extension)) {
			showToastMessage("请选择图片文件发送···");
			return;
		}

		String imagePath = null;

		if (BitmapUtils.isLargerThan100Kb(filePath)) {
			Base64Util.compressImage(filePath);
			String newPath = DeviceUtils.getSdCardPath() + DeviceUtils.imageCacheDir + getFileName(filePath) + ".jpeg";
			// 截取过的新图片路径
			imagePath = newPath;
		} else {
			imagePath = BitmapUtils.saveImageMessageFile(filePath);
		}
		if (StringUtils.isNotEmpty(imagePath)) {
			// 选择的图片地址不为空，发送图片消息
			sendMessage(imagePath, false, 101);
		}

	}

	/**
	 * Id 6 shows the picker list built from PICK_OPTIONS; id 7 shows the bitmap in a bottom-styled
	 * dialog that closes when tapped; other ids show nothing.
	 */
	protected Dialog createImageDialog(int id, Bitmap bitmap) {
		switch (id) {
			case 6:
				new AlertDialog.Builder(this).setTitle("").setItems(PICK_OPTIONS,
						new ImagePickListener(this)).setNegativeButton("", new DismissDialogListener2(this)).show();
				break;
			case 7: {
				LayoutInflater factory = LayoutInflater.from(ChatOnlineNewActivity.this);
				View viewAvatar = factory.inflate(R.layout.chat_imagecheck, null);
				AlertDialog imageDialog = new AlertDialog.Builder(ChatOnlineNewActivity.this, R.style.MyDialogStyleBottom).create();
				ImageView largePic = (ImageView) viewAvatar.findViewById(R.id.large_image);
				largePic.setImageBitmap(bitmap);
				imageDialog.setView(viewAvatar);
				imageDialog.show();
				viewAvatar.setOnClickListener(new CancelDialogListener(this, imageDialog));
			}
				break;
			default:
				break;
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSendContent:
				/*
				 * 发送信息
				 */
				String content = inputEdit.getText().toString();
				// Empty input is refused with a toast; other text passes through
				// trimTrailingBracket before it is sent.
				if (StringUtils.isNotEmpty(content)) {
					sendMessage(trimTrailingBracket(content), true, 0);
				} else {
					ToastUtils.showToast(ChatOnlineNewActivity.this, "不能发送空消息");
				}
				break;
			case R.id.bottom_pic_onclick:
				/*
				 * 显示选择图片对话框
				 */
				createImageDialog(6, null);
				break;
		}
	}

	/**
	 * The remote call returns its result directly, so it blocks the calling thread; only when both
	 * username and password are non-empty are they passed to forwardToKefu with KefuInitCallback,
	 * otherwise it logs and stops.
	 */
	final void requestHuanXinAccount() {
		RemoteAccessor remote = BeanFactoryHelper.getInstance().getBean(
				RemoteAccessor.class);
		GetHuanXinAccountRequest request = new GetHuanXinAccountRequest();
		HuanXinAccountResponse response = new HuanXinAccountResponse();

		HuanXinAccountResult result = remote
				.request(request.getRequestMethod(), null,
						request.toJsonString(), response);

		if (result != null && !(TextUtils.isEmpty(result.getUsername()))
				&& !(TextUtils.isEmpty(result.getPassword()))) {
			String username = result.getUsername();
			String password = result.getPassword();

			new HxChatMessageHandler(getApplication()).forwardToKefu(username, password,
					new KefuInitCallback(this));
		} else {
			Logger2.errorMessage("");
			return;
		}
	}

	final void scrollToBottom() {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one; the scroll runs 300 ms later.
		new Handler().postDelayed(new ScrollToLastNewRunnable(this), 300);
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		// getExtras() must not be null, and the Intent needs ImConstants.userInfoKey, since
		// initViews and loadHistory read userInfo.
		if (getIntent().getExtras().containsKey(ImConstants.userInfoKey)) {
			this.userInfo = getIntent().getParcelableExtra(ImConstants.userInfoKey);
			// 设置当前网络状态key
			SystemApplication
					.setNetStateKey(userInfo.getID().toString());
		}

		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

		uiHandler = new Handler();
		this.connectStatus = BeanFactoryHelper.getInstance().getBean(
				ConnectStatus.class);

		this.messageDb = new ChatMessageDao();
		this.sessionDb = new RecentContactsDao();

		// initViews creates the adapter that loadHistory reads, so it must come first.
		initViews();

		// 初始化聊天对话内容
		loadHistory();

		new InitKefuThread(this).start();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.im_chaton_line;
	}

	@Override
	public void onLoadMore() {
		loadHistory();
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Passes three longs to LoadHistoryNewTask: the id of the topmost message as a cursor, the
	 * partner's id and the logged-in user's id; an empty list uses 9000000000000000000, just under
	 * Long.MAX_VALUE, as the cursor.
	 */
	private void loadHistory() {
		long minMsgId;
		if (messageAdapter.getCount() > 0) {
			minMsgId = messageAdapter.getMessage(0).getId();
		} else {
			minMsgId = 9000000000000000000L;
		}

		new LoadHistoryNewTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Long[] { minMsgId,
						userInfo.getID(), loginUser.getId() });

	}

	@Override
	protected void onDestroy() {

		Log.i(TAG, "");

		// 设置当前网络状态key
		SystemApplication.setNetStateKey("");

		sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
		unregisterReceiver(this.messageReceiver);
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// Restores the partner saved in onSaveInstanceState under the same key the launch Intent
		// uses.
		this.userInfo = state.getParcelable(ImConstants.userInfoKey);

	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);

		state.putParcelable(ImConstants.userInfoKey, userInfo);

	}

}
