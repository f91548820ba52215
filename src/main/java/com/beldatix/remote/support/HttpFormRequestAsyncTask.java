/*
 * Sends a multipart form POST of text fields and image files, and returns the parsed response as a
 * String. setParams2 and setFiles must be called before the task runs, because postForm iterates
 * both maps instead of its map argument. Each text value is decoded with the byte coder and parsed
 * as JSON, and only its "data" field is sent. A "session" part from ApplicationPreference is added
 * first. Images not ending in "gif" are compressed before upload.
 */
package com.beldatix.remote.support;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;
import com.belvaza.emoji.ImageUtils;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class HttpFormRequestAsyncTask extends HttpRemoteAsyncTask{

	public HttpFormRequestAsyncTask(TaskCallback callback) {
		super(callback);
	}

	@Override
	protected Object computeResult(Map map,String... params) throws RemoteAccessorException {
		return postForm(map,params);
    }
	
	/**
	 * Builds a String from the whole buffer using the platform default charset.
	 */
	protected String readBigEndianShort(byte[] buffer) {
		return new String(buffer);
	}

    @Override
    protected Object decodeBytes(byte[] data) {
        return readBigEndianShort(data);
    }
	
	protected String postForm(Map<String, String> map, String... params) throws RemoteAccessorException {
	    String result = null;
		
        // When offline, no request is made and null is returned.
        if (AppUtils.isConnected()) {
            String path = null;

            try {
            	// The target URL comes from params[0]; with no params, path stays null.
            	if(params != null && params.length > 0){
            		path = params[0];
            	}
            	MultipartEntity multipartEntity = new MultipartEntity();	
            	ApplicationPreference applicationPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
            	multipartEntity.addPart("session", new StringBody(applicationPreference.getSession()));
                // params2 and the byte coder must both be set. For example, a value that decodes
                // to {"data":"hello"} adds the part "hello" under its key.
                for(String key : params2.keySet()){
                	String value = params2.get(key);
                	byte[] bytes=value.getBytes("UTF-8");
                	String arg1 =new String(getByteCoder().decode(bytes));
                	JSONObject jsonObject=new JSONObject(arg1);
                	multipartEntity.addPart(key, new StringBody(jsonObject.getString("data")));
                }
                for(String key : files.keySet()){
                	String[] value = files.get(key);

                	for(String val : value){
                		String filePath = val;
                		//gif之外的图片先压缩
                		if(filePath == null || !filePath.endsWith("gif")){
                			filePath = ImageUtils.compressImageFile(filePath, 700);
                		}
                		// Several files under one key become several parts with the same name.
                		multipartEntity.addPart(key, new FileBody(new File(filePath), "image/*"));
                	}
                }
                HttpPost httpPost = new HttpPost(path);
                httpPost.addHeader("charset","UTF-8");
                httpPost.setEntity(multipartEntity);
                HttpClient httpClient = BeanFactoryHelper.getInstance().getBean(
        		HttpClient.class);
                HttpResponse resp = httpClient.execute(httpPost);
                // Only the POST is passed to the parser (get is null), and its result is cast to
                // String.
                result = (String)parseResponse(resp, true, null, httpPost, this.getByteCoder());
                
            } catch (final ClientProtocolException e) {
                Logger2.errorMessage("HttpClient协议错误" + e.getMessage());
                throw new RemoteAccessorException("httpClient协议错误", e);
            } catch (final IOException e) {
                Logger2.errorMessage("httpClient连接异常IO" + e.getMessage());
                throw new RemoteAccessorException("publishBbs httpClient连接异常IO", e, true);
            } catch (Exception e) {
                Logger2.errorMessage("httpClient请求转换结果错误" + e.getMessage());
                throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", e);
            }
        }
        
        return result;
    }
    
	/**
	 * Both maps stay null until their setters run.
	 */
	private Map<String, String> params2;
    private Map<String, String[]> files;

	public void setParams2(Map<String, String> requestTexts) {
		this.params2 = requestTexts;
	}

	public void setFiles(Map<String, String[]> files2) {
		this.files = files2;
	}
}
