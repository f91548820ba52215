/*
 * Uploads the audio file named at construction as one multipart part under the field name file,
 * with no other form fields. The reply body is turned into a String with the platform default
 * charset, logged asynchronously and returned.
 */
package com.belvaza.audiorecor.upload;

import com.belvaza.common.lib.net.FormPart;
import com.belvaza.common.lib.net.NetResponse;
import com.belvaza.net.BaseNetClient;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadAudioRequest extends BaseNetClient {

    private String filePath;//要上传的文件
    public UploadAudioRequest(String filePath) {
        this.filePath=filePath;
    }

    @Override
    protected String executeRequest(String mid, String token) throws Exception {

        // Only executeUpload produces a result; this path returns null.
        return null;
    }

    @Override
    protected String executeUpload(String mid, String token, List<FormPart<String>> formPartList) throws Exception {
        List<FormPart<String>> param = new ArrayList<FormPart<String>>();
        List<FormPart<File>> file = new ArrayList<FormPart<File>>();
        file.add(new FormPart<File>("file", new File(filePath)));
        NetResponse response = executeMultipart(mid, param, file);
        String result = new String(response.getBody());
        Logger2.writeFileAsync("result="+result);
        return result;
    }

}
