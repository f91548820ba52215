package net.drarara.pay.webview.payjs;

import android.content.Intent;

/**
 * 网页调起支付的本地接口（以 getBindName 的名字加入宿主的 WebView），跟随宿主页面的生命周期
 */
public interface JsMethodInterface {

	String getBindName();

	void onResume();

	void onPause();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void finish();
}
