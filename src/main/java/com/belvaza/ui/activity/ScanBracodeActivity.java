/*
 * Receives decoded text from the CaptureActivity scanner and routes it. Empty text shows a toast
 * and closes; other text either opens in WXWebViewActivity or goes to the server through
 * RemoteAccessor for checking or parsing. Requests show a ProgressDialog and are answered by
 * callback objects that receive this activity. showResult and resumeCapture post their work
 * through runOnUiThread, so they can be called from any thread. mScanText holds the latest scan
 * and is what openScannedPage and startResultActivity pass on.
 */
package com.belvaza.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.model.ScanCodeParesReqData;
import com.belvaza.rest.entities.index.BracodeDecodeReqData;
import com.belvaza.rest.entities.index.BracodeDecodeResult;
import com.belvaza.rest.entities.my.ScanUrlCheckReqData;
import com.belvaza.rest.entities.my.ScanUrlCheckResult;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.zbar.lib.CaptureActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 扫描条形码
 *
 */
public class ScanBracodeActivity extends CaptureActivity {

	/**
	 * Set on each decode. The open and result helpers read it, so it must hold the current scan
	 * before they run.
	 */
	String mScanText;

	/**
	 * Built once per activity and reused for every URL check request. decodeCallback is likewise
	 * shared by every parse request.
	 */
	TextTaskCallback<ScanUrlCheckResult> urlCheckCallback = new ScanUrlCheckTask(this);

    TextTaskCallback<BracodeDecodeResult> decodeCallback = new ScanBracodeCallback(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanBracodeActivity.class);
        context.startActivity(intent);
	}

	@Override
    protected void handleDecode(String content) {
        // Stored before routing, so callbacks that answer later still find this scan's text.
        mScanText = content;
        handleScanText(content);
	}

	/**
	 * 处理扫描出来的内容
	 * 
	 * @param result
	 *            扫描出来的内容或链接
	 */
	private void handleScanText(String result) {
		if (TextUtils.isEmpty(result)) {
			ToastUtils.showToastText(this, "");
			finish();
		} else if (result.startsWith("")) {
			WXWebViewActivity.openUrl(this, "", result);
			finish();
		} else {
			// The parse request runs asynchronously with ScanCodeTask. The dialog is shown first
			// and nothing in this branch hides it; hideProgress and handleCheckFailed do.
			ScanCodeParesReqData data = new ScanCodeParesReqData();
			data.setUrl(result);
			
			showProgress("正在校验地址，请稍后...");
			
			BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class)
					.executeAsync(data.getRequestMethod(), null,
							data.toJsonString(), new ScanCodeTask(this));
		}
	}

    /**
     * Wraps the result code in a ScanResultRunnable and runs it on the main thread.
     */
    final void showResult(String resultCode) {
        ScanResultRunnable runnable = new ScanResultRunnable(this, resultCode);
        runOnUiThread(runnable);

    }

    /**
     * Only posts a DismissProgressRunnable to the main thread.
     */
    protected void resumeCapture() {
        runOnUiThread(new DismissProgressRunnable(this));
    }

	/**
	 * 判断文本类型，如果是网页就跳转web页
	 * @param result
	 */
	private void routeScanContent(String result) {
		if (TextUtils.isEmpty(result)) {//判断是否为空
			ToastUtils.showToastText(this, "");
			finish();
		} else {//不为空
            Matcher matcher = Pattern.compile("").matcher(result);
            Matcher scanContentMat = Pattern.compile("").matcher(result);

            if (scanContentMat.find()) {
                decodeBarcode(result);
            }else if (matcher.find()) {
                // 没有协议头时补上http://
                if (!result.contains("://")) {
                    result = "http://" + result;
                }
                mScanText = result;
                if (result.startsWith("") ||
                        result.startsWith("sms:")||
                        result.startsWith("mailto:")) {
                    // 指定协议的地址直接交给系统打开
                    startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(result)));
                    finish();
                } else if (result.startsWith("http")) {
                    checkUrl(result);
                } else {

                    // 其他页面不判断，直接跳转到对应页面
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(result));
                    startActivity(intent);
                    finish();
                }
            }else {
                // 其余内容作为文本显示
                startResultActivity(ScanBracodeResultActivity.TYPE_CONTENT);
			}
		}
	}

	/**
	 * Posts a ScanUrlCheckReqData for the URL with the shared urlCheckCallback. The verdict is
	 * handled there, not here.
	 */
	private void checkUrl(String result) {
		ScanUrlCheckReqData data = new ScanUrlCheckReqData();
		data.setUrl(result);
		
		showProgress("正在校验地址，请稍后...");
		
		BeanFactoryHelper
				.getInstance()
				.getBean(RemoteAccessor.class)
				.executeAsync(data.getRequestMethod(), null,
						data.toJsonString(), urlCheckCallback);

	}

	final void openWebPage(String url){
		WXWebViewActivity.openUrl(this, "", url);
		finish();
	}

	final void openScannedPage() {
		openWebPage(mScanText);
	}

	/**
	 * Starts an intent with only its data set, then closes the scanner.
	 */
	final void openUri(String str) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(str));
		startActivity(intent);
		finish();
	}
	
	ProgressDialog progressDialog;

    /**
     * 解析二维码内容
     */
    protected  void decodeBarcode(String con) {
        // Sends the raw content for server-side parsing through the shared decodeCallback, with
        // the progress dialog shown first.
        BracodeDecodeReqData data = new BracodeDecodeReqData();
        data.setContent(con);

        showProgress("正在解析二维码，请稍后...");

        BeanFactoryHelper
                .getInstance()
                .getBean(RemoteAccessor.class)
                .executeAsync(data.getRequestMethod(), null,
                        data.toJsonString(), decodeCallback);
    }

	/**
	 * The first call creates an indeterminate dialog that the back key can cancel but an outside
	 * touch cannot. Later calls re-show that same instance.
	 */
	protected void showProgress(String msg) {
		if(progressDialog == null){
			progressDialog = ProgressDialog.show(this, null, msg, true, true);
			progressDialog.setCanceledOnTouchOutside(false);
		}else{
			progressDialog.show();
		}
	}

	final void hideProgress() {
		// Safe to call before any dialog exists or after it is already dismissed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** The address check did not go through: the waiting ends and scanning goes on. */
	final void handleCheckFailed() {
		hideProgress();
	}

	public void showToast(String msg){
		ToastUtils.showToastText(this, msg);
	}
	
	/**
	 * Opens the result screen with mScanText. The blacklist type keeps the scanner underneath, so
	 * closing that screen returns to it; every other type closes the scanner.
	 */
	protected void startResultActivity(int resultType) {
        Intent intent = ScanBracodeResultActivity.createIntent(this,
				resultType, mScanText);
		startActivity(intent);
		
		if(resultType != ScanBracodeResultActivity.TYPE_BLACKLIST){
            finish();
		}
	}

}
