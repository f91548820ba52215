/*
 * Lets page script register a function that runs each time the device is shaken. The first "shake"
 * call creates a ShakeDetector, attaches the listener and starts it; later calls only replace the
 * callback name. onPause and onResume stop and restart the detector. onDestroy stops it and
 * detaches the listener.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.shake.ShakeCallback;
import com.belvaza.shake.ShakeDetector;

public class ShakeJsExecutor extends AbstractJsExecutor {
    public static final String METHOD_SET_SHAKE = "shake";
    String callbackName;
    ShakeDetector shakeSensor;

    private ShakeCallback shakeListener=new ShakeCallback() {
        @Override
        public void success() {
            shakeSensor.startCooldown();
            // The callback name goes into the javascript: URL as given and is called with no
            // arguments, for example javascript:onShake().
            getWebView().loadUrl(String.format("javascript:%s()", callbackName));
        }
    };

    public ShakeJsExecutor(WebView webview) {
        super(webview);
    }

    @Override
    protected String dispatchBindMethod(Context context, String jsMethodName, String jsRawParValue) {
        if (METHOD_SET_SHAKE.equals(jsMethodName)) {
            // The whole raw parameter is used as the callback name, with no JSON parsing.
            callbackName = jsRawParValue;
            // Only the first call builds and starts the detector, so repeated calls never add
            // duplicate listeners.
            if (shakeSensor == null) {
                shakeSensor = new ShakeDetector(getContext());
                shakeSensor.addListener(shakeListener);
                shakeSensor.start();
            }
        }
        return "true";
    }

    @Override
    public String getBinderName() {
        return "belvaza_shake";
    }

    @Override
    public void onDestroy() {
        stopListener();
        if (shakeSensor != null) {
            shakeSensor.removeListener(shakeListener);
        }
    }

    @Override
    public void onPause() {
        stopListener();
    }

    @Override
    public void onResume() {
        startListener();
    }

    public void startListener() {
        // The null checks cover lifecycle calls that arrive before any "shake" call has created
        // the detector.
        if (shakeSensor != null) {
            shakeSensor.start();
        }
    }

    public void stopListener() {
        if (shakeSensor != null) {
            shakeSensor.stop();
        }
    }
}
