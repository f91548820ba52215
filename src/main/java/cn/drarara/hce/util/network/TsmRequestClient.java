/*
 * Sends JSON requests for a card client to a TSM server and turns the replies into result objects.
 * The caller first sets the client's identity values through the constructor or the setters.
 * buildBelvaZaRequest or buildSupwisdomRequest wraps a method name and payload with those values
 * and with device info. requestCommonData sends that text through sendTsmRequest and postJson over
 * the shared HttpClientFactory client and parses the common envelope. fetchResData and
 * fetchBelvaZaResult then unwrap the envelope's data, reporting failures as result objects with
 * numeric codes. Error logs can be uploaded on the calling thread or on a new one.
 */
package cn.drarara.hce.util.network;

import android.content.Context;
import android.util.Log;

import cn.drarara.hce.util.DebugLogger;
import cn.drarara.hce.util.DeviceInfo;
import cn.drarara.hce.util.DeviceInfoProvider;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.req.LogUploadReq;
import cn.drarara.hce.util.network.req.BelvaZaDataTransferReq;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomDataTransferReq;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.belvaza.ResBelvaZa;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 
* ClassName: TsmRequestClient
* Function: 与TSM服务端的网络交互
*
 */
public class TsmRequestClient {
	
	/**
	 * When true, fetchResData logs method start and end through DebugLogger. The end entry is
	 * skipped when the envelope carries a non-zero result code, because that path returns early.
	 */
	private boolean	debug_time_consuming = false;
	
	// 二维码消费标识（前缀）
	public static final String BELVAZA_QRCODE_PREFIX = ".s:w010_";

	// 二维码消费标识（后缀）
	public static final String SUPWISDOM_QRCODE_SUFFIX ="&s=wmxy";
	
	/**
	 * Used for the network check, device info and HTTP proxy routing; the no-arg constructor
	 * leaves it, like every other field, null until the setters run.
	 */
	private Context context;
	
	/**
	 * Also read and written as the ecard number by getEcardNo and setEcardNo, so both
	 * getter/setter pairs share this one value.
	 */
	private String appCode;
	
	private String clientId;
	
	/**
	 * Sent only in Supwisdom requests.
	 */
	private String supwisdomCode;
	
	/**
	 * Filled from the constructor's imsi argument.
	 */
	private String msisdn;
	
	/**
	 * Sent only in BelvaZa requests, as ecode.
	 */
	private String ecardCode;
	
	private String asn;

	private String sessionKey;
	
	public TsmRequestClient() {
		super();
	}
	
	public TsmRequestClient(Context context, String appCode, String supwisdomCode, String clientId, String imsi, String asn, String sessionKey) {
		super();
		this.context = context;
		this.appCode = appCode;
		this.supwisdomCode = supwisdomCode;
		this.clientId = clientId;
		this.msisdn = imsi;
		this.asn = asn;
		this.sessionKey = sessionKey;
	}
	
