/*
 * Turns a finished HTTP response into a typed result for the async task. Only a 200 response with
 * an entity is read: its body is unwrapped from gzip when both the header and the leading bytes
 * say so, run through the byte coder when one is set, and handed to the subclass's decodeBytes.
 * Any other status aborts the matching request and yields null.
 */
package com.beldatix.remote.support;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.remote.TaskCallback;
import com.belvaza.utils.Logger2;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public abstract class HttpRemoteAsyncTask<T> extends AbstractHttpRemoteAsyncTask<T>{
	
	public HttpRemoteAsyncTask(TaskCallback callback) {
		super(callback);
	}
	
	protected abstract T decodeBytes(byte[] bytes);
	
	/**
	 * Joins two bytes big-endian: the first is sign-extended and the second masked, so 0x1f and
	 * 0x8b give (0x1f << 8) | 0x8b = 0x1f8b.
	 */
	private int readBigEndianShort(byte[] bytes) {
		return (bytes[0] << 8) | (bytes[1] & 0xff);
	}
	
	private InputStream openResponseStream(HttpResponse response, HttpEntity entity) throws Exception{
		BufferedInputStream bis = null;
		InputStream is = entity.getContent();
		boolean isGZip = response.containsHeader("Content-Encoding") && response.getHeaders("Content-Encoding")[0].getValue().equals("gzip");
		if (isGZip) {
			bis = new BufferedInputStream(is);
			// Marking two bytes and resetting after the peek keeps the magic bytes in the stream,
			// so GZIPInputStream or the caller still reads the body from its start.
			bis.mark(2);
			byte[] b= new byte[2];
			int len = bis.read(b);
			bis.reset();
			int version = readBigEndianShort(b);
			//0x1f8b为gzip数据的头两个字节
			if( (len!=-1) && (version==0x1f8b) ) {
				is = new GZIPInputStream(bis);
			} else {
				is = bis;
			}
		}
		return is;
	}

	@Override
	protected T parseResponse(HttpResponse response, boolean isPost, HttpGet get, HttpPost post, AbstractByteCoder byteCoder) throws Exception {
		T result = null;
		int stateCode = response.getStatusLine().getStatusCode();
		if(stateCode == 200) {
			HttpEntity entity = response.getEntity();
			if(entity != null) {
				//使用流读取
				InputStream is = openResponseStream(response, entity);
				byte[] bb = FileCopyUtils.copyToByteArray(is);
				// For request paths containing servicenew.action, only the JSON "data" field is
				// Base64-decoded and passed through the coder, and the rebuilt JSON goes on as
				// UTF-8 bytes. Other bodies pass through the coder whole.
				if (null != getByteCoder()) {
					if (post.getURI().getPath().contains("servicenew.action")) {
						JSONObject obj = JSONObject.parseObject(new String(bb));
						if (obj.containsKey("data")) {
							String data = obj.getString("data");
							if( !TextUtils.isEmpty(data)){
								byte[] decode = Base64.decode(data, Base64.DEFAULT);
								byte[] bytes = getByteCoder().encode(decode);
								obj.put("data", new String(bytes));
							}
						}
						Logger2.errorMessage("请求数据结果------>"+obj.toJSONString());
						result = decodeBytes(obj.toJSONString().getBytes("UTF-8"));
					}else {
						bb = getByteCoder().encode(bb);
						result = decodeBytes(bb);
					}
				} else {
					result = decodeBytes(bb);
				}
			}
		} else {
			if(isPost) {
				post.abort();
			} else {
				get.abort();
			}
		}
		return result;
	}

}
