/*
 * Runs the background service that keeps one chat connection to the server for the logged-in user.
 * onStartCommand resolves the user into a LoginSession and calls connect, which hands a
 * ConnectTask to a two-thread pool. That task asks a remote endpoint for the node server's host
 * and port, builds a ChatConnector whose MessageDispatcher posts received messages to
 * IncomingMessageHandler, and reports the outcome to the ConnectHandler. Received messages are
 * routed by type to the MessageCallback, and receipts are sent back for chat and group chat
 * messages. Bound clients send commands through the Messenger, while the group and send actions
 * are broadcast to a ChatReceiver given the MessageHandler.
 */
package com.belvaza.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.ChatNotifier;
import com.drarara.mobile.ncp.im.ChatConnector;
import com.drarara.mobile.ncp.im.ChatMessageProcessor;
import com.drarara.mobile.ncp.im.LoginSession;
import com.drarara.mobile.ncp.im.MessageCallback;
import com.drarara.mobile.ncp.im.MessageDispatcher;
import com.drarara.mobile.ncp.im.task.CloseHandler;
import com.drarara.mobile.ncp.im.task.CloseTask;
import com.drarara.mobile.ncp.im.task.ConnectHandler;
import com.drarara.mobile.ncp.im.task.MessageHandler;
import com.drarara.mobile.ncp.im.task.SendTask;
import com.drarara.mobile.ncp.im.entities.ResLogin_UserBean;
import com.drarara.mobile.ncp.im.rec.ChatReceiver;
import com.drarara.mobile.ncp.im.rec.SimpleTelephonyReceiver;
import com.dornemex.cheetah.core.RemoteException;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.im.connect.NetworkStatus;
import com.belvaza.im.transform.ChatServiceRequest;
import com.belvaza.im.transform.ChatServiceResponse;
import com.belvaza.im.transform.ChatServiceResult;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.im.transform.LoginUserConverter;
import com.belvaza.im.transform.NodeServerInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.DeviceUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.MessageFactory;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.HeartbeatRespMessage;
import net.drarara.campus.im.message.impl.ReLoginMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

/**
 * 与服务端聊天服务器连接、登录、以及收发信息处理
 * 
 */
public class ChatService extends Service {

	/**
	 * 普通消息发送服务消息action
	 */
	public static final String CHAT_MSG_SEND_ACTION = "com.drarara.mobile.ncp.service.chat.msgsend";

	/**
	 * 获得心跳响应消息action
	 */
	public static final String CHAT_HEARTBEAT_RESPONSE_ACTION = "com.drarara.mobile.ncp.service.chat.heartbeat_response";
	
	/**用户创建组，之后加入自己*/
	public static final String GROUP_CREATE_ACTION = "com.drarara.mobile.ncp.service.group_create";
	
	/**用户接收新建群消息*/
	public static final String GROUP_CREATE_RESP_ACTION = "com.drarara.mobile.ncp.service.group_create_resp";
	
	/**其他用户接受群建信息创建群mess*/
	public static final String GROUP_REC_CREATE_ACTION = "com.drarara.mobile.ncp.service.group_rec_create";
	
	/**群创建之后发送通知被 创建者*/
	public static final String GROUP_REC_CREATE_RESP_ACTION = "com.drarara.mobile.ncp.service.group_rec_create_resp";
	
	/**其他用户接受群退出信息消息*/
	public static final String GROUP_REC_QUIT_RESP_ACTION = "com.drarara.mobile.ncp.service.group_rec_quit_resp";
	
	/**其他用户接受群新增成员信息消息*/
	public static final String GROUP_REC_ADD_RESP_ACTION = "com.drarara.mobile.ncp.service.group_rec_add_resp";
	
	/**其他用户接收群删除成员信息消息*/
	public static final String GROUP_REC_DEL_RESP_ACTION = "com.drarara.mobile.ncp.service.group_rec_del_resp";
	
	/**创建者删除群成员*/
	public static final String GROUP_DEL_MEMBER_ACTION = "com.drarara.mobile.ncp.service.group_del_member";
	
	/**
	 * 群组信息加载action
	 */
	public static final String GROUP_LOAD_ACTION = "com.drarara.mobile.ncp.service.group_load";
	
