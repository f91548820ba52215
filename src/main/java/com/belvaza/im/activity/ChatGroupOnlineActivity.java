/*
 * Shows one group chat: it reads the group from the intent extras, checks that it still exists,
 * binds ChatService, fills an XListView from stored history and sends text or image messages
 * through broadcasts. sendMessage saves each outgoing message with status 0, broadcasts it to the
 * service, shows it, and starts a 25-second SendWaitThread. If updateSentMessage arrives first, it
 * marks the row 1 and interrupts the thread. Otherwise SendTimeoutHandler marks the row -1, using
 * the message id held in ChatCache. The adapter, the DAOs, currentUser and group are shared by
 * every path, so onCreate must set group and currentUser before the list, receivers or send code
 * run.
 */
package com.belvaza.im.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarara.mobile.ncp.im.ChatMessageProcessor;
import com.drarara.mobile.ncp.im.ChatNotifier;
import com.drarara.mobile.ncp.im.GroupChatResponseReceiver;
import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.RecentContactsDao;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.im.adapter.ChatMessageAdapter;
import com.belvaza.im.transform.ChatCache;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ChatService;
import com.belvaza.ui.widget.ActionMenu;
import com.belvaza.ui.widget.ShareContent;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.Base64Util;
import com.belvaza.utils.BitmapUtils;
import com.belvaza.utils.DeviceUtils;

import java.io.File;
import java.util.List;

import net.drarara.campus.im.message.MessageFactory;
import net.drarara.campus.im.message.impl.GroupChatMessage;

@SuppressLint("NewApi")
public class ChatGroupOnlineActivity extends BaseChatActivity implements View.OnClickListener,XListView.IXListViewListener{

	private static final int PICK_PHOTO_TYPE=1;

	private static final int CAMERA_TYPE=2;

	/**
	 * Request codes that onActivityResult matches to choose the gallery branch or the camera
	 * branch.
	 */
	private static final int PICK_IMAGE_REQUEST = 3;
	private static final int CAMERA_REQUEST=4;

	/**
	 * Broadcast action that onCreate adds to chatReceiver's filter, alongside the group receive
	 * and send-failure actions.
	 */
	public static final String UPDATE_SYSTEM_MSG_ACTION = "com.drarara.mobile.ncp.chatgroup.updatesystmpmsg";

	private Activity activity;

	ChatMessageDao messageDao;
	private ChatGroupDao groupDao;
	private RecentContactsDao recentContactsDao;

	ChatMessageAdapter adapter;

	protected Dialog dialog;
	XListView listView;
	int pendingCount;
	ChatGroupInfo group;
	/**
	 * getCameraUri rebuilds the photo file from this name plus ".jpg" under external storage.
	 * Being static, it is shared by every instance of this activity.
	 */
	public static String photoName;

	/**
	 * Index 0 is the local-picture choice and index 1 is the camera choice, as listed by the
	 * dialog that createDialog(6, …) shows.
	 */
	protected static final String[] PHOTO_SOURCE_OPTIONS = new String[] {"选择本地图片","拍照"};
	LoginUserResult currentUser;

	int selectedPosition = 0;
	private ConnectStatus connectStatus = null;


	private EditText messageEdit;

	private NotificationManager notificationManager;
	private BroadcastReceiver groupResponseReceiver = null;

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the activity.
	 */
	Handler uiHandler = new Handler();

	/**
	 * Receives lists of loaded history messages as what 0, then decorates them and hands them to
	 * the adapter.
	 */
	ChatGroupOnlineActivity.MessageListHandler messageListHandler = new ChatGroupOnlineActivity.MessageListHandler();

	private SendTimeoutHandler sendTimeoutHandler = new SendTimeoutHandler();

	/**
	 * Holds only the latest wait thread. Each send replaces it, so updateSentMessage can interrupt
	 * only the most recent one.
	 */
	Thread sendWaitThread = null;

	protected BroadcastReceiver chatReceiver = new ChatBroadcastReceiver(this);

	/**
	 * Dialog id for the enlarged-image view in createDialog; id 6 there is the photo-source
	 * chooser.
	 */
	private static final int DIALOG_IMAGE_CHECK=7;

	public static final int REQUEST_GROUP_OPERATE = 8;


	/**
	 * Stays null until the service connection supplies it; sendCurrentChatUser does nothing while
	 * it is null.
	 */
	Messenger serviceMessenger = null;


