/*
 * Runs a one-to-one chat screen for the partner passed in the launching intent. It loads history,
 * sends text and images, and tracks each sent message's delivery status. onCreate reads the
 * partner, fetches the login user and ConnectStatus from the bean factory, binds ChatService and
 * registers broadcast receivers; onDestroy undoes these steps. Sending goes through sendMessage,
 * which starts SendTextTask. Delivery is then settled by whichever comes first: onSendResponse,
 * which marks the message sent and interrupts the thread held in timeoutThread, or AckHandler,
 * which marks the message failed once that thread sleeps 25 seconds uninterrupted. ChatCache's
 * current id links the two paths, and both clear it.
 */
package com.belvaza.im.activity;

import android.annotation.SuppressLint;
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarara.mobile.ncp.im.ChatNotifier;
import com.drarara.mobile.ncp.im.ChatResponseReceiver;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.RecentContactsDao;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.im.adapter.ChatMessageAdapter2;
import com.belvaza.im.transform.ChatCache;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ChatService;
import com.belvaza.ui.widget.ActionMenu;
import com.belvaza.ui.widget.ShareContent;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Base64Util;
import com.belvaza.utils.BitmapUtils;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 聊天界面
 */
public class ChatOnlineActivity extends BaseChatActivity implements  View.OnClickListener,XListView.IXListViewListener
{

    
	/**
	 * Item ids given to the two ShareContent entries of the long-press action menu.
	 */
	private static final int MENU_COPY = 1;
	private static final int MENU_DELETE = 2;
    /**
     * Request codes matched in onActivityResult; any other code is ignored there.
     */
    private static final int REQUEST_PICK_IMAGE = 3;
    private static final int REQUEST_CAMERA = 4;
    /**
     * Dialog id for the full-size image preview in createImageDialog; id 6 there opens the
     * image-source picker.
     */
    private static final int DIALOG_IMAGE_PREVIEW = 7;
    /**
     * Base name, without extension, of the camera photo under the external storage root;
     * getCameraImageUri rebuilds the path from it, so it must still hold the same value when the
     * camera result returns.
     */
    public static String photoName;

	
    /**
     * Labels of the image-source picker; the click listener receives the position of the chosen
     * label in this array.
     */
    protected static final String[] PICK_IMAGE_ITEMS = {
		"选择本地图片",
		"拍照"
	};
    
    protected Dialog currentDialog; 
	XListView chatListView;
	ChatMessageAdapter2 chatAdapter;
	EditText contentEdit;
	UserInfo chatUser;
	
	ChatMessageDao chatMessageDao;
	RecentContactsDao chatHistoryDao;
	
	private NotificationManager notificationManager;
	int longPressPosition;
	LoginUserResult loginUser;



	/**
	 * Stays null until onCreate fetches it, and sendMessage dereferences it without a check.
	 */
	private ConnectStatus connectStatus = null;
	private BroadcastReceiver chatResponseReceiver = null;
	
	Handler handler = new Handler();
	int retryCount = 0;

	ChatOnlineActivity.MessageListHandler messageListHandler = new ChatOnlineActivity.MessageListHandler();
	private AckHandler ackHandler = new AckHandler();
	/**
	 * Interrupted by onSendResponse while alive; an interrupt is what stops the 25 second timeout
	 * from marking a message failed.
	 */
	Thread timeoutThread = null;
	protected BroadcastReceiver msgReceiver = new MessageReceiver(this);
	
	/**
	 * Stays null until the service connection supplies it; while null, sendToService does nothing.
	 */
	Messenger serviceMessenger = null;
	

