/*
 * Gathers the SDK's shared constants: activity request codes, identifying strings, server path
 * strings, preference keys for the order number and stored parameters, and the local-broadcast
 * action names and extra keys through which pay methods receive results from bank and wallet
 * screens.
 */
package net.drarara.pay.common;

/**
 * 该文件用于记录本SDK中使用的常量
 */
public class NCPPayConstants {

    /**
     * Request codes 2, 3, 4, 5, 3333 and 4444 are all different, so a result handler can tell the
     * launching flow from the code alone.
     */
    public static final int ActivityForResult_2 = 2;
    public static final int REQUEST_CODE_WALLET_PAY = 4;// 钱包支付请求码
    public static final int WalletPasswordRequestCode = 3;
    public static final int REQUEST_CODE_VIRTUAL_CARD_PAY = 5; // 虚拟卡支付请求码

    public static final String APP_NAME = "完美校园";
    public static final String LOG_TAG = "xq_drarara_pay";
    public static final String PACKAGE_NAME = "com.drarara.mobile.ncp";
    public static final String VERSION = "12.0";
    public static final String MODE = "00";

    /**
     * Preference key for the current order number: AliPay and BankPay store it here before paying,
     * and ABCPay reads it back to query the order once a result arrives.
     */
    public static final String BUSINESS_NO = "xq_drarara_pay_businessno";// 订单号保存字段

    public static final String payway = "/get_gateways_self";// 获取支持的支付通道
    public static final String paywayNew = "/get_gateways_by_newpayment";// 获取支持的支付通道(新版本)
    public static final String prepayOrder = "/prepay_order";// 预下单
    public static final String checkpaystate = "/query_order_by_businessno";// 检查订单支付状态
    public static final String checksign = "/valid_sign";// 签名认证
    public static final String changeUser = "/change_user";// 交换用户
    public static final String getToken = "/get_token";// 获取token
    public static final String prePayNew = "/prepay_order_by_newpayment";// 预下单(新)
    public static final String CHECK_PAY_STATE_NEW = "/query_order_by_newpayment";//检查订单支付状态

    public static final String payweb_domain = "xq_drarara_pay_domain";//参数保存字段
    public static final String payweb_key = "xq_drarara_pay_key";//参数保存字段
    public static final String weixin_appid = "weixin_appid";//参数保存字段
    public static final String cert_public_key = "xq_drarara_pay_cert_publickey";//公钥存储字段

    public static final String SDKVersionName = "v1.15";

    /**
     * ABCPay registers a local receiver for this action and reads the bank result string from the
     * ABCPAY_EXTRA_DATA extra. It uses 3333 as the request code when it opens the web page
     * instead.
     */
    public static final String ABCPAY_ACTION_NAME = "net.drarara.pay.abc.pay.action";
    public static final String ABCPAY_EXTRA_DATA = "abc_pay_extra_data";
    public static final int ABCPAY_REQUEST_CODE = 3333;//农行支付请求码

    public static final String ICBCPAY_ACTION_NAME = "net.drarara.pay.icbc.pay.action";
    public static final String ICBCPAY_EXTRA_DATA = "icbc_pay_extra_data";
    public static final int ICBCPAY_REQUEST_CODE = 4444;//工行支付请求码

    public static final String UPPAY_ACTION_NAME = "net.drarara.pay.uppay.action";
    public static final String UPPAY_EXTRA_DATA_NAME = "uppay_extra_data";

    public static final String ALIPAY_ACTION_NAME = "net.drarara.pay.alipay.action";
    public static final String ALIPAY_EXTRA_DATA = "alipay_extra_data";
}
