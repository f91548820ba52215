/*
 * Downloads a URL with GET into a sibling .temp file and renames it onto the destination only
 * after a 200 response is fully written. lastModified carries the server's Last-Modified value
 * between calls: when set it is sent as If-Modified-Since, and a 304 reply leaves the destination
 * untouched. Any other status, or any exception, deletes the temp file and rethrows.
 */
package com.belvaza.net;

import android.text.TextUtils;

import com.belvaza.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    private String lastModified;

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * 以get方式下载文件
     *
     * @param url
     * @param destination
     * @throws Exception
     */
    public void downloadFile(String url, String destination) throws Exception {
        // For destination /data/x.zip the partial file is /data/x.zip.temp, so the destination is
        // only replaced once writing has finished.
        File temp = new File(destination + ".temp");
        try {
            URL urlx = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlx.openConnection();
            // 5000 ms applies to connecting only; no read timeout is set here.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            // Skipped on the first download, when no Last-Modified value is known yet.
            if (!TextUtils.isEmpty(lastModified)) {
                conn.setRequestProperty("If-Modified-Since", lastModified);
            }

            // Creates missing parent directories before any file is opened.
            if (!temp.getParentFile().exists()) {
                temp.getParentFile().mkdirs();
            }

            int code = conn.getResponseCode();
            if (code == 200) {// 访问成功
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(temp);
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();
                // Updated only after a successful 200, so a failed or unchanged download keeps the
                // previous value.
                lastModified = conn.getHeaderField("Last-Modified");

                temp.renameTo(new File(destination));
            } else if (code == 304) {
                Logger2.writeFileAsync("文件无更新，服务端返回代码："+code);
            } else {
                Logger2.writeFileAsync("下载文件失败，服务端返回代码："+code);
                throw new Exception("下载文件失败，服务端返回代码："+ code);
            }

        } catch (Exception e) {
            // Also runs for the exception thrown on other status codes, so a partial temp file
            // from a failed transfer is removed.
            temp.delete();
            e.printStackTrace();
            throw e;
        }
    }
}