	/**
	 * 群组信息发送action
	 */
	public static final String GROUP_SEND_CHAT_ACTION = "com.drarara.mobile.ncp.service.group_send_chat";
	
	/**
	 * 群组信息发送离群action
	 */
	public static final String GROUP_SEND_LEAVE_ACTION = "com.drarara.mobile.ncp.service.group_send_leave";
	
	/**
	 * 群组添加action
	 */
	public static final String GROUP_ADD_MEMBER_ACTION = "com.drarara.mobile.ncp.service.group_add_member";
	
	/**
	 * 群组构成员退出群组action
	 */
	public static final String GROUP_QUIT_MEMBER_ACTION = "com.drarara.mobile.ncp.service.group_quit_member";
	
	/**
	 * 群组信息根据群id更新群组信息action
	 */
	public static final String GROUP_LOAD_BY_GID_ACTION = "com.drarara.mobile.ncp.service.group_load_byGid";
	
	/**
	 * 群组修改、创建者修改群名称action
	 */
	public static final String GROUP_MODIFY_NAME_ACTION = "com.drarara.mobile.ncp.service.group_modifyname";

	/**
	 * Registered with the other group actions in onCreate, so ChatReceiver receives this action
	 * too.
	 */
	public static final String GROUP_REC_MODIFY_RESP_ACTION = "com.drarara.mobile.ncp.service.group_rec_modify_resp";
	
	/**
	 * 消息id extra
	 */
	public static final String MSG_ID_EXTRA = "chat.message.id";

	/**
	 * Built once at class load by MessageFactory from the heartbeat-response type code; being
	 * public static, the one instance is shared by every user of the class.
	 */
	public static final HeartbeatRespMessage HEARTBEAT_RESP_MESSAGE = (HeartbeatRespMessage) MessageFactory
			.create(Message.C_HEARTBEAT_RESP);

	/**
	 * 日志记录标签
	 */
	private static final String TAG = ChatService.class.getSimpleName();

	/**
	 * 与聊天窗口activity通信消息标识：登录用户信息
	 */
	public static final int MSG_LOGIN = 1;
	
	/**
	 * 与聊天窗口activity通信消息标识：当前聊天用户id
	 */
	public static final int MSG_UPDATE_CHAT_USER_ID = 2;
	
	/**
	 * 与聊天窗口activity通信消息标识：当前窗口是文档还是聊天界面
	 */
	public static final int MSG_UPDATE_CURRENT_WINDOW = 3;

	/**
	 * The service itself as a Context, so the inner handlers can send broadcasts and onCreate can
	 * pass it to collaborators.
	 */
	private Context context = this;

	/**
	 * 连接目标信息
	 */
	private String serverHost = "192.168.60.132";// 连接主机地址

	/**
	 * Defaults only: ConnectTask overwrites host and port with the node server values before a new
	 * connector is built.
	 */
	private int serverPort = 8002;// 连接主机端口

	/**
	 * Created in onCreate; isNetworkAvailable dereferences it, so it must not be called before
	 * onCreate.
	 */
	private ConnectStatus networkStatus = null; // 判断网络是否连接

	/**
	 * Both values are passed to onChatMessageSaved and onGroupChatMessageSaved with every incoming
	 * chat message; they are written by the Messenger commands and may become null.
	 */
	private String currentChatUserId = ""; // 当前聊天窗口关联的用户id
	private String currentWindowId = ""; // 当前window 是文档还是主界面

	/**
	 * Created in onCreate; every handled incoming message type ends in one of its callbacks, and
	 * onStartCommand hands it the context on each start.
	 */
	private MessageCallback imMessageProcessor = null;

	/**
	 * Set by onStartCommand only when the user has both an id and a custom id; while null,
	 * ConnectTask falls back to the LoginUserResult bean.
	 */
	private LoginSession loginSession = null;

	/**
	 * Two worker threads run ConnectTask, SendTask and CloseTask, so the remote request, connect,
	 * send and close calls stay off the caller's thread.
	 */
	private ExecutorService taskExecutor = Executors.newFixedThreadPool(2,
			new ChatThreadFactory(this));

	/**
	 * Replaced by a new ChatConnector whenever a ConnectTask finds no live connection; read by
	 * isServiceConnected, disconnectClient and logoutAsync.
	 */
	private ChatConnector imClient = null;