	private ServiceConnection serviceConnection = new ChatServiceConnection(this);


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the group-operation screen returns RESULT_OK, the window closes only if the group
		// is no longer stored for this user.
		if(Activity.RESULT_OK == resultCode && requestCode == REQUEST_GROUP_OPERATE){//群组被删除，退出聊天窗口
			if(!groupDao.existsGroup(currentUser.getId(), group.getIndex())){//当前群组已经被删除
				finish();
			}
		}else if(Activity.RESULT_FIRST_USER == resultCode && requestCode == REQUEST_GROUP_OPERATE){//群名称被修改了
			String name = groupDao.findById(group.getIndex()).getName();
			setTitleMessage(name);
		}else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
			Uri uri;
			String path="";
			// On API 19 and later, a picked document path such as "/document/image:42" splits into
			// ["/document/image", "42"] and is resolved by id "42". A path with no colon is
			// resolved from the whole URI.
			if (Build.VERSION.SDK_INT >= 19) {
				uri = data.getData();
				String wholeID = uri.getPath();
				String[] urlSplit = wholeID.split(":");
				if(urlSplit.length<2){
					path = Base64Util.getPathFromUri(activity, uri);
				}else{
					String id = urlSplit[1];
					path = Base64Util.getPathFromId(activity, id);
				}
			}else{
				uri = data.getData();
				path = Base64Util.getPathFromUri(activity, uri);
			}
			handleSelectedImage(path);
		} else if(requestCode == CAMERA_REQUEST && resultCode == RESULT_OK){
			// The camera result is read back from the file that getCameraUri points to, which
			// needs mounted external storage.
			if(BitmapUtils.isExternalStorageMounted()){
				handleSelectedImage(getCameraUri().getPath());
			}else{
				Toast.makeText(activity, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
		}else if (requestCode == REQUEST_GROUP_OPERATE && resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * Non-image extensions are rejected. Files over 100 KB are compressed, and the result is
	 * expected at the image cache dir plus IMAGE_DIR plus the base name plus ".jpeg" (for example
	 * "/sdcard/a.png" becomes "<cache><IMAGE_DIR>a.jpeg"). Smaller files go through
	 * getScaledImagePath. Operate type 101 makes sendMessage Base64-encode the file.
	 */
	public void handleSelectedImage(String filePathAndName){
		if (!BitmapUtils.isImageExtension(BitmapUtils.getFileExtension(filePathAndName))) {
			showToastMessage("请选择图片文件发送···");
		} else {
			String scaledFile = "";
			if (BitmapUtils.isLargerThan100Kb(filePathAndName)) {
				Base64Util.compressImage(filePathAndName);
				scaledFile = DeviceUtils.getImageCacheDir() + DeviceUtils.IMAGE_DIR
						+ getFileBaseName(filePathAndName) + ".jpeg";
			} else {
				scaledFile = BitmapUtils.getScaledImagePath(filePathAndName);
			}
			if (StringUtils.isNotEmpty(scaledFile)) {
				sendMessage(scaledFile, false, 101);
			}
		}
	}

	/**
	 * Strips only the last extension with the regex: "/x/photo.v2.jpg" gives "photo.v2". Returns
	 * null whenever getFileName does.
	 */
	public static String getFileBaseName(String filePath) {
		String fileName = getFileName(filePath);
		return StringUtils.isEmpty(fileName) ? null : fileName.replaceAll("[.][^.]+$", "");
	}

	/**
	 * Returns the text after the last separator, so "/sdcard/a.jpg" gives "a.jpg". It returns null
	 * for an empty path or one with no separator, such as plain "a.jpg".
	 */
	public static String getFileName(String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			return null;
		}
		int file_name_split_index = filePath.lastIndexOf(File.separator);
		return file_name_split_index != -1 ? filePath
				.substring(file_name_split_index + 1) : null;
	}

	private Uri getCameraUri(){
		File file = new File(Environment.getExternalStorageDirectory(), photoName+".jpg");
		Uri imageUri = Uri.fromFile(file);
		return imageUri;
	}


	/**
	 * Messages still at status 0 when loaded are set to -1 in memory and in the database, since no
	 * wait thread tracks them after a reload. Only other members' rows, and the user's own rows
	 * with flg 1, get an icon from doRequstUserIcon.
	 */
	class MessageListHandler extends Handler {
		private MessageListHandler() {
		}

		public @SuppressWarnings("unchecked") void handleMessage(Message msg) {
			if (msg.what == 0) {
				List<ChatMessageInfo> messages = (List<ChatMessageInfo>) msg.obj;
				for (ChatMessageInfo message : messages) {
					if (message.getStatusCall() == 0) {
						message.setStatusCall(-1);
						updateMessageStatus(message.getId(), message.getStatusCall());
					}
					if (message.getFlg() != 1
							&& message.getFrom().equals(currentUser.getId().toString()))
						continue;
					else {
						message.setIcon(doRequstUserIcon(Long.parseLong(message.getFrom()),
								currentUser.getId()));
					}
				}
				adapter.addMessages(messages);
				uiHandler.post(new GroupScrollRunnable(ChatGroupOnlineActivity.this));
			}
		}
	}

	/**
	 * 聊天消息超时发送检测处理者
	 */
	private class SendTimeoutHandler extends Handler {
		private SendTimeoutHandler() {
		}
		/**
		 * ChatCache.getCurrentUserId is read as the msgId still awaiting a receipt; a value of 0
		 * or less means nothing is pending. The first adapter row whose numeric msgId matches is
		 * marked -1 and saved, and the cache is reset to 0.
		 */
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				long currentTimeMsgId = ChatCache.getCurrentUserId();
				if(currentTimeMsgId > 0){// 如果缓存中存在被要求发送成功的消息id，说明消息没发送成功
					for(int i = 0 ; i < adapter.getCount() ; i++){
						ChatMessageInfo message = adapter.getMessage(i);
						if(Long.parseLong(message.getMsgId()) == currentTimeMsgId){
							message.setStatusCall(-1);
							updateMessageStatus(message.getId(), message.getStatusCall());
							adapter.notifyDataSetChanged();
							ChatCache.setCurrentUserId(0);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Sleeps 25000 ms. An interrupt, which comes from updateSentMessage, ends it quietly.
	 * Otherwise it posts what 0 to sendTimeoutHandler, which runs on the thread that created that
	 * handler.
	 */
	class SendWaitThread extends Thread {
		public void run() {
			try {
				sleep(25000L);//25秒未收到回执则视为发送失败
			} catch (InterruptedException e) {
				LogUtils.debug(".......... 消息发送等待线程被中断，说明发送成功");
				return;
			}
			Message message = new Message();
			message.what = 0;
			sendTimeoutHandler.sendMessage(message);
		}
	}

	/**
	 * Status values used here are 0 while sending, 1 when sent and -1 when failed. SQLite errors
	 * are printed and not rethrown.
	 */
	void updateMessageStatus(long id, int statusCall) {
		try {
			messageDao.updateStatusById(id, statusCall);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The message is saved before broadcasting so that its row id is set; updateSentMessage later
	 * matches the reply by that id. The msgId comes from System.nanoTime.
	 */
	private void sendMessage(String content, boolean isText, int operate_type) {
		// The send goes ahead only when connectStatus.isMobile() returns true; otherwise only a
		// toast is shown.
		if (!connectStatus.isMobile()) {
			showToastMessage("网络暂未连接，请检查网络设置");
		} else {
			try {
				BehaviorAnalysisUtil.trackChat(activity, true);
				ChatMessageInfo message = new ChatMessageInfo();
				message.setFlg(0);
				message.setRead(true);
				message.setStatusCall(0);
				message.setMsgId(String.valueOf(System.nanoTime()));
				message.setD(System.currentTimeMillis());

				message.setGroupId(group.getIndex().toString());
				message.setFrom(currentUser.getId().toString());
				message.setSendUsername(currentUser.getName());

				message.setGroup(true);
				message.setGroupId(group.getIndex());
				message.setMessage(content);
				message.setOperateType(operate_type);

				message.setTime(System.currentTimeMillis());
				long mid = messageDao.saveIncomingMessage(message);
				message.setId(mid);

				// For images (operate type 101), only the broadcast copy carries the Base64 text
				// of the file. If encoding throws, the file path is broadcast unchanged.
				if(!isText && operate_type == 101){
					try {
						message.setMessage(Base64Util.encodeFile(content));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				Intent intent = new Intent("com.drarara.mobile.ncp.service.group_send_chat");
				intent.putExtra(ImConstants.EXTRA_CHAT_MESSAGE, message);
				sendBroadcast(intent);

				// Restores the local path after the broadcast so the adapter row shows the file
				// and not the Base64 text.
				message.setMessage(content);
				message.setSendTime(System.currentTimeMillis());

				adapter.addMessage(message);

				scrollToBottom();
				// The group's recent-contact entry is either re-timed or inserted. The
				// message-center list refresh is broadcast after an update, or after an insert
				// that returns a positive id.
				boolean existsContact = recentContactsDao.existsContact(currentUser.getId(), group.getIndex(), true);
				if(existsContact){//联系人是否存在
					//修改联系人最后联系时间，以便排序
					recentContactsDao.updateLastContactTime(group.getIndex(),
							currentUser.getId(), true);
					Intent groupIntent = new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist");
					sendBroadcast(groupIntent);
				}else{
					//保存联系人
					long num = recentContactsDao.insertContact("", group.getIndex(),
							currentUser.getId(), true);
					if(num > 0){
						Intent groupIntent = new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist");
						sendBroadcast(groupIntent);
					}
				}
				messageEdit.setText("");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			
			// Started after the try block, so the wait thread also runs when a database error cut
			// the steps above short.
			sendWaitThread = new SendWaitThread();
			sendWaitThread.start();
		}
	}

	/**
	 * Posts ScrollToBottomRunnable 300 ms later on a new handler bound to the calling thread's
	 * looper.
	 */
	private void scrollToBottom() {
		Handler handler = new Handler();
		handler.postDelayed(new ScrollToBottomRunnable(this), 300);
	}

	/**
	 * The header's settings icon opens group operations through OpenGroupOperateClickListener.
	 */
	private void initHeader(){
		setBaseBackButtonShow(true);
		setBackSetVisiablity(true);
		setSetTextViewVisiablity(false);
		setSetImageViewVisiablity(true);
		setHeadSettingImage(R.drawable.icon_cgroup_menu);
		setHeadTitleSetClickListener(new OpenGroupOperateClickListener(this));
	}


	/**
	 * Needs group, currentUser and activity to be set already. Pull-to-refresh calls onRefresh for
	 * older history, and load-more stays off. A long press opens an ActionMenu with copy (id 1)
	 * and delete (id 2). LoadHistoryThread starts the first load, and the bottom bar's picture and
	 * send buttons route to onClick.
	 */
	private void initListView(){

		setTitleMessage(group.getName());
		LogUtils.debug("聊天对象ID: " + group.getIndex());
		listView = (XListView) findViewById(R.id.lvChat);
		listView.setRefreshTime("刚刚");
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		adapter = new ChatMessageAdapter(activity, group);
		adapter.setResendClickListener(new ResendMessageClickListener(this));
		adapter.setItemActionListener(new ShowPicturesCallback(this));

		listView.setAdapter(adapter);

		ShareContent copy = new ShareContent(1, "拷贝", true);
		ShareContent delete = new ShareContent(2, "删除");

		final ActionMenu actionMenu = new ActionMenu(this);
		actionMenu.addItem(copy);
		actionMenu.addItem(delete);
		actionMenu.setListener(new MessageMenuListener(this));

		listView.setOnItemLongClickListener(new MessageLongClickListener(this ,actionMenu));
		new LoadHistoryThread(this).start();

		View ll = findViewById(R.id.chatBottom);
		messageEdit = (EditText)ll.findViewById(R.id.bbs_note_post_edit);
		ll.findViewById(R.id.bottom_pic_onclick).setOnClickListener(this);
		ll.findViewById(R.id.btnSendContent).setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void loadHistory() {
		// The task receives the base id, group index and user id as strings. The base id is the
		// row id of the first adapter item, or 9000000000000000000 (below Long.MAX_VALUE) when the
		// list is empty.
		long baseMid = 9000000000000000000L;
		if (adapter.getCount() > 0)
			baseMid = adapter.getMessage(0).getId();

		LoadMessagesTask task = new LoadMessagesTask(this);
		task.execute(new String[] { String.valueOf(baseMid),
				group.getIndex(), currentUser.getId().toString() });
	}

	@SuppressWarnings("deprecation")
	private void cancelNotification() {
		// Clears the chat notification with ChatNotifier.NOTIFICATION_ID. It is called when the
		// window opens and again when it is destroyed.
		notificationManager.cancel(ChatNotifier.NOTIFICATION_ID);
	}

	@SuppressLint("ResourceAsColor")
	protected Dialog createDialog(int id,Bitmap bitmap) {
		// Both cases show their dialog directly. The value returned is the dialog field, which
		// neither case assigns. For DIALOG_IMAGE_CHECK, the given bitmap is shown in a
		// bottom-styled dialog, and tapping the view closes it through CancelAlertClickListener.
		switch (id) {
		case 6:
			AlertDialog.Builder photoSourceDialog = new AlertDialog.Builder(activity)
			.setTitle("图片选择")
			.setItems(PHOTO_SOURCE_OPTIONS, new PhotoSourceChoiceListener(this))
			.setNegativeButton("取消", new DismissDialogListener(this));
			photoSourceDialog.show();
			break;
		case DIALOG_IMAGE_CHECK:
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			View imageCheckView =layoutInflater.inflate(R.layout.chat_imagecheck, null);
			AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogStyleBottom).create();
			ImageView imageview= (ImageView) imageCheckView.findViewById(R.id.large_image);
			imageview.setImageBitmap(bitmap);
			alertDialog.setView(imageCheckView);
			alertDialog.show();
			imageCheckView.setOnClickListener(new CancelAlertClickListener(this,alertDialog));
			break;
		}
		return dialog;
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh loads another page of history, starting from the current first row.
		loadHistory();
	}

	@Override
	public void onLoadMore() {
	}

	public void updateSentMessage(ChatMessageInfo sentMessage) {
		// Finds the shown row with the same local row id, marks it 1 and saves it. The wait thread
		// is then interrupted and the ChatCache id reset to 0 whether or not a row matched, so the
		// timeout handler cannot later mark this send as failed.
		sentMessage.setD(System.currentTimeMillis());
		sentMessage.setFrom(currentUser.getId().toString());
		for (int i = 0; i < adapter.getCount(); i++) {
			ChatMessageInfo m = adapter.getMessage(i);
			if (m.getId() == sentMessage.getId()) {
				m.setStatusCall(1);
				updateMessageStatus(m.getId(), m.getStatusCall());
				adapter.notifyDataSetChanged();
				break;
			}
		}
		if(sendWaitThread != null && sendWaitThread.isAlive()) {
			sendWaitThread.interrupt();
		}
		ChatCache.setCurrentUserId(0);
	}

	@Override
	public void onInitComplete() {
		super.onInitComplete();
		// Scrolls to the newest message once the base class reports that setup is complete.
		scrollToBottom();
	}


	@Override
	protected void initContent() {
		// Binds the base class's input field, emoji button and emoji panel. The input uses the
		// same view id that initListView reads into messageEdit.
		inputEditText = (EditText) findViewById(R.id.bbs_note_post_edit);
		inputEditText.setHint("发送消息");
		inputEditText.setFocusable(true);
		inputEditText.setFocusableInTouchMode(true);
		inputEditText.requestFocus();
		faceButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.im_chaton_line;
	}
	@Override
	protected void onCreate() {
		super.onCreate();
		// group must be read first, because existsGroup, initListView and the receivers all use
		// it. finish() does not stop the rest of onCreate from running.
		if(getIntent().getExtras().containsKey(ImConstants.EXTRA_CHAT_GROUP)) {
			group = (ChatGroupInfo) getIntent().getSerializableExtra(ImConstants.EXTRA_CHAT_GROUP);
		}

		activity = this;

		notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
		cancelNotification();

		Intent serviceIntent = new Intent(this, ChatService.class);
		// Binds ChatService here; onStart binds it again.
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

		messageDao = new ChatMessageDao();
		groupDao = new ChatGroupDao();

		currentUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

		//判断该群是否存在
		if(!groupDao.existsGroup(currentUser.getId(), group.getIndex())){
			finish();
		}

		recentContactsDao = new RecentContactsDao();
		currentUser = (LoginUserResult) BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		initListView();
		initHeader();
		IntentFilter chatFilter = new IntentFilter();

		// chatReceiver handles received group messages, send failures and
		// UPDATE_SYSTEM_MSG_ACTION. The send-response action goes separately to
		// GroupChatResponseReceiver.
		chatFilter.addAction("com.drarara.mobile.ncp.service.chat.group_msgrecv");
		chatFilter.addAction("com.drarara.mobile.ncp.service.group.chat.msgsend.fail");
		chatFilter.addAction(UPDATE_SYSTEM_MSG_ACTION);
		registerReceiver(chatReceiver, chatFilter);
		connectStatus = BeanFactoryHelper.getInstance().getBean(ConnectStatus.class);

		groupResponseReceiver = new GroupChatResponseReceiver(this);
		IntentFilter sendFilter = new IntentFilter();
		sendFilter.addAction("com.drarara.mobile.ncp.service.chat.group_send_response");
		registerReceiver(groupResponseReceiver, sendFilter);
	}

	@Override
	public void onStart() {
		super.onStart();
		Intent serviceIntent = new Intent(this, ChatService.class);
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps group across recreation of the activity; onRestoreInstanceState reads it back
		// under the same key.
		outState.putSerializable(ImConstants.EXTRA_CHAT_GROUP, group);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		group = (ChatGroupInfo) savedInstanceState.getSerializable(ImConstants.EXTRA_CHAT_GROUP);
	}

	@Override
	protected void onDestroy() {
		// Tells the service that no chat is current before unbinding, while serviceMessenger can
		// still be reached. It also unregisters both receivers registered in onCreate.
		cancelNotification();
		unregisterReceiver(chatReceiver);
		unregisterReceiver(groupResponseReceiver);
		sendCurrentChatUser("");
		unbindService(serviceConnection);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		// Text is sent with isText true and operate type 0; an empty input only shows a toast. The
		// picture button opens the photo-source dialog (id 6).
		case R.id.btnSendContent:
			String content = messageEdit.getText().toString();
			if (StringUtils.isNotEmpty(content)) {
				sendMessage(content, true, 0);
			} else{
				Toast.makeText(activity, "不能发送空消息", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.bottom_pic_onclick:
			createDialog(6,null);
			break;
		}
	}
	//向服务端更新当前聊天对象
	public void sendCurrentChatUser(String chatUserId){
		// Sends what 2 with the chat user id in a bundle. Nothing is sent when the service is not
		// yet connected, and RemoteException is only printed.
		if(serviceMessenger != null){
			Message m = Message.obtain(null, 2, 0, 0);
			Bundle bundle = new Bundle();
			bundle.putString(ImConstants.EXTRA_CHAT_USER_ID, chatUserId);
			m.setData(bundle);
			try{
				serviceMessenger.send(m);
			}catch(RemoteException re){
				re.printStackTrace();
			}
		}
	}

	public void addGroupOperationMessage(String groupId, String userId, String msgId,
			int operateType, String operateName){
		// Builds a GroupChatMessage for the current group and converts it with
		// ChatMessageProcessor. The row is saved and shown only if groupId matches this group and
		// the group still exists.
		GroupChatMessage message = (GroupChatMessage) MessageFactory.create(net.drarara.campus.im.message.Message.C_CHAT_GROUP);
		message.setFrom(currentUser.getId().toString());
		message.setFromName(currentUser.getName());
		message.setTo(group.getIndex());
		message.setMsgId(String.valueOf(System.nanoTime()));
		message.setD(System.currentTimeMillis());
		message.setGid(group.getIndex().toString());

		ChatMessageProcessor processor = new ChatMessageProcessor();
		processor.setContext(this);
		ChatMessageInfo info = processor.buildGroupChatMessageInfo(message, 0, true, 0);
		if(groupId.equals(group.getIndex()) && groupDao.existsGroup(currentUser.getId(), groupId)){//该群组仍然存在
			ChatGroupInfo chatGroupInfo = groupDao.findById(groupId);
			// Operate types 1 to 5 pick the text for create, invite, remove, quit and rename;
			// types 2 to 4 need a non-empty userId. Any other case keeps the text the processor
			// built.
			if(operateType == 1){
				info.setMessage(String.format("%s 创建了群 %s", chatGroupInfo.getAdmin_name(), chatGroupInfo.getName()));
			}else if(operateType == 2 && StringUtils.isNotEmpty(userId)){
				info.setMessage(String.format("%s 邀请 %s 加入群 ", operateName, userId));
			}else if(operateType == 3 && StringUtils.isNotEmpty(userId)){
				info.setMessage(String.format("%s 将 %s 移除群", operateName, userId));
			}else if(operateType == 4 && StringUtils.isNotEmpty(userId)){
				info.setMessage(String.format("%s 退出了群 %s", userId, chatGroupInfo.getName()));
			}else if(operateType == 5){
				info.setMessage(String.format("%s 将群名称修改为 %s", operateName, chatGroupInfo.getName()));
			}
			info.setGroup(true);
			// flg -1 marks the row as a group-operation notice, unlike 0 for the user's own sends.
			// The given msgId replaces the nanoTime one.
			info.setFlg(-1);
			info.setMsgId(msgId);
			info.setGroupId(chatGroupInfo.getIndex());
			info.setOperateType(operateType);
			long mid = messageDao.saveFailedMessage(info);
			info.setId(mid);
			adapter.addMessage(info);
			uiHandler.post(new ScrollToLastItemRunnable(this));
		}
	}
}
