/*
 * Gets a Bluetooth device name and address for the SDK, either from an activity in another app or
 * from a web page. onCreate picks the route from BleConfig.useVeriCard. One route launches an
 * external activity chosen by the tag extra and waits for its result. The other loads an
 * auth-server page with JavaScript enabled and exposes this activity to it as bluetoothShare. Both
 * routes end in receiveInfo, which stores the pair, passes it to the ValreviaSim singleton and
 * finishes; a cancelled result ends in receiveNoInfo instead.
 */
package com.valrevia.sim.sdk.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.valrevia.sim.ble.BleConfig;
import com.valrevia.sim.sdk.ValreviaSim;

public class LoginSimActivity extends Activity {


    private WebView webView;
    /**
     * Read once in onCreate, and decides between the external-app route and the web-page route.
     */
    private boolean useVeriCard;

    /**
     * Builds the page URL from the auth server and the tag. Tag 0 opens the auth index page with
     * appPackage and appKey appended as query parameters, without URL encoding. Tags 1 and 2 both
     * open the connect-fail page with no parameters.
     */
    public void loadH5(Integer i, String packageName, String appKey) {

        webView = new WebView(this);
        webView.setWebViewClient(new LoginSimActivity$WebClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        StringBuilder sb = null;
        String server = BleConfig.getAuthServer(this);
        switch (i) {
            case 0:
                sb = new StringBuilder(server + "/app-admin/app/authBluetooth/index.do?");
                sb.append("appPackage=");
                sb.append(packageName);
                sb.append("&");
                sb.append("appKey=");
                sb.append(appKey);
                break;
            case 1:
                sb = new StringBuilder(server + "/app-admin/app/authBluetooth/connectFail.do");
                break;
            case 2:
                sb = new StringBuilder(server + "/app-admin/app/authBluetooth/connectFail.do");
                break;
        }
        webView.loadUrl(sb.toString());
        // Registers this activity as the JavaScript object bluetoothShare. Only methods marked
        // @JavascriptInterface, here receiveInfo, can be called from the page.
        webView.addJavascriptInterface(this, "bluetoothShare");
        setContentView(webView);

    }
    /**
     * Launches one of three activities in another app depending on the tag, passing the caller
     * package and appKey. Request codes 100, 101 and 102 go with tags 0, 1 and 2, and
     * onActivityResult checks those same codes.
     */
    public void loadVeriCard(Integer i, String packageName,String appKey){
        // An appKey that is null or shorter than 10 characters shows a toast and returns. Nothing
        // is launched and the activity does not finish, so it stays open with no content.
        if(appKey == null || appKey.length() < 10){
            Toast.makeText(this,"appkey is null", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (i) {
            case 0:
                Intent intent = new Intent();
                // Launch failures, for example when the target activity cannot be found, are
                // caught and only printed, which leaves the activity open.
                try{
                    ComponentName componentName = new ComponentName("","com.valrevia.vc.ui.export.AppLoginActivity");
                    intent.setComponent(componentName);
                    Log.e("LoginVeriCardActivity","appKey:"+"toGet");
                    intent.putExtra("",packageName);
                    intent.putExtra("appKey",appKey);
                    this.startActivityForResult(intent,100);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 1:
                Intent intent2 = new Intent();
                try{
                    ComponentName componentName2 = new ComponentName("","com.valrevia.vc.ui.export.SetBleActivity");
                    intent2.setComponent(componentName2);
                    Log.e("LoginVeriCardActivity","appKey:"+"toSet");
                    intent2.putExtra("",packageName);
                    intent2.putExtra("appKey",appKey);
                    // Adds the boolean extra toSet, which the other two branches do not send.
                    intent2.putExtra("toSet",true);
                    this.startActivityForResult(intent2,101);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
                Intent intent3 = new Intent();
                try{
                    ComponentName componentName3 = new ComponentName("","com.valrevia.vc.ui.export.ErrorActivity");
                    intent3.setComponent(componentName3);
                    Log.e("LoginVeriCardActivity","appKey:"+"toContact");
                    intent3.putExtra("",packageName);
                    intent3.putExtra("appKey",appKey);
                    intent3.putExtra("toContact",true);
                    this.startActivityForResult(intent3,102);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("LoginVeriCardActivity","onActivityResult requestCode:"+ requestCode);
        Log.e("LoginVeriCardActivity","onActivityResult resultCode:"+ resultCode);
        // Dispatch is on resultCode first. RESULT_OK reads the name and address from the returned
        // Intent for any of the three request codes and hands them to receiveInfo. RESULT_CANCELED
        // reports that no data came back. Any other result code is ignored, and the activity stays
        // open.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 100:
                        //toget
                        String bleName = data.getStringExtra("name");
                        String bleMac = data.getStringExtra("");
                        receiveInfo(bleName,bleMac);
                        break;
                    case 101:
                        //toset
                        String toSetName = data.getStringExtra("name");
                        String toSetMac = data.getStringExtra("");
                        receiveInfo(toSetName,toSetMac);
                        break;
                    case 102:
                        //tocontact
                        String toContactName = data.getStringExtra("name");
                        String toContactMac = data.getStringExtra("");
                        receiveInfo(toContactName,toContactMac);
                        break;
                }
                break;
            case RESULT_CANCELED:
                receiveNoInfo();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useVeriCard = BleConfig.useVeriCard(this,"");
        String appKey = getIntent().getStringExtra("appKey");
        String packageName = BleConfig.getPackageName(this);
        // Defaults to tag 0 when the launcher sets no tag extra.
        Integer i = getIntent().getIntExtra("tag", 0);
        if(useVeriCard){
            loadVeriCard(i,packageName,appKey);
        }else{
            loadH5(i,packageName,appKey);
        }


    }

    /**
     * Called both from the web page through bluetoothShare and from onActivityResult. It saves the
     * name and address into the private preferences file sp_vericard, notifies the ValreviaSim
     * singleton if one exists, then closes. When the page calls it, WebView runs it on its own
     * background thread, not the main thread.
     */
    @JavascriptInterface
    public void receiveInfo(String bleName, String bleMac) {

        Log.e("LoginVeriCardActivity", "receiveInfo");
        Log.e("LoginVeriCardActivity", bleName + "");
        SharedPreferences sp = getSharedPreferences("sp_vericard", Context.MODE_PRIVATE);
        SharedPreferences.Editor finalEd = sp.edit();
        finalEd.putString("", bleName).commit();
        finalEd.putString("", bleMac).commit();
        ValreviaSim nsc = ValreviaSim.getInstance();
        // With no instance the values are only stored, and the activity still finishes.
        if (nsc != null) {
            nsc.onGetParams(bleName, bleMac);
        }
        finish();


    }

    //退出界面通知
    public void receiveNoInfo() {
        // Reached only from a RESULT_CANCELED result. It notifies the SDK singleton, if one
        // exists, that no parameters came back, then closes the activity.
        ValreviaSim nsc = ValreviaSim.getInstance();
        if (nsc != null) {
            nsc.onGetNoParams();
        }
        Log.e("LoginVeriCardActivity", "receiveNoInfo:" + BleConfig.getPackageName(LoginSimActivity.this));
        finish();
    }

}