	/**
	 * Set true only after connect returns without an exception; also shared with CloseHandler and
	 * exposed through setConnected and getConnectedFlag, so other threads may change it.
	 */
	private AtomicBoolean connected = new AtomicBoolean(false);

	/** 连接时回调handler */
	private Handler callbackHandler = null;

	/** 消息处理器 */
	private MessageHandler messageSender = null;
	/** 客户端关闭处理 */
	private CloseHandler connectionWatcher = null;

	/** 消息接收器 */
	private Handler incomingMessageHandler = new IncomingMessageHandler();

	// 广播接收器
	private BroadcastReceiver telephonyReceiver = new SimpleTelephonyReceiver();

	/**
	 * Created and registered in onCreate only when the network is available; otherwise it stays
	 * null.
	 */
	private BroadcastReceiver chatReceiver = null;

	/**
	 * 聊天服务命令消息处理
	 */
	class ServiceCommandHandler extends android.os.Handler {

		/**
		 * Commands arrive through the Messenger one at a time. MSG_LOGIN merges the JSON user into
		 * the stored current user, and the other two codes update the ids that accompany incoming
		 * messages.
		 */
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 登陆消息，登陆消息包含登陆用户的信息。
			case MSG_LOGIN: {
				LogUtils.debug(TAG, "--------------------ChatService MSG_LOGIN------------------");
				Bundle bundle = msg.getData();
				if (bundle != null && bundle.containsKey("user")) {
					// fastjson parses the string; invalid JSON makes parseObject throw on this
					// handler's thread.
					ResLogin_UserBean userBean = JSONObject.parseObject(bundle.getString("user"), ResLogin_UserBean.class);

					LoginUserConverter loginUserConverter = new LoginUserConverter();
					ResLogin_UserBean userLogin = loginUserConverter.loadCurrentUser();

					// The parsed values are copied into the user object LoginUserConverter loads
					// rather than replacing it; a null from loadCurrentUser would throw here.
					userLogin.copyData(userBean);
				}
			}
				break;
				
