/*
 * Starts a payment through the ReqManager SDK when one of three listed packages is installed, and
 * otherwise by POSTing to a wap page in WebViewActivity. Both paths report back by local
 * broadcast. One receiver, registered on LocalBroadcastManager before either path starts, listens
 * for four actions: the SDK result, WXPay's result, the net.drarara.pay.alipay.action result and
 * the web view result. It handles whichever arrives first and then unregisters. Successful or
 * undecided outcomes become queryPayResult calls, while cancels and errors go straight to
 * PayResultSender. goToPay itself writes no business number, so the receiver queries with whatever
 * is stored under xq_drarara_pay_businessno.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.ShopInfo;
import com.icbc.paysdk.model.ThirdPayReq;
import com.icbc.paysdk.services.ReqManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.AppInstallChecker;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 工行app支付宝和微信支付
 */
public class ICBCPay extends AbstractPayMethod {

    private Context context;
    private String appId ;
    private String accCode ;
    private ICBCPayResultReceiver receiver ;
    private ICBCAPI api;

    @Override
    public void goToPay(Context context, String payParamStr, String appId, String accCode) {
        LogUtil.d("调起工行支付 payParamStr = " + payParamStr);
        this.appId = appId;
        this.accCode = accCode;
        this.context = context;

        JSONObject jsonObject = JSONObject.parseObject(payParamStr);
        ICBCPAPIFactory factory = new ICBCPAPIFactory();
        factory.getVersion();
        api = factory.createICBCAPI(context);

        //注册工行支付结果广播
        receiver = new ICBCPayResultReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("net.drarara.pay.icbc.pay.action");
        filter.addAction(WXPay.ReceiverActionName);
        filter.addAction("net.drarara.pay.alipay.action");
        filter.addAction(WebViewActivity.resultAction);
        // Registered on LocalBroadcastManager, so only broadcasts sent through the same manager in
        // this process reach it; a plain Context.sendBroadcast would not.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,filter);
        LogUtil.d("xq_drarara_pay", ",注册工行支付结果广播");

        //数据准备
        String appid = jsonObject.getString("appid");
        String shopname = jsonObject.getString("merName");
        String totalamount = jsonObject.getString("payAmount");
        String shopcode = jsonObject.getString("merID");

        LogUtil.d("xq_drarara_pay","shopname="+shopname+"\n totalamount="+totalamount+"\n shopcode="+shopcode);

        // payParam must be a nested object; the six values read from it feed both the SDK requests
        // and the wap POST body.
        JSONObject payParamOb = jsonObject.getJSONObject("payParam");
        String clientType = payParamOb.getString("clientType");
        String interfaceName = payParamOb.getString("interfaceName");
        String interfaceVersion = payParamOb.getString("interfaceVersion");
        String tranData = payParamOb.getString("tranData");
        String merSignMsg = payParamOb.getString("merSignMsg");
        String merCert = payParamOb.getString("merCert");

        LogUtil.d("xq_drarara_pay", "clientType=" + clientType + "\n interfaceName=" + interfaceName + "\n interfaceVersion=" + interfaceVersion + "\n tranData=" + tranData + "\n merSignMsg=" + merSignMsg + "\n merCert=" + merCert);
        //判断是否安装了工行手机银行
        if (AppInstallChecker.isAppInstalled((Activity)context,"com.icbc") || AppInstallChecker.isAppInstalled((Activity)context,"com.icbc.emallmobile") || AppInstallChecker.isAppInstalled((Activity)context, "com.icbc.im")) {
            LogUtil.d("------工行app 已安装-------");
            //已安装话，调用工行支付
            PayReq req = new PayReq();
            req.setInterfaceName(interfaceName);
            req.setInterfaceVersion(interfaceVersion);
            req.setTranData(tranData);
            req.setMerSignMsg(merSignMsg);
            req.setMerCert(merCert);
            // The same interface name, version, tranData, signature and certificate go into both
            // PayReq and ThirdPayReq. Both are set on the ReqManager singleton before handleReq is
            // called with the shop data.
            ReqManager.getInstance().setICBCPayReq(req);

            ThirdPayReq thirdPayReq = new ThirdPayReq();
            thirdPayReq.setClientType(clientType);
            thirdPayReq.setInterfaceName(interfaceName);
            thirdPayReq.setInterfaceVersion(interfaceVersion);
            thirdPayReq.setTranData(tranData);
            thirdPayReq.setMerCert(merCert);
            thirdPayReq.setMerSignMsg(merSignMsg);
            ReqManager.getInstance().setThirdPayReq(thirdPayReq);

            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setShopName(shopname);
            shopInfo.setTotalAmount(totalamount);
            shopInfo.setShopCode(shopcode);
            shopInfo.setWXAppid(appid);

            LogUtil.d("发起工行支付请求.................");
            ReqManager.getInstance().handleReq(context, shopInfo);

        } else {
            LogUtil.d("------------工行app未安装,打开wap支付------------");
            //未安装时，使用webview
            String wapUrl = jsonObject.getString("payUrl");
            // An empty or missing payUrl reports ICBC_PAY_URL_ERROR and opens no page.
            if (TextUtils.isEmpty(wapUrl)) {
                PayResultSender.sendResult(this.context, NCPPayResultStatus.ICBC_PAY_URL_ERROR, null);
            }else {
                StringBuilder sb = new StringBuilder();
                try {
                    // Only tranData, merSignMsg and merCert are URL-encoded as UTF-8;
                    // interfaceName, interfaceVersion and clientType go in as they are. For
                    // example, a tranData of a+b is sent as a%2Bb.
                    sb.append("interfaceName=").append(interfaceName)
                      .append("&").append("interfaceVersion=").append(interfaceVersion)
                      .append("&").append("tranData=").append(URLEncoder.encode(tranData, "UTF-8"))
                      .append("&").append("merSignMsg=").append(URLEncoder.encode(merSignMsg, "UTF-8"))
                      .append("&").append("merCert=").append(URLEncoder.encode(merCert, "UTF-8"))
                      .append("&").append("clientType=").append(clientType);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    PayResultSender.sendResult(this.context, NCPPayResultStatus.ICBC_PAY_URL_ERROR, null);
                }
                String postData = sb.toString();
                //发请求
                ((Activity)context).startActivityForResult(
                        WebViewActivity.newPostIntent(context, wapUrl, postData)
                        ,4444);
            }
        }
    }


