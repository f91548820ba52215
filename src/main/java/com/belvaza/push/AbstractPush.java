/*
 * Base for a push-service client that owns an Android Context and routes incoming push payloads.
 * handleMessage reads the type from the JSON and refreshes the widget service for the widget type.
 * It then picks the first matching message object and the first matching handler from the
 * PushUtils tables, parses the payload into the message and passes it to the handler. Subclasses
 * supply start, stop, tag and status control.
 */
package com.belvaza.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.web.api.JsDefaultResponseData;
import com.belvaza.ui.appwidget.WidgetService;
import com.belvaza.ui.widget.ToastUtils;

import java.util.Calendar;
import java.util.Set;

import org.json.JSONObject;

public abstract class AbstractPush {
	private void showToast(String message) {
		ToastUtils.showToastText(context, message);
	}

	/** 设置推送Tags */
	public abstract void setTags(String alias, Set<String> tags);
	
	/** 设置推送Service是否运行 */
	public abstract void setPushStatus(int status);
	
	public abstract void start();

	public abstract void stop();

	public Context context;

	public AbstractPush(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String sendRequest(String method, String reqParam) {
		System.out.println("发送。。。。");
		RemoteAccessor accessor = BeanFactoryHelper.getInstance().getBean(
				RemoteAccessor.class);
		return accessor.request(method, null, reqParam,
				new JsDefaultResponseData());
	}

	public boolean handleMessage(String alertBody, String title,
			String jsonContent) {
		String type = null;
		try {
			JSONObject jo = new JSONObject(jsonContent);
			type = jo.getString("type");
			// type = 5 时刷新小插件
			if (PushUtils.TYPE_WIDGET.equals(type)) {
				Intent it = new Intent(getContext(), WidgetService.class);
				it.setAction("com.belvaza.ui.appwidget.WidgetService");
				getContext().startService(it);
			}
			long time = Calendar.getInstance().getTimeInMillis();
			AbstractMessage msg = null;
			IMsgHandler handler = null;
			AbstractMessage[] messages = PushUtils.MESSAGES;
			// msg ends as the matching entry or null. A handler may still be found, and it then
			// receives null.
			for (int i = 0; i < messages.length; i++) {
				msg = messages[i];
				if (msg.matchesType(type)) {
					break;
				} else {
					msg = null;
				}
			}
			IMsgHandler[] handlers = PushUtils.HANDLERS;
			// The first handler whose canHandle accepts the type wins, so table order decides
			// overlaps.
			for (int i = 0; i < handlers.length; i++) {
				IMsgHandler hd = handlers[i];
				if (hd.canHandle(type)) {
					handler = hd;
					break;
				}
			}

			// With no handler, the thrown exception is caught below, so the user sees two toasts
			// and the method returns false.
			if (handler == null) {
				showToast("没有找到指定消息类型的处理类");
				throw new IllegalArgumentException("没有找到指定消息类型的处理类。");
			}
			if (msg != null) {
				// The message objects are shared instances from PushUtils.MESSAGES, so parse
				// overwrites fields left by the previous push of the same type; its return value
				// is ignored.
				msg.parse(jsonContent);
			}
			handler.handle(context, msg);
			Log.v(PushUtils.LOG_TAG, "time:"
					+ (Calendar.getInstance().getTimeInMillis() - time));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			showToast(e.getMessage());
		}
		return false;
	}
}