			// 更新当前聊天用户的值。当当前没有聊天窗口在显示时，需要把当前用户置为null。
			case MSG_UPDATE_CHAT_USER_ID: {
				LogUtils.debug(TAG, "--------------------ChatService MSG_UPDATECURRENTCHATUSERID------------------");
				Bundle bundleId = msg.getData();
				// A missing bundle or key sets the id to null, not to an empty string, so readers
				// of currentChatUserId must allow null.
				if (bundleId != null&& bundleId.containsKey(ImConstants.currentChatUserIdKey)) {
					LogUtils.debug(TAG, "--------ChatService MSG_UPDATECURRENTCHATUSERID------"+ bundleId.getString(ImConstants.currentChatUserIdKey));
					setCurrentChatUserId(bundleId.getString(ImConstants.currentChatUserIdKey));
				} else {
					setCurrentChatUserId(null);
				}

			}
				break;
			case MSG_UPDATE_CURRENT_WINDOW: {
				LogUtils.debug(TAG, "--------------------ChatService MSG_UPDATECURRENTWINDOW------------------");
				Bundle bundleId = msg.getData();
				// The window id is read from the same key used for the chat user id.
				if (bundleId != null
						&& bundleId
								.containsKey(ImConstants.currentChatUserIdKey)) {
					LogUtils.debug(TAG,
							"--------ChatService MSG_UPDATECURRENTCHATUSERID------"
									+ bundleId
											.getString(ImConstants.currentChatUserIdKey));
					setCurrentWindowId(bundleId
							.getString(ImConstants.currentChatUserIdKey));
				} else {
					setCurrentChatUserId(null);
				}
			}
				break;
			default:
				// Unknown command codes go to Handler's default, which does nothing.
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * 客户端消息处理
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private class IncomingMessageHandler extends Handler {

		@Override
		public void handleMessage(android.os.Message msg) {
			// Only what == 0 is treated as a received Message in obj; any other value is just
			// logged with obj.
			if (msg.what == 0) {// 消息接收成功
				// obj must be a Message here, or the cast throws.
				Message message = (Message) msg.obj;
				LogUtils.debug("..........handler 接收消息：" + message);
				if (message != null) {
					if (message instanceof UserBindRespMessage) {// 与服务器连接后需要登录确认
						UserBindRespMessage userBindRespMessage = (UserBindRespMessage) message;
						imMessageProcessor
								.onUserBindResponse(userBindRespMessage);
					} else if (message instanceof ChatMessage) {
						ChatMessage msgBody = (ChatMessage) message;
						LogUtils.debug(LogUtils.LogType.Info,
								"+++++++++++++ chatService: 接收到消息：" + msgBody);
						// 发送消息处理回执
						if (msgBody.getMsgId() != null) {
							sendChatResponse(msgBody.getMsgId());
						}
						// 消息保存数据库状态标记
						imMessageProcessor.onChatMessageSaved(msgBody,
								currentChatUserId, currentWindowId);
					} else if (message instanceof ChatRespMessage) {
						imMessageProcessor
								.onChatResponse((ChatRespMessage) message);
					} else if (message instanceof HeartbeatMessage) {// 心跳消息处理
						imMessageProcessor
								.onHeartbeat((HeartbeatMessage) message);
					}  else if (message instanceof GroupChatMessage) {
							GroupChatMessage msgBody = (GroupChatMessage) message;
							// 发送消息处理回执
							if (msgBody.getMsgId() != null) {
								sendGroupChatResponse(msgBody.getMsgId());
							}
							// 消息保存数据库状态标记
							imMessageProcessor.onGroupChatMessageSaved(msgBody,
									currentChatUserId, currentWindowId);
					} else if (message instanceof GroupChatRespMessage) {
						GroupChatRespMessage resp = (GroupChatRespMessage) message;
						imMessageProcessor.handleGroupChatResponse(resp);
					}else if(message instanceof GroupMessage){
						GroupMessage msgBody=(GroupMessage)message;
						imMessageProcessor.handleGroupMessage(msgBody);
					}else if(message instanceof GroupRespMessage){
						GroupRespMessage resp=(GroupRespMessage)message;
						imMessageProcessor.handleGroupResponse(resp);
					}else if(message instanceof GroupMemberRespMessage){
						GroupMemberRespMessage resp=(GroupMemberRespMessage)message;
						imMessageProcessor.onGroupMemberResponse(resp);
					} else if(message instanceof GroupAllRespMessage){
						GroupAllRespMessage resp=(GroupAllRespMessage)message;
						imMessageProcessor.onGroupAllResponse(resp);
					} else if(message instanceof ReLoginMessage){
						// This message type only raises the relogin broadcast with no extras;
						// nothing is passed to the processor.
						Intent intent=new Intent("belvaza.security.relogin");
						context.sendBroadcast(intent);
						LogUtils.debug("发送了强制退出广播。。。。。。。。。。。。。。。");
					}
				}
			} else {// 消息接收失败
				LogUtils.debug("接收消息发生异常: " + msg.obj);
			}
		}
	};

	/**
	 * 构建聊天连接
	 *
	 */
	private class ConnectTask implements Runnable {

