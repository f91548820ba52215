/*
 * Downloads an image from a URL into the app's school storage directory and reports the local path
 * through a listener. downPic creates the directory if needed and hands off to startDownload.
 * startDownload runs the copy on an AsyncTask and calls getDownPath when it completes. A file
 * already present under the same name is reused without any network access.
 */
package com.belvaza.web.api;

import android.os.AsyncTask;

import com.belvaza.common.StorageDirs;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownPicUtil {

    /**
     * 下载监听器接口
     */
    public static interface DownFinishListener {
        /**
         * 失败回调
         *
         * @param msg
         *            失败消息
         */
        public void failed(String msg);

        /**
         * 回调图片在本地的路径
         *
         * @param path
         *            图片本地路径
         */
        public void getDownPath(String path);
    }

    /**
     * 开始下载图片
     *
     */
    private static void startDownload(final String saveDir, final String url, final DownFinishListener listener) {
        Logger2.debug("下载图片的url", url + "图片地址");
        new AsyncTask<Void, Void, String>() {
            // Worker state held on the anonymous task; the streams are opened and closed within
            // doInBackground.
            String fileName;
            InputStream inputStream;
            OutputStream outputStream;

            @Override
            protected String doInBackground(Void... params) {
                String[] arr = url.split("/");
                fileName = arr[arr.length - 1];
                fileName = fileName.substring(0, fileName.length());
                File picFile = new File(saveDir + File.separator + fileName);
                if (picFile.exists()) {
                    // 文件已经存在，直接返回文件路径
                    return picFile.getPath();
                } else { // 下载图片
                    try {
                        // Network and file I/O here run on the AsyncTask's background thread.
                        inputStream = new URL(url).openStream();
                        if (inputStream == null) {
                            return null;
                        } else {
                            outputStream = new FileOutputStream(picFile);
                            // Copies in 1024-byte chunks until read returns -1 at the end of the
                            // stream.
                            byte[] buffer = new byte[1024];
                            int c = 0;
                            while ((c = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, c);
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            return picFile.getPath();
                        }

                    } catch (IOException e) {

                        // failed is called here on the background thread, whereas getDownPath runs
                        // in onPostExecute on the UI thread.
                        listener.failed(e.getMessage());
                        e.printStackTrace();

                        return picFile.getPath();
                    }
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The only null result comes from openStream returning null, and it skips the
                // success callback.
                if (result != null) {
                    listener.getDownPath(result);
                }
            }
        }.execute();
    }

    /**
     * 确保保存目录存在，然后下载图片
     *
     * @param url
     *            图片地址
     * @param listener
     *            下载结果监听器
     */
    public static void downPic(String url, DownFinishListener listener) {
        String dirPath = StorageDirs.getSchoolDir();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // Creates the directory, with any missing parents, before the download task starts.
            dir.mkdirs();
        }
        startDownload(dir.getPath(), url, listener);
    }
}
