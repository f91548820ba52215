/*
 * Checks with a remote endpoint whether the installed payment component must be upgraded, then
 * either starts the payment activity through an implicit intent or downloads and installs a new
 * package first. checkVersion stores the context, order parameters and request code, derives the
 * no-view mode from the order JSON, and queries the version endpoint on a background thread.
 * Background threads do not touch the UI themselves; they post numbered messages to the handler,
 * which shows the update dialog, drives the progress bar, launches payment or reports failure
 * through broadcasts and toasts. The downloaded file and the installer share one fixed path on
 * external storage.
 */
package cn.drarara.android.sdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DownPayFile {
    String TAG = "DownPayFile";
    /**
     * Base URL of the version check; checkVersion appends the installed version as the ver query
     * parameter.
     */
    static String checkVersionUrl = "http://pay.drarara.net/PayGateway/CheckVersion.aspx";
    /**
     * Created in the update dialog's accept handler; messages 6 and 8 use it, and they are only
     * posted by the download thread started after it exists.
     */
    ProgressDialog progressDialog;
    /**
     * Checked by the download loop after each write; when true the loop ends without posting the
     * completion message.
     */
    boolean cancelled = false;
    private boolean started = false;
    /**
     * Percentage written by the download thread and read by the handler on message 6; the handler
     * shows the value current when the message is handled, so queued progress messages may show
     * the same number.
     */
    int downloadProgress = 0;
    /**
     * True when the order JSON carries non-empty gateway_id and gateway_type; message 21 then uses
     * the no-view pay action.
     */
    boolean noViewMode = false;
    /**
     * context, payParams and requestCode are set by checkVersion and read later by the handler and
     * dialogs, so checkVersion must run first; context must be an Activity because several paths
     * cast it to finish it or start an activity for a result.
     */
    Context context;
    String payParams;
    int requestCode;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object, which must be the UI thread since its cases show dialogs and toasts.
     * Codes: 6 progress, 8 download finished, 11 missing content, 12 connection failure, 20 update
     * needed with the URL in obj, 21 pay directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6: {// 进度
                    progressDialog.setProgress(downloadProgress);
                    break;
                }
                case 8: {// 下载完成
                    progressDialog.dismiss();
                    Intent in = new Intent();
                    // Listeners receive the download-finished broadcast before the installer is
                    // launched.
                    in.setAction(NewCapPay.downOverAction);
                    context.sendBroadcast(in);
                    DownPayFile.this.installAPK();
                    break;
                }
                case 12: {
                    // Failure path: listeners get the error broadcast, the user gets a toast, and
                    // the hosting activity is finished.
                    sendErrorBroadcast();
                    Toast.makeText(context, "服务器连接异常，下载失败！",
                            Toast.LENGTH_SHORT).show();
                    ((Activity) context).finish();
                    break;
                }
                case 11: {
                    sendErrorBroadcast();
                    Toast.makeText(context, "没有找到资源，下载失败！", Toast.LENGTH_SHORT)
                            .show();
                    ((Activity) context).finish();
                    break;
                }
                case 13: {
                    // 发送异常
                    sendErrorBroadcast();

                    Toast.makeText(context, "服务器连接异常，下载失败！",
                            Toast.LENGTH_SHORT).show();
                    ((Activity) context).finish();
                    break;
                }
                case 20: {
                    // obj is the download URL taken from down_payurl in the version response.
                    showUpdateDialog(msg.obj.toString());
                    break;
                }
                case 21: {// 直接支付
                    // The order parameters travel unchanged as the order_param extra; the action
                    // chosen below decides which pay screen receives them.
                    Intent payIntent = new Intent();
                    Bundle bun = new Bundle();
                    bun.putString("order_param", payParams);
                    payIntent.putExtras(bun);
                    if (noViewMode) {
                        payIntent.setAction("net.drarara.action.paynoview");
                    } else {
                        payIntent.setAction("net.drarara.action.pay");
                    }
                    ((Activity) context).startActivityForResult(payIntent,
                            requestCode);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Tells listeners that payment could not proceed; used by the failure messages, the exit
     * button and a failed installer launch.
     */
    final void sendErrorBroadcast() {
        Intent in = new Intent();
        in.setAction(NewCapPay.errorAction);
        context.sendBroadcast(in);
    }

    /**
     * Stores its inputs for later use by the handler, sets noViewMode and starts the version
     * query, returning at once; the outcome arrives later as message 20 or 21. If the response is
     * empty or is not valid JSON, no message is posted and nothing further happens.
     */
    public void checkVersion(Context _context, String version,
                             String orderParams, int _requestCode) {
        // 判断orderparams里面是否存在gateway参数
        context = _context;
        payParams = orderParams;
        requestCode = _requestCode;

        try {
            // Example: {"gateway_id":"a","gateway_type":"b"} gives true, while a missing key, an
            // empty value or unparseable JSON gives false.
            JSONObject pramsJSON = new JSONObject(payParams);
            if (pramsJSON.has("gateway_id")
                    && pramsJSON.getString("gateway_id") != null
                    && !pramsJSON.getString("gateway_id").equals("")
                    && pramsJSON.has("gateway_type")
                    && pramsJSON.getString("gateway_type") != null
                    && !pramsJSON.getString("gateway_type").equals("")) {
                noViewMode = true;
            } else {
                noViewMode = false;
            }
            Log.d(TAG, "check ok .unDisplayView=" + noViewMode);
        } catch (Exception e) {
            noViewMode = false;
            e.printStackTrace();
        }
        final String url = checkVersionUrl + "?ver=" + version;

        Thread checkVersionThread = new Thread() {
            public void run() {
                try {
                    // The network call runs off the UI thread; its result reaches the UI only
                    // through handler messages.
                    byte[] data = Util.httpGet(url);

                    if (data != null && data.length > 0) {
                        String resualt = new String(data);
                        JSONObject resualtJSON = new JSONObject(resualt);
                        // Upgrade only when code is success and isneed_upgrade is positive; a
                        // non-success code or an isneed_upgrade of 0 goes straight to payment,
                        // while a success response lacking isneed_upgrade throws and is swallowed
                        // below, so no message follows.
                        if (resualtJSON.getString("code").equals("success")
                                && resualtJSON.getInt("isneed_upgrade") > 0) {
                            String updateurl = resualtJSON.getString(
                                    "down_payurl").toString();
                            handler.sendMessage(handler.obtainMessage(20,
                                    updateurl));
                        } else {
                            // 直接支付
                            handler.sendMessage(handler.obtainMessage(21,
                                    null));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        checkVersionThread.start();
    }

    /**
     * Shows a prompt with accept and exit buttons. Accepting broadcasts the update action, shows a
     * progress dialog and downloads downUrl on a new thread into the shared external-storage file;
     * exiting sends the error broadcast.
     */
    public void showUpdateDialog(final String downUrl) {

        AlertDialog aletDialog = new AlertDialog.Builder(context)
                .setTitle("\u8f6f\u4ef6\u66f4\u65b0\u63d0\u793a")
                .setMessage("\u8bf7\u66f4\u65b0\u652f\u4ed8\u63d2\u4ef6\u3002")
                .setPositiveButton("\u73b0\u5728\u66f4\u65b0",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent in = new Intent();
                                in.setAction(NewCapPay.updateAction);
                                context.sendBroadcast(in);
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        context).setTitle("\u6b63\u5728\u4e0b\u8f7d\u8bf7\u7a0d\u5019...");
                                progressDialog = new ProgressDialog(context);
                                progressDialog
                                        .setTitle("\u6b63\u5728\u4e0b\u8f7d\u8bf7\u7a0d\u5019...");
                                progressDialog
                                        .setMessage("\u6b63\u5728\u5b89\u88c5\u652f\u4ed8\u63d2\u4ef6");
                                progressDialog.setIndeterminate(false);
                                progressDialog
                                        .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                // Max 100 matches downloadProgress, which is a percentage.
                                progressDialog.setMax(100); // 设置进度
                                progressDialog.incrementProgressBy(0);
                                progressDialog.incrementSecondaryProgressBy(0);
                                progressDialog.setCancelable(true);
                                progressDialog
                                        .setCanceledOnTouchOutside(false);
                                // Backing out of the download dialog finishes the hosting
                                // activity.
                                progressDialog
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            public void onCancel(
                                                    DialogInterface dialog) {
                                                ((Activity) context).finish();
                                            }
                                        });

                                progressDialog.show();
                                progressDialog.show();
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        HttpClient client = new DefaultHttpClient();

                                        try {
                                            Log.d(TAG, "down url = "
                                                    + downUrl);
                                            HttpGet get = new HttpGet(
                                                    downUrl);
                                            HttpResponse response = client
                                                    .execute(get);
                                            HttpEntity entity = response
                                                    .getEntity();
                                            // 实现延迟连接
                                            client.getParams()
                                                    .setParameter(
                                                            "http.connection.timeout",
                                                            30000);
                                            client.getParams()
                                                    .setParameter(
                                                            "http.socket.timeout",
                                                            30000);
                                            // Denominator of the percentage, taken from the
                                            // response's content length.
                                            long length = entity
                                                    .getContentLength();
                                            InputStream is = entity
                                                    .getContent();
                                            FileOutputStream fileOutputStream = null;
                                            if (is != null) {

                                                // Same directory and name as installAPK uses; the
                                                // two must stay in step or the installer opens a
                                                // different file.
                                                File file = new File(
                                                        Environment
                                                                .getExternalStorageDirectory(),
                                                        "ncppaynew");

                                                fileOutputStream = new FileOutputStream(
                                                        file);

                                                byte[] buf = new byte[1024];
                                                int ch = -1;
                                                int count = 0;

                                                do {

                                                    ch = is.read(buf);

                                                    count += ch;
                                                    // Example: with a length of 4096, the first
                                                    // 1024-byte read gives count 1024 and progress
                                                    // (1024/4096)*100 = 25.
                                                    downloadProgress = (int) (((float) count / length) * 100);
                                                    // 更新进度
                                                    handler.sendEmptyMessage(6);
                                                    // read returns -1 at end of stream; completion is
                                                    // posted and the loop exits before writing, so
                                                    // nothing is written for that call.
                                                    if (ch <= 0) {
                                                        // down over
                                                        Message msg = new Message();
                                                        msg.obj = downUrl;
                                                        msg.what = 8;
                                                        handler.sendMessage(msg);
                                                        break;
                                                    }
                                                    fileOutputStream
                                                            .write(buf, 0,
                                                                    ch);
                                                } while (!cancelled);
                                            } else {
                                                // No content stream means nothing to download;
                                                // message 11 reports it.
                                                handler.sendEmptyMessage(11);
                                            }
                                            fileOutputStream.flush();
                                            if (fileOutputStream != null) {
                                                fileOutputStream.close();
                                            }
                                            if (is != null) {
                                                is.close();
                                            }
                                        } catch (ClientProtocolException e) {
                                            // Each failure ends the same way: cancelling the
                                            // dialog runs its cancel listener, which finishes the
                                            // activity, and message 12 posts the error broadcast
                                            // and toast.
                                            progressDialog.cancel();
                                            handler.sendEmptyMessage(12);
                                        } catch (IOException e) {
                                            progressDialog.cancel();
                                            handler.sendEmptyMessage(12);
                                        } catch (Exception e) {
                                            progressDialog.cancel();
                                            handler.sendEmptyMessage(12);
                                        }
                                    }

                                };
                                thread.start();
                            }
                        })
                .setNegativeButton("\u9000\u51fa",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Exit starts nothing else; the error broadcast is the only signal
                                // of the outcome.
                                sendErrorBroadcast();
                                dialog.dismiss();
                            }
                        }).create();
        // Neither back nor outside touches close the prompt, so one of the two buttons must be
        // chosen.
        aletDialog.setCancelable(false);
        aletDialog.setCanceledOnTouchOutside(false);
        aletDialog.show();
    }

    /**
     * Opens the downloaded file with the package-archive MIME type so the system installer handles
     * it; if the activity cannot be started, the error broadcast is sent instead.
     */
    protected void installAPK() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "ncppaynew")),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            sendErrorBroadcast();
            e.printStackTrace();
        }
    }

}