		/**
		 * Runs on the pool. Reports to callbackHandler through what: -9 when the network is
		 * unavailable, -2 when the node lookup or the connect fails, and 0, Message's default, on
		 * success. It returns without any callback when no user id can be found or when a live
		 * connection already exists.
		 */
		@Override
		public void run() {
			// 创建结果消息
			android.os.Message cMsg = new android.os.Message();
			// 测试网络连接，-9 表示网络不可用
			if (!isNetworkAvailable() && callbackHandler != null) {
				cMsg.what = -9;
				callbackHandler.sendMessage(cMsg);
				return;
			}

			JSONObject jsonObject = new JSONObject();
			// 获得登录用户身份信息
			long userIdValue = 0;
			long customIdValue = 0;
			if (loginSession != null) {
				userIdValue = loginSession.getUserId();
				customIdValue = loginSession.getCustomId();
			} else {
				// Fallback when onStartCommand built no session: the LoginUserResult bean from
				// BeanFactoryHelper is converted; with no bean the task ends silently.
				LoginUserResult loginUserResult = (LoginUserResult) BeanFactoryHelper
						.getInstance().getBean(LoginUserResult.class);
				if (loginUserResult == null) {
					return;
				}
				LoginUserConverter loginUserConverter = new LoginUserConverter();
				ResLogin_UserBean userConverter = loginUserConverter
						.convert(loginUserResult);
				if (userConverter != null) {
					userIdValue = userConverter.getId();
					customIdValue = userConverter.getCustomId();
				}
			}
			// For example, a null converter result leaves userIdValue at 0 and stops the task
			// here, with no message to callbackHandler.
			if (userIdValue <= 0) {
				LogUtils.debug(LogUtils.LogType.Error,
						"启动聊天服务时，无法获得当前用户信息，聊天服务未启动!");
				return;
			}

			// 请求聊天服务服务器地址信息
			RemoteAccessor remoteAccessor = (RemoteAccessor) BeanFactoryHelper
					.getInstance().getBean(RemoteAccessor.class);

			// 通过远程请求器，创建聊天服务请求对象。返回信息对象为：ChatServiceResponse。
			ChatServiceRequest request = new ChatServiceRequest();
			// Synchronous remote call on this worker thread; the result is cast to
			// ChatServiceResult, and a null result is reported as -2 below.
			ChatServiceResult respMessage = (ChatServiceResult) remoteAccessor
					.request(request.getRequestMethod(), null,
							request.toJsonString(), new ChatServiceResponse());
			if (respMessage != null) {
				NodeServerInfo respObj = respMessage.getNodeServerInfo();
				if (respObj != null) {
					// 聊天服务主机和端口
					serverHost = respObj.getIp();
					serverPort = respObj.getPort();
					LogUtils.debug("++++++++++++= 获得节点服务器信息: =======" + serverHost
							+ "===:====" + serverPort + "====");
					// Checked again here because a task queued by connect() may run after an
					// earlier task has connected; then nothing is built and nothing is reported.
					if (!isServiceConnected()) {
						// 初始化聊天连接
						imClient = new ChatConnector();
						imClient.setServerAddress(serverHost, serverPort);
						// 设置消息处理器
						imClient.setMessageHandler(new MessageDispatcher(
								incomingMessageHandler));
						try {
							// 聊天连接
							imClient.connect(userIdValue,DeviceUtils.getDeviceId3(getApplicationContext()));
							System.out.println("获取到设备唯一账号码为-----"+DeviceUtils.getDeviceId3(getApplicationContext()));
							LogUtils.debug("+++++++++++++++ 连接通过");
							// Reached only when connect did not throw; cMsg.what stays 0, which
							// the callback receives as success.
							connected.compareAndSet(false, true);
						} catch (Exception e) {
							if (e instanceof RemoteException) {
								LogUtils.debug("连接聊天服务器 failed: "
										+ e.getLocalizedMessage());
							} else {
								Log.e("connect", "连接失败", e);
							}
							// -2 表示连接失败
							cMsg.what = -2;
							disconnectClient();
						}
						cMsg.setTarget(callbackHandler);
						if (callbackHandler != null) {
							callbackHandler.sendMessage(cMsg);
						}
					}
				} else {
					// A reply without node server info gets the same -2 code as a failed connect.
					cMsg.what = -2;
					LogUtils.debug("从服务端未得到 '节点地址'");
					if (callbackHandler != null) {
						callbackHandler.sendMessage(cMsg);
					}
				}
			} else {
				LogUtils.debug("从服务端未得到 '节点地址'");
				cMsg.what = -2;
				if (callbackHandler != null) {
					callbackHandler.sendMessage(cMsg);
				}
			}

		}
	}

	/**
	 * 发送聊天响应-回执
	 * 
	 * @param msgId
	 */
	private void sendChatResponse(String msgId) {
		// Three outcomes: with no network the receipt is dropped; when connected a SendTask with
		// messageSender is queued; otherwise a reconnect is requested and this receipt is not
		// sent.
		if (!isNetworkAvailable()) {
			LogUtils.debug("连接网络失败");
		} else if (isServiceConnected()) {
			ChatRespMessage messageBack = (ChatRespMessage) MessageFactory
					.create(Message.C_CHAT_RESP);
			messageBack.setMsgId(msgId);
			taskExecutor.execute(new SendTask(messageBack, messageSender,
					ChatService.this));
		} else {
			LogUtils.debug("未连接服务，系统尝试重新连接。");
			connect();
		}
	}
	