	// Get error's message
	public static String getCrashInfo(Throwable ex) {
		// Writes the full trace of ex into one string, then a separate full trace for each cause
		// down the chain. If writing fails, only ex.toString() is returned.
		PrintWriter pw = null;
		Writer writer = null;
		try {
			writer = new StringWriter();
			pw = new PrintWriter(writer);
			ex.printStackTrace(pw);
			// Each cause gets its own printStackTrace, appended after the main trace.
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(pw);
				cause = cause.getCause();
			}
			String result = writer.toString();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return ex.toString();
		} finally {
			try {
				if (writer != null){
					writer.close();
				}
				if (pw != null){
					pw.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Read a Big-endian short number.
	 * @param b Byte array.
	 * @return the first two bytes as a big-endian number.
	 */
	private int readBigEndianShort(byte[] b) {
		// b[0] is sign-extended before the shift. For the gzip check, b = {0x1f, 0x8b} gives
		// 0x1f00 | 0x8b = 0x1f8b. The array must hold at least two bytes.
		int header = b[0];
		header <<= 8;
		// The mask stops a negative second byte, such as 0x8b (-117), from setting the upper bits.
		header |= (b[1] & 0x00FF);
		return header;
	}
	
	/**
	 * Parse to Json
	 * 
	 * @param str
	 *            str
	 * @param tokenRef
	 *            tokenRef
	 * @return t
	 */
	protected static <T> T parseJson(String str, Class<T> tokenRef) {
		// Blank input and parse failures both give null, so callers treat null as no usable reply.
		T t = null;
		if (StringUtils.isBlank(str))
			return null;
		try {
			t = JSONObject.parseObject(str, tokenRef);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
	
	/**
	 * 读取GZIP头部
	 * @param b 二个字节
	 * @return 二字节长的GZIP头部
	 */
	private static final int readGzipHeaderMagic(byte[] b) {
		// Computes the same value as readBigEndianShort; getStreamData uses this one.
		int header = b[0];
		header <<= 8;
		header |= (b[1] & 0x00FF);
		return header;
	}
	
	/**
	 * 向服务器发送post请求
	 * @param url 发起服务请求的url地址
	 * @param data 对应的json数据
	 * @return 响应结果
	 */
	private String postJson(String url, String data) throws SSLException {
		HttpResponse httpResponse;
		// Returns the body text only on status 200 with an entity; every other outcome gives null.
		// The exception is an SSLException, which is rethrown so requestCommonData can report it
		// with its own code.
		HttpPost httpPost = new HttpPost(url);
		String result = null;
		try {
			StringEntity entity = new StringEntity(data, "UTF-8");
			httpPost.setEntity(entity);
			httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
			httpResponse = HttpClientFactory.executePost(TsmRequestClient.this.getContext(), httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entityRes = httpResponse.getEntity();
				if (entityRes != null) {
					InputStream inputStream = entityRes.getContent();
					boolean isGzipped = false;
					if (httpResponse.containsHeader("Content-Encoding")) {
						// Only the first Content-Encoding header is checked, and it must equal
						// gzip exactly, case included.
						isGzipped = httpResponse.getHeaders("Content-Encoding")[0].getValue().equals("gzip");
					}

					if (isGzipped) {
						final BufferedInputStream bis = new BufferedInputStream(inputStream);
						inputStream = bis;
						// The mark lets reset push back the two peeked bytes, so the gzip or plain
						// reader starts from the first byte.
						bis.mark(2);
						final byte[] b = new byte[2];
						final int numReadBytes = bis.read(b);
						bis.reset();
						// A reply labelled gzip that does not start with the gzip magic is read as
						// plain text.
						final int headerMagic = readBigEndianShort(b);
						// 8075 == 0x1f8b，gzip数据流的前两个字节
						if (numReadBytes != -1 && headerMagic == 8075) {
							Log.d("HttpJSInterface", " use GZIPInputStream  ");
							result = NetworkUtil.streamToString(new GZIPInputStream(inputStream));
						} else {
							Log.d("HttpJSInterface", " not use GZIPInputStream");
							result = NetworkUtil.streamToString(inputStream);
						}
					} else {
						result = NetworkUtil.streamToString(inputStream);
					}
					return result;
				} else {
					Log.e("BaseHttpUtil", "____post___entity___null");
				}
			} else {
				// Aborting releases the connection without reading the body.
				httpPost.abort();
				Log.e("BaseHttpUtil", "http连接被放弃。" + httpResponse.getStatusLine().getReasonPhrase());
			}
		} catch (SSLException e) {
			Log.e("BaseHttpUtil", "____post___ssl___" + e.toString() + "_____", e);
			httpPost.abort();
			// Wrapped in a new SSLException so the method's only checked failure reaches the
			// caller; other exceptions fall through to a null result.
			throw new SSLException(e);
		} catch (Exception e) {
			Log.e("BaseHttpUtil", "____post___" + e.toString() + "_____", e);
			httpPost.abort();
		}
		return result;
	}
	
	/**
	 * 空中卡默认服务器
	 * @param data 交互的json数据
	 * @return String 响应的json数据
	 */
	private String postToVmcard(String data) throws SSLException {
		// 服务器地址取自系统属性 vcard.tsm.server（未设置时用默认域名），同虚拟卡的 Constant
		return postJson(System.getProperty("vcard.tsm.server", "https://vmcard.wallet.example")
				+ "/tsm_iface/app_service.action", data);
	}
	
	/**
	 * 获取context的值
	 * @return context
	 */
	protected Context getContext() {
		return context;
	}

	/**
	 * 构建WanXiaoDataTransferReq请求参数
	 * @param method 接口方法名称
	 * @param data 对应接口参数的内容
	 * @return String 拼装好的请求json参数
	 */
	protected String buildBelvaZaRequest(String method, String data) {
		// Combines the method name and payload with the app code, client id, asn, session key,
		// msisdn and ecard code, then adds device info. The returned text is what
		// requestCommonData posts.
		BelvaZaDataTransferReq req = new BelvaZaDataTransferReq(method, this.getAppCode(), this.getClientId(), this.getAsn(), this.getSessionKey(),data);
		req.setMsisdn(this.getMsisdn());
		req.setEcode(ecardCode);
		// Each device field is set in its own try block. A failure reading one, or a null
		// DeviceInfo, leaves that field unset without stopping the others or the request.
		DeviceInfo dI = DeviceInfoProvider.getDeviceInfo(this.getContext());
		try {
			req.setAppVersion(dI.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(dI.getIccid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(dI.getImei());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req.toString();
	}

	/**
	 * Posts the map entries as a UTF-8 form and returns the body text on status 200 with an
	 * entity, or null otherwise. Unlike postJson, it catches every exception, SSL errors included.
	 */
	protected String postForm(String path, Map<String, Object> map) {
		HttpResponse httpResponse;
		HttpPost httpPost = new HttpPost(path);
		String result = null;
		try {
			List<NameValuePair> pairs;
			httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
			// With a null map, no entity is attached and the post goes out with an empty body.
			if (null != map) {
				pairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, Object> entry : map.entrySet()) {
					// String.valueOf turns a null value into the text null instead of skipping the
					// entry.
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
				}
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			}

			httpResponse = HttpClientFactory.executePost(TsmRequestClient.this.getContext(), httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					InputStream inputStream = entity.getContent();
					boolean isGzipped = false;
					if (httpResponse.containsHeader("Content-Encoding")) {
						isGzipped = httpResponse.getHeaders("Content-Encoding")[0].getValue().equals("gzip");
					}

					// Uses the same gzip peek as postJson: a reply labelled gzip is decompressed
					// only when its first two bytes match the magic.
					if (isGzipped) {
						final BufferedInputStream bis = new BufferedInputStream(inputStream);
						inputStream = bis;
						bis.mark(2);
						final byte[] b = new byte[2];
						final int numReadBytes = bis.read(b);
						bis.reset();
						final int headerMagic = readBigEndianShort(b);
						// 8075 == 0x1f8b，gzip数据流的前两个字节
						if (numReadBytes != -1 && headerMagic == 8075) {
							Log.d("HttpJSInterface", " use GZIPInputStream  ");
							result = NetworkUtil.streamToString(new GZIPInputStream(inputStream));
							Log.d("mtcle", "响应结果：" + result);
						} else {
							Log.d("HttpJSInterface", " not use GZIPInputStream");
							result = NetworkUtil.streamToString(inputStream);
						}
					} else {
						result = NetworkUtil.streamToString(inputStream);
					}
					return result;
				} else {
					Log.e("BaseHttpUtil", "____get___entity___null");
				}
			} else {
				httpPost.abort();
				Log.e("BaseHttpUtil", "http连接被放弃。" + httpResponse.getStatusLine().getReasonPhrase());
			}
		} catch (Exception e) {
			Log.e("BaseHttpUtil", "____get___" + e.toString() + "_____", e);
			httpPost.abort();
		}
		return result;
	}

	protected void setContext(Context context) {
		this.context = context;
	}

	protected void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	
	/**
	 * Starts a fresh thread on each call and returns at once; the caller gets no result, and
	 * failures are only printed by the task.
	 */
	public void ansyErrorLogUpload(String tag, String message) {
		new Thread(new ErrorLogUploadTask(this, tag, message)).start();
	}
	
	protected String getAppCode() {
		return appCode;
	}

	/** The customer (school) code the requests and the key store are keyed by; it is the app code. */
	protected String getEcardNo() {
		return appCode;
	}

	protected void setEcardNo(String ecardNo) {
		// Writes appCode, so it also changes what getAppCode returns and what every request sends
		// as the app code.
		this.appCode = ecardNo;
	}
	/**
	 * 构建SupwisdomDataTransferReq请求参数
	 * @param method 接口方法名称
	 * @param data 对应接口参数的内容
	 * @return 拼装好的请求json参数
	 */
	protected String buildSupwisdomRequest(String method, String data) {
		// Unlike the BelvaZa request, this one carries supwisdomCode and leaves out the client id,
		// asn and ecard code. Device fields are filled the same way, and a failure on any one is
		// ignored.
		SupwisdomDataTransferReq req = new SupwisdomDataTransferReq(method, this.getAppCode(), supwisdomCode, this.getSessionKey(),data);
		req.setMsisdn(this.getMsisdn());
		DeviceInfo dI = DeviceInfoProvider.getDeviceInfo(this.getContext());
		try {
			req.setAppVersion(dI.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(dI.getIccid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(dI.getImei());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req.toString();
	}
	
	protected void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	protected String getSessionKey() {
		return sessionKey;
	}

	/**
	 * 根据接口方法名称和接口参数 获取接口的公共响应数据
	 * @param method 接口方法名称
	 * @param data 对应接口参数的内容
	 * @return ResData 响应数据
	 */
	protected ResData fetchResData(String method, String data) {
		// Sends a BelvaZa request and turns the reply into a ResData. A non-zero envelope code is
		// passed through with its message. Other failures map to 10003, or to 10004 when an
		// exception escapes the reply handling.
		ResData	resData = null;
		try {
			if(this.debug_time_consuming) {
				DebugLogger.log(this.getContext(), method + "-[start]");
			}
			CommonDataResp dataResp = this.requestCommonData(this.buildBelvaZaRequest(method, data));
			
			// The envelope's own code wins; for example, 10001 from requestCommonData when no
			// network is found comes back unchanged.
			if(dataResp.getResultCode() != 0) {
				resData = new ResData(dataResp.getResultCode(), dataResp.getResultMessage());
				return resData;
			}
			if(this.debug_time_consuming) {
				DebugLogger.log(this.getContext(), method + "-[end]");
			}
			String resD = dataResp.getData();
			try {
				// Picks one of three reply shapes by searching the raw text for key names, so a
				// field value that happens to contain those words also selects a branch.
				if(StringUtils.isBlank(resD)) {
					resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
				}else {
					// Example: a reply with result_ false and an empty message_ gives
					// ResData(10003) with the default retry message; with result_ true, the whole
					// text is parsed into ResData.
					if(resD.contains("result_") && resD.contains("message_")) {
						JSONObject obj = null;
						try {
							obj = JSONObject.parseObject(resD);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(obj == null) {
							resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
						}else {
							// getBooleanValue gives false for a missing or null key, so a reply
							// whose result_ is not true counts as a failure.
							boolean result = obj.getBooleanValue("result_");
							if(!result) {
								String message = obj.getString("message_");
								if(StringUtils.isBlank(message)) {
									message = "抱歉，请求无应答，请稍后重试！";
								}
								resData = new ResData(10003, message);
							}else {
								resData = JSONObject.parseObject(resD, ResData.class);
								if(resData == null) {
									resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
								}
							}
						}
					}else if(resD.contains("_result") && resD.contains("_code")){ // 旧接口对应的响应json数据格式
						JSONObject obj = null;
						try {
							obj = JSONObject.parseObject(resD);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(obj == null) {
							resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
						}else {
							// This older shape is detected by _result and _code, but its error
							// text is read from _message.
							boolean result = obj.getBooleanValue("_result");
							if(!result) {
								String message = obj.getString("_message");
								if(StringUtils.isBlank(message)) {
									message = "抱歉，请求无应答，请稍后重试！";
								}
								resData = new ResData(10003, message);
							}else {
								resData = JSONObject.parseObject(resD, ResData.class);
								if(resData == null) {
									resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
								}
							}
						}
					}else {
						// Any other shape is parsed straight into ResData. A null parse falls back
						// to 10003, while a thrown parse error is caught below and also gives
						// 10003, with the network-data message.
						resData = JSONObject.parseObject(resD, ResData.class);
						if(resData == null) {
							resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resData = new ResData(10003, "网络数据异常，请稍后重试！");
			}
		} catch (Exception e) {
			// Catches exceptions outside the reply parsing, such as while building or sending the
			// request; the trace is also logged.
			e.printStackTrace();
			Log.e("getResData", TsmRequestClient.getCrashInfo(e));
			resData = new ResData(10004, "抱歉，服务开小差了~");
		}
		return resData;
	}

	protected String getClientId() {
		return clientId;
	}

	protected void setSupwisdomCode(String supwisdomCode) {
		this.supwisdomCode = supwisdomCode;
	}

	protected String getAsn() {
		return asn;
	}
	
	protected void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	
	protected void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}


	public void errorLogUpload(String tag, String message) {
		// Sends the formatted log on the calling thread through sendTsmRequest and discards the
		// reply. No network check is made first. An SSLException is printed, and other runtime
		// exceptions reach the caller. Example: tag NFC and message x are sent as HCE-->NFC ====
		// x.
		LogUploadReq req = new LogUploadReq(this.getAppCode(), this.getClientId(), String.format("HCE-->%s ==== %s", tag, message));
		req.setMsisdn(msisdn);
		DeviceInfo dI = DeviceInfoProvider.getDeviceInfo(this.getContext());
		try {
			req.setAppVersion(dI.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setIccid(dI.getIccid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			req.setImei(dI.getImei());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			this.sendTsmRequest(req.toString());
		} catch (SSLException e) {
			e.printStackTrace();
		}
	}
	
	public void errorLogUpload(String tag, Throwable e) {
		// Turns the throwable and its cause chain into text with getCrashInfo and uploads it on
		// the calling thread.
		String errorMsg = TsmRequestClient.getCrashInfo(e);
		this.errorLogUpload(tag, errorMsg);
	}

	protected ResBelvaZa fetchBelvaZaResult(String reqStr) {
		// Takes a request string that is already built. A non-zero envelope code passes through,
		// and a blank or unparsable data field maps to 10000.
		ResBelvaZa result = null;
		CommonDataResp dataResp = this.requestCommonData(reqStr);
		if(dataResp.getResultCode() != 0) {
			result = new ResBelvaZa(dataResp.getResultCode(), dataResp.getResultMessage());
			return result;
		}
		String resD = dataResp.getData();
		if(StringUtils.isBlank(resD)) {
			result = new ResBelvaZa(10000, "抱歉，请求无应答，请稍后重试！");
		}else {
			// parseJson returns null for malformed data, so the null check below covers parse
			// failures.
			result = TsmRequestClient.parseJson(resD, ResBelvaZa.class);
			if(result == null) {
				result = new ResBelvaZa(10000, "抱歉，请求无应答，请稍后重试！");
			}
		}
		return result;
	}

	protected String getMsisdn() {
		return msisdn;
	}
	/**
	 * 获取对应服务请求的公共数据
	 * @param reqJsonStr 服务请求参数
	 * @return 公共结果数据
	 */
	protected CommonDataResp requestCommonData(String reqJsonStr) {
		// Checks for a network first, then sends. Each failure gets its own code: 10001 for no
		// network, 10007 for an SSL error, 10003 for an empty reply and 10004 when the reply
		// cannot be parsed. Otherwise the server's envelope is returned as parsed.
		CommonDataResp comDataResp = null;
		if(!NetworkUtil.isNetworkAvailable(TsmRequestClient.this.getContext())) {
			comDataResp = new CommonDataResp(10001, "没有检测到可用网络，请检查网络是否开启！");
			return comDataResp;
		}
		String tsmResData = null;
		try {
			tsmResData = sendTsmRequest(reqJsonStr);
		} catch (SSLException e1) {
			e1.printStackTrace();
			comDataResp = new CommonDataResp(10007, "抱歉，服务开小差了~");
			return comDataResp;
		}
		
		if(StringUtils.isBlank(tsmResData)) {
			Log.e("comDataResp", "tsmResData is null");
			comDataResp = new CommonDataResp(10003, "抱歉，服务开小差了~");
		}else {
			try {
				comDataResp = JSONObject.parseObject(tsmResData, CommonDataResp.class);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("comDataResp", TsmRequestClient.getCrashInfo(e));
				comDataResp = new CommonDataResp(10004, "抱歉，服务开小差了~");
			}
		}
		return comDataResp;
	}
	 /**
     * 获取数据
     * @param context context
     * @param url 请求地址
     * @return 响应内容，失败时为null
     */
    public String getStreamData(final Context context,final String url) {
		// Uses the context passed in, not the field, for proxy routing. Returns the body on status
		// 200 with an entity, and null in every other case, exceptions included.
		String result = null;
		HttpGet method = new HttpGet(url);
		try {
			HttpResponse response = HttpClientFactory.executeGet(context, method);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = entity.getContent();
					boolean isGzipped = false;
					if (response.containsHeader("Content-Encoding")) {
						// Only the first Content-Encoding header is compared, and the match with
						// gzip is exact and case-sensitive.
						isGzipped = response.getHeaders("Content-Encoding")[0].getValue().equals("gzip");
					}

					if (isGzipped) {
						final BufferedInputStream bis = new BufferedInputStream(inputStream);
						inputStream = bis;
						bis.mark(2);
						final byte[] b = new byte[2];
						final int numReadBytes = bis.read(b);
						bis.reset();
						final int headerMagic = readGzipHeaderMagic(b);
						// 8075 == 0x1f8b，gzip数据流的前两个字节
						if (numReadBytes != -1 && headerMagic == 8075) {
							Log.d("HttpJSInterface", " use GZIPInputStream  ");
							result = NetworkUtil.streamToString(new GZIPInputStream(inputStream));
							Log.d("mtcle", "响应结果：" + result);
						} else {
							Log.d("HttpJSInterface", " not use GZIPInputStream");
							result = NetworkUtil.streamToString(inputStream);
						}
					} else {
						result = NetworkUtil.streamToString(inputStream);
					}
					return result;
				} else {
					Log.e("BaseHttpUtil", "____get___entity___null");
				}
			} else {
				// Aborting on a non-200 status releases the connection without reading the body.
				method.abort();
				Log.e("BaseHttpUtil", "http连接被放弃。" + response.getStatusLine().getReasonPhrase());
			}
		} catch (Exception e) {
			method.abort();
			Log.e("BaseHttpUtil", "____get___" + e.toString() + "_____");
		}
		return null;
	}

	/**
	 * 向服务端发起HTTPPOST请求
	 * @param reqJsonStr 请求的json数据
	 * @return 服务应答结果
	 */
	protected String sendTsmRequest(String reqJsonStr) throws SSLException {
		String result = null;
		// Every TSM request, error log uploads included, goes to the endpoint built by
		// postToVmcard; postToEcardPay is a separate endpoint that is not called from here.
		result = this.postToVmcard(reqJsonStr);
		
		return result;
	}

	/**
	 * Posts JSON to the server named by the vcard.ecardpay.server system property, or to a
	 * built-in default host, at the same service path postToVmcard uses.
	 */
	protected String postToEcardPay(String data) throws SSLException {
		// 服务器地址取自系统属性 vcard.ecardpay.server（未设置时用默认域名）
		return postJson(System.getProperty("vcard.ecardpay.server", "https://ecardpay.wallet.example")
				+ "/tsm_iface/app_service.action", data);
	}

	/**
     * 设置asn值
     * @param asn asn
     */
    public void setAsn(String asn) {
    	this.asn = asn;
    }
    
    /**
     * Turns on the start and end timing entries written by fetchResData.
     */
    public void setDebug_time_consuming(boolean debug_time_consuming) {
		this.debug_time_consuming = debug_time_consuming;
	}

	/**
	 * Sent as ecode in BelvaZa requests only.
	 */
	public void setEcardCode(String ecardCode) {
		this.ecardCode = ecardCode;
	}
}
