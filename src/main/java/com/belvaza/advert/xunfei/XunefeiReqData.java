/*
 * Builds the JSON body for one ad request, which `toString` produces with fastjson. Field
 * initializers fill the app and device values from `SystemApplication`'s context: app label,
 * `appver` from `AppUtils.getAppId`, package name, device id, MAC address, model, brand, OS
 * version and timestamp. The constructor then adds the values that need an `Activity` or a lookup:
 * Android ID, density, operator, network, screen size and language. The caller must set the ad
 * unit, app id, IP, user agent and ad size through setters before calling `toString`, since
 * nothing here fills them.
 */
package com.belvaza.advert.xunfei;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.common.lib.statusbar.DeviceUtils;
import com.belvaza.support.SystemApplication;

import java.io.Serializable;

/**
 * 讯飞入参
 *
 */
public class XunefeiReqData  implements Serializable {
    /**
     * `secure` is the only field that is an `int`, so the JSON carries it as a number while every
     * other value is a quoted string.
     */
    private int secure=3; //广告协议
    private String api_ver="1.3.8";//api 版本
    private String appid;//APPID
    private String adunitid; //广告位
    private String ip;//ip
    private String ua;//user-agent
    private String is_support_deeplink="1";//是否支持deep_link:1 支持 0 不支持
    /**
     * Initializers run in declaration order before the constructor body, so these context reads
     * happen again for every new instance. Calling the instance method `getAppName` here works
     * because it touches no fields of this object.
     */
    private String appname=getAppName(SystemApplication.getAppContext());//应用名称
    private String appver=String.valueOf(AppUtils.getAppId(SystemApplication.getAppContext()));//应用版本
    private String pkgname= AppUtils.getPackageName(SystemApplication.getAppContext());//应用包名
    private String version="2.0_IFLY";//版本
    private String imei=DeviceUtils.getDeviceId(SystemApplication.getAppContext());//IMEI
    private String os="Android";//操作系统
    private String devicetype="0";//1:PAD; 0:手机
    private String adid;//Android ID
    private String mac= DeviceUtils.getMacAddress();//mac地址
    private String model= DeviceUtils.getModel();//设备型号
    private String density;//设备分辨率：像素/英寸
    private String vendor=DeviceUtils.getBrand();//设备厂商
    private String operator;//设备运营商
    private String net;//联网方式
    private String isboot="0";//启动注册
    private String dvw;//设备宽 像素
    private String dvh;//设备高 像素
    private String lan;//语言
    private String batch_cnt="1";//批量请求次数 默认为1
    private String osv=DeviceUtils.getOsVersion();//操作系统版本
    private String orientation="1";//横竖屏:1 竖屏; 2 横屏
    /**
     * The timestamp is fixed when the object is built, so an instance kept for a later request
     * still carries the old time unless `setTs` is called.
     */
    private String ts=String.valueOf(System.currentTimeMillis());//请求时间,毫秒数
    private String adw;
    private String adh;

    /**
     * Screen-dependent values come from the given `Activity`, while the operator and network codes
     * come from the application context.
     */
    public XunefeiReqData(Activity activity) {
        this.adid = DeviceUtils.getAndroidId(activity);
        this.density=String.valueOf(DeviceUtils.getScreenDensityDpi(activity));
        int operatorCode = AppUtils.getOperatorCode(SystemApplication.getAppContext());
        // Operator code 2 maps to 46001 and 3 to 46003; any other code falls back to 46000, so for
        // example operator code 5 sends 46000.
        String operatorCope="46000";//移动标识
        if(operatorCode== 2){
            operatorCope="46001";//联通
        }else if(operatorCode==3){
            operatorCope="46003";//电信
        }
        this.operator=operatorCope;
        this.net= getDeviceNet();
        this.dvw= String.valueOf(DeviceUtils.getScreenWidth(activity));
        this.dvh=String.valueOf(DeviceUtils.getScreenHeight(activity));
        this.lan= DeviceUtils.getLanguage(activity);
    }
    /**
     * Maps `AppUtils.getNetworkType` to a numeric string: null, empty or the literal text "null"
     * give "0", and exactly "wifi" (case-sensitive) gives "2". Any other value, for example "WIFI"
     * or "4g", returns the initial empty string.
     */
    private String getDeviceNet(){
        String deviceNet=AppUtils.getNetworkType(SystemApplication.getAppContext());
        String net="";
        // `TextUtils.isEmpty` covers both null and "", so the `equals` checks below never see a
        // null value.
        if(TextUtils.isEmpty(deviceNet)){
            net="0";//未知
        }else{
            if("null".equals(deviceNet)){
                net="0";//未知
            }else if("wifi".equals(deviceNet)){
                net="2";//WIFI
            }else if("".equals(deviceNet)){
                net="4";//2G
            }else if("".equals(deviceNet)){
                net="5";//3G
            }else if("".equals(deviceNet)){
                net="6";//4G
            }
        }
        return net;
    }

    /**
     * fastjson reads these no-argument getters to build the JSON, so removing or renaming one
     * drops or renames that key in the request.
     */
    public String getAdh() {
        return adh;
    }

    public String getAdid() {
        return adid;
    }

    public String getAdunitid() {
        return adunitid;
    }

    public String getAdw() {
        return adw;
    }

    public String getApi_ver() {
        return api_ver;
    }
    /**
     * Returns the application label from the `PackageManager`. Any exception, including one from
     * the cast of the label to `String`, leaves the empty string. Because it takes a parameter,
     * fastjson does not treat it as a property; `appname` reaches the JSON through `getAppname`.
     */
    public String getAppName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            versionName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
        }
        return versionName;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppver() {
        return appver;
    }

    public String getBatch_cnt() {
        return batch_cnt;
    }

    public String getDensity() {
        return density;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getDvh() {
        return dvh;
    }

    public String getDvw() {
        return dvw;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getIs_support_deeplink() {
        return is_support_deeplink;
    }

    public String getIsboot() {
        return isboot;
    }

    public String getLan() {
        return lan;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getNet() {
        return net;
    }

    public String getOperator() {
        return operator;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getOs() {
        return os;
    }

    public String getOsv() {
        return osv;
    }

    public String getPkgname() {
        return pkgname;
    }

    public int getSecure() {
        return secure;
    }

    public String getTs() {
        return ts;
    }

    public String getUa() {
        return ua;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    /**
     * These setters let `XunfeiRequestCallback` add the per-request values the constructor leaves
     * null: unit id, app id, IP, user agent and ad width and height.
     */
    public void setAdh(String adh) {
        this.adh = adh;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdunitid(String adunitid) {
        this.adunitid = adunitid;
    }

    public void setAdw(String adw) {
        this.adw = adw;
    }

    public void setApi_ver(String api_ver) {
        this.api_ver = api_ver;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setBatch_cnt(String batch_cnt) {
        this.batch_cnt = batch_cnt;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setDvh(String dvh) {
        this.dvh = dvh;
    }

    public void setDvw(String dvw) {
        this.dvw = dvw;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIs_support_deeplink(String is_support_deeplink) {
        this.is_support_deeplink = is_support_deeplink;
    }

    public void setIsboot(String isboot) {
        this.isboot = isboot;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * fastjson derives key names from the getter names, for example `getApi_ver` becomes "api_ver"
     * and `getIs_support_deeplink` becomes "is_support_deeplink".
     */
    @Override
    public String toString() {
        String jsonString = JSON.toJSONString(this);
        return jsonString;
    }
}