	/**
	 * 发送群聊天响应——回执
	 * 
	 * @param msgId
	 */
	private void sendGroupChatResponse(String msgId) {
		// Same three outcomes as sendChatResponse, but the receipt is a group chat response built
		// from C_CHAT_GROUP_RESP.
		if (!isNetworkAvailable()) {
			LogUtils.debug("连接网络失败");
		} else if (isServiceConnected()) {
			GroupChatRespMessage messageBack = (GroupChatRespMessage) MessageFactory
					.create(Message.C_CHAT_GROUP_RESP);
			messageBack.setMsgId(msgId);
			taskExecutor.execute(new SendTask(messageBack, messageSender,
					ChatService.this));
		} else {
			LogUtils.debug("未连接服务，系统尝试重新连接。");
			connect();
		}
	}

	private void setCurrentChatUserId(String value) {
		currentChatUserId = value;
	}

	private void setCurrentWindowId(String current) {
		currentWindowId = current;
	}

	/**
	 * Writes the same flag that isServiceConnected passes to ChatNotifier, so it changes what
	 * connect() decides.
	 */
	public void setConnected(boolean value) {
		connected.set(value);
	}

	/**
	 * Closes the current connector through ChatNotifier; the connected flag is not touched here.
	 */
	private void disconnectClient() {
		ChatNotifier.closeConnector(imClient);
	}

	/**
	 * Queues a CloseTask with the current connector and the CloseHandler that shares the connected
	 * flag; the caller does not wait for it.
	 */
	private void logoutAsync() {
		taskExecutor
				.execute(new CloseTask(imClient, connectionWatcher));
	}

	/**
	 * 当前网络是否连接
	 * 
	 * @return true-连接成功
	 */
	public boolean isNetworkAvailable() {
		// Delegates to the NetworkStatus created in onCreate.
		return networkStatus.isMobile();
	}

	/**
	 * 连接与聊天服务器的连接
	 */
	synchronized public void connect() {
		// Returns at once when connected; otherwise each call queues one more ConnectTask, which
		// repeats the check before building a connector.
		if (isServiceConnected()) {
			LogUtils.debug("已经连接服务，不能重复连接。");
			return;
		}
		taskExecutor.execute(new ConnectTask());
	}

	/**
	 * 是否与聊天服务器连接
	 * 
	 * @return true-连接成功
	 */
	public boolean isServiceConnected() {
		// Liveness is decided by ChatNotifier from both the connector and the connected flag.
		return ChatNotifier.isConnectorAlive(imClient, connected);
	}

	/**
	 * 线程池
	 * 
	 * @return
	 */
	public ExecutorService getTaskExecutor() {
		// The same two-thread pool that runs connect, send and close tasks, so work submitted
		// through it competes for those threads.
		return taskExecutor;
	}

	/**
	 * 当前与服务器连接实例
	 * 
	 * @return
	 */
	public ChatConnector getImClient() {
		return imClient;
	}

	public AtomicBoolean getConnectedFlag() {
		return connected;
	}

	public String getCurrentChatUserId() {
		return currentChatUserId;
	}

	public String getCurrentWindowId() {
		return currentWindowId;
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		LogUtils.debug(TAG, "--------------------ChatService onBind------------------");
		// Bound clients get the Messenger's binder, so their commands reach ServiceCommandHandler.
		return messenger.getBinder();
	}

	final Messenger messenger = new Messenger(new ServiceCommandHandler());

