/*
 * Describes a file upload in which session, type and name go into the data object as strings and
 * the file is placed as a FileBody object under the key file. It returns
 * cam_iface40/fileUpload.action as the request method and fileupload_iface/fileUpload.action as
 * the service data, and keeps name here through overrides of the base getName and setName.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import org.apache.http.entity.mime.content.FileBody;

/**
 * 文件上传请求
 */
public class UploadFileReqData extends BaseLoginServiceRequest {
    private String session;
    private String type;


    private String name;

    private FileBody file;

    public FileBody getFile() {
        return file;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRequestMethod() {
		return "cam_iface40/fileUpload.action";
	}
    
    @Override
    protected JSONObject getDataValue() {
        JSONObject obj = new JSONObject();
        // session, type and name must be non-null because of new String, while file may be null.
        obj.put("session", new String(session));
        obj.put("type", new String(type));
        obj.put("name", new String(name));
        obj.put("file",file);
        return obj;
    }

    public String getSession() {
        return session;
    }

    public String getType() {
        return type;
    }

    public void setFile(FileBody file) {
        this.file = file;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
	protected String getServiceData() {
		return "fileupload_iface/fileUpload.action";
	}


	public void setSession(String session) {
        this.session = session;
    }
	
	public void setType(String type) {
        this.type = type;
    }

}