    /**
     * Dispatches by action. The SDK action carries a JSON extra with tranCode, WXPay's carries a
     * string code, the alipay action carries a status string, and the web view sends "1" or "2".
     */
    class ICBCPayResultReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("收到工行支付结果广播-----action=" + action);
            // Unregisters before looking at the action, so the first broadcast of any of the four
            // actions ends listening and later ones are ignored.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            if ("net.drarara.pay.icbc.pay.action".equals(action)) {
                String extra = intent.getStringExtra("icbc_pay_extra_data");
                LogUtil.d("工行支付结果-----" + extra);
                // "error" fails at once; a null or empty extra sends no result at all.
                if ("error".equals(extra)) {
                    PayResultSender.sendResult(ICBCPay.this.context, NCPPayResultStatus.PAYFAIL, "error", null);
                } else if (!TextUtils.isEmpty(extra)) {
                    JSONObject jb = JSONObject.parseObject(extra);
                    String tranCode = jb.getString("tranCode");
                    // An empty JSON object also sends nothing. Otherwise tranCode "1" queries with
                    // the last argument true, "4" is a cancel, and any other value, null included,
                    // fails with the code in the message. For {"tranCode":"2"} the message is
                    // 交易结果code=2.
                    if (jb.size() > 0) {
                        if ("1".equals(tranCode)) {
                            String businessno = PrefsUtil.getString(ICBCPay.this.context,"xq_drarara_pay_businessno");
                            queryPayResult(ICBCPay.this.context, businessno, ICBCPay.this.appId, ICBCPay.this.accCode,true);
                        } else if ("4".equals(tranCode)) {
                            PayResultSender.sendResult(ICBCPay.this.context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                        } else {
                            PayResultSender.sendResult(ICBCPay.this.context, NCPPayResultStatus.PAYFAIL, "交易结果code=" + tranCode, null);
                        }
                    }
                }
            } else if (WXPay.ReceiverActionName.equals(action)) {
                String code = intent.getStringExtra(WXPay.ReceiverExtraName);
                // Only "0" queries. "-2" is a cancel, and anything else, including a missing code,
                // is WXPAY_PAYERROR_OTHER.
                if ("0".equals(code))//成功code
                {
                    LogUtil.d("xq_drarara_pay", "工行微信支付,收到微信支付结果广播,微信返回code=0,支付成功");
                    String businessno = PrefsUtil.getString(ICBCPay.this.context, "xq_drarara_pay_businessno");
                    queryPayResult(ICBCPay.this.context, businessno, ICBCPay.this.appId, ICBCPay.this.accCode,false);
                } else if ("-2".equals(code))//手动取消code
                {
                    LogUtil.d("xq_drarara_pay", "工行微信支付,收到微信支付结果广播,微信返回code=-2,用户取消支付");
                    PayResultSender.sendResult(ICBCPay.this.context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                } else {
                    LogUtil.d("xq_drarara_pay", "工行微信支付,收到微信支付结果广播,微信返回code=" + code + ",支付失败");
                    PayResultSender.sendResult(ICBCPay.this.context, NCPPayResultStatus.WXPAY_PAYERROR_OTHER, null);
                }
            } else if ("net.drarara.pay.alipay.action".equals(action)) {
                String extra = intent.getStringExtra("alipay_extra_data");
                // "9000" queries and "6001" cancels; any other value, null included, fails without
                // a message.
                if ("9000".equals(extra)) {//成功
                    LogUtil.d("xq_drarara_pay", "工行支付宝支付,收到支付宝支付结果广播,返回9000,成功");
                    String businessno = PrefsUtil.getString(ICBCPay.this.context, "xq_drarara_pay_businessno");
                    queryPayResult(ICBCPay.this.context, businessno, ICBCPay.this.appId, ICBCPay.this.accCode,false);
                } else if ("6001".equals(extra)) {//手动取消
                    LogUtil.d("xq_drarara_pay", "工行支付宝支付,收到支付宝支付结果广播,返回6001,用户取消支付");
                    PayResultSender.sendResult(ICBCPay.this.context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                } else {//其他失败情况
                    LogUtil.d("xq_drarara_pay", "工行支付宝支付,收到支付宝支付结果广播,支付失败返回：" + extra);
                    PayResultSender.sendResult(ICBCPay.this.context, NCPPayResultStatus.PAYFAIL, null);
                }
            }else if (WebViewActivity.resultAction.equals(action)) {
                //Wap支付回调
                String extra = intent.getStringExtra(WebViewActivity.resultExtraKey);
                LogUtil.d("工行Wap支付结果回调code:" + extra);
                // "2" queries with false and "1" with true; other values send nothing. Here the
                // business number is read through the receiver's context argument rather than the
                // stored one.
                if ("2".equals(extra)){
                    String businessno = PrefsUtil.getString(context, "xq_drarara_pay_businessno");
                    LogUtil.d("工行Wap支付成功，查询支付结果BUSINESS_NO:" + businessno);
                    queryPayResult(ICBCPay.this.context, businessno, ICBCPay.this.appId, ICBCPay.this.accCode,false);
                }else if ("1".equals(extra)){
                    String businessno = PrefsUtil.getString(context,"xq_drarara_pay_businessno");
                    LogUtil.d("工行Wap支付点击返回按钮，查询支付结果BUSINESS_NO:" + businessno);
                    queryPayResult(ICBCPay.this.context, businessno, ICBCPay.this.appId, ICBCPay.this.accCode, true);
                }
            }
        }

    }
}