	@Override
	public void onCreate() {
		LogUtils.debug("--------------> 聊天服务: onCreate()");
		super.onCreate();
		// Network availability is checked once here; when it is down, callbackHandler,
		// messageSender and connectionWatcher stay null and no receiver is registered.
		imMessageProcessor = new ChatMessageProcessor();
		// Must come before isNetworkAvailable, which reads this field.
		networkStatus = new NetworkStatus(context, true, true);
		if (isNetworkAvailable()) {
			callbackHandler = new ConnectHandler(context);
			messageSender = new MessageHandler(imMessageProcessor);
			connectionWatcher = new CloseHandler(connected);

			IntentFilter callIntentFilter = new IntentFilter();
			callIntentFilter.addAction(Intent.ACTION_ANSWER);
			// Only ACTION_ANSWER is routed to SimpleTelephonyReceiver.
			registerReceiver(telephonyReceiver, callIntentFilter);
			chatReceiver = new ChatReceiver(this, messageSender);
			IntentFilter filter = new IntentFilter();
			filter.addAction(CHAT_MSG_SEND_ACTION);
			filter.addAction(CHAT_HEARTBEAT_RESPONSE_ACTION);
			filter.addAction(GROUP_CREATE_ACTION);
			filter.addAction(GROUP_REC_CREATE_RESP_ACTION);
			filter.addAction(GROUP_DEL_MEMBER_ACTION);
			filter.addAction(GROUP_REC_DEL_RESP_ACTION);
			filter.addAction(GROUP_SEND_CHAT_ACTION);
			filter.addAction(GROUP_ADD_MEMBER_ACTION);
			filter.addAction(GROUP_REC_ADD_RESP_ACTION);
			filter.addAction(GROUP_LOAD_ACTION);
			filter.addAction(GROUP_QUIT_MEMBER_ACTION);
			filter.addAction(GROUP_REC_QUIT_RESP_ACTION);
			filter.addAction(GROUP_LOAD_BY_GID_ACTION);
			filter.addAction(GROUP_MODIFY_NAME_ACTION);
			filter.addAction(GROUP_REC_MODIFY_RESP_ACTION);
			// Android 13 added the exported flag for runtime receivers; RECEIVER_NOT_EXPORTED
			// keeps broadcasts from other apps from reaching these chat actions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(chatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(chatReceiver, filter);
			}
		}
	}

	@Override
	public void onDestroy() {
		LogUtils.debug("~~~~~~~~~~~~~~~~~~~~~~~ 调用了chatService.onDestory()");
		// One try covers all three calls: if unregistering the telephony receiver throws, as
		// unregisterReceiver does for a receiver that was never registered, the chat receiver
		// stays registered, and any Throwable is swallowed so super.onDestroy still runs.
		try {
			logoutAsync();
			unregisterReceiver(telephonyReceiver);
			unregisterReceiver(chatReceiver);
		} catch (Throwable e) {
		}
		super.onDestroy();
	}

	@Override
	/**
	 * 服务启动时，能取到userID, 并调用connect方法
	 */
	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
		LogUtils.debug(TAG, "--------------------ChatService onStartCommand------------------");
		LogUtils.debug("chatService onStartCommand().");
		// The processor gets the context on every start, before the user is resolved.
		imMessageProcessor.setContext(context);
		ResLogin_UserBean userBean = null;
		// A JSON 'user' extra is merged into the stored current user as MSG_LOGIN does; without it
		// the LoginUserResult bean is converted instead.
		if (paramIntent != null && paramIntent.hasExtra("user")) {
			ResLogin_UserBean userBeanJson = JSONObject.parseObject(
					paramIntent.getStringExtra("user"),
					ResLogin_UserBean.class);
			System.out.println("onStartCommand登陆传递UserId==="+userBeanJson.getId());
			LoginUserConverter loginUserConverter = new LoginUserConverter();
			userBean = loginUserConverter.loadCurrentUser();
			userBean.copyData(userBeanJson);
			LogUtils.debug(TAG, String.format("---------ChatService hasExtra---%s--%s--",userBean.getName(), userBean.getId()));
		} else {
			LoginUserResult userResult = (LoginUserResult) BeanFactoryHelper
					.getInstance().getBean(LoginUserResult.class);
			LoginUserConverter loginUserConverter = new LoginUserConverter();
			userBean = loginUserConverter.convert(userResult);
			LogUtils.debug(TAG, "--------------------ChatService hasExtra -- no ------------------");
		}

		// Both ids must be non-null; otherwise loginSession keeps its previous value, null on the
		// first start, and ConnectTask falls back to the bean.
		if (userBean != null && userBean.getId() != null && userBean.getCustomId() != null) {
			loginSession = new LoginSession(userBean.getId(), userBean.getCustomId());
			LogUtils.debug("chatService启动得到了用户信息: " + loginSession.getUserId());
		} else {
			LogUtils.debug("xxxxxxxxxxx 未获得当前登录用户，聊天服务出现异常");
		}
		// connect runs even without a user; ConnectTask then does its own lookup and stops when
		// the id is not positive.
		connect();// 创建与聊天服务的连接。
		// Returns whatever the base Service returns for this start.
		return super.onStartCommand(paramIntent, paramInt1, paramInt2);
	}

}
