/*
 * Builds the JavaScript bridge for one web view. The constructor creates every executor and
 * payment object, registers each on the web view under its own name, and keeps them in two lists.
 * The WebLifecycle callbacks then pass each event to those lists in registration order, executors
 * first and payment objects second; some callbacks reach only the executors. Navbar executors
 * exist only when a NavbarHost is given, and the context must be an Activity because it is cast to
 * one.
 */
package com.belvaza.webview.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.beldatix.web.JsExecutable;
import com.beldatix.web.support.AuthenticateJsExecutor;
import com.beldatix.web.support.DefaultJsExecutor;
import com.belvaza.web.api.AboutPhoneJsExector;
import com.belvaza.web.api.AudiorecorJsExecutor;
import com.belvaza.web.api.BLEJsExecutor;
import com.belvaza.web.api.CallbackJsExecutor;
import com.belvaza.web.api.CameraJsExecutor;
import com.belvaza.web.api.ChatJsExecutor;
import com.belvaza.web.api.CreditsJsExecutor;
import com.belvaza.web.api.HceJsExecutor;
import com.belvaza.web.api.Html5JsExecutor;
import com.belvaza.web.api.ImageViewJsExecutor;
import com.belvaza.web.api.LocaltionJsExecutor;
import com.belvaza.web.api.Menu1JsExecutor;
import com.belvaza.web.api.MenuJsExecutor;
import com.belvaza.web.api.NetworkStatusJsExecutor;
import com.belvaza.web.api.NfcJsExecutor;
import com.belvaza.web.api.OpenWebviewMethodJsExecutor;
import com.belvaza.web.api.PayWayJsExecutor;
import com.belvaza.web.api.PluginMsgPushJsExecutor;
import com.belvaza.web.api.SaveImageJsExecutor;
import com.belvaza.web.api.ScanBarcodeJsExecutor;
import com.belvaza.web.api.SelectImage1JsExecutor;
import com.belvaza.web.api.SelectImageJsExecutor;
import com.belvaza.web.api.SetNavbarColorJsExecutor;
import com.belvaza.web.api.ShakeJsExecutor;
import com.belvaza.web.api.ShareImageJsExecutor;
import com.belvaza.web.api.ShareJsExecutor;
import com.belvaza.web.api.TitleJsExecutor;
import com.belvaza.web.api.UpdateEcardInfoJsExecutor;

import java.util.ArrayList;
import java.util.List;

import net.drarara.pay.webview.payjs.EcardPayJsMethod;
import net.drarara.pay.webview.payjs.JsMethodInterface;
import net.drarara.pay.webview.payjs.PayJsMethod;

public class JsBridgeManager implements WebLifecycle{
    /**
     * Executors in registration order. Every lifecycle dispatch and hideMenu2 walk them in this
     * order.
     */
    private List<JsExecutable> executables = new ArrayList<>();
    /**
     * Payment bridge objects. They receive resume, pause, activity results and finish, but not
     * onNewIntent or onDestroy.
     */
    private List<JsMethodInterface> methodInterfaces = new ArrayList<>();
    private Context context;
    private WebView webView;
    private NavbarHost navbarHost;

    /**
     * The fields are assigned before the two registration calls because both calls read webView,
     * context and navbarHost. Objects added with addJavascriptInterface become visible to page
     * scripts only after the next page load.
     */
    public JsBridgeManager(Context context, WebView webView, NavbarHost navbarHost) {
        this.context = context;
        this.webView = webView;
        this.navbarHost = navbarHost;
        addJsExecutors();
        addJsMethods();
    }

