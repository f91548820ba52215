/*
 * Holds the push type codes, the ordered tables of message objects and handlers that
 * AbstractPush.handleMessage searches, and a lazily created JPushNew client. uploadTags builds the
 * user's tag set and passes it to that client. fetchUserLabels requests the user's labels from the
 * server asynchronously and, on success, feeds them into uploadTags. setContext must be called
 * before the first getPush, since the client is built from the stored context.
 */
package com.belvaza.push;

import android.content.Context;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.push.jpush.JPushNew;
import com.belvaza.push.message.AddFriendMessage;
import com.belvaza.push.message.H5Message;
import com.belvaza.push.message.PluginMessage;
import com.belvaza.push.message.SchemeMessage;
import com.belvaza.push.message.SystemMessage;
import com.belvaza.push.support.AddFriendMsgHandler;
import com.belvaza.push.support.H5MsgHandler;
import com.belvaza.push.support.PluginMsgHandler;
import com.belvaza.push.support.SchemeMsgHandler;
import com.belvaza.push.support.SystemMsgHandler;
import com.belvaza.rest.entities.index.UserLabelResponseData;
import com.belvaza.rest.entities.index.UserLabelResult;
import com.belvaza.rest.entities.index.UserReqLabel;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.Logger2;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushUtils {
	public static final String LOG_TAG = "PushTest";
	/**
	 * Created on the first getPush call and kept afterwards; later setContext calls do not replace
	 * it.
	 */
	private static AbstractPush instance;

	/** 0,添加好友 */
	public static final String TYPE_ADD_FRIEND = "0";
	/** 1,打开H5页面 */
	public static final String TYPE_H5 = "1";
	/** 2,插入开通新插件 */
	public static final String TYPE_PLUGIN = "2";
	/** 3,打开scheme链接 */
	public static final String TYPE_SCHEME = "3";
	/** 4,系统广播消息 */
	public static final String TYPE_SYSTEM = "4";
	/** 5,刷新小插件 */
	public static final String TYPE_WIDGET = "5";
	public static final String TYPE_CODE_6 = "6";
	public static final String TYPE_CODE_7 = "7";

	public static void setContext(Context context) {
		appContext = context;
	}

	private static Context appContext;

	public static AbstractPush getPush() {
		if (instance == null) {
			instance = new JPushNew(appContext);
		}
		return instance;
	}

	/**
	 * Both tables are searched front to back and the first match is used. The arrays are public
	 * and mutable, and each element is a single shared instance.
	 */
	public static AbstractMessage[] MESSAGES = { new AddFriendMessage(),
			new H5Message(), new PluginMessage(), new SchemeMessage(),
			new SystemMessage() };
	public static IMsgHandler[] HANDLERS = { new AddFriendMsgHandler(),
			new H5MsgHandler(), new PluginMsgHandler(), new SchemeMsgHandler(),
			new SystemMsgHandler() };
	
	/**
	 * 上传标签
	 */
	public static void uploadTags(List<String> tagList) {
		LoginUserResult result = BeanFactoryHelper.getInstance()
				.getBean(ApplicationPreference.class).getUserInfo();
		// alias 用户ID
		String alias = String.valueOf(result.getId());
		// LinkedHashSet keeps insertion order and drops duplicates. With a tag list of
		// [b_SupportType, vip], the set is b_SupportType, the custom id, vip.
		Set<String> tags = new LinkedHashSet<String>();
		// 1.固定标签
		tags.add("b_SupportType");

		// 2.客户ID
		tags.add(String.valueOf(result.getCustomId()));

		// 3.添加标签
		if (tagList != null && tagList.size() > 0) {
			for (String tag : tagList) {
				tags.add(tag);
			}
		}
		Logger2.debug("---获取用户标签tags---"+tags);
		PushUtils.getPush().setTags(alias, tags);
	}

	/**
	 * 请求该用户标签
	 */
	public static void fetchUserLabels() {
		UserReqLabel reqLabel = new UserReqLabel();
		RemoteAccessor access = BeanFactoryHelper.getInstance().getBean(
				RemoteAccessor.class);
		// The request runs asynchronously. The error, failed and responseEmpty overrides only call
		// the superclass and log, while success passes the parsed object on.
		access.executeAsync(reqLabel.getRequestMethod(), null,
				reqLabel.toJsonString(), new TextTaskCallback() {

					@Override
					protected ResponseData<UserLabelResult> createResponseData(
							String resultText) {
						Logger2.debug("---获取用户标签结果："+resultText);
						// resultText is only logged; a new UserLabelResponseData is returned each
						// time to parse the response.
						return new UserLabelResponseData();
					}

					@Override
					public void error(RemoteAccessorException ex) {
						super.error(ex);
						Logger2.debug("---获取用户标签失败error---");
					}

					@Override
					protected void failed(String errorMessage) {
						super.failed(errorMessage);
						Logger2.debug("---获取用户标签失败failed---");
					}

					@Override
					public void responseEmpty() {
						super.responseEmpty();
						Logger2.debug("---获取用户标签失败responseEmpty---");
					}

					protected void onLabelsLoaded(UserLabelResult result) {
						Logger2.debug("---获取用户标签成功---");
						// Tags are uploaded only when both the result and its data are non-null;
						// otherwise nothing is sent to the push client.
						if (result != null && result.getData() != null) {// 获取到标签后通知jpush
							uploadTags(result.getData().getTags());
						} else {
							Logger2.debug("---获取用户标签失败，pojo==null---");
						}
					}

					@Override
					protected void success(Object pojo) {
						// The cast assumes the callback's parsed object is a UserLabelResult; any
						// other type throws ClassCastException.
						onLabelsLoaded((UserLabelResult) pojo);
					}
				});
	}
}
