/*
 * Drives a shuffled on-screen number keyboard for a page password field. The page sends
 * setKeyboard with an operation (show, hide or clear) and a callback name, and the operation then
 * runs on the WebView's thread. Each typed or deleted digit changes an in-memory buffer and is
 * reported to the callback as a JSON event with the buffer length. When the buffer reaches the
 * length given by show, the digits are encrypted with a stored key and sent Base64-encoded. The
 * callback name, max length, buffer and ranking counter are shared between page calls and the
 * keyboard listener.
 */
package net.drarara.pay.webview.jsapi;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.utils.CryptoUtil;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.view.NumberKeyboardView;

/*
    安全键盘回调
 */
public class KeyboardJsExecutor extends AbstractJsExecutor {

    private static final String TAG = KeyboardJsExecutor.class.getSimpleName();
    private static final String METHOD = "setKeyboard";
    protected String mCallbackMethodName;

    /**
     * Counts input and delete events since the last show, which resets it to 0.
     */
    int ranking = 0;
    /**
     * Set only by a show operation; while it is 0, every digit is ignored because the buffer
     * length is already at the limit.
     */
    private int mMaxInput;
    StringBuilder mInputCache = new StringBuilder();



    private NumberKeyboardView mKeyboardView;
    public KeyboardJsExecutor(WebView webview, NumberKeyboardView keyboardView) {
        super(webview);
        if (keyboardView != null) {
            mKeyboardView = keyboardView;
            mKeyboardView.setOnNumberKeyboardListener(new NumberKeyboardView.InputListener() {
                @Override
                public void onInput(String num) {
                    input(num);
                }

                @Override
                public void onDelete() {
                    if (mInputCache.length() > 0) {
                        ranking++;
                        mInputCache.deleteCharAt(mInputCache.length() -1);
                        callbackJs("1", "删除字符", ranking, mInputCache.length(), "");
                    }
                }
            });
        }
    }



    /**
     * 输入事件
     * @param number 数字
     */
    public synchronized void input(String number) {
        // With maxInput 6, the sixth digit completes the password, and any later digit is dropped
        // here until a clear operation empties the buffer.
        if (mInputCache.length() >= mMaxInput) {
            LogUtil.d(TAG, "最大6个，已输入" + mInputCache.length());
            return;
        }
        ranking++;
        mInputCache.append(number);
        if (mInputCache.length() == mMaxInput) {
            try {
                String pwd = mInputCache.toString();
                //密码加密
                String key = PrefsUtil.getEncryptKey(getContext());
                // On success the callback gets code "2" with the Base64 ciphertext; if key lookup
                // or encryption throws, nothing is sent to the page.
                byte[] encrypt = CryptoUtil.encrypt(pwd.getBytes(CryptoUtil.CHARSET), key);
                String encryptContent = Base64.encodeToString(encrypt, Base64.NO_WRAP);
                callbackJs("2", "输入完成", ranking, mInputCache.length(), encryptContent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, "密码加密失败");
            }
        } else {
            callbackJs("1", "输入字符", ranking, mInputCache.length(), "");
        }
    }

    /**
     * 回调输入的值
     * @param message 回调消息描述
     * @param rank ranking表示整个输入过程中的布局发生变化的次数
     * @param length 输入字符的长度
     * @param encryptContent 完成输入时的加密内容，其他输入过程中为空
     */
    final void callbackJs(String code, String message, int rank, int length, String encryptContent) {
        // The page receives {code, message, data:{ranking, length, encryptContent}}, where code 1
        // is a digit change, 2 completion, 3 shown and 4 hidden.
        JSONObject data = new JSONObject();
        data.put("ranking", rank);
        data.put("length", length);
        data.put("encryptContent", encryptContent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        jsonObject.put("message", message);
        jsonObject.put("data", data);
        LogUtil.d(TAG, jsonObject.toString());
        executeJsMethod(mCallbackMethodName, jsonObject.toJSONString());
    }


    @Override
    public String getBinderName() {
        return "ncpPaySdk_" + METHOD;
    }

    @Override
    protected String getMethodValue(Context context, String method, String parameter) {
        if (METHOD.equals(method)) {
            LogUtil.d(TAG, parameter);
            JSONObject jsonObject = JSONObject.parseObject(parameter);
            mCallbackMethodName = jsonObject.getString("parCallBack");
            String str = jsonObject.getString("parValue");
            try {
                JSONObject object = JSONObject.parseObject(str);
                final String operation = object.getString("operationState");
                if ("show".equals(operation)) {
                    String maxInput = object.getString("maxInput");
                    // A non-numeric maxInput throws into the catch below, so the operation is not
                    // run at all.
                    mMaxInput = Integer.parseInt(maxInput);
                }
                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        doAction(operation);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    final void doAction(String operation) {
        if (mKeyboardView != null) {
            LogUtil.d(TAG, "operation:" + operation);
            if ("show".equals(operation)) {
                mKeyboardView.setVisibility(View.VISIBLE);
                // Showing reshuffles the digits but keeps the buffer, so earlier input remains
                // unless cleared.
                mKeyboardView.shuffleNumbers();
                ranking = 0;
                callbackJs("3", "已显示", ranking, 0, "");
            } else if ("hide".equals(operation)) {
                mKeyboardView.setVisibility(View.GONE);
                callbackJs("4", "已隐藏", 0, 0, "");
            } else if ("clear".equals(operation)) {
                // Clearing resets only the buffer; ranking keeps counting and the page gets no
                // callback.
                mInputCache = new StringBuilder();
            }
        }
    }


}
