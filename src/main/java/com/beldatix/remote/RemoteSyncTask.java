/*
 * Runs a remote request on the calling thread and parses the reply into T. execute2 checks for a
 * Context, a non-blank URL and connectivity. It then runs the login step and calls the subclass's
 * sendRequest with the params set beforehand. A non-null reply is parsed through the ResponseData
 * given to setResponseData, while a missing reply ends in onRequestFailed. The fields are plain
 * mutable state, including retryTimes, which carries over between execute2 calls.
 */
package com.beldatix.remote;

import android.content.Context;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.net.LoginRequest;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.util.Map;

/**
 * 远程请求同步任务
 * 
 *
 * @param <T>
 *            返回的数据类型
 */
public abstract class RemoteSyncTask<T> implements ContextAware {

	protected Context context;
	protected AbstractByteCoder byteCoder;
	protected Map<String, String> params;

	/**
	 * 是否自动执行异常重试策略
	 */
	protected boolean autoRetry;
	/**
	 * 是否显示systemMessage
	 */
	protected boolean showToast = true;
	/**
	 * 服务端有问题
	 */
	protected boolean serverDisconnected = false;
	/**
	 * 连接失败时重试的最大次数
	 */
	protected int retryTimes = 2;

	private ResponseData<T> responseData;

	/**
	 * 异常重试策略
	 * 
	 */
	private String retry(RemoteAccessorException exception, String urlStr,
			String responseKey) {
		String rData = null;
		// Each pass spends one retry and resends with the same params. A nested retry follows only
		// if the new failure is a server failure and the exception that led to this pass allowed
		// retry. With the counter at 0 nothing is sent, the counter returns to 2, and null is
		// returned.
		if (retryTimes > 0) {
			retryTimes--;

			try {
				rData = sendRequest(params, urlStr, responseKey);
			} catch (RemoteAccessorException e) {

				if (e.isServerFailed() && exception.isOpenRetryPolicy()) {
					retry(e, urlStr, responseKey);
				}
			}
		} else {
			retryTimes = 2;
		}

		return rData;
	}

	/**
	 * 设置{@link AbstractByteCoder} 编码器
	 * 
	 * @param byteCoder
	 * @return RemoteSyncTask
	 */
	public RemoteSyncTask<T> setByteCoder(AbstractByteCoder byteCoder) {
		this.byteCoder = byteCoder;
		return this;
	}

	/**
	 * 将服务器响应字节转成 Object
	 * 
	 * @param json
	 * 
	 * @return 反序列化成的Object
	 */
	@SuppressWarnings("unchecked")
	protected T parseResponse(String json) {
		String buf = json.toString();
		T resultData = null;

		// A blank reply yields null without touching responseData.
		if (!StringUtils.isBlank(buf)) {

			if (responseData != null) {

				// The same ResponseData instance is refilled on every parse, so afterwards it
				// holds the latest reply's status and data.
				ResponseData<T> tempReponseData = responseData;
				tempReponseData.toObjectFromJson(buf);
				if (!tempReponseData.getResultStatus() && !autoRetry) {
				}
				resultData = tempReponseData.getResultData();
			} else {
				// A non-blank reply before setResponseData has been called is treated as a setup
				// error.
				throw new IllegalStateException(
						"please implementation createResponseData()!");
			}
		}

		return resultData;
	}

	public T execute2(String url, String responseKey) {
		T resultData = null;
		// Both checks run before the network check: a missing Context throws IllegalStateException
		// and a blank URL throws RemoteAccessorException, straight to the caller.
		if (context == null) {
			throw new IllegalStateException("context is required.");
		}

		if (StringUtils.isBlank(url)) {
			throw new RemoteAccessorException("缺少请求http调用参数");
		}

		// When offline, the method only shows a toast, if enabled, and returns null;
		// onRequestFailed is not called on this path.
		if (!AppUtils.isConnected()) {
			// 网络未连接，请先打开网络
			if (showToast) {
				ToastUtils.showToastText(context,
						"网络未连接，请先打开网络");
			}
		} else {

			String httpResult = null;
			try {
				new LoginRequest().runAll();

				httpResult = sendRequest(params, url, responseKey);
			} catch (RemoteAccessorException e) {

				// Both flags together mark the task as server-disconnected; any other
				// RemoteAccessorException is logged with its stack trace.
				if ((e.isServerFailed()) && (e.isOpenRetryPolicy())) {
					this.serverDisconnected = true;

					Logger2.debug("服务端连接异常");
				} else {

					LogUtils.error("remoteSyncTask", e.getMessage(), e);
				}

				retry(e, url, responseKey);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// httpResult stays null after any caught exception, so such failures also reach
			// onRequestFailed, as does a null reply from sendRequest.
			if (httpResult != null) {
				/*
				 * 解析结果数据
				 */
				resultData = parseResponse(httpResult);

			} else {
				onRequestFailed();

				if (showToast) {
				}
			}
		}

		return resultData;
	}

	/**
	 * 发送远程请求
	 * 
	 * @param params
	 *            需要发送的数据参数
	 * @param urlStr
	 *            请求URL
	 * @param responseKey
	 *            响应数据中的字段名
	 * @return 响应内容
	 * @exception RemoteAccessorException
	 *                和服务端交互数据时抛出的异常
	 */
	protected abstract String sendRequest(Map<String, String> params,
			String urlStr, String responseKey) throws RemoteAccessorException;

	public void setResponseData(ResponseData<T> responseData) {
		this.responseData = responseData;
	}

	/**
	 * 是远程请求的参数
	 * 
	 * @param params
	 */
	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * 是否自动执行异常重试策略
	 * 
	 * @param autoRetry
	 */
	public void setAutoRetry(boolean autoRetry) {
		this.autoRetry = autoRetry;
	}

	public boolean isAutoRetry() {
		return autoRetry;
	}

	public RemoteSyncTask<T> setShowToast(boolean showToast) {
		this.showToast = showToast;
		return this;
	}

	public boolean isServerDisconnected() {
		return this.serverDisconnected;
	}

	public Map<String, String> getParams() {
		return params;
	}

	protected AbstractByteCoder getByteCoder() {
		return this.byteCoder;
	}

	/**
	 * 提供一个当请求失败后进行的操作
	 * 
	 */
	protected abstract void onRequestFailed();

	@Override
	public void setContext(Context context) {
		this.context = context;
	}
}
