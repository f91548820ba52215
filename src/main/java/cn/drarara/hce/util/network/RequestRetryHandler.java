/*
 * Decides whether HttpClient re-sends a request after an IOException. It gives up once three
 * executions have been made and retries when the server sent no response at all. It refuses on an
 * SSL handshake failure and otherwise retries only requests that carry no entity body. Each
 * decision is logged under the tag http_factory.
 */
package cn.drarara.hce.util.network;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 自定义HTTP请求重试机制
 * 
 * 框架，当http请求异常时进行请求的重发
 */ 

class RequestRetryHandler implements HttpRequestRetryHandler {
	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {

		// 如果超过最大请求次数，就放弃

		if (executionCount >= 3) {
			android.util.Log.e("http_factory", "-----------executionCount---------");
			// HttpClient counts the first attempt as 1, so this allows at most three executions in
			// all.
			return false; 
		}

		// 如果服务器丢掉了连接，那么就重试

		if (exception instanceof NoHttpResponseException) {
			android.util.Log.e("http_factory", "-----------NoHttpResponseException---------");
			// This check comes before the body check, so a dropped response is retried even for
			// requests with a body.
			return true;

		}

		// 不重试SSL握手异常

		if (exception instanceof SSLHandshakeException) {
			android.util.Log.e("http_factory", "-----------SSLHandshakeException---------");
			return false;

		}

		// 不带请求体的请求才重试

		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);

		// True when the request carries an entity body, as POST and PUT requests do.
		boolean idempotent = (request instanceof HttpEntityEnclosingRequest);

		if (!idempotent) {
			android.util.Log.e("http_factory", "-----------HttpEntityEnclosingRequest---------");
			return true;

		}
		// Reached only for requests with a body that failed with some other IOException; these are
		// not retried.
		android.util.Log.e("http_factory", "-----------"+exception.toString()+"---------");
		return false;
	}

}