    private void addJsExecutors() {
        executables.add(new AuthenticateJsExecutor(webView));
        executables.add(new DefaultJsExecutor(webView));
        executables.add(new UpdateEcardInfoJsExecutor(webView));
        executables.add(new AudiorecorJsExecutor(webView));
        executables.add(new OpenWebviewMethodJsExecutor(webView));
        executables.add(new ShareImageJsExecutor(webView));
        executables.add(new ShareJsExecutor(webView));
        executables.add(new SaveImageJsExecutor(webView));
        executables.add(new CameraJsExecutor(webView));
        executables.add(new ChatJsExecutor(webView));
        executables.add(new CreditsJsExecutor(webView));
        executables.add(new PluginMsgPushJsExecutor(webView));
        executables.add(new LocaltionJsExecutor(webView));

        executables.add(new PayWayJsExecutor(webView));
        executables.add(new ScanBarcodeJsExecutor(webView));
        executables.add(new NfcJsExecutor(webView));
        executables.add(new ImageViewJsExecutor(webView));
        executables.add(new NetworkStatusJsExecutor(webView));
        executables.add(new SelectImageJsExecutor(webView));
        executables.add(new SelectImage1JsExecutor(webView));
        executables.add(new Html5JsExecutor(webView));
        executables.add(new CallbackJsExecutor(webView));
        executables.add(new ShakeJsExecutor(webView));
        executables.add(new HceJsExecutor(webView));
        executables.add(new AboutPhoneJsExector(webView));
        // The Bluetooth LE executor is added only on API 19 (KitKat) and later. On older devices
        // pages find no such object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            executables.add(new BLEJsExecutor(webView, context));
        }
        // With a null navbarHost, the title, menu and navbar colour executors are skipped, so
        // hideMenu2 finds nothing. getContainer must return a LinearLayout, or the casts below
        // throw ClassCastException.
        if (navbarHost != null) {
            executables.add(new TitleJsExecutor(webView, navbarHost.getTitleView()));
            executables.add(new MenuJsExecutor(webView, navbarHost.getIconView(), navbarHost.getSubtitleView(), (LinearLayout) navbarHost.getContainer(), navbarHost));
            executables.add(new Menu1JsExecutor(webView, navbarHost.getIconView(), navbarHost.getSubtitleView(), (LinearLayout) navbarHost.getContainer(), navbarHost));
            executables.add(new SetNavbarColorJsExecutor(webView, navbarHost));
        }
        // Wiring runs after the list is complete, so the conditional executors are included. Each
        // executor gets the context cast to Activity and is exposed to JavaScript under its
        // getBinderName.
        for (JsExecutable jsExecutable : executables) {
            jsExecutable.setContext((Activity)context);
            webView.addJavascriptInterface(jsExecutable, jsExecutable.getBinderName());
        }
    }

    /**
     * Payment objects take the Activity in their constructors and are exposed under getBindName.
     * Unlike executors, they get no setContext call.
     */
    private void addJsMethods() {
        methodInterfaces.add(new EcardPayJsMethod((Activity) context, webView));
        methodInterfaces.add(new PayJsMethod((Activity) context, webView));

        for (JsMethodInterface jmi : methodInterfaces) {
            webView.addJavascriptInterface(jmi, jmi.getBindName());
        }
    }

    @Override
    public void onResume() {
        for (JsExecutable jsExecutable : executables) {
            jsExecutable.onResume();
        }
        for (JsMethodInterface jmi : methodInterfaces) {
            jmi.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every object receives every result, so each one must check requestCode itself to pick
        // out its own requests.
        for (JsExecutable jsExecutable : executables) {
            jsExecutable.onActivityResult(requestCode, resultCode, data);
        }
        for (JsMethodInterface jmi : methodInterfaces) {
            jmi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only executors receive new intents.
        for (JsExecutable jsExecutable : executables) {
            jsExecutable.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        for (JsExecutable jsExecutable : executables) {
            jsExecutable.onPause();
        }
        for (JsMethodInterface jmi : methodInterfaces) {
            jmi.onPause();
        }
    }

    @Override
    public void onFinish() {
        // Calls finish on every executor and then on every payment object.
        for (JsExecutable jsExecutable : executables) {
            jsExecutable.finish();
        }
        for (JsMethodInterface jmi : methodInterfaces) {
            jmi.finish();
        }
    }

    @Override
    public void onDestroy() {
        // Only executors get onDestroy. For the payment objects, finish from onFinish is the last
        // callback sent here.
        for (JsExecutable jsExecutable : executables) {
            jsExecutable.onDestroy();
        }
    }

    /**
     * Hides the menu of each registered MenuJsExecutor. It does nothing when no navbarHost was
     * given, since none is registered then.
     */
    public void hideMenu2() {
        for (JsExecutable jsExecutable : executables) {
            if (jsExecutable instanceof MenuJsExecutor) {
                ((MenuJsExecutor) jsExecutable).hideMenu();
            }
        }

    }
}