	/**
	 * Persists a status change. SQLite errors are printed and swallowed, so the adapter's
	 * in-memory status can differ from the stored one.
	 */
	void updateMessageStatus(long msgId, int statusCall){
		try {
			chatMessageDao.updateStatusById(msgId, statusCall);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Sends nothing when the connection check fails; it only shows a toast. Within this class,
	 * dataType 0 is used for typed text and 101 for an image file path.
	 */
	private void sendMessage(String text, boolean isAdd, int dataType){
		if(!connectStatus.isMobile()){
			showToastMessage("网络暂未连接，请检查网络设置");
		}else {
			new SendTextTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, text, isAdd, dataType);
		}
	}

	/**
	 * Strips the last dot-suffix from the file name, e.g. "/sdcard/a/photo.big.jpg" gives
	 * "photo.big". Returns null when getFileName does.
	 */
	public static String getBaseName(String absolutePath) { 
        String fileName = getFileName(absolutePath);
        if (StringUtils.isBlank(fileName)) {
            return null;
        }
        return fileName.replaceAll("[.][^.]+$", ""); 
	}

	/**
	 * Returns null for a blank path or one with no File.separator, so a bare "photo.jpg" yields
	 * null rather than itself.
	 */
	public static String getFileName(String absolutePath){
	    if (!StringUtils.isBlank(absolutePath)) {
	        int fileSep = absolutePath.lastIndexOf(File.separator); 
	        return fileSep == -1 ? null : absolutePath.substring(fileSep + 1); 
		}
		return null;
	}
	
	/**
	 * Scans backward from the last character down to index 137 and cuts the text before the first
	 * '[' it meets. Example: a 140-char text with '[' at index 138 returns its first 138 chars.
	 * Text of 137 chars or fewer, or with no '[' in that range, comes back unchanged.
	 */
	private String trimTrailingEmoji(String text){
		String trimmed = new String();
		char[] chars = text.toCharArray();
		boolean isEmoji = false;
		int leng = chars.length - 1;
		for(int i = leng; i > 136; i--){
			if(chars[i] == '['){
				isEmoji = true;
				trimmed = text.substring(0, i);
				break;
			}
		}
		return isEmoji ? trimmed : text;
	}
	
    /**
     * Needs chatUser to be set already. Wires the list for pull-to-refresh only, because pull-load
     * is disabled. Message-row resend actions and the copy/delete long-press menu are handed to
     * helper listeners. History loading starts on a separate thread before the input views are
     * looked up.
     */
    private void initViews()
    {
    	setTitleMessage(chatUser.getName());
    	LogUtils.debug("聊天对象ID: "+chatUser.getID());
        setBackLineaVisiablity(true);
        chatListView = (XListView)findViewById(R.id.lvChat);
        chatListView.setRefreshTime("刚刚");
        chatListView.setPullLoadEnable(false);
        chatListView.setPullRefreshEnable(true);
        chatListView.setXListViewListener(this);
        
        
        chatAdapter = new ChatMessageAdapter2(this, chatUser);
        chatAdapter.setResendClickListener(new ChatOnlineResendClickListener(this));
        chatAdapter.setResendListener(new ChatOnlinePicturesCallback(this));
        
        chatListView.setAdapter(chatAdapter);
        
        ShareContent copyItem = new ShareContent(MENU_COPY, "拷贝", true);
        ShareContent deleteItem = new ShareContent(MENU_DELETE, "删除");
        
        ActionMenu actionMenu = new ActionMenu(this);
        actionMenu.addItem(copyItem);
        actionMenu.addItem(deleteItem);
        actionMenu.setOnMenuItemClickListener(new ChatMenuListener(this));
        
        chatListView.setOnItemLongClickListener(new ChatItemLongClickListener(this, actionMenu));
        new LoadHistoryThread2(this).start();
        
        contentEdit = (EditText)findViewById(R.id.chatBottom).findViewById(R.id.bbs_note_post_edit);
        findViewById(R.id.chatBottom).findViewById(R.id.bottom_pic_onclick).setOnClickListener(this);
        findViewById(R.id.chatBottom).findViewById(R.id.btnSendContent).setOnClickListener(this);
    }
  
    //加载更多 
	private void loadMoreMessages() {
		// The huge sentinel stands in when the list is empty; otherwise the id of the top row, the
		// oldest shown, is passed with the partner and login ids.
		long lastMsgId = 9000000000000000000l;
		if(chatAdapter.getCount() > 0){
			lastMsgId = chatAdapter.getMessage(0).getId();
		}
		new LoadHistoryTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastMsgId, chatUser.getID(), loginUser.getId());
	}
	
