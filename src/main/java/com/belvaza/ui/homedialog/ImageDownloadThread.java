/*
 * Downloads the dialog picture into its cache file on a background thread, using GET with a
 * five-second connect timeout. On HTTP 200 it posts message 0 carrying the file to the helper's
 * handler. Other status codes are only logged and post nothing, so no dialog opens.
 */
package com.belvaza.ui.homedialog;

import android.os.Message;

import com.belvaza.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadThread extends Thread {
    final HomeDialogHelper helper;

    ImageDownloadThread(HomeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        DataInfo info = helper.dialogResult.getData();
        String os = info.getPicture();
        File file = helper.getCacheFile(info.getId());
        try {
            URL url = new URL(os);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // The cache directory is created first so opening the output stream does not fail on a
            // missing parent.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();

                Message msg = new Message();
                msg.what = 0;
                msg.obj = file;
                helper.handler.sendMessage(msg);
            } else {
                Logger2.errorMessage("下载首页弹窗图片失败，服务端返回代码：" + code);
            }

        } catch (Exception e) {
            // Any exception deletes the file so a partial download is not later taken as a cached
            // picture by the exists check in DialogDataCallback.
            file.delete();
            e.printStackTrace();
            Logger2.errorMessage("下载首页弹窗图片失败，服务端返回代码：" + e.getMessage());
        }
    }

}