    private void cancelNotification(){
    	notificationManager.cancel(ChatNotifier.NOTIFICATION_ID);
    }
    
    /**
     * Posts the scroll after 300 ms through a new Handler, which binds to the calling thread's
     * looper, so it must be called from a looper thread such as the UI thread.
     */
    final void scrollToBottom() {
       new Handler().postDelayed(new ScrollToLastRunnable(this), 300);
    }
    
    /**
     * Must resolve to the same file the camera was told to write, so photoName cannot change in
     * between.
     */
    private Uri getCameraImageUri() {
    	return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoName +".jpg"));
    }
    
	/**
	 * Id 7 shows the bitmap full-size, and tapping the image closes it; id 6 shows the
	 * local-image/camera picker. Both dialogs are shown here. The return value is currentDialog,
	 * which this method never assigns.
	 */
	protected Dialog createImageDialog(final int id, Bitmap bitmap) {
		
		switch (id) {
			case DIALOG_IMAGE_PREVIEW :
				LayoutInflater inflater = LayoutInflater.from(this);
			      View imgEntryView = inflater.inflate(R.layout.chat_imagecheck, null); // 加载自定义的布局文件 
			     

			   final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom).create(); 
			   ImageView img = (ImageView)imgEntryView.findViewById(R.id.large_image);   
		       img.setImageBitmap(bitmap); 
		       dialog.setView(imgEntryView); //自定义dialog 
		       dialog.show(); 
		       
		       // 点击布局文件（也可以理解为点击大图）后关闭dialog，这里的dialog不需要按钮 
		       
		       imgEntryView.setOnClickListener(new ChatOnlineCancelAlertListener(this, dialog)); 
		       
		       break;   
			case 6 :   
				AlertDialog.Builder builder =   new AlertDialog.Builder(ChatOnlineActivity.this);  
			  	builder.setTitle("图片选择");
			  	
			  	builder.setItems(PICK_IMAGE_ITEMS, new ChatOnlinePhotoSourceListener(this));
			  	
			  	builder.setNegativeButton("取消", new ChatOnlineDismissListener(this));
			  	
			  	builder.show(); 
			  	
				break;
			default:
				break;
			}
			return currentDialog;
	}

	/**
	 * Pulling the list triggers a history page load.
	 */
	@Override
	public void onLoadMore() {
		loadMoreMessages();
	}
	
	@Override
	public void onRefresh() {}
	
	
	/**
	 * Waits 25000 ms. An interrupt means the send response arrived, so the thread exits quietly;
	 * otherwise it posts what=0 to AckHandler to mark the pending message failed.
	 */
	class SendTimeoutThread extends Thread {
		@Override
		public void run() {
			int timeout = 25 * 1000;
			try {
				sleep(timeout);
			} catch (InterruptedException e) {
				LogUtils.debug(".......... 消息发送等待线程被中断，说明发送成功");
				return;
			}
			Message msg = new Message();
			msg.what = 0;
			ackHandler.sendMessage(msg);
		}
	}
	
	@SuppressLint("HandlerLeak")
	class MessageListHandler extends Handler {
		private MessageListHandler() {}

		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				@SuppressWarnings("unchecked")
				List<ChatMessageInfo> list = (List<ChatMessageInfo>) msg.obj;
				chatAdapter.addMessages(list);
				chatListView.setSelection(chatAdapter.getCount() - 1);
			}
			Intent i = new Intent("com.drarara.mobile.ncp.service.chat.msgadded");
			sendBroadcast(i);
		}
	}
	
	
	@SuppressLint("HandlerLeak")
	private class AckHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				long msgId = ChatCache.getCurrentUserId();
				if(msgId <= 0) return;
				for(int i = 0; i < chatAdapter.getCount(); i++){
					ChatMessageInfo message = chatAdapter.getMessage(i);
					if(Long.parseLong(message.getMsgId()) == msgId){
						message.setStatusCall(-1);
						updateMessageStatus(message.getId(), message.getStatusCall());
						chatAdapter.notifyDataSetChanged();
						ChatCache.setCurrentUserId(0l);
						return;
					}
				}
			}
		}
	}


	/**
	 * Matches the row by local id (getId), not by msgId, and sets status 1. It then stops the
	 * timeout thread and clears the ChatCache pending id, so a timeout that fires late no longer
	 * finds a message to fail.
	 */
	public void onSendResponse(ChatMessageInfo cmi){
		cmi.setD(System.currentTimeMillis());
		cmi.setFrom(loginUser.getId().toString());
		for(int i = 0; i < chatAdapter.getCount(); i++){
			ChatMessageInfo message = chatAdapter.getMessage(i);

			if(message.getId() == cmi.getId()){
				message.setStatusCall(1);
				updateMessageStatus(message.getId(), message.getStatusCall());
				chatAdapter.notifyDataSetChanged();
				break;
			}
		}
		try{
			if(timeoutThread != null && timeoutThread.isAlive()){
				timeoutThread.interrupt();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		ChatCache.setCurrentUserId(0l);
	}
	
	
	/**
	 * Sends what=2 carrying the string under currentChatUserIdKey. onCreate passes the partner id;
	 * onDestroy passes "" before unbinding.
	 */
	public void sendToService(String message){
		if(serviceMessenger != null){
			Message msg = Message.obtain(null, 2, 0, 0);
			Bundle data = new Bundle();
			data.putString(ImConstants.currentChatUserIdKey, message);
			msg.setData(data);
			try {
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	private ServiceConnection serviceConnection = new ChatOnlineServiceConnection(this);


    /**
     * 聊天刷新执行
     */
    @Override
    public void onInitComplete() {
        // Scrolling is deferred until the base class has finished its initialisation.
        super.onInitComplete();
        scrollToBottom();
    }

    /**
     * Fills the input, emoji button and emoji keyboard fields declared in the base class.
     */
    @Override
    protected void initContent() {
        inputEditText = (EditText) findViewById(R.id.bbs_note_post_edit);
        inputEditText.setHint("发送消息");
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();

        faceButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
    }

	/**
	 * Only RESULT_OK results with a known request code reach sendImage. On API 19+ a picked URI
	 * path is split on ':'. With no second part, the URI itself is resolved; otherwise the part
	 * after the colon is looked up as an id.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String path = null;
			switch (requestCode) {
				case REQUEST_CAMERA:
					if (BitmapUtils.isExternalStorageMounted()) {
						path = getCameraImageUri().getPath();
					} else {
						Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
						return;
					}
					break;
				case REQUEST_PICK_IMAGE:
					if (Build.VERSION.SDK_INT >= 19) {
						Uri uri = data.getData();
						String uriStr = uri.getPath();
						String[] pathArray = uriStr.split(":");
						if (pathArray.length < 2) {
							// 如果小于2  说明是设备名的路径:com.android.providers.downloads.documents/document/6530
							path = Base64Util.getPathFromUri(this, uri);
						} else {
							path = Base64Util.getPathFromId(this, pathArray[1]);
						}
					}else {
						path = Base64Util.getPathFromUri(this, data.getData());
					}
					break;
				default:
					return;
			}
			sendImage(path);
		}
	}

    /**
     * Files over 100 KB are compressed first. The name sent is then rebuilt as SD card path +
     * image cache dir + base name + ".jpeg", so it depends on compressImage writing exactly there.
     * Smaller files are copied by saveImageMessageFile. Only a valid name is sent, as type 101.
     */
    public void sendImage(String path) {
        String fileExtension = BitmapUtils.getFileExtension(path);
        System.out.println("获取到的图片地址为：" + path);

        if(!BitmapUtils.isImageExtension(fileExtension)){
            showToastMessage("请选择图片文件发送···");
        }else{
                String fileName;
                if(BitmapUtils.isLargerThan100Kb(path)){
                    //如果图片大于100kb  压缩到接近100kb，并保存到本地缓存图片目录
                    Base64Util.compressImage(path);
                    fileName = DeviceUtils.getSdCardPath()
                            + DeviceUtils.imageCacheDir
                            + getBaseName(path) +".jpeg";
                }else{
                    fileName = BitmapUtils.saveImageMessageFile(path);
                }
            if(StringUtils.isValidString(fileName)){
                sendMessage(fileName, false, 101);
            }
        }
    }

	/**
	 * Typed text is trimmed by trimTrailingEmoji before sending; an empty input only shows a
	 * toast.
	 */
	@Override
	public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnSendContent:
                // 发送消息监听事件
                String content = contentEdit.getText().toString();
                if(StringUtils.isValidString(content)){
                    content = trimTrailingEmoji(content);
                    sendMessage(content, true, 0);
                }else{
                    ToastUtils.showToast(this, "不能发送空消息");
                }
                break;
            case R.id.bottom_pic_onclick:
                createImageDialog(6, null);
                break;
            default:
                break;
        }
	}
	
	/**
	 * Assumes the intent has extras and carries the partner. chatUser is dereferenced for
	 * sendToService and initViews, and also names the partner the service is told about. The DAOs
	 * must exist before initViews starts loading history, and connectStatus is set only at the
	 * end, so no send may happen before onCreate finishes.
	 */
	@Override
	protected void onCreate() {
        super.onCreate();
	    Intent activityIntent = getIntent();
	    if(activityIntent.getExtras().containsKey(ImConstants.userInfoKey)){
	    	chatUser = activityIntent.getParcelableExtra(ImConstants.userInfoKey);
	    }
	    
		BeanFactory instance = BeanFactoryHelper.getInstance();
		loginUser = instance.getBean(LoginUserResult.class);
		
		sendToService(chatUser.getID().toString());
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		cancelNotification();

		bindService(new Intent(this, ChatService.class), serviceConnection, this.BIND_AUTO_CREATE);
		
		chatMessageDao = new ChatMessageDao();
		chatHistoryDao = new RecentContactsDao();

		initViews();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drarara.mobile.ncp.service.chat.msgrecv");
		filter.addAction("com.drarara.mobile.ncp.service.chat.msgsend.fail");
		registerReceiver(msgReceiver, filter);
		
		connectStatus = BeanFactoryHelper.getInstance().getBean(ConnectStatus.class);
		chatResponseReceiver = new ChatResponseReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.drarara.mobile.ncp.service.chat.send_response");

        registerReceiver(chatResponseReceiver, filter2);
	}
	
	/**
	 * Clears the notification, removes both receivers and tells the service no chat is open, all
	 * before unbinding.
	 */
	@Override
	protected void onDestroy() {
		//取消消息接收广播
		cancelNotification();
		unregisterReceiver(msgReceiver);
		unregisterReceiver(chatResponseReceiver);
		sendToService("");
		unbindService(serviceConnection);
		super.onDestroy();
		ImageLoader.clearMemory(getApplicationContext());
	}
	

	/**
	 * Restores the partner saved by onSaveInstanceState, overwriting the value read from the
	 * intent.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		chatUser = savedInstanceState.getParcelable(ImConstants.userInfoKey);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(ImConstants.userInfoKey, chatUser);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.im_chaton_line;
	}

}
